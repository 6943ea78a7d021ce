package com.solralio.exception;

/**
 * Checked exception of the SDK's commands. It carries a code next to its message: a response code
 * of the secure processor (two hex characters), a code of the SDK itself, or the execute id of a
 * transfer that failed on the link (-10001..-10004). Each code constant below is a pair of code and
 * message.
 */
public class SDKException extends Exception {
	private static final long serialVersionUID = 1L;

	public static final String[] TERMINAL_CMD_RSP_CODE_OK = { "00", "Success" };

	public static final String[] TERMINAL_CMD_RSP_CODE_ERR_PARAM = { "01", "参数错误" };

	public static final String[] TERMINAL_CMD_RSP_CODE_ERR_VARLEN = { "02", "变长数据长度错误" };

	public static final String[] TERMINAL_CMD_RSP_CODE_ERR_UNSUPPORT = { "03", "不支持该指令" };

	/** Codes of the SDK itself, found before anything is sent. */
	public static final String[] SDK_CMD_ERROR_PARAM = { "F1", "SDK参数错误" };

	public static final String[] EXECUTE_ID_CMD_ERROR = { "F2", "终端不支持该功能" };

	/** Execute ids of a transfer that did not complete on the link. */
	public static final String[] EXECUTE_ID_PARAM_ERROR = { "-10001", "参数错误或PCBA测试模式" };

	public static final String[] EXECUTE_ID_NOT_INIT = { "-10002", "通讯链路未初始化" };

	public static final String[] EXECUTE_ID_EXCEPTION = { "-10003", "通讯异常" };

	public static final String[] EXECUTE_ID_NO_SERVICE = { "-10004", "通讯服务不存在或超时" };

	/**
	 * Table the lookup scans; a code not listed here gets the "Other error" message.
	 */
	public static final String[][] TERMINAL_CMD_ERRCODE = { TERMINAL_CMD_RSP_CODE_OK, TERMINAL_CMD_RSP_CODE_ERR_PARAM,
			TERMINAL_CMD_RSP_CODE_ERR_VARLEN, TERMINAL_CMD_RSP_CODE_ERR_UNSUPPORT, SDK_CMD_ERROR_PARAM, EXECUTE_ID_CMD_ERROR,
			EXECUTE_ID_PARAM_ERROR, EXECUTE_ID_NOT_INIT, EXECUTE_ID_EXCEPTION, EXECUTE_ID_NO_SERVICE };

	private String errCode;

	/**
	 * The message is looked up without regard to case, so "f1" finds the "F1" entry, but
	 * getErrCode returns the code exactly as it was passed in.
	 */
	public SDKException(String errCode) {
		super(setErrMsg(errCode));
		this.errCode = errCode;
	}

	/**
	 * Takes one of the code/message pairs defined above.
	 */
	public SDKException(String[] errCode) {
		// errCode needs at least two elements: index 0 is the code and index 1 the message.
		super(errCode[1]);
		this.errCode = errCode[0];
	}

	/**
	 * Returns the message of the first matching entry. A code not in the table, such as "7A",
	 * gives the other-error text ending in "7A". A null code never matches, because
	 * equalsIgnoreCase(null) is false.
	 */
	private static String setErrMsg(String errCode) {
		for (String[] str : TERMINAL_CMD_ERRCODE) {
			if (str[0].equalsIgnoreCase(errCode)) {
				return str[1];
			}
		}
		return "(其他错误,未在错误列表)Other error: " + errCode;
	}

	public String getErrCode() {
		return errCode;
	}
}
