/*
 * Unchecked exception carrying the ResultCode that CustomerInstaller.install reports to the
 * listener when a step aborts the chain.
 */
package com.solralio.smartpos.install;

public class InstallException extends RuntimeException {

    private final InstallResult.ResultCode resultCode;

    public InstallException(InstallResult.ResultCode resultCode) {
        this.resultCode = resultCode;
    }

    public InstallResult.ResultCode getResultCode() {
        return resultCode;
    }
}
