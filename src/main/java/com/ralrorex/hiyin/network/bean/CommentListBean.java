/*
 * Response for one page of comments on a post, decoded into a DataBean that holds the total page
 * count and that page's comments. Each ListBean carries the commenter's profile and levels, the
 * comment text, its like state and counts, and the text and names of the comment it answers. Only
 * ListBean implements Serializable, so a single comment can go through Java serialization while
 * the response and page wrapper cannot.
 */
package com.ralrorex.hiyin.network.bean;

import android.text.TextUtils;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.io.Serializable;
import java.util.List;

public class CommentListBean extends BaseHttpResponse {

    /**
     * Cache of the decoded page. Every call with a non-empty payload replaces it, so items from an
     * earlier call are separate objects from those of a later one.
     */
    private transient DataBean dataBean;

    /** Decodes data (plain JSON, or encrypted with signature); null while data is empty. */
    public DataBean getData() {
        if (!TextUtils.isEmpty(data)) {
            // Only the first character picks the path: a payload starting with [ or { is parsed as
            // is, and anything else, including leading whitespace, goes through
            // AESEncoder.decrypt.
            String json = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(json, DataBean.class);
        }
        return dataBean;
    }

    public static class DataBean {

        /**
         * Total number of pages as sent; nothing here checks it against the size of list.
         */
        private int pages;
        private List<ListBean> list;

        public int getPages() {
            return pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Every field is a primitive or a String, so Java serialization of a comment needs no
         * other Serializable classes.
         */
        public static class ListBean implements Serializable {

            private int id;
            private int postId;
            private int userId;
            private String nickName;
            private String remark;
            private String thumbIconUrl;
            private int sex;
            private int age;
            private int vip;
            private int plutocratLevel;
            private int wealthLevel;
            private int charmLevel;
            private String content;
            private String createTime;
            /**
             * Writable together with praiseNum, so a like can be shown on this object without a
             * refetch. The two setters are independent, so callers must update both.
             */
            private int isPraise;
            private int praiseNum;
            /**
             * Unlike the like count, it has no setter, so on this object it changes only through a
             * new fetch.
             */
            private int replyNum;
            /**
             * Text of the comment being answered; replyNickName and replyRemark beside it are also
             * only read, never set here.
             */
            private String replyContent;
            private String replyNickName;
            private String replyRemark;

            public int getId() {
                return id;
            }

            public int getPostId() {
                return postId;
            }

            public int getUserId() {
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

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getIsPraise() {
                return isPraise;
            }

            /**
             * Sets only the flag; praiseNum keeps its value until setPraiseNum is called.
             */
            public void setIsPraise(int isPraise) {
                this.isPraise = isPraise;
            }

            public int getPraiseNum() {
                return praiseNum;
            }

            public void setPraiseNum(int praiseNum) {
                this.praiseNum = praiseNum;
            }

            public int getReplyNum() {
                return replyNum;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public String getReplyNickName() {
                return replyNickName;
            }

            public String getReplyRemark() {
                return replyRemark;
            }
        }
    }
}
