/*
 * Response of the friend and group lookup: the raw data string of the common envelope is turned
 * into a FriendData holding both lists. getData() accepts data either as plain JSON or as
 * encrypted text, decrypting the latter with the envelope's signature, and caches the result in
 * dataBean. DataBean rows also carry view state, a section letter and a selection flag, that the
 * list fills in.
 */
package com.ralrorex.hiyin.network.bean;

import android.text.TextUtils;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.model.bean.message.GroupList;

import java.util.List;

/** Friend search / address book: friends and groups of the user. */
public class AddressBookBean extends BaseHttpResponse {

    /** The decoded data, set by getData(). */
    public transient FriendData dataBean;

    public FriendData getData() {
        if (!TextUtils.isEmpty(data)) {
            // Text starting with { or [ is already JSON and is parsed as is, e.g.
            // {"friendList":[]}; anything else is decrypted first with signature.
            String json = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            // Each call decodes data again and replaces dataBean, so rows edited through setLetter
            // or setSelect are lost on the next call.
            dataBean = JsonUtil.getBean(json, FriendData.class);
        }
        // When data is empty, the earlier dataBean (null if never set) is returned unchanged.
        return dataBean;
    }

    /**
     * groupList reuses the message module's GroupList type.
     */
    public static class FriendData {

        public List<DataBean> friendList;
        public List<GroupList> groupList;
    }

    /** One friend; a row with only letter set is a section header. */
    public static class DataBean {

        private String userId;
        private String nickName;
        private String remark;
        private String thumbIconUrl;
        private int sex;
        private int age;
        private int vip;
        private int plutocratLevel;
        private int wealthLevel;
        private int charmLevel;
        private PlayStatus playStatus;
        /** First letter of remark or nickname, filled in by the list. */
        private String letter;
        /** Checked in the multi-select list. */
        private boolean select;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getRemark() {
            return remark;
        }

        public String getThumbIconUrl() {
            return thumbIconUrl;
        }

        public int getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public int getVip() {
            return vip;
        }

        public int getPlutocratLevel() {
            return plutocratLevel;
        }

        public int getWealthLevel() {
            return wealthLevel;
        }

        public int getCharmLevel() {
            return charmLevel;
        }

        public PlayStatus getPlayStatus() {
            return playStatus;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
