/*
 * Decodes the response to a gift send. When the inherited signature is non-zero and data is
 * non-empty, getData passes data to AESEncoder.decrypt, parses the result into a single DataBean
 * and caches it. There is no plain-JSON check here, so data is always decrypted before parsing.
 * DataBean holds the sender, gift, target and room fields, plus the receiving users as MicStatus
 * items.
 */
package com.ralrorex.hiyin.network.bean;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.room.MicStatus;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class RoomGiveGiftBean extends BaseHttpResponse {

    /**
     * Cached result; setData writes it and the next getData call with a payload replaces it, while
     * a signature of 0 or empty data leaves it as it is.
     */
    private DataBean dataBean;

    public DataBean getData() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            // A class literal is enough here because DataBean is not generic, unlike the list
            // beans, which need a TypeToken.
            dataBean = JsonUtil.getBean(AESEncoder.decrypt(signature, data), DataBean.class);
            return dataBean;
        }
        return dataBean;
    }

    public void setData(DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public static class DataBean {

        /**
         * The ids here are ints, while userId is a String in the gift list and coupon beans.
         */
        private int    userId;
        private int    giftId;
        private int    giftNum;
        private int    receiveUserId;
        private String nickName;
        private String giftName;
        private int    roomId;
        private int    charmValue;
        private String dynamicPicture;
        /**
         * giveType is boxed, so it stays null when not set, while the other numeric fields are
         * primitives and default to 0.
         */
        private Integer giveType;
        private String  nickNameUrl;
        private String  giftUrl;
        private int     targetSex;
        /**
         * continuousFlag is kept as a String rather than a boolean and is passed through as
         * received.
         */
        private String  continuousFlag;
        private String  targetNickName;
        /**
         * Receivers arrive as MicStatus items alongside the single receiveUserId and
         * targetNickName fields, and nothing in this class keeps the two in step.
         */
        private List<MicStatus>  receiveUsers;

        public String getNickNameUrl() {
            return nickNameUrl;
        }

        public void setNickNameUrl(String nickNameUrl) {
            this.nickNameUrl = nickNameUrl;
        }

        public int getTargetSex() {
            return targetSex;
        }

        public void setTargetSex(int targetSex) {
            this.targetSex = targetSex;
        }

        public String getTargetNickName() {
            return targetNickName;
        }

        public void setTargetNickName(String targetNickName) {
            this.targetNickName = targetNickName;
        }

        public String getGiftUrl() {
            return giftUrl;
        }

        public void setGiftUrl(String giftUrl) {
            this.giftUrl = giftUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getReceiveUserId() {
            return receiveUserId;
        }

        public void setReceiveUserId(int receiveUserId) {
            this.receiveUserId = receiveUserId;
        }

        public int getGiftId() {
            return giftId;
        }

        public void setGiftId(int giftId) {
            this.giftId = giftId;
        }

        public int getGiftNum() {
            return giftNum;
        }

        public void setGiftNum(int giftNum) {
            this.giftNum = giftNum;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public int getCharmValue() {
            return charmValue;
        }

        public void setCharmValue(int charmValue) {
            this.charmValue = charmValue;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public String getDynamicPicture() {
            return dynamicPicture;
        }

        public void setDynamicPicture(String dynamicPicture) {
            this.dynamicPicture = dynamicPicture;
        }

        public Integer getGiveType() {
            return giveType;
        }

        public void setGiveType(Integer giveType) {
            this.giveType = giveType;
        }

        public String getContinuousFlag() {
            return continuousFlag;
        }

        public void setContinuousFlag(String continuousFlag) {
            this.continuousFlag = continuousFlag;
        }

        public List<MicStatus> getReceiveUsers() {
            return receiveUsers;
        }

        public void setReceiveUsers(List<MicStatus> receiveUsers) {
            this.receiveUsers = receiveUsers;
        }
    }
}
