/*
 * Keeps one process-wide room session: the seat list, the local user's seat index, mute flags,
 * chat history, and two voice connections on an engine owned by a lazily started WorkerThread.
 * Seat requests reach the server only through MicStatusListener.sendMicToServer. Seat changes come
 * back as socket events or an HTTP refetch that replace micStatusList, and then checkUserInMic
 * recomputes currentIndex and the local audio state. setOnRoomListener turns each socket callback
 * into a Message on a main-looper handler. That handler either forwards the message to the
 * registered RoomMessageCallBack or, when the room is not in view, stores chat-like entries in a
 * history trimmed to 200. init must run before the engine methods, and quitRoom or quitAudio
 * return the fields to their empty-room values.
 */
package com.ralrorex.hiyin.module.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ralrorex.hiyin.base.BaseApplication;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.room.AuctionEndBean;
import com.ralrorex.hiyin.model.bean.room.MicStatus;
import com.ralrorex.hiyin.model.bean.room.RoomPkChangeInfo;
import com.ralrorex.hiyin.model.bean.room.RoomPkCrossIngInfo;
import com.ralrorex.hiyin.model.bean.room.SerMicIndexInfo;
import com.ralrorex.hiyin.model.bean.room.VipGlobal;
import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponseRoomSeat;
import com.ralrorex.hiyin.module.room.adapter.RoomChatAdapter;
import com.ralrorex.hiyin.network.bean.RoomInfoBean;
import com.ralrorex.hiyin.network.bean.RoomWheelNumBean;
import com.ralrorex.hiyin.network.socket.SocketInteractionBean;
import com.ralrorex.hiyin.network.socket.SocketPersionPkInfo;
import com.ralrorex.hiyin.network.socket.SocketPkInfo;
import com.ralrorex.hiyin.network.socket.SocketRoomBottle;
import com.ralrorex.hiyin.network.socket.SocketRoomChatBean;
import com.ralrorex.hiyin.network.socket.SocketRoomEnjoyBean;
import com.ralrorex.hiyin.network.socket.SocketRoomEnterBean;
import com.ralrorex.hiyin.network.socket.SocketRoomLeavel;
import com.ralrorex.hiyin.network.socket.SocketRoomRedPackageBean;
import com.ralrorex.hiyin.network.socket.SocketRoomUpMic;
import com.ralrorex.hiyin.socketmanager.WebSocketRoomAndChatClient;
import com.ralrorex.hiyin.socketmanager.WsManagerRoomAndChat;
import com.ralrorex.hiyin.module.room.gameutil.ISudAudioEventListener;
import com.ralrorex.hiyin.tool.api.MicStatusListener;
import com.ralrorex.hiyin.tool.room.AGEventHandler;
import com.ralrorex.hiyin.tool.room.ChatRoomManager;
import com.ralrorex.hiyin.tool.room.MusicManager;
import com.ralrorex.hiyin.tool.room.MyEngineEventHandler;
import com.ralrorex.hiyin.tool.room.WorkerThread;
import com.ralrorex.hiyin.view.popup.RoomMusicPopup;
import com.ralrorex.hiyin.view.popup.RoomVoicePopup;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.module.tools.im.chat_room.bean.PresentAnimationInfo;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcConnection;
import io.agora.rtc2.RtcEngine;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton whose mutable state is shared by every caller; only getInstance and the worker-thread
 * methods are synchronized, while socket-driven updates are funnelled through mHandler onto the
 * main thread.
 */
public class NewRoomManager {
    /**
     * Read by mHandler together with the application's foreground flag to choose between live
     * delivery to the callback and storing into history; quitAudio clears it at once, onDestroy
     * only after 500 ms.
     */
    private boolean isInRoom = false;

    public boolean isInRoom() {
        return isInRoom;
    }

    public void setInRoom(boolean inRoom) {
        isInRoom = inRoom;
    }

    /**
     * volatile so that the double-checked locking in getInstance cannot publish a partly
     * constructed instance to another thread.
     */
    private static volatile NewRoomManager sRoomManager;

    /**
     * Guards init so the worker thread and seats are set up once; onDestroy clears it only inside
     * its delayed runnable, so init calls in the following 500 ms just log.
     */
    private boolean isInit = false;
    /**
     * Checked by jumpToRoom: moving to a different room while this is true quits the current room
     * before the activity starts.
     */
    private boolean isLive = false;//是否直播中
    public boolean isShowFloat = false;

    //跳转房间
    private boolean needJumpRoom=false;

    //房间信息
    private String roomId = "";
    private RoomInfoBean mRoomInfo;
    /**
     * isMicMute is the user's own mute choice, applied through recording volume; isSpeakerMute
     * covers remote audio on both connections and the local playout of mixed music.
     */
    private boolean isMicMute = false, isSpeakerMute = false;
    /**
     * Set from the seat's isBanMic == 1 in setMicMute and checkUserInMic; while true the local
     * stream is unpublished instead of only turned down, and isFirst seating no longer forces
     * isMicMute.
     */
    private boolean superMute = false;//true表示被禁麦
    /**
     * initMicStatus fills it with 9 seats whose seatId runs "0" to "8"; isMicMuted,
     * checkUserInMic, isHost, isGuard and the auction path index it by list position, so they
     * assume position i holds seat i.
     */
    public List<MicStatus> micStatusList = new ArrayList<>(9);
    /**
     * Filled by mHandler while the room is not in view and trimmed there to 200 entries;
     * addChatHistory appends without trimming.
     */
    private List<SocketRoomChatBean> chatHistoryList = new ArrayList<>();
    private List<SocketRoomChatBean> chatHistoryGameList = new ArrayList<>();
    public long gameId;//房间当前游戏id
    private ISudAudioEventListener mSudAudioEventListener;
    private boolean isAsrOpen = false;
    //查询自己在哪个麦位
    private int currentIndex = -1;
    public int roomType = 0;

    //语音连麦
    public boolean isIncall = false;

    //全服礼物特效开关 –默认开
    public boolean isShowGiftEffect = true;
    //房间内用户进入欢迎

    public boolean isShowEnterHello=false;
    /**
     * Both red packet lists are cleared by onDestroy, while quitRoom clears only
     * mRedPackageBeanList.
     */
    public List<SocketRoomRedPackageBean> mRedPackageBeanFullList = new ArrayList<>();
    public List<SocketRoomRedPackageBean> mRedPackageBeanList = new ArrayList<>();

    /**
     * The unlocked null test keeps later calls cheap, and the second test inside the lock stops
     * two threads that both saw null from creating two instances.
     */
    public static NewRoomManager getInstance() {
        if (sRoomManager == null) {
            synchronized (NewRoomManager.class) {
                if (sRoomManager == null) {
                    sRoomManager = new NewRoomManager();
                }
            }
        }
        return sRoomManager;
    }

    private NewRoomManager() {
    }

    /**
     * Stores the application context, so an Activity passed in is not retained. A second call only
     * logs; a call after onDestroy works again only once its 500 ms reset has cleared isInit.
     */
    public void init(Context context) {
        if (!isInit) {
            mContext = context.getApplicationContext();
            initWorkerThread();
            initMicStatus();
            isInit = true;
            Logger.d("房间管理者初始化完成");
        } else {
            Logger.d("房间管理者已初始化");
        }
    }

    /**
     * Clearing first means repeated calls always leave exactly 9 empty seats instead of growing
     * the list.
     */
    public void initMicStatus() {
        micStatusList.clear();
        for (int i = 0; i < 9; i++) {
            MicStatus status = new MicStatus();
            status.seatId = String.valueOf(i);
            micStatusList.add(status);
        }
    }

    private void resetMicStatus() {
        Logger.d("清除麦序");
        micStatusList.clear();
        initMicStatus();
    }

