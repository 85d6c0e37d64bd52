/*
 * Wraps ListBean, one topic in a topic list, with its id, name, url, description and join count,
 * all read through getters only. The outer class has no fields, so it does not model any page
 * data.
 */
package com.ralrorex.hiyin.network.bean;

public class TopicListWithPageBean {

    public static class ListBean {

        private int topicId;
        private String topicName;
        private String url;
        private String description;
        private int joinNum;

        public int getTopicId() {
            return topicId;
        }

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
    }
}
