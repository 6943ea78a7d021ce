/*
 * Receives integer progress values. updateFirmware reports 0 to 100.
 */
package com.solralio.terminal2;

public interface ProgressListener {
    void onProgress(int progress);
}
