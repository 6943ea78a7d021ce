/*
 * Callback that receives the int result of a network whitelist download.
 */
package com.solralio.smartpos.api.system;

public interface NetworkWhitelistingListener {
    void onDownloadResult(int result);
}
