/*
 * Keeps a stored product key and the MD5 of /oem/OemVersion.xml in step: writeOemVersion stores
 * the file's digest as the name of a product key, and isOemVersionValid later recomputes the
 * digest and compares it with that stored name. hasProductVersion gates both, so where the key
 * lookup throws, nothing is stored and the version counts as valid.
 */
package com.solralio.smartpos.oem.version;

import com.solralio.exception.SDKException;
import com.solralio.smartpos.api.SdkApiHolder;
import com.solralio.smartpos.utils.CloseUtils;
import com.solralio.smartpos.utils.FileUtils;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

public class OemVersionChecker {
    private static final String OEM_VERSION_PATH = "/oem/OemVersion.xml";

    /**
     * True when no stored version exists; otherwise a missing or unreadable file gives "" and
     * fails the match unless the stored name is also "".
     */
    public static boolean isOemVersionValid() {
        if (hasProductVersion()) {
            return getOemVersionDigest().equals(getProductVersion());
        }
        return true;
    }

    public static void writeOemVersion() {
        if (hasProductVersion()) {
            try {
                String oemVersionDigest = getOemVersionDigest();
                // The digest is saved as the key name under the same index that getProductVersion
                // and hasProductVersion read, with empty key data; a store failure is only logged.
                SdkApiHolder.getInstance().getProduct().storeKey((byte) -120, oemVersionDigest, new byte[0]);
            } catch (SDKException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getProductVersion() {
        try {
            return SdkApiHolder.getInstance().getProduct().getKeyName((byte) -120);
        } catch (SDKException e) {
            return "";
        }
    }

    /**
     * Presence is judged only by whether the lookup throws; the returned name is ignored.
     */
    public static boolean hasProductVersion() {
        try {
            SdkApiHolder.getInstance().getProduct().getKeyName((byte) -120);
            return true;
        } catch (SDKException e) {
            return false;
        }
    }

    public static String getOemVersionDigest() {
        return computeFileMd5(OEM_VERSION_PATH);
    }

    /**
     * Returns "" for a missing file or a read error, and once the stream is opened it is closed on
     * every path.
     */
    public static String computeFileMd5(String filePath) {
        if (!FileUtils.isFileExists(filePath)) {
            return "";
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(filePath);
            return computeStreamMd5(fileInputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                CloseUtils.closeIOQuietly(new Closeable[]{fileInputStream});
            }
        }
        return "";
    }

    private static String computeStreamMd5(FileInputStream fileInputStream) {
        int read;
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[1024];
            while (true) {
                read = fileInputStream.read(buffer, 0, 1024);
                if (read == -1) {
                    break;
                }
                instance.update(buffer, 0, read);
            }
            // BigInteger with signum 1 treats the 16 digest bytes as a positive number; its hex
            // form is upper-cased before being compared with the stored name.
            return new BigInteger(1, instance.digest()).toString(16).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
