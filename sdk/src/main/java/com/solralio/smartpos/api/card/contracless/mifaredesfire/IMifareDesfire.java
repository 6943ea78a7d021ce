package com.solralio.smartpos.api.card.contracless.mifaredesfire;

import com.solralio.exception.SDKException;

public interface IMifareDesfire {
    /**
     * Function Name:MFDESFireInit
     * @return true-Success, false-Failure
     */
    boolean init() throws SDKException;

    /**
     * Function Name:MFDESFireAuthentication
     * @param applicationID     Application directory ID.If you want to select the master PICC application, PCD must input 00 00 00
     * @param key               Key, 16~24 bytes
     * @param keyNumber         Key number
     * @param keyType           Key type: PCD_KEY_TYPE_AES128,PCD_KEY_TYPE_3K3DES...
     * @param rndA              RndA, 16 bytes
     * @param authenticateType  0:MFDF_AUTHENTICATE 0x0A,only des key can be used,not support aes key
     *                          1:MFDF_AUTHENTICATEISO 0x1A,only 3des aes key can be used
     *                          2:MFDF_AUTHENTICATEAES 0xAA,only aes key can be used
     * @return 0-Success, otherwise fail
     */
    int authenticate(short applicationID, byte[] key, short keyNumber, byte keyType, byte[] rndA, byte authenticateType);


    /**
     * Function Name:MFDESFireAuthenticateAES
     * @param applicationID     Application directory ID.If you want to select the master PICC application, PCD must input 00 00 00
     * @param key               Key, 16~24 bytes
     * @param keyNumber         Key number
     * @param keyType           Key type: PCD_KEY_TYPE_AES128,PCD_KEY_TYPE_3K3DES...
     * @param rndA              RndA, 16 bytes
     * @param authenticateType  0:MFDF_AUTHENTICATE 0x0A,only des key can be used,not support aes key
     *                          1:MFDF_AUTHENTICATEISO 0x1A,only 3des aes key can be used
     *                          2:MFDF_AUTHENTICATEAES 0xAA,only aes key can be used
     * @return 0-Success, otherwise fail
     */
    int authenticateAES(short applicationID, byte[] key, short keyNumber, byte keyType, byte[] rndA, byte authenticateType);


    /**
     * Function Name:authenticateISO
     * @param applicationID     Application directory ID.If you want to select the master PICC application, PCD must input 00 00 00
     * @param key               Key, 16~24 bytes
     * @param keyNumber         Key number
     * @param keyType           Key type: PCD_KEY_TYPE_AES128,PCD_KEY_TYPE_3K3DES...
     * @param rndA              RndA, 16 bytes
     * @param authenticateType  0:MFDF_AUTHENTICATE 0x0A,only des key can be used,not support aes key
     *                          1:MFDF_AUTHENTICATEISO 0x1A,only 3des aes key can be used
     *                          2:MFDF_AUTHENTICATEAES 0xAA,only aes key can be used
     * @return 0-Success, otherwise fail
     */
    int authenticateISO(short applicationID, byte[] key, short keyNumber, byte keyType, byte[] rndA, byte authenticateType);


    /**
     * Function Name: MFDESFireChangeKey
     * @param applicationID     Application directory ID.If you want to select the master PICC application, PCD must input 00 00 00
     * @param oldKey            Old key, 16~24 bytes
     * @param oldKeyType        Old Key type: PCD_KEY_TYPE_AES128,PCD_KEY_TYPE_3K3DES...
     * @param newKey            New Key, 16~24 bytes
     * @param newKeyType        New Key type: PCD_KEY_TYPE_AES128,PCD_KEY_TYPE_3K3DES...
     * @param keysetting        0x01 for DES/3DES/AES
     * @param functionID        0x04 for ISO DF Name, 0x08 for ISO FileID
     * @param rndA              RndA, 16 bytes
     * @param communicationMode 0x00 for plain, 0x01 for MAC, 0x03 for Encrypted
     * @return 0-Success, other-Failure
     */
    int changeKey(short applicationID, byte[] oldKey, short oldKeyType, byte[] newKey, short newKeyType, short keysetting, byte functionID, byte[] rndA, byte communicationMode);


    /**
     * Function Name: MFDESFireChangeKeySettings
     * @param keySettings Key Settings
     * @return 0-Success, other-Failure
     */
    int changeKeySettings(byte keySettings);



