/*
 * Declares the key-calculation calls that KeyCalcBase and its two subclasses implement, each
 * returning a result entity, raw reply bytes or a boolean and reporting failure through
 * SDKException or KeyException. KeyCalcBase supplies every method except getKeyCheckValue, calcKcv
 * and the five deprecated ones, which KeyCalcPrimary and KeyCalcSecondary each implement.
 */
package com.solralio.key.calc;

import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.key.manager.CalcDesUMSParams;
import com.solralio.smartpos.api.entities.key.manager.CalcPinParams;
import com.solralio.smartpos.api.entities.key.manager.CalculateKcvParams;
import com.solralio.smartpos.api.entities.key.manager.DataCalcResult;
import com.solralio.smartpos.api.entities.key.manager.DdkCalculateCipherParams;
import com.solralio.smartpos.api.entities.key.manager.DdkCalculateMacParams;
import com.solralio.smartpos.api.entities.key.manager.MacCalcResult;
import com.solralio.smartpos.api.entities.key.manager.PinCalcResult;
import com.solralio.smartpos.api.entities.key.manager.RandomKeyParams;

/**
 * This interface provides function declaration of Key Operation.
 */
public interface KeyCalcOperations {
    /**
     * Arguments match the implementation by position, not name: KeyCalcBase writes the sixth
     * parameter (mode) last in the request and sends the ninth (cbcVector) as an LLVAR field.
     */
    DataCalcResult calcDataWithKsn(byte keySystem, byte keyIndex, byte dispersionType, byte algorithmType, byte algorithmMode,
                                   byte mode, byte[] data, byte[] ksn, byte[] cbcVector) throws SDKException, KeyException;

    /**
     * By position, the implementation sends ksn as the fixed field and cbcVector as the LLVAR
     * field after data, and writes algorithmMode and mode after them.
     */
    DataCalcResult calcDataWithCbc(byte keySystem, byte keyIndex, byte dispersionType, byte algorithmType,
                                   byte[] data, byte[] ksn, byte[] cbcVector, byte algorithmMode, byte mode) throws SDKException, KeyException;

    /**
     * By position, extendData is sent as a fixed field, ansiMode as a single byte and cbcVector as
     * an LLVAR field.
     */
    MacCalcResult calcMac(byte keySystem, byte keyIndex, byte dispersionType, byte algorithmType, byte[] data, byte[] extendData,
                          byte ansiMode, byte[] cbcVector, byte algorithmMode, byte mode) throws SDKException, KeyException;

    PinCalcResult calcPin(CalcPinParams params) throws SDKException, KeyException;

    byte[] deriveKey(byte keyType, byte keyIndex) throws SDKException, KeyException;

    byte[] calcDesUms(CalcDesUMSParams params) throws SDKException, KeyException;

    /**
     * Returns true or throws; no implementation shown returns false.
     */
    boolean setKeyPair(byte keyid1,byte keyid2) throws SDKException, KeyException;

    /**
     * Deletes the keys of the given format; true once the device confirms with status 00.
     */
    boolean isKeyPresent(byte keyFlag) throws SDKException;

    /**
     * Declares only SDKException; both subclasses read the reply without a status check.
     */
    byte[] getKeyCheckValue(byte keySystem, byte keyIndex) throws SDKException;

    /**
     * false reports a nonzero reply byte rather than an exception.
     */
    boolean verifyCheckByte(byte keyIndex, byte bContinue) throws SDKException;

    byte[] getSecretBlock(byte flag, byte keyIndex) throws SDKException, KeyException;

    boolean loadKeyPairB(byte keyType, byte keyIndex) throws SDKException, KeyException;

    boolean loadKeyPairC(byte keyType, byte keyIndex) throws SDKException, KeyException;

    byte[] getSessionCounter() throws SDKException, KeyException;

    byte[] getPinKeyBlock(byte flag, byte keyIndex) throws SDKException, KeyException;

    boolean loadKeyPairF(byte keyType, byte keyIndex) throws SDKException, KeyException;

    /**
     * keyindex is an int, but only its low byte reaches the request.
     */
    byte[] calcMacWithIndex(int keyindex,byte[] data, byte[] cbcVector) throws SDKException, KeyException;

    byte[] generateRandomKey(RandomKeyParams params) throws SDKException, KeyException;

    /**
     * The primary rejects this through throwNotSupport; the secondary sends it to the device.
     */
    byte[] calcKcv(CalculateKcvParams calculateKcvParams) throws SDKException, KeyException;

    byte[] getRandomChallenge() throws SDKException, KeyException;

    boolean verifyKeyBlock(byte[] keyData) throws SDKException, KeyException;

    boolean loadKeyWithPrefix(byte keyIndex,byte[] data) throws SDKException, KeyException;

    /* Only implemented by the secondary; the primary reports them as not supported. */

    @Deprecated
    byte calcCheckByte(byte keySystem, byte keyIndex, byte algidx) throws SDKException, KeyException;

    @Deprecated
    boolean verifyLlvarPair(byte keyType, byte[] keyParamData, byte[] cbcVector) throws SDKException, KeyException;

    @Deprecated
    byte[] calcDdkCipher(DdkCalculateCipherParams params) throws SDKException, KeyException;

    @Deprecated
    byte[] calcDdkMac(DdkCalculateMacParams params) throws SDKException, KeyException;

    @Deprecated
    byte getCheckValueByte(byte keyIdx) throws SDKException, KeyException;

    /**
     * Sets and resets share one command code, told apart by the first payload byte.
     */
    void setKeyFlag(byte keyFlag) throws SDKException, KeyException;

    void resetKeyFlag() throws SDKException, KeyException;

}
