/*
 * Supplies the picture viewer's images through Glide: loadImage draws the source into the view,
 * and getImageFile downloads the source into Glide's disk cache and returns that file, or null
 * when the download fails.
 */
package com.ralrorex.hiyin.tool;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;

/**
 * Image loader for the picture viewers: loads at original size, so zooming shows full
 * resolution.
 */
public class ImageLoader implements XPopupImageLoader {

    @Override
    public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
        Glide.with(imageView).load(uri).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(imageView);
    }

    @Override
    public File getImageFile(@NonNull Context context, @NonNull Object uri) {
        try {
            // submit().get() blocks the calling thread until the file is ready.
            return Glide.with(context).downloadOnly().load(uri).submit().get();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return null;
    }
}
