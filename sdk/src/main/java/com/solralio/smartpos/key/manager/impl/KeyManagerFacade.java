/*
 * Provides the terminal's key-management entry points as a lazily created singleton that forwards
 * every call to the key operations of the currently selected protocol. Most calls first convert
 * the caller's key index with IndexUtils.formatIndex. Bulk data calls split their input into
 * 2048-byte packets and join the results. In calculateData the returned CBC vector is fed into the
 * next packet. For DUKPT work, the key counter may be synced before the calculation and a KSN is
 * read or advanced after it, with the device commands chosen from the transfer version and a
 * number parsed from the application version.
 */
package com.solralio.smartpos.key.manager.impl;

import com.solralio.protocol.ProtocolProvider;
import com.solralio.key.calc.KeyCalcOperations;
import com.solralio.transfer.TransferFacade;
import com.solralio.exception.KeyException;
import com.solralio.exception.SDKException;
import com.solralio.smartpos.deviceinfo.TerminalManagerImpl;
import com.solralio.smartpos.api.entities.key.manager.CalcDesUMSParams;
import com.solralio.smartpos.api.entities.key.manager.CalcPinParams;
import com.solralio.smartpos.api.entities.key.manager.CalculateKcvParams;
import com.solralio.smartpos.api.entities.key.manager.CalculateMacParams;
import com.solralio.smartpos.api.entities.key.manager.DataCalParams;
import com.solralio.smartpos.api.entities.key.manager.DataCalcResult;
import com.solralio.smartpos.api.entities.key.manager.MacCalcResult;
import com.solralio.smartpos.api.entities.key.manager.PinCalcResult;
import com.solralio.smartpos.api.entities.key.manager.RandomKeyParams;
import com.solralio.smartpos.api.entities.terminal.DeviceInfo;
import com.solralio.smartpos.api.key.manager.KeyConst;
import com.solralio.smartpos.utils.ByteUtil;

import com.solralio.smartpos.utils.IndexUtils;
import com.solralio.smartpos.utils.Log;
import com.solralio.smartpos.utils.ParamsUtils;
import com.solralio.smartpos.utils.Predicate;
import com.solralio.smartpos.keys.KeyInjector;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no state of its own apart from the singleton reference, so every result comes from the
 * protocol's key operations at call time.
 */
public class KeyManagerFacade implements KeyInjector{

    private static KeyManagerFacade instance;

    private KeyManagerFacade() {

    }

    /**
     * The null check runs both outside and inside the class lock, so a thread that loses the race
     * reuses the instance already built rather than creating a second one.
     */
    public static KeyManagerFacade getInstance() {
        if (instance == null) {
            synchronized (KeyManagerFacade.class) {
                if (instance == null) {
                    instance = new KeyManagerFacade();
                }
            }
        }
        return instance;
    }

    /**
     * Looked up on every call rather than cached, so a protocol change made through
     * ProtocolProvider applies to the next operation.
     */
    public KeyCalcOperations getKeyService() {
        return ProtocolProvider.getProtocol().getKeyCalcOperations();
    }

    @Override
    public byte[] getSponserCertificateHashValue() throws SDKException, KeyException {
        return getKeyService().getRandomChallenge();
    }

    @Override
    public boolean loadKey(byte[] kb) throws SDKException, KeyException {
        return getKeyService().verifyKeyBlock(kb);
    }

