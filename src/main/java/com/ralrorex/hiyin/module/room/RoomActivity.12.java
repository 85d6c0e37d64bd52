package com.ralrorex.hiyin.module.room;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseApplication;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.base.Constant;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.view.impl.AuctionMicView;
import com.ralrorex.hiyin.custom_view.view.impl.MicView;
import com.ralrorex.hiyin.dialog.ConfirmNoTitleDialog;
import com.ralrorex.hiyin.dialog.QuickWelcomeDialog;
import com.ralrorex.hiyin.dialog.RoomInputTextDialog;
import com.ralrorex.hiyin.model.bean.room.MicStatus;
import com.ralrorex.hiyin.module.room.fragment.RoomMessageFragment;
import com.ralrorex.hiyin.module.room.presenter.RoomPresenter;
import com.ralrorex.hiyin.module.room.view.IViewRoom;
import com.ralrorex.hiyin.module.web.BrowserActivity;
import com.ralrorex.hiyin.network.bean.RoomInfoBean;
import com.ralrorex.hiyin.network.bean.RoomWheelNumBean;
import com.ralrorex.hiyin.network.socket.SocketPersionPkInfo;
import com.ralrorex.hiyin.network.socket.SocketPkInfo;
import com.ralrorex.hiyin.network.socket.SocketRoomChatBean;
import com.ralrorex.hiyin.network.socket.SocketRoomEnjoyBean;
import com.ralrorex.hiyin.network.socket.SocketRoomUpMic;
import com.ralrorex.hiyin.tool.api.MicStatusListener;
import com.ralrorex.hiyin.tool.room.AGEventHandler;
import com.ralrorex.hiyin.tool.room.ChatRoomManager;
import com.ralrorex.hiyin.tool.room.PresentAnimationManager;
import com.ralrorex.hiyin.tool.room.RoomFaceManager;
import com.ralrorex.hiyin.tool.room.UserRoleUtil;
import com.ralrorex.hiyin.view.popup.RoomActionBottomPopup;
import com.ralrorex.hiyin.view.popup.RoomBgPopup;
import com.ralrorex.hiyin.view.popup.RoomChatBottomPopup;
import com.ralrorex.hiyin.view.popup.RoomEnjoyPopup;
import com.ralrorex.hiyin.view.popup.RoomManagerPopup;
import com.ralrorex.hiyin.view.popup.RoomMusicPopup;
import com.ralrorex.hiyin.view.popup.RoomQueryUpMicPopup;
import com.ralrorex.hiyin.view.popup.RoomSeaPopup;
import com.ralrorex.hiyin.view.popup.RoomVipPopup;
import com.ralrorex.hiyin.view.popup.RoomVoicePopup;
import com.lxj.xpopup.XPopup;
import com.module.tools.im.chat_room.bean.PresentAnimationInfo;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Room screen and view for RoomPresenter. It also receives voice-engine, mic-status, dialog and
 * room-message callbacks, so most methods here are entry points called from outside.
 */
