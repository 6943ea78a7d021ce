package com.solralio.smartpos.api;

import android.app.Application;

import com.evretec.SoSDKManager;
import com.solralio.jni.vfc.VfcApiNative;
import com.solralio.jni.vfc.VfcL1Native;
import com.solralio.jni.vfc.VfcMifareNative;
import com.solralio.db.usagerecord.UsageRecordManager;
import com.solralio.smartpos.utils.StringUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * Starts the SDK as an app does, on the stand-ins: the system service registered, then
 * SdkApiHolder.getInstance().getDeviceMaster().init(context).
 */
public abstract class SdkTestBase {

    /**
     * The three native singletons outlive each test; they are reset in startTheSdk before init so
     * replies set by an earlier test do not leak in.
     */
    protected final VfcL1Native processor = VfcL1Native.getInstance();
    protected Application app;
    protected SoSDKManager sosdk;
    protected ISdkApi sdk;

    @Before
    public void startTheSdk() {
        app = RuntimeEnvironment.getApplication();
        // the terminal's apps target Android 11, before PendingIntent had to name its mutability
        app.getApplicationInfo().targetSdkVersion = android.os.Build.VERSION_CODES.R;
        sosdk = new SoSDKManager();
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        context.setSystemService("SoSDKService", sosdk);
        // Reset before init, so that the frames of the startup exchange are recorded fresh and the
        // default replies apply again.
        processor.reset();
        VfcApiNative.getInstance().reset();
        VfcMifareNative.getInstance().reset();
        sdk = SdkApiHolder.getInstance();
        sdk.getDeviceMaster().init(app);
    }

    /** Card searches and printing count their use in a database at the terminal's own path. */
    @After
    public void removeTheUsageDatabase() throws InterruptedException {
        // The context is dropped before the files go.
        UsageRecordManager.getInstance().setContext(null);
        Thread.sleep(50);
        // Files before their directories, because File.delete removes a directory only once it is
        // empty.
        for (String path : new String[]{"/oem/solralio/usageRecord.db-journal", "/oem/solralio/usageRecord.db", "/oem/solralio", "/oem"}) {
            new File(path).delete();
        }
    }

    protected static byte[] hex(String hex) {
        return StringUtil.hexStr2Bytes(hex);
    }

    /** The fields one after the other: byte[] as they are, String as a 2-byte BCD length and its text. */
    protected static byte[] reply(Object... fields) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object field : fields) {
            byte[] data;
            if (field instanceof String) {
                byte[] text = ((String) field).getBytes(StandardCharsets.UTF_8);
                data = concat(hex(String.format("%04d", text.length)), text);
            } else {
                data = (byte[]) field;
            }
            out.write(data, 0, data.length);
        }
        return out.toByteArray();
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    /** The body of the last frame sent with this command code, in hex. */
    protected String lastBody(String cmdHex) {
        // The last frame is taken because a command may be sent more than once in a test, and the
        // assertion is about the latest one.
        java.util.List<VfcL1Native.Frame> frames = processor.getFrames(cmdHex);
        if (frames.isEmpty()) {
            // The error lists every frame sent, so a wrong command code is easy to spot.
            throw new AssertionError("no frame " + cmdHex + " among " + processor.getFrames());
        }
        return StringUtil.byte2HexStr(frames.get(frames.size() - 1).body);
    }
}
