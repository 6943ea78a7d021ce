/*
 * Turns printer requests into command bodies, sends them through translate and maps the printer's
 * status byte onto PrintRespCode values. printBlock and the subclasses' getStatus pass the status
 * byte through toPrintRespCode, and getStatusByte returns it unmapped. isPrinterReady and
 * sendFixedData report only whether a response came back. getStatus is left to subclasses.
 */
package com.solralio.printer;

import com.solralio.protocol.CommandResponseParser;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.printer.PrintRespCode;

import java.io.ByteArrayOutputStream;

/**
 * @desp
 * printer controller implementaion class 
 */
public abstract class PrinterCommand extends CommandResponseParser implements PrinterOperations {

	protected static final byte cmdPrintBlock[] = {(byte) 0x1B, (byte) 0x50};
	protected static final byte cmdStatus[] = {(byte) 0x1B, (byte) 0x47};
	protected static final byte cmdCheck[] = {(byte) 0x1B, (byte) 0x51};
	protected static final byte cmdStatusByte[] = {(byte) 0x1B, (byte) 0x52};
	protected static final byte cmdFixed[] = {(byte) 0x1D, (byte) 0x1D};

	
    /**
     * The body is the three cmd bytes, param as an LLVAR field, fixed through appendFIXEDBuffer,
     * then data as an LLVAR field. No response-code check is made, so the outcome is carried only
     * by the mapped status byte.
     */
    @Override
    public PrintRespCode printBlock(byte cmd0, byte cmd1, byte cmd2,
            byte[] param,byte[] fixed, byte[] data) throws SDKException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(cmd0);
        body.write(cmd1);
        body.write(cmd2);
        appendLLVARBuffer(body, param);
        appendFIXEDBuffer(body, fixed);
        appendLLVARBuffer(body, data);
        ResponseBuffer resp = translate(cmdPrintBlock, body.toByteArray());
        return toPrintRespCode(fetchAsByte(resp));
    }
    
    /**
     * Returns true whenever translate yields a non-null response. The response content is not
     * inspected.
     */
    @Override
    public boolean isPrinterReady(byte bit1,byte bit2) throws SDKException {
    	ByteArrayOutputStream body = new ByteArrayOutputStream();
    	body.write(bit1);
    	body.write(bit2);
    	ResponseBuffer resp = translate(cmdCheck, body.toByteArray());
    	return (null!=resp)?true:false;
    }
    
    @Override
    public byte getStatusByte(byte type) throws SDKException {
    	ByteArrayOutputStream body = new ByteArrayOutputStream();
    	body.write(type);
    	ResponseBuffer resp = translate(cmdStatusByte, body.toByteArray());
    	return fetchAsByte(resp);
    }
    
    /**
     * Only a zero byte means success. Otherwise the bits are checked from bit 3 upward and the
     * first set bit wins. For example, 0x18 has bits 3 and 4 set and maps to PRINTER_PAPERLACK,
     * while 0x05 sets none of bits 3 to 7 and stays PRINT_UNKNOW.
     */
    protected PrintRespCode toPrintRespCode(byte status){
    	PrintRespCode result = PrintRespCode.PRINT_UNKNOW;

		//状态字节(8BITS) 0x00 成功
		//BIT3 缺纸
		//BIT4 纸张类型错误
		//BIT5 打印机过热
		//BIT6 打印机忙
		//BIT7 打印电压过低
    	if ((status & 0xFF) == 0x00) { //设备正常,打印成功
    		result = PrintRespCode.PRINT_SUCCESS;
    	} else if ((status & 0x08) == 0x08) { //BIT3 打印机缺纸
    		result = PrintRespCode.PRINTER_PAPERLACK;
    	} else if ((status & 0x10) == 0x10) { //BIT4 纸张类型错误
    		result = PrintRespCode.PRINTER_PAPERTYPEERROR;
    	} else if ((status & 0x20) == 0x20) { //BIT5 打印机过热
    		result = PrintRespCode.PRINTER_TOOHOT;
	    } else if ((status & 0x40) == 0x40) { //BIT6 打印机忙
	    	result = PrintRespCode.PRINTER_BUSY;
	    } else if ((status & 0x80) == 0x80) { //BIT7 打印电压过低
	    	result = PrintRespCode.PRINTER_VOL_TOOLOW;
	    } else {
	    	result = PrintRespCode.PRINT_UNKNOW;
	    }
    	return result;
    }

    /**
     * The body is the type byte followed by data through appendFIXEDBuffer. As in isPrinterReady,
     * true means only that a response arrived.
     */
    @Override
    public boolean sendFixedData(byte type, byte[] data) throws SDKException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(type);
        appendFIXEDBuffer(body, data);
        ResponseBuffer resp = translate(cmdFixed, body.toByteArray());
        return (null!=resp)?true:false;
    }

}
