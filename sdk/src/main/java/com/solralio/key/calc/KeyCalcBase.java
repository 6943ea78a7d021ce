/*
 * Builds binary request payloads for key-calculation commands, sends each through translate with a
 * two-byte command code, and turns the reply into result objects, raw bytes or a boolean. Most
 * methods write their fields into a ByteArrayOutputStream in a fixed order of single bytes, LLVAR
 * buffers and fixed buffers, call translate, check the status with an inherited throwErrIfRespCode
 * helper, then read reply fields in sequence with fetchAsByteArray or fetchAsByte. The class
 * declares no instance fields beyond its constant command codes. Subclasses supply
 * getKeyCheckValue, calcKcv and the deprecated calls, which differ per side.
 */
package com.solralio.key.calc;

import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.protocol.CommandResponseParser;
import com.solralio.smartpos.api.entities.key.manager.CalcDesUMSParams;
import com.solralio.smartpos.api.entities.key.manager.CalcPinParams;
import com.solralio.smartpos.api.entities.key.manager.DataCalcResult;
import com.solralio.smartpos.api.entities.key.manager.MacCalcResult;
import com.solralio.smartpos.api.entities.key.manager.PinCalcResult;
import com.solralio.smartpos.api.entities.key.manager.RandomKeyParams;

import java.io.ByteArrayOutputStream;

public abstract class KeyCalcBase extends CommandResponseParser implements KeyCalcOperations {
    /**
     * Two-byte command codes passed as the first argument of translate; each method here and in
     * the subclasses uses exactly one, and cmdKeyFlag is shared by setKeyFlag and resetKeyFlag.
     */
    protected static final byte[] cmdDataCalcCbc = {0x1A, 0x03};

    protected static final byte[] cmdDataCalcKsn = {0x1A, 0x34};

    protected static final byte[] cmdMacCalc = {0x1A, 0x04};

    protected static final byte[] cmdPinCalc = {0x1A, 0x1A};

    protected static final byte[] cmdDeriveKey = {0x1A, 0x1C};

    protected static final byte[] cmdDesUms = {0x1A, 0x1D};

    protected static final byte[] cmdSetKeyPair = {0x1A, 0x1E};

    protected static final byte[] cmdIsKeyPresent = {0x1A, 0x1F};

    protected static final byte[] cmdKeyCheckValue = {0x1A, 0x2A};

    protected static final byte[] cmdVerifyCheck = {0x1A, 0x2B};

    protected static final byte[] cmdSecretBlock = {0x1A, 0x31};

    protected static final byte[] cmdLoadKeyPairB = {0x1A, 0x32};

    protected static final byte[] cmdLoadKeyPairC = {0x1A, 0x33};

    protected static final byte[] cmdSessionCounter = {0x1A, 0x35};

    protected static final byte[] cmdPinKeyBlock = {0x1A, 0x36};

    protected static final byte[] cmdKeyPairF = {0x1A, 0x52};

    /**
     * The (byte) cast is required because 0x8F is above 127 and does not fit a byte literal; it is
     * stored as -113 and still sent as 0x8F.
     */
    protected static final byte[] cmdMacIndex = {(byte) 0x8F, 0x01};

    protected static final byte[] cmdRandomKey = {(byte) 0xF1, 0x13};


    /**
     * @description
     * define  for secondary
     */
    protected static final byte[] cmdCalcKcv = {0x1A, 0x67};

    protected static final byte[] cmdRandomChallenge = {(byte) 0x7F, 0x01};

    /**
     * 0xFF likewise needs the cast and is stored as -1.
     */
    protected static final byte[] cmdVerifyKeyBlock = {(byte) 0xFF, 0x0C};

    /**
     * @description
     * define  for secondary
     */
    protected static final byte[] cmdCalcCheckByte = {0x1A, 0x54};

    /**
     * @description
     * define  for secondary
     */
    protected static final byte[] cmdVerifyLlvar = {0x1A, 0x55};

