package com.solralio.smartpos.extension;

import com.solralio.exception.SDKException;

/**
 * The card hooks an EMV kernel calls: power a card on and off, exchange APDUs, and time the
 * contactless card out.
 */
public interface EmvSdkInterface {

    byte[] powerOn(byte slot, byte option) throws SDKException;

    boolean powerOff(byte slot) throws SDKException;

    /**
     * Sends the APDU to the card in the given slot and returns its response bytes.
     */
    byte[] communicate(byte slot, byte[] apdu) throws SDKException;

    void startNonContactCardTimer(int timeoutValue);
}