    /**
     * Function Name:MFDESFireGetKeySettings
     * @return Key Settings and Max Key number:
     *          bit7-Selected App's Key Settings 1 has the following definition:
     *          Bit7-AES mode; Bit6-ISO DF File ID; Bit5-ISO Df name;
     *          Bit4-Config Changeable bit; Bit3-Free create/delete Dir bit;
     *          Bit2-Free get Key Setting bit; Bit1-Free change key bit;
     *          Bit0-Select Root.
     */
    byte[] getKeySettings();


    /**
     * Function Name:MFDESFireGetKeyVersion
     * @param keyNumber Key number
     * @return Key Version value
     */
    byte[] getKeyVersion(byte keyNumber);

    //create and delete application directory
    /**
     * Function Name:MFDESFireCreateApplication
     * @param applicationID         Application directory ID
     * @param applicationKeySettings:  Application Key Settings:
     *                                  bit7-Application Key Settings 1 has the following definition:
     *                                  Bit7-AES mode; Bit6-ISO DF File ID; Bit5-ISO Df name;
     *                                  Bit4-Config Changeable bit; Bit3-Free create/delete Dir bit;
     *                                  Bit2-Free get Key Setting bit; Bit1-Free change key bit;
     *                                  Bit0-Select Root.

     *                                  Bit3-Change Master key;
     *                                  Bit2-Set configuration;
     *                                  Bit1-Create and delete file;
     *                                  Bit0-Get key settings.
     * @param maxKeyNumber          Maximum Key number
     * @param isoFileDFSetting      Calculate the ISO file number and whether the ISO DF name exists:
     *                              CreationCommands:
     *                              MFDF_ISO_FILE_INFO_NOT_AVAILABLE:ISO file number and DF Name file not exists.
     *                              MFDF_ISO_FILE_ID_AVAILABLE:ISO file number exists.
     *                              MFDF_ISO_DF_NAME_AVAILABLE: ISO file number and DF Name exist.
     * @param ISOFileNumber         ISO file number correspond to isoFileDFSetting.
     * @param ISODFName             ISO DF name correspond to isoFileDFSetting.
     * @param keyType               Key type: PCD_KEY_TYPE_AES128,PCD_KEY_TYPE_3K3DES...
     * @return 0-Success, other-Failure
     */
    int createApplication(byte applicationID, byte[] applicationKeySettings, byte maxKeyNumber, byte isoFileDFSetting, byte[] ISOFileNumber, byte[] ISODFName, byte keyType);


    /**
     * Function Name:MFDESFireDeleteApplication
     * @param applicationID Application directory ID
     * @return 0-Success, other-Failure
     */
    int deleteApplication(byte[] applicationID);

    //Format PICC and get PICC ID
    /**
     * Function Name:MFDESFireFormatPICC
     * @return 0-Success, other-Failure
     */
    int formatPICC();


    /**
     * Function Name:MFDESFireFreeMem
     * @return The PICC available memory:
     *                      Available memory is four valid bytes, the high byte is first.
     */
    byte[] freeMem();

    //get application directory ID and DF Name
    /**
     * Function Name:MFDESFireGetApplicationIDs
     * @return App ID:
     *              N* 3 bytes App ID
     */
    byte[] getApplicationIDs();


    /**
     * Function Name:MfDesfireGetCardUid
     * @return Card UID(spec: ISO14443-3)
     *              -Single size: 4 bytes UID
     *              -Double size: 7 bytes UID
     */
    byte[] getCardUID();


    /**
	 * Function Name:MFDESFireGetDFNames
	 * @param getDFNameOption 1:get DF Name of selected Application 
	 *                        0:get DF Name of all Applications
	 *                        (If double option = 1, no file need select in current application)
     * @return DF Names information:
     *              -User should prepare enough size of memory to store these data.
     *              -as less as 8 Bytes always recommended to be prepared.
     */
    byte[] getDFNames(byte getDFNameOption);


    /**
     * Function Name:MFDESFireGetVersion
     * @return version info
     */
    byte[] getVersion();


    /**
     * Function Name:MFDESFireSelectApplication
     * @param applicationID Application directory ID
     * @return 0-Success, other-Failure
     */
    int selectApplication(byte[] applicationID);

