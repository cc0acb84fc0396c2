/*
 * Helpers for file I/O: copyFile streams one file into another through buffered streams and then
 * calls close, which closes several streams and swallows each failure.
 */
package com.renleria.vgtime.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class StreamUtils {
    public static void close(Closeable... closeables) {
        // A null array, an empty array and null entries are skipped. An IOException from one close
        // is printed and ignored, so the remaining closeables are still closed.
        if (closeables == null || closeables.length == 0) {
            return;
        }
        for (Closeable c : closeables) {
            if (c == null) {
                continue;
            }
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean copyFile(File from, File to) {
        // Creates missing parent directories first and copies in 4 KB chunks. It returns true only
        // after the output is flushed; a failed mkdirs or any IOException returns false, and once
        // opening starts, the finally block closes both streams.
        File tempFile = to.getParentFile();
        if (!tempFile.exists() && !tempFile.mkdirs()) {
            return false;
        }
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(from));
            bos = new BufferedOutputStream(new FileOutputStream(to));
            byte[] tmp = new byte[1024 * 4];
            int count = 0;
            while ((count = bis.read(tmp)) != -1) {
                bos.write(tmp, 0, count);
            }
            bos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.close(bis, bos);
        }
        return false;
    }
}
