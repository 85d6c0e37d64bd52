package com.ralrorex.hiyin.custom_view;

import android.content.Context;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

/**
 * The app's entry to popups: custom popups go through the XPopup library's builder, and
 * asImageViewer opens the app's own ImageViewerPopupView.
 */
public class XPopup {

    public static class Builder {

        private final Context context;
        private final com.lxj.xpopup.XPopup.Builder builder;

        public Builder(Context context) {
            this.context = context;
            this.builder = new com.lxj.xpopup.XPopup.Builder(context);
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            builder.hasShadowBg(hasShadowBg);
            return this;
        }

        public Builder moveUpToKeyboard(boolean moveUpToKeyboard) {
            builder.moveUpToKeyboard(moveUpToKeyboard);
            return this;
        }

        public Builder enableDrag(boolean enableDrag) {
            builder.enableDrag(enableDrag);
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            return builder.asCustom(popupView);
        }

        /**
         * A full-screen pager over urls opened at currentPosition. srcView, isInfinite and the
         * placeholder arguments are accepted for the library's signature; the viewer neither
         * animates from srcView nor wraps around. isShowSaveBtn adds a save button.
         */
        public ImageViewerPopupView asImageViewer(ImageView srcView, int currentPosition, List<Object> urls,
                                                  boolean isInfinite, boolean isShowPlaceHolder,
                                                  int placeholderColor, int placeholderStroke, int placeholderRadius,
                                                  boolean isShowSaveBtn, OnSrcViewUpdateListener srcViewUpdateListener,
                                                  XPopupImageLoader imageLoader) {
            return new ImageViewerPopupView(context, urls, currentPosition, isShowSaveBtn,
                    srcViewUpdateListener, imageLoader);
        }
    }
}
