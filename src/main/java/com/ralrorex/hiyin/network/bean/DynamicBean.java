/*
 * One feed post as the client holds it: author profile and levels, follow and friend state, text
 * with @ and forward maps, an optional forwarded root post, media, topic, counters and a few
 * inline comments. The same class also stands for non-post rows in a feed list: a topic header row
 * carries topicDetailBean, and the nearbyItem and topicItem flags mark placeholder rows. Setters
 * cover the author display data, follow state, the text and its maps, the like state and the
 * counters; all other fields are read-only after deserialization. Because it implements
 * Serializable, every object it holds must also be Serializable for Java serialization to succeed.
 */
package com.ralrorex.hiyin.network.bean;

import java.io.Serializable;
import java.util.List;

/** A post in the feed ("dynamic"). */
public class DynamicBean implements Serializable {

    private int id;
    private int userId;
    private String nickName;
    private String remark;
    private String thumbIconUrl;
    private String iconFrame;
    private int sex;
    private int age;
    private int vip;
    private int plutocratLevel;
    private int wealthLevel;
    private int charmLevel;
    private int isAuthentication;
    /** Same codes as StrangerBean.role; 3 hides the follow and chat buttons. */
    private int role;
    private int onLine;
    /**
     * Has a setter, so a follow or unfollow can be shown on this object; isFriend has none and
     * stays as sent.
     */
    private int isFollow;
    private int isFriend;
    private String content;
    private String createTime;
    /** JSON of nickname to user id for the @ mentions in content. */
    private String atMap;
    /** JSON of nickname to user id for the forward chain. */
    private String forwardMap;
    /** Ids of the posts in this post's forward chain. */
    private List<String> forwardIdList;
    /** Id of the forwarded post; rootPost is null when it was deleted. */
    private int rootId;
    private DynamicRootPostBean rootPost;
    private List<DynamicResource> resourceList;
    private String topicId;
    private String topicName;
    private int praiseNum;
    private int isPraise;
    private int commentNum;
    private int forwardNum;
    /**
     * Only the comments sent with the post. commentNum is stored separately and is not derived
     * from this list's size.
     */
    private List<CommentBean> commentList;
    /** Set on the header row of a topic's feed. */
    private TopicDetailBean topicDetailBean;
    /** Placeholder row for the people-nearby strip; false for posts. */
    private boolean nearbyItem;
    /** Placeholder row for the topic list; false for posts. */
    private boolean topicItem;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * The author fields id, nickname, avatar and sex can be overwritten, letting the client fill
     * or patch a post's author data locally.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRemark() {
        return remark;
    }

    public String getThumbIconUrl() {
        return thumbIconUrl;
    }

    public void setThumbIconUrl(String thumbIconUrl) {
        this.thumbIconUrl = thumbIconUrl;
    }

    public void setIconFrame(String iconFrame) {
        this.iconFrame = iconFrame;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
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

    public int getIsAuthentication() {
        return isAuthentication;
    }

    public int getRole() {
        return role;
    }

    public int getOnLine() {
        return onLine;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAtMap() {
        return atMap;
    }

    /**
     * atMap and forwardMap are raw JSON strings. Their setters replace them whole and nothing here
     * checks them against content.
     */
    public void setAtMap(String atMap) {
        this.atMap = atMap;
    }

    public String getForwardMap() {
        return forwardMap;
    }

    public void setForwardMap(String forwardMap) {
        this.forwardMap = forwardMap;
    }

    public List<String> getForwardIdList() {
        return forwardIdList;
    }

    public int getRootId() {
        return rootId;
    }

    public DynamicRootPostBean getRootPost() {
        return rootPost;
    }

    public List<DynamicResource> getResourceList() {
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
     * praiseNum and isPraise have separate setters, so a like must set both. For example,
     * praiseNum 12 becomes 13 while isPraise is set separately.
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

    /**
     * Counter setters only overwrite. Nothing here keeps commentNum in step with commentList or
     * forwardNum with forwardIdList.
     */
    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getForwardNum() {
        return forwardNum;
    }

    public void setForwardNum(int forwardNum) {
        this.forwardNum = forwardNum;
    }

    public List<CommentBean> getCommentList() {
        return commentList;
    }

    public TopicDetailBean getTopicDetailBean() {
        return topicDetailBean;
    }

    /**
     * Stays null for ordinary posts unless a caller sets it.
     */
    public void setTopicDetailBean(TopicDetailBean topicDetailBean) {
        this.topicDetailBean = topicDetailBean;
    }

    /**
     * Read-only here. With no setter, these flags come only from deserialized JSON and are false
     * for a post built in code.
     */
    public boolean isNearbyItem() {
        return nearbyItem;
    }

    public boolean isTopicItem() {
        return topicItem;
    }
}