    /**
     * @description
     * define  for secondary
     */
    protected static final byte[] cmdDdkCipher = {0x1A, 0x58};

    /**
     * @description
     * define  for secondary
     */
    protected static final byte[] cmdDdkMac = {0x1A, 0x57};

    /**
     * @description
     * define  for secondary
     */
    protected static final byte[] cmdCheckValueByte = {0x1A, 0x66};

    protected static final byte[] cmdKeyPrefix = {0x1A, 0x1B};

    protected static final byte[] cmdKeyFlag = {0x1A, 0x7A};


    /**
     * Request layout is five single bytes (keyType, keyIndex, keyVariant, algMode, encorDec), data
     * as LLVAR, ksn as a fixed field, ajustKey as LLVAR, and kenLen last. The reply is read as KSN
     * (0x0A), then data (-2048), then an optional CBC vector (-16), and the status byte returned
     * by the check is copied into the result.
     */
    @Override
    public DataCalcResult calcDataWithKsn(byte keyType, byte keyIndex, byte keyVariant, byte algMode,
                                          byte encorDec, byte kenLen, byte[] data, byte[] ksn, byte[] ajustKey) throws SDKException, KeyException {
        ByteArrayOutputStream writer = new ByteArrayOutputStream();
        // write(int) keeps only the low eight bits, so a negative byte such as (byte)0x8F is sent
        // unchanged as 0x8F.
        writer.write(keyType);
        writer.write(keyIndex);
        writer.write(keyVariant);
        writer.write(algMode);
        writer.write(encorDec);
        appendLLVARBuffer(writer, data);
        appendFIXEDBuffer(writer, ksn);
        appendLLVARBuffer(writer, ajustKey);
        // kenLen follows the buffers here while algMode precedes them; calcDataWithCbc orders
        // these fields differently, so each layout must be kept as it is.
        writer.write(kenLen);
        final ResponseBuffer response = translate(cmdDataCalcKsn, writer.toByteArray());
        final byte status = throwErrIfRespCodeNotSuccessKey(response);
        DataCalcResult res = new DataCalcResult();
        res.setCode(status);
        // The fetches must stay in this order, since the remaining-bytes check below compares the
        // buffer's position, moved by these reads, with data.length.
        res.setKsn(fetchAsByteArray(response, 0x0A));
        res.setData(fetchAsByteArray(response, -2048));
        // the CBC vector is only present when bytes remain in the response
        if (response.position < response.data.length) {
            res.setCbcVector(fetchAsByteArray(response, -16));
        }
        return res;
    }

    /**
     * Unlike calcDataWithKsn, algtype precedes the buffers and algMode and kenLen follow ajustKey;
     * the second array goes as a fixed field and the third as LLVAR. The reply holds data first,
     * then the CBC vector (0x10), then a KSN only if bytes are left.
     */
    @Override
    public DataCalcResult calcDataWithCbc(byte keyType, byte keyIndex, byte keyVariant, byte algtype,
                                          byte[] data, byte[] cbcVector, byte[] ajustKey, byte algMode, byte kenLen) throws SDKException, KeyException {
        ByteArrayOutputStream writer = new ByteArrayOutputStream();
        writer.write(keyType);
        writer.write(keyIndex);
        writer.write(keyVariant);
        writer.write(algtype);
        appendLLVARBuffer(writer, data);
        appendFIXEDBuffer(writer, cbcVector);
        appendLLVARBuffer(writer, ajustKey);
        writer.write(algMode);
        writer.write(kenLen);
        final ResponseBuffer response = translate(cmdDataCalcCbc, writer.toByteArray());
        final byte status = throwErrIfRespCodeNotSuccessKey(response);
        DataCalcResult res = new DataCalcResult();
        res.setCode(status);
        res.setData(fetchAsByteArray(response, -2048));
        res.setCbcVector(fetchAsByteArray(response, 0x10));
        // the KSN is only present when bytes remain in the response
        if (response.position < response.data.length) {
            res.setKsn(fetchAsByteArray(response, -16));
        }
        return res;
    }

