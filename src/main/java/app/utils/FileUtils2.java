/*
 * File helpers that open a buffered reader with a chosen charset and delete a file or a whole
 * directory tree.
 */
package app.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.StandardCharsets;

/**
 * 文件相关工具类
 */
public final class FileUtils2 {

    public static BufferedReader openUtf8Reader(File file) throws IOException {
        return openReader(file, StandardCharsets.UTF_8);
    }


    public static BufferedReader openReader(File file, Charset charset) throws IOException {
        // A decoder from newDecoder() reports malformed input instead of replacing it, so invalid
        // bytes raise an IOException while reading. The caller must close the returned reader,
        // which also closes the file stream.
        final CharsetDecoder decoder = charset.newDecoder();
        InputStreamReader reader = new InputStreamReader(new FileInputStream(file), decoder);
        return new BufferedReader(reader);
    }

    /**
     * Deletes the file, or the folder with all it holds. Nothing happens when it does not exist.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children are deleted first because File.delete fails on a non-empty directory, and the
        // result reflects only this top-level deletion.
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