    @Override
    public DataCalcResult calculateData(DataCalParams dataCalParams) throws SDKException, KeyException {

        // Kept unformatted because increaseKsn and getDukptKsn apply formatIndex themselves;
        // passing them the formatted value would convert it twice.
        byte keyIndexReverse = dataCalParams.getKeyIndex();

        // 密钥索引K00~K0F,格式转换
        byte keyIndex = IndexUtils.formatIndex(dataCalParams.getKeyIndex());

        // 入参校验
        ParamsUtils.paramsCheck(dataCalParams.getDukptDispersionType(),
                new Byte[]{(byte) 0x00, (byte) 0x01, (byte) 0x02, (byte) 0x03, (byte) 0x04});
        // Only des types 0x00 to 0x03 are accepted; the padding branches below handle exactly
        // these four.
        ParamsUtils.paramsCheck(dataCalParams.getDesType(),
                new Byte[]{(byte) 0x00, (byte) 0x01, (byte) 0x02, (byte) 0x03});

        // Stays 0x00 unless the key system is 0x01, which is fine because type is only used for
        // the counter sync and KSN steps that run for that key system alone.
        byte type = 0x00;
        // Key system 0x01 syncs the device key counter before any packet is processed.
        if (dataCalParams.getKeySystem() == 0x01) {
            type = Predicate.checkIn(dataCalParams.getDesType(), new Byte[]{(byte) 0x03}) ? (byte) 0x01 : 0x00;
            syncKeyCounter(keyIndex, type);
        }

        // The combined key type is written back into the caller's params, so after the call
        // getKeyType returns the OR of type and usage.
        dataCalParams.setKeyType((byte) (dataCalParams.getKeyType() | dataCalParams.getKeyUsage()));

        DataCalcResult calcResult = null;

        // 交易数据分批
        byte[] request = dataCalParams.getData();
        byte[] data = null;
        // Example: a 5000-byte request gives nc = 2 and tail = 904, so the loop sends packets of
        // 2048, 2048 and 904 bytes.
        int packetSize = 2 * 1024;
        int nc = request.length / packetSize;
        int tail = request.length % packetSize;
        // Runs nc + 1 times so the partial tail gets its own pass; when the length is an exact
        // multiple of 2048 that extra pass hits the break instead.
        for (int i = 0; i <= nc; i++) {
            byte[] packet;
            // Input shorter than 2048 bytes is sent whole as one packet; an empty array still
            // leads to one call with an empty packet.
            if (nc == 0) {
                packet = request;
            } else if (i == nc) {
                if (tail == 0) {
                    break;
                } else {
                    packet = new byte[tail];
                    System.arraycopy(request, i * packetSize, packet, 0, tail);
                }
            } else {
                packet = new byte[packetSize];
                System.arraycopy(request, i * packetSize, packet, 0, packetSize);
            }

            // 说明:仅唯一一包或不足一包的末包需要补齐
            if ((nc == 0) || ((i == nc) && (tail != 0))) {
                // Des types 0x00 and 0x01 pad to 8-byte blocks, 0x02 and 0x03 to 16-byte blocks.
                // For the 904-byte tail above, 904 % 8 = 0 adds nothing, but 904 % 16 = 8 pads to
                // 912. A single 10-byte request with type 0x00 is padded with zeros to 16 bytes.
                if ((dataCalParams.getDesType() == 0x00) || (dataCalParams.getDesType() == 0x01)) {
                    // tail equals the whole length when nc is 0, so this remainder is right for
                    // both a lone packet and a final partial one.
                    int len = tail % 8;
                    if (len != 0) {
                        packet = ByteUtil.padRight(packet, packet.length + (8 - len), (byte) 0x00);
                    }
                } else if ((dataCalParams.getDesType() == 0x02) || (dataCalParams.getDesType() == 0x03)) {
                    int len = tail % 16;
                    if (len != 0) {
                        packet = ByteUtil.padRight(packet, packet.length + (16 - len), (byte) 0x00);
                    }
                }
            }

            Log.i("request data len:" + packet.length);

            // Rebuilt on every pass from the params, so the vector stored at the end of the
            // previous pass becomes this packet's starting vector.
            byte[] mCbcInitialVector = new byte[16];
            // A null vector or one longer than 16 bytes leaves all zeros; a shorter one fills the
            // front and the rest stays zero.
            if (dataCalParams.getCbcInitialVector() != null && dataCalParams.getCbcInitialVector().length <= 16) {
                System.arraycopy(dataCalParams.getCbcInitialVector(), 0, mCbcInitialVector, 0, dataCalParams.getCbcInitialVector().length);
            }

            // 数据运算
            if (dataCalParams.getKeySystem() == 0x01) {
                // The two service calls take the same values in different argument orders, so keep
                // each call's order when changing either of them.
                calcResult = getKeyService().calcDataWithKsn(dataCalParams.getKeySystem(),keyIndex,dataCalParams.getKeyType(),dataCalParams.getMode(),dataCalParams.getDesType(),dataCalParams.getDukptDispersionType(),packet,mCbcInitialVector,dataCalParams.getRandom());
            } else {
                calcResult = getKeyService().calcDataWithCbc(keyIndex,dataCalParams.getKeyType(),dataCalParams.getMode(),dataCalParams.getDesType(),packet,mCbcInitialVector,dataCalParams.getRandom(),dataCalParams.getKeySystem(),dataCalParams.getDukptDispersionType());
            }

            // Each packet's output is appended to the previous ones, so the final data is all
            // packet results joined in request order.
            byte[] temp = calcResult.getData();

            if(data == null){
                data = temp;
            }else {
                int length = data.length;
                data = Arrays.copyOf(data,length + temp.length);
                System.arraycopy(temp,0,data,length,temp.length);
            }
            Log.i("result data len:"+data.length+"  temp data len:"+temp.length);
            // 默认使用返回值中的cbc向量
            if (calcResult.getCbcVector() != null) {
                // Also written to the caller's params, so after the call they hold the last vector
                // returned by the device.
                dataCalParams.setCbcInitialVector(calcResult.getCbcVector());
            }
        }
        // The KSN is taken once after all packets, using the raw index kept at the start.
        if (dataCalParams.getKeySystem() == 0x01) {
            if (dataCalParams.isIncreaseKsn()) {
                calcResult.setKsn(increaseKsn(keyIndexReverse, type));
            } else {
                calcResult.setKsn(getDukptKsn(type, keyIndexReverse));
            }
        }

        // The returned object is the last packet's result with its data replaced by the joined
        // output of every packet.
        calcResult.setData(data);
        return calcResult;
    }