    /**
     * Request is four bytes, data as LLVAR, ksn fixed, extendFlag, initVector as LLVAR, then
     * algMode and kenLen. The MAC (0x10) and then the KSN (0x0A) are both always fetched, with no
     * remaining-bytes check.
     */
    @Override
    public MacCalcResult calcMac(byte keyType, byte keyIndex, byte keyVariant, byte algType,
                                 byte[] data, byte[] ksn, byte extendFlag, byte[] initVector, byte algMode, byte kenLen) throws SDKException, KeyException {
        ByteArrayOutputStream writer = new ByteArrayOutputStream();
        writer.write(keyType);
        writer.write(keyIndex);
        writer.write(keyVariant);
        writer.write(algType);
        appendLLVARBuffer(writer, data);
        appendFIXEDBuffer(writer, ksn);
        writer.write(extendFlag);
        appendLLVARBuffer(writer, initVector);
        writer.write(algMode);
        writer.write(kenLen);
        final ResponseBuffer response = translate(cmdMacCalc, writer.toByteArray());
        final byte status = throwErrIfRespCodeNotSuccessKey(response);
        MacCalcResult res = new MacCalcResult();
        res.setCode(status);
        res.setMac(fetchAsByteArray(response, 0x10));
        res.setKsn(fetchAsByteArray(response, 0x0A));
        return res;
    }

    /**
     * Sends key index, key type and PAN flag, the PAN as a fixed field, password and random as
     * LLVAR, then algorithm and dispersion type; the reply gives PIN data (-16) followed by a KSN
     * (0x0A).
     */
    @Override
    public PinCalcResult calcPin(CalcPinParams param) throws SDKException, KeyException {
        ByteArrayOutputStream writer = new ByteArrayOutputStream();
        writer.write(param.getmKeyIndex());
        writer.write(param.getKeysType());
        writer.write(param.getPanFlag());
        appendFIXEDBuffer(writer, param.getPan());
        appendLLVARBuffer(writer, param.getPassword());
        appendLLVARBuffer(writer, param.getRandom());
        writer.write(param.getAlgorithmType());
        writer.write(param.getDispersionType());
        final ResponseBuffer response = translate(cmdPinCalc, writer.toByteArray());
        final byte status = throwErrIfRespCodeNotSuccessKey(response);
        PinCalcResult res = new PinCalcResult();
        res.setCode(status);
        res.setData(fetchAsByteArray(response, -16));
        res.setKsn(fetchAsByteArray(response, 0x0A));
        return res;
    }

    /**
     * Returns only the reply field read with 0x10 after the status check; the status byte itself
     * is discarded.
     */
    @Override
    public byte[] deriveKey(byte keyType, byte keyIndex) throws SDKException, KeyException {
        ByteArrayOutputStream writer = new ByteArrayOutputStream();
        writer.write(keyType);
        writer.write(keyIndex);
        final ResponseBuffer response = translate(cmdDeriveKey, writer.toByteArray());
        throwErrIfRespCodeNotSuccessKey(response);
        return fetchAsByteArray(response, 0x10);
    }

    /**
     * Four single bytes, then data and CBC vector each as LLVAR; the result is the reply field
     * read with -8192.
     */
    @Override
    public byte[] calcDesUms(CalcDesUMSParams param) throws SDKException, KeyException {
        ByteArrayOutputStream writer = new ByteArrayOutputStream();
        writer.write(param.getKeyType());
        writer.write(param.getKeyIndex());
        writer.write(param.getAlgorithmType());
        writer.write(param.getAlgorithmMode());
        appendLLVARBuffer(writer, param.getData());
        appendLLVARBuffer(writer, param.getCbcVector());
        final ResponseBuffer response = translate(cmdDesUms, writer.toByteArray());
        throwErrIfRespCodeNotSuccessKey(response);
        return fetchAsByteArray(response, -8192);
    }

