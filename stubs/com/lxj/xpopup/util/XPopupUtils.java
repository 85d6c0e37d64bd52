/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves: a small working replacement with only the
 * members this app calls.
 */
package com.lxj.xpopup.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Toast;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class XPopupUtils {

    private XPopupUtils() {
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Fetches the image's file through the loader on a background thread, adds it to the
     * gallery (Pictures) and toasts the outcome.
     */
    public static void saveBmpToAlbum(final Context context, final XPopupImageLoader loader, final Object uri) {
        final Context app = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved = false;
                try {
                    File file = loader.getImageFile(app, uri);
                    if (file != null) {
                        saved = insertImage(app, file);
                    }
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
                final boolean ok = saved;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(app, ok ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }, "xpopup-save").start();
    }

    private static boolean insertImage(Context context, File file) throws Exception {
        String mime = mimeOf(file);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + extensionOf(mime));
        values.put(MediaStore.Images.Media.MIME_TYPE, mime);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri target = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (target == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(target)) {
            if (out == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return true;
    }

    /** Reads the image type from the file's first bytes (Glide's cache files have no extension). */
    private static String mimeOf(File file) throws Exception {
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(file)) {
            if (in.read(head) < 4) {
                return "image/jpeg";
            }
        }
        if (head[0] == (byte) 0x89 && head[1] == 'P') {
            return "image/png";
        }
        if (head[0] == 'G' && head[1] == 'I') {
            return "image/gif";
        }
        if (head[0] == 'R' && head[1] == 'I') {
            return "image/webp";
        }
        return "image/jpeg";
    }

    private static String extensionOf(String mime) {
        return "." + (mime.equals("image/jpeg") ? "jpg" : mime.substring("image/".length()));
    }
}
