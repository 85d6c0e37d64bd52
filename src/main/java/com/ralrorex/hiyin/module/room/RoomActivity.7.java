package com.ralrorex.hiyin.module.room;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.presenter.MainPresenter;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.view.impl.MicView;
import com.ralrorex.hiyin.dialog.ConfirmDialog;
import com.ralrorex.hiyin.dialog.ConfirmNoTitleDialog;
import com.ralrorex.hiyin.dialog.RoomInputTextDialog;
import com.ralrorex.hiyin.model.bean.room.MicStatus;
import com.ralrorex.hiyin.model.bean.room.RoomUserInfo;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.module.room.presenter.RoomPresenter;
import com.ralrorex.hiyin.module.room.view.IViewRoom;
import com.ralrorex.hiyin.network.bean.AddFriendWriteBean;
import com.ralrorex.hiyin.network.bean.RoomRelationWriteBean;
import com.ralrorex.hiyin.network.socket.SocketRoomRedPackageBean;
import com.ralrorex.hiyin.tool.api.MicStatusListener;
import com.ralrorex.hiyin.tool.room.AGEventHandler;
import com.ralrorex.hiyin.tool.room.PresentAnimationManager;
import com.ralrorex.hiyin.tool.room.UserRoleUtil;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.view.popup.RoomActionBottomActivePopup;
import com.ralrorex.hiyin.view.popup.RoomActionBottomPopup;
import com.ralrorex.hiyin.view.popup.RoomAucPaiListPopup;
import com.ralrorex.hiyin.view.popup.RoomChatBottomPopup;
import com.ralrorex.hiyin.view.popup.RoomDrawerPopup;
import com.ralrorex.hiyin.view.popup.RoomNoticePopup;
import com.ralrorex.hiyin.view.popup.RoomQueueMcPopup;
import com.ralrorex.hiyin.view.popup.RoomRedPackagePopupResult;
import com.ralrorex.hiyin.view.popup.RoomRedPacketPopup;
import com.ralrorex.hiyin.view.popup.RoomStopSaidPopup;
import com.ralrorex.hiyin.view.popup.RoomUserPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.module.tools.util.PermissionUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import java.util.Iterator;

/**
 * Room screen. It dispatches bottom-bar and header clicks to popups and presenter requests, and
 * joins the voice channel once a token arrives.
 */
public class RoomActivity extends BaseNewActivity<RoomPresenter> implements IViewRoom, PresentAnimationManager.PresentShowListener, RoomInputTextDialog.RoomInputTextDialogCallback, MicStatusListener, AGEventHandler, ConfirmNoTitleDialog.ConfirmDialogCallback, RoomActionBottomPopup.RoomActionBottomCallBack, NewRoomManager.RoomMessageCallBack{

    /**
     * Holds the channel token when permissions were not all granted at join time. It is written
     * only on that path.
     */
    String agoraToken;

    RoomActionBottomPopup mRoomActionBottomPopup;
    RoomAucPaiListPopup roomAucPaiListPopup;
    public RoomUserPopup userPopup;
    RoomActionBottomActivePopup roomActionBottomActivePopup;

    private RoomQueueMcPopup roomQueueMcPopup;
    RoomRedPacketPopup roomRedPacketPopup;
    RoomRedPackagePopupResult redPackagePopup;

    private String roomId;
    private int mIsBanScreen;
    private RoomChatBottomPopup mRoomChatPopup;


    @BindView(R.id.ll_hello)
    LinearLayout ll_hello;


    private Context mContext = this;

    /**
     * Initial capacity is 9. The onClick handler reads key 0 from this array.
     */
    private SparseArray<MicView> sparseArrayPkLeft = new SparseArray<>(9);;

    /**
     * These are checked as one set; joining needs all of them, not just audio recording.
     */
    private String[] mPermission = {"android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.MODIFY_AUDIO_SETTINGS"};

    public boolean isShow = false;

