/*
 * Presents MIFARE DESFire commands as a lazily created singleton. Each method hands its arguments
 * in the same order to the matching VfcMifareNative call and returns that call's int or byte array
 * unchanged. No state is kept in this class beyond the singleton itself. init is the one method
 * with more than a single call: it sets up the NFC card layer with 0x01, then runs
 * MifareCommonInit.
 */
package com.solralio.smartpos.mifaredesfire;

import com.solralio.exception.SDKException;
import com.solralio.jni.vfc.VfcMifareNative;
import com.solralio.smartpos.api.card.contracless.mifaredesfire.IMifareDesfire;
import com.solralio.smartpos.card.nfc.NfcCardImpl;

public class MifareDesfireCard implements IMifareDesfire {

    private static volatile MifareDesfireCard instance;

    /**
     * Double-checked locking over the volatile field gives one shared instance.
     */
    public static MifareDesfireCard getInstance(){
        if (instance == null) {
            synchronized (MifareDesfireCard.class) {
                if (instance == null) {
                    instance = new MifareDesfireCard();
                }
            }
        }

        return instance;
    }

    @Override
    public boolean init() throws SDKException {
        // The NFC card layer is set up before the MIFARE common init, and neither result is
        // checked.
        NfcCardImpl.getInstance().init((byte)0x01);

        VfcMifareNative.getInstance().MifareCommonInit();

        // true is returned whatever those calls report; a failure shows only if one of them
        // throws.
        return true;
    }

    @Override
    public int authenticate(short appId, byte[] keyData, short keyId, byte keyGroup, byte[] iv, byte cmd) {
        // authenticate, authenticateAES and authenticateISO take the same six parameters and
        // differ only in the native routine they call, so the caller picks the scheme by picking
        // the method.
        return VfcMifareNative.getInstance().MifareMfdfAuthenticate(appId, keyData, keyId, keyGroup, iv, cmd);
    }

    @Override
    public int authenticateAES(short appId, byte[] keyData, short keyId, byte keyGroup, byte[] iv, byte cmd) {
        return VfcMifareNative.getInstance().MifareMfdfAuthenticateAES(appId, keyData, keyId, keyGroup, iv, cmd);
    }

    @Override
    public int authenticateISO(short appId, byte[] keyData, short keyId, byte keyGroup, byte[] iv, byte cmd) {
        return VfcMifareNative.getInstance().MifareMfdfAuthenticateISO(appId, keyData, keyId, keyGroup, iv, cmd);
    }

    @Override
    public int changeKey(short appId, byte[] keyId, short keyGroup, byte[] info, short keyPosition, short keyLength, byte keyType, byte[] keyGroupData, byte keyData) {
        // keyId is a byte array here, unlike the short keyId of the authenticate methods, and
        // keyGroup is a short; all nine values reach the native call as given.
        return VfcMifareNative.getInstance().MifareMfdfChangeKey(appId, keyId, keyGroup, info, keyPosition,
                keyLength, keyType, keyGroupData, keyData);
    }

    @Override
    public int changeKeySettings(byte settings) {
        return VfcMifareNative.getInstance().MifareMfdfChangeKeySettings(settings);
    }

    @Override
    public byte[] getKeySettings() {
        // This class does not copy, parse or check the returned array, so its layout and any null
        // come straight from the native call.
        return VfcMifareNative.getInstance().MifareMfdfGetKeySettings();
    }

    @Override
    public byte[] getKeyVersion(byte versionIndex) {
        return VfcMifareNative.getInstance().MifareMfdfGetKeyVersion(versionIndex);
    }

    @Override
    public int createApplication(byte aid1, byte[] aid2, byte aid3, byte group, byte[] name1, byte[] name2, byte scope) {
        // The id arrives as aid1, aid2 and aid3 and is passed on in those parts, with no joining
        // or length check here.
        return VfcMifareNative.getInstance().MifareMfdfCreateApplication(aid1, aid2, aid3, group, name1, name2, scope);
    }

    @Override
    public int deleteApplication(byte[] appId) {
        // deleteApplication and selectApplication take the id as one array, not in
        // createApplication's three parts.
        return VfcMifareNative.getInstance().MifareMfdfDeleteApplication(appId);
    }

    @Override
    public int formatPICC() {
        return VfcMifareNative.getInstance().MifareMfdfFormatPICC();
    }

