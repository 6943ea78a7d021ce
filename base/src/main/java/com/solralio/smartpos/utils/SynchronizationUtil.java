/*
 * Copies the private data directories of installed apps under /data/data into a zip archive, and
 * writes them back from one. backup and restore run the same steps in the same order. They set
 * persist.sys.root_access to 1, chown each package directory to system:system through
 * ShellMonitor, and run the ZipUtils zip or unzip. Then, in a finally block, they chown each
 * directory back to the app's own uid and set the property to 0. Package names are cut down to
 * installed apps, and their uids are looked up, before any ownership change.
 */
package com.solralio.smartpos.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SynchronizationUtil {
	private static  final String TAG = SynchronizationUtil.class.getSimpleName();
	/**
	 * Each package's data directory is this prefix plus its package name; restore also passes it
	 * as the extraction target.
	 */
	private String dataPath = "/data/data/";
	private Context context;
	public static final int CODE_SUCCESS = 0;
	public static final int ERRCODE_ARGUMENT_ERROR = -1;
	public static final int ERRCODE_AUTHOR_UID2SYS = -2;
	public static final int ERRCODE_AUTHOR_SYS2UID = -3;
	public static final int ERRCODE_EXCEPTION = -4;
	public static final int CODE_INSTALL_FAILED = -5;

	public SynchronizationUtil(Context context) {
		this.context = context;
	}

	/**
	 * Returns ERRCODE_ARGUMENT_ERROR, before any property or ownership change, if the path is
	 * empty or the list has no installed package. Otherwise the code set last wins: the zip
	 * outcome replaces an earlier chown failure code, and a failed chown back in finally replaces
	 * the zip outcome.
	 */
	public int backup(List<String> packagenames, String path) {
		int ret = ERRCODE_ARGUMENT_ERROR;
		if (packagenames == null || packagenames.size() <= 0) {
			return ret;
		}
		packagenames = deleteNonentityPackname(packagenames);
		if (packagenames == null || packagenames.size() <= 0) {
			return ret;
		}
		if (TextUtils.isEmpty(path)) {
			return ret;
		}
		// Uids are read after filtering, so uids[i] belongs to packagenames[i] when sysToUids
		// pairs them by index.
		List<Integer> uids = getAppUids(packagenames);
		Log.d(TAG, "备份时:\n路径:" + path + "\n包名:" + packagenames.toString() + "Uids：" + uids);
		SysProp.set("persist.sys.root_access", "1");
		Log.d(TAG, "开启系统授权,将uid改为sys");
		boolean execRet = UidsToSys(packagenames);
		if (!execRet) {
			ret = ERRCODE_AUTHOR_UID2SYS;
		}
		Log.d(TAG, "将包名转换为文件");
		ArrayList<File> resFileList = new ArrayList<File>();
		for (int i = 0; i < packagenames.size(); i++) {
			String packagePath = dataPath + packagenames.get(i);
			Log.d(TAG, packagePath);
			resFileList.add(new File(packagePath));
		}
		Log.d(TAG, "开始备份文件");
		try {
			ZipUtils.zipFiles(resFileList, new File(path));
			ret = CODE_SUCCESS;
			Log.d(TAG, "备份结束");
		} catch (Exception e) {
			// An exception whose message is exactly "No entries" still counts as CODE_SUCCESS; any
			// other failure gives ERRCODE_EXCEPTION.
			if("No entries".equals(e.getMessage())){
				ret  = CODE_SUCCESS; }
			else{
				ret = ERRCODE_EXCEPTION;
			}
			e.printStackTrace();
		}finally{
			// Runs whether zipping succeeds or throws, so ownership goes back to the apps and root
			// access is switched off either way.
			Log.d(TAG, "还原uid");
			execRet = sysToUids(uids, packagenames);
			if (!execRet) {
				ret = ERRCODE_AUTHOR_SYS2UID;
			}
			Log.d(TAG, "还原权限");
			SysProp.set("persist.sys.root_access", "0");
		}
		return ret;
	}

	/**
	 * Runs chown -R uid:uid on the data directory of the package at the same index as each uid.
	 * The flag returned is the result of the last command only, and an empty uid list returns
	 * false.
	 */
	private boolean sysToUids( List<Integer> uids, List<String> packagenames) {
		boolean execRet = false;
		for (int i = 0; i < uids.size(); i++) {
			int uid = uids.get(i);
			String cmd = "chown "+uid+":"+uid+" "+dataPath+packagenames.get(i)+" -R";
			execRet = ShellMonitor.executeCmd(cmd);
			Log.d(TAG, "还原uid:"+uid+"packagename"+packagenames.get(i)+(execRet ? "成功" : "失败"));
		}
		return execRet;
	}
	private boolean sysToUids(Integer uid, String path) {
		boolean execRet = false;
		String cmd = "chown "+uid+":"+uid+" "+path+" -R";
		execRet = ShellMonitor.executeCmd(cmd);
		Log.d(TAG, "还原uid:"+uid+"     path:"+path+(execRet ? "成功" : "失败"));
		return execRet;
	}

	/**
	 * Chowns each package directory to system:system in turn; the return reflects only the last
	 * package and is false for an empty list.
	 */
	private boolean UidsToSys(List<String> packagenames) {
		boolean execRet = false;
		for (int i = 0; i < packagenames.size(); i++) {

			String cmd = "chown system:system " + dataPath+ packagenames.get(i) + " -R";
			execRet = ShellMonitor.executeCmd(cmd);
			Log.d(TAG, "packagename:" + packagenames.get(i)+"开启" + (execRet ? "成功" : "失败"));
		}
		return execRet;
	}
	private boolean UidsToSys(String path) {
		boolean execRet = false;

		String cmd = "chown system:system " + path+ " -R";
		execRet = ShellMonitor.executeCmd(cmd);
		Log.d(TAG, "path:" + path+"   开启" + (execRet ? "成功" : "失败"));
		return execRet;
	}

	/**
	 * Gets package names from the archive's entry paths, keeps the installed ones, and unzips
	 * between the two ownership changes. An archive that cannot be read, or that yields no names,
	 * returns ERRCODE_AUTHOR_UID2SYS after the property is reset to 0.
	 */
	public int restore( String path) {
		int ret = ERRCODE_ARGUMENT_ERROR;
		if (TextUtils.isEmpty(path)) {
			return ret;
		}
		SysProp.set("persist.sys.root_access", "1");
		Log.d(TAG, "开启系统权限,通过压缩文件取包名");
		List<String> packagenames = null;
		try {
			packagenames = getPacknames( new File(path), dataPath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (packagenames == null || packagenames.size() <= 0) {
			ret = ERRCODE_AUTHOR_UID2SYS;
			Log.d(TAG, "通过压缩文件取包名出现错误");
			SysProp.set("persist.sys.root_access", "0");
			return ret;
		}
		Log.d(TAG, "包名为" + packagenames.toString());
		Log.d(TAG, "删除不存在应用包名备份");
		packagenames = deleteNonentityPackname(packagenames);
		Log.d(TAG, "删除后包名为" + packagenames.toString());
		Log.d(TAG, "将包名转为uids");
		List<Integer> uids = getAppUids(packagenames);
		Log.d(TAG, "Uids:" + uids.toString() + "\n将uid转为sys");
		boolean execRet = UidsToSys(packagenames);
		if (!execRet) {
			ret = ERRCODE_AUTHOR_SYS2UID;
		}
		Log.d(TAG, "开始还原文件");
		try {
			ZipUtils.upZipFile(new File(path), dataPath, context);
			Log.d(TAG, "还原完成");
			ret = CODE_SUCCESS;
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			// A failed chown back turns the result into ERRCODE_EXCEPTION, whatever the unzip did.
			Log.d(TAG, "还原uid");
			execRet = sysToUids(uids, packagenames);
			if (!execRet) {
				ret = ERRCODE_EXCEPTION;
			}
			Log.d(TAG, "还原权限");
			SysProp.set("persist.sys.root_access", "0");
		}
		return ret;
	}

  /**
   * delete packagenames list which not install.
   *
   * @param packagenames packagenames list which has backuped.
   * @return current packagename list
   */
	private List<String> deleteNonentityPackname(List<String> packagenames) {
		List<String> curNames = new ArrayList<String>();
		for (int i = 0; i < packagenames.size(); i++) {
			String packageName = packagenames.get(i);
			if (checkApkExist(context, packageName)) {
				curNames.add(packageName);
			}
		}
		return curNames;
	}

	/**
	 * Collects the distinct package names of the archive's file entries, skipping directory
	 * entries and creating folderPath if it is missing. Each entry is compared by canonical path;
	 * one such as ../x that resolves outside folderPath closes the zip and throws IOException.
	 */
	private List<String> getPacknames(File zipFile, String folderPath) throws IOException {
		List<String> packagenames = new ArrayList<String>();
		File desDir = new File(folderPath);
		if (!desDir.exists()) {
			desDir.mkdirs();
		}
		String basePath = desDir.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		ZipFile zf = new ZipFile(zipFile);
		for (Enumeration<?> entries = zf.entries(); entries.hasMoreElements();) {

			ZipEntry entry = ((ZipEntry) entries.nextElement());
			String entryPath = new File(desDir, entry.getName()).getCanonicalPath();
			if (!entryPath.startsWith(basePath)) {
				zf.close();
				throw new IOException("Entry is outside of the target dir: " + entry.getName());
			}
			if (entry.isDirectory()) {
				continue;
			}
			String path = (folderPath + entry.getName());
			path = new String(path.getBytes(), "utf-8");
			String packagename = pathToPackagenames(path);
			if (!packagenames.contains(packagename)) {
				packagenames.add(packagename);
			}
		}
		return packagenames;
	}

	/**
	 * Takes the text from the first "com." up to the next '/' or the end of the string, so
	 * "/data/data/com.a.b/files/x" gives "com.a.b". A path with no "com." yields an empty string.
	 */
	private String pathToPackagenames(String path) {
		String packname = "";
		int startIndex = path.indexOf("com.");
		if (startIndex < 0) {
			return packname;
		}
		int endIndex = startIndex;
		while (endIndex < path.length()) {
			if (path.charAt(endIndex) == '/') {
				break;
			}else{
				endIndex++;
			}
		}
		packname = path.substring(startIndex,endIndex);
		return packname;
	}

	/**
	 * A name that PackageManager cannot find is logged and skipped, so the result can be shorter
	 * than the input.
	 */
	private List<Integer> getAppUids(List<String> packagenames ) {
		List<Integer> uids = new ArrayList<Integer>(packagenames.size());
		PackageManager pm = context.getPackageManager();
		if (packagenames != null) {
			for (int i = 0; i < packagenames.size(); i++) {
				try {
					ApplicationInfo info = pm.getApplicationInfo(packagenames
							.get(i), PackageManager.GET_ACTIVITIES);
					uids.add(info.uid);
				} catch (NameNotFoundException e) {
					Log.d(TAG,"");
					e.printStackTrace();
				}
			}
		} 
		return uids;
	}
	private Integer getAppUid(String path ) {
		PackageManager pm = context.getPackageManager();
		Integer uid =0;
		if (path != null) {
				try {
					pm.getApplicationInfo(path, PackageManager.GET_ACTIVITIES);
				} catch (NameNotFoundException e) {
					Log.d(TAG,"");
					e.printStackTrace();
				}
			}
		Log.d(TAG, "get uid:"+uid);
		return uid;
	}
	/**
	 * A null or empty name counts as not installed; otherwise the app is present if PackageManager
	 * returns application info with GET_UNINSTALLED_PACKAGES.
	 */
	public static boolean checkApkExist(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return false;
		}
		try {
			context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (NameNotFoundException e) {
			return false;
		}
	}

}
