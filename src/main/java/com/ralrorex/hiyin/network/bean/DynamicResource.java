/*
 * Describes one media item attached to a post as a plain mutable bean. Every field has a getter,
 * and all but title and description also have a setter. It implements Serializable because
 * DynamicRootPostBean, itself Serializable, holds a list of these, and Java serialization of that
 * post walks into each item.
 */
package com.ralrorex.hiyin.network.bean;

import java.io.Serializable;

/** A picture, video, voice or activity card of a post. */
public class DynamicResource implements Serializable {

    private int id;
    /** 3 is an activity card (title, description, link); voice resources end in .amr. */
    private int resourceType;
    private String url;
    private String thumbUrl;
    private String coverUrl;
    /**
     * width and height are plain ints with no unit or range checks here. Any aspect ratio is
     * worked out by the code that reads them, and both are 0 in a fresh instance.
     */
    private int width;
    private int height;
    private int duration;
    private String title;
    private String description;
    private String link;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    /**
     * Only a getter exists for title and description, so callers that build a resource through
     * setters cannot fill them.
     */
    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
