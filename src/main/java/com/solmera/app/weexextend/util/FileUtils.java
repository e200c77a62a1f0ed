package com.solmera.app.weexextend.util;

import java.io.File;

public class FileUtils {

    /**
     * Deletes everything inside folder, sub-folders included; the folder itself stays.
     */
    public static void deleteFolderFile(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFolderFile(file);
            }
            file.delete();
        }
    }

    /**
     * Total bytes of the files under folder, sub-folders included.
     */
    public static long getFolderSize(File folder) {
        long size = 0;
        File[] files = folder.listFiles();
        if (files == null) {
            return size;
        }
        for (File file : files) {
            size += file.isDirectory() ? getFolderSize(file) : file.length();
        }
        return size;
    }
}
