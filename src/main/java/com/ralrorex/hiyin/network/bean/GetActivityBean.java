/*
 * Response model for a list of banner items, each pairing an image fileUrl with a linkUrl; it has
 * getters only, and list is null until populated.
 */
package com.ralrorex.hiyin.network.bean;

import java.util.List;

/** Banners of the home page and the room drawer. */
public class GetActivityBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String fileUrl;
        private String linkUrl;

        public String getFileUrl() {
            return fileUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