    @Override
    public void roomUserInfoSuccess(final RoomUserInfo userInfo, int index) {
        if (roomAucPaiListPopup != null && roomAucPaiListPopup.isShowing()) {
            roomAucPaiListPopup.dismiss();
        }
        if (mRoomChatPopup != null && mRoomChatPopup.isShow()) {
            mRoomChatPopup.setUserInfo(userInfo);
        } else {
            userPopup = new RoomUserPopup(mActivity, userInfo, index);
            userPopup.setBackgroundColor(Color.TRANSPARENT);
            userPopup.showPopupWindow();
            userPopup.setListener(new RoomUserPopup.onListener() {
                @Override
                public void addFriend(String account, int type) {
                    //添加好友type = 1，取消type = 0
                    if (type == 1) {
                        AddFriendWriteBean writeBean = new AddFriendWriteBean();
                        writeBean.setUserId(String.valueOf(UserCache.userId));
                        writeBean.setFriendId(account);
                        writeBean.setType(1);
                        getPresenter().addFriend(writeBean);
                    } else {
                        AddFriendWriteBean writeBean = new AddFriendWriteBean();
                        writeBean.setUserId(String.valueOf(UserCache.userId));
                        writeBean.setFriendId(account);
                        writeBean.setType(0);
                        getPresenter().addFriend(writeBean);
                    }
                }

                @Override
                public void lookUser(String account) {
                    UserInfoActivity.start(mContext, account);
                }

                @Override
                public void aTa(String account, String nickName) {
                    // Users with mIsBanScreen set to 1 may not post. Only the room master or a
                    // system account bypasses this; the same rule guards the chat input in
                    // onClick.
                    if (mIsBanScreen == 1 && !UserRoleUtil.isMaster() && !UserRoleUtil.isSystem()) {
                        ToastUtil.show(getString(R.string.room_send_info_fail));
                    } else {
                        showRoomInputTextDialog("@" + nickName + " ");
                    }
                }

                @Override
                public void sendGift(RoomUserInfo userInfo) {
                    showGiftPopup(userInfo);
                }

                @Override
                public void interact(String account) {
                    MicStatus micStatus = null;
                    // getIndexByAccount returns -1 when the account is on no mic. Only a
                    // non-negative index is used to read statusList, so users not on a mic open no
                    // interaction popup.
                    if (NewRoomManager.getInstance().getIndexByAccount(account) > -1) {
                        micStatus = NewRoomManager.getInstance().getMicIndexInfo().statusList.get(NewRoomManager.getInstance().getIndexByAccount(account));
                    }

                    if (micStatus != null) {
                        showInterActionPopup(micStatus);
                    }
                }

                @Override
                public void downMc(int seatNumber, String userId) {
                    // parseInt throws NumberFormatException for a non-numeric userId. When the
                    // seat is the current user's own, the mic is left locally through the manager.
                    // Anyone else is removed through the presenter with operation 3; upMc below
                    // uses 2.
                    if (UserCache.userId == Integer.parseInt(userId)) {
                        NewRoomManager.getInstance().leaveMic(seatNumber);
                    } else {
                        getPresenter().upMcOrDownMc(String.valueOf(seatNumber), 3, userId);
                    }
                }

                @Override
                public void roomleavelSeat(int roomleavelSeat,String userId) {
                    if (UserCache.userId == Integer.parseInt(userId)) {
                        NewRoomManager.getInstance().leaveMic(roomleavelSeat);
                    } else {
                        getPresenter().upMcOrDownMc(String.valueOf(roomleavelSeat), 3, userId);
                    }
                }

                @Override
                public void upMc(int seatNumber, String userId) {
                    getPresenter().upMcOrDownMc(String.valueOf(seatNumber), 2, userId);
                }

                @Override
                public void stopMc(int seatNumber, int type) {
                    //禁麦
                    getPresenter().lockOrMcOperator(roomId,String.valueOf(seatNumber),-1,1,type);
                }

                @Override
                public void stopSaid(final String account, int isForbidWord) {
                    // isForbidWord 0 mutes at once with type 0. Any other value first asks for a
                    // duration, and the chosen item's id becomes the type.
                    if (isForbidWord == 0) {
                        //禁言，不需要选择时
                        RoomRelationWriteBean writeBean = new RoomRelationWriteBean();
                        writeBean.setFromId(roomId);
                        writeBean.setToId(account);
                        writeBean.setRelation(2);
                        writeBean.setType(0);//禁言0
                        writeBean.setUserId(UserCache.userId);
                        getPresenter().roomRelation(writeBean,2);

                    } else {
                        //需要选择时间
                        RoomStopSaidPopup popup = new RoomStopSaidPopup(mContext, 1,getPresenter().mRoomBannedTypeBeanList);
                        popup.showPopupWindow();
                        popup.setListener(new RoomStopSaidPopup.onListener() {
                            @Override
                            public void onClick(int positin,int id) {
                                //禁言
                                RoomRelationWriteBean writeBean = new RoomRelationWriteBean();
                                writeBean.setFromId(roomId);
                                writeBean.setToId(account);
                                writeBean.setRelation(2);
                                writeBean.setUserId(UserCache.userId);
                                writeBean.setType(id);
                                getPresenter().roomRelation(writeBean,2);
                            }
                        });
                    }
                }

                @Override
                public void locationOperator(int seatNumber, String account, int isKeepMc) {
                    //锁麦
                    getPresenter().lockOrMcOperator(roomId,String.valueOf(seatNumber),isKeepMc == 0 ? 1 : 0,0,-1);
                }

                @Override
                public void kickOut(final String account) {
                    RoomStopSaidPopup popup = new RoomStopSaidPopup(mContext, 2,getPresenter().mRoomBannedTypeBeanList);
                    popup.showPopupWindow();
                    popup.setListener(new RoomStopSaidPopup.onListener() {
                        @Override
                        public void onClick(int position,int id) {
                            //踢出
                            RoomRelationWriteBean writeBean = new RoomRelationWriteBean();
                            writeBean.setFromId(roomId);
                            writeBean.setToId(account);
                            // Relation 3 is the kick. The id picked in the popup is sent as the
                            // type, as with a timed mute.
                            writeBean.setRelation(3);
                            writeBean.setUserId(UserCache.userId);
                            writeBean.setType(id);
                            getPresenter().roomRelation(writeBean,3);
                        }
                    });

                }

                @Override
                public void showChatMsg(int type) {
                    showChatPopup(type);
                }


            });
        }
    }

