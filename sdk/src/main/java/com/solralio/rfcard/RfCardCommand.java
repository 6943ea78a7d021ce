/*
 * Sends each RF card operation to the reader as a two-byte command from the 0x2e family, with a
 * small payload, through the inherited translate call. Power, halt and select check only the
 * response code and then report true. Transceive checks the code and then returns the card's
 * reply. Search reads its fields without any code check. getInstance lazily creates one shared
 * instance.
 */
package com.solralio.rfcard;

import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.card.cardreader.RFSearchResultInfo;

import java.io.ByteArrayOutputStream;

public class RfCardCommand extends RfCardBase {
	protected static final byte[] powerCmd = new byte[]{0x2e, 0x01};
	protected static final byte[] searchCmd = new byte[]{0x2e, 0x04};
	protected static final byte[] transceiveCmd = new byte[]{0x2e, 0x02};
	protected static final byte[] haltCmd = new byte[]{0x2e, 0x03};
	protected static final byte[] selectCmd = new byte[]{0x2e, 0x05};
	private static RfCardCommand instance = null;

	public static RfCardCommand getInstance() {
		if (instance == null) {
			instance = new RfCardCommand();
		}
		return instance;
	}

	@Override
	public boolean powerOn(byte cardType) throws SDKException {
		// Returns true only once the response-code check has returned without throwing, so false
		// is never returned.
		ResponseBuffer responseObj = translate(powerCmd, new byte[]{cardType});

		throwErrIfRespCodeNotSuccess(responseObj);

		return true;
	}

	@Override
	public RFSearchResultInfo readSearchResult(byte timeout) throws SDKException {
		ResponseBuffer responseObj = translate(searchCmd, new byte[]{timeout});
		// Fields are fetched in response order: type, count, then the ATR, UID and TLV arrays,
		// each with its own negative limit for fetchAsByteArray.
		int cardType = fetchAsByte(responseObj);

		int count = fetchAsByte(responseObj);

		byte[] atr = fetchAsByteArray(responseObj, -16);

		byte[] uid = fetchAsByteArray(responseObj, -8);

		byte[] tlv = fetchAsByteArray(responseObj, -16);

		return new RFSearchResultInfo((byte) count, (byte) cardType, atr, uid, tlv);
	}

	@Override
	public boolean halt(byte mode) throws SDKException {
		ResponseBuffer responseObj = translate(haltCmd, new byte[]{mode});
		throwErrIfRespCodeNotSuccess(responseObj);

		return true;
	}

	@Override
	public byte[] transceive(byte dsfByte, byte[] command) throws SDKException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// The tag byte is written first, followed by the command appended through
		// appendLLVARBuffer.
		baos.write(dsfByte);

		appendLLVARBuffer(baos, command);

		ResponseBuffer response = translate(transceiveCmd, baos.toByteArray());
		throwErrIfRespCodeNotSuccess(response);

		return fetchAsByteArray(response, -1024);
	}

	@Override
	public boolean selectCard(byte cardIndex) throws SDKException {
		ResponseBuffer responseObj = translate(selectCmd, new byte[]{cardIndex});
		throwErrIfRespCodeNotSuccess(responseObj);

		return true;
	}
}
