package com.ralmemex.android.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its files: photos, replies and downloads go to ROOT_DIR/super.
 */
public class FileUtils {

    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Deletes the directory with everything in it; a missing directory is left as it is.
     */
    public static void deleteDir(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * True when a file of that name has already been downloaded to ROOT_DIR/super.
     */
    public static boolean isFileExists(String fileName) {
        return new File(ROOT_DIR + File.separator + "super", fileName).exists();
    }

    /**
     * Moves the file at fromPath to toPath; a missing file is left as it is.
     */
    public static void renameFile(String fromPath, String toPath) {
        new File(fromPath).renameTo(new File(toPath));
    }

    public static String getTempPath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }
}
