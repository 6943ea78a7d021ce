package com.solralio.jni.vfc;

/**
 * Stand-in for the terminal's native contactless-card library (Mifare Classic, Plus, Ultralight,
 * NTAG, ICODE, DESFire; not part of the SDK). It talks to no card: each call is recorded and
 * answers success (0) or what the test set with setResult, and a call that hands back bytes hands
 * back what was set with setOutput, else an empty array.
 */
public class VfcMifareNative extends NativeStandIn {

    private static final VfcMifareNative INSTANCE = new VfcMifareNative();

    public static VfcMifareNative getInstance() {
        return INSTANCE;
    }

    public int MifareCommonInit() {
        record("MifareCommonInit");
        return result("MifareCommonInit");
    }

    public int MifareClassicAuthenticate(byte a0, byte a1, byte[] a2, byte[] a3, byte a4) {
        record("MifareClassicAuthenticate", a0, a1, a2, a3, a4);
        return result("MifareClassicAuthenticate");
    }

    public byte[] MifareClassicRead(byte a0) {
        record("MifareClassicRead", a0);
        return output("MifareClassicRead");
    }

    public int MifareClassicWrite(byte a0, byte[] a1) {
        record("MifareClassicWrite", a0, a1);
        return result("MifareClassicWrite");
    }

    public int MifareClassicIncrement(byte a0, byte[] a1) {
        record("MifareClassicIncrement", a0, a1);
        return result("MifareClassicIncrement");
    }

    public int MifareClassicDecrement(byte a0, byte[] a1) {
        record("MifareClassicDecrement", a0, a1);
        return result("MifareClassicDecrement");
    }

    public int MifareClassicTransfer(byte a0) {
        record("MifareClassicTransfer", a0);
        return result("MifareClassicTransfer");
    }

    public int MifareClassicRestore(byte a0) {
        record("MifareClassicRestore", a0);
        return result("MifareClassicRestore");
    }

    public byte[][] MifarePlusAuthenticate(byte a0, byte a1, byte a2, short a3, byte[] a4, byte[] a5, byte[] a6) {
        record("MifarePlusAuthenticate", a0, a1, a2, a3, a4, a5, a6);
        return new byte[][]{output("MifarePlusAuthenticate"), output("MifarePlusAuthenticate"), output("MifarePlusAuthenticate")};
    }

    public int MifarePlusWritePerso(byte a0, short a1, byte[] a2) {
        record("MifarePlusWritePerso", a0, a1, a2);
        return result("MifarePlusWritePerso");
    }

    public int MifarePlusCommitPerso(byte a0) {
        record("MifarePlusCommitPerso", a0);
        return result("MifarePlusCommitPerso");
    }

    public byte[] MifarePlusRead(byte a0, byte a1, byte a2, short a3, byte a4) {
        record("MifarePlusRead", a0, a1, a2, a3, a4);
        return output("MifarePlusRead");
    }

    public int MifarePlusWrite(byte a0, byte a1, byte a2, short a3, byte a4, byte[] a5) {
        record("MifarePlusWrite", a0, a1, a2, a3, a4, a5);
        return result("MifarePlusWrite");
    }

    public int MifarePlusIncrement(byte a0, short a1, byte[] a2) {
        record("MifarePlusIncrement", a0, a1, a2);
        return result("MifarePlusIncrement");
    }

    public int MifarePlusDecrement(byte a0, short a1, byte[] a2) {
        record("MifarePlusDecrement", a0, a1, a2);
        return result("MifarePlusDecrement");
    }

    public int MifarePlusTransfer(byte a0, short a1) {
        record("MifarePlusTransfer", a0, a1);
        return result("MifarePlusTransfer");
    }

    public int MifareMfulCompatibilityWrite(byte a0, byte[] a1) {
        record("MifareMfulCompatibilityWrite", a0, a1);
        return result("MifareMfulCompatibilityWrite");
    }

    public byte[] MifareMfulRead(byte a0) {
        record("MifareMfulRead", a0);
        return output("MifareMfulRead");
    }

    public int MifareMfulWrite(byte a0, byte[] a1) {
        record("MifareMfulWrite", a0, a1);
        return result("MifareMfulWrite");
    }

    public byte MifareMfulChkTearingEvent(byte a0) {
        record("MifareMfulChkTearingEvent", a0);
        return (byte) result("MifareMfulChkTearingEvent");
    }

    public byte[] MifareMfulFastRead(byte a0, byte a1) {
        record("MifareMfulFastRead", a0, a1);
        return output("MifareMfulFastRead");
    }

    public int MifareMfulIncrCnt(byte a0, byte[] a1) {
        record("MifareMfulIncrCnt", a0, a1);
        return result("MifareMfulIncrCnt");
    }

