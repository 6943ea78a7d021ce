package com.solralio.smartpos.api.key.manager;

import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.key.manager.CalcDesUMSParams;
import com.solralio.smartpos.api.entities.key.manager.CalcPinParams;
import com.solralio.smartpos.api.entities.key.manager.CalculateKcvParams;
import com.solralio.smartpos.api.entities.key.manager.CalculateMacParams;
import com.solralio.smartpos.api.entities.key.manager.DataCalParams;
import com.solralio.smartpos.api.entities.key.manager.DataCalcResult;
import com.solralio.smartpos.api.entities.key.manager.MacCalcResult;
import com.solralio.smartpos.api.entities.key.manager.PinCalcResult;
import com.solralio.smartpos.api.entities.key.manager.RandomKeyParams;

public interface IKeyManager {

    /**
     * The pin-calc interface is used to calculate pin cipher text
     * according to the pin parameters.
     * 
     * @param params The parameters of the inputting are:
     *               panBlockStr The pan string in the form of ASCII bytes.
     *                  pinBlockStr The pin string in the form of ASCII bytes. 
     *                  If its pin cipher type are "PinKeyType.DUKPT_DES_TPIN" or "PinKeyType.DUKPT_AES_PIN" or "PinKeyType.DUKPT_AES",
     *                  and it could be sent parameters without "pinBlockStr" and "pinOption" parameters,
     *                  The default value of PIN length could be 6, and it could be set value of the object "Option",
     *                  and it's supported to transmit len="0" when it doesn't belong to above three pin type,
     *                  if the value is 0, it belongs to bypass phone keyboard input, or else it belongs to force input value of the phone.
     *                  If its pin cipher type are "PinKeyType.DUKPT_DES_TPIN" or else in inputMode is PIN input,
     *                  it's allowed to sent null string pin of this parameter. 
     *                  and it doesn't belong to set in this SDK such as disable function key.
     *                panLen The length of the pan with the maximum length of 19th bytes.
     *                pinBlockLen The pin length which must be less than or equal to 12 bytes.
     *                 pinKeyType The pin cipher type which refers to @PinKeyType class definition.
     *                  mkskKeyIndex The Mksk key index, which is shown the same value after setting the master key.
     *                pinFormat The pin format which refers to @PanType class definition.
     *                pinIndex The pin cipher type which refers to @PinKeyType class definition.
     *                             If its algorithm is PinKeyType.DUKPT_DES_TPIN, the value range is -1-9,
     *                             if its value is -1, denotes using currently increased Dukpt Ksn to calculate PIN,
     *                             or denotes using the value to calculate PIN according to value of dukptKsnIndex,
     *                             if its algorithm is the other algorithm, the value is encoded by DukptTpinPinType,
     *                             it denotes the using index by asymmetric PIN algorithm,
     *                             the value range is 0-4, if its value is -1, it denotes using default key,
     *                             if other algorithm doesn't set the value, the default value is -1,
     *                             the default value is -1.
     *
     * @return @pinCalcResult is pin compute result:code and pinData.
     * @throws SDKException  Unexpected exception.
     */
    PinCalcResult calculatePIN(CalcPinParams params) throws SDKException, KeyException;

     /**
     * The implement query interface is used to get the mksk key kcv.
     * 
     * @param keyType The mksk key cipher type which refers to @DelKeyType class definition.
     * @param keyIndex The mksk key index. The index is responded to the value of the 
     * masterKeyIndex in MasterKeyParam  in setMasterSessionKey API.
     * @return @kcv is mksk key kcv.
     * @throws SDKException Unexpected exception.
     */
    byte[] calculateMkskKCV(byte keyType, byte keyIndex) throws SDKException, KeyException;
    
    /**
     * The delete interface is used to delete TMK/DUKPT/DNP_DUKPT with different ids.
     * 
     * @param keyIndex  The TMK/DUKPT/DNP_DUKPT index.
     * @param keyType The deleting TMK/DUKPT/DNP_DUKPT convert to ECB/CBC/PIN algorithm type which refers to @DelKeyType class definition.
     * @return true: To delete the corresponding key successfully; false: To delete the corresponding key failed.
     * @throws SDKException Unexpected exception.
     */
    boolean deleteMkskKey(byte keyType, byte keyIndex) throws SDKException, KeyException;

    /**
     * The interface is used to format all keys including mk/sk, dukpt, fixed key
     * and sponsor certificate cryptography.
     *
     * @return true:  To delete the corresponding key successfully;
     * false: To delete the corresponding key failed.
     * @throws SDKException Unexpected exception.
     */
    boolean formatKeyArea() throws SDKException;


    /**
     * The interface is used to recovery factory by device ecc cert,
     * the Ecc cert, and fixed key burned at the factory will be recovered.
     * @return true:  To delete the corresponding key successfully;
     * false: To delete the corresponding key failed.
     * @throws SDKException Unexpected exception.
     */
    boolean keyRecoveryFactory() throws SDKException, KeyException;
        
