/*
 * Verifies the package file's signature against built-in certificate data before the chain
 * continues. A failed verification, or one that throws, ends the chain with INVALID_SIGNATURE. The
 * step runs only once a manifest has been parsed into the session.
 */
package com.solralio.smartpos.update.steps;

import android.content.Context;
import android.util.Log;

import com.solralio.pkgsig.PkgVerifier;
import com.solralio.pkgsig.internal.verifier.Result;
import com.solralio.smartpos.install.InstallCallback;
import com.solralio.smartpos.install.InstallException;
import com.solralio.smartpos.install.InstallResult;
import com.solralio.smartpos.install.InstallSession;
import com.solralio.smartpos.oem.version.CertificateData;
import com.solralio.smartpos.validation.step.BaseStep;

/**
 * 签名验证
 * 验证输入文件的签名是否合法
 */
public class SignatureStep extends BaseStep<InstallSession> {

    /**
     * Passed to getCertificateBytes to choose which certificate bytes are used; it is false here.
     */
    private static final boolean DEBUG_ENABLED = false;

    @Override
    protected boolean accepts(InstallSession session) {
        return session.getManifestConfig() != null;
    }

    @Override
    protected void execute2(InstallSession session, InstallCallback<InstallSession> callback)
            throws InstallException {
        if (!verifyPackageSignature(session.getContext(), session.getPackagePath())) {
            throw new InstallException(InstallResult.INVALID_SIGNATURE);
        }
        callback.next(session);
    }

    /**
     * Any exception from building or verifying is printed and reported as false, so the caller
     * sees only a pass or fail.
     */
    public boolean verifyPackageSignature(Context context, String pkgPath) {
        PkgVerifier pkgVerifier = null;
        try {
            pkgVerifier = new PkgVerifier.Builder(pkgPath, 0).build();

            boolean result = pkgVerifier.verify(CertificateData.getCertificateBytes(DEBUG_ENABLED));

            // The detailed result is only logged; the boolean returned by verify decides the
            // outcome.
            Result finalResult = pkgVerifier.getResult();
            if (finalResult != null) {
                Log.i(logTag, "PKG verify result = " + finalResult.getResultPrintString());
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (pkgVerifier != null) {
                // Runs in finally, so finalize is called on both the success and the exception
                // path once the verifier has been built.
                pkgVerifier.finalize();
            }
        }
    }
}