    public byte[] MifareMfulPwdAuth(byte[] a0) {
        record("MifareMfulPwdAuth", a0);
        return output("MifareMfulPwdAuth");
    }

    public byte[] MifareMfulReadCnt(byte a0) {
        record("MifareMfulReadCnt", a0);
        return output("MifareMfulReadCnt");
    }

    public byte[] MifareMfulReadSign(byte a0) {
        record("MifareMfulReadSign", a0);
        return output("MifareMfulReadSign");
    }

    public byte[] MifareMfulGetVersion() {
        record("MifareMfulGetVersion");
        return output("MifareMfulGetVersion");
    }

    public byte MifareMfulVirtualCardSelect(byte[] a0, byte a1) {
        record("MifareMfulVirtualCardSelect", a0, a1);
        return (byte) result("MifareMfulVirtualCardSelect");
    }

    public int MifareMfulLockSign(byte a0) {
        record("MifareMfulLockSign", a0);
        return result("MifareMfulLockSign");
    }

    public int MifareMfulWriteSign(byte a0, byte[] a1) {
        record("MifareMfulWriteSign", a0, a1);
        return result("MifareMfulWriteSign");
    }

    public byte[] NtagGetVersion() {
        record("NtagGetVersion");
        return output("NtagGetVersion");
    }

    public byte[] NtagRead(byte a0) {
        record("NtagRead", a0);
        return output("NtagRead");
    }

    public byte[] NtagFastRead(byte a0, byte a1) {
        record("NtagFastRead", a0, a1);
        return output("NtagFastRead");
    }

    public int NtagWrite(byte a0, byte[] a1) {
        record("NtagWrite", a0, a1);
        return result("NtagWrite");
    }

    public int NtagCompatibiliyWrite(byte a0, byte[] a1) {
        record("NtagCompatibiliyWrite", a0, a1);
        return result("NtagCompatibiliyWrite");
    }

    public byte[] NtagReadCnt() {
        record("NtagReadCnt");
        return output("NtagReadCnt");
    }

    public int NtagPwdAuth(byte[] a0) {
        record("NtagPwdAuth", a0);
        return result("NtagPwdAuth");
    }

    public byte[] NtagReadSig() {
        record("NtagReadSig");
        return output("NtagReadSig");
    }

    public int MifareIcodeInitialize(byte a0, byte a1) {
        record("MifareIcodeInitialize", a0, a1);
        return result("MifareIcodeInitialize");
    }

    public int MifareIcodeDeinitialize(byte a0) {
        record("MifareIcodeDeinitialize", a0);
        return result("MifareIcodeDeinitialize");
    }

    public byte[] MifareIcodeInventory(byte a0, byte a1, byte[] a2, byte a3) {
        record("MifareIcodeInventory", a0, a1, a2, a3);
        return output("MifareIcodeInventory");
    }

    public int MifareIcodeSendStayQuiet(byte[] a0) {
        record("MifareIcodeSendStayQuiet", a0);
        return result("MifareIcodeSendStayQuiet");
    }

    public int MifareIcodeSelectPicc(byte[] a0) {
        record("MifareIcodeSelectPicc", a0);
        return result("MifareIcodeSelectPicc");
    }

    public byte[] MifareIcodeGetPiccSystemInformation(byte[] a0) {
        record("MifareIcodeGetPiccSystemInformation", a0);
        return output("MifareIcodeGetPiccSystemInformation");
    }

    public byte[] MifareIcodeReadSingleBlock(byte[] a0) {
        record("MifareIcodeReadSingleBlock", a0);
        return output("MifareIcodeReadSingleBlock");
    }

    public byte[] MifareIcodeReadMultipleBlocks(byte[] a0, byte a1, byte a2) {
        record("MifareIcodeReadMultipleBlocks", a0, a1, a2);
        return output("MifareIcodeReadMultipleBlocks");
    }

    public int MifareIcodeWriteSingleBlock(byte[] a0, byte a1, byte[] a2) {
        record("MifareIcodeWriteSingleBlock", a0, a1, a2);
        return result("MifareIcodeWriteSingleBlock");
    }

    public int MifareMfdfAuthenticate(short a0, byte[] a1, short a2, byte a3, byte[] a4, byte a5) {
        record("MifareMfdfAuthenticate", a0, a1, a2, a3, a4, a5);
        return result("MifareMfdfAuthenticate");
    }

    public int MifareMfdfChangeKey(short a0, byte[] a1, short a2, byte[] a3, short a4, short a5, byte a6, byte[] a7, byte a8) {
        record("MifareMfdfChangeKey", a0, a1, a2, a3, a4, a5, a6, a7, a8);
        return result("MifareMfdfChangeKey");
    }

    public int MifareMfdfChangeKeySettings(byte a0) {
        record("MifareMfdfChangeKeySettings", a0);
        return result("MifareMfdfChangeKeySettings");
    }

