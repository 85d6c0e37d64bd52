/*
 * Configures the app-wide Glide instance: the @GlideModule annotation makes Glide generate
 * GlideApp from it. applyOptions sets the disk cache, the bitmap pool and the default request
 * options that each GlideApp load in ImageLoad starts from.
 */
package com.ralrorex.hiyin.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

@GlideModule
public class MyGlideModule extends AppGlideModule {

    /**
     * Returning false stops Glide from scanning the manifest for legacy modules.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        //true:会取AndroidManifest中的配置
        return false;
    }

    /**
     * The calculator sizes from one screen's worth of pixels, capped at a quarter of the app's
     * memory class, or an eighth on low-RAM devices; only its bitmap pool size is used, scaled to
     * 60% for the LruBitmapPool.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 获取最佳内存缓存大小
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context)
                .setMemoryCacheScreens(1f) //设置给定数目的屏幕像素的内存缓存大小
                .setMaxSizeMultiplier(0.25f) // 设置占可用内存最大限制的0.25
                .setLowMemoryMaxSizeMultiplier(0.125f) //低内存情况下(由{@link android.content.res.Configuration#isLowRamDevice()}决定)
                .build();

        // 配置清磁盘缓存的大小设置为500M
        int diskCacheSizeBytes = 1024 * 1024 * 500;
        // 500 MiB, that is 524,288,000 bytes, in the app's internal cache directory.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, diskCacheSizeBytes));

        //  内存缓存
        builder.setBitmapPool(new LruBitmapPool((int) (calculator.getBitmapPoolSize() * 0.6)));

        // Defaults for every request: the memory cache is skipped and both source and decoded data
        // go to disk; RGB_565 uses 2 bytes per pixel instead of 4 but has no alpha channel.
        builder.setDefaultRequestOptions(new RequestOptions()
                .fitCenter()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .format(DecodeFormat.PREFER_RGB_565)
        );
    }
}
