/*
 * Checked exception carrying a two-character error code from a table of eleven code/message pairs:
 * "00" to "09" plus "0F". The single-code and row constructors get their message through
 * setErrMsg. The two-argument constructor uses the caller's message as is, so its code need not
 * appear in the table. getErrCode returns the stored code exactly as it was passed in.
 */
package com.solralio.exception;

public class LogicalCardException extends Exception {

	/**
	 * 逻辑加密卡错误
	 */
	private static final long serialVersionUID = 1L;

	public static final String[] SUCCESS = { "00", "执行成功(Success)" };

	public static final String[] COMMUNICATE_ERR_lOGICAL_AUTH_FAIL = { "01", "认证失败" };

	public static final String[] COMMUNICATE_ERR_LOGICAL_READ_FAIL = { "02", "读失败" };

	public static final String[] COMMUNICATE_ERR_LOGICAL_WIRTE_FAIL = { "03", "写失败" };

	public static final String[] COMMUNICATE_ERR_LOGICAL_MODFY_PWD_FAIL = { "04", "修改密码失败" };

	public static final String[] COMMUNICATE_ERR_LOGICAL_CLEAR_102_FAIL = { "05", "擦除102卡失败" };

	public static final String[] COMMUNICATE_ERR_LOGICAL_CLEAR_CARD_FAIL = { "06", "该逻辑卡不能进行擦除操作" };

	public static final String[] COMMUNICATE_ERR_LOGICAL_WRITE_FAIL_NOT_CLEAR = { "07", "102卡写操作前未进行擦除" };

	public static final String[] COMMUNICATE_ERR_LOGICAL_USER_ERROR = { "08", "该逻辑卡卡片区类型使用有误" };

	public static final String[] COMMUNICATE_ERR_LOGICAL_NOT_AUTH = { "09", "对逻辑卡读/写操作前未进行认证" };

	public static final String[] COMMUNICATE_ERR_LOGICAL_NOT_SUPPORT_CARD = { "0F", "暂不支持该逻辑卡" };

	public static final String[][] TERMINAL_CMD_ERRCODE = { 
		SUCCESS,
		COMMUNICATE_ERR_lOGICAL_AUTH_FAIL,
		COMMUNICATE_ERR_LOGICAL_READ_FAIL,
		COMMUNICATE_ERR_LOGICAL_WIRTE_FAIL,
		COMMUNICATE_ERR_LOGICAL_MODFY_PWD_FAIL,
		COMMUNICATE_ERR_LOGICAL_CLEAR_102_FAIL,
		COMMUNICATE_ERR_LOGICAL_CLEAR_CARD_FAIL,
		COMMUNICATE_ERR_LOGICAL_WRITE_FAIL_NOT_CLEAR,
		COMMUNICATE_ERR_LOGICAL_USER_ERROR,
		COMMUNICATE_ERR_LOGICAL_NOT_AUTH,
		COMMUNICATE_ERR_LOGICAL_NOT_SUPPORT_CARD };

	/**
	 * 错误码字节
	 */
	private String errCode;

	/**
	 * 创建异常
	 * 
	 * @param errCode
	 *            两字节错误码字符串
	 */
	public LogicalCardException(String errCode) {
		super(setErrMsg(errCode));
		this.errCode = errCode;
	}

	/**
	 * Takes a table row such as COMMUNICATE_ERR_LOGICAL_NOT_AUTH but keeps only element 0, so the
	 * message is looked up again rather than read from element 1. An empty array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public LogicalCardException(String[] errCode) {
		super(setErrMsg(errCode[0]));
		this.errCode = errCode[0];
	}

	public LogicalCardException(String errCode, String errMsg) {
		super(errMsg);
		this.errCode = errCode;
	}

	private static String setErrMsg(String errCode) {

		String errMsg = "(其他错误,未在错误列表)Other error";

		// Matching ignores case, so "0f" finds the "0F" row. A null code throws
		// NullPointerException here, before the exception object exists.
		for (String[] err : TERMINAL_CMD_ERRCODE) {
			if (errCode.equalsIgnoreCase(err[0])) {
				errMsg = err[1];
			}
		}
		return errMsg;
	}

	// 读取异常代码
	public String getErrCode() {
		return errCode;
	}

}
