/*
 * Packs files and folder trees into one zip archive and unpacks an archive into a folder. zipFiles
 * opens the output stream and walks each source with the recursive zipFile, which builds entry
 * names from the folder path. upZipFile rejects any entry that resolves outside the target folder
 * before writing it. Both use copy, which leaves closing the streams to its caller.
 */
package com.solralio.smartpos.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Zips files and folders into one archive, and unzips one archive into a folder.
 */
public class ZipUtils {

    /**
     * Each file or folder goes in under its own name; missing ones are skipped.
     */
    public static void zipFiles(Collection<File> resFileList, File zipFile) throws IOException {
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (File resFile : resFileList) {
                zipFile(resFile, zos, "");
            }
        }
    }

    private static void zipFile(File resFile, ZipOutputStream zos, String rootPath) throws IOException {
        if (!resFile.exists()) {
            return;
        }
        // rootPath is empty or already ends in a slash, so a file a.txt inside folder logs becomes
        // the entry logs/a.txt.
        String entryName = rootPath + resFile.getName();
        if (resFile.isDirectory()) {
            File[] children = resFile.listFiles();
            // An empty folder, or one whose listing fails and returns null, is stored as a lone
            // entry ending in a slash so that it is recreated on unzip.
            if (children == null || children.length == 0) {
                zos.putNextEntry(new ZipEntry(entryName + "/"));
                zos.closeEntry();
                return;
            }
            for (File child : children) {
                zipFile(child, zos, entryName + "/");
            }
            return;
        }
        zos.putNextEntry(new ZipEntry(entryName));
        try (InputStream is = new FileInputStream(resFile)) {
            copy(is, zos);
        }
        zos.closeEntry();
    }

    /**
     * Unzips every entry under folderPath.
     */
    public static void upZipFile(File zipFile, String folderPath, Context context) throws IOException {
        File root = new File(folderPath);
        // The separator is added on both sides of the check so that a root /out does not accept a
        // sibling such as /outside/x. An entry named ../x resolves above the root and throws.
        String rootPath = root.getCanonicalPath() + File.separator;
        try (ZipFile zf = new ZipFile(zipFile)) {
            Enumeration<? extends ZipEntry> entries = zf.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(root, entry.getName());
                if (!(out.getCanonicalPath() + File.separator).startsWith(rootPath)) {
                    throw new IOException("Invalid zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Archives need not hold entries for every folder, so a file's parent folders are
                // made here.
                out.getParentFile().mkdirs();
                try (InputStream is = zf.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    copy(is, os);
                }
            }
        }
    }

    private static void copy(InputStream is, OutputStream os) throws IOException {
        byte[] buf = new byte[8192];
        int len;
        while ((len = is.read(buf)) != -1) {
            os.write(buf, 0, len);
        }
    }
}
