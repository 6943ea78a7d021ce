/*
 * Drives a touch-screen PIN pad whose key presses are handled on the K21 side, reached through
 * ProtocolProvider key operations and the SoSDKService system service. Callers run initPed (or
 * initPlainPed) first with the key rectangles. It sends them to K21 as a coordinate string,
 * switches touch control over and returns a map from key id to the value K21 assigned.
 * startPinInput or startPlainInput then check their parameters and run a TouchPinTask, and
 * endInputPin, clearInput and the cancel helpers stop or reset that task. While touch control is
 * on, a screen broadcast receiver or a polling ScreenWatcher thread passes the touch panel back
 * and forth as the screen turns off and on. Most state is static and shared by the singleton, the
 * receiver and the watcher threads.
 */
package com.solralio.smartpos.pinpad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.os.RemoteException;
import android.text.TextUtils;

import com.evretec.SoSDKManager;
import com.solralio.protocol.ProtocolProvider;
import com.solralio.keys.KeyOperations;
import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.entities.pinpad.KeyCoorInfo;
import com.solralio.smartpos.api.entities.pinpad.PinpadInitParam;
import com.solralio.smartpos.api.entities.pinpad.PinpadParam;
import com.solralio.smartpos.api.entities.pinpad.PlainInputInitParam;
import com.solralio.smartpos.api.entities.pinpad.PlainInputParam;
import com.solralio.smartpos.api.entities.terminal.DeviceInfo;
import com.solralio.smartpos.api.pinpad.IPinpad;
import com.solralio.smartpos.api.pinpad.OperationPedListener;
import com.solralio.smartpos.api.pinpad.OperationPlainListener;
import com.solralio.smartpos.deviceinfo.TerminalManagerImpl;
import com.solralio.smartpos.utils.CommonHelper;
import com.solralio.smartpos.utils.CommonUtils;
import com.solralio.smartpos.utils.DeviceUtil;
import com.solralio.smartpos.utils.HardWareInfoUtil;
import com.solralio.smartpos.utils.Log;
import com.solralio.smartpos.utils.ParamsUtils;
import com.solralio.smartpos.utils.StringUtil;

import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton built by getInstance. cancelInput(true) clears instance, so the next getInstance call
 * builds a new object with no keyCoorInfos or initParam, and initPed must run again before any
 * input.
 */
public class PinpadImpl implements IPinpad {

    private static final boolean DEBUG = false;
    private static final String TAG = PinpadImpl.class.getSimpleName();
    private static PinpadImpl instance = null;
    /**
     * Backing store for saveKeyLengths and loadKeyLengths. It is opened once and keeps its value
     * even after instance is cleared.
     */
    private static SharedPreferences prefs = null;
    /**
     * Set whenever getInstance builds a new instance. Every static helper that fetches a system
     * service reads it, so getInstance must have run before any of them.
     */
    private static Context appContext;
    /**
     * Separates the fields inside one key item. ITEM_SEPARATOR separates items, and PIPE_REGEX is
     * the escaped form needed because String.split takes a regular expression.
     */
    private static final String SEPARATOR = "|";
    private static final String PIPE_REGEX = "\\|";
    private static final String ITEM_SEPARATOR = "-";
    /**
     * Letters used as the first field of each key item. parseRandomKeyboard reads back only N
     * items, and Z is the value sent for a normal key when K21 chooses its digit.
     */
    private static final String TYPE_NORMAL = "N";
    private static final String TYPE_ENTER = "E";
    private static final String TYPE_CANCEL = "C";
    private static final String TYPE_BACKSPACE = "B";
    private static final String TYPE_RESET = "R";
    private static final String TYPE_PLACEHOLDER = "Z";
    /**
     * The single active input task. The start methods stop an existing one before replacing it,
     * and switchTouchScreen pauses or resumes it.
     */
    private static TouchPinTask pinInputTask = null;
    /**
     * Passed to loadKey as the input timeout. It stays at 60 until initPed copies the caller's
     * value.
     */
    private int timeout = 60;
    /**
     * Status bar, power key and home key states read from SoSDKService when touch control is
     * enabled. Disabling writes these values back.
     */
    private static boolean statusBarStateSaved = false;
    private static boolean keyPowerStateSaved = false;
    private static boolean keyHomeStateSaved = false;
    /**
     * Copied from the input parameter by each start method. setTouchPinModel2 reads it on enable
     * to choose between the broadcast receiver (true) and the polling ScreenWatcher (false);
     * initPed enables before a start method runs, so the value stored by the previous start
     * applies.
     */
    private static boolean sleepBroadcast = false;
    /**
     * Records whether screenReceiver is currently registered, so disabling knows whether to
     * unregister it or stop the watcher thread instead.
     */
    private static boolean receiverRegistered = false;

    /**
     * Key rectangles from the last initPed call. The start methods require it to be non-null, and
     * parseRandomKeyboard matches returned coordinates against it.
     */
    private List<KeyCoorInfo> keyCoorInfos = null;

    /**
     * Parameters from the last initPed call that got past validation. Its encrypted flag is what
     * the PIN task receives.
     */
    private PinpadInitParam initParam;
    /**
     * Cached result of isSupported. The start methods call isSupported again only while this is
     * false.
     */
    private static boolean touchScreenSupported = false;