    //Set configuration
    /**
	 * Function Name:MFDESFireSetConfiguration
	 * @param option 0-disable/enable UID & File's length of data which is retrieved from  getVersion()</br>
	 *               1-disable/enable Formatting PICC</br>
	 *               2-set ATS of PICC</br>
	 * @param data   0-disable/enable UID & File's length:</br>
	 *				 &nbsp-0xff->enable UID and File's length;  0x10->enable UID, disable File's length;</br>
	 *				 &nbspfile's length = applicationIds.len*14 </br>
	 *               &nbsp-0x00->disable UID and File's length</br>
	 *               1-disable/enable Formatting PICC:</br>
	 *               &nbsp-0x00->disable Formatting</br>
	 *               &nbsp-0x01->enable Formatting </br>
	 *               2-set ATS of PICC:</br>
	 *               &nbsp-Example:0C FF FF FF FF FF 80 80</br>
	 * @param length Length, The length of the data parameter
     * @return 0-Success, other-Failure
     */
    int setConfiguration(byte option, byte[] data, byte length);

    //file setting and management
    /**
     * Function Name:MFDESFireChangeFileSettings
     * @param fileNumber       File number
     * @param communicationMode    Communication Mode: 
     *                          -0x00: plain
     *                          -0x01: MAC
     *                          -0x03: Encrypted
     * @param accessRights      Access Rights
     *                          -bit15~ bit12:Read authentication conditions
     *                          -bit11~ bit8:Write authentication conditions
     *                          -bit7~ bit4:Read and write authentication conditions
     *                          -bit3~ bit0:Modify file Settings authentication conditions
     * @param fileSettings      file Settings
     * @return 0-Success, other-failure
     */
    int changeFileSettings(byte fileNumber, byte communicationMode, byte accessRights, byte[] fileSettings);


    /**
     * Function Name:MFDESFireCreateBackupDataFile
     * @param fileNumber        File number
     * @param communicationMode Communication Mode:
     *                          -0x00: plain
     *                          -0x01: MAC
     *                          -0x03: Encrypted
     * @param accessRights      Access Rights, 2 bytes
     *                          -bit15~ bit12:Read authentication conditions
     *                          -bit11~ bit8:Write authentication conditions
     *                          -bit7~ bit4:Read and write authentication conditions
     *                          -bit3~ bit0:Modify file Settings authentication conditio
     * @param isoFileDFSetting  Calculate the ISO file number and whether the ISO DF name exists:
     *                          CreationCommands:
     *                          MFDF_ISO_FILE_INFO_NOT_AVAILABLE:ISO file number and DF Name file not exists.
     *                          MFDF_ISO_FILE_ID_AVAILABLE:ISO file number exists.
     *                          MFDF_ISO_DF_NAME_AVAILABLE: ISO file number and DF Name exist.
     * @param ISOFileNumber     ISO file number correspond to isoFileDFSetting.
     * @param ISODFName         ISO DF name correspond to isoFileDFSetting.
     * @return 0-Success, other failure
     */
    int createBackupDataFile(byte fileNumber, byte communicationMode, byte[] accessRights, byte isoFileDFSetting, byte[] ISOFileNumber, byte[] ISODFName);


    /**
	 * Function Name:MFDESFireCreateCyclicRecordFile
	 * @param fileNumber        File number
	 * @param communicationMode Communication Mode:
	 *                          -0x00: plain
	 *                          -0x01: MAC
	 *                          -0x03: Encrypted
	 * @param accessRights      Access Rights, 2 bytes
	 *                          -bit15~ bit12:Read authentication conditions
	 *                          -bit11~ bit8:Write authentication conditions
	 *                          -bit7~ bit4:Read and write authentication conditions
	 *                          -bit3~ bit0:Modify file Settings authentication conditions
	 * @param isoFileDFSetting  Calculate the ISO file number and whether the ISO DF name exists:
	 *                         CreationCommands:
	 *                         MFDF_ISO_FILE_INFO_NOT_AVAILABLE:ISO file number and DF Name file not exists.
	 *                         MFDF_ISO_FILE_ID_AVAILABLE:ISO file number exists.
	 *                         MFDF_ISO_DF_NAME_AVAILABLE: ISO file number and DF Name exist.
	 * @param ISOFileNumber     ISO file number correspond to isoFileDFSetting.
	 * @param ISODFName          ISO DF name correspond to isoFileDFSetting.
	 * @param dataSize          Max number of records, 4 bytes
	 * @return 0-Success, other-failure
     */
    int createCyclicRecordFile(byte fileNumber, byte communicationMode, byte[] accessRights, byte isoFileDFSetting, byte[] ISOFileNumber, byte[] ISODFName, byte[] dataSize);


