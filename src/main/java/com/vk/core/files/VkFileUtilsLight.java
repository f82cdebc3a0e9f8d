/*
 * Deletes files and whole directory trees, and checks that a path is a regular file of at least
 * four bytes. The String overload and the retry helper both go through deleteFile(File), which
 * hands directories to a recursive walk that empties children before removing the root.
 */
package com.vk.core.files;

import android.text.TextUtils;

import java.io.File;

public class VkFileUtilsLight {

    /**
     * A null or empty path returns false without touching the disk.
     */
    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && deleteFile(new File(path));
    }

    public static void doubleTryDeleteFile(File file) {
        if (!deleteFile(file)) {
            // Retry one more time.
            deleteFile(file);
        }
    }

    public static boolean isExistAndHasLength(File file) {
        // A file under four bytes counts as absent.
        return file.isFile() && file.length() >= 4L;
    }

    /**
     * Child deletions are not checked. Only the root's delete result is returned, so any leftover
     * child makes it false.
     */
    private static boolean deleteRecursively(File root) {
        if (root.exists()) {
            File[] contents = root.listFiles();
            if (contents != null) {
                for (File file : contents) {
                    if (file.isDirectory()) {
                        deleteRecursively(file);
                    } else {
                        //noinspection ResultOfMethodCallIgnored
                        file.delete();
                    }
                }
            }
        }
        return root.delete();
    }

    public static boolean deleteFile(File file) {
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                return deleteRecursively(file);
            } else {
                return file.delete();
            }
        }
        return false;
    }
}
