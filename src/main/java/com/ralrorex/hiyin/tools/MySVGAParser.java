package com.ralrorex.hiyin.tools;

import android.text.TextUtils;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Plays SVGA animations from the app's assets or from a URL into an SVGAImageView, all through
 * the one shared SVGAParser.
 */
public class MySVGAParser {

    private static MySVGAParser sInstance;

    /**
     * Called once the animation is parsed and started, or when it can't be parsed.
     */
    public interface ParseCompletion {
        void onComplete();

        void onError();
    }

    private MySVGAParser() {
    }

    public static synchronized MySVGAParser getInstance() {
        if (sInstance == null) {
            sInstance = new MySVGAParser();
        }
        return sInstance;
    }

    public SVGAParser getSVGAParser() {
        return SVGAParser.Companion.shareParser();
    }

    private SVGAParser parserFor(SVGAImageView imageView) {
        SVGAParser parser = getSVGAParser();
        parser.init(imageView.getContext().getApplicationContext());
        return parser;
    }

    public void playSvgFromAssets(String name, SVGAImageView imageView) {
        playSvgFromAssets(name, imageView, null);
    }

    /**
     * Parses the asset name (e.g. "ripper_man.svga"), shows it in imageView and starts it. On a
     * parse error nothing is shown and completion's onError is called.
     */
    public void playSvgFromAssets(String name, final SVGAImageView imageView, final ParseCompletion completion) {
        parserFor(imageView).decodeFromAssets(name, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                play(imageView, videoItem, completion);
            }

            @Override
            public void onError() {
                if (completion != null) {
                    completion.onError();
                }
            }
        });
    }

    public void playSvgFromNetWork(String url, SVGAImageView imageView) {
        playSvgFromNetWork(url, imageView, null);
    }

    /**
     * As playSvgFromAssets for an http(s) URL. An empty or malformed URL plays nothing.
     */
    public void playSvgFromNetWork(String url, final SVGAImageView imageView, final ParseCompletion completion) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            parserFor(imageView).decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    play(imageView, videoItem, completion);
                }

                @Override
                public void onError() {
                    if (completion != null) {
                        completion.onError();
                    }
                }
            });
        } catch (MalformedURLException e) {
            System.out.println(e.getMessage());
            if (completion != null) {
                completion.onError();
            }
        }
    }

    private void play(SVGAImageView imageView, SVGAVideoEntity videoItem, ParseCompletion completion) {
        imageView.setVideoItem(videoItem);
        imageView.startAnimation();
        if (completion != null) {
            completion.onComplete();
        }
    }

    /**
     * Stops imageView and clears its frame.
     */
    public void stopSvgAnimation(SVGAImageView imageView) {
        if (imageView != null) {
            imageView.stopAnimation(true);
        }
    }
}
