/*
 * Implements the logical card operations by sending each request under a two-byte command code
 * from the 0x3f family through the inherited translate call, then reading typed fields back from
 * the returned buffer in order.
 */
package com.solralio.logicalcard;

import com.solralio.protocol.CommandResponseParser;
import com.solralio.exception.LogicalCardException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.card.cardreader.LogicalSearchResultInfo;

import java.io.ByteArrayOutputStream;

public abstract class LogicalCardBase extends CommandResponseParser implements LogicalCardApi {
	protected static final byte[] searchCmd = new byte[]{0x3f, 0x01};

	protected static final byte[] statusCmd = new byte[]{0x3f, 0x02};

	protected static final byte[] transceiveCmd = new byte[]{0x3f, 0x03};

	@Override
	public LogicalSearchResultInfo readSearchResult(byte timeout) throws SDKException {
		// The timeout byte is the whole request payload, although the interface calls it the
		// search mode.
		ResponseBuffer responseObj = translate(searchCmd, new byte[]{timeout});
		// The card type is fetched first and the count second, but the constructor below takes
		// them the other way round.
		int cardType = fetchAsByte(responseObj);
		
		int count = fetchAsByte(responseObj);

		return new LogicalSearchResultInfo((byte) count, (byte) cardType);
	}

	@Override
	public byte queryStatus(byte slot, byte cardOperMode) throws SDKException {
		// The payload is two bytes, with the operation mode before the slot, the reverse of the
		// parameter order.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write((int) cardOperMode);
		baos.write((int) slot);

		ResponseBuffer responseObj = translate(statusCmd, baos.toByteArray());

		return fetchAsByte(responseObj);
	}

	@Override
	public byte[] transceiveLogical(byte cla, byte ins, byte p1, byte[] p2, byte[] retBytes,
		byte[] data) throws SDKException, LogicalCardException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		baos.write((int) cla);
		baos.write((int) ins);
		baos.write((int) p1);

		// After the three single header bytes, p2 and retBytes are appended with appendFIXEDBuffer
		// and data with appendLLVARBuffer.
		appendFIXEDBuffer(baos, p2);
		appendFIXEDBuffer(baos, retBytes);
		appendLLVARBuffer(baos, data);
		ResponseBuffer responseObj = translate(transceiveCmd, baos.toByteArray());
		// The logical-card variant of the response-code check runs before any reply data is
		// fetched.
		throwErrIfRespCodeNotSuccessLogical(responseObj);

		return fetchAsByteArray(responseObj, -1024);
	}
}
