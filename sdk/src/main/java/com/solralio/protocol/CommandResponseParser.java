package com.solralio.protocol;

import com.evretec.aidl.command.TransferResult;
import com.solralio.exception.GMTerminalException;
import com.solralio.exception.KeyException;
import com.solralio.exception.LogicalCardException;
import com.solralio.exception.MifareDriverException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.utils.BytesUtil;
import com.solralio.smartpos.utils.LengthUtil;
import com.solralio.smartpos.utils.Log;
import com.solralio.smartpos.utils.StringUtil;
import com.solralio.transfer.TransferFacade;

import java.io.ByteArrayOutputStream;

/**
 * 读取PinPad返回数据的基类
 */
public abstract class CommandResponseParser {
	/**
	 * Default transfer timeout in milliseconds (5 * 1000 = 5000 ms), used by translate(request,
	 * echo) when no timeout is passed.
	 */
	protected static final int DEFAUTL_TIME_OUT = 5 * 1000;

	/**
	 * 校验response的返回码是否为00
	 * 
	 * @param buffer
	 * @return 返回0
	 * @throws SDKException
	 *             如果返回码不为00
	 */
	protected byte throwErrIfRespCodeNotSuccess(ResponseBuffer buffer) throws SDKException {
		// The first byte of the response is the response code, so this call moves the buffer
		// position past it; callers read the payload only after this check succeeds.
		String respCode = fetchAsHexStr(buffer, 1);
		// If the buffer is already fully read, fetchAsHexStr returns "", which is not "00", so an
		// empty response also throws.
		if (!"00".equals(respCode)) {
			Log.e("错误码：" + respCode);
			throw new SDKException(respCode);
		}

		return 0;
	}
	
    /**
     * Same check as throwErrIfRespCodeNotSuccess, but it throws LogicalCardException so that
     * callers can tell logical-card errors apart.
     */
    protected byte throwErrIfRespCodeNotSuccessLogical(ResponseBuffer buffer) throws SDKException, LogicalCardException {
        String respCode = fetchAsHexStr(buffer, 1);
        if (!"00".equals(respCode)) {
            Log.e("错误码：" + respCode);
            throw new LogicalCardException(respCode);
        }

        return 0;
    }
    
    /**
     * Same response-code check, throwing KeyException for key-command responses.
     */
    protected byte throwErrIfRespCodeNotSuccessKey(ResponseBuffer buffer) throws SDKException, KeyException {
        String respCode = fetchAsHexStr(buffer, 1);
        if (!"00".equals(respCode)) {
            Log.e("错误码：" + respCode);
            throw new KeyException(respCode);
        }

        return 0;
    }
    
    /**
     * Same response-code check, throwing MifareDriverException for Mifare responses.
     */
    protected byte throwErrIfRespCodeNotSuccessMifare(ResponseBuffer buffer) throws SDKException, MifareDriverException {
        String respCode = fetchAsHexStr(buffer, 1);
        if (!"00".equals(respCode)) {
            Log.e("错误码：" + respCode);
            throw new MifareDriverException(respCode);
        }

        return 0;
    }
    
    /**
     * Same response-code check, throwing GMTerminalException for GM terminal responses.
     */
    protected byte throwErrIfRespCodeNotSuccessGM(ResponseBuffer buffer) throws SDKException, GMTerminalException {
        String respCode = fetchAsHexStr(buffer, 1);
        if (!"00".equals(respCode)) {
            Log.e("错误码：" + respCode);
            throw new GMTerminalException(respCode);
        }

        return 0;
    }
    
    /**
     * Overload for integer driver return codes: any non-zero value throws, and the code is sent as
     * its decimal text.
     */
    protected byte throwErrIfRespCodeNotSuccessMifare(int respCode) throws MifareDriverException {
        if (0 != respCode) {
            Log.e("错误码：" + respCode);
            throw new MifareDriverException(respCode + "");
        }

        return 0;
    }

    protected byte throwErrIfRespCodeNotSuccessKey(int respCode) throws SDKException,KeyException {
        if (0 != respCode) {
            Log.e("错误码：" + respCode);
            // A "0" is put in front of the decimal code, so 5 becomes "05". A two-digit code such
            // as 12 becomes "012".
            throw new KeyException("0"+ respCode);
        }

        return 0;
    }

	/**
	 * 函数重载，校验int类型的返回码
	 * 
	 * @param respCode
	 * @return
	 * @throws SDKException
	 */
	protected byte throwErrIfRespCodeNotSuccess(int respCode) throws SDKException {
		// Any non-zero integer throws SDKException carrying the decimal text of the code.
		if (0 != respCode) {
			Log.e("错误码：" + respCode);
			throw new SDKException("" + respCode);
		}

		return 0;
	}
	
