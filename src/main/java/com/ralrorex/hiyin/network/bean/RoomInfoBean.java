/*
 * Holds one room's full state as the client reads it: identity and artwork, music playback, the
 * viewer's role and seat, the seat list, charm ranking, owner details, lock and password,
 * live-show timing, heart totals, queue and PK switches, and the current game. It performs no
 * logic. Each getter returns the stored field and each setter overwrites it, so flags stay raw
 * ints exactly as supplied and times stay Strings. Lists and nested objects are kept by reference.
 * Any meaning given to a code, any range check and any time parsing belong to the code that reads
 * the bean.
 */
package com.ralrorex.hiyin.network.bean;

import com.ralrorex.hiyin.model.bean.game.GameRoom;
import com.ralrorex.hiyin.model.bean.room.MicStatus;

import java.util.List;

/**
 * With no constructor declared, the implicit no-argument one leaves every int at 0, the boolean
 * false and every object field null until the bean is populated.
 */
public class RoomInfoBean {
    /**
     * 房间id
     */
    private int roomId;

    /**
     * 房间名称
     */
    private String name;

    /**
     * 房间封面图
     */
    private String coverUrl;

    /**
     * 房间背景图
     */
    private String backgroundUrl;

    /**
     * 背景音乐
     */
    private String musicUrl;

    /**
     * 主题
     */
    private String themeName;
    /**
     * 房间公告
     */
    private String notice;
    /**
     * 是否关注房主 0:否 1:是
     */
    private int isFollow;
    /**
     * 房间人数
     */
    private int onNum;
    /**
     * 是否在座 0:否 1:是
     */
    private int isOnSeat;

    /**
     * 登录者权限（1:游客身份;2.观众;3.听众;4:成员;5:管理;6:房主）
     */
    private int role;

    /**
     * 是否封屏（0:未封屏;1.已封屏）
     */
    private int isBanScreen;

    /**
     * 上一次播放音乐时间
     */
    private String startTime;

    /**
     * 麦位
     */
    private List<MicStatus> seatList;
    /**
     * 正在播放的音乐名称
     */
    private String musicName;
    /**
     * 音频提供者icon
     */
    private String playMusicUserIcon;

    /**
     * 房间公告内容
     */
    private String noticeContent;

    private String roomTypeUrl;
    /**
     * 魅力值用户信息
     */
    private List<RoomContributeBean.DataBean> charmRanking;
    /**
     * 是否参与魅力值计算 0:不计算 1:计算
     */
    private int isCharm;
    /**
     * 房间排名
     */
    private int roomNum;
    /**
     * 围观值
     */
    private int heat;

    /**
     * 房间类型(1:普通房;2:语音房;3:祈祷房;4:电台房;5:VIP房;6:贵族房)
     */
    private int roomType;
    /**
     * 隐身(管理员)
     */
    private boolean isHide;
    /**
     * 房主信息
     */
    private RoomMaster roomMaster;
    /**
     * 房间密码
     */
    private String password;
    /**
     * 是否是锁房(0:不是 1:是锁房)
     */
    private int isLock;
    /**
     * 语音房倒计时
     */
    private String endTime;
    /**
     * 直播主题
     */
    private String liveTopic;
    /**
     * 直播倒计时
     */
    private String liveTime;

    /**
     * liveTimeStart and liveTimeEnd sit beside liveTime as unparsed Strings; nothing here checks
     * that the start comes before the end, or turns either into a clock value.
     */
    private String liveTimeStart;

    private String liveTimeEnd;
    /**
     * 累计心跳贡献值
     */
    private long beatingHeart;
    /**
     * 累计接收心跳
     */
    private long beatingTotal;
    /**
     * 是否存在麦上pk
     */
    private int isMicBattle;
    /**
     * 美甲屏幕状态 0未开启 1 已开启
     */
    private int drawScreenStatus;

    /**
     * 金钻房ID	，为0代表没有金钻房	number
     */
    private int goldenRoomId;
    /**
     * 快速欢迎用户欢迎语	string
     */
    private String quickWelcome;

    /**
     * 去推荐标记	number
     * 本 条为0 则去快速欢迎用户 为1则关闭快速欢迎唤醒功能
     */
    private int recommendStatus;
    /**
     * 麦位是否有队列数据 return 1 表示 显示去排队  0则表显示 取消排队
     */
    private int joinMicQueue;
    /**
     * 是否让他打开排队1 或关闭0
     */
    private int queueMic;

    /**
     * 房主是否开启房间pk 或关闭0
     */
    private int beginRoomPk;

    /**
     * 房间 pk中 0为未开启  1 为已经开启
     */
    private int isRoomPk;

    /**
     * The getter and setter pairs below mirror the fields one for one with no side effects, so
     * setting one value never updates a related field; for example, setting isLock to 0 leaves
     * password as it was.
     */
    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    /**
     * Returns the flag as stored; there is no range check, so a value other than the documented 0
     * or 1 comes back unchanged.
     */
    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    /**
     * onNum is an int snapshot; nothing here changes it when seatList or any other member changes.
     */
    public int getOnNum() {
        return onNum;
    }

    public void setOnNum(int onNum) {
        this.onNum = onNum;
    }

    public int getIsOnSeat() {
        return isOnSeat;
    }

    public void setIsOnSeat(int isOnSeat) {
        this.isOnSeat = isOnSeat;
    }

    /**
     * The raw code is returned. Because the codes 1 to 6 are listed in order from guest to owner,
     * a threshold test works on them; for example, 5 and 6 both pass role >= 5. Nothing here
     * enforces the range.
     */
    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getIsBanScreen() {
        return isBanScreen;
    }

