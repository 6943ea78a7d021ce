package com.solralio.smartpos.api.key.manager;

public final class KeyConst {

    /** The signature type which refers to @DukptTpinPinType class definition,
     * and refers to @TR31HeaderSigType class definition too. */

    public static final byte ENCRYPT = 0;
    /**
     * The operation codes use distinct bits: 0x01, 0x02 and 0x04. The next value after SIGNATURE
     * is 0x04, not 0x03, which keeps each code a separate flag.
     */
    public static final byte DECRYPT = 0x1;
    public static final byte SIGNATURE = 0x02;
    public static final byte CHECK_SIGN = 0x04;

    /**
     * The value selects how much of the key area a format wipes. 0x00 removes everything, 0x01
     * leaves the sponsor certificates in place, and 0x02 removes only those certificates. These
     * fields are non-final static bytes, unlike most constants in this file, so they can be
     * reassigned at runtime.
     */
    public static final class KeyFormatType {
        /** In this mode. All of the key is deleted, include mk/sk, dukpt key, fixed key and sponsor cert.  */
        public static byte DELETE_ALL_KEY = 0x00;
        /** In this mode.  Used to only delete all of the mk/sk,dukpt key,fixed key,
         *  not include sponsor cert.  */
        public static byte DELETE_SYMMETRIC_KEY = 0x01;
        /** In this mode.  Used to only delete all of the sponsor cert, contain rsa and sm2.  */
        public static byte DELETE_ASYMMETRICAL_KEY = 0x02;
    }

    /**
     * These usage values are bit positions within one byte. DISPERSION_RESP is bit 7 (0x80),
     * DISPERSION_BOTH is bit 6 (0x40) and DISPERSION_PIN is bit 3 (0x08). DISPERSION_REQ is the
     * absence of all of them, 0x00. As with KeyFormatType, these fields are not final.
     */
    public static final class KeyUsage {
        /** Usage of DISPERSION_RESP type. */
        public static byte DISPERSION_RESP = (byte)0x80;
        /** Usage of DISPERSION_BOTH type. */
        public static byte DISPERSION_BOTH = (byte)0x40;
        /** Usage of DISPERSION_PIN type. */
        public static byte DISPERSION_PIN = (byte)0x08;
        /** Usage of DISPERSION_REQ type. */
        public static byte DISPERSION_REQ = (byte)0x00;
    }

    public static final class OfflinePinType{
        public static final byte PLAINTEXT = 0x00;
        public static final byte CIPHERTEXT = 0x01;
    }

    /**
     * ENCRYPT_CBC is 0x02 and DECRYPT_CBC is 0x04, so there is no 0x03 in this set. Any code that
     * treats these values as consecutive integers will go wrong.
     */
    public static final class DesCalcAlgorithmMode {
        public static final byte ENCRYPT_ECB = 0x00;
        public static final byte DECRYPT_ECB = 0x01;
        public static final byte ENCRYPT_CBC = 0x02;
        public static final byte DECRYPT_CBC = 0x04;
    }


    public static final class DesCalcAlgorithmType {
        public static final byte DES = 0x00; //single
        public static final byte TDES = 0x01;
        public static final byte SM4 = 0x02;
        public static final byte AES = 0x03;
    }

    /**
     * The keyType passed in DataCalParams. With DES (0), keyIndex is a local index from 0 to 9.
     * With the TMS values, keyIndex is a global TMK index from 0 to 99, according to
     * IKeyManager.calculateData.
     */
    public static final class DesCalcKeyType {
        /** 
         *  1.Host encrypt the data using one of the key(such as pin key) and send to terminal.
         *  2.Terminal decrypts the data by the DES loaded key.
         *  3.Terminal store or send the data to other system.
         */
        public static final byte DES = 0;
        /**
         * 1.Terminal generates and stores the random key.
         * 2.Terminal encrypts the random key via one of own important key.
         * 3.generates panBlock by using encrypt.
         */
        public static final byte TMS_DES = 1;  // random key
        public static final byte TMS_SM4 = 2;
        public static final byte TMS_AES = 3;
    }


