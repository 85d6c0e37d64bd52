/*
 * Stand-in for AndroidVideoCache (com.danikula.videocache), which no registry serves: a small working
 * replacement with only the members this app calls.
 */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

/**
 * A file cache for remote media. getProxyUrl answers a file:// URL when the url's file is
 * cached; otherwise it answers the url itself and downloads the file in the background, so the
 * next request for it plays from disk. The cache keeps at most maxCacheFilesCount files and
 * maxCacheSize bytes, dropping the least recently used first.
 */
public class HttpProxyCacheServer {

    private final File cacheDir;
    private final long maxSize;
    private final int maxCount;
    private final Set<String> downloading = new HashSet<>();

    private HttpProxyCacheServer(File cacheDir, long maxSize, int maxCount) {
        this.cacheDir = cacheDir;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
        cacheDir.mkdirs();
    }

    public String getProxyUrl(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        File file = new File(cacheDir, nameFor(url));
        if (file.isFile()) {
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        download(url, file);
        // An uncached url comes back unchanged, so the player streams it directly while a separate
        // connection downloads the file. The library instead returns the address of its local
        // proxy server, which caches the stream as it plays.
        return url;
    }

    private void download(final String url, final File file) {
        synchronized (downloading) {
            if (!downloading.add(url)) {
                return;
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File part = new File(file.getPath() + ".download");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    if (connection.getResponseCode() / 100 == 2) {
                        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                            byte[] buffer = new byte[16 * 1024];
                            int n;
                            while ((n = in.read(buffer)) > 0) {
                                out.write(buffer, 0, n);
                            }
                        }
                        if (part.renameTo(file)) {
                            trim();
                        }
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                } finally {
                    part.delete();
                    synchronized (downloading) {
                        downloading.remove(url);
                    }
                }
            }
        }, "video-cache").start();
    }

    private synchronized void trim() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        long total = 0;
        int count = 0;
        for (File f : files) {
            if (f.getName().endsWith(".download")) {
                continue;
            }
            total += f.length();
            count++;
            if (count > maxCount || total > maxSize) {
                f.delete();
            }
        }
    }

    /** The cache file's name: the url's MD5 plus its extension. */
    private static String nameFor(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        String ext = "";
        if (path != null && path.lastIndexOf('.') > 0 && path.length() - path.lastIndexOf('.') <= 5) {
            ext = path.substring(path.lastIndexOf('.'));
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb + ext;
        } catch (Exception e) {
            return Integer.toHexString(url.hashCode()) + ext;
        }
    }

    public static class Builder {
        private File cacheDir;
        private long maxSize = 512L * 1024 * 1024;
        private int maxCount = Integer.MAX_VALUE;

        public Builder(Context context) {
            cacheDir = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File dir) {
            this.cacheDir = dir;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /**
         * Here the count limit is added to the size limit, and trim enforces both. In the library
         * each of these two builder calls replaces the other's limit, so the last call wins.
         */
        public Builder maxCacheFilesCount(int count) {
            this.maxCount = count;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheDir, maxSize, maxCount);
        }
    }
}