    /**
     * Function Name:MFDESFireCreateLinearRecordFile
     * @param fileNumber        File number
     * @param communicationMode Communication Mode:
     *                          -0x00: plain
     *                          -0x01: MAC
     *                          -0x03: Encrypted
     * @param accessRights      Access Rights, 2 bytes
     *                          -bit15~ bit12:Read authentication conditions
     *                          -bit11~ bit8:Write authentication conditions
     *                          -bit7~ bit4:Read and write authentication conditions
     *                          -bit3~ bit0:Modify file Settings authentication conditions
     * @param isoFileDFSetting  Calculate the ISO file number and whether the ISO DF name exists:
     *                         CreationCommands:
     *                         MFDF_ISO_FILE_INFO_NOT_AVAILABLE:ISO file number and DF Name file not exists.
     *                         MFDF_ISO_FILE_ID_AVAILABLE:ISO file number exists.
     *                         MFDF_ISO_DF_NAME_AVAILABLE: ISO file number and DF Name exist.
     * @param ISOFileNumber      ISO file number correspond to isoFileDFSetting.
     * @param ISODFName          ISO DF name correspond to isoFileDFSetting.
     * @param dataSize          Max number of records, 4 bytes
     * @return 0-Success, other-failure
     */
    int createLinearRecordFile(byte fileNumber, byte communicationMode, byte[] accessRights, byte isoFileDFSetting, byte[] ISOFileNumber, byte[] ISODFName, byte[] dataSize);


    /**
     * Function Name:MFDESFireCreateStdDataFile
     * @param fileNumber        File number
     * @param communicationMode Communication Mode:
     *                          -0x00: plain
     *                          -0x01: MAC
     *                          -0x03: Encrypted
     * @param accessRights      Access Rights, 2 bytes
     *                          -bit15~ bit12:Read authentication conditions
     *                          -bit11~ bit8:Write authentication conditions
     *                          -bit7~ bit4:Read and write authentication conditions
     *                          -bit3~ bit0:Modify file Settings authentication conditions
     * @param isoFileDFSetting  Calculate the ISO file number and whether the ISO DF name exists:
     *                         CreationCommands:
     *                         MFDF_ISO_FILE_INFO_NOT_AVAILABLE:ISO file number and DF Name file not exists.
     *                         MFDF_ISO_FILE_ID_AVAILABLE:ISO file number exists.
     *                         MFDF_ISO_DF_NAME_AVAILABLE: ISO file number and DF Name exist.
     * @param ISOFileNumber     ISO file number correspond to isoFileDFSetting.
     * @param ISODFName          ISO DF name correspond to isoFileDFSetting.
     * @return 0-Success, other-failure
     */
    int createStdDataFile(byte fileNumber, byte communicationMode, byte[] accessRights, byte isoFileDFSetting, byte[] ISOFileNumber, byte[] ISODFName);


    /**
     * Function Name:MFDESFireCreateValueFile
     * @param fileNumber        File number
     * @param communicationMode Communication Mode:
     *                          -0x00: plain
     *                          -0x01: MAC
     *                          -0x03: Encrypted
     * @param accessRights      Access Rights, 2 bytes
     *                          -bit15~ bit12:Read authentication conditions
     *                          -bit11~ bit8:Write authentication conditions
     *                          -bit7~ bit4:Read and write authentication conditions
     *                          -bit3~ bit0:Modify file Settings authentication conditions
     * @param lowValue          minimum value, 4 bytes
     * @param upValue           maximum value, 4 bytes
     * @param currentValue      now value, 4 bytes
     * @param limitCreditEnable Limit Credit Enable, 1 byte
     *                          Bit0: Limit Credit open flag
     *                          Bit1: free getvalue command enable
     * @return 0-Success, other-failure
     */
    int createValueFile(byte fileNumber, byte communicationMode, byte[] accessRights, byte[] lowValue, byte[] upValue, byte[] currentValue, byte limitCreditEnable);