    @Override
    public MacCalcResult calculateMac(CalculateMacParams macParams) throws SDKException, KeyException {
        byte keyIndexReverse = macParams.getMacIndex();
        // Computed for every key system, but only used by the DUKPT sync and KSN steps that
        // follow.
        byte type = Predicate.checkIn(macParams.getDesType(), new Byte[]{(byte) 0x03}) ? (byte) 0x01 : 0x00;
        byte keyIndex = IndexUtils.formatIndex(macParams.getMacIndex());

        // Unlike calculateData, MAC data is sent in one call without splitting or padding.
        if (macParams.getKeySystem() == 0x01) {
            syncKeyCounter(keyIndex, type);
        }

        MacCalcResult calcResult = null;

            // Same vector rule as calculateData: null or over 16 bytes gives zeros, shorter input
            // is zero-filled on the right.
            byte[] mCbcInitialVector = new byte[16];
            if (macParams.getCbcInitVector() != null && macParams.getCbcInitVector().length <= 16) {
                System.arraycopy(macParams.getCbcInitVector(), 0, mCbcInitialVector, 0, macParams.getCbcInitVector().length);
            }

            // The OR of key type and usage stays in the caller's params after the call.
            macParams.setKeyType((byte) (macParams.getKeyType() | macParams.getKeyUsage()));

            // MAC运算
            calcResult = getKeyService().calcMac(keyIndex,macParams.getKeySystem(),macParams.getMacMode(),macParams.getBlockFlag(),macParams.getData(),mCbcInitialVector,macParams.getDesType(), macParams.getRandom(),macParams.getKeyType(), macParams.getDukptDispersionType());

            // For des types 0x00 and 0x01 only the first 8 bytes of the returned MAC are kept.
            if ((macParams.getDesType() == 0x00) || (macParams.getDesType() == 0x01)) {
                byte[] tmp = new byte[8];
                System.arraycopy(calcResult.getMac(), 0, tmp, 0, tmp.length);
                calcResult.setMac(tmp);
            }

        // KSN handling matches calculateData: advanced when isIncreaseKsn is set, otherwise only
        // read.
        if (macParams.getKeySystem() == 0x01) {
            if (macParams.isIncreaseKsn()){
                calcResult.setKsn(increaseKsn(keyIndexReverse, type));
            } else {
                calcResult.setKsn(getDukptKsn(type, keyIndexReverse));
            }
        }

        return calcResult;
    }

