package com.solralio.rfcard;

import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.card.cardreader.RFSearchResultInfo;

/**
 * Operations for ISO 14443 contactless cards. Parameter names differ between this interface and
 * its implementations, so the Javadoc describes the role of each argument rather than its name.
 */
public interface RfCardApi {

    /**
     * This is a method to power on ISO 14443 RF cards.
     * @param dsfByte   card type
     * @return true on success
     */
    boolean powerOn(byte dsfByte) throws SDKException;

    /**
     * This is a method to search ISO 14443 RF cards.
     * @param cardType  search parameter
     * @return RFSearchResultInfo     the search result
     */
    RFSearchResultInfo readSearchResult(byte cardType) throws SDKException;

    /**
     * For communicating with ISO 14443 RF card application
     * @param dsfByte   Tag
     * @param command   Data, will just pass to rf card
     * @return the card's response
     */
    byte[] transceive(byte dsfByte, byte[] command) throws SDKException;

    /**
     * Card power off status
     * @param type   halt mode
     * @return true: power off success; false: failed
     */
    boolean halt(byte type) throws SDKException;

    /**
     * Operation to select appointed Card(ISO 14443 RF Card)
     * @param cardType card selection parameter
     * @return true: select success; false: failed
     */
    boolean selectCard(byte cardType) throws SDKException;
}
