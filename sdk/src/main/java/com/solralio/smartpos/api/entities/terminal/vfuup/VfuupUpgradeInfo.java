/*
 * Bundles the merged version info for an upgrade with the per-file results; both references are
 * stored as given, so the list is neither copied nor checked for null, and getItemsResult returns
 * that same list.
 */
package com.solralio.smartpos.api.entities.terminal.vfuup;

import java.util.List;

public class VfuupUpgradeInfo {
    private final VfuupUpdateInfo updateInfo;
    private final List<VfuupItemBinRet> itemsResult;


    /**
     * VFUUP response data
     *
     * @param updateInfo
     * @param itemResult
     */
    public VfuupUpgradeInfo(VfuupUpdateInfo updateInfo, List<VfuupItemBinRet> itemResult) {
        this.updateInfo = updateInfo;
        this.itemsResult = itemResult;
    }

    /**
     * @return update info
     */
    public VfuupUpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    /**
     * @return VFUUP individual bin file result
     */
    public List<VfuupItemBinRet> getItemsResult() {
        return itemsResult;
    }


    @Override
    public String toString() {
        // Nests the update info's multi-line text and each result's own toString output.
        return "VfuupUpgradeInfo{" +
                "updateInfo=" + updateInfo +
                ", itemsResult=" + itemsResult +
                '}';
    }
}
