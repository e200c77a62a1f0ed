package com.obvorio.beta.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells an image file's type from its first bytes.
 */
public class ImageFileJudgeUtils {

    /**
     * "jpg", "png", "gif" or "bmp"; "" when the file is no image of these types or can't be read.
     */
    public static String getFileByFile(File file) {
        byte[] head = new byte[8];
        int read;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            read = in.read(head);
        } catch (IOException e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (read >= 3 && (head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xD8 && (head[2] & 0xff) == 0xFF) {
            return "jpg";
        }
        if (read >= 8 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return "png";
        }
        if (read >= 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
            return "gif";
        }
        if (read >= 2 && head[0] == 'B' && head[1] == 'M') {
            return "bmp";
        }
        return "";
    }
}
