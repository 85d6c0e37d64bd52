/*
 * Picture entry set wholly by the constructor; url has only a getter, while width and height stay
 * public and writable.
 */
package com.ralrorex.hiyin.network.bean;

/** A picture shown in the picture browser. */
public class PicBrowseResource {

    public int width;
    public int height;
    private String url;

    public String getUrl() {
        return url;
    }

    public PicBrowseResource(int width, int height, String url) {
        this.width = width;
        this.height = height;
        this.url = url;
    }
}
