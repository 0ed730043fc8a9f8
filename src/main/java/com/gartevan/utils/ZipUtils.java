/*
 * Extracts each zip entry into destDir, creating folders as needed and copying file contents
 * through one shared 8 KB buffer. An entry whose resolved path lands outside destDir ends the
 * extraction with -1. Files written before that, or before an IOException, stay on disk.
 */
package com.gartevan.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks zip archives.
 */
public class ZipUtils {

    /**
     * Unpacks zipFile into the folder destDir, keeping the archive's folders. Returns 0 on
     * success and -1 when the archive cannot be read or a file cannot be written.
     */
    public static int unzip(File zipFile, String destDir) {
        try (ZipFile zip = new ZipFile(zipFile)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(destDir, entry.getName());
                // Canonical paths resolve "..", so e.g. an entry named "../x" resolves beside
                // destDir and fails the check below.
                String targetPath = target.getCanonicalPath();
                String destPath = new File(destDir).getCanonicalPath();
                // The separator suffix stops a sibling such as "/data/out2" from passing as inside
                // "/data/out".
                if (!targetPath.equals(destPath) && !targetPath.startsWith(destPath + File.separator)) {
                    return -1;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Archives may omit folder entries, so the parent folder is created before each
                // file.
                target.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
            // Reached only after every entry has been written.
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
