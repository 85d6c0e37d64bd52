/*
 * Glide transformation that takes the centred square of the source and paints it through a clamped
 * shader into a circle. The circle is inscribed in a square bitmap taken from the pool. The output
 * side is the source's shorter side, whatever outWidth and outHeight ask for. equals, hashCode and
 * the disk cache key all rest on the fixed ID, so every instance counts as the same transformation
 * when caching.
 */
package com.ralrorex.hiyin.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Crops the image to a circle: the centred square of the source, drawn into a disc.
 */
public class GlideCircleTransform extends BitmapTransformation {

    private static final String ID = "com.ralrorex.hiyin.glide.GlideCircleTransform";

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Example: a 300x200 source gives size 200, x 50 and y 0.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        // Detaches the pooled result bitmap from the canvas before it is returned.
        canvas.setBitmap(null);
        // createBitmap hands back the source itself when the crop covers all of it (a square
        // source); only a separate copy is recycled.
        if (squared != toTransform) {
            squared.recycle();
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
    }
}
