/*
 * Checked exception that carries a terminal command error code and a readable message. The message
 * is looked up, ignoring case, in a three-row code table, unless the caller passes its own
 * message. Codes not in the table get a generic bilingual message.
 */
package com.solralio.exception;

public class GMTerminalException extends Exception  {

	/**
	 * 终端指令错误码
	 */
	public static final String[] SUCCESS 			= { "00", "执行成功(Success)" };

	public static final String[] FAIL 				= { "01", "升级失败(Fail)" };

	public static final String[] OTHER_ERROR 		= { "FF", "其他错误" };


	/**
	 * Each row pairs a code (element 0) with its message (element 1), and setErrMsg scans these
	 * rows in this order.
	 */
	public static final String[][] TERMINAL_CMD_ERRCODE = { 
		SUCCESS,
		FAIL,
		OTHER_ERROR,
	};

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
	public GMTerminalException(String errCode) {
		// super must run before any field is set, so the message comes from a static helper that
		// reads only its argument and the table.
		super(setErrMsg(errCode));
		this.errCode = errCode;
	}

	public GMTerminalException(String[] errCode) {
		super(setErrMsg(errCode[0]));
		this.errCode = errCode[0];
	}

	public GMTerminalException(String errCode,String errMsg) {
		super(errMsg);
		this.errCode = errCode;
	}


	private static String setErrMsg(String errCode) {

		String errMsg = "(其他错误,未在错误列表)Other error";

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