    /**
     * Function Name:MFDESFireDeleteFile
     * @param fileNumber File number
     * @return 0-Success, other-failure
     */
    int deleteFile(byte fileNumber);


    /**
     * Function Name:MFDESFireGetFileIDs
     * @return File IDs of current application
     */
    byte[] getFileIDs();


    /**
     * Function Name:MFDESFireGetFileSettings
     * @param fileNumber        File number
     * @return File type | Communication Mode | Access Rights | File size
     */
    byte[] getFileSettings(byte fileNumber);


    /**
     * Function Name:MFDESFireGetISOFileIDs
     * @return ISO file IDs
     */
    byte[] getISOFileIDs();

    //File operation
    /**
     * Function Name:MFDESFireAbortTransaction
     * @return 0-Success, other-failure
     */
    int abortTransaction();

    /**
     * Function Name:MFDESFireClearRecordFile
     * @param fileNumber File number
     * @return 0-Success, other-failure
     */
    int clearRecordFile(byte fileNumber);


    /**
     * Function Name:MFDESFireCommitTransaction
     * @return 0-Success, other-failure
     */
    int commitTransaction();

    /**
     * Function Name:MFDESFireCredit
     * @param fileNumber File ID
     * @param communicationMode Communication Mode
     *                          -0x00: plain
     *                          -0x01: MAC
     *                          -0x03: Encrypted
     * @param creditValue credit Value, 4bytes
     * @return 0-Success, other-failure
     */
    int credit(byte fileNumber,byte communicationMode,byte[] creditValue);


    /**
     * Function Name:MFDESFireDebit
     * @param fileNumber File ID
     * @param communicationMode Communication Mode
     *                          -0x00: plain
     *                          -0x01: MAC
     *                          -0x03: Encrypted
     * @param debitValue Debit Value, 4bytes
     * @return 0-Success, other-failure
     */
    int debit(byte fileNumber,byte communicationMode,byte[] debitValue);


    /**
     * Function Name:MFDESFireGetValue
     * @param fileNumber File ID
     * @param communicationMode Communication Mode
     *                          -0x00: plain
     *                          -0x01: MAC
     *                          -0x03: Encrypted
     * @return Value of value file, 5bytes<br>
     *         -0xff...(4bytes)
     */
    byte[] getValue(byte fileNumber,byte communicationMode);


    /**
     * Function Name:MFDESFireLimitedCredit
     * @param fileNumber File ID
     * @param communicationMode Communication Mode
     *                          -0x00: plain
     *                          -0x01: MAC
     *                          -0x03: Encrypted
     * @param limitCreditAmount Limit Credit Amount, 4bytes
     * @return 0-Success, other-failure
     */
    int limitedCredit(byte fileNumber,byte communicationMode,byte[] limitCreditAmount);


    /**
     * Function Name:MFDESFireReadData
     * @param fileNumber File ID
     * @param communicationMode Communication Mode
     *                          -0x00: plain
     *                          -0x01: MAC
     *                          -0x03: Encrypted
     * @param offset offset = offsetPtr[2]+ offsetPtr[1]*256+offsetPtr[0]*256*256
     * @param length length = bytesToRead[2]+ bytesToRead[1]*256+bytesToRead[0]*256*256
     * @return content of the file
     */
    byte[] readData(byte fileNumber,byte communicationMode,int offset,int length);


    /**
     * Function Name: MFDESFireReadRecords
     * @param fileNumber File ID
     * @param communicationMode Communication Mode
     *                          -0x00: plain
     *                          -0x01: MAC
     *                          -0x03: Encrypted
     * @param offset offset = offsetPtr[2]+ offsetPtr[1]*256+offsetPtr[0]*256*256
     * @param numberOfRecords length = numberOfRecordsPtr[2]+ numberOfRecordsPtr[1]*256+numberOfRecordsPtr[0]*256*256
     * @param recordSize recordSize = recordSizePtr[2]+ recordSizePtr[1]*256+recordSizePtr[0]*256*256
     * @return records
     */
    byte[] readRecords(byte fileNumber, byte communicationMode ,int offset, int numberOfRecords, int recordSize);


