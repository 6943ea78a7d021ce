package com.solralio.jni.vfc;

/**
 * Stand-in for the terminal's native API library (not part of the SDK): each call is recorded and
 * answers success (0); a query hands back the bytes set for it, else an empty array.
 */
public class VfcApiNative extends NativeStandIn {

    private static final VfcApiNative INSTANCE = new VfcApiNative();

    private final java.util.List<VfcKeyStorePayload> payloads = new java.util.ArrayList<>();
    private VfcUpdateInfo updateInfo = new VfcUpdateInfo();

    public static VfcApiNative getInstance() {
        return INSTANCE;
    }

    public void SetCmdIndicator(byte indicator) {
        record("SetCmdIndicator", indicator);
    }

    public int LoadDynamicLib() {
        record("LoadDynamicLib");
        return result("LoadDynamicLib");
    }

    public void SysGetServiceL1Version(VfcOutByteArray out) {
        version("SysGetServiceL1Version", out);
    }

    public void SysGetCoreL1Version(VfcOutByteArray out) {
        version("SysGetCoreL1Version", out);
    }

    public void SysGetSdkLibVersion(VfcOutByteArray out) {
        version("SysGetSdkLibVersion", out);
    }

    public void version(VfcOutByteArray out) {
        version("version", out);
    }

    public void bootVersion(VfcOutByteArray out) {
        version("bootVersion", out);
    }

    private void version(String method, VfcOutByteArray out) {
        answer(method, out);
    }

    /**
     * Installs nothing: reports 100 percent with the versions set by {@link #setUpdateInfo} and
     * answers the result set for UpdateBin (0 by default).
     */
    public int UpdateBin(String path, VfcUpdateCallBack callBack) {
        record("UpdateBin", path);
        int result = result("UpdateBin");
        if (result == 0) {
            callBack.OnCallBack(100, updateInfo);
        }
        return result;
    }

    /** The versions a firmware update reports from now on. */
    public void setUpdateInfo(VfcUpdateInfo info) {
        updateInfo = info;
    }

    public int KrdLoadCert(byte[] cert) {
        record("KrdLoadCert", cert);
        return result("KrdLoadCert");
    }

    public int KrdGenerateSessionKey(VfcKrdSkP7Param param, VfcOutByteArray out) {
        return answer("KrdGenerateSessionKey", out);
    }

    public int KrdStoreKey(byte[] p7, VfcOutByteArray out) {
        record("KrdStoreKey", p7);
        out.setOutByteArray(output("KrdStoreKey"));
        return result("KrdStoreKey");
    }

    public int KeyStoreReset() {
        record("KeyStoreReset");
        return result("KeyStoreReset");
    }

    public int KeyStoreGetKeyNum() {
        record("KeyStoreGetKeyNum");
        return result("KeyStoreGetKeyNum");
    }

    public int KeyStoreGetKeyInfo(VfcKeyStoreKeyList list) {
        record("KeyStoreGetKeyInfo");
        return result("KeyStoreGetKeyInfo");
    }

    public int KeyStoreGetNumFromTR34Payload(byte[] p7) {
        record("KeyStoreGetNumFromTR34Payload", p7);
        return result("KeyStoreGetNumFromTR34Payload");
    }

    /** Hands back the payloads set with {@link #setPayloads}. */
    public int KeyStoreTR34Payload(byte[] p7, VfcKeyStorePayloadList list) {
        record("KeyStoreTR34Payload", p7);
        list.getPayloadList().addAll(payloads);
        return result("KeyStoreTR34Payload");
    }

    public int KeyStoreReadCert(String uuid, VfcOutByteArray out) {
        record("KeyStoreReadCert", uuid);
        out.setOutByteArray(output("KeyStoreReadCert"));
        return result("KeyStoreReadCert");
    }

    /** Hands back the first payload set with {@link #setPayloads}. */
    public int KeyStoreTR31Payload(byte[] payload, VfcKeyStorePayload out) {
        record("KeyStoreTR31Payload", payload);
        if (!payloads.isEmpty()) {
            out.setKeyInfo(payloads.get(0).getKeyInfo());
            out.setResult(payloads.get(0).getResult());
        }
        return result("KeyStoreTR31Payload");
    }

    public int KeyStoreRemoveKey(VfcKeyStoreKeyIndex index) {
        record("KeyStoreRemoveKey");
        return result("KeyStoreRemoveKey");
    }

    public int VclGetRemoteKekKcv(VfcOutByteArray out) {
        return answer("VclGetRemoteKekKcv", out);
    }

    public int VclProcessMDK(byte[] a, byte[] b, byte[] c, byte[] d) {
        record("VclProcessMDK", a, b, c, d);
        return result("VclProcessMDK");
    }

    public int VclAdvanceDDK() {
        record("VclAdvanceDDK");
        return result("VclAdvanceDDK");
    }

    public int VclEncrypt(VfcVclEncParam param, VfcVclOutparam out) {
        record("VclEncrypt");
        return result("VclEncrypt");
    }

    public int VclCmac(VfcVclMacParam param, VfcVclOutparam out) {
        record("VclCmac");
        return result("VclCmac");
    }

    /** The key payloads the key store reports from now on. */
    public synchronized void setPayloads(VfcKeyStorePayload... set) {
        payloads.clear();
        payloads.addAll(java.util.Arrays.asList(set));
    }

    @Override
    public synchronized void reset() {
        super.reset();
        payloads.clear();
        updateInfo = new VfcUpdateInfo();
    }

    private int answer(String method, VfcOutByteArray out) {
        record(method);
        out.setOutByteArray(output(method));
        return result(method);
    }

}
