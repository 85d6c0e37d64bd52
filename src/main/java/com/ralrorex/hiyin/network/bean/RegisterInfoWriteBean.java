/*
 * Sign-up request built through setters. registType, phone, openId and unionId identify the
 * account, device details and location travel as Strings, and the nested UserPO carries the new
 * profile. Only registType, unionId and user can be read back. Both classes are Serializable, and
 * UserPO must be, since Java serialization of the outer object fails on a non-serializable user
 * field.
 */
package com.ralrorex.hiyin.network.bean;

import java.io.Serializable;

/** Sign-up request: how the account registers and the new user's profile. */
public class RegisterInfoWriteBean implements Serializable {

    /** 0 phone, 1 WeChat, 2 QQ. */
    private int registType;
    private String phone;
    private String openId;
    private String unionId;
    private String invitationCode;
    private String deviceId;
    private String deviceNumber;
    private String androidId;
    private String os_version;
    /** "2" is Android. */
    private String loginDevice;
    /**
     * latitude and longitude are Strings here, so callers format the coordinates themselves, and
     * an unset value stays null rather than becoming 0.
     */
    private String latitude;
    private String longitude;
    private UserPO user;

    public int getRegistType() {
        return registType;
    }

    public void setRegistType(int registType) {
        this.registType = registType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setLoginDevice(String loginDevice) {
        this.loginDevice = loginDevice;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Returns the stored UserPO itself, so a caller may keep filling it in place after setUser.
     */
    public UserPO getUser() {
        return user;
    }

    public void setUser(UserPO user) {
        this.user = user;
    }

    public static class UserPO implements Serializable {

        private String nickName;
        private int sex;
        /**
         * birth is free text with no format enforced here, so the caller must produce the form the
         * receiving side parses.
         */
        private String birth;
        private String iconUrl;
        private String thumbIconUrl;
        /**
         * setLabelList stores the caller's array itself, not a copy, so changing that array
         * afterwards changes what the request carries.
         */
        private String[] labelList;

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setBirth(String birth) {
            this.birth = birth;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setThumbIconUrl(String thumbIconUrl) {
            this.thumbIconUrl = thumbIconUrl;
        }

        public void setLabelList(String[] labelList) {
            this.labelList = labelList;
        }
    }
}
