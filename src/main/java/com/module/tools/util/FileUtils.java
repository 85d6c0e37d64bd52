/*
 * Path helpers for the app's working folders: choosing a storage root, deleting, copying and
 * splitting file names. Failures come back as false, null or "" rather than as exceptions, except
 * where a null path or context reaches a File or Context call.
 */
package com.module.tools.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for the app's working folders (compressed uploads, copied music).
 */
public class FileUtils {

    /** The app's external files folder when storage is mounted, else its internal files folder. */
    public static String getAvaliableFilePath(Context context) {
        File dir = null;
        // External storage is tried only when it is mounted; getExternalFilesDir can still return
        // null, and that falls through to the internal folder.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /** Deletes the folder and everything in it; a missing path is ignored. */
    public static boolean deleteDir(String path) {
        // False for a missing path; otherwise the result only says whether the top entry itself
        // was deleted, and failures among its children are not reported.
        return deleteRecursively(new File(path));
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // A folder or a missing path gives false without touching anything.
        return file.isFile() && file.delete();
    }

    public static File getFileByPath(String path) {
        return path == null ? null : new File(path);
    }

    /** Copies src to dest, making dest's folders; false when anything fails. */
    public static boolean copyFile(String srcPath, String destPath) {
        File src = new File(srcPath);
        if (!src.isFile()) {
            return false;
        }
        File dest = new File(destPath);
        // A bare file name has no parent, so folder creation is skipped for it.
        if (dest.getParentFile() != null && !dest.getParentFile().exists() && !dest.getParentFile().mkdirs()) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            // An existing dest is overwritten.
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Both streams are closed whatever happened; errors on close are swallowed so they
            // cannot replace the returned value.
            close(in);
            close(out);
        }
    }

    /** Name after the last '/', e.g. "a.jpg" for "/sdcard/a.jpg". */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        // Only the platform separator ('/' on Android) is searched; a path without one is returned
        // whole.
        int index = path.lastIndexOf(File.separatorChar);
        return index == -1 ? path : path.substring(index + 1);
    }

    /** Extension without the dot, "" when there is none. */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        if (name == null) {
            return "";
        }
        // The last dot wins, so "a.tar.gz" gives "gz"; a name ending in a dot gives "".
        int dot = name.lastIndexOf('.');
        return dot == -1 ? "" : name.substring(dot + 1);
    }

    public static String getFileExtension(File file) {
        return file == null ? "" : getFileExtension(file.getPath());
    }

    private static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return false;
        }
        // listFiles gives null for plain files, so only folders loop. Children are deleted first
        // because a non-empty folder cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