	protected void throwNotSupport() throws SDKException  {
        throw new SDKException(SDKException.TERMINAL_CMD_RSP_CODE_ERR_UNSUPPORT);
	}

	/**
	 * TLV指令的错误码校验
	 * 
	 * @param respCode
	 * @return
	 * @throws SDKException
	 */
	protected byte throwErrIfTLVRespCodeNotSuccess(String respCode) throws SDKException {
		// TLV responses use an eight-hex-digit status, and only "00000000" counts as success.
		if (!"00000000".equals(respCode)) {
			Log.e("错误码：" + respCode);
			throw new SDKException(respCode);
		}

		return 0;
	}

	/**
	 * send control command without echo frame.
	 * 
	 * @param request
	 *            send command bytes.
	 * @return response buffer.
	 * @throws SDKException
	 */
	protected ResponseBuffer translate(byte[] request) throws SDKException {
		// A null echo means no echo frame is expected.
		return translate(request, null);
	}

	/**
	 * Send control message.
	 * 
	 * @param request
	 *            Request command bytes
	 * @param echo
	 *            Require echo frame bytes
	 * @return Transfer result.
	 */
	protected ResponseBuffer translate(byte[] request, byte[] echo) throws SDKException {
		return translate(request, echo, DEFAUTL_TIME_OUT);
	}

	/**
	 * Send control message.
	 * 
	 * @param request
	 *            Request command bytes.
	 * @param echo
	 *            Require echo frame bytes.
	 * @param timeout
	 * 			  Timeout
	 * @return Transfer result.
	 */
	protected ResponseBuffer translate(byte[] request, byte[] echo, int timeout) throws SDKException {
		return translate(request, echo, timeout, 0);
	}

	/**
	 * Send control message.
	 * 
	 * @param request
	 *            Request command bytes.
	 * @param echo
	 *            Require echo frame bytes.
	 * @param timeout
	 * 			  Timeout
	 * @param flag
	 *             Transfer flag
	 * @return Transfer result.
	 */
	protected ResponseBuffer translate(byte[] request, byte[] echo, int timeout, int flag) throws SDKException {

		// flag is passed on to TransferFacade as given. An error from the transfer layer is turned
		// into an exception by checkRespResult.
		TransferResult cmdResult = TransferFacade.transfer(request, echo, timeout, flag);
		return checkRespResult(cmdResult);
	}

	/**
	 * fixed len 获取特定的域长度的byte数组
	 * 
	 * @param stream
	 *            流
	 * @param buffer
	 *            需要追加的内容
	 * @throws SDKException
	 */
	protected void appendFIXEDBuffer(ByteArrayOutputStream stream, byte[] buffer) throws SDKException {
		// A null field is rejected here because a fixed-length field has no length prefix that
		// could show it is absent.
		if (null == buffer) {
			throw new SDKException(SDKException.TERMINAL_CMD_RSP_CODE_ERR_PARAM);
		}

		stream.write(buffer, 0, buffer.length);
	}

	/***
	 * LLVAR byte数组追加
	 * 
	 * @param stream
	 * @param buffer
	 */
	protected void appendLLVARBuffer(ByteArrayOutputStream stream, byte[] buffer) {
		byte[] llvar = null;
		if (null != buffer) {
			// The two-byte length prefix comes from LengthUtil.len2LLVAR and is written before the
			// data.
			llvar = LengthUtil.len2LLVAR(buffer.length);
			stream.write(llvar, 0, llvar.length);
			stream.write(buffer, 0, buffer.length);
		} else {
			// A null buffer is written as a zero-length LLVAR, only the two bytes 00 00, so the
			// frame layout stays the same.
			llvar = new byte[] { 0x00, 0x00 };
			stream.write(llvar, 0, llvar.length);
		}
	}
	
	
	protected void appendLLVARBuffer(ByteArrayOutputStream stream, byte[] buffer, int offset, int len) {
        byte[] llvar = null;
        if (null != buffer) {
            // len is cut down to the bytes left after offset. For example, length 10, offset 8,
            // len 5 writes 2 bytes with prefix length 2. A negative offset or len is not checked.
            len = len > buffer.length - offset ? buffer.length - offset : len;
            llvar = LengthUtil.len2LLVAR(len);
            stream.write(llvar, 0, llvar.length);
            stream.write(buffer, offset, len);
        } else {
            llvar = new byte[] { 0x00, 0x00 };
            stream.write(llvar, 0, llvar.length);
        }
    }

	/**
	 * Writes into a fixed array and returns the next write offset. The caller must size response
	 * so that offset + buffer.length fits.
	 */
	protected int appendFIXEDBuffer(byte[] response, int offset, byte[] buffer) throws SDKException {
		if (null == buffer) {
			throw new SDKException(SDKException.TERMINAL_CMD_RSP_CODE_ERR_PARAM);
		}

		System.arraycopy(buffer, 0, response, offset, buffer.length);
		offset += buffer.length;

		return offset;
	}

