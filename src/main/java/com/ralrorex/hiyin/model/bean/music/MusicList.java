/*
 * Wraps a list of songs; the constructor starts it empty, so a new instance holds an empty list
 * rather than null.
 */
package com.ralrorex.hiyin.model.bean.music;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MusicList implements Serializable {
    public List<Music> data;

    public MusicList() {
        data = new ArrayList<>();
    }
}
