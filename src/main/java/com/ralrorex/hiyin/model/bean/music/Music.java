/*
 * Holds one song entry: an id, title, album, artist, file path and a selection flag that callers
 * read and set directly.
 */
package com.ralrorex.hiyin.model.bean.music;

import java.io.Serializable;

public class Music implements Serializable {

    public int id;
    public String title;   //歌曲标题
    public String path;    //路径
    public String album;   //专辑
    public String artist;  //歌手
    public boolean select; //是否选中

    /**
     * The arguments put album and artist before path, unlike the field order, so positional calls
     * must follow this signature.
     */
    public Music(int id, String title, String album, String artist, String path, boolean select) {
        this.id = id;
        this.title = title;
        this.path = path;
        this.album = album;
        this.artist = artist;
        this.select = select;
    }
}
