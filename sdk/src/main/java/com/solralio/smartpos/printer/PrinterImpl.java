/*
 * Forwards raw print, status and config commands to the PrinterOperations driver from
 * ProtocolProvider, checking type and value bytes against fixed allowed sets before the driver is
 * called. One shared instance is created lazily with double-checked locking on a volatile field.
 */
package com.solralio.smartpos.printer;

import com.solralio.exception.SDKException;
import com.solralio.protocol.ProtocolProvider;
import com.solralio.printer.PrinterOperations;
import com.solralio.smartpos.api.entities.printer.PrintRespCode;
import com.solralio.smartpos.api.entities.printer.PrinterStatus;
import com.solralio.smartpos.api.printer.IPrinter;
import com.solralio.smartpos.utils.ParamsUtils;

import java.util.Arrays;

/**
 * 打印模块机具外设接口实现
 */
public class PrinterImpl implements IPrinter {
	private static volatile PrinterImpl instance;
	
	public static IPrinter getInstance() {
		if (instance == null) {
			synchronized (PrinterImpl.class) {
				if (instance == null) {
					instance = new PrinterImpl();
				}
			}
		}
		return instance;
	}
	
	private PrinterOperations getDriver() {
		return ProtocolProvider.getProtocol().getPrinterOperations();
	}
	
	@Override
	public PrintRespCode print(byte type, byte serial, byte layout,
		byte[] printData, byte[] printParam, byte[] option) throws SDKException
	{
		// Without print parameters, the driver gets eight bytes of 0xFF.
		if (null == printParam) {
			printParam = new byte[8];
			Arrays.fill(printParam, (byte) 0xFF);
		}
		return this.getDriver().printBlock(type, serial, layout, printData, printParam, option);
	}
	
	@Override
	public PrinterStatus getPrinterStatus(byte type) throws SDKException {
		// Only type bytes 83 and 85 pass this check.
		ParamsUtils.paramsCheck(type, new Byte[] {(byte) 83, (byte) 85});
		
		return this.getDriver().getStatus(type);
	}
	
	@Override
	public boolean setPrinterConfig(byte type, byte persentage) throws SDKException {
		ParamsUtils.paramsCheck(type, new Byte[] {(byte) 7, (byte) 10});
		// Type 7 takes a value from 0 to 7 and type 10 only 0 or 1; the pair then goes to
		// isPrinterReady, as the helper's setProperty does.
		if (type == 7) {
			ParamsUtils.paramsCheck(persentage, new Byte[] {
				(byte) 0,
				(byte) 1,
				(byte) 2,
				(byte) 3,
				(byte) 4,
				(byte) 5,
				(byte) 6,
				(byte) 7
			});
		} else if (type == 10) {
			ParamsUtils.paramsCheck(persentage,
					new Byte[] {(byte) 0, (byte) 1});
		}
		return this.getDriver().isPrinterReady(type, persentage);
	}
	
	@Override
	public byte getPrinterConfig(byte type) throws SDKException {
		return this.getDriver().getStatusByte(type);
	}
	
	@Override
	public boolean setPrinterVoltage(byte type, byte[] data) throws SDKException {
		return this.getDriver().sendFixedData(type, data);
	}
}
