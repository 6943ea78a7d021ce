package com.solralio.smartpos.utils;

import java.io.File;
import java.io.IOException;

/**
 * Unpacks the packages the SDK is handed (customer packages, firmware packages, whitelists), which
 * are zip files.
 */
public class GzipUtil {

    private static final String TAG = GzipUtil.class.getSimpleName();

    /**
     * Unpacks the archive into an emptied destDir.
     *
     * @return destDir ending with the separator, or null when the archive could not be read
     */
    public static String uncompress(String archivePath, String destDir) {
        File dir = new File(destDir);
        // Only the contents are removed and destDir itself is kept, so files left by an earlier
        // package cannot mix with this one.
        clearDirChildFile(dir, false);
        try {
            ZipUtils.upZipFile(new File(archivePath), destDir, null);
        } catch (IOException e) {
            Log.e(TAG, "uncompress " + archivePath + " failed", e);
            return null;
        }
        // Callers can append entry names directly: "pkg" gives "pkg/" and "pkg/" stays as it is.
        return destDir.endsWith(File.separator) ? destDir : destDir + File.separator;
    }

    /**
     * Deletes everything in dir, and dir itself when deleteSelf is set.
     *
     * @return whether all of it is gone
     */
    public static boolean clearDirChildFile(File dir, boolean deleteSelf) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        if (deleteSelf) {
            return FileUtils.deleteDir(dir.getPath());
        }
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Subdirectories go through deleteDir and plain files through delete. One failure
                // clears ok, but the remaining children are still tried.
                ok &= child.isDirectory() ? FileUtils.deleteDir(child.getPath()) : child.delete();
            }
        }
        return ok;
    }
}
