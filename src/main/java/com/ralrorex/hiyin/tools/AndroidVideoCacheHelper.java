/*
 * Keeps one HttpProxyCacheServer in a lazily created singleton. init() must run first; after that,
 * getProxyUrl() maps a remote video URL to a local proxy URL whose content is cached on disk.
 */
package com.ralrorex.hiyin.tools;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;

/**
 * 视频缓存
 */
public class AndroidVideoCacheHelper {

    private static final String TAG = "AlphaPlayerManager";
    private HttpProxyCacheServer proxy;

    private AndroidVideoCacheHelper() {
    }

    private static class Instance {
        private static final AndroidVideoCacheHelper INSTANCE = new AndroidVideoCacheHelper();
    }

    public static AndroidVideoCacheHelper get() {
        return Instance.INSTANCE;
    }

    /**
     * @param context application
     */
    public void init(Context context){
        Context application = context.getApplicationContext();
        application.getExternalCacheDir();
        File externalFilesDir = application.getExternalFilesDir(null);
        // The cache sits in "video-cache" under the app-specific external files directory, limited
        // to 50 files and 1024 * 1024 * 500 = 524,288,000 bytes.
        proxy = new HttpProxyCacheServer.Builder(application)
                .cacheDirectory(new File(externalFilesDir, "video-cache"))
                .maxCacheFilesCount(50)
                .maxCacheSize(1024 * 1024 * 500)
                .build();
    }

    /**
     * 返回代理url
     */
    public String getProxyUrl(String url) {
        // proxy is null until init() has run.
        return proxy.getProxyUrl(url);
    }

}
