/*
 * Checked exception that turns a driver error code string into a readable message. One lookup
 * table holds two families of codes: short status codes ("00" to "03" and "ff") and negative
 * decimal API results from "0" down to "-9999". Constructors given a code or a table row resolve
 * the message through setErrMsg, while the two-argument constructor bypasses the table. getErrCode
 * returns the stored code unchanged.
 */
package com.solralio.exception;

public class MifareDriverException extends Exception {

	/**
	 * MIFARE Ultralight / NTAG MIFARE Classic MIFARE Plus MIFARE DESFire Java Wrapper
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * "00" and "0" are different strings, so a lookup of "0" returns the MIFARE_API_OK message,
	 * not this one; a code must be passed in the same textual form the table uses.
	 */
	public static final String[] SUCCESS = { "00", "执行成功(Success)" };

	public static final String[] BLOCK_ERROR = { "01", "块号错误(Block number error)" };

	public static final String[] OPERATE_ERROR = { "02", "执行错误(Execution error)" };

	public static final String[] KEY_TYPE = { "03", "密钥类型错误(KEY type error)" };

	/**
	 * Stored in lower case, but lookup ignores case, so "FF" and "ff" both resolve to this row.
	 */
	public static final String[] OTHER = { "ff", "其他错误(Other error)" };

	/**
	 * From here on the codes are decimal integers held as strings, so an int result such as -4006
	 * has to become the string "-4006" before it can match.
	 */
	public static final String[] MIFARE_API_OK = { "0", "Operation successful." };

	public static final String[] MIFARE_API_ERR = { "-4001", "Operation fail." };

	public static final String[] MIFARE_API_ERR_PARAM = { "-4002", "Invalid parameter supplied." };

	public static final String[] MIFARE_API_ERR_TIMEOUT = { "-4003", "No reply received" };

	public static final String[] MIFARE_API_ERR_INTEGRITY = { "-4004", "Wrong CRC or parity detected." };

	public static final String[] MIFARE_API_ERR_PROTOCOL = { "-4005", "Received response violates protocol." };

	public static final String[] MIFARE_API_ERR_AUTH = { "-4006", "Authentication error." };

	public static final String[] MIFARE_API_ERR_BUFFER_OVERFLOW = { "-4007", "Attempt to write beyond buffer size. " };

	public static final String[] MIFARE_API_ERR_FRAMING_ERROR = { "-4008", "Invalid frame format. " };

	public static final String[] MIFARE_API_ERR_READ_WRITE_ERROR = { "-4009", "A Read or Write error occured in RAM/ROM or Flash. " };

	public static final String[] MIFARE_API_ERR_TEMPERATURE_ERROR = { "-4010", "The RC sensors signal overheating. " };

	public static final String[] MIFARE_API_ERR_RF_ERROR = { "-4011", "Error on RF-Interface. " };

	public static final String[] MIFARE_API_ERR_INTERFACE_ERROR = { "-4012", "An error occured in RC communication. " };

	public static final String[] MIFARE_API_ERR_LENGTH_ERROR = { "-4013", "A length error occured. " };

	public static final String[] MIFARE_API_ERR_NOISE_ERROR = { "-4014", "EMVCo EMD Noise Error. " };

	public static final String[] MIFARE_API_ERR_ABORTED = { "-4015", "Used when HAL ShutDown is called. " };

	public static final String[] MIFARE_API_ERR_EXT_RF_ERROR = { "-4016", "Error due to External RF. " };

	public static final String[] MIFARE_API_ERR_INTERNAL_ERROR = { "-4017", "An internal error occured. " };

	public static final String[] MIFARE_API_ERR_AUTH_DELAY = { "-4018", "Authentication Delay. " };

	public static final String[] MIFARE_API_ERR_RESOURCE_ERROR = { "-4019", "An resource error. " };

	/**
	 * Codes run in blocks: -4001 to -4019, -4100 to -4107, -4200, then -4300 to -4313. A value
	 * between blocks, such as -4020, has no row and gets the default message.
	 */
	public static final String[] MIFARE_API_ERR_MFP_AUTH = { "-4100", "MFP Authentication Error. " };

	public static final String[] MIFARE_API_ERR_MFP_CMD_OVERFLOW = { "-4101", "MFP Command Overflow Error. " };

