package com.ralrorex.hiyin.module.room;

import android.chico.android.image.Chico;
import android.chico.android.image.util.MimeType;
import android.chico.android.image.util.SelectMode;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.presenter.MainPresenter;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.dialog.ConfirmDialog;
import com.ralrorex.hiyin.dialog.ConfirmNoTitleDialog;
import com.ralrorex.hiyin.dialog.RoomInputTextDialog;
import com.ralrorex.hiyin.event.FinishRoomViewEvent;
import com.ralrorex.hiyin.model.bean.room.MicStatus;
import com.ralrorex.hiyin.model.bean.room.RoomBg;
import com.ralrorex.hiyin.model.bean.room.RoomUserInfo;
import com.ralrorex.hiyin.model.bean.room.SerMicIndexInfo;
import com.ralrorex.hiyin.module.room.fragment.RoomMessageFragment;
import com.ralrorex.hiyin.module.room.presenter.RoomPresenter;
import com.ralrorex.hiyin.module.room.view.IViewRoom;
import com.ralrorex.hiyin.network.bean.RoomGiveGiftWriteBean;
import com.ralrorex.hiyin.network.bean.RoomSetWriteBean;
import com.ralrorex.hiyin.network.socket.SocketInteractionBean;
import com.ralrorex.hiyin.tool.api.MicStatusListener;
import com.ralrorex.hiyin.tool.room.AGEventHandler;
import com.ralrorex.hiyin.tool.room.ChatRoomManager;
import com.ralrorex.hiyin.tool.room.PresentAnimationManager;
import com.ralrorex.hiyin.tools.PayManager;
import com.ralrorex.hiyin.utils.KeyboardUtil;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.view.CircleWithRedBoradeProgressBar;
import com.ralrorex.hiyin.view.popup.RoomActionBottomPopup;
import com.ralrorex.hiyin.view.popup.RoomAucPaiSetPopup;
import com.ralrorex.hiyin.view.popup.RoomCharmCleanPopup;
import com.ralrorex.hiyin.view.popup.RoomChatBottomPopup;
import com.ralrorex.hiyin.view.popup.RoomGiftPopup;
import com.ralrorex.hiyin.view.popup.RoomInteractionPopup;
import com.ralrorex.hiyin.view.popup.RoomPKPopup;
import com.ralrorex.hiyin.view.popup.RoomRedPackCreatePopup;
import com.ralrorex.hiyin.view.popup.RoomSeaAwardPopup;
import com.ralrorex.hiyin.view.popup.RoomVipPopup;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.PermissionUtil;
import com.module.tools.util.ToastUtil;
import com.pay.paytypelibrary.OrderInfo;
import com.youth.banner.Banner;

