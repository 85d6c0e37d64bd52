/*
 * Holds a popup's settings, namely an image and its size, a jump target and its size, a type and a
 * display position, and the constructor sets them all at once.
 */
package com.ralrorex.hiyin.model.bean.main;

public class ActiveBean {
    /**
     * 跳转类型
     */
    public int          popupType;
    /**
     * 弹窗展示图片
     */
    public String       popupImg;
    /**
     * 弹窗展示图高度
     */
    public int          popupHigh;
    /**
     * 弹窗展示图宽度
     */
    public int          popupWidth;
    /**
     * 弹窗图跳转类型
     */
    public String       jumpUrl;
    /**
     * 跳转图高度
     */
    public int          jumpHigh;
    /**
     * 跳转图宽度
     */
    public int          jumpWidth;
    /**
     * 显示位置
     */
    public int          position;

    /**
     * Each parameter goes to the field of the same name; in both pairs the height comes before the
     * width, so swapped arguments would compile silently.
     */
    public ActiveBean(int popupType, String popupImg, int popupHigh, int popupWidth, String jumpUrl, int jumpHigh, int jumpWidth, int position) {
        this.popupType = popupType;
        this.popupImg = popupImg;
        this.popupHigh = popupHigh;
        this.popupWidth = popupWidth;
        this.jumpUrl = jumpUrl;
        this.jumpHigh = jumpHigh;
        this.jumpWidth = jumpWidth;
        this.position = position;
    }
}