    /**
     * Order matters: leaveMic needs currentIndex and roomId, and leaveChannel needs roomId, so
     * both run before the delayed runnable clears those fields. new Handler() binds to the calling
     * thread's Looper, so the caller's thread must have one. Unlike quitAudio, micStatusList is
     * left empty rather than refilled until init runs again.
     */
    public void onDestroy() {
        if (isInit) {
            SharedPreferenceUtil.saveBoolean("isShowGuide", false);
            stopFloatService();
            MusicManager.getInstance().stopAudioMixing();
            cleanChatHistory();
            if (RoomMusicPopup.mIsPlaying) {
                RoomMusicPopup.mHandler.removeCallbacks(RoomMusicPopup.mRunnable);
            }
            if (isOnMic()) {
                leaveMic(currentIndex);
            }
            leaveChannel(roomId);
            mRedPackageBeanFullList.clear();
            mRedPackageBeanList.clear();
            // For 500 ms after the call isInit, isInRoom and roomId keep their old values, so a
            // second onDestroy in that window runs the whole teardown again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isInit = false;
                    isLive = false;
                    needJumpRoom=false;
                    isInRoom = false;
                    micStatusList.clear();
                    roomId = "";
                    currentIndex = -1;
                    isIncall = false;
                }
            }, 500);
        }
    }

    /**
     * Token given to the last joinChannel; quitAudio does not clear it.
     */
    String argoToken;

    /**
     * worker() starts the engine thread on first use, so this can run before init has created the
     * thread.
     */
    public void joinChannel(String argoToken, String channelId, int accountId) {
        this.argoToken = argoToken;
        Log.v("RoomLog","joinChannel==>"+channelId+","+accountId);
        worker().joinChannel(argoToken, channelId, accountId);
    }

    /**
     * 加入第二个媒体服务器
     */
    public void joinSecondChannel(String token, String channelId, final int accountId) {
        // The second connection reuses the single rtcConnection2 object, so only one extra channel
        // is tracked; joining again overwrites its channelId and localUid.
        final ChannelMediaOptions options = new ChannelMediaOptions();
        options.autoSubscribeAudio = true;
        rtcConnection2.channelId = channelId;
        rtcConnection2.localUid = accountId;
        worker().mRtcEngine.joinChannelEx(token, rtcConnection2, options, iRtcEngineEventHandler2);
        // Volume reports for the second channel arrive every 600 ms with smoothing 3, and
        // iRtcEngineEventHandler2 passes them on.
        worker().mRtcEngine.enableAudioVolumeIndicationEx(600, 3, true, rtcConnection2);
        // Reapplies the stored speaker state, so the new connection starts muted if the user had
        // already muted the speaker.
        speakerMute(isSpeakerMute());
    }

    /**
     * A null or empty channelId marks that no second channel is joined; leaveChannelEx depends on
     * this.
     */
    private RtcConnection rtcConnection2 = new RtcConnection();

    /**
     * After leaving, the channelId is cleared, so later calls do nothing until joinSecondChannel
     * runs again.
     */
    public void leaveChannelEx() {
        if (rtcConnection2 != null && !TextUtils.isEmpty(rtcConnection2.channelId)) {
            worker().mRtcEngine.leaveChannelEx(rtcConnection2);
            rtcConnection2.channelId = null;
            rtcConnection2.localUid = 0;
        }
    }

    /**
     * 离开频道
     */
    public void leaveChannel(String channelId) {
        // worker() returns null only when BaseApplication has no instance; in that case neither
        // channel is left.
        if (worker() != null) {
            worker().leaveChannel(channelId);
            leaveChannelEx();
        }
    }

    /**
     * Every branch keeps the local stream published and only switches the recording volume between
     * 0 and RoomVoicePopup.recordingSignalVolume. Calling this therefore also undoes an earlier
     * micMute(), which unpublishes the stream. The engine return codes are logged.
     */
    public void micMute(boolean isMicMute) {
        rtcEngine().muteLocalAudioStream(false);
        this.isMicMute = isMicMute;
        if (this.isMicMute) {
            rtcEngine().muteLocalAudioStream(false);
            Logger.e("micMute==>" + rtcEngine().adjustRecordingSignalVolume(0) + "adjustRecordingSignalVolume(0)");
        } else {
            rtcEngine().muteLocalAudioStream(false);
            Logger.e("micMute==>" + rtcEngine().adjustRecordingSignalVolume(RoomVoicePopup.recordingSignalVolume) + "adjustRecordingSignalVolume(" + RoomVoicePopup.recordingSignalVolume + ")");
        }
    }

    /**
     * Stops publishing local audio entirely; used for banned seats and when the user has no seat.
     * A non-zero return is logged as a failed stop.
     */
    public void micMute() {
        int muted = rtcEngine().muteLocalAudioStream(true);
        Logger.d("micMute==>" + (muted != 0 ? "关闭推流失败" : muted));
    }

    public boolean isSuperMute() {
        return superMute;
    }

    public void setSuperMute(boolean superMute) {
        this.superMute = superMute;
    }

    public boolean isMicMute() {
        return isMicMute;
    }

    public boolean isSpeakerMute() {
        return isSpeakerMute;
    }

    /**
     * Affects both connections. Muting drops music mix playout to 0; unmuting restores
     * audioMixingPlayoutVolume and the playback volume from RoomVoicePopup. The playback signal
     * volume is left as it was on mute.
     */
    public void speakerMute(boolean isSpeakerMute) {
        this.isSpeakerMute = isSpeakerMute;
        worker().mRtcEngine.muteAllRemoteAudioStreams(isSpeakerMute);
        worker().mRtcEngine.muteAllRemoteAudioStreamsEx(isSpeakerMute, rtcConnection2);
        if (isSpeakerMute) {
            rtcEngine().adjustAudioMixingPlayoutVolume(0);
        } else {
            rtcEngine().adjustAudioMixingPlayoutVolume(audioMixingPlayoutVolume);
            rtcEngine().adjustPlaybackSignalVolume(RoomVoicePopup.playoutVolumnMic);
        }
    }

    /** Mutes remote audio on the room (first) connection only. */
    public void speakerMuteFirst(boolean isMute) {
        // isSpeakerMute is not updated, so a later speakerMute(isSpeakerMute()) overrides this on
        // both connections.
        worker().mRtcEngine.muteAllRemoteAudioStreams(isMute);
    }

    /** Mutes remote audio on the game (second) connection only. */
    public void speakerMuteSecond(boolean isMute) {
        // Leaves isSpeakerMute unchanged as well, so speakerMute later overrides it.
        worker().mRtcEngine.muteAllRemoteAudioStreamsEx(isMute, rtcConnection2);
    }

    public void setEventListener(ISudAudioEventListener listener) {
        mSudAudioEventListener = listener;
    }

    /** The game asks for speech recognition on or off. */
    public void onASRChanged(Boolean isOpen) {
        // A null value counts as closed.
        isAsrOpen = isOpen != null && isOpen;
    }

    /**
     * The dismiss runs on the UI thread of the current activity; any exception, such as having no
     * current activity, is caught and dropped.
     */
    public void stopFloatService() {
        try {
            BaseApplication.getInstance().currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseApplication.getInstance().dismissFloatView(BaseApplication.getInstance().currentActivity);
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }

    }

    public int getCurrentIndex() {
        return currentIndex;
    }
    /**
     * -1 when not on a bidder seat; checkUserInMicBidder sets it, while leaveMic and quitAudio
     * clear it.
     */
    public int getCurrentIndexBidder() {
        return currentIndexBidder;
    } 
    /**
     * 查询用户是否在麦位上
     */
    public MicStatus checkUserInMic(String account) {
        // Returns the first seat whose userId equals account; seats with an empty userId never
        // match, so an empty account gives null.
        if (micStatusList == null || micStatusList.isEmpty()) {
            return null;
        }
        for (MicStatus mic : micStatusList) {//查找麦位用户信息
            if (mic != null) {
                if (null != mic && !TextUtils.isEmpty(mic.userId) && mic.userId.equals(account)) {
                    return mic;
                }
            }
        }
        return null;
    }
    /**
     * The broadcaster role is set before the lookup, so it changes even when no seat matches. The
     * seat is found by its seatId string, not its position. A banned seat (isBanMic == 1)
     * unpublishes audio and reports (true, false); otherwise the user's isMicMute is applied and
     * reported with true. The speaker state is reapplied last.
     */
    public void setMicMute(int currentIndex) {
        rtcEngine().setClientRole(1);//主播角色
        MicStatus seat = null;
        for (int i = 0; i < micStatusList.size(); i++) {
            if (micStatusList.get(i).seatId.equals("" + currentIndex)) {
                seat = micStatusList.get(i);
                break;
            }
        }

        if (null == seat) {
            return;
        }

        superMute = 1 == seat.isBanMic;
        if (superMute) {
            micMute();
            if (mMicStatusListener != null)
                mMicStatusListener.updateLocalMicStatus(true, false);
        } else {
            micMute(isMicMute);
            if (mMicStatusListener != null)
                mMicStatusListener.updateLocalMicStatus(isMicMute, true);
        }
        speakerMute(isSpeakerMute);
    }

    /**
     * Same steps as setMicMute, but the ban state is read from the passed seat list instead of
     * micStatusList.
     */
    public void setMicMuteBidder(int currentIndex,List<MicStatus> seatList) {
        rtcEngine().setClientRole(1);//主播角色
        MicStatus seat = null;
        for (int i = 0; i < seatList.size(); i++) {
            if (seatList.get(i).seatId.equals("" + currentIndex)) {
                seat = seatList.get(i);
                break;
            }
        }

        if (null == seat) {
            return;
        }

        superMute = 1 == seat.isBanMic;
        if (superMute) {
            micMute();
            if (mMicStatusListener != null)
                mMicStatusListener.updateLocalMicStatus(true, false);
        } else {
            micMute(isMicMute);
            if (mMicStatusListener != null)
                mMicStatusListener.updateLocalMicStatus(isMicMute, true);
        }
        speakerMute(isSpeakerMute);
    }

    /**
     * 上麦
     */
    public void takeMic(int index) {
        // Reads the user id from preferences; a missing or non-numeric id throws, is printed, and
        // no request is sent.
        try {
            takeMic(index, Integer.parseInt(SharedPreferenceUtil.getString("user_id")));
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }

    /**
     * 上麦
     */
    public void takeMic(int index, int account) {
        // Builds a join request with isJoin 1. With index -1 the seatId keeps SerMicIndexInfo's
        // default. An empty or non-numeric roomId throws here, so nothing is sent. currentIndex is
        // not set now; it follows later from the returned seat list via checkUserInMic.
        try {
            SerMicIndexInfo serMicIndexInfo = new SerMicIndexInfo();
            serMicIndexInfo.isJoin = 1;
            serMicIndexInfo.roomId = Integer.parseInt(roomId);
            if (index != -1)
                serMicIndexInfo.seatId = index;
            serMicIndexInfo.userId = account;
            getInstance().print("takeMic--->" + JsonUtil.getJson(serMicIndexInfo));
            updateMicIndexQueue(serMicIndexInfo);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * The listener is the only route to the server, so without one the request is dropped
     * silently.
     */
    private void updateMicIndexQueue(SerMicIndexInfo serMicIndexInfo) {
        if (mMicStatusListener != null)
            mMicStatusListener.sendMicToServer(serMicIndexInfo);
    }

    /**
     * 下麦
     */
    public void leaveMic(int currentIndex) {
        // A negative index means not seated, and nothing is sent. Both local indices are cleared
        // before the request is built, so local state reads off-mic even if building or sending
        // fails.
        if (currentIndex > -1) {
            try {
                Logger.d("====>下麦操作");
                this.currentIndex = -1;
                this.currentIndexBidder = -1;
                SerMicIndexInfo serMicIndexInfo = new SerMicIndexInfo();
                serMicIndexInfo.isJoin = 0;
                serMicIndexInfo.roomId = Integer.parseInt(roomId);
                serMicIndexInfo.seatId = currentIndex;
                serMicIndexInfo.userId = Integer.parseInt(SharedPreferenceUtil.getString("user_id"));
                getInstance().print("下麦操作--->" + JsonUtil.getJson(serMicIndexInfo));

                updateMicIndexQueue(serMicIndexInfo);
            } catch (Exception e) {
                Logger.d("====>下麦操作" + e);
                System.out.println(e.getMessage());
            }
        }

    }

    /**
     * Based only on the tracked index, unlike isOnMic(String), which scans the seat list.
     */
    public boolean isOnMic() {
        return currentIndex >= 0;
    }

    public boolean isOnMic(String userId) {
        if (micStatusList != null && micStatusList.size() > 0) {
            for (MicStatus status : micStatusList) {
                if (null!=status && null!=status.userId && status.userId.equals(userId)) return true;
            }
        }
        return false;
    }

    /**
     * Returns the list position of the user's seat, or -1 for an empty account or no match; the
     * handler passes this straight to showEnjoy, so an unseated sender reaches the callback as -1.
     */
    public int getIndexByAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return -1;
        }
        for (int i = 0; i < micStatusList.size(); i++) {
            MicStatus status = micStatusList.get(i);
            if (null != status && account.equals(status.userId)){
                return i;
            }
        }
        return -1;
    }

    /**
     * seatId is used as a list position; a value at or past the list size counts as not banned.
     */
    public boolean isMicMuted(int seatId) {
        if (null == micStatusList || micStatusList.size() <= seatId) {
            return false;
        }
        return 1 == micStatusList.get(seatId).isBanMic;
    }

    /**
     * The info holds a reference to the live micStatusList, so later seat updates show through it.
     */
    public MicIndexInfo getMicIndexInfo() {
        MicIndexInfo info = new MicIndexInfo();
        info.statusList = micStatusList;
        return info;
    }

    /**
     * Recomputes currentIndex from the user_id preference, then syncs local audio. isFirst is
     * captured before the scan and is true when the user had no seat before. Example: the user is
     * found at seatId "3" while currentIndex was -1, so currentIndex becomes 3. Because isFirst is
     * true and superMute is false, isMicMute becomes true, and setMicMute(3) sets recording volume
     * 0: a newly seated user starts muted.
     */
    public void checkUserInMic() {
        Logger.e("判断当前用户是否否在麦上==>checkUserInMic");
        if (micStatusList == null || micStatusList.isEmpty()) {
            return;
        }
        boolean isFirst = getInstance().getCurrentIndex() < 0;
        boolean isOnMic = false;
        for (int j = 0; j < micStatusList.size(); j++) {
            MicStatus mic = micStatusList.get(j);
            if (null != mic && SharedPreferenceUtil.getString("user_id").equals(mic.userId)) {
                isOnMic = true;
                this.currentIndex = Integer.parseInt(mic.seatId);
                break;
            }
        }
        // Off mic: unpublish audio, refresh the bottom tools, and reset the music popup's play
        // state and its pending runnable, then stop audio mixing so no mixed track keeps running.
        if (!isOnMic) {//不在麦上
            this.currentIndex = -1;
            micMute();
            if (mMicStatusListener != null)
                mMicStatusListener.updateBottomTools();
            try {
                if (RoomMusicPopup.mIsPlaying || !TextUtils.isEmpty(RoomMusicPopup.mMusicPlayUrl)) {
                    RoomMusicPopup.mHandler.removeCallbacks(RoomMusicPopup.mRunnable);
                    RoomMusicPopup.mMusicPlayUrl = null;
                    RoomMusicPopup.mIsPlaying = false;
                    RoomMusicPopup.mProgress = 0;
                }
                MusicManager.getInstance().stopAudioMixing();
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
            return;
        }

        if (isFirst && !superMute) {
            isMicMute = true;
        }
        // The seat is read at list position currentIndex, and a ban there turns on superMute
        // before setMicMute applies it.
        if (micStatusList.get(this.currentIndex).isBanMic == 1) {
            superMute = true;
        }
        setMicMute(this.currentIndex);
        if (mMicStatusListener != null)
            mMicStatusListener.updateBottomTools();

    }
    /**
     * Bidder-seat version of checkUserInMic that works on the passed list and currentIndexBidder;
     * unlike the seat version it never calls updateBottomTools.
     */
    public void checkUserInMicBidder(List<MicStatus> micStatusListBidder) {
        Logger.e("判断当前用户是否否在麦上==>checkUserInMicBidder");
        if (micStatusListBidder == null || micStatusListBidder.isEmpty()) {
            return;
        }
        boolean isFirst = getInstance().getCurrentIndexBidder() < 0;
        boolean isOnMic = false;
        for (int j = 0; j < micStatusListBidder.size(); j++) {
            MicStatus mic = micStatusListBidder.get(j);
            if (null != mic && SharedPreferenceUtil.getString("user_id").equals(mic.userId)) {
                isOnMic = true;
                this.currentIndexBidder = Integer.parseInt(mic.seatId);
                break;
            }
        }
        if (!isOnMic) {//不在麦上
            this.currentIndexBidder = -1;
            micMute();
            try {
                if (RoomMusicPopup.mIsPlaying || !TextUtils.isEmpty(RoomMusicPopup.mMusicPlayUrl)) {
                    RoomMusicPopup.mHandler.removeCallbacks(RoomMusicPopup.mRunnable);
                    RoomMusicPopup.mMusicPlayUrl = null;
                    RoomMusicPopup.mIsPlaying = false;
                    RoomMusicPopup.mProgress = 0;
                }
                MusicManager.getInstance().stopAudioMixing();
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
            return;
        }

        if (isFirst && !superMute) {
            isMicMute = true;
        }
        setMicMuteBidder(this.currentIndexBidder,micStatusListBidder);

    }
    /**
     * Unlike the handler's appends, these do not trim the history to 200.
     */
    public void addChatHistory(SocketRoomChatBean chat) {
        chatHistoryList.add(chat);
    }

    public void addChatHistory(List<SocketRoomChatBean> chatList) {
        chatHistoryList.addAll(chatList);
    }

    /**
     * Returns the live list; mHandler appends to it and trims it directly through this getter.
     */
    public List<SocketRoomChatBean> getChatHistory() {
        return chatHistoryList;
    }

    public List<SocketRoomChatBean> getChatHistoryGame() {
        return chatHistoryGameList;
    }

    public void cleanChatHistory() {
        Logger.d("清除聊天历史");
        chatHistoryList.clear();
        chatHistoryGameList.clear();
    }

    /**
     * 退出房间
     */
    public void quitRoom() {
        // All steps share one try block, so an exception in any of them skips the rest, including
        // quitAudio. The saved current_room_id becomes -1 and the socket room listener is detached
        // before ChatRoomManager.leavelRoom is called.
        try {
            Logger.d("quitRoom--->");
            getInstance().print("quitRoom--->" + roomId);
            SharedPreferenceUtil.saveInt("current_room_id", -1);
            stopFloatService();
            if (RoomMusicPopup.mIsPlaying || !TextUtils.isEmpty(RoomMusicPopup.mMusicPlayUrl)) {
                RoomMusicPopup.mHandler.removeCallbacks(RoomMusicPopup.mRunnable);
                RoomMusicPopup.mMusicPlayUrl = null;
                RoomMusicPopup.mIsPlaying = false;
                RoomMusicPopup.mProgress = 0;
            }
            getInstance().rtcEngine().setEnableSpeakerphone(false);
            WsManagerRoomAndChat.getInstance().ws.setOnRoomListener(null);
            ChatRoomManager.leavelRoom(roomId);
            mRedPackageBeanList.clear();
            quitAudio();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * 退出房间音频服务
     */
    public void quitAudio() {
        // leaveChannel runs before roomId is cleared because it needs the id. The remaining lines
        // restore empty-room values: speaker unmuted, ban lifted, recording volume restored
        // through micMute(false), history cleared and 9 fresh seats.
        // RoomActivity.hasSaveInstanceState is also reset.
        MusicManager.getInstance().stopAudioMixing();
        leaveChannel(roomId);
        isLive = false;
        needJumpRoom=false;
        isInRoom = false;
        roomId = "";
        isIncall = false;
        isShowGiftEffect = true;
        currentIndexBidder = -1;
        UserCache.role = -1;
        setRoomInfo(null);
        speakerMute(false);
        setSuperMute(false);
        micMute(false);
        cleanChatHistory();
        resetMicStatus();
        RoomActivity.hasSaveInstanceState = false;
    }


    /**
     * 退出App
     */
    public void quitApp() {
        // The music runnable is removed only if a track is playing, and a failure inside quitAudio
        // is printed rather than thrown to the caller.
        Logger.d("quitApp--->");
        stopFloatService();
        if (RoomMusicPopup.mIsPlaying) {
            RoomMusicPopup.mHandler.removeCallbacks(RoomMusicPopup.mRunnable);
        }
        try {
            quitAudio();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    private WorkerThread mWorkerThread;
    private Context mContext;

    /**
     * synchronized so concurrent first calls create a single thread; start is followed by
     * waitForReady before returning. When BaseApplication has no instance this returns early and
     * leaves mWorkerThread null.
     */
    public synchronized void initWorkerThread() {
        if (BaseApplication.getInstance() == null) {
            return;
        }
        if (mWorkerThread == null) {
            mWorkerThread = new WorkerThread(BaseApplication.getInstance());
            mWorkerThread.start();
            mWorkerThread.waitForReady();
        }
    }

    public synchronized WorkerThread getWorkerThread() {
        return mWorkerThread;
    }

    /**
     * Exits and joins the thread, then nulls the field so the next worker() call starts a fresh
     * one.
     */
    public synchronized void deInitWorkerThread() {
        mWorkerThread.exit();
        try {
            mWorkerThread.join();
        } catch (InterruptedException e) {
            System.out.println(e.getMessage());
        }
        mWorkerThread = null;
    }

    /**
     * Unlike worker(), this does not start the thread, so it depends on init or an earlier
     * worker() call.
     */
    public RtcEngine rtcEngine() {
        return getWorkerThread().getRtcEngine();
    }

    public final WorkerThread worker() {
        initWorkerThread();
        return getWorkerThread();
    }

    protected final MyEngineEventHandler event() {
        return getWorkerThread().eventHandler();
    }

    /**
     * Handler for the second connection. Join events are ignored, and each volume report is passed
     * to every handler registered with the main engine's event handler, so listeners see speakers
     * from both channels.
     */
    private final IRtcEngineEventHandler iRtcEngineEventHandler2 = new IRtcEngineEventHandler() {
        @Override
        public void onUserJoined(int uid, int elapsed) {
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        }

        @Override
        public void onAudioVolumeIndication(final AudioVolumeInfo[] speakers, final int totalVolume) {
            for (AGEventHandler handler : worker().mEngineEventHandler.mEventHandlerList.keySet()) {
                handler.onAudioVolumeIndication(speakers, totalVolume);
            }
        }
    };

    /**
     * Bridge for seat requests and local mic state; every call site here checks for null first and
     * skips the notification without it.
     */
    public MicStatusListener mMicStatusListener;

    public void setMicStatusListener(MicStatusListener micStatusListener) {
        this.mMicStatusListener = micStatusListener;
    }

    /**
     * A null seat, a null userId or "0" counts as empty, but an empty string does not, unlike
     * isHostEmpty. index must be a valid list position.
     */
    public boolean isMicEmpty(int index) {
        MicStatus status = micStatusList.get(index);
        if (null == status) {
            return true;
        }
        return status.userId == null || status.userId.equals("0");
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * Bidder seat of the local user, -1 when not on one.
     */
    int currentIndexBidder = -1;

    /**
     * back is true when the target equals the stored roomId and is passed to RoomActivity as
     * EXTRA_BACK. Example: stored roomId "12" and target 12 give back true, so no quit happens.
     * Target 15 while live calls quitRoom before the activity starts.
     */
    public void jumpToRoom(Context context, int roomId) {
        boolean back = getRoomId().equals(String.valueOf(roomId));
        Intent intent = new Intent(context, RoomActivity.class);
        intent.putExtra(RoomActivity.EXTRA_ROOM_ID, roomId);
        intent.putExtra(RoomActivity.EXTRA_BACK, back);
        if (!back && getInstance().isLive()) {
            quitRoom();
        }
        context.startActivity(intent);
    }
    /**
     * getCurrentRoomInfo never returns null, so the check always passes; a missing room master
     * throws inside the try, which gives false.
     */
    public boolean isMaster(int userId) {
        try {
            if (getInstance().getCurrentRoomInfo() != null) {
                return getInstance().getCurrentRoomInfo().getRoomMaster().getUserId() == userId;
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return false;
    }
    /**
     * Receiver for dispatched socket events; while it is null most live events are dropped, and
     * only chat-like ones are kept in history.
     */
    private RoomMessageCallBack mRoomMessageCallBack;
    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    private String pwd;

    /**
     * Used by setPlayoutVolum and by speakerMute's unmute branch; starts at 80.
     */
    public int audioMixingPlayoutVolume = 80;
    /**
     * The value drives both local playout and the volume published to the channel. Speaker mute
     * zeroes only local playout and effects, while the publish volume is always set. Effects use a
     * fixed 20 when not muted.
     */
    public void setPlayoutVolum(int valume) {
        audioMixingPlayoutVolume = valume;
        if (isSpeakerMute()) {
            rtcEngine().adjustAudioMixingPlayoutVolume(0);
            rtcEngine().getAudioEffectManager().setEffectsVolume(0);
        } else {
            rtcEngine().adjustAudioMixingPlayoutVolume(audioMixingPlayoutVolume);
            rtcEngine().getAudioEffectManager().setEffectsVolume(20);
        }
        rtcEngine().adjustAudioMixingPublishVolume(audioMixingPlayoutVolume);
    }
    /**
     * The host is list position 0; there is no size check, so the list must hold at least one
     * seat.
     */
    public boolean isHost(String account) {
        return !TextUtils.isEmpty(getInstance().micStatusList.get(0).userId) && getInstance().micStatusList.get(0).userId.equals(account);
    }

    /**
     * The guard is list position 1; this gives false when the list has one seat or fewer.
     */
    public boolean isGuard(String account) {
        return getInstance().micStatusList != null && getInstance().micStatusList.size() > 1 && !TextUtils.isEmpty(getInstance().micStatusList.get(1).userId) && getInstance().micStatusList.get(1).userId.equals(account);
    }

    /**
     * An empty or "0" userId on position 1 counts as empty; lists with one seat or fewer give
     * false.
     */
    public boolean isGuardEmpty() {
        return getInstance().micStatusList != null && getInstance().micStatusList.size() > 1 && (TextUtils.isEmpty(getInstance().micStatusList.get(1).userId) || getInstance().micStatusList.get(1).userId.equals("0"));
    }

    public boolean isHostEmpty() {
        return TextUtils.isEmpty(getInstance().micStatusList.get(0).userId) || getInstance().micStatusList.get(0).userId.equals("0");
    }

    /**
     * With no stored room, a new RoomInfoBean is returned on every call, so values set on it are
     * not kept.
     */
    public RoomInfoBean getCurrentRoomInfo() {
        if (mRoomInfo == null) {
            return new RoomInfoBean();
        }
        return mRoomInfo;
    }

    /**
     * quitAudio passes null, after which getCurrentRoomInfo hands out blank beans.
     */
    public void setRoomInfo(RoomInfoBean roomInfo) {
        this.mRoomInfo = roomInfo;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }
    public boolean isNeedJumpRoom() {
        return needJumpRoom;
    }

    public void setNeedJumpRoom(boolean needJumpRoom) {
        this.needJumpRoom = needJumpRoom;
    }

    /**
     * 消息处理
     */
    public static class ExecHandler extends Handler {
        /**
         * A weak reference keeps this handler from holding the callback alive; once the callback
         * is collected, messages do nothing.
         */
        private final WeakReference<Callback> mCallback;

        /**
         * Binds to the constructing thread's Looper with no callback.
         */
        public ExecHandler() {

            mCallback = null;
        }

        ExecHandler(WeakReference<Callback> callback) {
            mCallback = callback;
        }

        ExecHandler(android.os.Looper looper) {
            super(looper);
            mCallback = null;
        }

        ExecHandler(Looper looper, WeakReference<Callback> callback) {
            super(looper);
            mCallback = callback;
        }

        @Override
        public void handleMessage(Message message) {
            // Messages are forwarded only while the weakly held callback still exists.
            if (mCallback != null) {
                Callback callback = mCallback.get();
                if (callback != null) {
                    callback.handleMessage(message);
                }
            }
        }
    }


    private static final int KEY_RED_PACKAGE_REQUEST_CODE = 101;
    private static final int KEY_UP_MC_REQUEST_CODE = 110;
    private static final int KEY_MODIFY_ROOM_REQUEST_CODE = 102;
    private static final int KEY_LUCK_DRAW_REQUEST_CODE = 103;
    public static final int MANIFEST_REQUEST_CODE = 104;
    private static final int BACKGROUND_REQUEST_CODE = 105;

    private static final int PERMISSION_ALBUM = 300;
    private static final int REQUEST_ALBUM_CODE = 301;

    /**
     * Message what codes for mHandler; each socket callback sends one and the switch dispatches on
     * it, so the values must stay distinct.
     */
    private static final int ROOM_ENTER_HANDLER_MSG = 1;
    private static final int ROOM_LEAVE_HANDLER_MSG = 2;
    private static final int ROOM_QUEUE_MC_LIST_CHANGE_HANDLER_MSG = 4;
    private static final int ROOM_CHAT_SEND_MESSAGE_MSG = 5;
    private static final int ROOM_CHAT_SEND_MESSAGE_ALL_MSG = 6;
    private static final int ROOM_ALL_MODIFY_MSG = 7;
    private static final int ROOM_SEAT_LIST_CHANGE_MSG = 8;
    private static final int ROOM_PACKAGE_MSG = 9;
    private static final int ROOM_ENJOY_MSG = 10;
    private static final int ROOM_SHOW_GIFT_MSG = 12;
    private static final int ROOM_UPMIC_MSG = 19;

    private static final int ROOM_BOTTLE_MSG = 23;
    private static final int ROOM_PK_MSG = 25;
    private static final int ROOM_CHARM_MSG = 24;
    private static final int ROOM_PERSION_PK_MSG = 27;
    private static final int ROOM_CLEAR_SRCEEN = 28;
    private static final int ROOM_VIP = 29;
    private static final int ROOM_BASE_GIFT = 30;
    private static final int ROOM_YIINFU = 31;
    private static final int ROOM_PKCHNAGE = 32;
    private static final int ROOM_PKCHNAGE_ING = 33;
    private static final int ROOM_AUCTION_END = 34;
    private static final int ROOM_AUCTION_BIDDER_CHNAGE = 35;
    private static final int ROOM_INTER_ACTION = 36;
    private static final int ROOM_THEME_TYPE = 37;

    /**
     * Bundle keys for payloads that travel in message data instead of msg.obj.
     */
    private static final String ROOM_CHAT_SEND_MESSAGE_TAG = "room_chat_send_message_tag";
    private static final String ROOM_CHAT_SEND_MESSAGE_ALL_TAG = "room_chat_send_message_all_tag";
    private static final String ROOM_SEAT_LIST_CHANGE_TAG = "room_seat_list_change_tag";
    private static final String ROOM_SHOW_GIFT_TAG = "room_show_gift_tag";
    private static final String ROOM_ENJOY_TAG = "room_enjoy_tag";


    /**
     * Bound to the main Looper (the first getInstance may come from the socket's thread). Every
     * socket callback is posted here, so all cases below run on the main thread. mCallback is
     * null, so super.handleMessage does nothing.
     */
    ExecHandler mHandler = new ExecHandler(android.os.Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An exception in any case, such as a failed cast or parse, is printed and drops only
            // that message.
            try {
                switch (msg.what) {
                    // Common pattern: if isInRoom is false or the app is not in the foreground,
                    // the entry goes to history, and only a new-message hint is shown. Once the
                    // history passes 200 entries the oldest is removed, so the 201st entry evicts
                    // entry 0. Otherwise the entry is delivered live to the callback.
                    case ROOM_ENTER_HANDLER_MSG://进入房间回调
                        SocketRoomEnterBean socketRoomEnterBean = (SocketRoomEnterBean) msg.obj;
                        SocketRoomChatBean chatBean = new SocketRoomChatBean();
                        chatBean.setMessageType(5);
                        chatBean.setSocketRoomEnterBean(socketRoomEnterBean);
                        if (!isInRoom || !((BaseApplication) BaseApplication.getInstance()).onBecameForeground) {
                            NewRoomManager.getInstance().getChatHistory().add(chatBean);
                            if (NewRoomManager.getInstance().getChatHistory().size() > 200) {
                                NewRoomManager.getInstance().getChatHistory().remove(0);
                            }
                            if (null != mRoomMessageCallBack) {
                                mRoomMessageCallBack.showNewMsgView();
                            }
                            break;
                        }

                        if (mRoomMessageCallBack != null) {
                            mRoomMessageCallBack.enterRoom(chatBean);
                        }


                        break;
                    // Off-screen leave events are dropped, as is the local user's own leave;
                    // otherwise only the online count is passed on.
                    case ROOM_LEAVE_HANDLER_MSG://离开房间
                        if (!isInRoom || !((BaseApplication) BaseApplication.getInstance()).onBecameForeground) {
                            break;
                        }
                        SocketRoomLeavel socketRoomLeavel = (SocketRoomLeavel) msg.obj;
                        if (socketRoomLeavel.userId == Integer.parseInt(SharedPreferenceUtil.getString("user_id"))) {
                            break;
                        }
                        if (mRoomMessageCallBack != null) {
                            mRoomMessageCallBack.setOnlineNum(String.valueOf(socketRoomLeavel.onlineNum));
                        }
                        break;
                    // Queue changes are used only while in the room and in the foreground; nothing
                    // is stored for later.
                    case ROOM_QUEUE_MC_LIST_CHANGE_HANDLER_MSG://队列改变回调
                        if (!isInRoom) {
                            return;
                        }
                        if (((BaseApplication) BaseApplication.getInstance()).onBecameForeground) {
                            if (mRoomMessageCallBack != null) {
                                List<MicStatus> status = (List<MicStatus>) msg.obj;
                                mRoomMessageCallBack.refreshAuctionParTakeList(status);
                            }
                        }
                        break;
                    // A failed send shows the server's text as a toast, then tells the callback
                    // about the failure.
                    case ROOM_CHAT_SEND_MESSAGE_MSG://发消息失败回调
                        if (null != msg.getData()) {
                            ToastUtil.show(msg.getData().getString(ROOM_CHAT_SEND_MESSAGE_TAG));
                            if (mRoomMessageCallBack != null) {
                                mRoomMessageCallBack.dealWithFailMessage();
                            }
                        }

                        break;
                    case ROOM_CHAT_SEND_MESSAGE_ALL_MSG://发消息成功回调 广播
                        if (null != msg.getData()) {
                            SocketRoomChatBean roomChatBean = (SocketRoomChatBean) msg.getData().getSerializable(ROOM_CHAT_SEND_MESSAGE_ALL_TAG);
                            if (!isInRoom || !((BaseApplication) BaseApplication.getInstance()).onBecameForeground) {
                                NewRoomManager.getInstance().getChatHistory().add(roomChatBean);
                                if (NewRoomManager.getInstance().getChatHistory().size() > 200) {
                                    NewRoomManager.getInstance().getChatHistory().remove(0);
                                }
                                if (null != mRoomMessageCallBack) {
                                    mRoomMessageCallBack.showNewMsgView();
                                }
                                break;
                            }

                            if (mRoomMessageCallBack != null) {
                                mRoomMessageCallBack.addChatMessage(roomChatBean);
                            }

                        }

                        break;
                    // Off-screen room info updates are dropped, not stored.
                    case ROOM_ALL_MODIFY_MSG://修改房间信息
                        if (!isInRoom || !((BaseApplication) BaseApplication.getInstance()).onBecameForeground) {
                            break;
                        }
                        RoomInfoBean bean = (RoomInfoBean) msg.obj;
                        if (mRoomMessageCallBack != null && bean != null) {
                            mRoomMessageCallBack.fetchRoomInfo(bean);
                        }
                        break;
                    // The seat list arrives as a JSON string from roomSeatListChange and is parsed
                    // back here. With a callback, the callback handles it for any roomId. Without
                    // one, only the current room's list is applied: room type 77 replaces
                    // positions 0 and 1 only, other types replace the whole list. checkUserInMic
                    // then rederives the local seat.
                    case ROOM_SEAT_LIST_CHANGE_MSG:
                        String seatList = msg.getData().getString(ROOM_SEAT_LIST_CHANGE_TAG);
                        if (!TextUtils.isEmpty(seatList)) {
                            Type type = new TypeToken<List<MicStatus>>() {
                            }.getType();
                            List<MicStatus> mMicStatusList = JsonUtil.getBean(seatList, type);
                            int roomId = msg.getData().getInt("roomId");
                            if (mMicStatusList != null && mMicStatusList.size() > 0) {

                                if (mRoomMessageCallBack != null) {
                                    mRoomMessageCallBack.roomSeatList(mMicStatusList, roomId);
                                } else {
                                    if (!("" + roomId).equals(NewRoomManager.getInstance().getRoomId())) {
                                        break;
                                    }
                                    NewRoomManager.getInstance().getCurrentRoomInfo().setSeatList(mMicStatusList);//把上麦数据储存
                                    //判断房间类型
                                    if (NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 77) {
                                        NewRoomManager.getInstance().micStatusList.set(0, NewRoomManager.getInstance().getCurrentRoomInfo().getSeatList().get(0));
                                        NewRoomManager.getInstance().micStatusList.set(1, NewRoomManager.getInstance().getCurrentRoomInfo().getSeatList().get(1));
                                    } else {
                                        NewRoomManager.getInstance().micStatusList.clear();
                                        NewRoomManager.getInstance().micStatusList.addAll(NewRoomManager.getInstance().getCurrentRoomInfo().getSeatList());
                                    }
                                    NewRoomManager.getInstance().checkUserInMic();
                                }
                            }
                        }
                        break;
                    // The callback receives no payload; it is only told to show the red packet.
                    case ROOM_PACKAGE_MSG:
                        if (!isInRoom) {
                            break;
                        }
                        SocketRoomRedPackageBean itemRedBean = (SocketRoomRedPackageBean) msg.obj;

                        if (null != mRoomMessageCallBack) {
                            mRoomMessageCallBack.showRoomRedPackage();
                        }

                        break;
                    // Emotes without a user id or with a faceType of 0 are dropped; the sender's
                    // list position goes to showEnjoy, which is -1 when the sender has no seat.
                    case ROOM_ENJOY_MSG:
                        if (!isInRoom || !((BaseApplication) BaseApplication.getInstance()).onBecameForeground) {
                            break;
                        }
                        String userId;
                        SocketRoomEnjoyBean socketRoomEnjoyBean;

                        if (null == msg.getData()) return;
                        socketRoomEnjoyBean = (SocketRoomEnjoyBean) msg.getData().getSerializable(ROOM_ENJOY_TAG);
                        if (socketRoomEnjoyBean == null || TextUtils.isEmpty(socketRoomEnjoyBean.getUserId()) || socketRoomEnjoyBean.getFaceType() == 0)
                            break;
                        userId = socketRoomEnjoyBean.getUserId();
                        int index = NewRoomManager.getInstance().getIndexByAccount(userId);
                        if (null != mRoomMessageCallBack) {
                            mRoomMessageCallBack.showEnjoy(index, socketRoomEnjoyBean);
                        }
                        break;

                    // The combo count is computed before the branch, so gifts received off-screen
                    // still advance RoomChatAdapter's counters.
                    case ROOM_SHOW_GIFT_MSG:
                        if (null == msg.getData()) {
                            break;
                        }
                        PresentAnimationInfo giftInfo = (PresentAnimationInfo) msg.getData().getSerializable(ROOM_SHOW_GIFT_TAG);
                        SocketRoomChatBean giftChatBean = new SocketRoomChatBean();
                        giftChatBean.setGiftInfo(giftInfo);
                        giftChatBean.setMessageType(6);
                        SocketRoomChatBean gBeanFomate = setGiftAgainnum(giftChatBean);
                        if (!isInRoom || !((BaseApplication) BaseApplication.getInstance()).onBecameForeground) {
                            NewRoomManager.getInstance().getChatHistory().add(gBeanFomate);
                            if (NewRoomManager.getInstance().getChatHistory().size() > 200) {
                                NewRoomManager.getInstance().getChatHistory().remove(0);
                            }
                            if (null != mRoomMessageCallBack) {
                                mRoomMessageCallBack.showNewMsgView();
                            }
                            break;
                        }
                        if (mRoomMessageCallBack != null) {
                            giftInfo.againNum = gBeanFomate.getGiftInfo().againNum;//赋值连送数字
                            mRoomMessageCallBack.showGiftMessage(giftInfo);
                        }
                        break;

                    case ROOM_UPMIC_MSG:
                        if (!isInRoom) {
                            break;
                        }
                        SocketRoomUpMic socketRoomUpMic = (SocketRoomUpMic) msg.obj;
                        if (null != mRoomMessageCallBack) {
                            mRoomMessageCallBack.showQueryUpMic(socketRoomUpMic);
                        }
                        break;
                    // Bottles are shown only when the room's drawScreenStatus is 0; the null check
                    // always passes because getCurrentRoomInfo never returns null.
                    case ROOM_BOTTLE_MSG:
                        if (NewRoomManager.getInstance().getCurrentRoomInfo() != null&&NewRoomManager.getInstance().getCurrentRoomInfo().getDrawScreenStatus()==0){
                            SocketRoomBottle socketRoomBottle = (SocketRoomBottle) msg.obj;
                            SocketRoomChatBean roombottleBean = new SocketRoomChatBean();
                            roombottleBean.setSocketRoomBottle(socketRoomBottle);
                            roombottleBean.setMessageType(83);
                            if (!isInRoom || !((BaseApplication) BaseApplication.getInstance()).onBecameForeground) {
                                NewRoomManager.getInstance().getChatHistory().add(roombottleBean);
                                if (NewRoomManager.getInstance().getChatHistory().size() > 200) {
                                    NewRoomManager.getInstance().getChatHistory().remove(0);
                                }
                                if (null != mRoomMessageCallBack) {
                                    mRoomMessageCallBack.showNewMsgView();
                                }
                                break;
                            }
                            if (mRoomMessageCallBack != null) {
                                mRoomMessageCallBack.addChatMessage(roombottleBean);
                            }
                        }

                        break;

                    // PK data needs isInRoom but, unlike most cases, not the foreground flag.
                    case ROOM_PK_MSG://PK消息
                        if (!isInRoom) {
                            return;
                        }
                        SocketPkInfo info = (SocketPkInfo) msg.obj;
                        if (mRoomMessageCallBack != null) {
                            mRoomMessageCallBack.updatePkData(info);
                        }
                        break;
                    case ROOM_PERSION_PK_MSG:// 用户PK info
                        if (!isInRoom || !((BaseApplication) BaseApplication.getInstance()).onBecameForeground) {
                            break;
                        }
                        SocketPersionPkInfo persionPkInfo = (SocketPersionPkInfo) msg.obj;
                        if (mRoomMessageCallBack != null) {
                            mRoomMessageCallBack.updatePersionPk(persionPkInfo);
                        }
                        break;
                    // Out of the room, the stored history is cleared directly instead of through
                    // the callback.
                    case ROOM_CLEAR_SRCEEN:// 清屏 socket

                        if (!isInRoom) {
                            NewRoomManager.getInstance().getChatHistory().clear();
                            break;
                        }
                        if (mRoomMessageCallBack != null) {
                            mRoomMessageCallBack.clearSrceen();
                        }
                        break;


                    case ROOM_BASE_GIFT://全场特效
                        if (!isInRoom || !((BaseApplication) BaseApplication.getInstance()).onBecameForeground) {
                            break;
                        }
                        PresentAnimationInfo baseGift = (PresentAnimationInfo) msg.obj;
                        if (mRoomMessageCallBack != null) {
                            mRoomMessageCallBack.showRoomBaseGift(baseGift);
                        }
                        break;
                    case ROOM_YIINFU:
                        if (!isInRoom || !((BaseApplication) BaseApplication.getInstance()).onBecameForeground) {
                            break;
                        }
                        if (mRoomMessageCallBack != null) {
                            RoomWheelNumBean.DataBean yinfu = (RoomWheelNumBean.DataBean) msg.obj;
                            mRoomMessageCallBack.showRoomLiuYinfu(yinfu);
                        }
                        break;
                    // When the room is not in view, the second channel is left here: at pkStatus 3
                    // at once, and at pkStatus 4 after 9000 ms on this handler. Both paths reset
                    // beginRoomPk to 0.
                    case ROOM_PKCHNAGE://跨房PK状态变化
                        RoomPkChangeInfo roomPkChangeInfo = (RoomPkChangeInfo) msg.obj;
                        if (!isInRoom || !((BaseApplication) BaseApplication.getInstance()).onBecameForeground) {
                            //不在房间界面时自行退出第二个频道
                            if (roomPkChangeInfo.pkStatus == 3) {
                                NewRoomManager.getInstance().leaveChannelEx();
                                NewRoomManager.getInstance().getCurrentRoomInfo().setBeginRoomPk(0);
                            } else if (roomPkChangeInfo.pkStatus == 4) {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        NewRoomManager.getInstance().leaveChannelEx();
                                        NewRoomManager.getInstance().getCurrentRoomInfo().setBeginRoomPk(0);
                                    }
                                }, 9000);
                            }
                            break;
                        }
                        if (mRoomMessageCallBack != null) {
                            mRoomMessageCallBack.setPkMicCrossData(roomPkChangeInfo);
                        }
                        break;
                    case ROOM_PKCHNAGE_ING:
                        if (!isInRoom || !((BaseApplication) BaseApplication.getInstance()).onBecameForeground) {
                            break;
                        }
                        if (mRoomMessageCallBack != null) {
                            RoomPkCrossIngInfo roomPkCrossIngInfo = (RoomPkCrossIngInfo) msg.obj;
                            mRoomMessageCallBack.setPkMicCrossIng(roomPkCrossIngInfo);
                        }
                        break;
                    case ROOM_AUCTION_END://拍卖结束

                        if (!isInRoom || !((BaseApplication) BaseApplication.getInstance()).onBecameForeground) {
                            break;
                        }
                        if (mRoomMessageCallBack != null) {
                            AuctionEndBean auctionEndBean = (AuctionEndBean) msg.obj;
                            mRoomMessageCallBack.showAuctionEnd(auctionEndBean);
                        }
                        break;
                    // Nothing happens without a callback, even off-screen. Off-screen, bidders 0
                    // to 3 are copied into seat positions 2 to 5, so the payload needs at least 4
                    // entries and the list at least 6 seats. The local seat is then rechecked and
                    // the full list refetched over HTTP.
                    case ROOM_AUCTION_BIDDER_CHNAGE://拍卖竞拍列表改变通知
                        if (mRoomMessageCallBack != null) {
                            List<MicStatus> auctionBidderBean = (List<MicStatus>) msg.obj;
                            if (!isInRoom || !((BaseApplication) BaseApplication.getInstance()).onBecameForeground) {
                                for (int i = 2; i < 6; i++) {
                                    NewRoomManager.getInstance().micStatusList.set(i,auctionBidderBean.get(i - 2));
                                }
                                NewRoomManager.getInstance().checkUserInMic();
                                NewRoomManager.getInstance().roomSeatList(NewRoomManager.getInstance().getRoomId());
                                break;
                            }
                            mRoomMessageCallBack.refreshAuctionBidders(auctionBidderBean);
                        }


                        break;
                    case ROOM_INTER_ACTION:
                        if (!isInRoom || !((BaseApplication) BaseApplication.getInstance()).onBecameForeground) {
                            break;
                        }
                        if (mRoomMessageCallBack != null) {
                            SocketInteractionBean interactionBean = (SocketInteractionBean) msg.obj;
                            mRoomMessageCallBack.refreshInteraction(interactionBean);
                        }

                        break;
                    // The themeType sent with the message is not read; the callback is called with
                    // no argument.
                    case ROOM_THEME_TYPE://房间类型切换
                        if (!isInRoom || !((BaseApplication) BaseApplication.getInstance()).onBecameForeground) {
                            break;
                        }
                        if (mRoomMessageCallBack != null) {
                            mRoomMessageCallBack.roomTypeChange();
                        }
                        break;

                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
    };

    /**
     * 设置礼物连送
     */
    private SocketRoomChatBean setGiftAgainnum(SocketRoomChatBean socketRoomChatBean) {
        if (socketRoomChatBean.getGiftInfo().againNum == -1) {
            if (RoomChatAdapter.continuousFlag.size() > 20) {
                RoomChatAdapter.continuousFlag.remove(0);
                RoomChatAdapter.countAgain.remove(0);
            }
            int comboCount = 0;
            boolean comboKnown = false;
            if (!TextUtils.isEmpty(socketRoomChatBean.getGiftInfo().continuousFlag)) {
                for (int i = 0; i < RoomChatAdapter.continuousFlag.size(); i++) {
                    if (socketRoomChatBean.getGiftInfo().continuousFlag.equals(RoomChatAdapter.continuousFlag.get(i))) {
                        comboKnown = true;
                        comboCount = RoomChatAdapter.countAgain.get(i) + 1;
                        RoomChatAdapter.countAgain.set(i, comboCount);
                        break;
                    }
                }
                if (!comboKnown) {
                    RoomChatAdapter.continuousFlag.add(socketRoomChatBean.getGiftInfo().continuousFlag);
                    RoomChatAdapter.countAgain.add(comboCount);
                }
                comboCount += 1;
            }
            // comboCount is 0 only when the flag was empty, so the multiplier is never 0.
            int multiplier = comboCount == 0 ? 1 : comboCount;
            socketRoomChatBean.getGiftInfo().againNum = (int) socketRoomChatBean.getGiftInfo().giftNum * multiplier;
        }
        return socketRoomChatBean;
    }

    /**
     * The body is empty, so the print calls in this class produce no output.
     */
    public void print(String str) {
    }

    /**
     * Posts the room id and the user_id preference to fetch the seat list. Parsing and seat
     * replacement are posted to mHandler, so they run on the main looper like the socket-driven
     * updates. They follow the same room type 77 rule before checkUserInMic. Failures are ignored.
     */
    public void roomSeatList(String roomID){
        Bundle data = new Bundle();
        JsonObject obj = new JsonObject();
        obj.addProperty("roomId", roomID);
        obj.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        HttpUtil.doPost("https://voice.example/voiceApi/room/getRoomSeatList", obj.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HttpResponseRoomSeat response = HttpUtil.parseData(result, HttpResponseRoomSeat.class);
                            NewRoomManager.getInstance().getCurrentRoomInfo().setSeatList(response.getDataBean());
                            //判断房间类型
                            if (NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 77) {
                                NewRoomManager.getInstance().micStatusList.set(0, NewRoomManager.getInstance().getCurrentRoomInfo().getSeatList().get(0));
                                NewRoomManager.getInstance().micStatusList.set(1, NewRoomManager.getInstance().getCurrentRoomInfo().getSeatList().get(1));
                            } else {
                                NewRoomManager.getInstance().micStatusList.clear();
                                NewRoomManager.getInstance().micStatusList.addAll(NewRoomManager.getInstance().getCurrentRoomInfo().getSeatList());
                            }
                            NewRoomManager.getInstance().checkUserInMic();
                        } catch (Exception e) {
                            System.out.println(e.getMessage());
                        }
                    }
                });
            }
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }
    /**
     * Replaces any listener on the shared socket client. Each callback only wraps its payload in a
     * Message for mHandler, so the fields here are touched on the main looper rather than in the
     * callback.
     */
    public void setOnRoomListener(){
        WsManagerRoomAndChat.getInstance().ws.setOnRoomListener(new WebSocketRoomAndChatClient.onRoomListener() {
            @Override
            public void roomEnter(SocketRoomEnterBean msg) {
                Message message = Message.obtain();
                message.what = ROOM_ENTER_HANDLER_MSG;
                message.obj = msg;
                mHandler.sendMessage(message);
            }

            /**
             * 房间离开
             */
            @Override
            public void roomAudienceLeave(SocketRoomLeavel msg) {
                Message message = Message.obtain();
                message.what = ROOM_LEAVE_HANDLER_MSG;
                message.obj = msg;
                mHandler.sendMessage(message);
            }

            /**
             * 队列改变
             */
            @Override
            public void roomQueueMcListChange(List<MicStatus> mMicStatusList) {
                Message message = Message.obtain();
                message.what = ROOM_QUEUE_MC_LIST_CHANGE_HANDLER_MSG;
                message.obj = mMicStatusList;
                mHandler.sendMessage(message);
            }

            /**
             * 发消息失败回调
             */
            @Override
            public void roomSendMessageResult(boolean isSuccess, String msg) {
                // Only failures are forwarded; successful sends arrive separately through
                // roomSendMessageAll.
                if (!isSuccess) {
                    Message message = Message.obtain();
                    message.what = ROOM_CHAT_SEND_MESSAGE_MSG;
                    Bundle bundle = new Bundle();
                    bundle.putString(ROOM_CHAT_SEND_MESSAGE_TAG, msg);
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                }
            }

            /**
             * 发消息成功回调
             */
            @Override
            public void roomSendMessageAll(SocketRoomChatBean item) {
                Message message = Message.obtain();
                message.what = ROOM_CHAT_SEND_MESSAGE_ALL_MSG;
                Bundle bundle = new Bundle();
                bundle.putSerializable(ROOM_CHAT_SEND_MESSAGE_ALL_TAG, item);
                message.setData(bundle);
                mHandler.sendMessage(message);
            }

            /**
             * 更新房间信息
             */
            @Override
            public void roomModify(RoomInfoBean msg) {
                Message message = Message.obtain();
                message.what = ROOM_ALL_MODIFY_MSG;
                message.obj = msg;
                mHandler.sendMessage(message);
            }

            @Override
            public void roomSeatListChange(List<MicStatus> mMicStatusList, int roomId) {
                // The list is turned into a JSON string for the Bundle, and the handler parses it
                // into new MicStatus objects.
                Message message = Message.obtain();
                message.what = ROOM_SEAT_LIST_CHANGE_MSG;
                Bundle bundle = new Bundle();
                String mMicStatusListJson = JsonUtil.getJson(mMicStatusList);
                bundle.putString(ROOM_SEAT_LIST_CHANGE_TAG, mMicStatusListJson);
                bundle.putInt("roomId", roomId);
                message.setData(bundle);
                mHandler.sendMessage(message);
            }

            @Override
            public void roomEnjoy(SocketRoomEnjoyBean socketRoomEnjoyBean) {
                Message message = Message.obtain();
                message.what = ROOM_ENJOY_MSG;
                Bundle bundle = new Bundle();
                bundle.putSerializable(ROOM_ENJOY_TAG, socketRoomEnjoyBean);
                message.setData(bundle);
                mHandler.sendMessage(message);
            }

            @Override
            public void showGift(PresentAnimationInfo giftInfo) {
                Message message = Message.obtain();
                message.what = ROOM_SHOW_GIFT_MSG;
                Bundle bundle = new Bundle();
                bundle.putSerializable(ROOM_SHOW_GIFT_TAG, giftInfo);

                message.setData(bundle);
                mHandler.sendMessage(message);
            }

            @Override
            public void showQueryUpMic(SocketRoomUpMic socketRoomUpMic) {
                Message message = Message.obtain();
                message.what = ROOM_UPMIC_MSG;
                message.obj = socketRoomUpMic;
                mHandler.sendMessage(message);
            }

            @Override
            public void roomBottleMessage(SocketRoomBottle roomBottle){
                Message message = Message.obtain();
                message.what = ROOM_BOTTLE_MSG;
                message.obj = roomBottle;
                mHandler.sendMessage(message);
            }

            @Override
            public void roomPKMessage(SocketPkInfo socketPkInfo) {
                Message message = Message.obtain();
                message.what = ROOM_PK_MSG;
                message.obj = socketPkInfo;
                mHandler.sendMessage(message);
            }

            @Override
            public void roomPersionPKMessage(SocketPersionPkInfo persionPkInfo) {
                Message message = Message.obtain();
                message.what = ROOM_PERSION_PK_MSG;
                message.obj = persionPkInfo;
                mHandler.sendMessage(message);
            }

            @Override
            public void clearAllScreen() {
                Message message = Message.obtain();
                message.what = ROOM_CLEAR_SRCEEN;
                mHandler.sendMessage(message);
            }

            @Override
            public void showOpenVip(VipGlobal vipGlobal) {
                Message message = Message.obtain();
                message.what = ROOM_VIP;
                message.obj = vipGlobal;
                mHandler.sendMessage(message);
            }


            @Override
            public void showBaseGiftAniamtion(PresentAnimationInfo presentAnimationInfo) {
                Message message = Message.obtain();
                message.what = ROOM_BASE_GIFT;
                message.obj = presentAnimationInfo;
                mHandler.sendMessage(message);
            }

            @Override
            public void roomRedPackage(SocketRoomRedPackageBean redPackageBean) {
                Message message = Message.obtain();
                message.what = ROOM_PACKAGE_MSG;
                message.obj = redPackageBean;
                mHandler.sendMessage(message);
            }

            @Override
            public void refreshYinfu(RoomWheelNumBean.DataBean yinfu) {
                Message message = Message.obtain();
                message.what = ROOM_YIINFU;
                message.obj = yinfu;
                mHandler.sendMessage(message);
            }

            @Override
            public void roomPkChange(RoomPkChangeInfo roomPkReceiveMsgInfo) {
                Message message = Message.obtain();
                message.what = ROOM_PKCHNAGE;
                message.obj = roomPkReceiveMsgInfo;
                mHandler.sendMessage(message);
            }

            @Override
            public void roomPkChangeIng(RoomPkCrossIngInfo roomPkCrossIngInfo) {
                Message message = Message.obtain();
                message.what = ROOM_PKCHNAGE_ING;
                message.obj = roomPkCrossIngInfo;
                mHandler.sendMessage(message);
            }

            @Override
            public void auctionEndInfo(AuctionEndBean endBean) {
                Message message = Message.obtain();
                message.what = ROOM_AUCTION_END;
                message.obj = endBean;
                mHandler.sendMessage(message);
            }

            @Override
            public void auctionBidderListChnage(List<MicStatus> bidders) {
                Message message = Message.obtain();
                message.what = ROOM_AUCTION_BIDDER_CHNAGE;
                message.obj = bidders;
                mHandler.sendMessage(message);
            }

            @Override
            public void showActionAnimation(SocketInteractionBean action) {

                Message message = Message.obtain();
                message.what = ROOM_INTER_ACTION;
                message.obj = action;
                mHandler.sendMessage(message);
            }

            @Override
            public void roomTypeChange(long themeType) {
                Message message = Message.obtain();
                message.what = ROOM_THEME_TYPE;
                // themeType is boxed to a Long in obj, but the handler never reads it.
                message.obj = themeType;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Receiver for the socket events dispatched by mHandler; every call made here comes from
     * handleMessage on the main looper.
     */
    public interface RoomMessageCallBack {

        void enterRoom(SocketRoomChatBean roomChatBean);

        void setOnlineNum(String num);

        void refreshAuctionParTakeList(List<MicStatus> mMicStatusList);

        void dealWithFailMessage();

        void addChatMessage(SocketRoomChatBean roomChatBean);

        void fetchRoomInfo(RoomInfoBean roomInfoBean);

        void roomSeatList(List<MicStatus> mMicStatusList, int roomId);

        void showRoomRedPackage();

        void showNewMsgView();

        void showEnjoy(int index, SocketRoomEnjoyBean socketRoomEnjoyBean);

        void showGiftMessage(PresentAnimationInfo giftInfo);

        void showQueryUpMic(SocketRoomUpMic socketRoomUpMic);

        void updatePkData(SocketPkInfo socketPkInfo);

        void updatePersionPk(SocketPersionPkInfo info);

        void clearSrceen();

        void showRoomBaseGift(PresentAnimationInfo baseGift);

        void showRoomLiuYinfu(RoomWheelNumBean.DataBean yinfu);

        void setPkMicCrossData(RoomPkChangeInfo socketPkCallBackBean);

        void setPkMicCrossIng(RoomPkCrossIngInfo socketPkIngBean);

        void showAuctionEnd(AuctionEndBean auctionEndBean);

        void refreshAuctionBidders(List<MicStatus> auctionBidderBean);

        void refreshInteraction(SocketInteractionBean interaction);

        void roomTypeChange();


    }
    /**
     * Passing null detaches the receiver: seat lists then take the internal update path, and other
     * events are dropped or kept in history.
     */
    public void setRoomMessageCallBack(RoomMessageCallBack callBack) {
        mRoomMessageCallBack = callBack;
    }
}
