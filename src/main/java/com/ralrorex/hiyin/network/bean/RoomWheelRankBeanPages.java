/*
 * Pairs the paging data inherited from BaseHttpPageResponse with a public list of ranked entries.
 * Each entry holds a UserInfo, a list of RoomWheelListBean.DataBean gift items for that user, and
 * an int difference.
 */
package com.ralrorex.hiyin.network.bean;

import com.ralrorex.hiyin.model.bean.user.UserInfo;
import com.module.tools.network.bean.BaseHttpPageResponse;

import java.util.List;

public class RoomWheelRankBeanPages extends BaseHttpPageResponse {

    public List<DataBean> list;

    public static class DataBean {
        private UserInfo userInfo;
        private List<RoomWheelListBean.DataBean> gift;
        /**
         * Taken as supplied; nothing here derives it from gift or from the other entries.
         */
        private int difference;

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public List<RoomWheelListBean.DataBean> getGift() {
            return gift;
        }

        public void setGift(List<RoomWheelListBean.DataBean> gift) {
            this.gift = gift;
        }

        public int getDifference() {
            return difference;
        }

        public void setDifference(int difference) {
            this.difference = difference;
        }
    }

}
