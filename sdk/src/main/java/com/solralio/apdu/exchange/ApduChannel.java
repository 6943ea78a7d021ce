/*
 * Wraps an APDU, a card type and a slot number as TLV fields, sends them to the device under
 * command 9F 01, and returns the APDU reply taken from the TLV response. readApdu fetches a reply
 * with command 9F 02 and no request data. Both methods check the outer response code first, then
 * the DF35 code inside the TLV data, and only then read DF08 as hex. ApduChannel is one shared
 * instance made on first use, and CommandResponseParser supplies the framing and the error checks.
 */
package com.solralio.apdu.exchange;

import android.text.TextUtils;

import com.solralio.protocol.CommandResponseParser;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.utils.Log;
import com.solralio.smartpos.utils.StringUtil;
import com.solralio.smartpos.utils.TlvUtil;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class ApduChannel extends CommandResponseParser {


    private ApduChannel() {
    }

    private static ApduChannel instance = null;

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static ApduChannel getInstance() {
        if (instance == null) {
            instance = new ApduChannel();
        }
        return instance;
    }

    public byte[] transmitApdu(byte[] apdu, byte cardType, byte slotNum) throws SDKException {
        final byte[] cmdTransmitApdu = {(byte) 0x9F, (byte) 0x01};
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("DF08", StringUtil.byte2HexStr(apdu)); // APDU指令 HEX格式    DF08
        dataMap.put("DF09", StringUtil.byte2HexStr(cardType)); // 卡类型  1 byte HEX格式  DF09
        dataMap.put("DF0A", StringUtil.byte2HexStr(slotNum)); // 卡槽编号 1byte    DF0A
        // Tags and values are hex text at this point; mapToTlv turns the map into TLV bytes, which
        // appendLLVARBuffer then adds as the single request field.
        byte[] tvls = TlvUtil.mapToTlv(dataMap);  // 字节数组
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        appendLLVARBuffer(baos, tvls);
        final ResponseBuffer buffer = translate(cmdTransmitApdu, baos.toByteArray());
        throwErrIfRespCodeNotSuccess(buffer);
        final byte[] data = fetchAsByteArray(buffer, -8192);
        Log.i("data:" + StringUtil.byte2HexStr(data));
        Map<String, String> retMap = TlvUtil.tlvToMap(data);
        String respCode = retMap.get("DF35"); //DF35
        Log.i("cdoe:" + respCode);
        // The outer code was checked already; this one checks the code the device puts inside the
        // TLV data under DF35.
        throwErrIfTLVRespCodeNotSuccess(respCode);
        String apduCode = retMap.get("DF08"); //DF08
        if (!TextUtils.isEmpty(apduCode)) {
            Log.i("apdu:" + apduCode);
            return StringUtil.hexStr2Bytes(apduCode);
        }
        // A reply with no DF08, or with an empty DF08, gives an empty array here, while readApdu
        // returns null in the same case.
        return new byte[]{};
    }


    public byte[] readApdu() throws SDKException {
        final byte[] commandReadApdu = {(byte) 0x9F, (byte) 0x02};
        final ResponseBuffer buffer = translate(commandReadApdu, null);
        throwErrIfRespCodeNotSuccess(buffer);
        final byte[] data = fetchAsByteArray(buffer, -8192);
        Log.i("data:" + StringUtil.byte2HexStr(data));
        Map<String, String> retMap = TlvUtil.tlvToMap(data);
        String respCode = retMap.get("DF35"); //DF35
        Log.i("cdoe:" + respCode);
        throwErrIfTLVRespCodeNotSuccess(respCode);
        String apduCode = retMap.get("DF08"); //DF08
        if (!TextUtils.isEmpty(apduCode)) {
            Log.i("apdu:" + apduCode);
            return StringUtil.hexStr2Bytes(apduCode);
        }
        return null;
    }

}
