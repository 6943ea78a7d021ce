/*
 * Serves the RF card interface by forwarding to other shared command objects instead of sending
 * its own commands. Power-on, search and select go to searchRfCard on the ATR command, transceive
 * goes to the APDU channel, and halt goes to the TLV map presence check. No method uses its
 * single-byte parameter.
 */
package com.solralio.rfcard;

import com.solralio.apdu.exchange.ApduChannel;
import com.solralio.card.reader.command.IcCardAtrCommand;
import com.solralio.tlvcard.TlvMapCardCommand;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.card.cardreader.RFSearchResultInfo;

public class RfCardDelegate extends RfCardBase {

	private static RfCardDelegate instance = null;

	public static RfCardDelegate getInstance() {
		if (instance == null) {
			instance = new RfCardDelegate();
		}
		return instance;
	}

	@Override
	public boolean powerOn(byte cardType) throws SDKException {
		IcCardAtrCommand atr = IcCardAtrCommand.getInstance();
		// The search result is discarded, so true is returned whenever searchRfCard does not
		// throw.
		atr.searchRfCard((byte) 1, (byte) 1, true);
		return true;
	}

	@Override
	public RFSearchResultInfo readSearchResult(byte timeout) throws SDKException {
		IcCardAtrCommand atr = IcCardAtrCommand.getInstance();
		return (RFSearchResultInfo) atr.searchRfCard((byte) 0, (byte) 1, true);
	}

	@Override
	public byte[] transceive(byte dsfByte, byte[] command) throws SDKException {
		ApduChannel uciChannel = ApduChannel.getInstance();
		return uciChannel.transmitApdu(command, (byte) 0, (byte) 0);
	}

	@Override
	public boolean halt(byte mode) throws SDKException {
		TlvMapCardCommand reader = TlvMapCardCommand.getInstance();
		// Halting becomes a presence check with mode 4, which reports whether translate gave back
		// any response.
		return reader.checkPresent((byte) 4);
	}

	@Override
	public boolean selectCard(byte cardIndex) throws SDKException {
		IcCardAtrCommand atr = IcCardAtrCommand.getInstance();
		RFSearchResultInfo result = (RFSearchResultInfo) atr.searchRfCard((byte) 1, (byte) 1, true);

		// Success means the search reported card status 4; any other status gives false.
		return result.getCardStatus()== 4;
	}
}
