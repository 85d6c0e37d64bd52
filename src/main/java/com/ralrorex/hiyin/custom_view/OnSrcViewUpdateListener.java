package com.ralrorex.hiyin.custom_view;

/**
 * Receives the viewer popup and the position of the image it moves to.
 */
public interface OnSrcViewUpdateListener {
    /**
     * @param popupView   ImageViewerPopupView实例
     * @param position 要跳转的图片的位置
     */
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
