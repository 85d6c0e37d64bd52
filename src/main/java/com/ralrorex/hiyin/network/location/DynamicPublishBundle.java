/*
 * Holds the data for publishing or forwarding a dynamic as a plain Serializable bean: text
 * content, topic, publisher and ID strings, a root flag and two ForwardMapBean wrappers. Every
 * field starts null or false and changes only through its setter. Getters hand back the stored
 * objects themselves, not copies, so changes made through them alter this bundle. The nested
 * ForwardMapBean type is used for both the forwardMap and atMap fields, and each instance of it
 * carries two maps of its own.
 */
package com.ralrorex.hiyin.network.location;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class DynamicPublishBundle  implements Serializable{
    private String content;
    private ForwardMapBean forwardMap;
    private List<String> forwardIdList;
    private String dynamicId;
    private String dynamicUserId;
    private String dynamicPublisherName;
    /**
     * The field is named isRootDynamic but its accessors are isRootDynamic() and setRootDynamic(),
     * so bean introspection sees a property called rootDynamic. It is false until set.
     */
    private boolean isRootDynamic;
    private ForwardMapBean atMap;
    private String topicId;
    private String topicName;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ForwardMapBean getForwardMap() {
        return forwardMap;
    }

    public void setForwardMap(ForwardMapBean forwardMap) {
        this.forwardMap = forwardMap;
    }

    public List<String> getForwardIdList() {
        return forwardIdList;
    }

    /**
     * Stores the caller's list by reference, so later edits to that list show through
     * getForwardIdList().
     */
    public void setForwardIdList(List<String> forwardIdList) {
        this.forwardIdList = forwardIdList;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getDynamicUserId() {
        return dynamicUserId;
    }

    public void setDynamicUserId(String dynamicUserId) {
        this.dynamicUserId = dynamicUserId;
    }

    public String getDynamicPublisherName() {
        return dynamicPublisherName;
    }

    public void setDynamicPublisherName(String dynamicPublisherName) {
        this.dynamicPublisherName = dynamicPublisherName;
    }

    public boolean isRootDynamic() {
        return isRootDynamic;
    }

    public void setRootDynamic(boolean rootDynamic) {
        isRootDynamic = rootDynamic;
    }

    public ForwardMapBean getAtMap() {
        return atMap;
    }

    public void setAtMap(ForwardMapBean atMap) {
        this.atMap = atMap;
    }

    /**
     * Both maps hold Object values. For Java serialization of the outer bundle to succeed, every
     * value placed in them must itself be Serializable.
     */
    public static class ForwardMapBean implements Serializable{
        private Map<String, Object> forwardMap;
        private Map<String, Object> atMap;

        public Map<String, Object> getForwardMap() {
            return forwardMap;
        }

        public void setForwardMap(Map<String, Object> forwardMap) {
            this.forwardMap = forwardMap;
        }

        public Map<String, Object> getAtMap() {
            return atMap;
        }

        public void setAtMap(Map<String, Object> atMap) {
            this.atMap = atMap;
        }
    }
}
