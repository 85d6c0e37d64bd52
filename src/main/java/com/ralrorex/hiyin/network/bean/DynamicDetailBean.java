/*
 * A single post as loaded for its detail page: author profile and levels, follow and friend state,
 * text with its raw @ and forward JSON maps, the forwarded root post, media, topic and counters.
 * Its nested types mirror those used by the feed post but are separate classes, so data cannot be
 * cast between them and must be converted. The outer ResourceBean has setters for building or
 * patching media, while RootPostBean and its own ResourceBean are read-only after deserialization.
 * Apart from that, setters cover only the id, the follow state and the two like fields.
 */
package com.ralrorex.hiyin.network.bean;

import java.util.List;

/** A post as fetched for its detail page. */
public class DynamicDetailBean {

    private int id;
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
    private int role;
    /**
     * Named online, unlike onLine in DynamicBean, so the two classes read different JSON keys
     * under default field-name mapping.
     */
    private int online;
    /** -1 when an update event leaves the count unchanged; the same for the counts below. */
    private int isFollow;
    private int isFriend;
    private String content;
    private String createTime;
    /**
     * atMap and forwardMap are read-only here, unlike the writable copies in DynamicBean.
     */
    private String atMap;
    private String forwardMap;
    /**
     * Has no setter or initializer, so it is only ever what the JSON supplied, or null.
     */
    private List<String> forwardIdList;
    private int rootId;
    /**
     * A nested RootPostBean, not DynamicBean's root post type, so it cannot be handed to code that
     * expects that type.
     */
    private RootPostBean rootPost;
    private List<ResourceBean> resourceList;
    private String topicId;
    private String topicName;
    private int praiseNum;
    private int isPraise;
    private int commentNum;
    private int forwardNum;

    public int getId() {
        return id;
    }

    /**
     * The only identity field with a setter; userId and the author fields stay as sent.
     */
    public void setId(int id) {
        this.id = id;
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

    public int getRole() {
        return role;
    }

    public int getOnline() {
        return online;
    }

    public int getIsFollow() {
        return isFollow;
    }

    /**
     * Writable together with the like fields. commentNum and forwardNum have no setters, so on
     * this object only a new fetch changes them.
     */
    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAtMap() {
        return atMap;
    }

    public String getForwardMap() {
        return forwardMap;
    }

    public List<String> getForwardIdList() {
        return forwardIdList;
    }

    public int getRootId() {
        return rootId;
    }

    public RootPostBean getRootPost() {
        return rootPost;
    }

    public List<ResourceBean> getResourceList() {
        return resourceList;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    /**
     * praiseNum and isPraise are set independently. Raising praiseNum from 4 to 5 leaves isPraise
     * as it was, so callers update both.
     */
    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getForwardNum() {
        return forwardNum;
    }

    /**
     * Media of the post itself, writable through setters. RootPostBean.ResourceBean has the same
     * fields but only getters, and is a distinct class.
     */
    public static class ResourceBean {

        private int id;
        /** 3 is an activity card (title, description, link); voice resources end in .amr. */
        private int resourceType;
        private String url;
        private String thumbUrl;
        private String coverUrl;
        private int width;
        private int height;
        private int duration;
        /**
         * Title, description and link have getters but no setters, so a resource built in code
         * keeps them null.
         */
        private String title;
        private String description;
        private String link;

        public void setId(int id) {
            this.id = id;
        }

        public int getResourceType() {
            return resourceType;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * The forwarded post in short form: id, author id and nickname, text and its own media. All of
     * it is read-only after deserialization.
     */
    public static class RootPostBean {

        private int id;
        private int userId;
        private String content;
        private String nickName;
        private List<ResourceBean> resourceList;

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getContent() {
            return content;
        }

        public String getNickName() {
            return nickName;
        }

        public List<ResourceBean> getResourceList() {
            return resourceList;
        }

        /**
         * A separate class from the outer ResourceBean despite the same fields, so lists of one
         * cannot hold the other without copying each field.
         */
        public static class ResourceBean {

            private int id;
            private int resourceType;
            private String url;
            private String thumbUrl;
            private String coverUrl;
            private int width;
            private int height;
            private int duration;
            private String title;
            private String description;
            private String link;

            public int getId() {
                return id;
            }

            public int getResourceType() {
                return resourceType;
            }

            public String getUrl() {
                return url;
            }

            public String getThumbUrl() {
                return thumbUrl;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }

            public int getDuration() {
                return duration;
            }

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getLink() {
                return link;
            }
        }
    }
}