    /**
     * Returns true whenever the status check does not throw, so false is never returned; failures
     * arrive only as exceptions.
     */
    @Override
    public boolean loadKeyPairB(byte keyType, byte keyIndex) throws SDKException, KeyException {
        throwErrIfRespCodeNotSuccessKey(translate(cmdLoadKeyPairB, new byte[]{keyType, keyIndex}));
        return true;
    }

    /**
     * Same shape as loadKeyPairB with its own command code.
     */
    @Override
    public boolean loadKeyPairC(byte keyType, byte keyIndex) throws SDKException, KeyException {
        throwErrIfRespCodeNotSuccessKey(translate(cmdLoadKeyPairC, new byte[]{keyType, keyIndex}));
        return true;
    }

    /**
     * Same two-byte payload as loadKeyPairB, built through a stream instead of an array literal.
     */
    @Override
    public boolean setKeyPair(byte keyType, byte keyIndex) throws SDKException, KeyException {
        ByteArrayOutputStream keyPayload=new ByteArrayOutputStream();
        keyPayload.write(keyType);
        keyPayload.write(keyIndex);
        throwErrIfRespCodeNotSuccessKey(translate(cmdSetKeyPair,keyPayload.toByteArray()));
        return true;
    }

    /**
     * Deletes the keys of the given format (KeyConst.KeyFormatType); a status other than 00
     * throws.
     */
    @Override
    public boolean isKeyPresent(byte keyType) throws SDKException {
        // Checks status with throwErrIfRespCodeNotSuccess, not the Key variant used elsewhere, and
        // declares only SDKException; the method returns true or throws, never false.
        ByteArrayOutputStream writer = new ByteArrayOutputStream();
        writer.write(keyType);
        throwErrIfRespCodeNotSuccess(translate(cmdIsKeyPresent, writer.toByteArray()));
        return true;
    }

    @Override
    public boolean verifyCheckByte(byte keyIndex, byte keyChecker) throws SDKException {
        // No status check is made: the first reply byte is compared with 0, so 0 gives true and
        // any other value gives false.
        return 0 == fetchAsByte(translate(cmdVerifyCheck, new byte[]{keyIndex, keyChecker}));
    }

    /**
     * Two-byte payload in a plain array; true or an exception, as with loadKeyPairB.
     */
    @Override
    public boolean loadKeyPairF(byte keyType, byte keyIndex) throws SDKException, KeyException {
        byte keyPayload[]=new byte[2];
        keyPayload[0]=keyType;
        keyPayload[1]=keyIndex;
        throwErrIfRespCodeNotSuccessKey(translate(cmdKeyPairF,keyPayload));
        return true;
    }

    /**
     * Two-byte payload from an array literal; returns the field read with -16 after the status
     * check.
     */
    @Override
    public byte[] getSecretBlock(byte keyType, byte keyIndex) throws SDKException, KeyException {
        final ResponseBuffer response = translate(cmdSecretBlock, new byte[]{keyType, keyIndex});
        throwErrIfRespCodeNotSuccessKey(response);
        return fetchAsByteArray(response, -16);
    }

    @Override
    public byte[] getSessionCounter() throws SDKException, KeyException {
        // translate is called with the command code alone, so no payload is sent; the counter is
        // the reply field read with 0x04.
        final ResponseBuffer response = translate(cmdSessionCounter);
        throwErrIfRespCodeNotSuccessKey(response);
        return fetchAsByteArray(response, 0x04);
    }

