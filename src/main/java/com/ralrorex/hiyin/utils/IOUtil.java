package com.ralrorex.hiyin.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralrorex.hiyin.model.bean.main.ImageSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image file helpers for uploads.
 */
public class IOUtil {

    /** Longest side, in pixels, of a compressed image. */
    private static final int MAX_SIDE = 1280;

    /**
     * Writes a JPEG copy of the image at path, scaled down by powers of two until its longest side
     * is at most 1280 px, into the temporary directory and returns the copy's path. When the file
     * cannot be decoded or written, path itself is returned.
     */
    public static String compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File out = new File(System.getProperty("java.io.tmpdir"), "compress_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            return out.getAbsolutePath();
        } catch (IOException e) {
            System.out.println(e.getMessage());
            return path;
        } finally {
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    System.out.println(e.getMessage());
                }
            }
        }
    }

    /**
     * As compressImage(path), except that with keepGif a GIF is returned untouched so that it
     * stays animated.
     */
    public static String compressImage(String path, boolean keepGif) {
        if (keepGif) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if ("image/gif".equals(options.outMimeType)) {
                return path;
            }
        }
        return compressImage(path);
    }

    /**
     * Pixel width and height of the image at path, both 0 when it cannot be decoded.
     */
    public static ImageSize getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        ImageSize wh = new ImageSize();
        wh.width = Math.max(options.outWidth, 0);
        wh.height = Math.max(options.outHeight, 0);
        return wh;
    }
}