	/**
	 * Array form of LLVAR append: 2 length bytes, then the data, returning the new offset. Null
	 * writes 00 00 and moves the offset forward by 2.
	 */
	protected int appendLLVARBuffer(byte[] response, int offset, byte[] buffer) {
		byte[] llvar = null;
		if (null != buffer) {
			llvar = LengthUtil.len2LLVAR(buffer.length);
			response[offset++] = llvar[0];
			response[offset++] = llvar[1];

			System.arraycopy(buffer, 0, response, offset, buffer.length);
			offset += buffer.length;
		} else {
			response[offset++] = 0x00;
			response[offset++] = 0x00;
		}

		return offset;
	}

	/**
	 * 从数据中获取自己想要的数据
	 * 
	 * @param buffer
	 *            输出缓存流
	 * @param len
	 *            长度[负数为lvar]
	 * @return 从缓存中读取的数据
	 * @throws SDKException
	 */
	protected byte[] fetchAsByteArray(ResponseBuffer buffer, int len) throws SDKException {
		return fetchAsByteArray(buffer, len, false);
	}
	/**
	 * 从数据中获取自己想要的数据
	 * @param buffer 输出缓存流
	 * @param len 长度[负数为lvar]
	 * @param formatWithZero 格式化数据
	 * @return 从缓存中读取的数据
	 * 
	 * @throws SDKException
	 */
	protected byte[] fetchAsByteArray(ResponseBuffer buffer, int len, boolean formatWithZero) throws SDKException {
		// 长度为0时返回空数组
		if (0 == len) {
			// A zero length returns an empty array without moving position or checking the buffer.
			return new byte[0];
		}

		// position如果大于最后一个下标则代表已经将数据取完了
		if (buffer.position > buffer.data.length - 1) {
			// When the buffer is used up this returns null, not an exception. Callers such as
			// fetchAsByte would then fail with a NullPointerException.
			return null;
		}

		byte[] output = null;
		try {
			// lvar类型
			if (len < 0) {
				// 第position位和第position+1位记录了数据的长度
				byte[] varLength = new byte[] { buffer.data[buffer.position], buffer.data[buffer.position + 1] };
				// The two length bytes are read as BCD-like hex text parsed as decimal. For
				// example, 0x01 0x23 gives "0123", which is 123. A hex digit A-F makes the parse
				// fail, and the method returns null.
				int lengthVar = Integer.valueOf(StringUtil.byte2HexStr(varLength));
				// A length over the limit is only logged, and the full declared length is still
				// read.
				if (lengthVar > -len) {
					Log.e("可变数据长度超限(" + (-len) + "): " + lengthVar);
				}
				// The position moves past the 2-byte length before the data is copied.
				buffer.position += 2;
				len = lengthVar;
			}

			output = new byte[len];
			// If fewer than len bytes remain, arraycopy throws and the method returns null.
			// Position has then already moved past any LLVAR prefix, but not past the data.
			System.arraycopy(buffer.data, buffer.position, output, 0, len);
			buffer.position += len;
			return formatWithZero ? StringUtil.formatWithZero(output) : output;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 获取一个byte
	 * 
	 * @param buffer
	 * @return
	 * @throws SDKException
	 */
	protected byte fetchAsByte(ResponseBuffer buffer) throws SDKException {
		// This throws NullPointerException if no byte is left, because fetchAsByteArray returns
		// null.
		return fetchAsByteArray(buffer, 1)[0];
	}

	/**
	 * 从数据中获取自己想要的数据
	 * 
	 * @param buffer
	 *            输出缓存流
	 * @param len
	 *            长度
	 * @return 从缓存中读取的数据
	 * @throws SDKException
	 */
	protected String fetchAsStr(ResponseBuffer buffer, int len) throws SDKException {
		return fetchAsStr(buffer, len, "");
	}

	protected String fetchAsStr(ResponseBuffer buffer, int len, String defaultStr) throws SDKException {
		return fetchAsStr(buffer, len, false, defaultStr);
	}

	/**
	 * 从数据中获取自己想要的数据
	 * 
	 * @param buffer
	 *            输出缓存流
	 * @param len
	 *            长度
	 * @param formatWithZero
	 *            格式化数据
	 * @return 从缓存中读取的数据
	 * @throws SDKException
	 */
	protected String fetchAsStr(ResponseBuffer buffer, int len, boolean formatWithZero, String defaultStr)
			throws SDKException {
		byte[] data = fetchAsByteArray(buffer, len, formatWithZero);
		// A null result (no data or a read failure) and an empty array both give defaultStr, so
		// the caller cannot tell them apart.
		if (isEmpty(data)) {
			return defaultStr;
		}

		return StringUtil.byteToStr(data);
	}

	/**
	 * 从数据中获取自己想要的数据
	 * 
	 * @param buffer
	 *            输出缓存流
	 * @param len
	 *            长度
	 * @return 从缓存中读取的数据
	 * @throws SDKException
	 */
	protected String fetchAsHexStr(ResponseBuffer buffer, int len) throws SDKException {
		return fetchAsHexStr(buffer, len, "");
	}

	protected String fetchAsHexStr(ResponseBuffer buffer, int len, String defaultStr) throws SDKException {
		return fetchAsHexStr(buffer, len, false, defaultStr);
	}

	/**
	 * 从数据中获取自己想要的数据
	 * 
	 * @param buffer
	 *            输出缓存流
	 * @param len
	 *            长度
	 * @param formatWithZero
	 *            格式化数据
	 * @return 从缓存中读取的数据
	 * @throws SDKException
	 */
	protected String fetchAsHexStr(ResponseBuffer buffer, int len, boolean formatWithZero, String defaultStr)
			throws SDKException {
		byte[] data = fetchAsByteArray(buffer, len, formatWithZero);
		if (isEmpty(data)) {
			return defaultStr;
		}

		return StringUtil.byte2HexStr(data);
	}

	/**
	 * 从数据中获取自己想要的数据
	 * 
	 * @param buffer
	 *            输出缓存流
	 * @param len
	 *            长度
	 * @return 从缓存中读取的数据
	 * @throws SDKException
	 */
	protected String fetchAsBcdStr(ResponseBuffer buffer, int len) throws SDKException {
		return fetchAsBcdStr(buffer, len, "");
	}

	protected String fetchAsBcdStr(ResponseBuffer buffer, int len, String defaultStr) throws SDKException {
		return fetchAsBcdStr(buffer, len, false, defaultStr);
	}

	/**
	 * 从数据中获取自己想要的数据
	 * 
	 * @param buffer
	 *            输出缓存流
	 * @param len
	 *            长度
	 * @param formatWithZero
	 *            格式化数据
	 * @return 从缓存中读取的数据
	 * @throws SDKException
	 */
	protected String fetchAsBcdStr(ResponseBuffer buffer, int len, boolean formatWithZero, String defaultStr)
			throws SDKException {
		byte[] data = fetchAsByteArray(buffer, len, formatWithZero);
		if (isEmpty(data)) {
			return defaultStr;
		}

		return BytesUtil.bcd2str(data);
	}

	/**
	 * 从数据中获取自己想要的数据
	 * 
	 * @param buffer
	 *            输出缓存流
	 * @param len
	 *            长度
	 * @return 从缓存中读取的数据
	 * @throws SDKException
	 */
	protected String fetchAsAscii(ResponseBuffer buffer, int len) throws SDKException {
		return fetchAsAscii(buffer, len, "");
	}

	protected String fetchAsAscii(ResponseBuffer buffer, int len, String defaultStr) throws SDKException {
		return fetchAsAscii(buffer, len, false, defaultStr);
	}

	/**
	 * 从数据中获取自己想要的数据
	 * 
	 * @param buffer
	 *            输出缓存流
	 * @param len
	 *            长度
	 * @param formatWithZero
	 *            格式化数据
	 * @return 从缓存中读取的数据
	 * @throws SDKException
	 */
	protected String fetchAsAscii(ResponseBuffer buffer, int len, boolean formatWithZero, String defaultStr)
			throws SDKException {
		byte[] data = fetchAsByteArray(buffer, len, formatWithZero);
		if (isEmpty(data)) {
			return defaultStr;
		}

		// Despite the method name, the bytes are decoded as GBK, not ASCII.
		return StringUtil.byteToGBK(data);
	}

	/**
	 * 判断数据是否为空
	 * 
	 * @param data
	 * @return
	 */
	protected boolean isEmpty(byte[] data) {
		return null == data || data.length == 0;
	}

	protected ResponseBuffer checkRespResult(TransferResult cmdResult) throws SDKException {
		// Only the first entry of TERMINAL_CMD_RSP_CODE_OK counts as success, and any other
		// transfer response code is thrown unchanged.
		if (!SDKException.TERMINAL_CMD_RSP_CODE_OK[0].equals(cmdResult.getRespCode())) {
			throw new SDKException(cmdResult.getRespCode());
		}

		return new ResponseBuffer(cmdResult.getParams());
	}

	/**
	 * Read cursor over a response. Each fetch moves position forward, so fields must be read in
	 * frame order.
	 */
	public static class ResponseBuffer {
		public byte[] data;
		public int position;

		public ResponseBuffer(byte[] data) {
			this.data = data;
			this.position = 0;
		}

		/**
		 * This constructor leaves data null, so any fetch before data is set throws.
		 */
		public ResponseBuffer() {
		}
	}
}
