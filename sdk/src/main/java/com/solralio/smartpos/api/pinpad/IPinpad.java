package com.solralio.smartpos.api.pinpad;

import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.pinpad.KeyCoorInfo;
import com.solralio.smartpos.api.entities.pinpad.PinpadInitParam;
import com.solralio.smartpos.api.entities.pinpad.PinpadParam;
import com.solralio.smartpos.api.entities.pinpad.PlainInputInitParam;
import com.solralio.smartpos.api.entities.pinpad.PlainInputParam;

import java.util.List;
import java.util.Map;

/**
 * Every call here can throw SDKException, so callers must handle a failure to reach the PIN pad
 * service as well as a false or FAIL result. initPed or initPlainPed stores the key coordinates
 * that a later startPinInput or startPlainInput relies on, so one of them should run first.
 */
public interface IPinpad {

	/**
	 * To check if the terminal supported Pin Pad or not
	 *
	 * @return true if supported. false if not.
	 * @throws SDKException SDK exception
	 */
	boolean isSupported() throws SDKException;

	/**
	 * To check if the terminal supported easy pin or not.
	 *
	 * @return true if supported. false if not.
	 * @throws SDKException SDK exception
	 */
	boolean isX990PINPad() throws SDKException;

	/**
	 * To initialize Pin Pad service,  and store the key coordinate info
	 *
	 * @param pinpadInit pin init parameter.
	 * @param listInfo   key coordinate info to be stored.
	 * <br/>map keys:
	 * <br/>keyCoord: key coordinate;
	 * <br/>keyType: 1: MK/SK; 4: DUKPT;
	 * <br/>keyIndex: key index;
	 * <br/>keyGroup: key group, default 1;
	 *
	 * @return infos about store key.
	 * <br/>map keys:
	 * <br/>result: SUCC/FAIL;
	 * <br/>message: additional info;
	 *
	 * <br/>error codes:
	 * <p>PED_RET_NOT_INITED_IN_SYSTEM (0xFF000001) Security is not initialized in the system. (RAMLoaderInit)</p>
	 * <p>PED_RET_ERR_PARA (0xFF000002) Incorrect input parameters</p>
	 * <p>PED_RET_ERR_INNER_FAIL (0xFF000003) Internal error of the algorithm library</p>
	 * <p>PED_RET_UNKOWN_ERR (0xFF000004) Unknown error*</p>
	 * <p>PED_RET_TIME_OUT (0xFF000007) This API times out; this time-out refers to the input data driver time-out controlled by the system. After a user presses the keypad to input a PIN and stops this operation before the system times out, this function will not return and no data will be input.</p>
	 * <p>PED_RET_PED_STATUS_ERR (0xFF000008) PED status error</p>
	 * <p>PED_RET_DUKPT_NOT_BURNED_IN (0xFF000009) DUKPT key is not burned in for this key index</p>
	 * <p>PED_RET_KEY_FORMAT (0xFF00000A) Key format error</p>
	 * <p>PED_RET_ERR_USAGE (0xFF00000B-E2 ) The key does not support this function</p>
	 * <p>PED_RET_ERR_NO_KEY (0xFF00000C-E1) No key</p>
	 * <p>PED_RET_ERR_WITH_IV (0xFF00000D) Please use the non-IV function</p>
	 * <p>PED_RET_ERR_PED_TAMPERED (0xFF00000E) PED has been Tampered, must call ped.reset</p>
	 */
	Map<String, String> initPed(PinpadInitParam pinpadInit, List<KeyCoorInfo> listInfo) throws SDKException;

	/**
	 * To initialize Plain input Service, and configuration related parameters.
	 *
	 * @param plainInitParam plain input init parameter.
	 * @param listInfo   key coordinate info to be stored.
	 * <br/>map keys:
	 * <br/>keyCoord: key coordinate;
	 * <br/>keyType: 1: MK/SK; 4: DUKPT;
	 * <br/>keyIndex: key index;
	 * <br/>keyGroup: key group, default 1;
	 *
	 * @return infos about store key.
	 * <br/>map keys:
	 * <br/>result: SUCC/FAIL;
	 * <br/>message: additional info;
	 *
	 * <br/>error codes:
	 * <p>PED_RET_NOT_INITED_IN_SYSTEM (0xFF000001) Security is not initialized in the system. (RAMLoaderInit)</p>
	 * <p>PED_RET_ERR_PARA (0xFF000002) Incorrect input parameters</p>
	 * <p>PED_RET_ERR_INNER_FAIL (0xFF000003) Internal error of the algorithm library</p>
	 * <p>PED_RET_UNKOWN_ERR (0xFF000004) Unknown error*</p>
	 * <p>PED_RET_TIME_OUT (0xFF000007) This API times out; this time-out refers to the input data driver time-out controlled by the system. After a user presses the keypad to input a PIN and stops this operation before the system times out, this function will not return and no data will be input.</p>
	 * <p>PED_RET_PED_STATUS_ERR (0xFF000008) PED status error</p>
	 * <p>PED_RET_DUKPT_NOT_BURNED_IN (0xFF000009) DUKPT key is not burned in for this key index</p>
	 * <p>PED_RET_KEY_FORMAT (0xFF00000A) Key format error</p>
	 * <p>PED_RET_ERR_USAGE (0xFF00000B-E2 ) The key does not support this function</p>
	 * <p>PED_RET_ERR_NO_KEY (0xFF00000C-E1) No key</p>
	 * <p>PED_RET_ERR_WITH_IV (0xFF00000D) Please use the non-IV function</p>
	 * <p>PED_RET_ERR_PED_TAMPERED (0xFF00000E) PED has been Tampered, must call ped.reset</p>
	 */
	Map<String, String> initPlainPed(PlainInputInitParam plainInitParam, List<KeyCoorInfo> listInfo) throws SDKException;

	/**
	 * To start inputting encrypted pin.
	 * Note:  Pinpad param's context, mNumListener must be set.  Pinpad parma's context must implement in UI Thread;
	 *
	 * @param param If the current PIN needs to be encrypted in the specified format or key type
	 * just set the param's algorithm, the pin type etc.
	 *
	 * @param listener the listener
	 * @throws SDKException SDK exception
	 * @throws KeyException  key object exception
	 */

	void startPinInput(PinpadParam param, OperationPedListener listener) throws SDKException, KeyException;

	/**
	 * To start inputting plain data.
	 * Note: Plain param cannot be null.  Plain parma's context, mNumListener must be set.
	 * Plain parma's context must implement in UI Thread;
	 *
	 * @param param pinpad param
	 * @param listener the listener. UI thread needed.
	 * @throws SDKException SDK exception
	 * @throws KeyException  key object exception
	 */
	void startPlainInput(PlainInputParam param, OperationPlainListener listener) throws SDKException, KeyException;

	/**
	 *  to stop pinpad input operation. Will not trigger onCancel
	 *  Note: it should be called before calling onConfirm.
	 */
	boolean endInputPin();

	/**
	 *  to stop plain input operation
	 * Note: it should be called before calling onConfirm.
	 */
	boolean endInputPlain();

	/**
	 * to clear input buffer and reset LED
	 */
    boolean clearInput();

}
