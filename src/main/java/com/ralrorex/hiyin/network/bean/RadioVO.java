/*
 * A plain holder of an album id, an album title and a small cover URL.
 */
package com.ralrorex.hiyin.network.bean;

public class RadioVO{

    public int    albumId;
    public String albumTitle;
    public String coverUrlSmall;
}