    /**
     * Function Name:MFDESFireWriteData
     * @param fileNumber File ID
     * @param communicationMode Communication Mode
     *                          -0x00: plain
     *                          -0x01: MAC
     *                          -0x03: Encrypted
     * @param offset offset = offsetPtr[2]+ offsetPtr[1]*256+offsetPtr[0]*256*256
     * @param data data of write
     * @param length length of write:length = lengthPtr[2]+ lengthPtr[1]*256+lengthPtr[0]*256*256
     * @return 0-Success, other-failure
     */
    int writeData(byte fileNumber,byte communicationMode,int offset,byte[] data,int length);


    /**
     * Function Name:MFDESFireWriteRecord
     * @param fileNumber File ID
     * @param communicationMode Communication Mode
     *                          -0x00: plain
     *                          -0x01: MAC
     *                          -0x03: Encrypted
     * @param offset offset = offsetPtr[2]+ offsetPtr[1]*256+offsetPtr[0]*256*256
     * @param data data of write
     * @param length length of write:length = lengthPtr[2]+ lengthPtr[1]*256+lengthPtr[0]*256*256
     * @return 0-Success, other-failure
     */
    int writeRecord(byte fileNumber, byte communicationMode, int offset, byte[] data, int length);


    /**
     * Function Name:MFDESFireAppendRecord
     * @param fileNumber File ID
     * @param data data to Append
     * @param Options Communication Mode
     *                          -0x00: plain
     *                          -0x01: MAC
     *                          -0x03: Encrypted
     * @return 0-Success, other-failure
     */
    int appendRecord(byte fileNumber, byte[] data, byte Options);


    //Iso function
    /**
     * Function Name:MfDESFireISOAuthenticate
     * @param key           Key, 16~24 bytes
     * @param keyNumber     Key number
     * @param keyType       Key Type: CRYPTOSYM_KEY_TYPE_AES128,CRYPTOSYM_KEY_TYPE_DES...
     * @param rndB          RndB,max 255 bytes
     * @return  0-Success, other-Failure
     */
    int isoAuthenticate(byte[] key, short keyNumber, byte keyType , byte rndB);


    /**
     * Function Name:MfDESFireISOGetChallenge
     * @param key               Key
     * @param keyNumber         Key number
     * @param keyType           Key type
                                -0x00(DES)
                                -0x01(3DES)
                                -0x02(3K3DES)
                                -0x03(AES)
     * @return  In written appended mode:
     *          -RndB, 16 bytes.
     *          In written encrypted mode:
     *          -RndB, 16 bytes.
     */
    byte[] isoGetChallenge(byte[] key, short keyNumber, byte keyType );


    /**
     * Function Name:MFDESFireISOReadBinary
     * @param isoFileID            ISO File ID
     * @param offset                Offset
     * @param length                Length
     * @param rec                   0-data using
     *                              1-record model
     * @return file content/record content:
     *              -valid data from offset to offset + length.
     */
    byte[] isoReadBinary(short isoFileID, byte offset, byte length, byte rec);


    /**
     * Function Name:MFDESFireISOReadRecords
     * @param rec           Rec n:
     *                      n = 0:read all records from record n to last
     * @param isoFileID     ISO File ID
     * @param offset        Offset
     * @param length        Length
     * @param recordNumber  Record number(0-23)
     * @return ISO record data
     */
    byte[] isoReadRecords(short rec, byte isoFileID, byte offset, byte length, byte recordNumber);


    /**
     * Function Name:MFDESFireISOSelectFile
     * @param isoSelectorType       ISO selector type:
     *                              <P>0x00 : Select File Using Master File Identifier
     *                              <P>0x02 : Select DF using DF Identifier
     *                              <P>0x04 : Select DF using DF Name
     * @param options               Options 
     *                              <P>0x00: Return FCI template data object
	 *                              <P>0x0C: No data returned
     * @param isoFileID             ISO file D
     * @param isoDFID               ISO DFID
     * @return DF information:
     *              -DF file Type | Communication mode | Access rights | File size | N*14 applications ID.
     */
    byte[] isoSelectFile(byte isoSelectorType, byte options, byte[] isoFileID, byte[] isoDFID);


    /**
     * Function Name:MFDESFireISOUpdateBinary
     * @param fileNumber        File Number
     * @param offset            Offset
     * @param data              Data
     * @param isoFileID        ISO file ID
     * @return 0-Success, other failure
     */
    byte isoUpdateBinary(byte offset, byte fileNumber, byte[] data, byte isoFileID);

}