    private static PowerManager.WakeLock wakeLock = null;
    /**
     * Cleared by isScreenReady when the proc file yields no data.
     */
    private static boolean procStatusAvailable = true;
    /**
     * Polling thread used when sleepBroadcast is false. It is set to null when stopped, so a later
     * enable can start a new one.
     */
    private static ScreenWatcher screenWatcher = null;

    /**
     * Handles each screen broadcast on a new thread, so onReceive returns at once. Screen off
     * takes the touch panel away from K21, and screen on waits until the panel reports ready
     * before handing it back.
     */
    private static BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive: action=" + action);
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                Log.e(TAG, "onReceive: screen off");
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        switchTouchScreen(false);
                    }
                }).start();
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                Log.e(TAG, "onReceive: screen on");
                new Thread(new Runnable() {
                    // Counts ready polls. switchTouchScreen(true) runs on the first and the second
                    // ready poll, and the loop ends after the second: ready, not ready, ready
                    // gives two switches and then stops.
                    int count = 0;

                    @Override
                    public void run() {
                        // Hands touch to K21 at once, before the panel is known to be ready. The
                        // loop below then confirms the switch through switchTouchScreen.
                        setK21UsingTP(true);

                        // The only exit is count reaching 2, so the thread keeps polling every 280
                        // ms until the panel has reported ready twice.
                        while (true) {
                            if (isScreenReady()) {
                                if (count++ >= 0) {
                                    switchTouchScreen(true);
                                    if (count == 2) {
                                        break;
                                    }
                                }
                            }
                            try {
                                Thread.sleep(280);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }).start();
            }

        }
    };

    /**
     * Lazily creates the singleton. The context is stored only when a new instance is made, so
     * later calls with another context keep the first one until the instance is cleared.
     */
    public static PinpadImpl getInstance(Context context) {
        if (instance == null) {
            instance = new PinpadImpl();
            appContext = context;
            if (prefs == null) {
                prefs = context.getSharedPreferences("PinPadConfig",
                        Context.MODE_PRIVATE);
            }
        }
        return instance;
    }

    /**
     * Looked up again from ProtocolProvider on each call. Every K21 key command in this class goes
     * through it.
     */
    public static KeyOperations getKeyOperations() {
        return ProtocolProvider.getProtocol().getKeyOperations();
    }

    /**
     * Returns false only when the device app version names the product family tested below and its
     * K21 app version compares below smallestVersion. With smallestVersion 1.6.4, a K21 version of
     * 1.6.3 in that family gives false. Missing device info, an empty version or an SDKException
     * all give true.
     */
    private static boolean checkAppVersion(String smallestVersion) {
        try {
            DeviceInfo devInfo = TerminalManagerImpl.getInstance().getDeviceInfo();
            if (devInfo == null || StringUtil.isEmpty(devInfo.getAppVersion())) {
                return true;
            }

            String k21AppPro = CommonHelper.getK21Pro(devInfo.getAppVersion());
            Log.v(TAG, "k21 app pro:" + k21AppPro);

            if ("X990".equalsIgnoreCase(k21AppPro)
                    && CommonUtils.cmpVersion(CommonHelper.getK21AppVer(devInfo.getAppVersion()), smallestVersion) < 0) {

                Log.v(TAG, "k21 app is lower than " + smallestVersion + ", " + " not support");
                return false;
            }
            return true;
        } catch (SDKException e) {
            e.printStackTrace();
        }

        return true;
    }

    /** {@inheritDoc} */
    @Override
    public Map<String,String> initPlainPed(PlainInputInitParam param, List<KeyCoorInfo> keyCoorInfos) throws SDKException {

        // Copies the plain-input settings onto a PinpadInitParam with encryption off, then reuses
        // initPed. A null param gets timeout 60 and length bytes {0, 6}.
        PinpadInitParam modelParam = new PinpadInitParam();
        if (param!=null) {
            modelParam.setEncrypted(false);
            modelParam.setLenLimit(param.getLenLimit());
            modelParam.setTimeout(param.getTimeout());
            modelParam.setDisplayKeyValue(param.getDisplayKeyValue());
            // The touch screen is enabled on the model only when the caller did not disable it.
            if (!param.isDisableTouchScreen()) {
                modelParam.enableTouchScreen();
            }
        } else {
            modelParam.setTimeout(60);
            modelParam.setLenLimit(new byte[] {(byte) 0x00, (byte) 0x06});
            modelParam.setEncrypted(false);
        }


        return initPed(modelParam, keyCoorInfos);
    }

    /** {@inheritDoc} */
    @Override
    public Map<String,String> initPed(PinpadInitParam param, List<KeyCoorInfo> keyCoorInfos) throws SDKException {
        // The single zero byte is never indexed. realValues is read only in layout 0, which
        // requires an array of exactly 10 bytes.
        byte realValues[] = new byte[] { '\0' };
        // Layout 1 sends placeholders and lets K21 pick the digits for normal keys. Layout 0 takes
        // the digits from the caller's 10 display values.
        byte keyLayout = 1;

        // A null list returns null without touching K21 or the stored state.
        if (keyCoorInfos == null) {
            Log.e(TAG, "keyCoorInfos is null");
            return null;
        }

        this.keyCoorInfos = keyCoorInfos;
        Map<String, String> mapTemp = new HashMap<String, String>();

        // Every key needs a non-empty id that is unique in the list, because the ids become keys
        // of the returned map. An empty or repeated id returns null before anything is sent.
        // mapTemp serves only this duplicate check.
        for (int i = 0; i < keyCoorInfos.size(); i++) {
            String keyId = keyCoorInfos.get(i).getKeyId();
            if (StringUtil.isEmpty(keyId)) {
                Log.e(TAG, "keyCoorInfos have key is empty");

                return null;
            }

            if (mapTemp.containsKey(keyId)) {
                Log.e(TAG, "keyCoorInfos have more than one of the same key:" + keyId);

                return null;
            }

            mapTemp.put(keyId, "");
        }

        // A display-value array of exactly 10 bytes selects layout 0. A null array or any other
        // length keeps layout 1.
        if (param != null) {
            Log.d(TAG, "lenLimit:" + param.getLenLimit());
            Log.d(TAG, "timeout:" + param.getTimeout());
            Log.d(TAG, "encrypted:" + param.isEncrypted());

            if (param.getDisplayKeyValue() == null) {
                keyLayout = 1;
            } else {
                realValues = param.getDisplayKeyValue();
                if (realValues.length != 10) {
                    keyLayout = 1;
                } else {
                    keyLayout = 0;
                }
            }

        } else {
            // Unlike initPlainPed's default, this default has encryption on. It uses timeout 60
            // and length bytes 0 and 6.
            param = new PinpadInitParam();
            param.setTimeout(60);
            param.setLenLimit(new byte[] {(byte) 0x00, (byte) 0x06});
            param.setEncrypted(true);
            keyLayout = 1;
        }

        // Only a negative timeout is rejected; zero is accepted.
        if (param.getTimeout() < 0) {
            SDKException key = new SDKException(SDKException.TERMINAL_CMD_RSP_CODE_ERR_PARAM);
            throw key;
        }

        // Stored before the K21 calls, so the start methods accept it even if this method later
        // returns null.
        this.initParam = param;
        byte[] lenLimit = param.getLenLimit();

        // The allowed lengths are sorted ascending in the array itself and joined with '|'. For
        // example {6, 0, 4} becomes "0|4|6", with each byte printed as a signed decimal.
        Arrays.sort(lenLimit);
        String strPinLengths = "";
        for (int i = 0; i < lenLimit.length; i++) {
            strPinLengths += lenLimit[i] + SEPARATOR;
        }

        // Drops the trailing '|'. An empty length array leaves an empty string.
        if (!StringUtil.isEmpty(strPinLengths)) {
            strPinLengths = strPinLengths.substring(0, strPinLengths.length() - 1);
        }

        timeout = param.getTimeout();
        boolean encrypted = param.isEncrypted();

        // -1 for encrypted PIN entry and 0 for plain entry. loadKey receives it as a byte.
        int type = encrypted ? -1 : 0;

        Log.v(TAG, "pinLength=" + strPinLengths);

        // Any exception from here on is logged and the method returns null. Touch control goes to
        // K21 when the caller disabled the touch screen or the device is not the PIN pad model
        // that DeviceUtil checks. Otherwise it is switched off, which also resets keys on K21.
        try {
            // K21 control
            setTouchPinModel2(appContext, param.isDisableTouchScreen() ? true : !DeviceUtil.isDeviceX990PINPad());

            // An empty key list gives an empty string, which is logged and ends in null.
            String kcStr = buildCoordinateString(keyCoorInfos, realValues, keyLayout);
            Log.i(TAG, "button coord str " + kcStr);

            if (!StringUtil.isEmpty(kcStr)) {
                // Send random keyboard
                byte[] coord = kcStr.getBytes();

                // For an older K21 app in the checked family, the layout byte sent is forced to 1.
                // The coordinate string built above is not rebuilt.
                if (!checkAppVersion("1.6.4")) {// not support
                    keyLayout = 1;
                }
                // The returned block is the text that parseRandomKeyboard reads. It is parsed only
                // if loadKey then reports a takeover.
                byte[] keyBlock = getKeyOperations().sendKeyBlock(keyLayout, this.keyCoorInfos.size(), coord, (byte) 0);

                // Prepare
                boolean takeoverTouchScreen = getKeyOperations().loadKey(strPinLengths.getBytes(),
                        timeout, (byte) type);
                Log.d(TAG, "takeoverTouchScreen=" + takeoverTouchScreen);

                // When loadKey returns false, the method falls through to null even though the key
                // block was sent.
                if (takeoverTouchScreen) {
                    return parseRandomKeyboard(new String(keyBlock));
                }
            } else {
                Log.e(TAG, "k21 return The password order is empty");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Checks whether the terminal has a touch screen PIN pad supported by the K21 app.
     *
     * @return true if the touch screen PIN pad is supported
     */
    @Override
    public boolean isSupported() {
        // Whatever the path, the result is cached in touchScreenSupported, including false from a
        // low app version or a failed read.
        Log.d(TAG, "isSupported()");
        boolean supported = false;

        try {
            boolean appVerOK = checkAppVersion("1.4.2");
            if (!appVerOK) {
                touchScreenSupported = supported;
                return supported;
            }

            // The raw hardware info buffer is parsed by HardWareInfoUtil. The touch-model flag
            // counts only when the parse is valid.
            byte[] resp = ProtocolProvider.getProtocol().getTerminalOperations().readBuffer();
            HardWareInfoUtil hwui = HardWareInfoUtil.getInstance();

            boolean valid = hwui.init(resp);
            if (valid) {
                supported = hwui.isTouchScreenModel();
            }
        } catch (SDKException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "isSupported:" + supported);
        touchScreenSupported = supported;
        return supported;
    }

    /* {@inheritDoc} */
    @Override
    public boolean isX990PINPad() {
        return DeviceUtil.isDeviceX990PINPad();
    }

    /** {@inheritDoc} */
    @Override
    public void startPlainInput(PlainInputParam param, final OperationPlainListener listener) throws SDKException, KeyException {

        // Checks run in this order: null arguments, missing initPed, then support. Calling before
        // initPed therefore fails with the no-init code even on unsupported hardware.
        Log.d(TAG, "startPanInput-------");
        if (param == null || listener == null) {
            throw new KeyException(KeyException.PINPAD_CODE_ERR_PARAM_ERROR);
        }

        if (keyCoorInfos == null || initParam == null) {
            throw new KeyException(KeyException.PINPAD_CODE_ERR_PARAM_NO_INIT);
        }

        // isSupported is queried only when the cached flag is false. A false answer throws instead
        // of starting input.
        if (!touchScreenSupported) {
            touchScreenSupported = isSupported();
            if (!touchScreenSupported) {
                Log.e(TAG, "please call isSupported() first，" + " or not support-------");
                throw new SDKException(SDKException.EXECUTE_ID_CMD_ERROR);
            }
        }

        try {
            // Stored here but read by setTouchPinModel2 on a later enable.
            sleepBroadcast = param.isSleepBroadcast();

            // stopInput cancels the old task without handing touch control back or clearing the
            // instance. The new task therefore runs under the current K21 takeover.
            if (pinInputTask != null) {
                stopInput();
            }

            pinInputTask = null;
            // Plain input passes zero bytes, an empty PAN and an empty random array, with
            // encryption off. The adapter forwards every callback to the plain listener.
            pinInputTask = new TouchPinTask(appContext, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, "",
                    new byte[0], false, param.isConfirmReturnTag(), (byte) 0x00, false, true, new OperationPedListener() {

                @Override
                public void onInput(int len, int key) {

                    listener.onInput(len, key);
                }

                @Override
                public void onConfirm(byte[] data, final String kcv, final boolean isNonePin) {
                    // Only the data reaches the plain listener; kcv and isNonePin are dropped.
                    listener.onConfirm(data);
                }

                @Override
                public void onCancel() {

                    listener.onCancel();
                }

                @Override
                public void onError(final int error) {

                    listener.onError(error);
                }

            });

            pinInputTask.start();
        } catch (Exception e) {
            e.printStackTrace();
            // endInputPin does more than stop the task: it also hands touch control back and
            // clears the singleton.
            endInputPin(); // force stopInput()
        }
    }

    /** {@inheritDoc} */
    @Override
    public void startPinInput(PinpadParam param, final OperationPedListener listener) throws KeyException, SDKException {

        Log.d(TAG, "startPinInput-------");
        if (param == null || listener == null) {
            throw new KeyException(KeyException.PINPAD_CODE_ERR_PARAM_ERROR);
        }

        if (keyCoorInfos == null || initParam == null) {
            throw new KeyException(KeyException.PINPAD_CODE_ERR_PARAM_NO_INIT);
        }

        // check param
        Byte authMethods[] = new Byte[] { 1, 2, 3, 4, 5 };
        // The algorithm type must be one of 1 to 5. ParamsUtils checks this before the support
        // check runs.
        ParamsUtils.paramsCheck(param.getAlgorithmType(), authMethods);

        if (!touchScreenSupported) {
            touchScreenSupported = isSupported();
            if (!touchScreenSupported) {
                Log.e(TAG, "please call isSupported() first，" + " or not support-------");
                throw new SDKException(SDKException.EXECUTE_ID_CMD_ERROR);
            }
        }

        byte keyIndex = param.getKeyIndex();
        Log.d(TAG, "keyIndex:" + keyIndex);
        String pan = param.getPan();
        // only the last digits of the PAN are logged
        Log.d(TAG, "pan:" + (TextUtils.isEmpty(pan) ? pan : "****" + pan.substring(Math.max(0, pan.length() - 4))));

        byte keysType = -1;
        int desType = -1;
        byte algorithmType = param.getAlgorithmType();
        Log.d(TAG, "algorithmType:" + algorithmType);
        byte pinblockType = param.getPinblockType();
        Log.d(TAG, "pinblockType:" + pinblockType);
        byte[] random = param.getRandom();
        Log.d(TAG, "random:" + StringUtil.byte2HexStr(random));

        keysType = param.getKeyStorageType();
        Log.d(TAG, "keyStorType:" + keysType);
        boolean confirmReturnTag = param.isConfirmReturnTag();
        Log.d(TAG, "confirmReturnTag:" + confirmReturnTag);
        byte dispersionType = param.getDispersionType();
        Log.d(TAG, "dispersionType:" + dispersionType);

        // The PAN must have 13 to 20 characters. A PAN of 12 or 21 characters throws the PAN
        // error.
        if (TextUtils.isEmpty(param.getPan())) {
            throw new KeyException(KeyException.PINPAD_CODE_ERR_PAN_ERROR);
        }

        if (pan.length() > 20 || pan.length() < 13) {
            throw new KeyException(KeyException.PINPAD_CODE_ERR_PAN_ERROR);
        }

        // The first branch whose storage type or algorithm type matches wins. Storage type 3 with
        // algorithm type 1 therefore takes the first branch. Resulting pairs (DES type, key type):
        // 1 gives 1,0; 2 gives 3,6; 3 gives 2,3; 4 gives 1,1; 5 gives 3,10; anything else gives
        // 1,0.
        if (keysType == 1 || algorithmType == 1) {
            desType = 1;
            keysType = 0;
        } else if (keysType == 2 || algorithmType == 2) {
            desType = 3;
            keysType = 6;
        } else if (keysType == 3 || algorithmType == 3) {
            desType = 2;
            keysType = 3;
        } else if (keysType == 4 || algorithmType == 4) {
            desType = 1;
            keysType = 1;
        } else if (keysType == 5 || algorithmType == 5) {
            desType = 3;
            keysType = 10;
        } else {
            desType = 1;
            keysType = 0;
        }

        // Rewrites the key type a second time: 3 becomes 5, 6 becomes 7, 0 becomes 4, 1 becomes 8,
        // and 10 is left as it is. For example, algorithm type 2 gives DES type 3 and key type 6,
        // then 7.
        if (keysType == 3) {
            keysType = 5;
        } else if (keysType == 6) {
            keysType = 7;
        } else if (keysType == 0) {
            keysType = 4;
        } else if (keysType == 1) {
            keysType = 8;
        }

        Log.d(TAG, "after desType:" + desType);
        Log.d(TAG, "after keysType:" + keysType);

        try {
            sleepBroadcast = param.isSleepBroadcast();
            Log.v(TAG, "sleepBroadcast:" + sleepBroadcast);
            if (pinInputTask != null) {
                stopInput();
            }

            pinInputTask = null;
            // The encryption flag comes from the initPed parameters, not from this PinpadParam.
            pinInputTask = new TouchPinTask(appContext, keyIndex, pinblockType, keysType, (byte) desType, pan,
                    random, initParam.isEncrypted(), confirmReturnTag, dispersionType, param.isIncreaseKsn(), listener);

            pinInputTask.start();
        } catch (Exception e) {
            e.printStackTrace();
            endInputPin(); // force stopInput()
        }
    }

    /**
     * Stop current PINpad entry by force
     *
     * @return bResult: true:if succeed false: if failed
     */
    @Override
    public boolean endInputPin() {
        // Full stop: cancels the task, hands touch control back and clears the singleton. It
        // returns false only if an unchecked exception escapes.
        Log.d(TAG, "endInputPin()---");

        try {
            cancelInput(true);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /** {@inheritDoc} */
    @Override
    public boolean endInputPlain() {
        // Same teardown as PIN input, because both kinds of input share one task slot.
        return endInputPin();
    }

    /**
     * Partial stop that keeps touch control and the singleton. It is used when one task replaces
     * another.
     */
    private void stopInput() {
        cancelInput(false);
    }

    /** {@inheritDoc} */
    @Override
    public boolean clearInput() {

        // With a task running, sends command 0x04 through readKeyData and reports true unless it
        // throws. With no task it returns true, and after a failed command it returns false.
        if (pinInputTask != null) {
            try {
                getKeyOperations().readKeyData((byte) 0x04, new byte[0]);
                return true;
            } catch (SDKException e) {
                e.printStackTrace();
            }
        }

        return pinInputTask == null;
    }

    /**
     * The closePPData flag decides between a task-only stop and a full teardown.
     */
    private void cancelInput(boolean closePPData) {
        Log.d(TAG, "cancelPinInput()----");

        if (pinInputTask != null) {
            pinInputTask.cancel();
            TouchPinTask.interrupted();
        }

        // Disabling resets keys on K21, stops screen tracking and restores the saved bar and key
        // states. Clearing instance forces initPed to run again on a new object.
        if (closePPData) {
            setTouchPinModel2(appContext, false);

            instance = null;
        }
        pinInputTask = null;
    }

    /**
     * Get the coordinate text,type like "N|key value|x1|y1|x2|y2-" ,"N|key value|x1|y1|x2|y2-"
     * ,"E|13|x1|y1|x2|y2-" like This
     */
    private String buildCoordinateString(List<KeyCoorInfo> keyCoorInfos,
                                         byte[] realValue, byte keyLayout) {
        // Each key becomes type|value|x1|y1|x2|y2 followed by '-', the last key included. A normal
        // key at (0,0)-(100,80) in layout 1 gives "N|Z|0|0|100|80-". Enter, cancel, backspace and
        // reset keys get the fixed values 13, 27, 08 and 24.
        StringBuffer sbKeyCoor = new StringBuffer();
        // Declared outside the loop, so a key whose type is not 0 to 4 reuses the previous key's
        // value, or "" for the first key.
        String keyValue = "";
        // Advances only on normal keys, so the display values are given to normal keys in list
        // order.
        int index = 0;
        for (int i = 0; i < keyCoorInfos.size(); i++) {
            KeyCoorInfo KeyCoorInfo = keyCoorInfos.get(i);
            String keyType = TYPE_NORMAL;

            if (KeyCoorInfo.getType() == 1) { // enter key
                keyType = TYPE_ENTER;
                keyValue = "13";
            } else if (KeyCoorInfo.getType() == 2) {// cancel key
                keyType = TYPE_CANCEL;
                keyValue = "27";
            } else if (KeyCoorInfo.getType() == 3) {// backspace key
                keyType = TYPE_BACKSPACE;
                keyValue = "08";
            } else if (KeyCoorInfo.getType() == 4) {// reset key
                keyType = TYPE_RESET;
                keyValue = "24";
            } else if (KeyCoorInfo.getType() == 0) { // normal key

                keyType = TYPE_NORMAL;
                if (keyLayout == 1) { // The key value is a placeholder
                    keyValue = TYPE_PLACEHOLDER;
                } else { // The key value comes from the display key values
                    // The digit plus 0x30 is appended as a decimal number, not as a character:
                    // display value 5 gives 53.
                    int value = realValue[index++] + 0x30;
                    keyValue = value + "";

                }
            }

            String itemString = formatKeyCoordItem(keyType, keyCoorInfos.get(i), keyValue);
            sbKeyCoor.append(itemString + ITEM_SEPARATOR);
        }

        return sbKeyCoor.toString();
    }

    private String formatKeyCoordItem(String keyType, KeyCoorInfo info, String keyValue) {
        StringBuilder sbKeySeuqnce = new StringBuilder();
        sbKeySeuqnce.append(keyType).append(SEPARATOR).append(keyValue).append(SEPARATOR)
                .append(coordinateString(info));

        return sbKeySeuqnce.toString();
    }

    private String coordinateString(KeyCoorInfo info) {
        StringBuilder sbKeySeuqnce = new StringBuilder();
        sbKeySeuqnce.append(info.getX1()).append(SEPARATOR).append(info.getY1()).append(SEPARATOR)
                .append(info.getX2()).append(SEPARATOR).append(info.getY2());

        return sbKeySeuqnce.toString();
    }

    /**
     * Splits the response into items on '-' and each item on '|'. An item with fewer than 6 fields
     * ends parsing and returns what was matched so far. Items match keys by comparing their four
     * coordinate fields to the key's coordinates as text, and only N items are stored, under keyId
     * with field 1 as the value.
     */
    private Map<String, String> parseRandomKeyboard(String response) {
        Log.d(TAG, "parse random keyboard is " + response);
        Map<String, String> keyValueMap = new HashMap<String, String>();

        try {
            // String.split drops trailing empty strings, so the final '-' adds no empty item. An
            // empty response gives one empty item and an empty map.
            String buttons[] = response.split(ITEM_SEPARATOR);
            for (int i = 0; i < buttons.length; i++) {
                String rspItems[] = buttons[i].split(PIPE_REGEX);

                if (rspItems.length < 6) {
                    return keyValueMap;
                }

                // A matching N item stops the scan of keys. A match on any other type keeps
                // scanning and stores nothing.
                for (int j = 0; j < keyCoorInfos.size(); j++) { // match
                    KeyCoorInfo button = keyCoorInfos.get(j);

                    if (button == null) {
                        continue;
                    }

                    if (((button.getX1() + "").equals(rspItems[2]))
                            && ((button.getY1() + "").equals(rspItems[3]))
                            && ((button.getX2() + "").equals(rspItems[4]))
                            && ((button.getY2() + "").equals(rspItems[5]))) {

                        if (TYPE_NORMAL.equals(rspItems[0])) {// just handle
                            // the normal key
                            keyValueMap.put(button.getKeyId(), rspItems[1]);
                            break;
                        }
                    }
                }
            }

            return keyValueMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After an exception, the entries matched before it are still returned.
        return keyValueMap;
    }

    /**
     * The button info
     */
    class PinpadButton {

        private String x1;

        private String y1;

        private String x2;

        private String y2;
        /**
         * Zero until setFlag changes it.
         */
        private byte flag = 0x00;

        /**
         * @param buttonText "key type|key value|x1|y1|x2|y2"
         */
        public PinpadButton(String buttonText) {
            // Needs at least six fields; with fewer, the index on fields 2 to 5 throws
            // ArrayIndexOutOfBoundsException.
            String buttonTexts[] = buttonText.split(PIPE_REGEX);
            this.x1 = buttonTexts[2];
            this.y1 = buttonTexts[3];
            this.x2 = buttonTexts[4];
            this.y2 = buttonTexts[5];
        }

        public String getX1() {
            return x1;
        }

        public void setX1(String x1) {
            this.x1 = x1;
        }

        public String getY1() {
            return y1;
        }

        public void setY1(String y1) {
            this.y1 = y1;
        }

        public String getX2() {
            return x2;
        }

        public void setX2(String x2) {
            this.x2 = x2;
        }

        public String getY2() {
            return y2;
        }

        public void setY2(String y2) {
            this.y2 = y2;
        }

        public void setFlag(byte flag) {
            this.flag = flag;
        }

        public byte getFlag() {
            return flag;
        }
    }

    /**
     * Stores the count under KeyLength and each byte under Length0, Length1 and so on. commit
     * writes synchronously.
     */
    private void saveKeyLengths(byte[] keyLen) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("KeyLength", keyLen.length);
        for (int i = 0; i < keyLen.length; i++) {
            editor.putInt("Length" + i, keyLen[i]);
        }
        editor.commit();
    }

    /**
     * Returns null when prefs is not open or no count was saved. A missing entry reads as -1,
     * which becomes the byte -1.
     */
    private byte[] loadKeyLengths() {
        if (prefs != null) {
            int keyNum = prefs.getInt("KeyLength", -1);
            if (keyNum == -1) {
                return null;
            }

            byte[] keyLen = new byte[keyNum];
            for (int i = 0; i < keyNum; i++) {
                keyLen[i] = (byte) prefs.getInt("Length" + i, -1);
            }
            return keyLen;
        }
        return null;
    }

    /**
     * Enabling starts screen tracking, saves the current status bar, power and home key states,
     * sets all three to true and gives the touch panel to K21. Disabling resets keys, stops
     * tracking and writes the saved states back. An exception is logged and skips every later
     * step.
     */
    protected static void setTouchPinModel2(Context ctx, boolean enabled) {
        Log.v(TAG, "setTouchPinModel(" + enabled + ")");
        SoSDKManager sosdkManager = (SoSDKManager) ctx.getSystemService("SoSDKService");

        try {
            if (!enabled) {
                // Keys are reset before screen tracking stops.
                getKeyOperations().resetKeys();

                // K21 control
                if (receiverRegistered) {
                    // The receiver is unregistered only if it was registered on enable, whatever
                    // sleepBroadcast holds now.
                    ctx.unregisterReceiver(screenReceiver);
                    receiverRegistered = false;
                } else {
                    // Sets the stop flag, then interrupts the thread to cut its sleep short. The
                    // reference is dropped so a later enable creates a fresh thread.
                    if (screenWatcher != null) {
                        screenWatcher.stopRequested = true;
                        screenWatcher.interrupt();
                        screenWatcher = null;
                    }
                }
            } else {
                if (sleepBroadcast) {
                    ctx.registerReceiver(screenReceiver, createScreenFilter());
                    receiverRegistered = true;
                } else {
                    if (screenWatcher == null) {
                        screenWatcher = new ScreenWatcher();
                        // A stopped thread is set to null, so a new one is created and started
                        // here. A watcher that is still running is left as it is.
                        screenWatcher.start();
                    }
                }
            }

            // The current states are saved here, before they are overwritten below, so that
            // disabling can write them back.
            if (enabled) {
                // K21 control
                loadStatusBarState();
                loadPowerState();
                loadHomeState();
            }

            Log.v(TAG, "set control to :" + enabled);
            // When enabling, each state is set to true; when disabling, the saved value is written
            // back.
            sosdkManager.setStatusbarState(enabled ? enabled : statusBarStateSaved);
            sosdkManager.setKeyPowerState(enabled ? enabled : keyPowerStateSaved);
            sosdkManager.setKeyHomeState(enabled ? enabled : keyHomeStateSaved);

            // switch out K21 screen
            sosdkManager.setK21UsingTP(enabled);

        } catch (RemoteException e1) {
            e1.printStackTrace();
        } catch (SDKException e) {
            e.printStackTrace();
        } catch (KeyException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the screen bright. ON_AFTER_RELEASE makes PowerManager reset the user activity timer
     * when the lock is released.
     */
    private static void acquireWakeLock() {
        PowerManager pm = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                "DPA");
        wakeLock.acquire();
    }

    /**
     * The field is cleared only when the lock was still held.
     */
    private static void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * If the service call fails, the previously saved value stays.
     */
    private static void loadStatusBarState() {
        SoSDKManager sosdkManager = (SoSDKManager) appContext.getSystemService("SoSDKService");
        try {
            statusBarStateSaved = sosdkManager.getStatusbarState();
            Log.d(TAG, "status bar state=" + statusBarStateSaved);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * If the service call fails, the previously saved value stays.
     */
    private static void loadPowerState() {
        SoSDKManager sosdkManager = (SoSDKManager) appContext.getSystemService("SoSDKService");
        try {
            keyPowerStateSaved = sosdkManager.getKeyPowerState();
            Log.d(TAG, "power state=" + keyPowerStateSaved);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * If the service call fails, the previously saved value stays.
     */
    private static void loadHomeState() {
        SoSDKManager sosdkManager = (SoSDKManager) appContext.getSystemService("SoSDKService");
        try {
            keyHomeStateSaved = sosdkManager.getKeyHomeState();
            Log.d(TAG, "home state=" + keyHomeStateSaved);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null argument, even on both sides, gives false. Otherwise the arrays must match in length
     * and in every byte.
     */
    private boolean bytesEqual(byte[] b1, byte[] b2) {
        if (b1 == null || b2 == null) {
            return false;
        }

        if (b1.length != b2.length) {
            return false;
        }

        for (int i = 0; i < b1.length; i++) {
            if (b1[i] != b2[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each byte is written as a signed decimal followed by a space, so {1, -1} gives "1 -1 ".
     */
    private String bytesToString(byte[] bs) {
        String str = "";
        for (int i = 0; i < bs.length; i++) {
            str += bs[i] + " ";
        }
        return str;
    }

    /**
     * True gives the panel to K21, selects slot 0x00 and lets the task run. False gives the panel
     * back, selects slot 0x01 and pauses the task. A 100 ms sleep separates the service switch
     * from the slot command.
     */
    private static void switchTouchScreen(boolean k21Screen) {
        Log.d(TAG, "switchTouchScreen: isK21Screen=" + k21Screen);
        try {

            setK21UsingTP(k21Screen);

            // switch out K21 screen
            Thread.sleep(100);

            getKeyOperations().selectKeySlot((byte) (k21Screen ? 0x00 : 0x01));

            if (pinInputTask != null) {
                pinInputTask.setStopped(!k21Screen);
            }
        } catch (SDKException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (KeyException e) {
            e.printStackTrace();
        }
    }

    /**
     * The old state is read only for the log line.
     */
    private static void setK21UsingTP(boolean status) {
        SoSDKManager sosdkManager = (SoSDKManager) appContext.getSystemService("SoSDKService");
        try {
            boolean oldValue = sosdkManager.getK21UsingTPState();
            Log.d(TAG, "setK21UsingTP: isK21Screen=" + status + " state=" + oldValue);
            sosdkManager.setK21UsingTP(status);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the touch controller state from /proc/gt1x_debug. The screen counts as ready when the
     * character after "EvretecTpState=" is "0". If the proc file gives no data or can't be read, it
     * falls back to PowerManager.isScreenOn().
     */
    private static boolean isScreenReady() {
        FileReader reader = null;
        char[] rbuf = new char[512];
        String evretecState = "EvretecTpState=";
        try {
            reader = new FileReader("/proc/gt1x_debug");
            // Reads in chunks of up to 512 characters until one contains the marker or the file
            // ends.
            while (true) {
                int size = reader.read(rbuf);
                if (size == -1) { // unsupport proc str
                    Log.e(TAG, "getScreenPrepareStatus: unsupport proc gt1x_debug, use PowerManager.isScreenOn");
                    PowerManager pm = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);

                    reader.close();
                    reader = null;
                    procStatusAvailable = false;
                    return pm.isScreenOn();
                }

                String str = new String(rbuf, 0, size);
                if (str.contains(evretecState)) {
                    int index = str.indexOf(evretecState) + evretecState.length();

                    // Only the single character after the marker is read, and "0" means ready.
                    String state = str.substring(index, index + 1);
                    Log.d(TAG, "getScreenStatus: state={" + state + "}");

                    reader.close();
                    reader = null;
                    return state.equalsIgnoreCase("0");
                }
            }

        } catch (IOException e) {
            // A read error also falls back to PowerManager.isScreenOn. The return sits in finally,
            // so it is used even when close fails.
            Log.e(TAG, "getScreenPrepareStatus: get state error, use PowerManager.isScreenOn");
            PowerManager pm = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
            try {
                reader.close();
                reader = null;
            } catch (IOException exp) {
                exp.printStackTrace();
            } finally {
                return pm.isScreenOn();
            }

        }
    }

    /**
     * Only screen off and screen on broadcasts reach screenReceiver.
     */
    private static IntentFilter createScreenFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        return filter;
    }

    /**
     * Polls PowerManager.isScreenOn every 320 ms and plays the same role as screenReceiver when
     * broadcasts are not used. screenOffHandled makes the off step run once per screen-off.
     * screenActive stays false after the screen comes on until the panel has reported ready twice.
     */
    private static class ScreenWatcher extends Thread {
        /**
         * False from screen-off until the panel is confirmed ready after the screen comes back on.
         */
        private boolean screenActive = true;
        private boolean screenOffHandled = false;
        /**
         * Set by setTouchPinModel2. It is checked between steps, so a stop skips the work that
         * remains.
         */
        private boolean stopRequested = false;

        @Override
        public void run() {
            boolean screenOn;
            PowerManager pm = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
            int count = 0;

            while (!stopRequested) {
                screenOn = pm.isScreenOn();

                if (!screenOn && !screenOffHandled) {// from on to off
                    screenOffHandled = true;
                    screenActive = false;
                    switchTouchScreen(false);
                    // Drops any ready count left over from an earlier wake.
                    count = 0;
                }

                if (stopRequested) {
                    break;
                }

                // While the off-to-on switch is pending, each poll hands touch to K21 through
                // setK21UsingTP. Each ready poll also runs switchTouchScreen(true). On the second
                // ready poll the count resets and the state returns to active: two ready polls in
                // a row finish it in about 640 ms.
                if (screenOn && !screenActive) { // from off to on
                    boolean isScreenReady = false;

                    isScreenReady = isScreenReady();
                    setK21UsingTP(true);

                    if (isScreenReady) {
                        if (count++ >= 0) {// ensure stable
                            switchTouchScreen(true);
                            if (count == 2) {
                                count = 0;
                                screenActive = true;
                                screenOffHandled = false;
                            }
                        }
                    }
                }

                if (stopRequested) {
                    break;
                }

                try {
                    // An interrupt from a stop request ends this sleep early. The exception is
                    // ignored and the loop condition ends the thread.
                    Thread.sleep(320);
                } catch (Exception e) {
                }
            }
        }
    }
}