    @Override
    public PinCalcResult calculatePIN(CalcPinParams pinParams) throws SDKException, KeyException {
        byte keyIndexReverse = pinParams.getmKeyIndex();

        // Counter sync and KSN handling run only for keysType 0x01, 0x08, 0x09 or 0x0a; the key
        // system field is not consulted here.
        boolean tmp = Predicate.checkIn(pinParams.getKeysType(), new Byte[]{(byte) 0x01, (byte) 0x08, (byte) 0x09, (byte) 0x0a});
        byte type = Predicate.checkIn(pinParams.getAlgorithmType(), new Byte[]{(byte) 0x03}) ? (byte) 0x01 : 0x00;
        byte keyIndex = IndexUtils.formatIndex(pinParams.getmKeyIndex());

        if (tmp) {
            syncKeyCounter(keyIndex, type);
        }

        // The service reads the index from the params object, so the formatted value must be set
        // before calcPin.
        pinParams.setmKeyIndex(keyIndex);

        PinCalcResult calcResult = null;

        // The PAN is sent as exactly 20 bytes, right-filled with 0xff. A null PAN or one longer
        // than 20 bytes is sent as all 0xff.
        byte[] mPan = new byte[20];
        Arrays.fill(mPan, (byte) 0xff);
        if (pinParams.getPan() != null && pinParams.getPan().length <= 20) {
            System.arraycopy(pinParams.getPan(), 0, mPan, 0, pinParams.getPan().length);
        }
        // Unlike the index, the padded PAN is not restored and stays in the caller's params.
        pinParams.setPan(mPan);

        // 加密PIN
        // The formatted index is lent to the params for the call only, so the caller's object
        // keeps its own index.
        try {
            calcResult = getKeyService().calcPin(pinParams);
        } finally {
            pinParams.setmKeyIndex(keyIndexReverse);
        }

        if (tmp) {
            if (pinParams.isIncreaseKsn()) {
                calcResult.setKsn(increaseKsn(keyIndexReverse, type));
            } else {
                calcResult.setKsn(getDukptKsn(type, keyIndexReverse));
            }
        }

        return calcResult;
    }

    @Override
    public byte[] calculateMkskKCV(byte keyType, byte keyIndex) throws SDKException, KeyException {

        // 密钥索引K00~K0F,格式转换
        byte index = IndexUtils.formatIndex(keyType);
        // keyType goes through formatIndex and becomes the first argument; keyIndex is passed
        // unchanged and also decides the result length below.
        byte[] response = getKeyService().deriveKey(index, keyIndex);
        byte[] data = null;
        // For keyIndex 0x01 to 0x06 the first 8 response bytes are returned, for any other value
        // the first 16; a shorter response throws a length error instead of returning a partial
        // value.
        if ((keyIndex >= 0x01) && (keyIndex <= 0x06)) {
            if (response.length < 8) {
                throw new SDKException(SDKException.TERMINAL_CMD_RSP_CODE_ERR_VARLEN);
            } else {
                data = new byte[8];
            }
        } else {
            if (response.length < 16) {
                throw new SDKException(SDKException.TERMINAL_CMD_RSP_CODE_ERR_VARLEN);
            } else {
                data = new byte[16];
            }
        }

        System.arraycopy(response, 0, data, 0, data.length);
        return data;
    }

    @Override
    public byte[] calculateDesUMS(CalcDesUMSParams desUMSParams) throws SDKException, KeyException {
        byte keyIndex = desUMSParams.getKeyIndex();
        desUMSParams.setKeyIndex(IndexUtils.formatIndex(keyIndex));

        byte[] request = desUMSParams.getData();
        // Null data is rejected before any device call. An empty array skips the loop and returns
        // an empty result with no call made.
        if(request==null){
            throw new SDKException(SDKException.TERMINAL_CMD_RSP_CODE_ERR_PARAM);
        }
        // 分包处理
        ByteArrayOutputStream bios = new ByteArrayOutputStream();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int packageSize = 2048;
        try {
            // Example: 5000 bytes go out as chunks of 2048, 2048 and 904 with no padding, and the
            // three responses are joined in order.
            for (int offset = 0; offset < request.length; offset += packageSize) {
                bios.reset();
                int length = Math.min(packageSize, request.length - offset);
                bios.write(request, offset, length);
                // Each chunk replaces the params data, so after the call the caller's params hold
                // only the last chunk.
                desUMSParams.setData(bios.toByteArray());
                byte[] response = getKeyService().calcDesUms(desUMSParams);
                baos.write(response, 0, response.length);
            }
        } finally {
            // Restores the caller's index even when a chunk fails.
            desUMSParams.setKeyIndex(keyIndex);
        }

        return baos.toByteArray();
    }

