/*
 * Request body for publishing a post: author id, text, optional topic, the raw @ and forward JSON
 * maps, the id of a forwarded post and a list of media. Every field has both a getter and a
 * setter, so the body can be filled step by step and read back before it is sent. Each Resource
 * describes one uploaded file by type, URLs, pixel size and duration.
 */
package com.ralrorex.hiyin.network.bean;

import java.util.List;

/** Body of a new post. */
public class DynamicPublishWriteBean {

    private String userId;
    private String content;
    private String topicId;
    /**
     * Raw JSON strings passed through unchanged; nothing here builds them or checks them against
     * content.
     */
    private String atMap;
    private String forwardMap;
    /**
     * Primitive int, so it is 0 when never set and is always written out; a serializer cannot drop
     * it the way it can drop a null.
     */
    private int rootId;
    /**
     * Has no initializer, so it stays null until setResourceList is called.
     */
    private List<Resource> resourceList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getAtMap() {
        return atMap;
    }

    public void setAtMap(String atMap) {
        this.atMap = atMap;
    }

    public String getForwardMap() {
        return forwardMap;
    }

    public void setForwardMap(String forwardMap) {
        this.forwardMap = forwardMap;
    }

    public int getRootId() {
        return rootId;
    }

    public void setRootId(int rootId) {
        this.rootId = rootId;
    }

    public List<Resource> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<Resource> resourceList) {
        this.resourceList = resourceList;
    }

    /**
     * Upload description of one media file. Unlike the resource types in DynamicDetailBean, it has
     * no id, title, description or link.
     */
    public static class Resource {

        /** 0 while the file is under review. */
        private int resourceType;
        private String url;
        private String thumbUrl;
        private String coverUrl;
        /**
         * Width, height and duration are ints that default to 0, so a value left unset, such as an
         * image's duration, is sent as 0 rather than left out.
         */
        private int width;
        private int height;
        private int duration;

        public int getResourceType() {
            return resourceType;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }
}