    @Override
    public byte[] freeMem() {
        return VfcMifareNative.getInstance().MifareMfdfFreeMem();
    }

    @Override
    public byte[] getApplicationIDs() {
        return VfcMifareNative.getInstance().MifareMfdfGetApplicationIDs();
    }

    @Override
    public byte[] getCardUID() {
        return VfcMifareNative.getInstance().MifareMfdfGetCardUID();
    }

    @Override
    public byte[] getDFNames(byte tag) {
        return VfcMifareNative.getInstance().MifareMfdfGetDFNames(tag);
    }

    @Override
    public byte[] getVersion() {
        return VfcMifareNative.getInstance().MifareMfdfGetVersion();
    }

    @Override
    public int selectApplication(byte[] id) {
        return VfcMifareNative.getInstance().MifareMfdfSelectApplication(id);
    }

    @Override
    public int setConfiguration(byte tag, byte[] id, byte config) {
        return VfcMifareNative.getInstance().MifareMfdfSetConfiguration(tag, id, config);
    }

    @Override
    public int changeFileSettings(byte fileId, byte encryption, byte canChange, byte[] accessRights) {
        return VfcMifareNative.getInstance().MifareMfdfChangeFileSettings(fileId, encryption, canChange, accessRights);
    }

    @Override
    public int createBackupDataFile(byte fileId, byte option, byte[] isoFileId, byte commMode,
                                    byte[] accessRights, byte[] fileSize) {
        // Backup and standard data files take the same six arguments; fileSize stays a byte array,
        // so its byte order is the caller's to supply.
        return VfcMifareNative.getInstance().MifareMfdfCreateBackupDataFile(fileId, option, isoFileId,
                commMode, accessRights, fileSize);
    }

    @Override
    public int createCyclicRecordFile(byte fileId, byte option, byte[] isoFileId, byte commMode,
                                      byte[] accessRights, byte[] recordSize, byte[] maxRecords) {
        // Cyclic and linear record files take identical arguments and differ only in the native
        // routine reached.
        return VfcMifareNative.getInstance().MifareMfdfCreateCyclicRecordFile(fileId, option, isoFileId,
                commMode, accessRights, recordSize, maxRecords);
    }

    @Override
    public int createLinearRecordFile(byte fileId, byte option, byte[] isoFileId, byte commMode,
                                      byte[] accessRights, byte[] recordSize, byte[] maxRecords) {
        return VfcMifareNative.getInstance().MifareMfdfCreateLinearRecordFile(fileId, option, isoFileId,
                commMode, accessRights, recordSize, maxRecords);
    }

    @Override
    public int createStdDataFile(byte fileId, byte option, byte[] isoFileId, byte commMode, byte[] accessRights, byte[] fileSize) {
        return VfcMifareNative.getInstance().MifareMfdfCreateStdDataFile(fileId, option, isoFileId, commMode, accessRights, fileSize);
    }

    @Override
    public int createValueFile(byte fileId, byte commMode, byte[] accessRights, byte[] lowerLimit, byte[] upperLimit,
                               byte[] value, byte limitedCreditEnabled) {
        // Value files have no option or isoFileId argument; the limits and the initial value are
        // byte arrays and are not compared with each other here.
        return VfcMifareNative.getInstance().MifareMfdfCreateValueFile(fileId, commMode, accessRights, lowerLimit, upperLimit,
                value, limitedCreditEnabled);
    }

    @Override
    public int deleteFile(byte fileId) {
        return VfcMifareNative.getInstance().MifareMfdfDeleteFile(fileId);
    }

    @Override
    public byte[] getFileIDs() {
        return VfcMifareNative.getInstance().MifareMfdfGetFileIDs();
    }

    @Override
    public byte[] getFileSettings(byte fileId) {
        return VfcMifareNative.getInstance().MifareMfdfGetFileSettings(fileId);
    }

    @Override
    public byte[] getISOFileIDs() {
        return VfcMifareNative.getInstance().MifareMfdfGetISOFileIDs();
    }

    @Override
    public int abortTransaction() {
        // Nothing here checks that a change is pending before abortTransaction or
        // commitTransaction; the native result is all the caller gets.
        return VfcMifareNative.getInstance().MifareMfdfAbortTransaction();
    }

