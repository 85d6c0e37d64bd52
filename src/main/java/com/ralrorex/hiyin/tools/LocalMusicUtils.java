package com.ralrorex.hiyin.tools;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ralrorex.hiyin.network.bean.RoomMusicLibraryBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the music files on the device through MediaStore.
 */
public class LocalMusicUtils {

    /**
     * Every track MediaStore marks as music, longer than one second, with its title, artist, file
     * path (as musicUrl), duration in seconds and that duration as "mm:ss". Needs the storage or
     * audio read permission; without it, or with no tracks, the list is empty.
     */
    public static List<RoomMusicLibraryBean.DataBean.ListBean> getmusic(Context context) {
        List<RoomMusicLibraryBean.DataBean.ListBean> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                long durationMs = cursor.getLong(3);
                if (durationMs <= 1000) {
                    continue;
                }
                int seconds = (int) (durationMs / 1000);
                RoomMusicLibraryBean.DataBean.ListBean bean = new RoomMusicLibraryBean.DataBean.ListBean();
                bean.setMusicName(cursor.getString(0));
                bean.setMusicSinger(cursor.getString(1));
                bean.setMusicUrl(cursor.getString(2));
                bean.setDuration(seconds);
                bean.setDurationTime(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
                list.add(bean);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
