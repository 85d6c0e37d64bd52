/*
 * Mutable pair of integer width and height.
 */
package com.ralrorex.hiyin.model.bean.main;

public class ImageSize {
    public int width;
    public int height;
}
