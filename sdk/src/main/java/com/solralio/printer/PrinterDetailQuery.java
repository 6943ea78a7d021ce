/*
 * Implements getStatus for the detailed variant. It sends the status type, then takes a status
 * byte and two one-byte values from the same response, in that order. It returns a PrinterStatus
 * holding the mapped status plus remaining and total cache counts. One shared instance is created
 * on first use.
 */
package com.solralio.printer;

import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.printer.PrinterStatus;
import com.solralio.smartpos.utils.StringUtil;

import java.io.ByteArrayOutputStream;

public class PrinterDetailQuery extends PrinterCommand {

    private static PrinterDetailQuery instance = null;
    
    public PrinterDetailQuery() {
        super();
    }
    
    public static PrinterDetailQuery getInstance(){
        if(null==instance) {
            instance = new PrinterDetailQuery();
        }
        return instance;
    }

	@Override
	public PrinterStatus getStatus(byte type) throws SDKException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(type);
		ResponseBuffer resp = translate(cmdStatus, body.toByteArray());
		byte status = fetchAsByte(resp);
        // Each cache count is one response byte converted with StringUtil.byteToInt.
        int cache = StringUtil.byteToInt(fetchAsByteArray(resp, 1));
        int totalCache = StringUtil.byteToInt(fetchAsByteArray(resp, 1));
		PrinterStatus pss = new PrinterStatus();
		pss.setStatus(toPrintRespCode(status));
        pss.setRemainingCache(cache);
        pss.setTotalCache(totalCache);
        return pss;
	}

}
