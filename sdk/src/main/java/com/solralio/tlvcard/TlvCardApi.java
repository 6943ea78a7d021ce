package com.solralio.tlvcard;

import com.solralio.exception.SDKException;

/**
 * Access to TLV-based reader commands. How the data is parsed depends on the implementation.
 */
public interface TlvCardApi {

	/** Read data from the card reader
	 *
	 * @param tlvTag    tag number
	 * @return the data read
	 */
	byte[] readData(byte tlvTag) throws SDKException;

	/** Read tlv data
	 *
	 * @param type    query type
	 * @param option  query option
	 * @return specific query data
	 */
	byte[] queryData(byte type, byte option) throws SDKException;

	/**Check if there is a card present in the reader.
	 *
	 * @param mode  check mode
	 * @return  true when the reader answered
	 */
	boolean checkPresent(byte mode) throws SDKException;

	/**
	 * Send data to the card.
	 *
	 * @param slot  slot or mode byte
	 * @param data  data to send
	 * @return the response data
	 */
	byte[] sendData(byte slot, byte[] data) throws SDKException;
}
