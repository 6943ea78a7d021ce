/*
 * Removes the previously installed customer package before a non-incremental package that comes
 * with a local sub-manifest is applied. Installed increments from getPathConfigs go first: each
 * has its listed files deleted and its signature directory cleared. Then the local package's files
 * go, followed by /oem/OemVersion.xml and the contents of the shared signature directory. The
 * first failing stage throws UNINSTALL_OLD_FAILED and stops, and earlier removals stay done.
 */
package com.solralio.smartpos.update.steps;

import android.util.Log;

import com.solralio.smartpos.install.InstallCallback;
import com.solralio.smartpos.install.InstallContext;
import com.solralio.smartpos.install.InstallException;
import com.solralio.smartpos.install.InstallResult;
import com.solralio.smartpos.install.InstallSession;
import com.solralio.smartpos.install.model.FileInfo;
import com.solralio.smartpos.install.model.ManifestConfig;
import com.solralio.smartpos.install.model.PathConfigPair;
import com.solralio.smartpos.validation.step.BaseStep;
import com.solralio.smartpos.utils.FileUtils;
import com.solralio.smartpos.utils.GzipUtil;

import java.io.File;
import java.util.List;

public class PackageUninstallStep extends BaseStep {

    private static final String OEM_VERSION_PATH = "/oem/OemVersion.xml";
    private static final String SIG_DIR_PATH = "/oem/PkgSig/META-INF/";


    protected boolean hasRemovableUpdate(InstallSession context) {
        return context.getManifestConfig() != null
                && context.getSubManifestConfig() != null
                && !context.getManifestConfig().isCustomBulking();
    }

    /**
     * 卸载旧的客户包
     */
    protected void uninstallPackage(InstallSession context, InstallCallback<InstallSession> callback) throws InstallException {
        List<PathConfigPair> pathConfigPairs = context.getPathConfigs();

        // 先卸载增量包
        for (int i = pathConfigPairs.size() -1 ; i >= 0; --i) {
            PathConfigPair configPair = pathConfigPairs.get(i);
            Log.d(logTag, "卸载增量包信息 >> " + configPair.getPaths().getCustomDir());

            if (!clearPackageFiles(configPair.getConfig())) {
                throw new InstallException(InstallResult.UNINSTALL_OLD_FAILED);
            }

            if (!GzipUtil.clearDirChildFile(new File(configPair.getPaths().pkgSigDirectory()), true)) {
                Log.e(logTag, "卸载增量包文件夹失败 >> " + configPair.getPaths().pkgSigDirectory());
                throw new InstallException(InstallResult.UNINSTALL_OLD_FAILED);
            }
        }


        // 再卸载本地包
        if (!clearPackageFiles(context.getSubManifestConfig())) {
            Log.e(logTag, "卸载本地配置包文件失败");
            throw new InstallException(InstallResult.UNINSTALL_OLD_FAILED);
        }

        // 删除OemVersion.xml 和 签名文件夹 恢复到默认配置

        if (!FileUtils.deleteFile(OEM_VERSION_PATH)) {
            Log.e(logTag, "卸载" + OEM_VERSION_PATH + "失败");
            throw new InstallException(InstallResult.UNINSTALL_OLD_FAILED);
        }

        // The signature directory is cleared only when it is present, so its absence is not a
        // failure.
        if (FileUtils.isFileExists(SIG_DIR_PATH)) {
            if (!GzipUtil.clearDirChildFile(new File(SIG_DIR_PATH), true)) {
                Log.e(logTag, "清空签名文件夹失败");
                throw new InstallException(InstallResult.UNINSTALL_OLD_FAILED);
            }
        }


        callback.next(context);
    }



    /**
     * A null config means there is nothing to remove. An empty file list with version info goes
     * through hasNothingToRestore. Only an exception, such as a null list, makes this return
     * false.
     */
    private boolean clearPackageFiles(ManifestConfig config) {
        try {
            if (config == null) {
                // 本地包可能为null
                return true;
            }

            List<FileInfo> fileInfoList = config.getFileInfoList();
            if (fileInfoList.isEmpty()) {
                if (config.getVersionInfo() != null) {
                    return hasNothingToRestore(config);
                }

                return true;
            }

            for (FileInfo fileInfo : fileInfoList) {
                // A destination ending in / is a directory whose contents are cleared, for example
                // /data/logo/. Anything else, for example /data/logo/a.bmp, is deleted as a file.
                if (fileInfo.getDestPath() != null && fileInfo.getDestPath().endsWith("/")) {
                    GzipUtil.clearDirChildFile(new File(fileInfo.getDestPath()), true);
                } else {
                    FileUtils.deleteFile(fileInfo.getDestPath());
                }

                // Prunes directories left empty by the removal; the boolean result is not used
                // here.
                deleteEmptyParents(new File(fileInfo.getDestPath()));

            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean hasNothingToRestore(ManifestConfig config) {
        return true;
    }

    /**
     *
     * @param file given file
     * @return false if removing an empty parent directory failed
     */
    public boolean deleteEmptyParents(File file) {
        try {
            // Recurses upward: an empty parent is deleted and then its own parent is examined. It
            // stops at a non-empty directory, or at a parent that is missing or whose own parent
            // is null or missing, so top-level directories are never removed. Deleting /a/b/c/f
            // with c and b otherwise empty removes c, then b, and stops at /a.
            File parent = file.getParentFile();
            if (parent !=null   //parent != null
                    && parent.exists() // parent exists
                    && parent.getParentFile() !=null // parent parent != null
                    && parent.getParentFile().exists() // parent parent exists
                    ) {

                // list returns null on an I/O error. That case is treated as empty and the delete
                // is attempted.
                String[] subFiles = parent.list();
                if(subFiles !=null && subFiles.length> 0){
                    // parent has files, give up delete;
                    return true;
                }

                boolean deleteParent = parent.delete();
                Log.i(logTag, "remove empty directory >> " + parent.getAbsolutePath() + ": " + (deleteParent?"成功":"失败"));
                if(deleteParent ){
                    return deleteEmptyParents(parent);
                }else{
                    return false;
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void execute2(InstallContext data, InstallCallback callback) throws InstallException {
        uninstallPackage((InstallSession) data, callback);
    }

    @Override
    protected boolean accepts(InstallContext data) {
        return hasRemovableUpdate((InstallSession) data);
    }

}
