/*
 * String paths go through getFileByPath, which turns a null or empty path into a null File. The
 * File overloads answer a null File with false or null. copyFile and writeFileFromString both
 * write through writeFileFromIS, which first makes sure the file and its parent directories exist
 * via createOrExistsFile. Reads load a whole file into memory as bytes, a string or a list of
 * lines. Caught I/O failures are logged under the class tag, except a bad charset name in
 * readFile2String.
 */
package com.solralio.smartpos.utils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers. None throws a checked exception: a failure gives false or null.
 */
public class FileUtils {

    /**
     * Tag for this class's log lines, the simple class name.
     */
    private static final String TAG = FileUtils.class.getSimpleName();

    private static File getFileByPath(String path) {
        // Null or empty path gives null, which the callers turn into false or null.
        return StringUtil.isEmpty(path) ? null : new File(path);
    }

    public static boolean isFileExists(String path) {
        return isFileExists(getFileByPath(path));
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean createOrExistsDir(String dirPath) {
        File dir = getFileByPath(dirPath);
        // An existing path that is a plain file gives false; a missing one is created along with
        // any missing parents.
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    public static boolean createOrExistsFile(String path) {
        return createOrExistsFile(getFileByPath(path));
    }

    public static boolean createOrExistsFile(File file) {
        if (file == null) {
            return false;
        }
        // An existing directory at this path gives false rather than true.
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        // Missing parents are created first, since createNewFile does not create them.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            // createNewFile also returns false if another writer created the file after the exists
            // check.
            return file.createNewFile();
        } catch (IOException e) {
            Log.e(TAG, "create " + file + " failed", e);
            return false;
        }
    }

    public static boolean copyFile(String srcPath, String destPath) {
        return copyFile(getFileByPath(srcPath), getFileByPath(destPath));
    }

    public static boolean copyFile(File src, File dest) {
        // The source must be an existing plain file; a directory or a missing path gives false.
        if (src == null || dest == null || !src.isFile()) {
            return false;
        }
        try (InputStream is = new FileInputStream(src)) {
            // The destination is overwritten, not appended to; the source stream is closed by the
            // try block.
            return writeFileFromIS(dest.getPath(), is, false);
        } catch (IOException e) {
            Log.e(TAG, "copy " + src + " failed", e);
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        File file = getFileByPath(path);
        // A missing file counts as deleted (true), while a directory gives false and is left
        // alone.
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }

    /**
     * Deletes the directory with everything under it; a missing directory counts as deleted.
     */
    public static boolean deleteDir(String dirPath) {
        File dir = getFileByPath(dirPath);
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            return true;
        }
        // listFiles gives null when the directory can't be listed; the loop is then skipped and
        // only the final delete decides.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Subdirectories recurse; the first child that fails to delete stops the walk and
                // leaves the rest in place.
                boolean ok = child.isDirectory() ? deleteDir(child.getPath()) : child.delete();
                if (!ok) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * The directory part of the path, ending with the separator; "" when the path has none.
     */
    public static String getDirName(String filePath) {
        if (StringUtil.isEmpty(filePath)) {
            return filePath;
        }
        int last = filePath.lastIndexOf(File.separator);
        // "/a/b.txt" gives "/a/", and "b.txt" gives "".
        return last == -1 ? "" : filePath.substring(0, last + 1);
    }

    public static String getFileName(String filePath) {
        if (StringUtil.isEmpty(filePath)) {
            return filePath;
        }
        // With no separator, lastIndexOf gives -1, so +1 keeps the whole string; "/a/b.txt" gives
        // "b.txt".
        return filePath.substring(filePath.lastIndexOf(File.separator) + 1);
    }

    /**
     * The extension without its dot; "" when the name has none.
     */
    public static String getFileExtension(File file) {
        if (file == null) {
            return null;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Only the last dot counts: "a.tar.gz" gives "gz", and ".bashrc" gives "bashrc".
        return dot == -1 ? "" : name.substring(dot + 1);
    }

    /**
     * The charset named by the file's byte-order mark, else GBK.
     */
    public static String getFileCharsetSimple(String filePath) {
        byte[] head = new byte[3];
        int n = 0;
        try (InputStream is = new FileInputStream(filePath)) {
            // Only the first three bytes are looked at; a file that can't be opened leaves n at 0
            // and so falls to GBK.
            n = is.read(head);
        } catch (IOException e) {
            Log.e(TAG, "read " + filePath + " failed", e);
        }
        // The UTF-8 mark needs all three bytes; the UTF-16 marks need two. A file starting FF FE
        // gives "UTF-16LE".
        if (n >= 3 && head[0] == (byte) 0xEF && head[1] == (byte) 0xBB && head[2] == (byte) 0xBF) {
            return "UTF-8";
        }
        if (n >= 2 && head[0] == (byte) 0xFE && head[1] == (byte) 0xFF) {
            return "UTF-16BE";
        }
        if (n >= 2 && head[0] == (byte) 0xFF && head[1] == (byte) 0xFE) {
            return "UTF-16LE";
        }
        return "GBK";
    }

    public static byte[] readFile2Bytes(String filePath) {
        File file = getFileByPath(filePath);
        if (!isFileExists(file)) {
            return null;
        }
        // The whole file is held in memory, in 8 KiB reads.
        try (InputStream is = new FileInputStream(file)) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            return os.toByteArray();
        } catch (IOException e) {
            Log.e(TAG, "read " + filePath + " failed", e);
            return null;
        }
    }

    public static String readFile2String(String filePath, String charsetName) {
        return readFile2String(getFileByPath(filePath), charsetName);
    }

    public static String readFile2String(File file, String charsetName) {
        if (!isFileExists(file)) {
            return null;
        }
        byte[] data = readFile2Bytes(file.getPath());
        try {
            // A null or empty charset name uses the platform default; an unknown name throws
            // UnsupportedEncodingException, an IOException, and gives null.
            return data == null ? null : StringUtil.isEmpty(charsetName) ? new String(data) : new String(data, charsetName);
        } catch (IOException e) {
            return null;
        }
    }

    public static List<String> readFile2List(String filePath, String charsetName) {
        File file = getFileByPath(filePath);
        if (!isFileExists(file)) {
            return null;
        }
        List<String> list = new ArrayList<>();
        // Lines are split by BufferedReader.readLine, so the line terminators are dropped; an
        // empty file gives an empty list, not null.
        try (BufferedReader reader = new BufferedReader(StringUtil.isEmpty(charsetName)
                ? new InputStreamReader(new FileInputStream(file))
                : new InputStreamReader(new FileInputStream(file), charsetName))) {
            String line;
            while ((line = reader.readLine()) != null) {
                list.add(line);
            }
            return list;
        } catch (IOException e) {
            Log.e(TAG, "read " + filePath + " failed", e);
            return null;
        }
    }

    public static boolean writeFileFromString(String filePath, String content, boolean append) {
        // A null content gives false; text is always written as UTF-8.
        return content != null
                && writeFileFromIS(filePath, new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)), append);
    }

    public static boolean writeFileFromIS(String filePath, InputStream is, boolean append) {
        // The stream is not closed here; the caller owns it.
        if (is == null || !createOrExistsFile(filePath)) {
            return false;
        }
        // With append false, the existing file is truncated before writing.
        try (OutputStream os = new FileOutputStream(filePath, append)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "write " + filePath + " failed", e);
            return false;
        }
    }
}
