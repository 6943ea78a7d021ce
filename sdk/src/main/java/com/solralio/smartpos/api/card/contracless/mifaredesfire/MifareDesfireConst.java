package com.solralio.smartpos.api.card.contracless.mifaredesfire;

/**
 * Holds DESFire constants only; the private constructors prevent instances. Several groups reuse
 * the same byte values, so a value alone does not say which group it came from.
 */
public final class MifareDesfireConst {
    private MifareDesfireConst () {}

    public static final class ExchangeModes {
        private ExchangeModes () {}
        /**
         * Exchange mode without command chaining.
         */
        public static final byte MFDF_EXCHANGE_DEFAULT        = 0x00;
        public static final byte MFDF_EXCHANGE_TXCHAINING     = 0x01;
        public static final byte MFDF_EXCHANGE_RXCHAINING     = 0x02;
    }

    public static final class Configurations {
        private Configurations () {}
        /**
         * The high-bit values need the (byte) cast to fit a signed Java byte.
         */
        public static final byte MFDF_ADDITIONAL_INFO         = (byte)0xA1;  /*!< Set (Un)Advertisement of card information (except max length of DF name).  */
        public static final byte MFDF_WRAPPED_MODE            = (byte)0xA2;  /*!< Activate/Deactivate a free Wrapped mode.                                   */
    }

    public static final class ISO7816Commands {
        private ISO7816Commands () {}
        /**
         * Pass as the options argument of isoSelectFile.
         */
        public static final byte MFDF_FCI_RETURNED            = 0x00;     /*!< When ISO7816 Select commands are sent, FCI must be returned.              */
        public static final byte MFDF_FCI_NOT_RETURNED        = 0x0C;     /*!< When ISO7816 Select commands are sent, FCI must not be returned (Default).*/
        /**
         * Selector values for isoSelectorType, in the same order as documented on isoSelectFile:
         * 0x00, 0x02, 0x04.
         */
        public static final byte MFDF_SELECTOR_0              = 0x00;
        public static final byte MFDF_SELECTOR_2              = 0x02;
        public static final byte MFDF_SELECTOR_4              = 0x04;
    }


    public static final class CreateValueFileCommands {
        private CreateValueFileCommands () {}
        /**
         * Bit flags for limitCreditEnable of createValueFile. They can be OR-ed together, so 0x03
         * enables both.
         */
        public static final byte MFDF_ENABLE_LIMITEDCREDIT    = 0x01;     /*!< Limited credit command shall be possible using files created with this command. */
        public static final byte MFDF_ENABLE_FREE_GETVALUE    = 0x02;     /*!< LGetValue command shall succeed is unauthenticated situation.                  */
    }

    public static final class SetConfigurationCommands {
        private SetConfigurationCommands () {}
        /**
         * Option codes 0, 1 and 2 for setConfiguration, in the same order as documented there.
         */
        public static final byte MFDF_SET_CONFIG_OPTION1      = 0x00;     
        public static final byte MFDF_SET_CONFIG_OPTION2      = 0x01;     
        public static final byte MFDF_SET_CONFIG_OPTION3      = 0x02;     
    }

    public static final class CommunicationModes {
        private CommunicationModes () {}
        public static final byte MFDF_COMMUNICATION_PLAIN     = 0x00;     /*!< Plain communication mode.       */
        public static final byte MFDF_COMMUNICATION_MACD      = 0x10;     /*!< MAC communication mode.         */
        public static final byte MFDF_COMMUNICATION_ENC       = 0x30;     /*!< Encrypted communication mode.   */
    }

    public static final class CreationCommands {
        private CreationCommands () {}
        /**
         * Values for the isoFileDFSetting argument. Value 0x03 requests both the ISO file ID and
         * the DF name.
         */
        public static final byte MFDF_ISO_FILE_INFO_NOT_AVAILABLE     = 0x00;     /*!< When creating files or applications, only AID/FID specified by the iso_file_id
                                                                            and iso_df_name parameters shall be considered respectively.                   */
        public static final byte MFDF_ISO_FILE_ID_AVAILABLE           = 0x01;     /*!< When creating files or applications, only FID specified by the iso_file_id
                                                                            parameter shall be considered. AID will be equals to FID internally            */
        public static final byte MFDF_ISO_DF_NAME_AVAILABLE           = 0x02;     /*!< When creating an application, only AID specified by the iso_df_name parameter
                                                                            shall be considered. FID will be equals to AID.                                 */
        public static final byte MFDF_ISO_FILE_ID_DF_NAME_AVAILABLE   = 0x03;     /*!< When creating an application, both ISO FID and ISO DF Names.                    */
    }

