/*
 * Sends card reader requests as two-byte tagged commands and decodes the replies. Each method
 * packs its arguments into payload bytes, passes them to the inherited translate, and then pulls
 * fields one after another from the returned ResponseBuffer, so the fetch order must match the
 * reader's reply layout. Both magnetic stripe reads check the response code before parsing, while
 * the RF search, IC status and presence calls do not. searchIcCard is left to subclasses, which
 * choose between the plain IC search request and the ATR request.
 */
package com.solralio.card.reader.command;

import android.text.TextUtils;

import com.solralio.exception.SDKException;
import com.solralio.protocol.CommandResponseParser;
import com.solralio.smartpos.api.entities.card.cardreader.ISearchResultInfo;
import com.solralio.smartpos.api.entities.card.cardreader.MagCardInfo;
import com.solralio.smartpos.api.entities.card.cardreader.RFSearchResultInfo;
import com.solralio.smartpos.api.entities.card.contracless.felica.FelicaInfo;
import com.solralio.smartpos.api.entities.card.contracless.felica.FelicaSearchResultInfo;
import com.solralio.smartpos.utils.BytesUtil;
import com.solralio.smartpos.utils.Log;
import com.solralio.smartpos.utils.StringUtil;
import com.solralio.smartpos.utils.TlvUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class CardReaderCommand extends CommandResponseParser implements CardReaderApi {

    /**
     * All command tags share the first byte 0xD1, and the second byte selects the reader command.
     * searchIcTag is sent both by readCardStatus and by the plain IC search subclass.
     */
    protected static final byte[] searchRfTag = {(byte) 0xD1, 0x07};
    protected static final byte[] searchIcTag = {(byte) 0xD1, 0x08};
    protected static final byte[] searchIcAtrTag = {(byte) 0xD1, 0x09};
    protected static final byte[] searchRfPollTag = {(byte) 0xD1, 0x0A};
    protected static final byte[] magReadTag = {(byte) 0xD1, 0x04};
    protected static final byte[] magSecureReadTag = {(byte) 0xD1, 0x05};
    protected static final byte[] cardPresentTag = {(byte) 0xD1, 0x02};


    /**
     * read rf card
     *
     * @param cardType          card type
     * @param traceMode         trace mode
     * @param isTagTypeRequired sends 0 when true, 0xFF when false
     * @return info
     * @throws SDKException
     */
    @Override
    public ISearchResultInfo searchRfCard(byte cardType, byte traceMode, boolean isTagTypeRequired) throws SDKException {
        int v = isTagTypeRequired ? 0 : 0xFF;
        ResponseBuffer response = translate(searchRfPollTag, new byte[]{cardType, traceMode, (byte) v});
        //card status
        byte cardStatus = fetchAsByte(response);
        // Status, type, serial number, ATQA and info are read in this fixed sequence from one
        // reply, so moving a fetch would shift every field after it.
        RFSearchResultInfo rfSearchResultInfo = new RFSearchResultInfo();
        rfSearchResultInfo.setCardStatus(cardStatus);
        rfSearchResultInfo.setCardType(fetchAsByte(response));
        rfSearchResultInfo.setSerialNumber(fetchAsByteArray(response, -16));
        rfSearchResultInfo.setATQA(fetchAsByteArray(response, -1024));
        rfSearchResultInfo.setInfo(fetchAsByteArray(response, -1024));
        // Reported type 0x04 means FeliCa. A separate FelicaSearchResultInfo is returned that
        // carries only the status, DF18 and DF19 parsed as hex integers (for example "0A" gives
        // 10), and the card list. The serial, ATQA and info read above are not carried over.
        if (rfSearchResultInfo.getCardType() == 0x04) {
            //felica
            Map<String, String> map = TlvUtil.tlvToMap(rfSearchResultInfo.getInfo());
            String lengthB2 = map.get("DF13");//Length
            String df18 = map.get("DF18");//normal_num
            String df19 = map.get("DF19");//time_slot
            String df1A = map.get("DF1A");//felica_info
            FelicaSearchResultInfo felicaSearchResultInfo = new FelicaSearchResultInfo();
            felicaSearchResultInfo.setCardStatus(cardStatus);
            felicaSearchResultInfo.setNormalNum(Integer.valueOf(df18, 16));
            felicaSearchResultInfo.setTimeSlot(Integer.valueOf(df19, 16));
            List<FelicaInfo> felicaInfoList = new ArrayList<>();
            // Records are decoded only when the status byte is also 0x04. Any other status returns
            // an empty list.
            if (cardStatus == 0x04) {
                byte[] felicaByte = StringUtil.hexStr2Bytes(df1A);
                // Each card takes 20 bytes: 2 skipped, 8 IDm, 8 PMm and 2 response bytes. With 45
                // bytes, 45 / 20 = 2 records. The second record takes IDm from bytes 22-29, PMm
                // from 30-37 and response bytes from 38-39, and the last 5 bytes are ignored.
                for (int i = 0; i < felicaByte.length / 20; i++) {
                    byte[] idm = new byte[8];
                    byte[] pmm = new byte[8];
                    byte[] iclass = new byte[2];
                    FelicaInfo felicaInfo = new FelicaInfo();
                    System.arraycopy(felicaByte, 2 + i * 20, idm, 0, 8);
                    felicaInfo.setIdm(idm);
                    System.arraycopy(felicaByte, 10 + i * 20, pmm, 0, 8);
                    felicaInfo.setPmm(pmm);
                    System.arraycopy(felicaByte, 18 + i * 20, iclass, 0, 2);
                    felicaInfo.setResponseData(iclass);
                    felicaInfoList.add(felicaInfo);
                }
            }
            felicaSearchResultInfo.setFelicaInfoList(felicaInfoList);
            return felicaSearchResultInfo;
        } else {
            Log.i("CardReader:" + rfSearchResultInfo.getCardType());
            //other rf cards
            if (cardType == 0 &&
                    (rfSearchResultInfo.getCardType() == 0x14 ||
                            rfSearchResultInfo.getCardType() == 0x24 ||
                            rfSearchResultInfo.getCardType() == 0x44 ||
                            rfSearchResultInfo.getCardType() == (byte) 0x84
                    )) {
                //the rf cards(A)detail info
                Map<String, String> map = TlvUtil.tlvToMap(rfSearchResultInfo.getInfo());
                // Reached only when the caller asked with cardType 0 and the reader reported 0x14,
                // 0x24, 0x44 or 0x84. The type A details then come from TLV tags in the info
                // field, and Map.get gives null for any tag that is absent.
                String lengthB1 = map.get("DF01");
                String cardModFormatCode = map.get("DF02");
                String cardId = map.get("DF03");
                String ats = map.get("DF04");
                String sak = map.get("DF05");
                String uid = map.get("DF06");
                if(!TextUtils.isEmpty(lengthB1)){
                    // DF01 is optional. When it is present, its hex string is turned into BCD
                    // bytes and then into an int for the card type detail.
                    rfSearchResultInfo.setCardTypeDetail(StringUtil.byteToInt(BytesUtil.str2Bcd(lengthB1)));
                }
                // The card mode and UID are stored as the raw hex strings of DF02 and DF03.
                rfSearchResultInfo.setCardMode(cardModFormatCode);
                rfSearchResultInfo.setUid(cardId);
                // the SAK is taken from the first byte of DF05
                byte[] sakByte = StringUtil.hexStr2Bytes(sak);
                // A missing or empty DF05 leaves the SAK unset instead of failing.
                if (sakByte != null && sakByte.length >= 1) {
                    rfSearchResultInfo.setSak(sakByte[0]);
                }
            }
            // Bit 0x08 of the reported type selects this block, which replaces the info bytes with
            // the decoded DF1C value, so the original TLV no longer reaches the caller. None of
            // the four type A codes has this bit set (0x84 is 1000 0100), so the two blocks never
            // both run.
            if ((rfSearchResultInfo.getCardType() & 0x08) != 0) {
                Map<String, String> map = TlvUtil.tlvToMap(rfSearchResultInfo.getInfo());
                String length = map.get("DF13");
                String desData = map.get("DF1B");
                String cardType4 = map.get("DF1C");

                rfSearchResultInfo.setInfo(StringUtil.hexStr2Bytes(cardType4));
            }
            return rfSearchResultInfo;
        }
    }

    /**
     * checks if rf card/nfc is present
     *
     * @return true if the command got a response
     */
    @Override
    public boolean isCardPresent(byte cardType) throws SDKException {
        // Only whether translate returned a buffer decides the result. The reply contents and
        // response code are not read.
        byte[] xcardType = new byte[]{cardType};
        ResponseBuffer buffer = translate(searchRfTag, xcardType);
        return null != buffer;
    }

    /**
     * 读IC卡状态
     */
    @Override
    public byte readCardStatus() throws SDKException {
        // Sends searchIcTag with no payload and returns the first reply byte as the IC status,
        // without checking the response code.
        return fetchAsByte(translate(searchIcTag));
    }

    /**
     * 读取磁条卡数据
     */
    @Override
    public MagCardInfo readMagCard(byte isSinglePassDecrypt, byte uiTimeOut) throws SDKException {
        ResponseBuffer response = translate(magReadTag, new byte[]{isSinglePassDecrypt, uiTimeOut});
        // Checked before any field is read, so a failed read raises SDKException instead of
        // returning a partly filled MagCardInfo.
        throwErrIfRespCodeNotSuccess(response);
        MagCardInfo magCardInfo = new MagCardInfo();
        // Reply layout: the card number as 10 BCD bytes, a 20-byte ASCII digest, the track flag,
        // three tracks each fetched with length -256, then the LRC flag.
        magCardInfo.setCardNo(fetchAsBcdStr(response, 10));
        magCardInfo.setCardNoDigest(fetchAsAscii(response, 20));
        magCardInfo.setTrackFlag(fetchAsByte(response));
        magCardInfo.setTrack1(fetchAsStr(response, -256));
        magCardInfo.setTrack2(fetchAsStr(response, -256));
        magCardInfo.setTrack3(fetchAsStr(response, -256));
        magCardInfo.setLrcFlag(fetchAsByte(response));
        return magCardInfo;
    }

    /**
     * 读取磁道数据(加密方式)
     * <p>
     * The arguments are sent to the reader in the order given.
     *
     * @return MagCardInfo
     */
    @Override
    public MagCardInfo readMagCardSecure(byte readMode, byte ucArqcFlag, byte[] pan, byte ucEpbLen, byte ucEpbFmt,
                                         byte[] aucArqc_UnData, byte[] aucAtc_AmountData, byte ucPbcLen,
                                         byte[] aucVatInfo, byte ucSuiteNo) throws SDKException {
        // Only aucVatInfo is written in LLVAR form. pan, aucArqc_UnData and aucAtc_AmountData go
        // in as fixed buffers, and the single-byte fields are written raw, so any change to this
        // sequence changes the request the reader parses.
        ByteArrayOutputStream requestBytes = new ByteArrayOutputStream();
        requestBytes.write(readMode);
        requestBytes.write(ucArqcFlag);
        appendFIXEDBuffer(requestBytes, pan);
        requestBytes.write(ucEpbLen);
        requestBytes.write(ucEpbFmt);
        appendFIXEDBuffer(requestBytes, aucArqc_UnData);
        appendFIXEDBuffer(requestBytes, aucAtc_AmountData);
        requestBytes.write(ucPbcLen);
        appendLLVARBuffer(requestBytes, aucVatInfo);
        requestBytes.write(ucSuiteNo);

        // Like the other secure commands, this request has a 10000 timeout.
        ResponseBuffer response = translate(magSecureReadTag, requestBytes.toByteArray(), 10000);
        throwErrIfRespCodeNotSuccess(response);

        MagCardInfo magCardInfo = new MagCardInfo();
        magCardInfo.setCardNo(fetchAsBcdStr(response, 10));
        magCardInfo.setCardNoDigest(fetchAsStr(response, 20));
        magCardInfo.setTrackFlag(fetchAsByte(response));
        magCardInfo.setTrack1(fetchAsStr(response, -256));
        magCardInfo.setTrack2(fetchAsStr(response, -256));
        magCardInfo.setTrack3(fetchAsStr(response, -256));
        // After the three tracks, the secure reply adds valid date (4), service code (3), KSN (10)
        // and a variable info field before the LRC flag.
        magCardInfo.setValidDate(fetchAsStr(response, 4));
        magCardInfo.setServiceCode(fetchAsStr(response, 3));
        magCardInfo.setKsn(fetchAsStr(response, 10));
        magCardInfo.setInfo(fetchAsStr(response, -256));
        magCardInfo.setLrcFlag(fetchAsByte(response));
        return magCardInfo;
    }

    /**
     * 检测IC卡是否存在
     */
    @Override
    public boolean isIcCardPresent() throws SDKException {
        // Sends cardPresentTag with no payload. As in isCardPresent, any returned buffer counts as
        // present.
        return null != translate(cardPresentTag);
    }
}