    @Override
    public boolean deleteMkskKey(byte keyType, byte keyIndex) throws SDKException, KeyException {

        // 密钥索引K00~K0F,格式转换
        byte index = IndexUtils.formatIndex(keyType);
        // The index is formatted from keyType, while keyIndex is passed through unchanged.
        return getKeyService().setKeyPair(index, keyIndex);
    }

    @Override
    public boolean formatKeyArea() throws SDKException {
        return getKeyService().isKeyPresent(KeyConst.KeyFormatType.DELETE_ALL_KEY);
    }

    @Override
    public byte[] getRandom(byte length, byte mode) throws  SDKException{
        return getKeyService().getKeyCheckValue(length, mode);
    }

    @Override
    public boolean isKeyExist(byte keyType, byte index) throws SDKException{
        // 密钥索引K00~K0F,格式转换
        byte index1 = IndexUtils.formatIndex(keyType);
        return getKeyService().verifyCheckByte(index1, index);
    }

    /**
     * Reads the device's KSN block so later calls use a current counter. The returned bytes are
     * not used, and nothing is sent when no version condition matches.
     */
    private void syncKeyCounter(byte index, byte type) throws SDKException, KeyException {
        int versionNumber = getVersionNumber();
        if (TransferFacade.getTransferVersion() == 0x01) {
            // && binds tighter than ||, so versions 186 to 197 sync when type is 0x01, or when
            // type is 0x00 and the index is at least 0x06. Versions from 198 up always sync.
            if (((versionNumber >= 0xba) && (versionNumber <= 0xc5) && ((index >= 0x06) && (type == 0x00) || (type == 0x01)))
                    || (versionNumber >= 198)) {
                getKeyService().getPinKeyBlock(index, type);
            }
        } else {
            // Any transfer version other than 0x01 syncs only from version 204 up.
            if (versionNumber >= 204) {
                getKeyService().getPinKeyBlock(index, type);
            }
        }
    }

    /**
     * 按版本条件递增DUKPT密钥的KSN,并返回当前KSN
     */
    @Override
    public byte[] increaseKsn(byte index, byte type) throws SDKException, KeyException {
        // A version of -1 from a failed parse fails every check and leads to a plain read.
        int versionNumber = getVersionNumber();
        byte index1 = IndexUtils.formatIndex(index);

        // Example: version 190, transfer version 0x01, formatted index 0x03 and type 0x00 fail the
        // middle test, so the KSN is only read. The same inputs at version 198 take the advance
        // path.
        if ((versionNumber >= 186)
                && ((versionNumber >= 198) || (index1 < 0x01) || (index1 > 0x05) || (type != 0x00))
                && ((TransferFacade.getTransferVersion() != 0x00) || (versionNumber >= 204))) {
            // Read, advance with loadKeyPairF, then read again; the second read is returned, so
            // the caller gets the KSN after the advance.
            getKeyService().getPinKeyBlock(index1, type);
            getKeyService().loadKeyPairF(index1, type);
            return getKeyService().getPinKeyBlock(index1, type);
        }

        return getKeyService().getPinKeyBlock(index1, type);
    }

    @Override
    public byte[] getDukptKsn(byte type, byte keyIndex) throws SDKException, KeyException {
        int versionNumber = getVersionNumber();
        byte keyType = IndexUtils.formatIndex(keyIndex);

        // 按传输版本和设备版本选择KSN读取方式
        if (TransferFacade.getTransferVersion() == 0x01) {
            // Uses the same version and index test as increaseKsn. Versions and indexes that fail
            // it read the KSN with getSecretBlock, whose arguments come in the opposite order.
            if ((versionNumber >= 186) && ((versionNumber >= 198) || (keyType < 0x01) || (keyType > 0x05) || (type != 0x00))) {
                return getKeyService().getPinKeyBlock(keyType, type);
            } else {
                return getKeyService().getSecretBlock(type, keyType);
            }
        }

        // Other transfer versions use the getPinKeyBlock read only from version 204 up.
        if (versionNumber >= 204) {
            return getKeyService().getPinKeyBlock(keyType, type);
        }

        return getKeyService().getSecretBlock(type, keyType);
    }

    /**
     * 删除DUKPT密钥
     */
    @Override
    public boolean deleteDukptKey(byte index, byte keyUsage) throws SDKException, KeyException {
        byte type = index;
        // An index of -1 is passed to the service unformatted; any other value is converted first.
        if (index != -1) {
            type = IndexUtils.formatIndex(index);
        }
        return getKeyService().loadKeyPairB(type, keyUsage);
    }

