/*
 * Holds a paged room contribution response whose payload arrives in the inherited data string,
 * either as plain JSON or in a form that must first go through AESEncoder.decrypt with the
 * inherited signature. getData and getDataPage each re-read data on every call when signature is
 * non-zero and data is non-empty, parse it into a DataPage and cache the result. getData keeps
 * only the page's list, while getDataPage keeps the whole page. A value given to setData is
 * replaced by the next getData call whenever a payload is present. DataBean carries one ranked
 * user entry with display fields, levels and gifts.
 */
package com.ralrorex.hiyin.network.bean;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.user.UserInfo;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class RoomContributeBean extends BaseHttpResponse {

    /**
     * Cache for the list returned by getData; setData also writes it, and it stays null until one
     * of them runs.
     */
    private List<DataBean> dataBean;
    /**
     * Set only by getDataPage; getData parses into a local of the same name and leaves this field
     * untouched.
     */
    DataPage dataPage;

    /**
     * code and msg are fields of BaseHttpResponse; these overrides read and write them without
     * change.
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

    public List<DataBean> getData() {
        // A signature of 0 or an empty data string skips parsing, so the method returns whatever
        // list was cached or set before, which is null at first.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String  jsonData =  data;
            // plain JSON is used as is, anything else is encrypted
            if(!(data.startsWith("[") || data.startsWith("{"))) {
                // Example: data of {"list":[]} is parsed as is, while a payload starting with any
                // other character is first passed with signature to AESEncoder.decrypt.
                jsonData = AESEncoder.decrypt(signature, data);
            }
            DataPage dataPage = JsonUtil.getBean(jsonData, new TypeToken<DataPage>(){}.getType());
            // Only list is kept; total, pages and the other paging fields are dropped here, so a
            // caller that needs them must use getDataPage.
            dataBean = dataPage.list;
            return dataBean;
        }
        return dataBean;
    }
    public DataPage getDataPage() {
        // Same decode path as getData, but with no payload this returns null rather than a cached
        // page, even if an earlier call had filled dataPage.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String  jsonData =  data;
            if(!(data.startsWith("[") || data.startsWith("{"))) {
                jsonData = AESEncoder.decrypt(signature, data);
            }
             // Writes the field, so dataPage holds the newest parse after every call that has a
             // payload.
             dataPage = JsonUtil.getBean(jsonData, new TypeToken<DataPage>(){}.getType());
            return dataPage;
        }
        return null;
    }

    public void setData(List<DataBean> dataBean) {
        this.dataBean = dataBean;
    }


    /**
     * Paging wrapper of the payload; list holds the entries, and the int counters keep Java's
     * default of 0 unless set.
     */
    public static class DataPage{
        public int          currentGuildMember;
        public List<DataBean> list;

        public int total;
        public int pages;
        public int pageNum;
        public int pageSize;
    }

    /**
     * One contributor entry; the fields declared further down (userInfo, gift, vip and the three
     * level fields) belong to it as well.
     */
    public static class DataBean {

        private int level;
        private String nickName;
        private int sex;
        private int isAuthentication;
        private int age;
        private int userId;
        private String charmValue;
        private String charmValueEN;
        private String thumbIconUrl;
        private int giveUserId;
        private boolean isMysteryMan;
        private String differenceValEN;
        private String differenceValCN;
        private int differenceVal;

        public String getThumbIconUrl() {
            return thumbIconUrl;
        }

        public void setThumbIconUrl(String thumbIconUrl) {
            this.thumbIconUrl = thumbIconUrl;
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

        public int getGiveUserId() {
            return giveUserId;
        }

        public void setGiveUserId(int giveUserId) {
            this.giveUserId = giveUserId;
        }

        public String getCharmValue() {
            return charmValue;
        }

        public void setCharmValue(String charmValue) {
            this.charmValue = charmValue;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        private UserInfo userInfo;

        /**
         * Gift entries reuse RoomWheelListBean.DataBean as their element type.
         */
        public List<RoomWheelListBean.DataBean> getGift() {
            return gift;
        }

        public void setGift(List<RoomWheelListBean.DataBean> gift) {

            this.gift = gift;
        }

        private List<RoomWheelListBean.DataBean> gift;


        /**
         * The accessor pair is named isMysteryMan/setMysteryMan, while the field itself keeps the
         * is prefix.
         */
        public boolean isMysteryMan() {
            return isMysteryMan;
        }

        public void setMysteryMan(boolean mysteryMan) {
            isMysteryMan = mysteryMan;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        private int vip;

        /**
         * Reads and writes differenceValEN under the name DifferenceStr; the CN and int variants
         * have no accessors here.
         */
        public String getDifferenceStr() {
            return differenceValEN;
        }

        public void setDifferenceStr(String differenceValEN) {
            this.differenceValEN = differenceValEN;
        }

        public int getWealthLevel() {
            return wealthLevel;
        }

        public void setWealthLevel(int wealthLevel) {
            this.wealthLevel = wealthLevel;
        }

        public int getCharmLevel() {
            return charmLevel;
        }

        public void setCharmLevel(int charmLevel) {
            this.charmLevel = charmLevel;
        }

        public int getPlutocratLevel() {
            return plutocratLevel;
        }

        public void setPlutocratLevel(int plutocratLevel) {
            this.plutocratLevel = plutocratLevel;
        }

        private int wealthLevel;
        private int charmLevel;
        private int plutocratLevel;

        public int getIsAuthentication() {
            return isAuthentication;
        }

        public void setIsAuthentication(int isAuthentication) {
            this.isAuthentication = isAuthentication;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getCharmValueEN() {
            return charmValueEN;
        }

        public void setCharmValueEN(String charmValueEN) {
            this.charmValueEN = charmValueEN;
        }
    }
}
