/*
 * Declares tamper-security operations over ISecurity: reading and writing a GPIO byte and the
 * tamper flag, reading tamper status and GPIO state, querying a tamper record by timestamp and
 * random string, fetching random bytes and encrypting data.
 */
package com.solralio.tamper;

import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.systemsecurity.TamperInfo;
import com.solralio.smartpos.api.systemsecurity.ISecurity;

public interface TamperSecurityApi extends ISecurity {


    boolean setGpioValue(byte value) throws SDKException;
    @Override
    String getTamperGpioValue() throws SDKException;
    byte getGpioValue() throws SDKException;

    byte getTamperStatus() throws SDKException;

    boolean isTampered() throws SDKException;

    byte getTamperFlag() throws SDKException;

    boolean setTamperFlag(byte value) throws SDKException;

    TamperInfo queryTamperInfo(String dlt2009Time, String random) throws SDKException;

    byte[] getRandomData() throws SDKException;

    byte[] encryptData(byte[] data, byte[] ran) throws SDKException;


}