    /**
     * Joins the voice channel named "R_" plus the room id, as the current user. The whole body
     * runs only on API 23 (M) and up. When isAudit is 0, the join needs every permission in
     * mPermission; otherwise it joins with no permission check.
     */
    @Override
    public void joinChannel(final String token) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If permissions are missing and isAudit is 0, the user first sees an explanation
            // dialog, and the method returns without joining. The join then happens only from the
            // dialog's ok callback.
            if (!PermissionUtil.CheckPermissions(mActivity, mPermission) && MainPresenter.isAudit == 0){
                ConfirmDialog confirmDialog = new ConfirmDialog(mActivity);
                confirmDialog.show(R.id.dialog_game_in, "温馨提示", "进入语音频道,为了给你提供良好的语音交互环境,我们需要您的录音权限", "禁止", "去开启", null);
                confirmDialog.setCallback(new ConfirmDialog.ConfirmDialogCallback() {
                    @Override
                    public void ok(int tag, Object data) {
                        // Permissions may still be missing after the dialog. In that case the
                        // token is kept in agoraToken instead of being dropped, so a later join
                        // can still use it.
                        if (PermissionUtil.haveAllPermissions(mActivity,mPermission)) {
                            NewRoomManager.getInstance().joinChannel(token,"R_" + roomId, UserCache.userId);
                        } else
                            agoraToken = token;
                    }

                    @Override
                    public void cancel(int tag, Object data) {
                    }
                });
                return;
            }
            if (MainPresenter.isAudit == 0) {
                if (PermissionUtil.haveAllPermissions(mActivity,mPermission)) {
                    NewRoomManager.getInstance().joinChannel(token,"R_" + roomId, UserCache.userId);
                } else
                    agoraToken = token;
            } else {
                NewRoomManager.getInstance().joinChannel(token,"R_" + roomId, UserCache.userId);
            }

        }
    }


    @OnClick({R.id.iv_microphone, R.id.iv_room_more, R.id.iv_bottom_present, R.id.iv_bottom_auction, R.id.iv_bottom_enjoy,
            R.id.iv_bottom_message, R.id.iv_bottom_more, R.id.tv_auction, R.id.ll_auction_pai, R.id.tv_follow, R.id.ll_auction_on_mic,
            R.id.iv_gui, R.id.iv_auction_online, R.id.iv_auction_deal, R.id.rl_auction_contribute ,R.id.iv_room_type,R.id.ivBottomMc,
            R.id.iv_focus,R.id.ll_chat,R.id.tv_meiLi_pk_0,R.id.iv_recommend,R.id.iv_notice, R.id.ll_rank, R.id.iv_hello_close})
    public void onClick(View view) {

        // Most branches are wrapped in isNotFastClick so that a double tap does not open popups
        // twice or send duplicate requests.
        int i = view.getId();
        if (i == R.id.ll_chat) {//说话
            if (mIsBanScreen == 1 && !UserRoleUtil.isMaster() && !UserRoleUtil.isSystem()) {
                //被禁言
                ToastUtil.show(getString(R.string.room_send_info_fail));
            } else {
                showRoomInputTextDialog(null);
            }


        } else if (i == R.id.iv_room_type) {//房主信息
            if (StringUtils.isNotFastClick())
                UserInfoActivity.start(mContext, String.valueOf(NewRoomManager.getInstance().getCurrentRoomInfo().getRoomMaster().getUserId()));

        } else if (i == R.id.ll_auction_pai) {//拍卖手
            if (StringUtils.isNotFastClick())
                showAuctionPaiListPopup();

        } else if (i == R.id.ll_auction_on_mic) {//上麦
            if (StringUtils.isNotFastClick()){
                if (NewRoomManager.getInstance().getCurrentRoomInfo() != null){
                    // The auction list opens when queueing is on (getJoinMicQueue is 1), when the
                    // current user holds seat index 1, or when the user is host. Everyone else
                    // gets the seat-setting popup. Reading seat index 1 requires the seat list to
                    // have at least two entries.
                    if(NewRoomManager.getInstance().getCurrentRoomInfo().getJoinMicQueue() == 1 || NewRoomManager.getInstance().getCurrentRoomInfo().getSeatList().get(1).userId.equals(SharedPreferenceUtil.getString("user_id")) || NewRoomManager.getInstance().isHost(SharedPreferenceUtil.getString("user_id"))){
                        showAuctionPaiListPopup();
                    }else {
                        showPaiSetPopup();
                    }
                }

            }
        } else if (i == R.id.iv_auction_deal) {//结束拍卖
            if (StringUtils.isNotFastClick())
                showConfirmDialog(R.id.iv_auction_deal, null, "请问是否结束拍卖?", null, null, null);

        } else if (i == R.id.iv_gui) {
            if (StringUtils.isNotFastClick())
                showVipPopup();
        } else if (i == R.id.iv_auction_online) {
            if (StringUtils.isNotFastClick())
                showVipPopup();

        } else if (i == R.id.iv_focus) {//关注
            if (StringUtils.isNotFastClick()){
                RoomRelationWriteBean writeBean = new RoomRelationWriteBean();
                writeBean.setFromId(String.valueOf(UserCache.userId));
                writeBean.setRelation(0);
                writeBean.setUserId(UserCache.userId);
                writeBean.setToId(NewRoomManager.getInstance().getRoomId());
                // The follow type is the reverse of the current state: isFollow 0 sends 1 to
                // follow, and anything else sends 0 to unfollow.
                writeBean.setType(NewRoomManager.getInstance().getCurrentRoomInfo().getIsFollow() == 0 ? 1 : 0);
                getPresenter().roomRelation(writeBean,0);
            }

        } else if (i == R.id.iv_recommend) {//推荐
            if (StringUtils.isNotFastClick()){
                RoomDrawerPopup roomDrawerPopup = new RoomDrawerPopup(mActivity);
                new XPopup
                        .Builder(mActivity)
                        .popupPosition(PopupPosition.Right)//右边
                        .hasStatusBarShadow(true)
                        .asCustom(roomDrawerPopup)
                        .show();
            }
            //接着执行关注麦位上的人
            if (StringUtils.isNotFastClick()){
                AddFriendWriteBean writeBean = new AddFriendWriteBean();
                writeBean.setFriendId(NewRoomManager.getInstance().micStatusList.get(0).userId);
                writeBean.setUserId(String.valueOf(UserCache.userId));
                writeBean.setType(1);
                getPresenter().addFriend(writeBean);
            }
        } else if (i == R.id.ll_rank) {//排行
            if (StringUtils.isNotFastClick())
                showRankPopup();

        } else if (i == R.id.iv_hello_close) {//问好退出
            if (StringUtils.isNotFastClick()){
                ll_hello.setVisibility(View.GONE);
                // Clears the manager's flag as well as hiding the view, since the flag lives on
                // the shared manager instance.
                NewRoomManager.getInstance().isShowEnterHello = false;
            }

        } else if (i == R.id.rl_auction_contribute) {//贡献榜
            if (StringUtils.isNotFastClick())
                showRankStatusPopup();

        } else if (i == R.id.iv_notice) {//公告
            if (StringUtils.isNotFastClick()){
                RoomNoticePopup popup = new RoomNoticePopup(mContext);
                popup.setBackgroundColor(Color.TRANSPARENT);
                popup.showPopupWindow();
            }

        } else if (i == R.id.iv_microphone) {//麦克风
            if (StringUtils.isNotFastClick()){
                // Sends the inverse of the manager's current mute state, so each tap flips it. The
                // speaker button below works the same way.
                micMute(!NewRoomManager.getInstance().isMicMute());
            }


        } else if (i == R.id.ivBottomMc) {//扬声器
            if (StringUtils.isNotFastClick()){
                speakerMute(!NewRoomManager.getInstance().isSpeakerMute());
            }

        } else if (i == R.id.iv_bottom_present) {//送礼
            if (StringUtils.isNotFastClick())
                showGiftPopup(null);

        } else if (i == R.id.iv_bottom_auction) {
            if (StringUtils.isNotFastClick()){
                // This button toggles the popup: a tap while it is showing closes it instead of
                // opening another.
                if (mRoomActionBottomPopup != null && mRoomActionBottomPopup.isShowing()) {
                    mRoomActionBottomPopup.dismiss();
                } else {
                    showMoreActionPop();
                }
            }

        } else if (i == R.id.iv_bottom_enjoy) {
            if (StringUtils.isNotFastClick())
                showEnjoyPopup();

        } else if (i == R.id.iv_bottom_message) {//消息
            if (StringUtils.isNotFastClick())
                showChatListPopup();

        } else if (i == R.id.iv_bottom_more) {//更多
            if (StringUtils.isNotFastClick()){
                if (roomActionBottomActivePopup!= null && roomActionBottomActivePopup.isShowing()){
                    roomActionBottomActivePopup.dismiss();
                }else {
                    showMoreActionActivePop();
                }
            }

        } else if (i == R.id.tv_follow) {//关注麦位上的人
            if (StringUtils.isNotFastClick()){
                AddFriendWriteBean writeBean = new AddFriendWriteBean();
                writeBean.setFriendId(NewRoomManager.getInstance().micStatusList.get(0).userId);
                writeBean.setUserId(String.valueOf(UserCache.userId));
                writeBean.setType(1);
                getPresenter().addFriend(writeBean);
            }

        } else if (i == R.id.iv_room_more) {//更多
            if (StringUtils.isNotFastClick()){
                RoomDrawerPopup roomDrawerPopup = new RoomDrawerPopup(mActivity);
                new XPopup
                        .Builder(mActivity)
                        .popupPosition(PopupPosition.Right)//右边
                        .hasStatusBarShadow(true)
                        .asCustom(roomDrawerPopup)
                        .show();
            }

        } else if (i == R.id.tv_auction) {//拍卖出价中间位置
            if (StringUtils.isNotFastClick()){
                // Seat index 1 counts as empty when its userId is empty or "0". Gifting then
                // stops, since there is no one to receive it.
                if (TextUtils.isEmpty(NewRoomManager.getInstance().micStatusList.get(1).userId) || NewRoomManager.getInstance().micStatusList.get(1).userId.equals("0"))return;
                RoomUserInfo userInfo = new RoomUserInfo();
                userInfo.setUserId(NewRoomManager.getInstance().micStatusList.get(1).userId);
                userInfo.setNickName(NewRoomManager.getInstance().micStatusList.get(1).nickName);
                userInfo.setThumbIconUrl(NewRoomManager.getInstance().micStatusList.get(1).thumbIconUrl);
                showGiftPopup(userInfo);
            }

        }else if (i == R.id.tv_meiLi_pk_0){
            if (StringUtils.isNotFastClick())
                if (sparseArrayPkLeft.size() > 0 && sparseArrayPkLeft.get(0).getStatus() != null)
                    showContributePopup(sparseArrayPkLeft.get(0).getStatus().userId);

        }
    }

    public void showQuitRoomDialog() {
        ConfirmNoTitleDialog confirmDialog = new ConfirmNoTitleDialog(mContext);
        confirmDialog.show(R.id.dialog_exit, getString(R.string.room_ask_quit), getString(R.string.cancel), getString(R.string.room_quit), null);
        confirmDialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
            @Override
            public void ok(int tag, Object data) {
                quitRoom();

            }

            @Override
            public void cancel(int tag, Object data) {
            }
        });
    }

    /**
     * The cancel button is labelled minimise and leads to onBackPressed. Only ok actually quits
     * the room.
     */
    private void showQuitOrSmallRoomDialog() {
        ConfirmNoTitleDialog confirmDialog = new ConfirmNoTitleDialog(mContext);
        confirmDialog.show(R.id.dialog_exit, getString(R.string.room_ask_quit), getString(R.string.room_min), getString(R.string.room_quit), null);
        confirmDialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
            @Override
            public void cancel(int tag, Object data) {
                onBackPressed();
            }

            @Override
            public void ok(int tag, Object data) {
                quitRoom();
            }
        });
    }



    /**
     * Created on first use and reused afterwards, so later calls show the same instance.
     */
    private void showQueueMcPopup() {
        if (roomQueueMcPopup == null) {
            roomQueueMcPopup = new RoomQueueMcPopup(mContext);
            roomQueueMcPopup.setBackgroundColor(Color.TRANSPARENT);
        }
        roomQueueMcPopup.showPopupWindow();
    }

    /**
     * Shows a red-packet popup only when neither the packet popup nor the result popup is open.
     * Only the first queued packet is checked, and only if its room id matches this room.
     * showQingGoPopup runs either way. Any exception is printed and swallowed, so a failure here
     * never reaches the caller.
     */
    @Override
    public void showQingPopup() {
        try {
            if ((roomRedPacketPopup == null || !roomRedPacketPopup.isShowing()) && (redPackagePopup == null || !redPackagePopup.isShowing())) {
                if (NewRoomManager.getInstance().mRedPackageBeanList.size() > 0) {
                    //判断集合中第一个红包是否属于当前房间
                    Iterator<SocketRoomRedPackageBean> iterator = NewRoomManager.getInstance().mRedPackageBeanList.iterator();
                    // The iterator is advanced once, so any packets after the first are not looked
                    // at on this call.
                    if (iterator.hasNext() && iterator.next().getRoomId().equals(roomId)) {
                        if (roomRedPacketPopup != null) {
                            roomRedPacketPopup = null;
                        }
                        roomRedPacketPopup = new RoomRedPacketPopup(mContext);
                        roomRedPacketPopup.showPopupWindow();
                    }
                }
            }
            showQingGoPopup();
        }catch (Exception e){
            System.out.println(e.getMessage());
        }
    }


}
