package com.solralio.smartpos.utils;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtils {

    /**
     * Closes each one that is not null; a failure to close is ignored.
     */
    public static void closeIOQuietly(Closeable... closeables) {
        // An explicitly passed null array returns at once; null entries are skipped below.
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    // Each exception is caught inside the loop, so a failed close does not stop
                    // the later ones.
                    closeable.close();
                } catch (IOException ignored) {
                    // nothing more to release
                }
            }
        }
    }
}
