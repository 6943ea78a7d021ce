/*
 * Applies a customer package to the device by copying each file listed in the package manifest
 * from the unpacked package directory to its destination, then storing the package's META-INF
 * signature files and the pending OemVersion.xml. A full package writes to the fixed /oem
 * locations. A custom bulking package is refused unless a local sub-manifest exists; otherwise it
 * gets its own directories and a bulking entry is appended to the base OemVersion.xml. Logo files
 * also get wider modes and a system property handshake. Failures become an InstallException, and
 * success hands the session to callback.next.
 */
package com.solralio.smartpos.update.steps;

import android.system.Os;
import android.system.OsConstants;
import android.util.Log;

import com.solralio.smartpos.install.InstallCallback;
import com.solralio.smartpos.install.InstallContext;
import com.solralio.smartpos.install.InstallException;
import com.solralio.smartpos.install.InstallResult;
import com.solralio.smartpos.install.InstallSession;
import com.solralio.smartpos.install.model.BulkingInfo;
import com.solralio.smartpos.install.model.FileInfo;
import com.solralio.smartpos.install.model.ManifestConfig;
import com.solralio.smartpos.validation.step.BaseStep;
import com.solralio.smartpos.oem.version.OemManifestParser;
import com.solralio.smartpos.oem.version.OemVersionChecker;
import com.solralio.smartpos.utils.FileUtils;
import com.solralio.smartpos.utils.SysProp;
import com.solralio.smartpos.utils.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

public class PackageInstallStep extends BaseStep {

    /**
     * Target locations for a full package. Their trailing slash matters because file names are
     * appended by plain string concatenation.
     */
    private static final String SIG_DIR_PATH = "/oem/PkgSig/META-INF/";
    private static final String MANIFEST_NAME = "MANIFEST.MF";
    private static final String RSA_NAME = "SOLRALIO.RSA";
    private static final String SF_NAME = "SOLRALIO.SF";
    private static final String OEM_VERSION_PATH = "/oem/OemVersion.xml";

    /**
     * These are concatenated directly onto the customer directory, so that directory is expected
     * to end with a separator.
     */
    private static final String MANIFEST_ENTRY = "META-INF/MANIFEST.MF";
    private static final String RSA_ENTRY = "META-INF/SOLRALIO.RSA";
    private static final String SF_ENTRY = "META-INF/SOLRALIO.SF";

    /**
     * Compared with FileInfo.getType to pick out files that get the mode and splash-property
     * treatment in copyPackageFiles.
     */
    private static final String LOGO_TYPE = "logo";


    /**
     * accepts uses this as its gate, and installPackage dereferences the manifest config without
     * any further null check.
     */
    protected boolean hasInstallConfig(InstallSession session) {
        return session.getManifestConfig() != null;
    }

    /**
     * Package files are copied before the signature files, and the bulking entry is appended only
     * after both succeed. A failed copy therefore never reaches the OemVersion.xml append.
     */
    protected void installPackage(InstallSession context, InstallCallback<InstallSession> callback) throws InstallException {
        // An incremental package needs a local sub-manifest to sit on. Without one the install is
        // refused before any file is touched.
        if (context.getManifestConfig().isCustomBulking()
                && context.getSubManifestConfig() == null
        ) {


            Log.d(logTag, "不允许单独升级增量包");
            throw new InstallException(InstallResult.UPGRADE_NOT_ALLOWED);
        }

        // 文件拷贝
        if (!copyPackageFiles(context.getCustomerDir(), context.getManifestConfig())) {
            Log.d(logTag, "分配包内文件到目标路径失败");
            throw new InstallException(InstallResult.WRITE_CONFIG_FAILED);
        }


        // Filled by copySignatureFiles only for a bulking package. For a full package it stays
        // empty and is not used afterwards.
        BulkingInfo info = new BulkingInfo();

        // 签名文件拷贝
        if (!copySignatureFiles(context, info)) {
            Log.d(logTag, "拷贝签名和配置文件失败");
            throw new InstallException(InstallResult.WRITE_CONFIG_FAILED);
        }

        if (context.getManifestConfig().isCustomBulking()) {
            // Registers the increment's source and custom directories, held in info, in the base
            // package's /oem/OemVersion.xml.
            if (!OemManifestParser.appendBulkingEntry(OEM_VERSION_PATH, info)) {
                Log.d(logTag, "增量包信息需要写入到全量包配置文件失败");
                throw new InstallException(InstallResult.WRITE_CONFIG_FAILED);
            }
        }


        callback.next(context);
    }

