/*
 * Reads a user list from the inherited data string in one of two shapes: getData parses a paged
 * PageBean, and getDataList parses a bare array of DataBean entries. Both first check signature
 * and data, send anything not starting with '[' or '{' through AESEncoder.decrypt, then parse with
 * JsonUtil. Neither caches, so each call decrypts and parses again. The caller picks the method
 * that matches the payload shape; on missing input getData gives null, while getDataList gives an
 * empty list.
 */
package com.ralrorex.hiyin.network.bean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.ArrayList;
import java.util.List;

public class RoomUserListBean extends BaseHttpResponse {

    /**
     * These overrides read and write the code and msg fields inherited from BaseHttpResponse
     * directly, with no extra behaviour.
     */
    @Override
    public int getCode() {
        return code;
    }

    @Override
    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Per-user entry used both in PageBean.list and in the list returned by getDataList; its
     * fields are exposed through plain accessors.
     */
    public static class DataBean {
        /**
         * userId : 用户编号
         * nickName : 昵称
         * thumbIconUrl : 头像
         * sex : 性别
         */

        private int userId;
        private String nickName;
        private String thumbIconUrl;
        private int sex;
        private int level;

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        /**
         * level : 等级
         * age : 年龄
         * isOnSeat	是否麦上 0:不是 1:是
         * roomId	房间ID integer
         * vip : 是否VIP 1:不是 2:是
         * isInRoom	是否在房间 0:否 1 在房间 number
         * isAuthentication	是否实名 0:否 1:是 number
         * plutocratLevel	土豪等级 number
         * charmLevel	魅力等级 number
         * wealthLevel	财富等级 number
         * seatId	麦位号 number
         */

        private int age;
        private int plutocratLevel;
        private int isAuthentication;
        private int charmLevel;
        private int wealthLevel;
        private int roomId;
        private int seatId;
        /**
         * vip uses 1 for no and 2 for yes, unlike the 0/1 flags beside it, so a non-zero test
         * would count every parsed user as VIP.
         */
        private int vip;
        private int isInRoom;
        private int isOnSeat;
        /**
         * auctionValue and auctionValueEN are separate int and String fields; nothing here keeps
         * them consistent.
         */
        private int auctionValue;
        private String auctionValueEN;
        private int role;



        public int getIsOnSeat() {
            return isOnSeat;
        }

        public void setIsOnSeat(int isOnSeat) {
            this.isOnSeat = isOnSeat;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        /**
         * These accessors read and write the isInRoom field, so with a field-based mapper the JSON
         * key that fills them is isInRoom, not isOnLine.
         */
        public int getIsOnLine() {
            return isInRoom;
        }

        public void setIsOnLine(int isInRoom) {
            this.isInRoom = isInRoom;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getPlutocratLevel() {
            return plutocratLevel;
        }

        public void setPlutocratLevel(int plutocratLevel) {
            this.plutocratLevel = plutocratLevel;
        }

        public int getIsAuthentication() {
            return isAuthentication;
        }

        public void setIsAuthentication(int isAuthentication) {
            this.isAuthentication = isAuthentication;
        }

        public int getCharmLevel() {
            return charmLevel;
        }

        public void setCharmLevel(int charmLevel) {
            this.charmLevel = charmLevel;
        }

        public int getWealthLevel() {
            return wealthLevel;
        }

        public void setWealthLevel(int wealthLevel) {
            this.wealthLevel = wealthLevel;
        }

        public int getSeatId() {
            return seatId;
        }

        public void setSeatId(int seatId) {
            this.seatId = seatId;
        }
        public int getAuctionValue() {
            return auctionValue;
        }

        public void setAuctionValue(int auctionValue) {
            this.auctionValue = auctionValue;
        }

        public String getAuctionValueEN() {
            return auctionValueEN;
        }

        public void setAuctionValueEN(String auctionValueEN) {
            this.auctionValueEN = auctionValueEN;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public String getThumbIconUrl() {
            return thumbIconUrl;
        }

        public void setThumbIconUrl(String thumbIconUrl) {
            this.thumbIconUrl = thumbIconUrl;
        }
    }

    /**
     * Fixed codes 0 and 1; they differ from RoomInfoBean's roomType numbering, which starts at 1
     * for an ordinary room.
     */
    public static final int TYPEALL = 0;//普通房间类型
    public static final int TYPEVIP = 1;//VIP房间类型

    /**
     * Returns null, not an empty page, when signature is 0 or data is empty, so callers must
     * null-check before reading list.
     */
    public PageBean getData() {
        String s = data;
        if (signature == 0 || TextUtils.isEmpty(s)) {
            return null;
        }
        // The empty branch leaves plain JSON as it is; only other text is decrypted.
        if (s.startsWith("[") || s.startsWith("{")) {
        } else {
            s = AESEncoder.decrypt(signature, data);
        }
        return JsonUtil.getBean(s, new TypeToken<PageBean>() {}.getType());
    }

    /**
     * Returns a fresh empty ArrayList on missing input, so callers can iterate without a null
     * check in that case; otherwise the result comes straight from JsonUtil.getBean.
     */
    public List<DataBean> getDataList() {

        String s = data;
        if (signature == 0 || TextUtils.isEmpty(s)) {
            return new ArrayList<>();
        }
        if (s.startsWith("[") || s.startsWith("{")) {
        } else {
            s = AESEncoder.decrypt(signature, data);
        }
        return JsonUtil.getBean(s, new TypeToken<List<DataBean>>() {}.getType());
    }
    /**
     * The paging fields are copied from the payload, not computed; pages is not derived from total
     * and pageSize here.
     */
    public static class PageBean{
            public int total;    public int pageNum;    public int pageSize;    public int pages;
            public List<DataBean> list;
    }

}