    public static final class PinAlgorithmType {
        public static final byte TYPE_DES = 0x0;
        public static final byte TYPE_3DES = 0x1;
        public static final byte TYPE_SM4 = 0x2;
        public static final byte TYPE_AES = 0x3;
    }

    public static final class KcvKeKType {
        /**
         * Used to specify the KEK(Key Encryption Key) of key kcv.
         */
        public static final byte VCL_KEK = 0x1;
    }
    
    /**
     * These are algorithm codes passed to the hardware, not key lengths or ordinals. That is why
     * DES is 2 and AES is 8.
     */
    public static final class KcvAlgorithmType{
        public static final byte DES = 2;
        public static final byte AES = 8;
    }
    
    public static final class RandomAlgorithmType{
        
        /** random algorithm type for SM2 */
        public static final byte SM2 = 0x01;
        /** random algorithm type for RSA */
        public static final byte RSA = 0x02;
        
        private RandomAlgorithmType(){
            
        }
    }
    
    /** sm2 算法输出模式，区别于硬件的 bit 位，用于兼容硬件，需要增加 1 的偏移量*/
    public static final class Sm2OutputType{
        
        public static final byte C1C2C3 = 0x01;
        
        public static final byte C1C3C = 0x2;
        
        private Sm2OutputType(){
            
        }
    }
    
    /** Sm2 算法所用到的摘要算法类型*/
    public static final class Sm2DigestType{
        
        /** 表示输入数据为最终加密数据，即用户已摘要过，后端为直接签名 */
        public static final byte NONE = 0;
        
        public static final byte SM3 = 0x01;
        
        private Sm2DigestType(){
            
        }
    }
    
    /** RSA 算法所用到的摘要算法类型*/
    public static final class RsaDigestType{
        
        /** 表示输入数据为最终加密数据，即用户已摘要过，后端为直接签名  */ 
        public static final byte NONE = 0;
        
        /** 表示 SHA1 摘要算法 */
        public static final byte SHA1 = 0x01;
        
        /** 表示 SHA256 摘要算法 */
        public static final byte SHA256= 0x02;
        
        private RsaDigestType(){
            
        }
    }
    
    public static final class RsaPaddingType{

        /** 表示输入数据为最终加密数据，即用户已摘要过，后端为直接签名  */ 
        public static final byte NONE = 0;
        /** 表示 PKCS Version 1.5 填充机制 */
        public static final byte PKCS_V15 = 0x01;
        /** 表示 PKCS Version 2.0 填充机制 */
        public static final byte PKCS_V20 = 0x02;
        
        private RsaPaddingType(){
            
        }
    }
    
    public static final class CalcAlgorithmType{
        
        /** 私钥进行加密解密，公钥进行解密加密 */
        public static final byte PRIVATE_KEY = 0x1;
        /** 公钥进行加密解密，私钥进行解密加密 */
        public static final byte PUBLIC_KEY = 0x2;
        
        private CalcAlgorithmType(){
            
        }
    }

    /**
     * The high nibble gives the key role: 0x0 main, 0x1 PIN, 0x2 MAC, 0x3 data and 0x4 TEK. For
     * most roles the low nibble gives the algorithm as 0 DES, 1 SM4 and 2 AES. Main keys instead
     * use 0 for DES, 2 for SM4 and 3 for AES, so the low nibble is not the same across roles.
     */
    public static final class DelKeyType {
        public static final byte MAIN_DES = (byte) 0x00;
        public static final byte MAIN_SM4  = (byte) 0x02;
        public static final byte MAIN_AES = (byte) 0x03;
        