public class RoomActivity extends BaseNewActivity<RoomPresenter> implements IViewRoom,
        PresentAnimationManager.PresentShowListener, RoomInputTextDialog.RoomInputTextDialogCallback,
        MicStatusListener, AGEventHandler, ConfirmNoTitleDialog.ConfirmDialogCallback, RoomActionBottomPopup.RoomActionBottomCallBack, NewRoomManager.RoomMessageCallBack {

    String agoraToken;
    boolean hasAddActive;
    @BindView(R.id.ll_hello)
    LinearLayout ll_hello;
    RoomActionBottomPopup mRoomActionBottomPopup;
    ArrayList<Fragment> messagefragments;
    @BindView(R.id.mic_pk_0)
    public MicView mic_pk_0;
    private PresentAnimationManager presentManager;
    private String roomId;
    private RoomMusicPopup roomMusicPopup;
    private RoomSeaPopup roomSeaPopup;
    @BindView(R.id.tv_online)
    TextView tv_online;
    @BindView(R.id.tv_quit_pk)
    TextView tv_quit_pk;
    @BindView(R.id.tv_support)
    TextView tv_support;
    @BindView(R.id.vp_room_message)
    ViewPager vp_room_message;
    private SparseArray<AuctionMicView> sparseArrayAuction = new SparseArray<>(4);
    private SparseArray<MicView> sparseArray = new SparseArray<>();
    private SparseArray<MicView> sparseArrayPkLeft = new SparseArray<>(9);
    public SparseArray<MicView> sparseArrayPkRight = new SparseArray<>(9);
    private List<PresentAnimationInfo> linkedBlockingQueueNormal = new ArrayList<>();
    /**
     * Used here only for post and postDelayed. handleMessage reads the message code but does
     * nothing with it beyond the superclass call.
     */
    MyHandler mHandler = new MyHandler(this) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int what = message.what;
        }
    };
    /**
     * Read once when the activity is created. A later change to this preference is not seen until
     * the activity is recreated. While true, gift and base-gift animations are skipped.
     */
    boolean emulatorSu = SharedPreferenceUtil.getBoolean("key_emulator_su");


    @Override
    public void showRoomManage() {
        showManagePopup();
    }

    @Override
    public void clearHistory() {
        getPresenter().clearScreen();
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        Logger.e("onJoinChannelSuccess==>" + channel + ",uid=" + uid + ",elapsed=" + elapsed);
        // Marks the local user as in the call before the seat check runs.
        NewRoomManager.getInstance().isIncall = true;
        // With no token, joining does not trigger the seat check. A remote user joining always
        // does.
        if (!TextUtils.isEmpty(agoraToken)) {
            NewRoomManager.getInstance().checkUserInMic();
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        Logger.e("onUserOffline==>" + uid + ",reason" + reason);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        Logger.e("onUserJoined==>" + uid + ",elapsed" + elapsed);
        NewRoomManager.getInstance().isIncall = true;
        NewRoomManager.getInstance().checkUserInMic();
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) { //  true  闭麦    false   解除闭麦
        Logger.e("onUserMuteAudio==>" + uid + ",muted" + muted);
    }

    @Override
    public void onAudioMixingStateChanged(int state, int errorCode) {
        Logger.e("onAudioMixingStateChanged==>" + state + ",errorCode" + errorCode);

        // 714: audio mixing failed
        if (state == 714) {
            ToastUtil.show("音乐播放失败");
            // The reset goes through mHandler instead of running inside the engine callback.
            mHandler.post(() -> {
                try {
                    // Stop the progress runnable first, so it cannot tick again after the static
                    // state is cleared. The static fields are reset even when the popup is closed,
                    // so it opens in a stopped state next time.
                    RoomMusicPopup.mHandler.removeCallbacks(RoomMusicPopup.mRunnable);
                    RoomMusicPopup.mMusicPlayUrl = null;
                    RoomMusicPopup.mIsPlaying = false;
                    RoomMusicPopup.mProgress = 0;
                    if (roomMusicPopup != null && roomMusicPopup.isShowing()) {
                        roomMusicPopup.resetMusic();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    private Context mContext = this;

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes music data on return to the foreground, but only if the popup was built
        // before.
        if (roomMusicPopup != null) {
            roomMusicPopup.getData();
        }
    }

    private RoomChatBottomPopup mRoomChatPopup;

    public void showChatPopup(int chatType) {
        showChatPopup(chatType, null);
    }

    public void showChatPopup(int chatType, String lockName) {

        // A new popup is built on every call; the field keeps only the latest one.
        mRoomChatPopup = new RoomChatBottomPopup(mContext, chatType, lockName);
        new XPopup.Builder(mContext).enableDrag(false).moveUpToKeyboard(false).asCustom(mRoomChatPopup).show();

    }

    RoomManagerPopup mRoomManagerPopup;

    public void showManagePopup() {
        mRoomManagerPopup = new RoomManagerPopup(mContext, roomId);
        mRoomManagerPopup.setBackgroundColor(Color.TRANSPARENT);
        mRoomManagerPopup.showPopupWindow();
    }


    /**
     * 用户进入房间
     */
    @Override
    public void enterRoom(SocketRoomChatBean mSocketRoomChatBean) {
        // Reconnect entries are dropped completely: no chat line, no effects and no online-count
        // update.
        if (mSocketRoomChatBean.getSocketRoomEnterBean().getIsRegain() == 1) {//重连消息
            return;
        }
        //添加到消息
        addChatMessage(mSocketRoomChatBean);

        // Float-style effect needs a non-empty styleUrl, a real device and "enter_effect" unset.
        // When the preference is true, the effect is turned off.
        if (mSocketRoomChatBean.getSocketRoomEnterBean().getFloatStyle() != null && !TextUtils.isEmpty(mSocketRoomChatBean.getSocketRoomEnterBean().getFloatStyle().styleUrl) && !DeviceUtil.isEmulator() && !SharedPreferenceUtil.getBoolean("enter_effect")) {
            //显示svga进场特效
            PresentAnimationInfo enterInfo = new PresentAnimationInfo();
            enterInfo.dynamicPicture = mSocketRoomChatBean.getSocketRoomEnterBean().getFloatStyle().styleUrl;
            enterInfo.type = 1;
            // The enter bean travels as JSON on the animation info.
            enterInfo.enterBean = JsonUtil.getJson(mSocketRoomChatBean.getSocketRoomEnterBean());
            presentManager.showPresentAnimation(enterInfo);
        }

        //显示进场gif动画
        if (!TextUtils.isEmpty(mSocketRoomChatBean.getSocketRoomEnterBean().getEnterEffects()) && !DeviceUtil.isEmulator() && !SharedPreferenceUtil.getBoolean("gift_effect")) {
            PresentAnimationInfo enterInfo = new PresentAnimationInfo();
            enterInfo.dynamicPicture = mSocketRoomChatBean.getSocketRoomEnterBean().getEnterEffects();
            presentManager.showPresentAnimation(enterInfo);
        }

        setOnlineNum(String.valueOf(mSocketRoomChatBean.getSocketRoomEnterBean().getOnlineNum()));
        // Compared as strings, e.g. userId 1024 becomes "1024".
        if(mSocketRoomChatBean.getSocketRoomEnterBean().getUserId().equals(""+ UserCache.userId)) {
            ll_hello.setVisibility(View.VISIBLE);
            NewRoomManager.getInstance().isShowEnterHello = true;
        }

    }


    @Override
    public void showNewMsgView() {
        try {
            // Takes the newest history entry. Empty history throws, the catch below swallows it,
            // and nothing is shown.
            SocketRoomChatBean mSocketRoomChatBean = (SocketRoomChatBean) NewRoomManager.getInstance().getChatHistory().get(NewRoomManager.getInstance().getChatHistory().size() - 1);
            // Works only with exactly three tabs. Types 6 and 83 go to tab 1, all others to tab 0,
            // and tab 2 gets every message. With any other tab count the message is not shown.
            if (messagefragments != null && messagefragments.size() == 3) {
                if (mSocketRoomChatBean.getMessageType() == 6 || mSocketRoomChatBean.getMessageType() == 83) {
                    ((RoomMessageFragment) messagefragments.get(1)).addMessage(mSocketRoomChatBean);
                } else {
                    ((RoomMessageFragment) messagefragments.get(0)).addMessage(mSocketRoomChatBean);
                }
                ((RoomMessageFragment) messagefragments.get(2)).addMessage(mSocketRoomChatBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setOnlineNum(String num) {
        if (tv_online != null) {
            tv_online.setText(num);
        }
    }

    @Override
    public void addChatMessage(SocketRoomChatBean mSocketRoomChatBean) {
        // Messages that arrive before the pager is bound are dropped.
        if (vp_room_message != null) {
            addMessage(mSocketRoomChatBean);
        }
    }

    @Override
    public void showEnjoy(int index, SocketRoomEnjoyBean socketRoomEnjoyBean) {
        try {
            // In PK layout the room id picks the side: the own room maps to left seats, the other
            // room to right seats. Only the first seat whose userId matches shows the effect.
            if (mic_pk_0.getVisibility() == View.VISIBLE) {
                if (socketRoomEnjoyBean.getRoomId().equals(NewRoomManager.getInstance().getRoomId())) {
                    for (int i = 0; i < sparseArrayPkLeft.size(); i++) {
                        if (sparseArrayPkLeft.get(i).getStatus() != null && !TextUtils.isEmpty(sparseArrayPkLeft.get(i).getStatus().userId) && sparseArrayPkLeft.get(i).getStatus().userId.equals(socketRoomEnjoyBean.getUserId())) {
                            sparseArrayPkLeft.get(i).showEnjoy(RoomFaceManager.getEnjoyData(getActivity_()), socketRoomEnjoyBean);
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < sparseArrayPkRight.size(); i++) {
                        if (sparseArrayPkRight.get(i).getStatus() != null && !TextUtils.isEmpty(sparseArrayPkRight.get(i).getStatus().userId) && sparseArrayPkRight.get(i).getStatus().userId.equals(socketRoomEnjoyBean.getUserId())) {
                            sparseArrayPkRight.get(i).showEnjoy(RoomFaceManager.getEnjoyData(getActivity_()), socketRoomEnjoyBean);
                            break;
                        }
                    }
                }
            } else {
                if (NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 77){
                    // Room type 77 splits seats: indices 0 and 1 are normal mic views, and 2 and
                    // up are auction views shifted by two. For example, index 3 maps to auction
                    // slot 1.
                    if(index > 1) {
                        sparseArrayAuction.get(index-2).showEnjoy(RoomFaceManager.getEnjoyData(getActivity_()), socketRoomEnjoyBean);
                    }else {
                        sparseArray.get(index).showEnjoy(RoomFaceManager.getEnjoyData(getActivity_()), socketRoomEnjoyBean);
                    }
                }else {
                    sparseArray.get(index).showEnjoy(RoomFaceManager.getEnjoyData(getActivity_()), socketRoomEnjoyBean);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showGiftMessage(PresentAnimationInfo msgEntity) {

        try {
            // The chat line is added regardless of foreground state or preferences.
            addGiftMessage(msgEntity);
            if (BaseApplication.getInstance().onBecameForeground && !emulatorSu) {
                // Gifts with a box animation are skipped for animation once the present queue
                // holds more than 20 entries; plain gifts are always queued. With 21 queued, a box
                // gift gets its chat line only.
                if ((TextUtils.isEmpty(msgEntity.boxAnimation) || presentManager.linkedBlockingQueue.size() <= 20)) {
                    // The horizontal banner is queued regardless of "gift_effect"; only the
                    // full-screen effects below depend on it.
                    linkedBlockingQueueNormal.add(msgEntity);
                    onShowHorizontalAnimation();
                    if (!SharedPreferenceUtil.getBoolean("gift_effect")) {
                        if (!TextUtils.isEmpty(msgEntity.boxAnimation)) {
                            String boxAnimation = msgEntity.boxAnimation;
                            // A JSON round trip gives a separate object, so changing
                            // dynamicPicture and type here leaves msgEntity as queued for the
                            // banner. The box animation is queued before the gift's own animation.
                            PresentAnimationInfo tmpInfo = (PresentAnimationInfo) JsonUtil.getBean(JsonUtil.getJson(msgEntity), PresentAnimationInfo.class);
                            tmpInfo.dynamicPicture = boxAnimation;
                            tmpInfo.type = 1;
                            presentManager.showPresentAnimation(tmpInfo);
                        }

                        if (!TextUtils.isEmpty(msgEntity.dynamicPicture)) {
                            presentManager.showPresentAnimation(msgEntity);
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fetchRoomInfo(RoomInfoBean mBean) {
        // Roles above 3 are stored as 0, e.g. 5 becomes 0.
        UserCache.role = mBean.getRole() > 3 ? 0 : mBean.getRole();
        // Stored as a string; later checks compare with "" + roomId.
        NewRoomManager.getInstance().setRoomId(String.valueOf(mBean.getRoomId()));
        setRoomInfo(mBean, false);
    }

    @Override
    public void roomSeatList(List<MicStatus> roomSeatInfo, int roomId) {
        if (mic_pk_0.getVisibility() == View.VISIBLE) {
            //显示pk
            if (("" + roomId).equals(NewRoomManager.getInstance().getRoomId())) {
                getPresenter().roomPkChangeInfo.roomPkInfo.roomSeatInfo = roomSeatInfo;
                NewRoomManager.getInstance().getCurrentRoomInfo().setSeatList(roomSeatInfo);
                NewRoomManager.getInstance().micStatusList.clear();
                NewRoomManager.getInstance().micStatusList.addAll(NewRoomManager.getInstance().getCurrentRoomInfo().getSeatList());
                NewRoomManager.getInstance().checkUserInMic();
                Logger.d("修改麦序==>" + JsonUtil.getJson(roomSeatInfo));
            } else {
                getPresenter().roomPkChangeInfo.invitedRoomPkInfo.roomSeatInfo = roomSeatInfo;
            }
            setPkMicStatusCrossData(getPresenter().roomPkChangeInfo);

            if (getPresenter().roomPkChangeInfo.pkStatus == 2 || getPresenter().roomPkChangeInfo.pkStatus == 4) {
                //停止pk 或 无pk状态
                tv_support.setVisibility(View.GONE);
                tv_quit_pk.setVisibility(View.GONE);
            } else {
                // Seat 0 must hold a numeric user id here, otherwise parseInt throws and nothing
                // after it runs. The occupant of seat 0 sees quit but not support.
                if (Integer.parseInt(NewRoomManager.getInstance().getMicIndexInfo().statusList.get(0).userId) == UserCache.userId) {
                    tv_support.setVisibility(View.GONE);
                    tv_quit_pk.setVisibility(View.VISIBLE);
                } else {
                    // A master sees both buttons; other users see support only.
                    if(UserRoleUtil.isMaster()) {
                        tv_quit_pk.setVisibility(View.VISIBLE);
                    }else {
                        tv_quit_pk.setVisibility(View.GONE);
                    }
                    tv_support.setVisibility(View.VISIBLE);
                }
            }


        } else {
            NewRoomManager.getInstance().getCurrentRoomInfo().setSeatList(roomSeatInfo);
            updateSeatList(roomSeatInfo);

        }

        // Runs after every seat update, in both PK and normal layout.
        if (NewRoomManager.getInstance().getCurrentRoomInfo() != null && NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 77) {
            getPresenter().roomAuctionSeatList(NewRoomManager.getInstance().getRoomId());
        }
    }

    @Override
    public void updateSeatAucList(List<MicStatus> roomAuctionSeatInfo) {
        // Replaces the whole seat list with the auction list.
        NewRoomManager.getInstance().getCurrentRoomInfo().setSeatList(roomAuctionSeatInfo);
        updateSeatList(roomAuctionSeatInfo);
    }

    @Override
    public void roomTypeSuccess() {
        try {
            if (mRoomActionBottomPopup != null && mRoomActionBottomPopup.isShowing()) {
                mRoomActionBottomPopup.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示上麦请求
     */
    @Override
    public void showQueryUpMic(SocketRoomUpMic socketRoomUpMic) {
        // Type 0 opens a popup that stays open on outside taps. Other types ask with a dialog,
        // where cancel sends 0 and ok sends 1.
        if (socketRoomUpMic.type == 0) {
            //管理员  主持人  房主
            RoomQueryUpMicPopup mRoomQueryUpMicPopup = new RoomQueryUpMicPopup(mActivity, socketRoomUpMic);
            mRoomQueryUpMicPopup.setBackgroundColor(Color.TRANSPARENT);
            mRoomQueryUpMicPopup.showPopupWindow();
            mRoomQueryUpMicPopup.setOutSideDismiss(false);

        } else {
            //普通用户
            ConfirmNoTitleDialog mConfirmNoTitleDialog = new ConfirmNoTitleDialog(mActivity);
            mConfirmNoTitleDialog.show(R.id.dialog_live_room, socketRoomUpMic.sendNickName + "申请上麦互动，是否同意？", null, null, null);
            mConfirmNoTitleDialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
                @Override
                public void cancel(int direct, Object mObject) {
                    ChatRoomManager.roomUpMicAgree(socketRoomUpMic, 0);
                }

                @Override
                public void ok(int direct, Object mObject) {
                    ChatRoomManager.roomUpMicAgree(socketRoomUpMic, 1);
                }
            });
        }
    }

    @Override
    public void updatePkData(SocketPkInfo socketPkInfo) {
        if (socketPkInfo != null) {//pk数据
            // Only status 1 keeps pkInfo on the presenter and shows live data. Any other status
            // clears it and shows the result.
            if (socketPkInfo.pkStatus == 1) {
                getPresenter().pkInfo = socketPkInfo;
                showPkingData(getPresenter().pkInfo);
            } else {
                getPresenter().pkInfo = null;
                showPkResult(socketPkInfo);
            }
        }
    }

    @Override
    public void updatePersionPk(SocketPersionPkInfo pkInfo) {
        // Status 0 hides PK on every normal seat and drops pkSeatList. Any other status refetches
        // PK state after 200 ms.
        if (pkInfo.status == 0) {
            //单人pk结束
            for (int o = 0; o < sparseArray.size(); o++) {
                sparseArray.get(o).hidePk();
            }
            getPresenter().pkSeatList = null;
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //获取pk状态
                    getPresenter().getMicPk();
                }
            }, 200);
        }
    }

    @Override
    public void clearSrceen() {
        // The shared history is cleared along with every tab.
        hasAddActive = true;
        NewRoomManager.getInstance().getChatHistory().clear();
        for (int i = 0; i < messagefragments.size(); i++) {
            ((RoomMessageFragment) messagefragments.get(i)).clearScreen();
        }
    }

    private List<PresentAnimationInfo> linkedBaseGiftBean = new ArrayList<>();

    @Override
    public void showRoomBaseGift(PresentAnimationInfo presentAnimationInfo) {
        // On this flag base gifts are dropped, not queued.
        if (emulatorSu) {
            return;
        }
        linkedBaseGiftBean.add(presentAnimationInfo);
        attemptPlayBaseGift();
    }

    @Override
    public void showRoomRedPackage() {
        showQingPopup();
    }

    @Override
    public void showRoomLiuYinfu(RoomWheelNumBean.DataBean mDataBean) {
        // Data is ignored unless the popup is currently showing.
        if (roomSeaPopup != null && roomSeaPopup.isShowing())
            roomSeaPopup.updateData(mDataBean);
    }

    /**
     * 瓶子
     */
    private void showBottlePopup() {
        roomSeaPopup = new RoomSeaPopup(mActivity);
        roomSeaPopup.showPopupWindow();
        roomSeaPopup.setAdjustInputMethod(false);
    }

    RoomVipPopup mRoomVipPopup;

    public void showVipPopup() {
        showVipPopup(0, 0);
    }

    @Override
    public void showVipPopup(int type, int level) {
        mRoomVipPopup = new RoomVipPopup(mContext, type, level);

        new XPopup.Builder(mContext).enableDrag(false).asCustom(mRoomVipPopup).show();
    }

    /**
     * 房间快速欢迎
     */
    @Override
    public void showQuickWelcome() {

        QuickWelcomeDialog mQuickWelcomeDialog = new QuickWelcomeDialog(getActivity_());
        mQuickWelcomeDialog.show(NewRoomManager.getInstance().getCurrentRoomInfo().getQuickWelcome());

    }

    /**
     * 隐藏房间
     */
    @Override
    public void showHideRoomComfirm() {

        // Only master, manager or system roles can toggle. Hiding asks first; unhiding is
        // immediate.
        if (UserRoleUtil.isMasterOrManager() || UserRoleUtil.isSystem()) {
            if (!NewRoomManager.getInstance().getCurrentRoomInfo().isHide()) {
                ConfirmNoTitleDialog mConfirmNoTitleDialog = new ConfirmNoTitleDialog(mActivity);

                mConfirmNoTitleDialog.show(R.id.iv_hide, getString(R.string.room_set_hide_intro), null, null, null);
                mConfirmNoTitleDialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
                    @Override
                    public void ok(int direct, Object mObject) {
                        getPresenter().hideRoom(true);
                    }

                    @Override
                    public void cancel(int direct, Object mObject) {

                    }
                });
            } else {
                getPresenter().hideRoom(false);
            }
        }
    }

    /**
     * 跳转至房间明细
     */
    @Override
    public void jumpRoomMingxi() {
        BrowserActivity.start(getActivity_(), Constant.ROOMCHECK);
    }

    @Override
    public void showRoomVoicePopup() {
        new RoomVoicePopup(mContext).showPopupWindow();
    }

    @Override
    public void showRoomBgPopup() {

        RoomBgPopup roomBgPopup = new RoomBgPopup(getActivity_());
        new XPopup.Builder(mContext).enableDrag(false).
                asCustom(roomBgPopup).
                show();
    }

    public void showEnjoyPopup() {
        MicStatus status = null;
        int currentIndex = NewRoomManager.getInstance().getCurrentIndex();
        // A negative index passes null status to the popup; otherwise the status is looked up in
        // micStatusList at that index.
        if (currentIndex > -1) {
            status = NewRoomManager.getInstance().micStatusList.get(currentIndex);
        }

        RoomEnjoyPopup roomEnjoyPopup = new RoomEnjoyPopup(mContext, roomId, status);
        roomEnjoyPopup.setBackgroundColor(Color.TRANSPARENT);
        new XPopup.Builder(mContext).
                enableDrag(false).
                asCustom(roomEnjoyPopup).
                show();
    }
}
