package com.ralrorex.hiyin.network.bean;

/** A room face ("enjoy") of the face panel, played from assets/<enjoy>.svga. */
public class RoomEnjoyBean {

    /** Drawable of the face's button. */
    private int resourceId;
    private String name;
    private String enjoy;

    public int getResourceId() {
        return resourceId;
    }

    public String getName() {
        return name;
    }

    public String getEnjoy() {
        return enjoy;
    }

    public RoomEnjoyBean(int resourceId, String name, String enjoy) {
        this.resourceId = resourceId;
        this.name = name;
        this.enjoy = enjoy;
    }
}