        public static final byte PIN_DES = (byte) 0x10;
        public static final byte PIN_SM4  = (byte) 0x11;
        public static final byte PIN_AES = (byte) 0x12;
        
        
        public static final byte MAC_DES = (byte) 0x20;
        public static final byte MAC_SM4 = (byte) 0x21;
        public static final byte MAC_AES = (byte) 0x22;
        
        public static final byte DATA_DES = (byte) 0x30;
        public static final byte DATA_SM4  = (byte) 0x31;
        public static final byte DATA_AES = (byte) 0x32;
        
        public static final byte TEK_DES = (byte) 0x40;
        public static final byte TEK_SM4  = (byte) 0x41;
        public static final byte TEK_AES = (byte) 0x42;

        private DelKeyType(){
            
        }
    }

    /**
     * Des key type used to load KEK key, and be selected when calculating KCV
     * with dukpt algorithm.
     */
    public static final class DesKeyType {
        public static final byte DES = 0x0;
        public static final byte TMS_DES = 0x1;
        public static final byte TMS_AES = 0x3;
        
        private DesKeyType(){
            
        }
    }
    
    /**
     * The high nibble gives the algorithm family: 0x0 DES, 0x1 SM4 and 0x2 AES. The low nibble
     * gives the key role: 1 data, 2 PIN, 3 MAC, 4 KEK and 5 main. For example, MAC_SM4 = 0x10 + 3
     * = 0x13. DES = 0x6 exists only in the DES row. The layout differs from DelKeyType.
     */
    public static final class KcvKeyType {
        // Define keys of symmetric algorithm DES (DES/TDES/SM4/AES) type.
        public static final byte DATA_DES = 0x1;
        public static final byte PIN_DES = 0x2;
        public static final byte MAC_DES = 0x3;
        public static final byte KEK_DES = 0x4;
        public static final byte MAIN_DES = 0x5;
        public static final byte DES = 0x6;
        //SM4 type
        public static final byte DATA_SM4 = 0x11;
        public static final byte PIN_SM4 = 0x12;
        public static final byte MAC_SM4 = 0x13;
        public static final byte KEK_SM4 = 0x14;
        public static final byte MAIN_SM4 = 0x15;
        //AES type
        public static final byte DATA_AES = 0x21;
        public static final byte PIN_AES = 0x22;
        public static final byte MAC_AES = 0x23;
        public static final byte KEK_AES = 0x24;
        public static final byte MAIN_AES = 0x25;

        private KcvKeyType(){
            
        }
        
    }

    /**
     * PIN block format types.
     */
    public static final class PanType {
        /** masterkey的PAN加密方式, ISO9564 Format 0 */
        public static final byte ISO9564_FORMAT0 = 0x3;
        /** masterkey的PAN加密方式, ISO9564 Format 1 */
        public static final byte ISO9564_FORMAT1 = 0x4;
        /** masterkey的PAN加密方式, ISO9564 Format 2 */
        public static final byte ISO9564_FORMAT2 = 0x05;
        /** masterkey的PAN加密方式, ISO9564 Format 3 */
        public static final byte ISO9564_FORMAT3 = 0x06;
        /** masterkey的PAN加密方式, ISO9564 Format 4 */
        public static final byte ISO9564_FORMAT4 = 0x0a;
        /** CBC地址生成方式, PAN值由用户提供, F字段由底层内部构造 */
        public static final byte CBC_PAN_SUPPLY_F = (byte)0x83;
        /** CBC地址生成方式, PAN值由底层内部构造, F字段由底层内部构造 */
        public static final byte CBC_NON_PAN_SUPPLY_RANDOM = (byte)0x84;
        /** CBC地址生成方式, PAN值由底层内部构造, F字段由用户提供 */
        public static final byte CBC_NON_PAN_SUPPLY_F = (byte)0x85;
        /** CBC地址生成方式, PAN值由用户提供, F字段由底层内部构造 */
        public static final byte CBC_PAN_SUPPLY_RANDOM = (byte)0x86;