    @Override
    public boolean isDukptKeyExist(byte index, byte keyUsage) throws SDKException, KeyException {
        byte type = IndexUtils.formatIndex(index);
        return getKeyService().loadKeyPairC(type, keyUsage);
    }

    @Override
    public byte[] getRemainingKeyStorage() throws SDKException, KeyException {
        return getKeyService().getSessionCounter();
    }

    /**
     * 脱机离线PIN授权
     */
    @Override
    public byte[] offlinePinAuth(int commandId, byte[] data, byte[] extData) throws SDKException, KeyException{
        return getKeyService().calcMacWithIndex(commandId, data, extData);
    }

    @Override
    public byte[] getRandomSymmetricKey(RandomKeyParams randomKeyParams) throws SDKException, KeyException {
        byte keyIndex = randomKeyParams.getKeyIndex();
        // The formatted index is used only for this call and restored in finally, so the caller's
        // params keep their own index even on failure.
        randomKeyParams.setKeyIndex(IndexUtils.formatIndex(keyIndex));
        try {
            return getKeyService().generateRandomKey(randomKeyParams);
        } finally {
            randomKeyParams.setKeyIndex(keyIndex);
        }
    }

    @Override
    public byte[] calculateKcv(CalculateKcvParams checkValueParams) throws SDKException, KeyException {
        byte keyIndex = checkValueParams.getKeyIndex();
        // The index is swapped and restored the same way as in getRandomSymmetricKey.
        checkValueParams.setKeyIndex(IndexUtils.formatIndex(keyIndex));
        try {
            return getKeyService().calcKcv(checkValueParams);
        } finally {
            checkValueParams.setKeyIndex(keyIndex);
        }
    }

    @Override
    public boolean loadPlainDesKey(byte index, byte[] data)throws SDKException, KeyException {
        byte mKeyIndex = IndexUtils.formatIndex(index);
        return getKeyService().loadKeyWithPrefix(mKeyIndex, data);
    }

    @Override
    public void increaseKeysIndex() throws SDKException, KeyException {
        getKeyService().setKeyFlag((byte)0x01);
    }

    @Override
    public void decreaseKeysIndex() throws SDKException, KeyException {
        getKeyService().setKeyFlag((byte)0x00);
    }

    @Override
    public void revokeKeysIndex() throws SDKException, KeyException {
        getKeyService().resetKeyFlag();
    }

    @Override
    public boolean keyRecoveryFactory() throws SDKException, KeyException {
        return getKeyService().isKeyPresent(KeyConst.KeyFormatType.DELETE_SYMMETRIC_KEY);
    }

    /**
     * Returns the number compared against 186, 198 and 204 in the DUKPT methods, or -1 when either
     * version string has no match.
     */
    private int getVersionNumber() throws SDKException {
        // 获取设备信息,取应用版本号中的数字部分
        DeviceInfo deviceInfo = TerminalManagerImpl.getInstance().getDeviceInfo();
        // Matches digits with an optional capital letter, a dot and digits, then optional
        // dot-separated digits and trailing capitals. Example: "1.9.8" matches whole.
        String regex = "[0-9]{1,}[A-Z]{0,1}\\.[0-9]{1,}\\.{0,1}[0-9]{0,}\\.{0,1}[A-Z]{0,}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matchertemp = pattern.matcher(deviceInfo.getAppVersion());
        Matcher matchertemp1 = pattern.matcher(deviceInfo.getFirmwareVersion());
        // Both the app and firmware versions must match, but only the app version's match is
        // turned into the number.
        if (matchertemp.find() && matchertemp1.find()) {
            String appVersion = matchertemp.group();

            // 版本校验
            try {
                // Dots are removed and the rest parsed, so "1.9.8" becomes 198 and "2.0.4" becomes
                // 204.
                return Integer.parseInt(appVersion.replace(".", ""));
            } catch (NumberFormatException e) {
                // A match that still holds letters, such as "1A.2.3" giving "1A23", cannot be
                // parsed and yields 204, which satisfies every version threshold used in this
                // class.
                return 204;
            }
        }
        // Reached when either version string has no match; -1 fails every version threshold, so
        // callers take their lowest-version path.
        return -1;
    }
}
