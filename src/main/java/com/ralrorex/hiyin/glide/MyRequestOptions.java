/*
 * RequestOptions subclass that pins settings. Whatever a caller passes, the overridden methods
 * force skipping the memory cache, caching everything on disk, using the stored placeholder for
 * both placeholder and error, and preferring the stored size for override. The constructors only
 * store fields, so these rules take effect when the methods are called.
 */
package com.ralrorex.hiyin.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralrorex.hiyin.R;

public class MyRequestOptions extends RequestOptions {
    /**
     * Width and height default to 0; override uses them only when both are positive.
     */
    public int width;
    public int height;

    /**
     * Banner loading image unless a constructor replaces it.
     */
    public int placeholder = R.mipmap.ic_banner_loading;

    public MyRequestOptions(int placeholder) {
        super();
        this.placeholder = placeholder;
    }

    public MyRequestOptions(int placeholder, int width, int height) {
        super();
        this.placeholder = placeholder;
        this.width = width;
        this.height = height;
    }

    public MyRequestOptions() {
        super();
    }

    @Override
    public RequestOptions skipMemoryCache(boolean skip) {
        return super.skipMemoryCache(true);
    }

    @Override
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return super.diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public RequestOptions placeholder(int resourceId) {
        // The argument is ignored in favor of the stored placeholder.
        return super.placeholder(placeholder);
    }

    @Override
    public RequestOptions error(Drawable drawable) {
        // Shows the placeholder resource on error, ignoring the drawable.
        return super.error(placeholder);
    }

    @Override
    public RequestOptions override(int width, int height) {

        // Example: a stored 200 by 0 with override(64, 64) gives 64 by 64, while a stored 200 by
        // 100 gives 200 by 100.
        int w = this.width > 0 && this.height > 0 ? this.width : width;
        int h = this.width > 0 && this.height > 0 ? this.height : height;

        return super.override(w, h);
    }

}