        private PanType(){
            
        }
    }

    /**
     * The implements pin cipher type.
     */
    public static final class PinKeyType {
        /** pin密码类型，3DES mk/sk体系 */
        public static final byte MK_SK_DES = 0x0;
        /** pin密码类型，3DES du/kpt体系 */
        public static final byte DUKPT_DES = 0x1;
        /** pin密码类型，3DES 明文方式 */
        public static final byte FIXED = 0x2;
        /** pin密码类型，SM4 mk/sk体系 */
        public static final byte MK_SK_SM4 = 0x3;
        /** Only newest T2 device supports to above thress pin cipher type below */
        /** pin密码类型，3DES mk/sk体系, the mode can be permitted to select increase or unpin mode */
        public static final byte MK_SK_DES_PIN = (byte)0x04;
        /** pin密码类型，SM4 mk/sk体系, the mode can be permitted to select iuncrease or unpin mode */
        public static final byte MK_SK_SM4_PIN = 0x5;
        /** pin密码类型，AES mk/sk体系 */
        public static final byte MK_SK_AES = 0x6;
        /** pin密码类型，AES mk/sk体系, the mode can be permitted to select increase or unpin mode */
        public static final byte MK_SK_AES_PIN = 0x7;


        /** pin密码类型，3DES du/kpt体系 */
        public static final byte DUKPT_DES_TPIN = 0x08;
        /** pin密码类型，AES du/kpt体系, which supports SM2 algorithm selection of device inner card */
        public static final byte DUKPT_AES = 0x09;
        /** pin密码类型，AES du/kpt体系, the mode can be permitted to select increase or unpin mode
         * which supports SM2 algorithm selection of device inner card */
        public static final byte DUKPT_AES_PIN = 0x0a;

        public static final byte FIXED_DES_PIN = 0x0b;
        public static final byte FIXED_SM4 = 0x0c;
        public static final byte FIXED_SM4_PIN = 0x0d;
        public static final byte FIXED_AES = 0x0e;
        public static final byte FIXED_AES_PIN = 0x0f;

        private PinKeyType(){
            
        }
    }
    
    /**
     * The implements mac algorithm type.
     */
    public static final class MacKeyType {

        /** mac密码类型，DES MAC计算密码体系，使用按请求结构的密码体系 */
        public static final byte MAC_DES_REQ = 0x01;
        public static final byte MAC_SM4_REQ         = 0x02;
        public static final byte MAC_AES_REQ         = 0x03;

        /** mac密码类型，DES MAC计算密码体系，使用按应答结构的密码体系 */
        public static final byte MAC_DES_RESP = (byte)0x81;
        public static final byte MAC_SM4_RESP  = (byte)0x82;
        public static final byte MAC_AES_RESP = (byte)0x83;

        private MacKeyType(){
            
        }
    }

    /**
     * BlockFlag.
     */
    public static final class BlockFlag {

        public static final byte FIRST = (byte)0x0;
        public static final byte NEXT = (byte)0x1;
        public static final byte LAST = (byte)0x2;
        public static final byte ONLY = (byte)0x3;
        private BlockFlag(){
            
        }
    }

    public static final class MacMode {

        public static final byte MAC_X99 = 0x0;
        public static final byte MAC_X919 = 0x1;
        public static final byte MAC_ECB = 0x2;

        @Deprecated
        public static final byte MAC_9606 = 0x3;
        @Deprecated
        public static final byte MAC_CBC = 0x4;
        @Deprecated
        public static final byte MAC_ISO9797 = 0x5;
        public static final byte MAC_CMAC = 0x6;
        private MacMode(){
            
        }
    }

    /**
     * The DesType.
     */
    public static final class DesType {

        public static final byte DES = 0x0;
        public static final byte TDES = 0x1;
        public static final byte SM4 = 0x2;
        public static final byte AES = 0x3;

        private DesType(){
            
        }
    }