    public static final class DiversificationOptions { 
        private DiversificationOptions () {}
        /**
         * The ChangeKey flags below are distinct single bits from 0x02 to 0x20, so they can be
         * combined. Value 0xFF stands apart from them.
         */
        public static final byte MFDF_NO_DIVERSIFICATION              = (byte)0xff;          /*!< No diversification.                                                        */
        public static final byte MFDF_CHGKEY_DIV_NEW_KEY              = (byte)0x02;          /*!< To enable diversification using new key in ChangeKey.                      */
        public static final byte MFDF_CHGKEY_DIV_OLD_KEY              = (byte)0x04;          /*!< To enable diversification using old key in ChangeKey.                      */
        public static final byte MFDF_CHGKEY_DIV_NEW_KEY_ONERND       = (byte)0x08;          /*!< To enable diversification using new key in ChangeKey.                      */
        public static final byte MFDF_CHGKEY_DIV_OLD_KEY_ONERND       = (byte)0x10;          /*!< To enable diversification using old key in ChangeKey.                      */
        public static final byte MFDF_CHGKEY_DIV_METHOD_CMAC          = (byte)0x20;          /*!< To enable CMAC KDF using old key in ChangeKey.                             */

        public static final byte MFDF_DIV_METHOD_ENCR                 = 0x00;             /*!< Symmetric key Functions in encryption mode.                                */
        public static final byte MFDF_DIV_METHOD_CMAC                 = 0x01;             /*!< Trigger Key derivation function with CMAC method instead of Encryption.    */

        /**
         * Both 2K3DES options share 0x00, so the two cannot be told apart by value.
         */
        public static final byte MFDF_DIV_OPTION_2K3DES_FULL          = 0x00;             /*!< Full diversification using 2K3DES.						                 */
        public static final byte MFDF_DIV_OPTION_2K3DES_HALF          = 0x00;             /*!< Reduced diversification using 2K3DES.						            */
    }

    public static final class AuthenticationModes {
        private AuthenticationModes () {}
        /**
         * Value 0xFF marks the non-authenticated state. The others are the documented
         * authenticateType command codes 0x0A, 0x1A and 0xAA.
         */
        public static final byte MFDF_NOT_AUTHENTICATED               = (byte)0xff;    /*!< To inform our middleware that MF Desfire is in non-authenticated mode.     */
        public static final byte MFDF_AUTHENTICATE                    = (byte)0x0a;    /*!< Native mode for authentication.                                            */
        public static final byte MFDF_AUTHENTICATEISO                 = (byte)0x1a;    /*!< ISO mode for authentication.                                               */
        public static final byte MFDF_AUTHENTICATEAES                 = (byte)0xAA;    /*!< AES mode for authentication.                                               */
    }

    public static final class DiversificationTypes {
        private DiversificationTypes () {}
        public static final byte CRYPTOSYM_DIV_MODE_DESFIRE                = (byte)0x00;    /*!< Diversification for the MifareDesfire.                       */
        public static final byte CRYPTOSYM_DIV_MODE_MIFARE_PLUS            = (byte)0x01;    /*!< Diversification for the MifarePlus.                          */
        public static final byte CRYPTOSYM_DIV_MODE_MIFARE_ULTRALIGHT      = (byte)0x02;    /*!< Diversification for the UltraLight.                          */
        public static final byte CRYPTOSYM_DIV_MODE_MASK                   = (byte)0xff;

        /**
         * The full and half options share 0x00, as in DiversificationOptions.
         */
        public static final byte CRYPTOSYM_DIV_OPTION_2K3DES_FULL          = (byte)0x00;             /*!< Full diversification using 2K3DES.                                       */
        public static final byte CRYPTOSYM_DIV_OPTION_2K3DES_HALF          = (byte)0x00;             /*!< Reduced diversification using 2K3DES.                                    */
    }

    public static final class KeyTypes {
        private KeyTypes () {}
        /**
         * Key type codes for keyType arguments.
         */
        public static final byte CRYPTOSYM_KEY_TYPE_AES128            = (byte)0x00;   /*!< AES key with 128-bit support.         */
        public static final byte CRYPTOSYM_KEY_TYPE_AES192            = (byte)0x01;   /*!< AES key with 192-bit support.         */
        public static final byte CRYPTOSYM_KEY_TYPE_AES256            = (byte)0x02;   /*!< AES key with 256-bit support.         */
        public static final byte CRYPTOSYM_KEY_TYPE_DES               = (byte)0x03;   /*!< DES key with 64-bit support.          */
        public static final byte CRYPTOSYM_KEY_TYPE_2K3DES            = (byte)0x04;   /*!< Double triple DES key with 128 bits.  */
        public static final byte CRYPTOSYM_KEY_TYPE_3K3DES            = (byte)0x05;   /*!< Triple triple DES key with 192 bits.  */
        public static final byte CRYPTOSYM_KEY_TYPE_INVALID           = (byte)0xff;   /*!< Invalid key type.                     */
        public static final byte CRYPTOSYM_KEY_TYPE_MIFARE            = (byte)0x06;   /*!< Authent key with 128 bits.            */
    }
}
