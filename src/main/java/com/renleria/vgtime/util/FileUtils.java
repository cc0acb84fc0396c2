package com.renleria.vgtime.util;

import java.io.File;

/**
 * Cache directory size and removal.
 */
public class FileUtils {

    /**
     * Total size in bytes of the files under dir; 0 when it does not exist.
     */
    public static float getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        float size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += getDirSize(file);
            }
        }
        return size;
    }

    /**
     * Deletes the file or the whole directory; true when nothing is left.
     */
    public static boolean delete(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    delete(child);
                }
            }
        }
        return file.delete() || !file.exists();
    }
}