    public byte[] MifareMfdfGetKeySettings() {
        record("MifareMfdfGetKeySettings");
        return output("MifareMfdfGetKeySettings");
    }

    public byte[] MifareMfdfGetKeyVersion(byte a0) {
        record("MifareMfdfGetKeyVersion", a0);
        return output("MifareMfdfGetKeyVersion");
    }

    public int MifareMfdfCreateApplication(byte a0, byte[] a1, byte a2, byte a3, byte[] a4, byte[] a5, byte a6) {
        record("MifareMfdfCreateApplication", a0, a1, a2, a3, a4, a5, a6);
        return result("MifareMfdfCreateApplication");
    }

    public int MifareMfdfDeleteApplication(byte[] a0) {
        record("MifareMfdfDeleteApplication", a0);
        return result("MifareMfdfDeleteApplication");
    }

    public int MifareMfdfFormatPICC() {
        record("MifareMfdfFormatPICC");
        return result("MifareMfdfFormatPICC");
    }

    public byte[] MifareMfdfFreeMem() {
        record("MifareMfdfFreeMem");
        return output("MifareMfdfFreeMem");
    }

    public byte[] MifareMfdfGetApplicationIDs() {
        record("MifareMfdfGetApplicationIDs");
        return output("MifareMfdfGetApplicationIDs");
    }

    public byte[] MifareMfdfGetCardUID() {
        record("MifareMfdfGetCardUID");
        return output("MifareMfdfGetCardUID");
    }

    public byte[] MifareMfdfGetDFNames(byte a0) {
        record("MifareMfdfGetDFNames", a0);
        return output("MifareMfdfGetDFNames");
    }

    public byte[] MifareMfdfGetVersion() {
        record("MifareMfdfGetVersion");
        return output("MifareMfdfGetVersion");
    }

    public int MifareMfdfSelectApplication(byte[] a0) {
        record("MifareMfdfSelectApplication", a0);
        return result("MifareMfdfSelectApplication");
    }

    public int MifareMfdfSetConfiguration(byte a0, byte[] a1, byte a2) {
        record("MifareMfdfSetConfiguration", a0, a1, a2);
        return result("MifareMfdfSetConfiguration");
    }

    public int MifareMfdfChangeFileSettings(byte a0, byte a1, byte a2, byte[] a3) {
        record("MifareMfdfChangeFileSettings", a0, a1, a2, a3);
        return result("MifareMfdfChangeFileSettings");
    }

    public int MifareMfdfCreateBackupDataFile(byte a0, byte a1, byte[] a2, byte a3, byte[] a4, byte[] a5) {
        record("MifareMfdfCreateBackupDataFile", a0, a1, a2, a3, a4, a5);
        return result("MifareMfdfCreateBackupDataFile");
    }

    public int MifareMfdfCreateCyclicRecordFile(byte a0, byte a1, byte[] a2, byte a3, byte[] a4, byte[] a5, byte[] a6) {
        record("MifareMfdfCreateCyclicRecordFile", a0, a1, a2, a3, a4, a5, a6);
        return result("MifareMfdfCreateCyclicRecordFile");
    }

    public int MifareMfdfCreateLinearRecordFile(byte a0, byte a1, byte[] a2, byte a3, byte[] a4, byte[] a5, byte[] a6) {
        record("MifareMfdfCreateLinearRecordFile", a0, a1, a2, a3, a4, a5, a6);
        return result("MifareMfdfCreateLinearRecordFile");
    }

    public int MifareMfdfCreateStdDataFile(byte a0, byte a1, byte[] a2, byte a3, byte[] a4, byte[] a5) {
        record("MifareMfdfCreateStdDataFile", a0, a1, a2, a3, a4, a5);
        return result("MifareMfdfCreateStdDataFile");
    }

    public int MifareMfdfCreateValueFile(byte a0, byte a1, byte[] a2, byte[] a3, byte[] a4, byte[] a5, byte a6) {
        record("MifareMfdfCreateValueFile", a0, a1, a2, a3, a4, a5, a6);
        return result("MifareMfdfCreateValueFile");
    }

    public int MifareMfdfDeleteFile(byte a0) {
        record("MifareMfdfDeleteFile", a0);
        return result("MifareMfdfDeleteFile");
    }

    public byte[] MifareMfdfGetFileIDs() {
        record("MifareMfdfGetFileIDs");
        return output("MifareMfdfGetFileIDs");
    }

    public byte[] MifareMfdfGetFileSettings(byte a0) {
        record("MifareMfdfGetFileSettings", a0);
        return output("MifareMfdfGetFileSettings");
    }

    public byte[] MifareMfdfGetISOFileIDs() {
        record("MifareMfdfGetISOFileIDs");
        return output("MifareMfdfGetISOFileIDs");
    }

