package com.ralrorex.hiyin.module.room;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseApplication;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.view.impl.AuctionMicView;
import com.ralrorex.hiyin.custom_view.view.impl.MicView;
import com.ralrorex.hiyin.dialog.ConfirmNoTitleDialog;
import com.ralrorex.hiyin.dialog.GameShareDialog;
import com.ralrorex.hiyin.dialog.RoomEffectDialog;
import com.ralrorex.hiyin.dialog.RoomInputTextDialog;
import com.ralrorex.hiyin.event.AudioEffectEvent;
import com.ralrorex.hiyin.event.RoomUnReadNum;
import com.ralrorex.hiyin.event.UpdateRoomEvent;
import com.ralrorex.hiyin.event.UpdateUserDataEvent;
import com.ralrorex.hiyin.model.bean.room.SeatBean;
import com.ralrorex.hiyin.module.room.fragment.RoomMessageFragment;
import com.ralrorex.hiyin.module.room.presenter.RoomPresenter;
import com.ralrorex.hiyin.module.room.view.IViewRoom;
import com.ralrorex.hiyin.network.socket.SocketRoomChatBean;
import com.ralrorex.hiyin.network.socket.SocketRoomRedPackageBean;
import com.ralrorex.hiyin.socketmanager.WsManagerRoomAndChat;
import com.ralrorex.hiyin.tool.api.MicStatusListener;
import com.ralrorex.hiyin.tool.room.AGEventHandler;
import com.ralrorex.hiyin.tool.room.ChatRoomManager;
import com.ralrorex.hiyin.tool.room.PresentAnimationManager;
import com.ralrorex.hiyin.view.popup.RoomActionBottomActivePopup;
import com.ralrorex.hiyin.view.popup.RoomActionBottomPopup;
import com.ralrorex.hiyin.view.popup.RoomChatListPopup;
import com.ralrorex.hiyin.view.popup.RoomContributePopup;
import com.ralrorex.hiyin.view.popup.RoomGuardListPopup;
import com.ralrorex.hiyin.view.popup.RoomMusicPopup;
import com.ralrorex.hiyin.view.popup.RoomPKPopup;
import com.ralrorex.hiyin.view.popup.RoomRankPopup;
import com.ralrorex.hiyin.view.popup.RoomRankStatusPopup;
import com.ralrorex.hiyin.view.popup.RoomRedPacketGoPopup;
import com.ralrorex.hiyin.view.popup.RoomTreasurePopup;
import com.lxj.xpopup.XPopup;
import com.module.tools.util.PXUtil;