import java.io.File;
import java.util.ArrayList;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomActivity extends BaseNewActivity<RoomPresenter> implements IViewRoom,
        PresentAnimationManager.PresentShowListener, RoomInputTextDialog.RoomInputTextDialogCallback,
        MicStatusListener, AGEventHandler, ConfirmNoTitleDialog.ConfirmDialogCallback,
        RoomActionBottomPopup.RoomActionBottomCallBack, NewRoomManager.RoomMessageCallBack {
    static boolean hasSaveInstanceState;
    private String[] mPermission = {
            "android.permission.RECORD_AUDIO",
            "android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.MODIFY_AUDIO_SETTINGS"};
    public boolean isShow = false;

    /**
     * The dialog is built and its callback wired only once. Later calls reuse it.
     */
    private void showRoomInputTextDialog(String msgType) {
        if (roomInputTextDialog == null) {
            roomInputTextDialog = new RoomInputTextDialog(this);
            roomInputTextDialog.setCallback(this);
        }
        roomInputTextDialog.show(msgType);
        // The 100-character cap is reapplied on every show.
        roomInputTextDialog.mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        // On tab 0 or 2, both message lists 0 and 2 are refreshed together. messagefragments must
        // therefore hold at least three entries.
        if (tab_message.getCurrentTab() == 0 || tab_message.getCurrentTab() == 2) {
            ((RoomMessageFragment) messagefragments.get(0)).validNewMessage();
            ((RoomMessageFragment) messagefragments.get(2)).validNewMessage();
        }
    }

    @Override
    public void sendText(String text) {
        sendTextMessage(roomId, text,0);
        KeyboardUtil.hideSoftInput(roomInputTextDialog.mEditText);
    }

    private void showInterActionPopup(MicStatus status) {
        RoomInteractionPopup interactionPopup = new RoomInteractionPopup(this, roomId, status);
        interactionPopup.setBackgroundColor(0);
        interactionPopup.showPopupWindow();
        interactionPopup.setListener(new RoomInteractionPopup.onListener() {
            @Override
            public void giveInterActionNotify(SocketInteractionBean bean) {
                interactionPopup.dismiss();
            }
        });
    }

    @Override
    public void updateLocalMicStatus(boolean normal, boolean adm) {
        setMicMuteStatus(normal);
        ivBottomVoice.setEnabled(adm);
    }

    @Override
    public void sendMicToServer(SerMicIndexInfo info) {
        getPresenter().sendMicToServer(info);
    }

    /**
     * The gift, VIP, sea-award, PK and auction views live inside popup windows, not in this
     * activity's layout, so lookups for those ids go to the popup while it is showing. Any other
     * id, or a popup that is closed, falls through to the normal lookup. An exception during the
     * popup lookup returns null instead of propagating.
     */
    @Override
    public <T extends View> T findViewById(int id) {
        try {
            if (id == R.id.gift_popup_viewpager || id == R.id.gift_popup_content) {
                if (mRoomGiftPopup != null && mRoomGiftPopup.isShowing()) {
                    return mRoomGiftPopup.findViewById(id);
                }
            } else if (id == R.id.fl_room_vip_contain) {
                if (mRoomVipPopup != null && mRoomVipPopup.isShow()) {
                    return mRoomVipPopup.findViewById(id);
                }
            } else if (id == R.id.sea_award_mViewPager) {
                if (mRoomSeaAwardPopup != null && mRoomSeaAwardPopup.isShowing()) {
                    return mRoomSeaAwardPopup.findViewById(id);
                }
            } else if (id == R.id.vp_popup_pk) {
                if (mRoomPKPopup != null && mRoomPKPopup.isShowing()) {
                    return mRoomPKPopup.findViewById(id);
                }
            } else if (id == R.id.frame_auction_content) {
                if (roomPaiSetPopup != null && roomPaiSetPopup.isShowing()) {
                    return roomPaiSetPopup.findViewById(id);
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return null;
        }

        return super.findViewById(id);
    }

    /**
     * Any visible repeat-send overlay is hidden first. The first call builds the popup and its
     * listener, and later calls reuse it with new target data.
     */
    public void showGiftPopup(RoomUserInfo bean) {
        try {
            if (rl_lian_song.getVisibility() == View.VISIBLE) {
                rl_lian_song.setVisibility(View.GONE);
            }
            if (mRoomGiftPopup == null) {
                mRoomGiftPopup = new RoomGiftPopup(this, roomId, bean);
                mRoomGiftPopup.setBackgroundColor(0);
                mRoomGiftPopup.showPopupWindow();
                mRoomGiftPopup.setAdjustInputMethod(false);
                mRoomGiftPopup.setListener(new RoomGiftPopup.onListener() {
                    @Override
                    public void giveGiftNotify(RoomGiveGiftWriteBean bean) {
                        try{
                            // The popup is dismissed before the repeat-send overlay is shown for
                            // the same gift.
                            mRoomGiftPopup.dismiss();
                            showGiftAgainPop(bean);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });
            } else {
                mRoomGiftPopup.showPopupWindow();
                mRoomGiftPopup.setViewData(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the repeat-send overlay after a gift is sent. If the overlay is already visible
     * nothing is rebuilt, so the first bean stays bound to the click listener.
     */
    private void showGiftAgainPop(RoomGiveGiftWriteBean bean) {
        try {

            if (null != rl_lian_song) {
                if (rl_lian_song.getVisibility() != View.VISIBLE) {
                    // The bean is frozen as JSON once, and each repeat click decodes a fresh copy.
                    // This means every resend gets its own object, and a mutated earlier instance
                    // cannot leak into the next send.
                    final String send = JsonUtil.getJson(bean);
                    rl_lian_song.setVisibility(View.VISIBLE);
                    // The overlay counts down 3000 ms (3 s). A click restarts the full 3 s window.
                    lian_song_progress.startProgress(0L, 3000L);
                    lian_song_progress.setListener(new CircleWithRedBoradeProgressBar.onListener() {
                        @Override
                        public void countDownEnd() {
                            try {
                                if (!isShow) {
                                    rl_lian_song.setVisibility(View.GONE);
                                    isShow = false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    rl_lian_song.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (StringUtils.isNotFastClick()) {
                                    // isShow is true only while a resend is in progress, so a
                                    // countdown ending in that window does not hide the overlay.
                                    isShow = true;
                                    lian_song_progress.cancel();
                                    lian_song_progress.startProgress(0L, 3000L);
                                    RoomGiveGiftWriteBean decBean = (RoomGiveGiftWriteBean) JsonUtil.getBean(send, RoomGiveGiftWriteBean.class);
                                    // Safe to dereference here, because this overlay is only shown
                                    // from the gift popup's own listener after that popup was
                                    // created.
                                    mRoomGiftPopup.sendGift(decBean);
                                    isShow = false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            //支付开始
            if (requestCode == 100) {
                // -1 is Activity.RESULT_OK. Every branch below acts only on a successful result.
                if (-1 == resultCode) {
                    OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");
                    if (orderInfo != null) {
                        // A token id takes precedence over a trade number. If an order has both,
                        // only the WeChat path runs.
                        if (!TextUtils.isEmpty(orderInfo.getTokenId())) {
                            PayManager.getInstance(mActivity).startWxpay(this, orderInfo);
                        } else if (!TextUtils.isEmpty(orderInfo.getTradeNo())) {
                            PayManager.getInstance(this).startUnionpay(this, orderInfo.getTradeNo());
                        }
                    }
                } else {
                    ToastUtil.show("支付失败(100)");
                }
            } else if (requestCode == 10) {
                if (-1 == resultCode) {
                    Bundle bundle = data.getExtras();
                    // With no extras there is no pay_result to read, so the payment is reported as
                    // failed.
                    if (bundle == null) {
                        ToastUtil.show("支付失败data(10)");
                        return;
                    }
                    String answer = bundle.getString("pay_result");
                    PayManager.getInstance(this).payResult(answer);
                } else {
                    ToastUtil.show("支付失败(10)");
                }
            } else {
                if (-1 == resultCode) {
                    switch (requestCode) {
                        // Album result requested by openAlbum with result(301). maxCount is 1, so
                        // only the first path is used.
                        case 301:
                            ArrayList<String> result = data.getStringArrayListExtra("output");
                            if (result == null || result.isEmpty()) return;
                            String path = result.get(0);
                            File file = new File(path);
                            final String sendMessageId = StringUtils.sendMessageId(String.valueOf(UserCache.userId));
                            // The message id is stored before the send is posted, so it is already
                            // saved when the upload is queued.
                            SharedPreferenceUtils.getInstance(mContext).put("ROOM_MESSAGE_ID", sendMessageId);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ChatRoomManager.sendPicRoom(RoomActivity.this, file.getAbsolutePath(), roomId, sendMessageId);
                                }
                            });
                            break;
                        case 101:
                            if (data != null && data.getExtras() != null) {
                                ArrayList<String> result1 = data.getStringArrayListExtra("output");
                                if (result1 == null || result1.isEmpty()) return;
                                // Picked images are dropped if the chat popup has been closed
                                // meanwhile.
                                if (mRoomChatPopup != null && mRoomChatPopup.isShow()) {
                                    mRoomChatPopup.addImages(result1);
                                }
                            }
                            break;
                        // Returned from RoomSetActivity started by jumpToSet with code 102. roomId
                        // must be numeric, or parseInt throws into the outer catch.
                        case 102:
                            //房间设置
                            ChatRoomManager.updateRoomInfo(Integer.parseInt(roomId));
                            break;
                        case 105:
                            if (data != null && data.getExtras() != null && data.getExtras().containsKey("selectBg")) {
                                RoomBg bg = (RoomBg) data.getExtras().getSerializable("selectBg");
                                JsonObject params = new JsonObject();
                                params.addProperty("userId", Integer.valueOf(UserCache.userId));
                                params.addProperty("roomId", roomId);
                                params.addProperty("backgroundUrl", bg.picUrl);
                                getPresenter().updateRoomSet(params.toString());
                            }
                            break;
                        case 110:
                            if (null != data && null != data.getExtras()) {
                                // The seat's user id arrives as an int extra and is turned into a
                                // string for the presenter.
                                String userId = data.getExtras().getInt("userId") + "";
                                String micIndex = data.getExtras().getString("seatId");
                                getPresenter().upMcOrDownMc(micIndex, 2, userId);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishRoomViewEvent(FinishRoomViewEvent event) {
        // The flag is static and shared by every instance, so it is cleared before this one
        // finishes.
        hasSaveInstanceState = false;
        Logger.d("finishRoomViewEvent,退出房间==>");
        finish();
    }

    private void speakerMute(boolean mute) {
        Logger.d("设置扬声器是否静音" + mute);
        NewRoomManager.getInstance().speakerMute(mute);
        setSpeakerMuteStatus(mute);
    }

    private void setMicMuteStatus(boolean mute) {
        // 麦克风自己状态
        if (mute) {
            ivBottomVoice.setImageResource(R.mipmap.room_maike_s_ic);
            // A super mute is shown at 0.7 alpha so it can be told apart from a self mute.
            if (NewRoomManager.getInstance().isSuperMute()) {
                ivBottomVoice.setAlpha(0.7f);
            } else {
                ivBottomVoice.setAlpha(1f);
            }
            //闭麦，将音量改为0
            onAudioVolumeIndication(null, 0);
        } else {
            ivBottomVoice.setAlpha(1f);
            ivBottomVoice.setImageResource(R.mipmap.room_maike_n_ic);
        }
    }

    private void setSpeakerMuteStatus(boolean mute) {
        // 扬声器状态
        if (mute) {
            ivBottomMc.setImageResource(R.drawable.ic_room_mc_close);
        } else {
            ivBottomMc.setImageResource(R.drawable.ic_room_mc_open);
        }
    }

    /**
     * While a super mute is active, a local mute toggle is ignored entirely.
     */
    private void micMute(boolean mute) {
        try {
            if (NewRoomManager.getInstance().isSuperMute()) {
                Logger.d(getString(R.string.room_mute_fail));
                return;
            }

            Logger.d("设置麦克风是否静音" + mute);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // mPermission[0] must stay RECORD_AUDIO. The prompt appears only when that
                // permission is denied and isAudit is 0.
                if (ContextCompat.checkSelfPermission(mActivity, mPermission[0]) == PackageManager.PERMISSION_DENIED && MainPresenter.isAudit == 0) {
                    //没有录音权限时弹框提示
                    ConfirmDialog dialog = new ConfirmDialog(mActivity);
                    // The dialog does not block: the mute change below is applied whatever the
                    // user chooses.
                    dialog.show(R.id.dialog_game_in, "温馨提示", "进入语音频道,为了给你提供良好的语音交互环境,我们需要您的录音权限", "禁止", "去开启", null);
                    dialog.setCallback(new ConfirmDialog.ConfirmDialogCallback() {
                        @Override
                        public void cancel(int id, Object obj) {
                            ToastUtil.show("由于您拒绝了录音权限,您的声音远端听不到哦!");
                        }

                        @Override
                        public void ok(int id, Object obj) {
                            PermissionUtil.haveAllPermissions(getActivity_(), mPermission);
                        }
                    });
                }

            }
            NewRoomManager.getInstance().micMute(mute);
            setMicMuteStatus(mute);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Banners stop while the activity is not visible, and null checks cover a stop before
        // binding.
        if (banner != null) {
            banner.stop();
        }
        if (bannerUp != null) {
            bannerUp.stop();
        }
    }


    String agoraToken;


    //获取权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //判断一下是否回调成功
        if (grantResults.length > 0) {
            boolean permissionAllow = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            switch (requestCode) {
                case 1:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Request 1 gates joining audio. A denial leaves the room instead of
                        // joining without a microphone.
                        joinChannel(agoraToken);
                    } else {
                        ToastUtil.show(getString(R.string.room_permission_mic));
                        quitRoom();
                    }
                    break;
                case 300:
                    // Request 300 gates the album picker.
                    if (permissionAllow) {
                        openAlbum();
                    } else {
                        ToastUtil.show(getString(R.string.room_permission_mic));
                    }
                    break;
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    private void openAlbum() {
        Chico.with(RoomActivity.this)
                .mimeType(MimeType.IMAGE)
                .selectMode(SelectMode.MODE_MULTIPLE)
                .maxCount(1)
                .crop(false)
                .result(301)
                .launch();

    }

    MyHandler mHandler = new MyHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    @Override
    public void ok(int resId, Object obj) {
        // Dispatches the confirm dialog by the id it was shown with. The forbidden and charm
        // payloads are serialized to JSON, while the mic-mode payload must be a RoomSetWriteBean.
        if (resId == R.id.tv_more_forbidden) {
            getPresenter().roomReset(JsonUtil.getJson(obj));
        } else if (resId == R.id.tv_more_mc_model) {
            getPresenter().roomReset((RoomSetWriteBean) obj);
        } else if (resId == R.id.tv_more_charm) {
            getPresenter().roomReset(JsonUtil.getJson(obj));
        } else if (resId == R.id.iv_auction_deal) {
            getPresenter().endAuction();
        }
    }


    // 打开悬浮窗权限设置界面
    public void startOverlay() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 1002);
    }

    @Override
    public void jumpToRedPackage() {
        if (StringUtils.isNotFastClick()) {
            RoomRedPackCreatePopup popup = new RoomRedPackCreatePopup(mContext);
            popup.setBackgroundColor(0);
            popup.showPopupWindow();
            popup.setAdjustInputMethod(false);
        }

    }

    @Override
    public void showSound() {
        showSoundEffect();
    }

    @Override
    public void showMoreMusic() {
        if (StringUtils.isNotFastClick()) {
            showMusicPopup();
        }

    }

    @Override
    public void jumpToPK() {
        // A new popup replaces the reference on every call, so findViewById routes to the latest
        // one.
        mRoomPKPopup = new RoomPKPopup(RoomActivity.this, ((RoomPresenter) getPresenter()).pkInfo);
        mRoomPKPopup.setBackgroundColor(0);
        mRoomPKPopup.setAdjustInputMethod(false);
        mRoomPKPopup.showPopupWindow();
    }

    @Override
    public void showForbidden() {
        if (StringUtils.isNotFastClick()) {
            // The toggle sends the opposite of the current state: 0 becomes 1, and any other value
            // becomes 0.
            int isBanScreen = NewRoomManager.getInstance().getCurrentRoomInfo().getIsBanScreen();
            String ms = (isBanScreen == 0 ? (getString(R.string.ok) + " " + getString(R.string.room_bottom_forbidden)) : (getString(R.string.ok) + getString(R.string.room_bottom_forbidden2))) + "?";
            JsonObject params = new JsonObject();
            params.addProperty("isBanScreen", isBanScreen == 0 ? 1 : 0);
            params.addProperty("userId", String.valueOf(UserCache.userId));
            params.addProperty("roomId", roomId);
            showConfirmDialog(R.id.tv_more_forbidden, null, ms, null, null, params);
        }

    }

    @Override
    public void showConfirmMeiLi() {
        // Nothing opens until the current room info has been loaded.
        if(NewRoomManager.getInstance().getCurrentRoomInfo() != null) {
            RoomCharmCleanPopup popup = new RoomCharmCleanPopup(this);
            popup.setBackgroundColor(0);
            popup.showPopupWindow();
        }
    }

    @Override
    public void jumpToSet() {
        RoomSetActivity.start(mActivity, roomId, 102);
    }


    /**
     * Bound views below are null until binding runs, and onStop and showGiftAgainPop check for
     * that.
     */
    @BindView(R.id.banner_active)
    Banner banner;
    @BindView(R.id.banner_active_up)
    Banner bannerUp;

    /**
     * vip弹窗
     */
    RoomVipPopup mRoomVipPopup;
    /**
     * 公频发言弹窗
     */
    private RoomChatBottomPopup mRoomChatPopup;
    RoomAucPaiSetPopup roomPaiSetPopup;
    RoomSeaAwardPopup mRoomSeaAwardPopup;
    RoomPKPopup mRoomPKPopup;
    public RoomGiftPopup mRoomGiftPopup;
    @BindView(R.id.lian_song_progress)
    CircleWithRedBoradeProgressBar lian_song_progress;
    @BindView(R.id.rl_lian_song)
    public RelativeLayout rl_lian_song;

    ArrayList<Fragment> messagefragments;
    @BindView(R.id.tab_message)
    SlidingTabLayout tab_message;

    private RoomInputTextDialog roomInputTextDialog;
    private String roomId;
    @BindView(R.id.iv_microphone)
    ImageView ivBottomVoice;
    @BindView(R.id.ivBottomMc)
    ImageView ivBottomMc;

    private Context mContext = this;

}