    /**
     * Same payload as getSecretBlock under a different command, returning the field read with -16.
     */
    @Override
    public byte[] getPinKeyBlock(byte keyType, byte keyIndex) throws SDKException, KeyException {
        ByteArrayOutputStream writer = new ByteArrayOutputStream();
        writer.write(keyType);
        writer.write(keyIndex);
        final ResponseBuffer response = translate(cmdPinKeyBlock, writer.toByteArray());
        throwErrIfRespCodeNotSuccessKey(response);
        return fetchAsByteArray(response, -16);
    }

    /**
     * index is an int but write keeps only its low byte, so 260 is sent as 4. Here data is the
     * fixed field and ksn the LLVAR field, the reverse of calcMac; the result is the field read
     * with 0x02.
     */
    @Override
    public byte[] calcMacWithIndex(int index, byte[] data, byte[] ksn) throws SDKException, KeyException {
        ByteArrayOutputStream writer = new ByteArrayOutputStream();
        writer.write(index);
        appendFIXEDBuffer(writer, data);
        appendLLVARBuffer(writer, ksn);
        final ResponseBuffer response = translate(cmdMacIndex, writer.toByteArray());
        throwErrIfRespCodeNotSuccessKey(response);
        return fetchAsByteArray(response, 0x02);
    }

    /**
     * Four single bytes, then the file name as LLVAR; returns the field read with -8192.
     */
    @Override
    public byte[] generateRandomKey(RandomKeyParams param) throws SDKException, KeyException {
        ByteArrayOutputStream writer = new ByteArrayOutputStream();
        writer.write(param.getAlgorithmType());
        writer.write(param.getKeyIndex());
        writer.write(param.getSessionKeyType());
        writer.write(param.getSessionKeyLength());
        appendLLVARBuffer(writer, param.getFileName());
        final ResponseBuffer response = translate(cmdRandomKey, writer.toByteArray());
        throwErrIfRespCodeNotSuccessKey(response);
        return fetchAsByteArray(response, -8192);
    }

    /**
     * No payload is sent; returns the field read with -64.
     */
    @Override
    public byte[] getRandomChallenge() throws SDKException, KeyException{
        final ResponseBuffer response = translate(cmdRandomChallenge);
        throwErrIfRespCodeNotSuccessKey(response);
        return fetchAsByteArray(response,-64);

    }

    /**
     * keyData is passed as the whole payload as given, with no leading byte or length prefix added
     * here.
     */
    @Override
    public boolean verifyKeyBlock(byte[] keyData) throws SDKException, KeyException{
        throwErrIfRespCodeNotSuccessKey(translate(cmdVerifyKeyBlock,keyData));
        return true;

    }

    /**
     * Key index, then data as LLVAR; true or an exception.
     */
    @Override
    public boolean loadKeyWithPrefix(byte keyIndex,byte[] data) throws SDKException, KeyException{
        ByteArrayOutputStream writer = new ByteArrayOutputStream();
        writer.write(keyIndex);
        appendLLVARBuffer(writer, data);
        throwErrIfRespCodeNotSuccessKey(translate(cmdKeyPrefix, writer.toByteArray()));
        return true;
    }

    /**
     * A first byte of 0 precedes the flag; resetKeyFlag sends the same command with first byte 1
     * and nothing else, so that byte tells the two calls apart.
     */
    @Override
    public void setKeyFlag(byte keyFlag) throws SDKException, KeyException{
        ByteArrayOutputStream keyInfo=new ByteArrayOutputStream();
        keyInfo.write(0);
        keyInfo.write(keyFlag);

        throwErrIfRespCodeNotSuccessKey(translate(cmdKeyFlag,keyInfo.toByteArray()));

    }

    /**
     * One-byte payload of 1 on cmdKeyFlag, with no flag value after it.
     */
    @Override
    public void resetKeyFlag() throws SDKException,KeyException{
        ByteArrayOutputStream keyInfo=new ByteArrayOutputStream();
        keyInfo.write(1);
        throwErrIfRespCodeNotSuccessKey(translate(cmdKeyFlag,keyInfo.toByteArray()));
    }

}
