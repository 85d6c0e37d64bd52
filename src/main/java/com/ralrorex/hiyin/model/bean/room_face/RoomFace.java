/*
 * Holds one room face entry: its index, type and name, an int gif field, and a normal and a gray
 * image. Each image is kept as a Drawable and optionally as a Bitmap. Two constructors fill it,
 * and the shorter one sets only the Drawables.
 */
package com.ralrorex.hiyin.model.bean.room_face;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class RoomFace {

    public int faceIndex;
    public int type;
    public String name;
    public Drawable drawable;
    public Bitmap bitmap;

    public Drawable drawableGray;
    public Bitmap bitmapGray;
    public int gif;

    public RoomFace(int faceIndex, int type, String name, Drawable drawable, Bitmap bitmap, Drawable drawableGray, Bitmap bitmapGray, int gif) {
        this.faceIndex = faceIndex;
        this.type = type;
        this.name = name;
        this.drawable = drawable;
        this.bitmap = bitmap;
        this.drawableGray = drawableGray;
        this.bitmapGray = bitmapGray;
        this.gif = gif;
    }

    /**
     * bitmap and bitmapGray stay null here, so readers of those fields must handle null or use the
     * Drawable fields.
     */
    public RoomFace(int faceIndex, int type, String name, Drawable drawable, Drawable drawableGray, int gif) {
        this.faceIndex = faceIndex;
        this.type = type;
        this.name = name;
        this.drawable = drawable;
        this.drawableGray = drawableGray;
        this.gif = gif;
    }
}
