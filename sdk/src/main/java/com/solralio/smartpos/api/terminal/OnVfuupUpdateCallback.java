package com.solralio.smartpos.api.terminal;

import com.solralio.smartpos.api.entities.terminal.vfuup.VfuupUpgradeInfo;

/**
 * Progress and result callback for updateBin. The process value passed to onProgress is a double
 * percentage, not an integer.
 */
public interface OnVfuupUpdateCallback {
    /**
     * calling this method while updating
     *
     * @param stepName 步骤名称；
     * @param process  百分比进度；
     */
    void onProgress(String stepName, double process);

    /**
     * This method is called when the update is complete
     *
     * @param updateResultCode The result of the upgrade
     */
    void onUpdateResult(int updateResultCode, VfuupUpgradeInfo info);

}