    /**
     * The interface is used to get TRNG 16 bytes randomkeyid.
     * 
     * @param keyType 
     * @param keyIndex
     * @return @randomKey is the character string corresponding to the query index in the form of TRNG 16 bytes.
     * @throws SDKException Unexpected exception.
     */
    byte[] getRandom(byte keyType, byte keyIndex) throws SDKException;
    
   /**
    * The interface is used to get the auto increment ksn number byte array.
    * 
    * @param keyType The DUKPT key cipher type.
    * @param keyIndex The dukpt key index.
    * @return @increaseKsn is ksn value 10 bytes.
    * @throws SDKException Unexpected exception.
    */
    byte[] increaseKsn(byte keyType, byte keyIndex) throws SDKException,KeyException;
      
    /**
     * The function is used to whether the query key exists.
     * 
     * @param keyIndex is used to query whether it exists.
     * @param keyType The key cipher type which refers to @DelKeyType class definition.
     * @return true: The corresponding key exists; false: The corresponding key doesn't exist.
     * @throws SDKException Unexpected exception.
     */
    boolean isKeyExist(byte keyType, byte keyIndex) throws SDKException;

    /**
     * The interface is used to get the device ksn number byte array.
     * 
     * @param keyType The DUKPT key cipher type.
     * @param keyIndex The dukpt key index.
     * @return @KSN  For dukpt is ksn value, 10 bytes, for DNP don't include 3 byte keyUsage type value,
     *               DNP 17 bytes.
     * @throws SDKException Unexpected exception.
     */
     byte[] getDukptKsn(byte keyType, byte keyIndex) throws SDKException,KeyException;
    /**
     * The delete interface is used to delete the corresponding DUKPT/DNP_DUKPT key with different indices.
     * 
     * @param keyType The DUKPT key cipher type.
     * @param keyIndex The dukpt key index.
     * @return true: To delete the corresponding DUKPT key successfully; 
     * false: To delete the corresponding DUKPT key failed.
     * @throws SDKException Unexpected exception.
     */
     boolean deleteDukptKey(byte keyType, byte keyIndex) throws SDKException,KeyException;
    /**
     * The interface is used to query the existing of corresponding key.
     * 
     * @param keyType The DUKPT key cipher type.
     * @param keyIndex The dukpt key index.
     * @return true: The corresponding key exists; false: The corresponding key doesn't exist.
     * @throws SDKException Unexpected exception.
     */
     boolean isDukptKeyExist(byte keyType, byte keyIndex) throws SDKException, KeyException;
    /**
     * The interface is used to get the remaining key storage used to the new TMK keyid.
     * 
     * @return @remainingStorage is the remaining storage volume of the saved key.
     * @throws SDKException Unexpected exception.
     */
     byte[] getRemainingKeyStorage() throws SDKException, KeyException;
    /**
     * The interface is used to verify the pin value which is generated by the PIN pad.
     * 
     * @param pinFormat The  pin format which refers to @PanType class definition.
     * @param pinBlock Pin block data.
     * @param algorithmParam  Reserved.
     * @return Verification result data.
     * @throws SDKException Unexpected exception.
     */
    byte[] offlinePinAuth(int pinFormat, byte[] pinBlock, byte[] algorithmParam) throws SDKException, KeyException;

    /**
     * The interface used to generate symmetric keys dynamically,
     * all random bytes entirely generated by hsm and returned.
     *
     * @param params the parameters of the inputting are: keyType which is used to select symmetric keys
     *               algorithm type and has predefined value set.
     * @return random bytes corresponding to random dynamically keys.
     * @throws SDKException Unexpected exception.
     */
    byte[] getRandomSymmetricKey(RandomKeyParams params) throws SDKException, KeyException;

    /**
     * The interface used to calculate KCV value,key type include DES, SM4, AES.
     *
     * @param params the parameters of the inputting are: keyType which represents which key to
     *               calculate KCV value, it refers to @KcvKeyType class definition,
     *               the keyIndex param is the key index, for KSET key type, the keyIndex range
     *               is 1-3, 1 for kek, 2 for pin key, 3 for mac key,
     *               and please refer to @CalculateKcvParams class definition.
     * @return array of bytes corresponding to calculated KCV value.
     * @throws SDKException Unexpected exception.
     */
    byte[] calculateKcv(CalculateKcvParams params) throws SDKException, KeyException;

    /**
     * The interface is used to get hardware sponser cert hash value,
     * which can be used to check with backend database.
     *
     * @return hsm sponser cert SHA256 hash value.
     * @throws SDKException Unexpected exception.
     */
    byte[] getSponserCertificateHashValue() throws SDKException, KeyException;