    /**
     * Enumeration for encryption mode.
     */
    public static final class Mode {
        /*加密模式*/
        public static final byte CBC_ENC = 0x1; //CBC 加密
        public static final byte ECB_ENC = 0x2; //ECB 加密

        public static final byte CBC_DEC = 0x3; //CBC 解密
        public static final byte ECB_DEC = 0x4; //ECB 解密
        public static final byte DIRECT_ENC = 0xf;
        public static final byte DIRECT_DEC = (byte)0xf0;

        private Mode(){
            
        }
    }

    public static final class EncryptMode {
        public static final byte ECB =0x0;
        public static final byte CBC =0x1;
        private EncryptMode(){
            
        }
    }
    /**
     * AlgorithmType puts AES at 1 and SM4 at 2. DesType and DesCalcAlgorithmType put SM4 at 2 and
     * AES at 3. Each set of constants must be passed only to the parameter that expects it.
     */
    public static final class AlgorithmType {

        public static final byte DES = 0x0;
        public static final byte AES = 0x1;
        public static final byte SM4 = 0x2;
        private AlgorithmType(){
            
        }
    }


    public static final class TR31Format {

        public static final byte STANDARD = 0x0;
        public static final byte BRAZIL = 0x01;
        private TR31Format(){
            
        }
    }


    public static final class TR31ExtendsType {
        public static final byte NONE = 0x0;
        public static final byte BRAZIL = 0x1;
        public static final byte SOLRALIO = 0x2;

        private TR31ExtendsType(){
            
        }
    }

    public static final class TR31KeyAlgorithm {
        public static final byte DES_DUKPT = (byte)0x00;
        public static final byte AES_DUKPT = (byte)0x01;

        private TR31KeyAlgorithm(){
            
        }
    }

    /**
     * FIXED is declared as an int, while MK_SK and DUKPT are bytes. Passing it to a byte parameter
     * requires a cast.
     */
    public static final class KeySystem {
        public static final byte MK_SK = 0;
        public static final byte DUKPT = 0x01;
        public static final int FIXED = 0x02;

        private KeySystem(){
            
        }
    }

    public static final class DispersionType {
        public static final byte DES112 = 0x0;
        public static final byte DES168 = 1;
        public static final byte AES128 = 2;
        public static final byte AES192 = 3;
        public static final byte AES256 = 4;

        private DispersionType(){
            
        }
    }

    /**
     * Bit 7 selects CBC (0x8N) or ECB (0x0N). The low nibble gives the key: 0 main DES, 1 KEK DES,
     * 2 main SM4, 3 KEK SM4, 4 main AES and 5 KEK AES. For example, CBC_KEK_SM4 = 0x80 | 0x03.
     */
    public static final class DecKeyType {

        public static final byte ECB_MAIN_DES = 0x0;
        public static final byte ECB_KEK_DES =  0x1;
        public static final byte ECB_MAIN_SM4 = 0x2;
        public static final byte ECB_KEK_SM4 =  0x3;
        public static final byte ECB_MAIN_AES = 0x4;
        public static final byte ECB_KEK_AES =  0x5;

        public static final byte CBC_MAIN_DES = (byte)0x80;
        public static final byte CBC_KEK_DES =  (byte)0x81;
        public static final byte CBC_MAIN_SM4 = (byte)0x82;
        public static final byte CBC_KEK_SM4 =  (byte)0x83;
        public static final byte CBC_MAIN_AES = (byte)0x84;
        public static final byte CBC_KEK_AES =  (byte)0x85;

        private DecKeyType(){
            
        }
    }

