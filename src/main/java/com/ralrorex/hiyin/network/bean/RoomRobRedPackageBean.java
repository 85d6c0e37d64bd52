/*
 * Parses a red packet result whose payload arrives in the public data string, either as plain JSON
 * or as text that AESEncoder decrypts using signature. getData turns that string into a DataBean
 * and caches it, and setData lets callers place a DataBean directly. DataBean carries the packet
 * amount, type, payout method, sender id and user details. This class declares its own code, msg,
 * data and signature fields rather than extending BaseHttpResponse.
 */
package com.ralrorex.hiyin.network.bean;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.user.UserInfo;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;

public class RoomRobRedPackageBean {
    private int code;
    private String msg;
    public String data;
    /**
     * A signature of 0 makes getData skip parsing and return the cached dataBean; any other value
     * is handed to AESEncoder.decrypt together with data.
     */
    public long signature;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private DataBean dataBean;

    /**
     * Only a leading '{' marks plain JSON here, so a string starting with '[' goes through
     * decryption. Example: with signature 5, data beginning with '{' is parsed directly, while any
     * other non-empty string is decrypted first and then parsed. Every call with a nonzero
     * signature and non-empty data parses again and overwrites the cache.
     */
    public DataBean getData() {
        String s;
        if (signature == 0 || TextUtils.isEmpty(data)) {
            return dataBean;
        } else if (!data.startsWith("{")) {
            s = AESEncoder.decrypt(signature, data);
        }else{
            s = data;
        }
        dataBean = JsonUtil.getBean(s, DataBean.class);
        return dataBean;
    }

    /**
     * Only replaces the cache; a later getData call with a nonzero signature and non-empty data
     * discards this value.
     */
    public void setData(DataBean data) {
        this.dataBean = data;
    }

    public static class DataBean {
        private int sex;
        private String nickName;
        private String thumbIconUrl;

        public String getThumbIconUrl() {
            return thumbIconUrl;
        }

        public void setThumbIconUrl(String thumbIconUrl) {
            this.thumbIconUrl = thumbIconUrl;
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

        public int getRp() {
            return rp;
        }

        public void setRp(int rp) {
            this.rp = rp;
        }

        private int rp;
        private int sendUserId;
        //1为红包 2为天空红包 3为口令红包 4为天降红包（直接给付或减半给付）(直接购买)
        private int rpType;
        private int redPacketAmount;
        //0：直接给付，1：减半给付
        private int redPacketMethod;
        private UserInfo userInfo;

        public int getSendUserId() {
            return sendUserId;
        }

        public void setSendUserId(int sendUserId) {
            this.sendUserId = sendUserId;
        }

        public int getRpType() {
            return rpType;
        }

        public void setRpType(int rpType) {
            this.rpType = rpType;
        }

        public int getRedPacketAmount() {
            return redPacketAmount;
        }

        public void setRedPacketAmount(int redPacketAmount) {
            this.redPacketAmount = redPacketAmount;
        }

        public int getRedPacketMethod() {
            return redPacketMethod;
        }

        public void setRedPacketMethod(int redPacketMethod) {
            this.redPacketMethod = redPacketMethod;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }
}