	public static final String[] MIFARE_API_ERR_MFP_MAC_PCD = { "-4102", "MFP MAC Error. " };

	public static final String[] MIFARE_API_ERR_MFP_BNR = { "-4103", "MFP Blocknumber Error. " };

	public static final String[] MIFARE_API_ERR_MFP_EXT = { "-4104", "MFP Extension Error. " };

	public static final String[] MIFARE_API_ERR_MFP_CMD_INVALID = { "-4105", "MFP Invalid Command Error. " };

	public static final String[] MIFARE_API_ERR_MFP_FORMAT = { "-4106", "MFP Format Error. " };

	public static final String[] MIFARE_API_ERR_MFP_GEN_FAILURE = { "-4107", "MFP Generic Error. " };
    
    public static final String[] MIFARE_API_ERR_NTAG_NACK                       = {"-4200","NTAG NACK Error. "};

    public static final String[] MIFARE_API_ERR_MFDF_NO_CHANGES           =   {"-4300","MF DF Response - No changes done to backup files. "};

    public static final String[] MIFARE_API_ERR_MFDF_OUT_OF_EEPROM_ERROR  =   {"-4301","MF DF Response - Insufficient NV-Memory. "};

    public static final String[] MIFARE_API_ERR_MFDF_NO_SUCH_KEY          =   {"-4302","MF DF Invalid key number specified. "};

    public static final String[] MIFARE_API_ERR_MFDF_PERMISSION_DENIED    =   {"-4303","MF DF Current configuration/status does not allow the requested command. "};

    public static final String[] MIFARE_API_ERR_MFDF_APPLICATION_NOT_FOUND = {"-4304","MF DF Requested AID not found on PICC. "};

    public static final String[] MIFARE_API_ERR_MFDF_BOUNDARY_ERROR        =  {"-4305","MF DF Attempt to read/write data from/to beyond the files/record's limits. "};

    public static final String[] MIFARE_API_ERR_MFDF_COMMAND_ABORTED       =   {"-4306","MF DF Previous cmd not fully completed. Not all frames were requested or provided by the PCD. "};

    public static final String[] MIFARE_API_ERR_MFDF_COUNT                 =  {"-4307","MF DF Num. of applns limited to 28. No additional applications possible. "};

    public static final String[] MIFARE_API_ERR_MFDF_DUPLICATE             =  {"-4308","MF DF File/Application with same number already exists. "};

    public static final String[] MIFARE_API_ERR_MFDF_FILE_NOT_FOUND        =  {"-4309","MF DF Specified file number does not exist. "};

    public static final String[] MIFARE_API_ERR_MFDF_PICC_CRYPTO           =  {"-4310","MF DF Crypto error returned by PICC. "};
    
    public static final String[] MIFARE_API_ERR_MFDF_PARAMETER_ERROR = { "-4311", "MF DF Parameter value error returned by PICC. " };    
    
    public static final String[] MIFARE_API_ERR_MFDF_DF_GEN_ERROR = { "-4312", "MF DF DesFire Generic error. Check additional Info. " };

    public static final String[] MIFARE_API_ERR_MFDF_DF_7816_GEN_ERROR = { "-4313", "MF DF ISO 7816 Generic error. Check Additional Info. " };

    /**
     * This row answers only a lookup of "-9999" itself; any other unlisted code, e.g. "-5000",
     * gets setErrMsg's default text, not this one.
     */
    public static final String[] MIFARE_API_ERR_UNSUPPORT = {"-9999", "unknown Error Code. "};

