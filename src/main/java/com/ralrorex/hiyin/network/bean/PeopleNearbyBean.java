/*
 * The outer class has no members of its own. All the data sits in the nested DataBean, one nearby
 * user with id, nickname, thumbnail, sex, vip and distance, read through getters only.
 */
package com.ralrorex.hiyin.network.bean;

/** People-nearby strip of the feed. */
public class PeopleNearbyBean {

    public static class DataBean {

        private int userId;
        private String nickName;
        private String thumbIconUrl;
        private int sex;
        private int vip;
        /** Distance in kilometres. */
        private double distance;

        public int getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getThumbIconUrl() {
            return thumbIconUrl;
        }

        public int getSex() {
            return sex;
        }

        public int getVip() {
            return vip;
        }

        /**
         * Returns the raw kilometre value with no rounding, e.g. 1.25 stays 1.25, so any
         * formatting is left to the caller.
         */
        public double getDistance() {
            return distance;
        }
    }
}
