/*
 * Decodes one room gift response payload into whichever shape the caller asks for: getDataBean
 * yields RoomGiftData, getData a flat DataBean list, and getDataGiftMine a GiftMineWall. All three
 * skip parsing when signature is 0 or data is empty. They use data directly when it starts with [
 * or {, and otherwise decrypt it with AESEncoder first, then parse it and cache the result in
 * their own field. Nothing checks which shape matches the payload, so the caller must pick the
 * getter that fits its request. DataBean is the item type shared by the list getter and both
 * GiftMineWall lists.
 */
package com.ralrorex.hiyin.network.bean;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.user.RoomGiftData;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class RoomGiftListBean extends BaseHttpResponse {

    /**
     * Cache for getData; setData writes it too, and a later getData call with a payload replaces
     * it.
     */
    private List<DataBean> dataBean;
    /**
     * Cache for getDataBean, null until that method parses a payload.
     */
    private RoomGiftData mRoomGiftData;
    /**
     * Cache for getDataGiftMine; it is package-private, not private like the other two.
     */
    GiftMineWall giftMineWall;

    public RoomGiftData getDataBean() {

        // With signature 0 or empty data the previous parse is returned unchanged, so calling this
        // before any payload arrives yields null.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String  jsonData =  data;
            // plain JSON is used as is, anything else is encrypted
            if(!(data.startsWith("[") || data.startsWith("{"))) {
                jsonData = AESEncoder.decrypt(signature, data);
            }

            // The result replaces mRoomGiftData on each call that has a payload, so references
            // taken from earlier calls are not updated.
            mRoomGiftData = JsonUtil.getBean(jsonData, new TypeToken<RoomGiftData>() {
            }.getType());
            return mRoomGiftData;
        }
        return mRoomGiftData;
    }

    public List<DataBean> getData() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String  jsonData =  data;
            // Example: data of [{"giftId":1}] starts with [ and is parsed directly into a one-item
            // list, while a payload starting with any other character goes through
            // AESEncoder.decrypt with signature first.
            if(!(data.startsWith("[") || data.startsWith("{"))) {
                jsonData = AESEncoder.decrypt(signature, data);
            }
            // Parsed with a List<DataBean> TypeToken, so this getter expects the payload to be a
            // top-level array of items.
            dataBean = JsonUtil.getBean(jsonData, new TypeToken<List<DataBean>>() {
            }.getType());
            return dataBean;
        }
        return dataBean;
    }
    public GiftMineWall getDataGiftMine() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String  jsonData =  data;
            if(!(data.startsWith("[") || data.startsWith("{"))) {
                jsonData = AESEncoder.decrypt(signature, data);
            }
            // Same decode path, but the whole payload becomes one GiftMineWall object whose lists
            // reuse DataBean.
            giftMineWall = JsonUtil.getBean(jsonData, new TypeToken<GiftMineWall>() {
            }.getType());
            return giftMineWall;
        }
        return giftMineWall;
    }

    public void setData(List<DataBean> dataBean) {
        this.dataBean = dataBean;
    }

    /**
     * Collection view made of the two counter groups plus giftAtlasList and collectList, both
     * holding DataBean items; it has public fields and no accessors.
     */
    public static class GiftMineWall {

        public AtlasCollect atlasCollect;
        public GiftCollect giftCollect;
        public List<DataBean> giftAtlasList;
        public List<DataBean> collectList;

    }
    /**
     * The counts are held as Strings, not numbers, so any arithmetic on them needs a parse first.
     */
    public static class AtlasCollect {
       public String atlasLightNum;
       public String atlasLightSum;
    }
    /**
     * giftGetNum and giftSumNum are Strings here but ints with the same names inside DataBean.
     */
    public static class GiftCollect {
       public String giftGetNum;
       public String giftSumNum;
    }

    /**
     * Item type shared by getData and both GiftMineWall lists; lightStatus, the count fields,
     * fragmentUrl, timeLimit and fragmentName are declared further down, between the accessors.
     */
    public static class DataBean {
        private int giftId;
        private String giftName;
        /**
         * Prices mix types: giftPrice and fragmentPrice are ints, while totalPrice is a String.
         */
        private int giftPrice;
        private int expValue;
        private int giftType;
        private String giftUrl;
        private String dynamicPicture;
        private int isStatus;
        private int charmValue;
        private String introduce;
        private int priceType;
        /**
         * giftLife and expireSec are longs, while expireDate, createTime and modifiedTime stay
         * Strings and are never parsed here.
         */
        private long giftLife;
        private String createTime;
        private String modifiedTime;
        private String giftCode;
        /**
         * labelId is a String, though other ids such as giftId are ints.
         */
        private String labelId;
        private int knapsackType;
        private long expireSec;
        private String expireDate;
        private String totalPrice;
        private int fragmentPrice;
        private String labelName;
        private String packageCode;
        private String packageName;
        private String packageDesc;
        private String packageUrl;
        /**
         * num, giftNum and giftNums are three separate counters with their own accessors; none is
         * computed from another.
         */
        private int num;
        private String labelUrl;
        private int giftNum;
        /**
         * userId and giftCouponId are Strings, matching their types in
         * RoomGiftCouponBean.DataBean.
         */
        private String userId;
        private String giftCouponId;

        public int getLightStatus() {
            return lightStatus;
        }

        public void setLightStatus(int lightStatus) {
            this.lightStatus = lightStatus;
        }

        private int lightStatus;

        public int getGiftGetNum() {
            return giftGetNum;
        }

        public void setGiftGetNum(int giftGetNum) {
            this.giftGetNum = giftGetNum;
        }

        public int getGiftSumNum() {
            return giftSumNum;
        }

        public void setGiftSumNum(int giftSumNum) {
            this.giftSumNum = giftSumNum;
        }

        public int getGiftNums() {
            return giftNums;
        }

        public void setGiftNums(int giftNums) {
            this.giftNums = giftNums;
        }

        private int giftGetNum;
        private int giftSumNum;
        private int giftNums;

        public int getFragmentNum() {
            return fragmentNum;
        }

        public void setFragmentNum(int fragmentNum) {
            this.fragmentNum = fragmentNum;
        }

        private int fragmentNum;


        public int getResidualVal() {
            return residualVal;
        }

        public void setResidualVal(int residualVal) {
            this.residualVal = residualVal;
        }

        private int residualVal;

        /**
         * Falls back to giftUrl only when fragmentUrl is null, and an empty string is returned as
         * is. Example: with fragmentUrl null and giftUrl a.png, the result is a.png.
         */
        public String getFragmentUrl() {
            if(fragmentUrl ==null){
                return getGiftUrl();
            }
            return fragmentUrl;
        }

        public void setFragmentUrl(String fragmentUrl) {
            this.fragmentUrl = fragmentUrl;
        }

        private String fragmentUrl;
        private int timeLimit;

        public int getTimeLimit() {
            return timeLimit;
        }

        public void setTimeLimit(int timeLimit) {
            this.timeLimit = timeLimit;
        }

        public String getFragmentName() {
            return fragmentName;
        }

        public void setFragmentName(String fragmentName) {
            this.fragmentName = fragmentName;
        }

        private String fragmentName;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getGiftCouponId() {
            return giftCouponId;
        }

        public void setGiftCouponId(String giftCouponId) {
            this.giftCouponId = giftCouponId;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getGiftId() {
            return giftId;
        }

        public void setGiftId(int giftId) {
            this.giftId = giftId;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public int getGiftPrice() {
            return giftPrice;
        }

        public void setGiftPrice(int giftPrice) {
            this.giftPrice = giftPrice;
        }

        public int getPriceType() {
            return priceType;
        }

        public void setPriceType(int priceType) {
            this.priceType = priceType;
        }

        public int getExpValue() {
            return expValue;
        }

        public void setExpValue(int expValue) {
            this.expValue = expValue;
        }

        public int getGiftType() {
            return giftType;
        }

        public void setGiftType(int giftType) {
            this.giftType = giftType;
        }

        public String getGiftUrl() {
            return giftUrl;
        }

        public void setGiftUrl(String giftUrl) {
            this.giftUrl = giftUrl;
        }

        public String getDynamicPicture() {
            return dynamicPicture;
        }

        public void setDynamicPicture(String dynamicPicture) {
            this.dynamicPicture = dynamicPicture;
        }

        public int getIsStatus() {
            return isStatus;
        }

        public void setIsStatus(int isStatus) {
            this.isStatus = isStatus;
        }

        public int getCharmValue() {
            return charmValue;
        }

        public void setCharmValue(int charmValue) {
            this.charmValue = charmValue;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getModifiedTime() {
            return modifiedTime;
        }

        public void setModifiedTime(String modifiedTime) {
            this.modifiedTime = modifiedTime;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getLabelId() {
            return labelId;
        }

        public void setLabelId(String labelId) {
            this.labelId = labelId;
        }

        /**
         * The accessor names use label_url while the field is labelUrl; getLabelName and
         * getLabelId read their own separate fields.
         */
        public String getLabel_url() {
            return labelUrl;
        }

        public void setLabel_url(String labelUrl) {
            this.labelUrl = labelUrl;
        }

        public int getGiftNum() {
            return giftNum;
        }

        public void setGiftNum(int giftNum) {
            this.giftNum = giftNum;
        }

        public long getGiftLife() {
            return giftLife;
        }

        public void setGiftLife(long giftLife) {
            this.giftLife = giftLife;
        }

        public String getGiftCode() {
            return giftCode;
        }

        public void setGiftCode(String giftCode) {
            this.giftCode = giftCode;
        }

        public int getKnapsackType() {
            return knapsackType;
        }

        public void setKnapsackType(int knapsackType) {
            this.knapsackType = knapsackType;
        }

        public long getExpireSec() {
            return expireSec;
        }

        public void setExpireSec(long expireSec) {
            this.expireSec = expireSec;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public int getFragmentPrice() {
            return fragmentPrice;
        }

        public void setFragmentPrice(int fragmentPrice) {
            this.fragmentPrice = fragmentPrice;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getPackageCode() {
            return packageCode;
        }

        public void setPackageCode(String packageCode) {
            this.packageCode = packageCode;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getPackageDesc() {
            return packageDesc;
        }

        public void setPackageDesc(String packageDesc) {
            this.packageDesc = packageDesc;
        }

        public String getPackageUrl() {
            return packageUrl;
        }

        public void setPackageUrl(String packageUrl) {
            this.packageUrl = packageUrl;
        }
    }
}