	/**
	 * A new constant is found by setErrMsg only if it is also listed here. No two rows share a
	 * code, even ignoring case, so at most one row matches. The loop does not stop at the first
	 * match, so if a duplicate code were ever added, the later row's message would win.
	 */
	public static final String[][] TERMINAL_CMD_ERRCODE = { 
		SUCCESS, 			
		BLOCK_ERROR, 		
		OPERATE_ERROR,		
		KEY_TYPE,
		OTHER,
		MIFARE_API_OK, 
		MIFARE_API_ERR, 
		MIFARE_API_ERR_PARAM, 
		MIFARE_API_ERR_TIMEOUT, 
		MIFARE_API_ERR_INTEGRITY, 
		MIFARE_API_ERR_PROTOCOL, 
		MIFARE_API_ERR_AUTH, 
		MIFARE_API_ERR_BUFFER_OVERFLOW, 
		MIFARE_API_ERR_FRAMING_ERROR, 
		MIFARE_API_ERR_READ_WRITE_ERROR, 
		MIFARE_API_ERR_TEMPERATURE_ERROR, 
		MIFARE_API_ERR_RF_ERROR, 
		MIFARE_API_ERR_INTERFACE_ERROR, 
		MIFARE_API_ERR_LENGTH_ERROR, 
		MIFARE_API_ERR_NOISE_ERROR, 
		MIFARE_API_ERR_ABORTED, 
		MIFARE_API_ERR_EXT_RF_ERROR, 
		MIFARE_API_ERR_INTERNAL_ERROR, 
		MIFARE_API_ERR_AUTH_DELAY, 
		MIFARE_API_ERR_RESOURCE_ERROR, 
		MIFARE_API_ERR_MFP_AUTH, 
		MIFARE_API_ERR_MFP_CMD_OVERFLOW, 
		MIFARE_API_ERR_MFP_MAC_PCD, 
		MIFARE_API_ERR_MFP_BNR, 
		MIFARE_API_ERR_MFP_EXT, 
		MIFARE_API_ERR_MFP_CMD_INVALID, 
		MIFARE_API_ERR_MFP_FORMAT, 
		MIFARE_API_ERR_MFP_GEN_FAILURE, 
		MIFARE_API_ERR_NTAG_NACK,
		MIFARE_API_ERR_MFDF_NO_CHANGES,
		MIFARE_API_ERR_MFDF_OUT_OF_EEPROM_ERROR,
		MIFARE_API_ERR_MFDF_NO_SUCH_KEY,
		MIFARE_API_ERR_MFDF_PERMISSION_DENIED,
		MIFARE_API_ERR_MFDF_APPLICATION_NOT_FOUND,
		MIFARE_API_ERR_MFDF_BOUNDARY_ERROR,
		MIFARE_API_ERR_MFDF_COMMAND_ABORTED,
		MIFARE_API_ERR_MFDF_COUNT,
		MIFARE_API_ERR_MFDF_DUPLICATE,
		MIFARE_API_ERR_MFDF_FILE_NOT_FOUND,
		MIFARE_API_ERR_MFDF_PICC_CRYPTO,
		MIFARE_API_ERR_MFDF_PARAMETER_ERROR,
		MIFARE_API_ERR_MFDF_DF_GEN_ERROR,
		MIFARE_API_ERR_MFDF_DF_7816_GEN_ERROR,
		MIFARE_API_ERR_UNSUPPORT
	};

	/**
	 * 错误码字节
	 */
	private String errCode;

	/**
	 * 创建异常
	 * 
	 * @param errCode
	 *            错误码字符串
	 */
	public MifareDriverException(String errCode) {
		// The message is resolved in a static method because super must run first. Example: new
		// MifareDriverException("-4006") gets the message "Authentication error." and the code
		// "-4006".
		super(setErrMsg(errCode));
		this.errCode = errCode;
	}

	/**
	 * Passing MIFARE_API_ERR_TIMEOUT stores "-4003" and re-derives "No reply received" from the
	 * table. Element 1 of the argument is never read, so a custom row with an unlisted code gets
	 * the default message.
	 */
	public MifareDriverException(String[] errCode) {
		super(setErrMsg(errCode[0]));
		this.errCode = errCode[0];
	}

	/**
	 * No lookup is done here: errMsg is used as given and errCode is not checked, so getErrCode
	 * may return a code that has no table entry.
	 */
	public MifareDriverException(String errCode, String errMsg) {
		super(errMsg);
		this.errCode = errCode;
	}

	private static String setErrMsg(String errCode) {

		// Default text for codes with no row, for example "-4020" or "04".
		String errMsg = "(其他错误,未在错误列表)Other error";

		for (String[] err : TERMINAL_CMD_ERRCODE) {
			// Ignoring case matters only for the letter code "ff". Numeric codes compare as plain
			// text, so "-04006" or " -4006" do not match "-4006".
			if (errCode.equalsIgnoreCase(err[0])) {
				errMsg = err[1];
			}
		}
		return errMsg;
	}

	// 读取异常代码
	public String getErrCode() {
		// Returns the code exactly as given to the constructor, so a caller who passed "FF" gets
		// "FF" back even though the table stores "ff".
		return errCode;
	}

}
