package com.solralio.jni.vfc;

/**
 * Stand-in for the terminal's native API library (not part of the SDK): each call is recorded and
 * answers success (0); a query hands back the bytes set for it, else an empty array.
 */
public class VfcApiNative extends NativeStandIn {

    private static final VfcApiNative INSTANCE = new VfcApiNative();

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
        record(method);
        out.setOutByteArray(output(method));
    }
}