    public void setIsBanScreen(int isBanScreen) {
        this.isBanScreen = isBanScreen;
    }

    /**
     * startTime stays a String exactly as supplied; nothing here parses it or relates it to
     * musicUrl or musicName.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns the list instance held in the field, not a copy, so edits made through it change
     * this bean; it is null when nothing was set.
     */
    public List<MicStatus> getSeatList() {
        return seatList;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show through
     * getSeatList.
     */
    public void setSeatList(List<MicStatus> seatList) {
        this.seatList = seatList;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getPlayMusicUserIcon() {
        return playMusicUserIcon;
    }

    public void setPlayMusicUserIcon(String playMusicUserIcon) {
        this.playMusicUserIcon = playMusicUserIcon;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getRoomTypeUrl() {
        return roomTypeUrl;
    }

    public void setRoomTypeUrl(String roomTypeUrl) {
        this.roomTypeUrl = roomTypeUrl;
    }

    /**
     * Same reference handling as seatList: the stored list itself is returned, and it can be null.
     */
    public List<RoomContributeBean.DataBean> getCharmRanking() {
        return charmRanking;
    }

    public void setCharmRanking(List<RoomContributeBean.DataBean> charmRanking) {
        this.charmRanking = charmRanking;
    }

    public int getIsCharm() {
        return isCharm;
    }

    public void setIsCharm(int isCharm) {
        this.isCharm = isCharm;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    /**
     * heat and roomNum are plain ints from the source; neither is recomputed from onNum or
     * charmRanking.
     */
    public int getHeat() {
        return heat;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    /**
     * These codes run 1 to 6 as listed on the field, while RoomUserListBean's TYPEALL and TYPEVIP
     * use 0 and 1, so values from the two are not interchangeable.
     */
    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    /**
     * The field is named isHide while the accessors follow the JavaBeans boolean pattern
     * (isHide/setHide). A bean-property tool therefore sees a property called hide, whereas a
     * field-based JSON mapper such as Gson uses the key isHide.
     */
    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    public RoomMaster getRoomMaster() {
        return roomMaster;
    }

    public void setRoomMaster(RoomMaster roomMaster) {
        this.roomMaster = roomMaster;
    }

    /**
     * The password is a plain String with no handling here; isLock is a separate int, and the two
     * are never cross-checked.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLiveTopic() {
        return liveTopic;
    }

    public void setLiveTopic(String liveTopic) {
        this.liveTopic = liveTopic;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public String getLiveTimeStart() {
        return liveTimeStart;
    }

    public void setLiveTimeStart(String liveTimeStart) {
        this.liveTimeStart = liveTimeStart;
    }

    public String getLiveTimeEnd() {
        return liveTimeEnd;
    }

    public void setLiveTimeEnd(String liveTimeEnd) {
        this.liveTimeEnd = liveTimeEnd;
    }

    /**
     * The heart totals are long, unlike the int counters above, so values past 2147483647 still
     * fit; 3000000000 is valid here but would overflow onNum or heat.
     */
    public long getBeatingHeart() {
        return beatingHeart;
    }

    public void setBeatingHeart(long beatingHeart) {
        this.beatingHeart = beatingHeart;
    }

    public long getBeatingTotal() {
        return beatingTotal;
    }

    public void setBeatingTotal(long beatingTotal) {
        this.beatingTotal = beatingTotal;
    }

    public int getIsMicBattle() {
        return isMicBattle;
    }

    public void setIsMicBattle(int isMicBattle) {
        this.isMicBattle = isMicBattle;
    }

    public int getDrawScreenStatus() {
        return drawScreenStatus;
    }

    public void setDrawScreenStatus(int drawScreenStatus) {
        this.drawScreenStatus = drawScreenStatus;
    }

    /**
     * 0 is the marker for no golden room, so callers test for 0 rather than null; a real room id
     * of 0 could not be told apart from absence.
     */
    public int getGoldenRoomId() {
        return goldenRoomId;
    }

    public void setGoldenRoomId(int goldenRoomId) {
        this.goldenRoomId = goldenRoomId;
    }

    public String getQuickWelcome() {
        return quickWelcome;
    }

    public void setQuickWelcome(String quickWelcome) {
        this.quickWelcome = quickWelcome;
    }

    /**
     * Independent of quickWelcome: the welcome text may be present while this flag is 1, and
     * nothing here blanks one when the other changes.
     */
    public int getRecommendStatus() {
        return recommendStatus;
    }

    public void setRecommendStatus(int recommendStatus) {
        this.recommendStatus = recommendStatus;
    }

    /**
     * beginRoomPk and isRoomPk are separate flags; setting one never changes the other.
     */
    public int getBeginRoomPk() {
        return beginRoomPk;
    }

    public void setBeginRoomPk(int beginRoomPk) {
        this.beginRoomPk = beginRoomPk;
    }

    public int getIsRoomPk() {
        return isRoomPk;
    }

    public void setIsRoomPk(int isRoomPk) {
        this.isRoomPk = isRoomPk;
    }

    /**
     * joinMicQueue and queueMic are likewise independent ints, with no link to seatList.
     */
    public int getJoinMicQueue() {
        return joinMicQueue;
    }

    public void setJoinMicQueue(int joinMicQueue) {
        this.joinMicQueue = joinMicQueue;
    }

    public int getQueueMic() {
        return queueMic;
    }

    public void setQueueMic(int queueMic) {
        this.queueMic = queueMic;
    }

    /**
     * 房间当前游戏
     */
    private GameRoom roomGameInfo;

    /**
     * Returns whatever game info was stored, or null when the source carried none.
     */
    public GameRoom getRoomGameInfo() {
        return roomGameInfo;
    }
}
