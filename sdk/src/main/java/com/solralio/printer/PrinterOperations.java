/*
 * Declares the printer requests the command classes implement: block printing with a mapped result
 * code, status queries as a PrinterStatus or a raw byte, a readiness check and a fixed-field data
 * send.
 */
package com.solralio.printer;

import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.printer.PrintRespCode;
import com.solralio.smartpos.api.entities.printer.PrinterStatus;

/**
 * @desp
 * 打印机控制
 */
public interface PrinterOperations {

	/**
	 * 打印块
	 */
	PrintRespCode printBlock(byte cmd0, byte cmd1, byte cmd2,
			byte[] param, byte[] fixed, byte[] data) throws SDKException;
	
	/**
	 * 打印机状态查询
	 */
	PrinterStatus getStatus(byte iStatus) throws SDKException;
	
	/**
	 * 打印机是否可以打印
	 */
	boolean isPrinterReady(byte config, byte timeout)throws SDKException;
	
	/**
	 * 获取Printer 状态GetPrinterStatus
	 */
	byte getStatusByte(byte iStatus) throws SDKException;

	boolean sendFixedData(byte type, byte[] data) throws SDKException;
}