    /**
     * The interface is used to load DES key in plain text mode which is injected into the device
     * finished to be RSA encryption transmission mode downloaded by the bank host.
     * The originally downloaded key is loaded after HSM is decrypted by the private key of RSA.
     *
     * @param keyType which represents main key is different from pedefined has #KeyType.DISPERSE_PIN_DATA_DES.
     * @param keyData plain text of original key data.
     * @return: true: Load the corresponding DES key successfully; false: Load the corresponding DES key failed.
     * @throws SDKException Unexpected exception.
     */
    boolean loadPlainDesKey(byte keyType, byte[] keyData) throws SDKException, KeyException;

    /**
     * The interface is used to adding one of key index of pin key, mac key and tek sm4 key for increasing the random key index.
     *
     * @throws SDKException Unexpected exception.
     */
    void increaseKeysIndex() throws SDKException, KeyException;

    /**
     * The interface is used to decreasing one of key index of pin key, mac key and tek sm4 key for decreasing the random key index.
     *
     * @throws SDKException Unexpected exception.
     */
    void decreaseKeysIndex() throws SDKException, KeyException;

    /**
     * The interface is used to clear the record of key index of pin key, mac key and tek sm4 key for revoking the random key index.
     *
     * @throws SDKException Unexpected exception.
     */
    void revokeKeysIndex() throws SDKException, KeyException;

    /**
     * The interface is used to calculate MAC value which supports DES AES SM4 algorithm and CMAC  algorithm which refers to AES SM4 algorithm.
     *
     * @Param keyType, it denotes mac index just allowed to choose value of "MacKeyType.MAC_DES_REQ", "MacKeyType.MAC_SM4_REQ",
     *              "MacKeyType.MAC_DES_RESP", "MacKeyType.MAC_SM4_RESP", "MacKeyType.MAC_AES_RESP" or "MacKeyType.MAC_AES_REQ".
     * @Param keyIndex, it denotes mac index, value range is 0-9.
     * @Param mode Mac calculate mode,Just allowed to select value of o "MacMode.MAC_CMAC",
     * "MacMode.MAC_CBC", "MacMode.MAC_ECB", "MacMode.MAC_ISO9797", "MacMode.MAC_9606" or "MacMode.MAC_X919".
     * @Param algorithmType The algorithm type of calcing mac, Just allowed to select value of "DesType.AES" or "DesType.SM4", only setting value of "null" instead of paramters and default value is "DesType.DES".
     * @Param data The data to be calculated.
     * @Param IV The iv of algorithm mode.
     * @return MacCalcResult the result of the code and MAC to be calculated.
     * @throws SDKException Unexpected exception.
     *
     * */
    MacCalcResult calculateMac(CalculateMacParams params) throws SDKException, KeyException;

    /**
     * The interface is used to Calculate DUKPT/ECB/CBC data return encrypted data.
     *
     * @Param params the parameters of the inputting are:
     *               keyType which refers to @DesCalcKeyType class definition.
     *               Value range is "DesCalcKeyType.DES" or "DesCalcKeyType.TMS_DES" or "DesCalcKeyType.TMS_SM4" or "DesCalcKeyType.TMS_AES".
     *               keyIndex
     *               If keyTpye is 0x00,the key index is local key index, 0-9.
     *               If keyTpye is 0x01,the key index is global tmk key index, 0-99.
     *               operateType which refers to @DesCalcAlgorithmType.
     *               operateAlgorithmType @DesCalcAlgorithmMode
     *               IV
     *               padding :0-No pad when the data is 8 times,the last packet could be 8 or 16 bytes,because the calculate result changes length, it need to invoke increase ksn;
     *               0: No pad mode, if data is 8 times, the last packet could be 8 or 16 bytes, if algorithmType is DES/TDES/TMS_DES, Don't call increaseKsn to change ksn.
     *               1: need pad mode, if data is 8 times, the last packet is 16 bytes, if algorithmType is DES/TDES/TMS_DES, ksn will increase 16, algorithmType is SM4/AES, ksn will increase 8;
     *               data The length is 16 bytes multiple.
     * @return the encrypt or decrypt data.
     * @throws SDKException Unexpected exception.
     *
     * */
    DataCalcResult calculateData(DataCalParams params) throws SDKException, KeyException;

    /**
     * The interface is used to Calculate 8583, 9596 data return encrypted data.
     *
     * @Param params the parameters of the inputting are:
     *               keyType must be "DesCalcKeyType.DES" type.
     *               keyIndex,value range is 0-9.
     *               IV
     *               padding :0-No pad when the data is 8 times,the last packet could be 8 or 16 bytes,because the calculate result changes length,it need to invoke increase ksn;
     *               The mode 0 represent ISO9781 algorithm and the mode 1 represent mode 1 algorithm.
     *               data The length is 16 bytes multiple.
     * @return the encrypt data.
     * @throws SDKException Unexpected exception.
     *
     * */
    byte[] calculateDesUMS(CalcDesUMSParams params) throws SDKException, KeyException;
}
