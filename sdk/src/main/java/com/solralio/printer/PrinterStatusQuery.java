/*
 * Implements getStatus for the basic variant, which fills the PrinterStatus with only the mapped
 * status code. The cache counts that PrinterDetailQuery sets are left unset here. The instance is
 * created on the first getInstance call and reused after that.
 */
package com.solralio.printer;

import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.printer.PrinterStatus;

import java.io.ByteArrayOutputStream;

/**
 * @desp 
 * printer controller implementaion class 
 */
public class PrinterStatusQuery extends PrinterCommand {

	private static PrinterStatusQuery instance = null;
	
	public PrinterStatusQuery() {
		super();
	}
	
	public static PrinterStatusQuery getInstance(){
		if(null==instance) {
			instance = new PrinterStatusQuery();
		}
		return instance;
	}
	
	@Override
	public PrinterStatus getStatus(byte type) throws SDKException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(type);
		ResponseBuffer resp = translate(cmdStatus, body.toByteArray());
		byte status = fetchAsByte(resp);
		PrinterStatus pss = new PrinterStatus();
		pss.setStatus(toPrintRespCode(status));
		return pss;
	}
}