    /**
     * The boolean result reflects only the final copy of the pending OemVersion.xml to its target
     * path.
     */
    private boolean copySignatureFiles(InstallSession context, BulkingInfo info) {
        String unzipPath = context.getCustomerDir();

        String pkgSigDir = SIG_DIR_PATH;
        String oemVersionPath = OEM_VERSION_PATH;

        if (context.getManifestConfig().isCustomBulking()) {
            // For a bulking package the source dir is the MD5 of the pending OemVersion file and
            // the custom dir is a fresh upper-case UUID, so each install gets a distinct
            // directory. The target paths are then taken from info.
            info.setSourceDir(OemVersionChecker.computeFileMd5(context.getPendingMessage()));
            info.setCustomDir(UUID.randomUUID().toString().toUpperCase());

            oemVersionPath = info.versionFilePath();
            pkgSigDir = info.metaInfoPath();
        }

        // Each signature file is deleted before its copy so that the copy replaces any earlier
        // version.
        FileUtils.createOrExistsDir(pkgSigDir);

        FileUtils.deleteFile(pkgSigDir + MANIFEST_NAME);
        FileUtils.copyFile(unzipPath + MANIFEST_ENTRY, pkgSigDir + MANIFEST_NAME);
        FileUtils.deleteFile(pkgSigDir + RSA_NAME);
        FileUtils.copyFile(unzipPath + RSA_ENTRY, pkgSigDir + RSA_NAME);
        FileUtils.deleteFile(pkgSigDir + SF_NAME);
        FileUtils.copyFile(unzipPath + SF_ENTRY, pkgSigDir + SF_NAME);

        //拷贝验证成功的配置文件的OemVersion.xml到系统目录
        return FileUtils.copyFile(context.getPendingMessage(), oemVersionPath);

    }


    /**
     * Returns true at once when the manifest lists no files. Each entry's source must resolve
     * inside unzipPath, so a path such as ../x is rejected. The destination is deleted and then
     * overwritten. Any exception, including a null list, gives false, and files copied before a
     * failure stay in place.
     */
    private boolean copyPackageFiles(String unzipPath, ManifestConfig config) {
        try {
            List<FileInfo> fileInfos = config.getFileInfoList();
            if (fileInfos.isEmpty()) {
                return true;
            }

            // Holds the thread from the last logo handled in the loop. It stays null when no logo
            // destination exists.
            Thread notify = null;

            for (FileInfo fileInfo : fileInfos) {
                String from = unzipPath + fileInfo.getPath();
                if (!isInsideDir(unzipPath, from)) {
                    Log.e(logTag, "文件路径不在包目录内: " + fileInfo.getPath());
                    return false;
                }
                Log.i(logTag, "拷贝文件(" + from + ")到" + fileInfo.getDestPath());

                FileUtils.deleteFile(fileInfo.getDestPath());

                if (!FileUtils.copyFile(from, fileInfo.getDestPath())) {
                    return false;
                }

                // Logo files get mode 0777 and every ancestor directory up to the root gets search
                // permission for all users; chmod failures are only logged, so the copy still
                // counts as successful.
                if (LOGO_TYPE.equals(fileInfo.getType())) {
                    if (FileUtils.isFileExists(fileInfo.getDestPath())) {
                        try{
                            Os.chmod(fileInfo.getDestPath(), 0777);
                            Log.d(logTag, "chmod 777 for file: " + fileInfo.getDestPath());

                            File tempFile = new File(fileInfo.getDestPath());
                            // Walks from the file's parent up to the filesystem root; for example,
                            // /oem/logo/a.bmp visits /oem/logo, then /oem, then /.
                            while (tempFile.getParentFile() !=null) {
                                tempFile = tempFile.getParentFile();
                                String dirPath = tempFile.getAbsolutePath();
                                // Keeps the permission and special bits only, then ORs in execute
                                // for user, group and other. chmod runs only when a bit was
                                // missing, so a 0750 directory becomes 0751 while a 0755 one is
                                // left alone.
                                int mode = Os.stat(dirPath).st_mode & 07777;
                                int searchable = mode | OsConstants.S_IXUSR | OsConstants.S_IXGRP | OsConstants.S_IXOTH;
                                if (searchable != mode) {
                                    Os.chmod(dirPath, searchable);
                                    Log.d(logTag, "chmod a+x for dir: " + dirPath);
                                }
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Reached only when the destination exists after the copy, even if a chmod
                        // above threw.
                        notify = notifySystemLogo(fileInfo.getDestPath());
                    }
                }
            }

            // Receives only the last logo thread, or null when no logo was handled.
            ThreadUtils.join(notify);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Compares canonical paths, so .. segments and symlinks are resolved first. Adding the
     * separator keeps a sibling such as /data/pkg2 from matching base /data/pkg, and the base
     * itself counts as inside.
     */
    private static boolean isInsideDir(String baseDir, String path) throws IOException {
        String base = new File(baseDir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    /**
     * Passes the logo path through splash.write_from, reads it back only for logging, then sets
     * splash.write_start to 1. The returned thread polls splash.write_start once a second and
     * stops on reading 0 or after five checks. Returns null if the property calls throw.
     */
    private Thread notifySystemLogo(String logoPath) {
        try {
            Log.i(logTag, "notifySystemLogoPath = " + logoPath);
            SysProp.set("splash.write_from", logoPath);
            String fromValue = SysProp.get("splash.write_from", "null");
            Log.i(logTag, "fromValue = " + fromValue);
            SysProp.set("splash.write_start", "1");

            Thread t = ThreadUtils.newThread(new Runnable() {
                @Override
                public void run() {
                    // wait for 5s
                    int i = 5;
                    while (i > 0) {
                        String value = SysProp.get("splash.write_start", "");
                        if ("0".equals(value)) {
                            break;
                        }
                        i--;
                        ThreadUtils.sleep(1000);
                    }
                }
            });

            return t;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void execute2(InstallContext data, InstallCallback callback) throws InstallException {
        installPackage((InstallSession) data, callback);
    }

    @Override
    protected boolean accepts(InstallContext data) {
        return hasInstallConfig((InstallSession) data);
    }
}
