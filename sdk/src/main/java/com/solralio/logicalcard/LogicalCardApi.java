package com.solralio.logicalcard;

import com.solralio.exception.LogicalCardException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.card.cardreader.LogicalSearchResultInfo;

/**
 * Logical card search, status and APDU exchange. P2 and Le are passed as byte arrays and are sent
 * at their fixed length.
 */
public interface LogicalCardApi {

	/**Search for a logical card.
	 *
	 * @param mode    search mode
	 * @return  the card type and card count
	 */
	LogicalSearchResultInfo readSearchResult(byte mode) throws SDKException;

	/** Query the logical card status
	 * @param slot      card position
	 * @param freq      card operation mode
	 * @return the card status
	 */
	byte queryStatus(byte slot, byte freq) throws SDKException;

	/**	Exchange an APDU with the logical card
	 * @param cla   APDU class byte
	 * @param ins   APDU instruction byte
	 * @param p1    APDU parameter 1
	 * @param p2    APDU parameter 2
	 * @param le    expected length
	 * @param data  payload data
	 * @return  response data
	 */
	byte[] transceiveLogical(byte cla, byte ins, byte p1, byte[] p2, byte[] le, byte[] data) throws SDKException,
		LogicalCardException;
}