    /**
     * The data, MAC, transfer and master entries share their values with the matching KcvKeyType
     * entries, for example MAC_SM4 = 0x13. The PIN role (low nibble 2) is not defined here. The
     * DISPERSE_PIN_DATA values use low nibble 9 in each family: 0x09, 0x19 and 0x29.
     */
    public static final class KeyType {
        /** Define keys of symmetric algorithm DES (DES/TDES/SM4/AES) type. */
        public static final byte DATA_DES = 0x1;
        public static final byte MAC_DES = 0x3;
        public static final byte TRANSFER_KEY = 0x4;
        public static final byte MASTER_KEY = 0x5;
        public static final byte DES_KEY = 0x6;
        //SM4 type
        public static final byte DATA_SM4 = 0x11;
        public static final byte MAC_SM4 = 0x13;
        public static final byte SM4_TRANSFER_KEY = 0x14;
        public static final byte SM4_MASTER_KEY = 0x15;
        //AES type
        public static final byte DATA_AES = 0x21;
        public static final byte MAC_AES = 0x23;
        public static final byte AES_TRANSFER_KEY = 0x24;
        public static final byte AES_MASTER_KEY = 0x25;

        /** Define the response keys type. */
        public static final byte DATA_RESP = (byte)0x81;
        public static final byte MAC_RESP = (byte)0x83;

        /** The des pin data type which after increase dispersion. */
        public static final byte DISPERSE_PIN_DATA_DES  = 0x9;
        public static final byte DISPERSE_PIN_DATA_SM4  = 0x19;
        public static final byte DISPERSE_PIN_DATA_AES  = 0x29;

        private KeyType(){
            
        }
    }

    public static final class KcvAlgorithm {

        public static final byte ECB = 0x0;
        public static final byte CMAC = 0x1;
        private KcvAlgorithm(){
            
        }
    }

    /**
     * Bit 7 selects CBC or ECB. The low nibble pairs encrypted and plain forms for each algorithm:
     * 1 and 2 for DES, 3 and 4 for SM4, and 5 and 6 for AES. Odd low nibbles are encrypted forms
     * and even ones are plain forms.
     */
    public static final class KeyDataType {
        public static final byte ECB_DES_ENCRYPTED = 0x01;
        public static final byte ECB_DES_PLAIN = 0x02;
        public static final byte ECB_SM4_ENCRYPTED = 0x03;
        public static final byte ECB_SM4_PLAIN = 0x04;
        public static final byte ECB_AES_ENCRYPTED = 0x05;
        public static final byte ECB_AES_PLAIN = 0x06;

        public static final byte CBC_DES_ENCRYPTED = (byte)0x81;
        public static final byte CBC_DES_PLAIN = (byte)0x82;
        public static final byte CBC_SM4_ENCRYPTED = (byte)0x83;
        public static final byte CBC_SM4_PLAIN = (byte)0x84;
        public static final byte CBC_AES_ENCRYPTED = (byte)0x85;
        public static final byte CBC_AES_PLAIN = (byte)0x86;

        private KeyDataType(){
            
        }
    }

    //For TMS
    //Update mk/sk of master key, and data key which maybe be updated
    public static final class TMS {
        public static final byte NORMAL = 0x0;
        //Sub inject bank master key
        public static final byte MASTER = 0x01;
        //Download other caps
        public static final byte OTHER = (byte)0xff;
        
        private TMS(){
            
        }
    }

    /**
     * The values start at 1, so 0 is not a valid KEK mode.
     */
    public static final class KekMode {
        /**
         * SYM_MS__SYM_KEK Key hierarchy, KEK load master key mode.
         */
        public static final byte KEK_LOAD_MAIN = 0x01;
        /**
         * SYM_MS__SYM_KEK Key hierarchy, Master key load master key mode.
         */
        public static final byte MAIN_LOAD_MAIN = 0x02;
        /**
         * SYM_MS__SYM_KEK Key hierarchy, KEK load KEK mode.
         */
        public static final byte KEK_LOAD_KEK = 0x03;
        /**
         * PLAIN Key hierarchy.
         */
        public static final byte MAIN_PLAIN = 0x04;

        private KekMode(){
            
        }
    }
}
