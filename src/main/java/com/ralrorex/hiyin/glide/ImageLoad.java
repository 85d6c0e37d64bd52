/*
 * Static helpers that start Glide image loads into ImageViews through the generated GlideApp, plus
 * blocking fetches of bitmaps and files, a tint helper and cache clearing. Most loads bind to the
 * application instance rather than the passed Context, so they are not cancelled with an Activity;
 * the round, GIF-fallback, blocking and blur helpers use the passed Context instead. The URL
 * loaders share one pipeline: return on empty input, strip "/format,webp" from the URL, then
 * decode GIF URLs as a still bitmap when the "key_emulator_gif" preference is set. For those loads
 * MyRequestOptions carries the placeholder resource.
 */
package com.ralrorex.hiyin.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseApplication;
import com.ralrorex.hiyin.utils.PXUtil;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.SharedPreferenceUtil;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ImageLoad {

    /**
     * Loads a drawable resource, bypassing the memory cache and keeping only the decoded,
     * transformed result on disk, with a cross-fade; the context argument is not used.
     */
    public static void loadImage(Context context, int resId, ImageView imageView) {
        RequestOptions options = new RequestOptions().priority(Priority.NORMAL).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        GlideApp.with(BaseApplication.getInstance())
                .asDrawable()
                .load(resId)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade()) //加载动画
                .into(imageView);
    }

    /**
     * Same as the three-argument resource loader, but decodes to width by height pixels through
     * override.
     */
    public static void loadImage(Context context, int resId, ImageView imageView, int width, int height) {
        RequestOptions options = new RequestOptions().priority(Priority.NORMAL).skipMemoryCache(true)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        GlideApp.with(BaseApplication.getInstance())
                .asDrawable()
                .load(resId)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade()) //加载动画
                .into(imageView);
    }

    /**
     * Defaults the placeholder to the banner loading image.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, R.mipmap.ic_banner_loading);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int pl) {

        // An empty or null URL leaves the view as it is, with no placeholder shown.
        if (TextUtils.isEmpty(url)) return;

        // The check is case-insensitive; replaceAll treats the text as a regex, but it has no
        // special characters, so it matches literally.
        if (url.toLowerCase().contains("/format,webp")) {
            url = url.replaceAll("/format,webp", "");
        }

        // When set, GIF URLs are decoded with asBitmap, which gives a still image instead of an
        // animation.
        boolean emulator_gif = SharedPreferenceUtil.getBoolean("key_emulator_gif");

        // contains matches ".gif" anywhere in the URL, including a query string.
        if (url.toLowerCase().contains(".gif") && emulator_gif) {
            GlideApp.with(BaseApplication.getInstance())
                    .asBitmap()
                    .load(url)
                    .apply(new MyRequestOptions(pl))
                    .into(imageView);
        } else {

            GlideApp.with(BaseApplication.getInstance())
                    .asDrawable()
                    .load(url)
                    .apply(new MyRequestOptions(pl))
                    .into(imageView);
        }
    }

    /**
     * Drops the context and forwards to the sized loader with the banner loading placeholder.
     */
    public static void loadImage(Context context, String url, int width, int height, ImageView imageView) {
        loadImage(url, width, height, imageView, R.mipmap.ic_banner_loading);
    }

    /**
     * Same flow as the four-argument URL loader; width and height are stored in MyRequestOptions,
     * whose override method prefers them when both are positive.
     */
    public static void loadImage(String url, int width, int height, ImageView imageView, int pl) {
        if (TextUtils.isEmpty(url)) return;
        if (url.toLowerCase().contains("/format,webp")) {
            url = url.replaceAll("/format,webp", "");
        }

        boolean emulator_gif = SharedPreferenceUtil.getBoolean("key_emulator_gif");

        if (url.toLowerCase().contains(".gif") && emulator_gif) {
            GlideApp.with(BaseApplication.getInstance())
                    .asBitmap()
                    .load(url)
                    .apply(new MyRequestOptions(pl, width, height))
                    .into(imageView);
        } else {

            GlideApp.with(BaseApplication.getInstance())
                    .asDrawable()
                    .load(url)
                    .apply(new MyRequestOptions(pl, width, height))
                    .into(imageView);
        }
    }

    /**
     * Rounds all four corners by a radius given in dp and converted to pixels by PXUtil. Skips the
     * load when the Context is null or is an Activity that is finishing or, from API 17 where
     * isDestroyed exists, destroyed, since Glide rejects loads for a destroyed Activity.
     */
    public static void loadImageRound(Context context, String url, ImageView imageView, int corners) {
        if (context == null)
            return;
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (((Activity) context).isDestroyed()) {
                    return;
                }
            }
        }

        // Any exception while building the transform or starting the load only prints its message.
        try {
            RoundedCornersTransform transform = new RoundedCornersTransform(context, PXUtil.dip2px(context, corners));
            transform.setNeedCorner(true, true, true, true);
            RequestOptions options = new RequestOptions().transform(transform);

            GlideApp.with(context)
                    .asDrawable()
                    .load(url)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }


    /**
     * Uses the gray default avatar as the placeholder.
     */
    public static void loadImageCircle(Context context, String url, ImageView imageView) {
        loadImageCircle(context, url, imageView, R.drawable.default_avater_gray);
    }

    /**
     * Circle-crops a local resource while skipping the memory cache.
     */
    public static void loadImageCircle(Context context, int resurceid, ImageView imageView) {

        RequestOptions options = new RequestOptions().priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true)
                .centerCrop()
                .circleCrop();

        GlideApp.with(BaseApplication.getInstance())
                .asDrawable()
                .load(resurceid)
                .apply(options)
                .into(imageView);

    }

    /**
     * 加载圆形图片，模拟器上会缩小图片尺寸
     *
     * @param context                          : the context
     * @param url                              : url
     * @param imageView                        : 控件
     * @param placeholderAndSelectorImageResId : 占位图
     */
    public static void loadImageCircle(Context context, String url, ImageView imageView, int placeholderAndSelectorImageResId) {
        // With no URL, the placeholder resource itself is loaded and circle-cropped, so the view
        // still shows a round default.
        if (TextUtils.isEmpty(url)) {
            GlideApp.with(BaseApplication.getInstance())
                    .asDrawable()
                    .transform(new GlideCircleTransform())
                    .load(placeholderAndSelectorImageResId)
                    .into(imageView);
            return;
        }

        if (DeviceUtil.isEmulator()) {
            if (!url.contains("https://images.example")) {
                try {
                    // Rewrites when the URL has no resize width parameter or the text after it
                    // parses to more than 100; for example "w_60" is kept and "w_300" is
                    // rewritten.
                    if (!url.contains("x-oss-process=image/resize,w_") || Integer.parseInt(url.split("x-oss-process=image/resize,w_")[1]) > 100) {
                        url = ChangeImgUrlRule.ChangeUrlWithRule(url, "80");
                    }
                } catch (Exception e) {
                    // parseInt throws when anything follows the digits, as in "w_200&x". split
                    // also leaves no element 1 when the URL ends with the marker. Both cases land
                    // here and still rewrite.
                    System.out.println(e.getMessage());
                    url = ChangeImgUrlRule.ChangeUrlWithRule(url, "80");
                }
            }

        }

        if (url.toLowerCase().contains("/format,webp")) {
            url = url.replaceAll("/format,webp", "");
        }

        boolean emulator_gif = SharedPreferenceUtil.getBoolean("key_emulator_gif");

        // Both branches circle-crop; only the decode type differs.
        if (url.toLowerCase().contains(".gif") && emulator_gif) {
            GlideApp.with(BaseApplication.getInstance())
                    .asBitmap()
                    .load(url)
                    .apply(new MyRequestOptions(placeholderAndSelectorImageResId))
                    .transform(new GlideCircleTransform())
                    .into(imageView);
        } else {

            GlideApp.with(BaseApplication.getInstance())
                    .asDrawable()
                    .transform(new GlideCircleTransform())
                    .load(url)
                    .apply(new MyRequestOptions(placeholderAndSelectorImageResId))
                    .into(imageView);
        }

    }

    /**
     * Shows an in-memory Bitmap through Glide so it gets the module's default request options;
     * context is unused.
     */
    public static void loadImageBitmap(Context context, Bitmap bitmap, ImageView imageView) {
        GlideApp.with(BaseApplication.getInstance())
                .asDrawable()
                .load(bitmap)
                .into(imageView);

    }

    /**
     * Uses the banner loading image as both placeholder and error image.
     */
    public static void loadImagGif(Context context, String url, ImageView imageView) {
        loadImagGif(context, url, imageView, R.mipmap.ic_banner_loading);
    }


    public static void loadImagGif(Context context, String url, ImageView imageView, int error) {
        // With the preference set, the load goes to loadImageNoGif, which shows only URLs
        // containing ".gif".
        if (SharedPreferenceUtil.getBoolean("key_emulator_gif")) {
            loadImageNoGif(context, url, imageView, error);
            return;
        }

        // asGif fails for non-GIF data, so other images end on the error drawable.
        GlideApp.with(BaseApplication.getInstance())
                .asGif()
                .apply(new MyRequestOptions(error))
                .load(url)
                .into(imageView);
    }

    public static void loadImageNoGif(Context context, String url, ImageView imageView, int error) {
        try {
            if (context == null) return;

            if (context != null && context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (((Activity) context).isDestroyed()) {
                        return;
                    }
                }
            }
            // Empty or non-GIF URLs return without touching the view.
            if (TextUtils.isEmpty(url) || !url.toLowerCase().contains(".gif")) return;


            // The caller's resource is only the placeholder; failures always fall back to the
            // banner loading image.
            RequestOptions options = new RequestOptions()
                    .placeholder(error)
                    .error(R.mipmap.ic_banner_loading)
                    .priority(Priority.NORMAL)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            GlideApp.with(context)
                    .asDrawable()
                    .load(url)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }


    /**
     * Fetches a 120 by 120 pixel circle-cropped bitmap, or null on any failure.
     */
    public static Bitmap getBitmap(Context context, String url) {
        try {
            return getBitmap(context, url, 120);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Blocks the calling thread until Glide finishes; get() on a FutureTarget must not run on the
     * main thread, and any exception from that or from loading is swallowed, returning null.
     */
    public static Bitmap getBitmap(Context context, String url, int overrideSize) {
        try {
            return GlideApp.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(RequestOptions.circleCropTransform())
                    .submit(overrideSize, overrideSize).get();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Blocks until the source is downloaded at original size into Glide's disk cache and returns
     * that cached file, or null on failure.
     */
    public static File getFile(Context context, String url) {
        try {
            return GlideApp.with(context)
                    .load(url)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * The blur radius defaults to 10.
     */
    public static void loadImageBlurRounder(Context context, String url, ImageView imageView) {
        loadImageBlurRounder(context, url, imageView, 10);
    }

    public static void loadImageBlurRounder(Context context, String url, ImageView imageView, int blur) {

        // The MultiTransformation center-crops first and then blurs, so the blur covers the
        // cropped frame.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.selector_room_bg)
                .error(R.drawable.selector_room_bg)
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new BlurTransformation(blur)));

        GlideApp.with(context)
                .asDrawable()
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size holding the source's alpha mask filled with
     * color number, an ARGB int, giving a single-color silhouette; the source bitmap is left
     * unchanged.
     */
    public static Bitmap getAlphaBitmap(Bitmap sourceImg, int number) {
        Bitmap sourceImg2 = Bitmap.createBitmap(sourceImg.getWidth(),
                sourceImg.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sourceImg2);
        Paint localPaint = new Paint();
        localPaint.setColor(number);
        // extractAlpha yields an alpha-only bitmap, which Canvas draws using the paint's color.
        canvas.drawBitmap(sourceImg.extractAlpha(), 0, 0, localPaint);
        return sourceImg2;
    }

    /**
     * Cancels any pending load for the view and releases its resource.
     */
    public static void clearMemoryView(ImageView imageView) {
        GlideApp.with(BaseApplication.getInstance()).clear(imageView);
    }

    public static void clearMemoryCache() {
        // Glide requires clearMemory to run on the main thread.
        GlideApp.get(BaseApplication.getInstance()).clearMemory();
    }

    public static void clearDiskCache() {
        // clearDiskCache must run off the main thread, so a plain thread is started; the method
        // returns before the cache is cleared.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GlideApp.get(BaseApplication.getInstance()).clearDiskCache();
            }
        }).start();
    }
}
