/*
 * IC search variant that ignores slot and mute, sends the same request as readCardStatus, and
 * returns a result holding only the status byte.
 */
package com.solralio.card.reader.command;

import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.card.cardreader.ICSearchResultInfo;

public class IcCardSearchCommand extends CardReaderCommand {

    private static IcCardSearchCommand instance;

    public static IcCardSearchCommand getInstance() {
        if (instance == null) {
            instance = new IcCardSearchCommand();
        }
        return instance;
    }

    @Override
    public ICSearchResultInfo searchIcCard(byte slot, byte mute) throws SDKException {
        // searchIcTag is sent with no payload.
        ResponseBuffer buffer =
                translate(searchIcTag);
        ICSearchResultInfo icSearchResultInfo = new ICSearchResultInfo();
        // No ATR is read, so the returned info has only its card status set.
        byte slotStatus = fetchAsByte(buffer);
        icSearchResultInfo.setCardStatus(slotStatus);

        return icSearchResultInfo;
    }
}
