/*
 * Searches for an IC card by sending the slot and mute bytes under searchIcAtrTag. It returns the
 * status byte and the ATR taken from tag DF05 of a TLV block that follows the status in the reply.
 */
package com.solralio.card.reader.command;

import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.card.cardreader.ICSearchResultInfo;
import com.solralio.smartpos.utils.StringUtil;
import com.solralio.smartpos.utils.TlvUtil;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class IcCardAtrCommand extends CardReaderCommand {

    private static IcCardAtrCommand instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static IcCardAtrCommand getInstance() {
        if (instance == null) {
            instance = new IcCardAtrCommand();
        }
        return instance;
    }

    @Override
    public ICSearchResultInfo searchIcCard(byte slot, byte mute) throws SDKException {
        ByteArrayOutputStream requestBytes = new ByteArrayOutputStream();
        requestBytes.write(slot);
        requestBytes.write(mute);

        ResponseBuffer response = translate(searchIcAtrTag, requestBytes.toByteArray());
        ICSearchResultInfo icSearchResultInfo = new ICSearchResultInfo();
        icSearchResultInfo.setCardStatus(fetchAsByte(response));
        // the ATR is carried in tag DF05
        Map<String, String> map = TlvUtil.tlvToMap(fetchAsByteArray(response, -64));
        icSearchResultInfo.setAtr(StringUtil.hexStr2Bytes(map.get("DF05")));
        return icSearchResultInfo;
    }

}