import io.agora.rtc2.IAudioEffectManager;
import io.agora.rtc2.IRtcEngineEventHandler;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomActivity extends BaseNewActivity<RoomPresenter> implements IViewRoom, PresentAnimationManager.PresentShowListener, RoomInputTextDialog.RoomInputTextDialogCallback, MicStatusListener, AGEventHandler, ConfirmNoTitleDialog.ConfirmDialogCallback, RoomActionBottomPopup.RoomActionBottomCallBack, NewRoomManager.RoomMessageCallBack {

    @BindView(R.id.mic_11)
    MicView mic_11;
    @BindView(R.id.mic_22)
    MicView mic_22;
    @BindView(R.id.mic_33)
    MicView mic_33;
    @BindView(R.id.mic_44)
    MicView mic_44;
    @BindView(R.id.mic_55)
    MicView mic_55;
    @BindView(R.id.mic_66)
    MicView mic_66;
    @BindView(R.id.mic_77)
    MicView mic_77;
    @BindView(R.id.mic_88)
    MicView mic_88;

    @BindView(R.id.mic_111)
    MicView mic_111;
    @BindView(R.id.mic_222)
    MicView mic_222;
    @BindView(R.id.mic_333)
    MicView mic_333;
    @BindView(R.id.mic_444)
    MicView mic_444;
    @BindView(R.id.mic_555)
    MicView mic_555;
    @BindView(R.id.mic_666)
    MicView mic_666;
    @BindView(R.id.mic_777)
    MicView mic_777;
    @BindView(R.id.mic_888)
    MicView mic_888;
    @BindView(R.id.mic_pk_0)
    public MicView mic_pk_0;
    @BindView(R.id.mic_pk_00)
    MicView mic_pk_00;
    @BindView(R.id.ll_pk_top)
    public LinearLayout llPkTop;

    ArrayList<Fragment> messagefragments;

    @BindView(R.id.iv_unread)
    TextView iv_unread;
    //团pk左右
    @BindView(R.id.ll_left_pk_mics)
    LinearLayout ll_left_pk_mics;
    @BindView(R.id.ll_right_pk_mics)
    LinearLayout ll_right_pk_mics;
    @BindView(R.id.tv_follow)
    TextView tv_follow;

    private Context mContext = RoomActivity.this;
    private RoomRankPopup mRoomRankPopup;
    private IAudioEffectManager manager;
    CountDownTimer countDownTimer;
    private String roomId;

    private SparseArray<AuctionMicView> sparseArrayAuction = new SparseArray<>(4);
    private SparseArray<MicView> sparseArray = new SparseArray<>();
    private SparseArray<MicView> sparseArrayPkLeft = new SparseArray<>(9);
    public SparseArray<MicView> sparseArrayPkRight = new SparseArray<>(9);

    RoomActionBottomActivePopup roomActionBottomActivePopup;
    RoomEffectDialog mRoomEffectDialog;
    private boolean back;

    MyHandler mHandler = new MyHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };


    /**
     * Builds the team-PK seat maps. Left and right teams each use keys 0 to 8 in their own
     * SparseArray, with the captain seat (mic_pk_0 / mic_pk_00) at key 0. Clearing first drops any
     * key a previous call left behind.
     */
    private void initVoiceChatPkManager() {
        sparseArrayPkLeft.clear();
        sparseArrayPkLeft.put(0, mic_pk_0);
        sparseArrayPkLeft.put(1, mic_11);
        sparseArrayPkLeft.put(2, mic_22);
        sparseArrayPkLeft.put(3, mic_33);
        sparseArrayPkLeft.put(4, mic_44);
        sparseArrayPkLeft.put(5, mic_55);
        sparseArrayPkLeft.put(6, mic_66);
        sparseArrayPkLeft.put(7, mic_77);
        sparseArrayPkLeft.put(8, mic_88);


        mic_pk_0.avatar.setTag(0);
        mic_11.avatar.setTag(1);
        mic_22.avatar.setTag(2);
        mic_33.avatar.setTag(3);
        mic_44.avatar.setTag(4);
        mic_55.avatar.setTag(5);
        mic_66.avatar.setTag(5);
        mic_77.avatar.setTag(5);
        mic_88.avatar.setTag(8);

        mic_pk_0.avatar.setOnClickListener(micIndexListener);
        mic_11.avatar.setOnClickListener(micIndexListener);
        mic_22.avatar.setOnClickListener(micIndexListener);
        mic_33.avatar.setOnClickListener(micIndexListener);
        mic_44.avatar.setOnClickListener(micIndexListener);
        mic_55.avatar.setOnClickListener(micIndexListener);
        mic_88.avatar.setOnClickListener(micIndexListener);


        sparseArrayPkRight.clear();
        sparseArrayPkRight.put(0, mic_pk_00);
        sparseArrayPkRight.put(1, mic_111);
        sparseArrayPkRight.put(2, mic_222);
        sparseArrayPkRight.put(3, mic_333);
        sparseArrayPkRight.put(4, mic_444);
        sparseArrayPkRight.put(5, mic_555);
        sparseArrayPkRight.put(6, mic_666);
        sparseArrayPkRight.put(7, mic_777);
        sparseArrayPkRight.put(8, mic_888);

        // Right-team avatar tags run 10 to 18, so they never overlap the left-team tags, which are
        // all below 10. Both teams share micIndexListener, which gets the tag from the clicked
        // view.
        mic_pk_00.avatar.setTag(10);
        mic_111.avatar.setTag(11);
        mic_222.avatar.setTag(12);
        mic_333.avatar.setTag(13);
        mic_444.avatar.setTag(14);
        mic_555.avatar.setTag(15);
        mic_666.avatar.setTag(16);
        mic_777.avatar.setTag(17);
        mic_888.avatar.setTag(18);

        mic_pk_00.avatar.setOnClickListener(micIndexListener);
        mic_111.avatar.setOnClickListener(micIndexListener);
        mic_222.avatar.setOnClickListener(micIndexListener);
        mic_333.avatar.setOnClickListener(micIndexListener);
        mic_444.avatar.setOnClickListener(micIndexListener);
        mic_555.avatar.setOnClickListener(micIndexListener);
        mic_888.avatar.setOnClickListener(micIndexListener);


    }


    /**
     * Only one red-package popup at a time. A package that arrives while one is showing is
     * dropped, not queued. A null bean shows nothing.
     */
    private void showRedPackageGoPopup(SocketRoomRedPackageBean socketRoomRedPackageBean) {
        try {
            if (roomRedPacketGoPopup != null && roomRedPacketGoPopup.isShowing()) {
                return;
            }
            if (socketRoomRedPackageBean != null) {

                if (roomRedPacketGoPopup != null) {
                    roomRedPacketGoPopup = null;
                }
                roomRedPacketGoPopup = new RoomRedPacketGoPopup(mContext, socketRoomRedPackageBean);
                roomRedPacketGoPopup.showPopupWindow();
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

    }


    @Override
    public void setPkMicData(List<SeatBean> seatBeans) {
        try {
            if (seatBeans != null && seatBeans.size() > 0) {
                for (int i = 0; i < seatBeans.size(); i++) {
                    sparseArray.get(i).setPkMic(seatBeans.get(i));
                }
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

    }

    @Override
    public void setFollowVisibility(int deliverable) {
        // Only 1 hides the follow button; any other value shows it.
        if (deliverable == 1) {
            tv_follow.setVisibility(View.GONE);
        } else {
            tv_follow.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void hideTeampk() {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            ll_left_pk_mics.setBackgroundResource(R.color.transparent);
            ll_right_pk_mics.setBackgroundResource(R.color.transparent);
            llPkTop.setVisibility(View.GONE);

            ll_left_pk_mics.setPadding(0, 0, 0, 0);
            ll_right_pk_mics.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams mParam = (LinearLayout.LayoutParams) ll_right_pk_mics.getLayoutParams();
            mParam.leftMargin = PXUtil.dip2px(0.0F);
            ll_right_pk_mics.setLayoutParams(mParam);
            if (mRoomPKPopup != null && mRoomPKPopup.isShowing()) {
                mRoomPKPopup.dismiss();
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

    }

    RoomGuardListPopup roomGuardListPopup;

    private void showGuardListPopup() {
        roomGuardListPopup = new RoomGuardListPopup(mContext);
        roomGuardListPopup.showPopupWindow();

    }


    RoomRankStatusPopup roomRankStatusPopup;

    private void showRankPopup() {
        mRoomRankPopup = new RoomRankPopup(mContext);
        mRoomRankPopup.showPopupWindow();
    }


    private void showRankStatusPopup() {
        roomRankStatusPopup = new RoomRankStatusPopup(mContext);
        roomRankStatusPopup.showPopupWindow();
    }

    RoomContributePopup mRoomContributePopup;

    /**
     * Does nothing for an empty uid. In team-PK layout, a uid seated on the right team gets no
     * popup. Seats with a null status are skipped in that check.
     */
    public void showContributePopup(String seatUid) {
        if (!TextUtils.isEmpty(seatUid)) {
            if (mic_pk_0.getVisibility() == View.VISIBLE) {
                for (int i = 0; i < sparseArrayPkRight.size(); i++) {
                    if (sparseArrayPkRight.get(i).getStatus() != null && sparseArrayPkRight.get(i).getStatus().userId.equals(seatUid)) {
                        return;
                    }
                }
            }
            mRoomContributePopup = new RoomContributePopup(mContext, seatUid);
            mRoomContributePopup.showPopupWindow();
        }

    }


    RoomTreasurePopup mRoomTreasurePopup;

    private void showRoomTreasurePopup(String uid) {
        mRoomTreasurePopup = new RoomTreasurePopup(mContext, uid);
        mRoomTreasurePopup.setBackgroundColor(0);
        mRoomTreasurePopup.showPopupWindow();
    }


    RoomRedPacketGoPopup roomRedPacketGoPopup;


    private RoomChatListPopup mRoomChatListPopup;

    /**
     * Created once and reused on later calls. The input-method setting is applied only on the
     * first show.
     */
    private void showChatListPopup() {
        if (mRoomChatListPopup == null) {
            mRoomChatListPopup = new RoomChatListPopup(mContext);
            mRoomChatListPopup.setBackgroundColor(0);
            mRoomChatListPopup.showPopupWindow();
            mRoomChatListPopup.setAdjustInputMethod(false);
        } else {
            mRoomChatListPopup.showPopupWindow();
        }
    }


    private RoomMusicPopup roomMusicPopup;

    /**
     * Created once and reused. Later calls only show it again.
     */
    private void showMusicPopup() {
        if (roomMusicPopup == null) {
            roomMusicPopup = new RoomMusicPopup(mContext);
            roomMusicPopup.setBackgroundColor(0);
            roomMusicPopup.showPopupWindow();
        } else {
            roomMusicPopup.showPopupWindow();
        }
    }


    RoomActionBottomPopup mRoomActionBottomPopup;
    RoomPKPopup mRoomPKPopup;

    /**
     * Needs current room info; without it no popup opens.
     */
    private void showMoreActionPop() {
        if (NewRoomManager.getInstance().getCurrentRoomInfo() == null) {
            return;
        }
        String message = "";
        if (iv_unread.getVisibility() != View.GONE) {
            message = iv_unread.getText().toString();
        }
        mRoomActionBottomPopup = new RoomActionBottomPopup(this);
        mRoomActionBottomPopup.setBackgroundColor(0);
        mRoomActionBottomPopup.setOnListener(this);
        mRoomActionBottomPopup.showPopupWindow();

    }


    /**
     * Needs current room info; without it no popup opens.
     */
    private void showMoreActionActivePop() {
        if (NewRoomManager.getInstance().getCurrentRoomInfo() == null) {
            return;
        }
        String message = "";
        if (iv_unread.getVisibility() != View.GONE) {
            message = iv_unread.getText().toString();
        }
        roomActionBottomActivePopup = new RoomActionBottomActivePopup(this);
        roomActionBottomActivePopup.setBackgroundColor(0);
        roomActionBottomActivePopup.showPopupWindow();
    }


    ConfirmNoTitleDialog mConfirmDialog;

    /**
     * One dialog instance is reused, and its callback is set only once, when it is created. Each
     * call replaces the shown content and callbackData.
     */
    private void showConfirmDialog(int type, String title, String content, String centerText, String rightText, Object callbackData) {
        if (mConfirmDialog == null) {
            mConfirmDialog = new ConfirmNoTitleDialog(mContext);
            mConfirmDialog.setCallback(this);
        }
        mConfirmDialog.show(type, content, centerText, rightText, callbackData);
    }

    /**
     * 音效
     */
    private void showSoundEffect() {
        mRoomEffectDialog = new RoomEffectDialog(mContext);
        mRoomEffectDialog.show();
    }


    /**
     * Adds to the shared chat history and keeps it at most 200 entries. When the 201st arrives,
     * the oldest (index 0) is dropped.
     */
    private void addMessage(SocketRoomChatBean event) {
        try {
            NewRoomManager.getInstance().getChatHistory().add(event);
            if (NewRoomManager.getInstance().getChatHistory().size() > 200) {
                NewRoomManager.getInstance().getChatHistory().remove(0);
            }
            // messagefragments order matters. Types 83 and 6 go to tab 1 and everything else to
            // tab 0. Every message is also added to tab 2.
            int type = event.getMessageType();
            if (type != 83 && type != 6) {
                ((RoomMessageFragment) messagefragments.get(0)).addMessage(event);

            } else {

                ((RoomMessageFragment) messagefragments.get(1)).addMessage(event);

            }
            ((RoomMessageFragment) messagefragments.get(2)).addMessage(event);

        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }


    }


    /**
     * roomId must parse as an int. Integer.parseInt throws NumberFormatException for a null or
     * non-numeric id, and nothing here catches it.
     */
    public void showShareDialog() {
        GameShareDialog mGameShareDialog = new GameShareDialog(mActivity, Integer.parseInt(roomId), UserCache.userId);
        new XPopup.Builder(mContext).moveUpToKeyboard(false).enableDrag(false).asCustom(mGameShareDialog).show();
    }


    /**
     * 房间相关的消息
     */
    private void initRoomWebSocket() {
        // On first entry (back is false), sends the enter-room message and registers the room
        // listener. On return, it only re-registers, and only when the socket exists but has no
        // room listener. This way no second enter message is sent.
        try {//监听赋值
            if (!back) {
                ChatRoomManager.enterRoomMessage(roomId);//进入房间的消息
                NewRoomManager.getInstance().setOnRoomListener();

            } else {
                if (WsManagerRoomAndChat.getInstance().ws != null && WsManagerRoomAndChat.getInstance().ws.mOnRoomListener == null) {
                    NewRoomManager.getInstance().setOnRoomListener();
                }
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }

    @Override
    public void onAudioVolumeIndication(final IRtcEngineEventHandler.AudioVolumeInfo[] speakers, final int totalVolume) {
        try {
            if (!checkIsFinish() && BaseApplication.getInstance().onBecameForeground && NewRoomManager.getInstance().isInRoom()) {

                // A visible mic_pk_0 is the team-PK layout flag. Then both team maps get the
                // ripple and the ordinary seats do not.
                if (mic_pk_0.getVisibility() == View.VISIBLE) {
                    for (int a = 0; a < sparseArrayPkLeft.size(); a++) {
                        final MicView finalMicView = sparseArrayPkLeft.get(a);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (finalMicView != null) {
                                    finalMicView.showRipper2(speakers, totalVolume);
                                }
                            }
                        });

                    }
                    for (int a = 0; a < sparseArrayPkRight.size(); a++) {
                        final MicView finalMicView = sparseArrayPkRight.get(a);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (finalMicView != null) {
                                    finalMicView.showRipper2(speakers, totalVolume);
                                }

                            }
                        });
                    }
                } else {
                    for (int i = 0; i < sparseArray.size(); i++) {

                        final MicView finalMicView = sparseArray.get(i);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (finalMicView != null) {
                                    finalMicView.showRipper2(speakers, totalVolume);
                                }

                            }
                        });

                    }
                    // Room type 77 also has the auction seats. If there is no current room info,
                    // this throws inside the try and those ripples are skipped for this round.
                    if (NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 77) {
                        for (int i = 0; i < sparseArrayAuction.size(); i++) {
                            // 已在前两个麦位上的用户不再重复显示
                            if (!TextUtils.isEmpty(sparseArrayAuction.get(i).getStatus().userId) && !sparseArrayAuction.get(i).getStatus().userId.equals("0")) {
                                if (sparseArray.get(0).getStatus() != null && sparseArrayAuction.get(i).getStatus().userId.equals(sparseArray.get(0).getStatus().userId)) {
                                    continue;
                                }
                                if (sparseArray.get(1).getStatus() != null && sparseArrayAuction.get(i).getStatus().userId.equals(sparseArray.get(1).getStatus().userId)) {
                                    continue;
                                }
                            }
                            int finalI = i;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    sparseArrayAuction.get(finalI).showRipper2(speakers, totalVolume);

                                }
                            });

                        }
                    }
                }

            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playAudioEffect(AudioEffectEvent audioEffectEvent) {
        // The effect manager is fetched from the engine on the first event and cached for later
        // ones.
        if (manager == null) {
            manager = NewRoomManager.getInstance().rtcEngine().getAudioEffectManager();
        }
        // Arguments after the path: loop count 0, pitch 1.0, pan 0.0 (centre), gain 100.0, and
        // publish true. With publish true, the effect is sent to the channel and not only played
        // locally.
        manager.playEffect(audioEffectEvent.soundId, audioEffectEvent.filePath, 0, 1.0, 0.0, 100.0, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserDataEvent(UpdateUserDataEvent updateUserDataEvent) {
        if (NewRoomManager.getInstance().getCurrentIndex() > -1) {
            NewRoomManager.getInstance().getMicIndexInfo().statusList.get(NewRoomManager.getInstance().getCurrentIndex()).thumbIconUrl = UserCache.userInfo.getThumbIconUrl();
            NewRoomManager.getInstance().getMicIndexInfo().statusList.get(NewRoomManager.getInstance().getCurrentIndex()).nickName = UserCache.userInfo.getNickName();
            sparseArray.get(NewRoomManager.getInstance().getCurrentIndex()).setUserData(NewRoomManager.getInstance().getMicIndexInfo().statusList.get(NewRoomManager.getInstance().getCurrentIndex()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateRoomEvent(UpdateRoomEvent updateRoomEvent) {
        // Runs only with a non-empty room id while in a room. Room info is fetched at once. PK
        // details are fetched one second later, and only if the activity still exists then.
        if (!TextUtils.isEmpty(NewRoomManager.getInstance().getRoomId()) && NewRoomManager.getInstance().isInRoom()) {
            getPresenter().fetchRoomInfo(NewRoomManager.getInstance().getRoomId());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 当前activity不为null
                    if (null != getActivity_()) {
                        getPresenter().findPkDetail();
                    }
                }
            }, 1000);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomUnReadNum(RoomUnReadNum unReadNum) {
        getPresenter().getChatUnread();
    }
}