    public int MifareMfdfAbortTransaction() {
        record("MifareMfdfAbortTransaction");
        return result("MifareMfdfAbortTransaction");
    }

    public int MifareMfdfClearRecordFile(byte a0) {
        record("MifareMfdfClearRecordFile", a0);
        return result("MifareMfdfClearRecordFile");
    }

    public int MifareMfdfCommitTransaction() {
        record("MifareMfdfCommitTransaction");
        return result("MifareMfdfCommitTransaction");
    }

    public int MifareMfdfCredit(byte a0, byte a1, byte[] a2) {
        record("MifareMfdfCredit", a0, a1, a2);
        return result("MifareMfdfCredit");
    }

    public int MifareMfdfDebit(byte a0, byte a1, byte[] a2) {
        record("MifareMfdfDebit", a0, a1, a2);
        return result("MifareMfdfDebit");
    }

    public byte[] MifareMfdfGetValue(byte a0, byte a1) {
        record("MifareMfdfGetValue", a0, a1);
        return output("MifareMfdfGetValue");
    }

    public int MifareMfdfLimitedCredit(byte a0, byte a1, byte[] a2) {
        record("MifareMfdfLimitedCredit", a0, a1, a2);
        return result("MifareMfdfLimitedCredit");
    }

    public byte[] MifareMfdfReadData(byte a0, byte a1, int a2, int a3) {
        record("MifareMfdfReadData", a0, a1, a2, a3);
        return output("MifareMfdfReadData");
    }

    public byte[] MifareMfdfReadRecords(byte a0, byte a1, int a2, int a3, int a4) {
        record("MifareMfdfReadRecords", a0, a1, a2, a3, a4);
        return output("MifareMfdfReadRecords");
    }

    public int MifareMfdfWriteData(byte a0, byte a1, int a2, byte[] a3, int a4) {
        record("MifareMfdfWriteData", a0, a1, a2, a3, a4);
        return result("MifareMfdfWriteData");
    }

    public int MifareMfdfWriteRecord(byte a0, byte a1, int a2, byte[] a3, int a4) {
        record("MifareMfdfWriteRecord", a0, a1, a2, a3, a4);
        return result("MifareMfdfWriteRecord");
    }

    public int MifareMfdIsoAppendRecord(byte a0, byte[] a1, byte a2) {
        record("MifareMfdIsoAppendRecord", a0, a1, a2);
        return result("MifareMfdIsoAppendRecord");
    }

    public int MifareMfdIsoAuthenticate(byte[] a0, short a1, byte a2, byte a3) {
        record("MifareMfdIsoAuthenticate", a0, a1, a2, a3);
        return result("MifareMfdIsoAuthenticate");
    }

    public byte[] MifareMfdIsoGetChallenge(byte[] a0, short a1, byte a2) {
        record("MifareMfdIsoGetChallenge", a0, a1, a2);
        return output("MifareMfdIsoGetChallenge");
    }

    public byte[] MifareMfdfIsoReadBinary(short a0, byte a1, byte a2, byte a3) {
        record("MifareMfdfIsoReadBinary", a0, a1, a2, a3);
        return output("MifareMfdfIsoReadBinary");
    }

    public byte[] MifareMfdfIsoReadRecords(short a0, byte a1, byte a2, byte a3, byte a4) {
        record("MifareMfdfIsoReadRecords", a0, a1, a2, a3, a4);
        return output("MifareMfdfIsoReadRecords");
    }

    public byte[] MifareMfdfIsoSelectFile(byte a0, byte a1, byte[] a2, byte[] a3) {
        record("MifareMfdfIsoSelectFile", a0, a1, a2, a3);
        return output("MifareMfdfIsoSelectFile");
    }

    public byte MifareMfdfIsoUpdateBinary(byte a0, byte a1, byte[] a2, byte a3) {
        record("MifareMfdfIsoUpdateBinary", a0, a1, a2, a3);
        return (byte) result("MifareMfdfIsoUpdateBinary");
    }

    public int MifareMfdfAuthenticateAES(short a0, byte[] a1, short a2, byte a3, byte[] a4, byte a5) {
        record("MifareMfdfAuthenticateAES", a0, a1, a2, a3, a4, a5);
        return result("MifareMfdfAuthenticateAES");
    }

    public int MifareMfdfAuthenticateISO(short a0, byte[] a1, short a2, byte a3, byte[] a4, byte a5) {
        record("MifareMfdfAuthenticateISO", a0, a1, a2, a3, a4, a5);
        return result("MifareMfdfAuthenticateISO");
    }

    public int MifareMfulUlcAuthenticate(byte a0, byte[] a1) {
        record("MifareMfulUlcAuthenticate", a0, a1);
        return result("MifareMfulUlcAuthenticate");
    }
}