    @Override
    public int clearRecordFile(byte fileId) {
        return VfcMifareNative.getInstance().MifareMfdfClearRecordFile(fileId);
    }

    @Override
    public int commitTransaction() {
        return VfcMifareNative.getInstance().MifareMfdfCommitTransaction();
    }

    @Override
    public int credit(byte fileId, byte commMode, byte[] value) {
        // credit, debit and limitedCredit share the fileId, commMode and value arguments; the
        // amount stays a byte array, and no sign or range check is made here.
        return VfcMifareNative.getInstance().MifareMfdfCredit(fileId, commMode, value);
    }

    @Override
    public int debit(byte fileId, byte commMode, byte[] value) {
        return VfcMifareNative.getInstance().MifareMfdfDebit(fileId, commMode, value);
    }

    @Override
    public byte[] getValue(byte fileId, byte commMode) {
        return VfcMifareNative.getInstance().MifareMfdfGetValue(fileId, commMode);
    }

    @Override
    public int limitedCredit(byte fileId, byte commMode, byte[] value) {
        return VfcMifareNative.getInstance().MifareMfdfLimitedCredit(fileId, commMode, value);
    }

    @Override
    public byte[] readData(byte fileId, byte commMode, int offset, int length) {
        // offset and length are ints passed as is, so negative or oversized values are not caught
        // here.
        return VfcMifareNative.getInstance().MifareMfdfReadData(fileId, commMode, offset, length);
    }

    @Override
    public byte[] readRecords(byte fileId, byte commMode, int offset, int count, int recordSize) {
        // readRecords adds count and recordSize; the returned byte array is not split into records
        // here.
        return VfcMifareNative.getInstance().MifareMfdfReadRecords(fileId, commMode, offset, count, recordSize);
    }

    @Override
    public int writeData(byte fileId, byte commMode, int offset, byte[] data, int length) {
        // length travels beside data and is not compared with data.length here.
        return VfcMifareNative.getInstance().MifareMfdfWriteData(fileId, commMode, offset, data, length);
    }

    @Override
    public int writeRecord(byte fileId, byte commMode, int offset, byte[] data, int length) {
        return VfcMifareNative.getInstance().MifareMfdfWriteRecord(fileId, commMode, offset, data, length);
    }

    @Override
    public int appendRecord(byte length , byte[] data, byte fileId) {
        // The argument order differs from writeRecord: length first as a byte, then data, then
        // fileId last.
        return VfcMifareNative.getInstance().MifareMfdIsoAppendRecord(length, data, fileId);
    }

    @Override
    public int isoAuthenticate(byte[] key, short keyGroup, byte keyData, byte status) {
        return VfcMifareNative.getInstance().MifareMfdIsoAuthenticate(key, keyGroup, keyData, status);
    }

    @Override
    public byte[] isoGetChallenge(byte[] iv, short keyGroup, byte keyData) {
        return VfcMifareNative.getInstance().MifareMfdIsoGetChallenge(iv, keyGroup, keyData);
    }

    @Override
    public byte[] isoReadBinary(short file, byte offsetHigh, byte offsetMid, byte offset) {
        // The read position comes as three separate bytes, offsetHigh, offsetMid and offset,
        // forwarded without being combined.
        return VfcMifareNative.getInstance().MifareMfdfIsoReadBinary(file, offsetHigh, offsetMid, offset);
    }

    @Override
    public byte[] isoReadRecords(short file, byte recordNumber, byte recordIndex, byte le, byte option) {
        return VfcMifareNative.getInstance().MifareMfdfIsoReadRecords(file, recordNumber, recordIndex, le, option);
    }

    @Override
    public byte[] isoSelectFile(byte P1, byte offsetHigh, byte[] offsetMid, byte[] offset) {
        // Here offsetMid and offset are byte arrays, while P1 and offsetHigh are single bytes.
        return VfcMifareNative.getInstance().MifareMfdfIsoSelectFile(P1, offsetHigh, offsetMid, offset);
    }

    @Override
    public byte isoUpdateBinary(byte currentPage, byte status, byte[] data, byte length) {
        // Returns a single byte rather than the int or array used elsewhere in this class.
        return VfcMifareNative.getInstance().MifareMfdfIsoUpdateBinary(currentPage, status, data, length);
    }
}
