/*
 * Drives FeliCa cards by sending a two-byte command code and a small payload through the inherited
 * translate call, then reading fields from the returned ResponseBuffer. Presence and activity
 * checks succeed whenever any response comes back. Search decodes a status header plus fixed-size
 * card records. Transmit wraps an APDU and returns the reply once the response code passes.
 */
package com.solralio.felica;

import com.solralio.exception.SDKException;
import com.solralio.protocol.CommandResponseParser;
import com.solralio.smartpos.api.entities.card.contracless.felica.FelicaInfo;
import com.solralio.smartpos.api.entities.card.contracless.felica.FelicaSearchResultInfo;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class FelicaDriver extends CommandResponseParser implements FelicaOperations{
    /**
     * Each method passes one of these four distinct codes to translate.
     */
    protected static final byte[] presenceCommand = new byte[]{(byte) 0x4F, (byte) 0x01};
    protected static final byte[] searchCommand = new byte[]{(byte) 0x4F, (byte) 0x02};
    protected static final byte[] transmitCommand = new byte[]{(byte) 0x4F, (byte) 0x03};
    protected static final byte[] activeCommand = new byte[]{(byte) 0x4F, (byte) 0x04};

    /**
     * FeliCa卡是否接触.
     *
     * @throws SDKException
     */
    @Override
    public boolean isPresent() throws SDKException {
        // True whenever translate returns a response object; neither the response code nor its
        // content is inspected.
        return null != super.translate(presenceCommand);
    }

    /**
     * 搜索FeliCa卡.
     *
     * @throws SDKException
     */
    @Override
    public FelicaSearchResultInfo search(byte rfid_type, byte req_code,
                                         byte slot_num, byte time_slot) throws SDKException {
        // The payload is the four parameters, one byte each, in declared order.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(rfid_type);
        bos.write(req_code);
        bos.write(slot_num);
        bos.write(time_slot);
        ResponseBuffer buf = super.translate(searchCommand,
                bos.toByteArray());

        // Status, normal count and time slot are fetched from the same buffer in this order, so
        // the calls must follow the response layout.
        byte card_status = super.fetchAsByte(buf);
        FelicaSearchResultInfo resultInfo = new FelicaSearchResultInfo();
        resultInfo.setCardStatus(card_status);

        resultInfo.setNormalNum(super.fetchAsByte(buf));

        resultInfo.setTimeSlot(super.fetchAsByte(buf));

        List<FelicaInfo> felicaInfoList = new ArrayList<>();
        // Records are parsed only for status 0x02 or 0x84; any other status leaves an empty list
        // in the result.
        if (card_status == 0x02 || card_status == (byte) 0x84) {

            byte[] felicaListData = super.fetchAsByteArray(buf, -512);

            // Each record is 20 bytes: two bytes skipped, IDm at offsets 2 to 9, PMm at 10 to 17
            // and two response bytes at 18 and 19. Integer division drops a short tail, so 45
            // bytes give two records and the last five bytes are ignored.
            for (int i = 0; i < felicaListData.length / 20; i++) {
                byte[] idm = new byte[8];
                byte[] pmm = new byte[8];
                byte[] responseData = new byte[2];

                FelicaInfo felicaInfo = new FelicaInfo();
                System.arraycopy(felicaListData, i * 20 + 2, idm, 0, 8);
                felicaInfo.setIdm(idm);
                System.arraycopy(felicaListData, i * 20 + 10, pmm, 0, 8);
                felicaInfo.setPmm(pmm);
                System.arraycopy(felicaListData, i * 20 + 18, responseData, 0, 2);
                felicaInfo.setResponseData(responseData);
                felicaInfoList.add(felicaInfo);
            }
        }
        resultInfo.setFelicaInfoList(felicaInfoList);
        return resultInfo;
    }

    /**
     * 收发指令APDU.
     *
     * @param send_buff APDU指令
     * @return 响应APDU
     * @throws SDKException
     */
    @Override
    public byte[] transmit(byte[] send_buff) throws SDKException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        super.appendLLVARBuffer(bos, send_buff);
        ResponseBuffer buf = super.translate(transmitCommand,
                bos.toByteArray());
        // The response code is checked before the reply is fetched, so a failing code raises an
        // exception instead of returning data.
        super.throwErrIfRespCodeNotSuccess(buf);
        return super.fetchAsByteArray(buf, -1024);
    }

    /**
     * 判断FeliCa是否激活(在场).
     *
     * @return true:在场，false:离场
     * @throws SDKException
     */
    @Override
    public boolean isActive() throws SDKException {
        // Same rule as isPresent, using the activity command code instead.
        return null != super.translate(activeCommand);
    }
}
