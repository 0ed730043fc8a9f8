package com.gartevan.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Folder and file operations on the material folders.
 */
public class FileUtil2 {

    private static final FileUtil2 INSTANCE = new FileUtil2();

    private FileUtil2() {
    }

    public static FileUtil2 getInstance() {
        return INSTANCE;
    }

    /**
     * True when the folder exists afterwards, whether it was created now or before.
     */
    public boolean makeDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public boolean createDir(String path) {
        return makeDirectory(path);
    }

    /**
     * Names of the files and folders directly inside path; empty when path is not a folder.
     */
    public List<String> listFileNames(String path) {
        List<String> names = new ArrayList<>();
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                names.add(file.getName());
            }
        }
        return names;
    }

    public List<String> getFileNames(String path) {
        return listFileNames(path);
    }

    /**
     * Bytes held by the file, or by everything under the folder.
     */
    public long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes the file, or the folder with everything under it.
     */
    public void deleteRecursive(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    /**
     * Copies source to target, replacing target. False when the copy failed.
     */
    public boolean copyFile(String sourcePath, String targetPath) {
        try (InputStream in = new FileInputStream(sourcePath); OutputStream out = new FileOutputStream(targetPath)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
