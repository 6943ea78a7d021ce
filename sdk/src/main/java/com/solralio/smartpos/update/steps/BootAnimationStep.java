/*
 * Handles boot animation replacement when the parsed manifest lists either boot animation path as
 * a destination. It deletes the privdata copy and hands the session to the rest of the chain. Only
 * after that chain returns does it reset mode bits on whichever animation files then exist and on
 * each of their existing ancestor directories. The permission pass therefore sees any file that
 * later steps wrote to these paths.
 */
package com.solralio.smartpos.update.steps;

import android.os.Build;
import android.system.Os;
import android.util.Log;

import com.solralio.smartpos.install.InstallCallback;
import com.solralio.smartpos.install.InstallException;
import com.solralio.smartpos.install.InstallSession;
import com.solralio.smartpos.install.model.FileInfo;
import com.solralio.smartpos.install.model.ManifestConfig;
import com.solralio.smartpos.utils.FileUtils;
import com.solralio.smartpos.validation.step.BaseStep;

import java.io.File;
import java.util.List;

/**
 * 删除 privdata 启动动画（如客制包包含替换）
 */
public class BootAnimationStep extends BaseStep<InstallSession> {

    private static final String PRIVDATA_BOOT_ANIMATION = "/privdata/media/bootanimation.zip";
    private static final String OEM_BOOT_ANIMATION = "/oem/media/bootanimation.zip";

    @Override
    protected boolean accepts(InstallSession session) {
        // Without a parsed manifest there are no destinations to compare, so the step is skipped
        // and the session passes on.
        ManifestConfig config = session.getManifestConfig();
        if (config == null) {
            return false;
        }
        List<FileInfo> list = config.getFileInfoList();
        for (int i = 0; i < list.size(); i++) {
            FileInfo fileInfo = list.get(i);
            // Destinations are compared case-insensitively, and one matching entry for either path
            // is enough.
            if (OEM_BOOT_ANIMATION.equalsIgnoreCase(fileInfo.getDestPath())) {
                return true;
            }
            if (PRIVDATA_BOOT_ANIMATION.equalsIgnoreCase(fileInfo.getDestPath())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void execute2(InstallSession session, InstallCallback<InstallSession> callback)
            throws InstallException {
        Log.d(logTag, "delete privdata boot animation");
        // Deleted before the rest of the chain runs; if a later step writes this path again, the
        // permission pass below still finds the new file.
        FileUtils.deleteFile(PRIVDATA_BOOT_ANIMATION);

        callback.next(session);

        fixPermissions(new File(OEM_BOOT_ANIMATION));
        fixPermissions(new File(PRIVDATA_BOOT_ANIMATION));
    }

    /**
     * Sets 755 on directories and 644 on files, then recurses into the parent, ending at the first
     * ancestor for which isFileExists is false. A failed chmod is only printed, so the parents are
     * still processed.
     */
    private void fixPermissions(File file) {
        if (FileUtils.isFileExists(file)) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Os.chmod(file.getAbsolutePath(), file.isDirectory() ? 0755 : 0644);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            fixPermissions(file.getParentFile());
        }
    }
}
