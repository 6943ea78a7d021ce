/*
 * TLV command set whose queryData parses the reply as TLV and checks the response code embedded in
 * it. Presence checks and sending work the same way as in the plain command set.
 */
package com.solralio.tlvcard;

import android.text.TextUtils;

import com.solralio.exception.SDKException;
import com.solralio.smartpos.utils.StringUtil;
import com.solralio.smartpos.utils.TlvUtil;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class TlvMapCardCommand extends TlvCardBase {
	private static TlvMapCardCommand instance = null;
	
	private TlvMapCardCommand() {
	}

	public static TlvMapCardCommand getInstance() {
		if (instance == null) {
			instance = new TlvMapCardCommand();
		}
		return instance;
	}

	// Returns the DF05 data when the response code in DF35 is success, otherwise the raw response
	@Override
	public byte[] queryData(byte type, byte option) throws SDKException {
		byte[] cmd_data = new byte[]{type, option};
		ResponseBuffer responseObj = translate(queryCmd, cmd_data);
		byte[] bytes = fetchAsByteArray(responseObj, -256);
		// An empty reply is returned directly, without any TLV parsing.
		if (null != bytes && bytes.length == 0) {
			return bytes;
		}
		boolean isException = false;

		try {
			Map<String, String> tlvMap = TlvUtil.tlvToMap(bytes);
			String respCode = tlvMap.get("DF35");

			if ("00000000".equals(respCode)) {
				return StringUtil.hexStr2Bytes(tlvMap.get("DF05"));
			}
			// Set before the check so that only exceptions from the response-code handling are
			// rethrown. An earlier SDKException, for example from decoding the DF05 hex, is
			// printed and the raw bytes are returned.
			isException = true;
			// A missing or empty DF35 is replaced by the first default error code before the
			// check.
			if (TextUtils.isEmpty(respCode)) {
				respCode = SDKException.TERMINAL_CMD_RSP_CODE_ERR_VARLEN[0];
			}
			throwErrIfTLVRespCodeNotSuccess(respCode);

		} catch (SDKException e) {
			e.printStackTrace();
			if (isException) {
				throw e;
			}
		}
		// Reached when an early exception was swallowed or when the code check returned without
		// throwing.
		return bytes;
	}

	@Override
	public boolean checkPresent(byte mode) throws SDKException {
		byte[] cmd_data = new byte[]{mode};
		return translate(checkCmd, cmd_data) != null;
	}

	@Override
	public byte[] sendData(byte mode, byte[] arg) throws SDKException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write(mode);
		appendLLVARBuffer(baos, arg);

		ResponseBuffer responseObj_2 = translate(sendCmd, baos.toByteArray(), 10000);
		return fetchAsByteArray(responseObj_2, -1024);
	}
}
