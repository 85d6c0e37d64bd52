/*
 * Parses a paged song-library response. getData takes the inherited data string, decrypts it with
 * signature unless it already looks like JSON, and maps the result onto DataBean, which holds the
 * page count and one ListBean per song. Setters on ListBean let callers change a song's text,
 * duration and isAdd flag after parsing.
 */
package com.ralrorex.hiyin.network.bean;

import android.text.TextUtils;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class RoomMusicLibraryBean extends BaseHttpResponse {

    /**
     * Holds the result of the last parse. transient keeps it out of Java serialization and, under
     * Gson's default rules, out of the JSON mapping, so data stays the only source of the value.
     */
    private transient DataBean dataBean;

    /** Decodes data (plain JSON, or encrypted with signature); null while data is empty. */
    public DataBean getData() {
        if (!TextUtils.isEmpty(data)) {
            // A leading { or [ marks plain JSON, so a body like {"pages":3,...} is parsed as is.
            // Any other text, including JSON with leading whitespace, is treated as ciphertext and
            // decrypted with signature first. Null or empty data skips this block.
            String json = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            // Each call parses again and replaces the cached object, so changes made through
            // setters on an earlier result do not show up in a later getData result.
            dataBean = JsonUtil.getBean(json, DataBean.class);
        }
        return dataBean;
    }

    public static class DataBean {

        private int pages;
        private List<ListBean> list;

        public int getPages() {
            return pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int musicId;
            private String musicName;
            private String musicSinger;
            private String musicUrl;
            private String userName;
            /** Length in seconds. */
            private int duration;
            /** Length as mm:ss. */
            private String durationTime;
            /** 1 once in the room's play list. */
            private int isAdd;

            public int getMusicId() {
                return musicId;
            }

            public String getMusicName() {
                return musicName;
            }

            public void setMusicName(String musicName) {
                this.musicName = musicName;
            }

            public String getMusicSinger() {
                return musicSinger;
            }

            public void setMusicSinger(String musicSinger) {
                this.musicSinger = musicSinger;
            }

            public String getMusicUrl() {
                return musicUrl;
            }

            public void setMusicUrl(String musicUrl) {
                this.musicUrl = musicUrl;
            }

            public String getUserName() {
                return userName;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public String getDurationTime() {
                return durationTime;
            }

            public void setDurationTime(String durationTime) {
                this.durationTime = durationTime;
            }

            public int getIsAdd() {
                return isAdd;
            }

            public void setIsAdd(int isAdd) {
                this.isAdd = isAdd;
            }
        }
    }
}
