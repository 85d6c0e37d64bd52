/*
 * Read-only topic details: name, url, description, and join and post counts. Being Serializable,
 * an instance can travel in an Intent or Bundle extra between screens.
 */
package com.ralrorex.hiyin.network.bean;

import java.io.Serializable;

public class TopicDetailBean implements Serializable {

    private String topicName;
    private String url;
    private String description;
    private int joinNum;
    private int postNum;

    public String getTopicName() {
        return topicName;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public int getPostNum() {
        return postNum;
    }
}
