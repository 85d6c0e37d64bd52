/*
 * Glide transformation that fills a bitmap of the requested size with the source, centre-cropped
 * through a shader matrix, inside a rounded rectangle. A dimension that is not positive falls back
 * to the source's. Corners switched off with setNeedCorner are then filled back with squares drawn
 * by the same shader. The radius and all four flags feed equals, hashCode and the disk cache key.
 * Instances with the same settings therefore share cached results, while any change gives a new
 * key. Set the corners before a load uses the instance, because the key reads the current flags.
 */
package com.ralrorex.hiyin.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Centre-crops the image to the target size and rounds the chosen corners with radius (px).
 * All four corners are rounded until setNeedCorner says otherwise.
 */
public class RoundedCornersTransform extends BitmapTransformation {

    private static final String ID = "com.ralrorex.hiyin.glide.RoundedCornersTransform";

    /**
     * Corner radius in pixels, used for both the x and y radius and as the side of each square
     * corner patch.
     */
    private final float radius;
    private boolean leftTop = true;
    private boolean rightTop = true;
    private boolean leftBottom = true;
    private boolean rightBottom = true;

    public RoundedCornersTransform(Context context, float radius) {
        this.radius = radius;
    }

    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        // A target dimension of 0 or less falls back to the matching source dimension.
        int width = outWidth > 0 ? outWidth : source.getWidth();
        int height = outHeight > 0 ? outHeight : source.getHeight();

        // Centre crop: scale so the source covers the target, then centre it.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        // Example: a 400x200 source into 100x100 gives scale max(0.25, 0.5) = 0.5, so the image
        // becomes 200x100. It is shifted x by (100 - 200) / 2 = -50 and y by 0, keeping the middle
        // 100 px of the width.
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - source.getWidth() * scale) / 2f, (height - source.getHeight() * scale) / 2f);

        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        // CLAMP repeats edge pixels if the scaled image leaves any gap at the border.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);

        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // Corners left square are painted over with plain rectangles.
        if (!leftTop) {
            // The square patch uses the shader paint, so it shows the image pixels beneath it
            // rather than a flat colour.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (!rightTop) {
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if (!leftBottom) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        if (!rightBottom) {
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransform)) {
            return false;
        }
        RoundedCornersTransform other = (RoundedCornersTransform) o;
        // Compares every setting that changes the output, matching what hashCode and the disk key
        // are built from.
        return other.radius == radius && other.leftTop == leftTop && other.rightTop == rightTop
                && other.leftBottom == leftBottom && other.rightBottom == rightBottom;
    }

    @Override
    public int hashCode() {
        // Same string as the disk cache key, so equal instances give equal hashes.
        return (ID + radius + leftTop + rightTop + leftBottom + rightBottom).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + leftTop + rightTop + leftBottom + rightBottom).getBytes(CHARSET));
    }
}
