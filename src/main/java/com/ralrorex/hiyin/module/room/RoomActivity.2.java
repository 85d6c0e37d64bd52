package com.ralrorex.hiyin.module.room;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseApplication;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.custom_view.view.impl.AuctionMicView;
import com.ralrorex.hiyin.custom_view.view.impl.MicView;
import com.ralrorex.hiyin.custom_view.view.impl.animation.GlobalBaseAnimationView;
import com.ralrorex.hiyin.dialog.ConfirmNoTitleDialog;
import com.ralrorex.hiyin.dialog.RoomInputTextDialog;
import com.ralrorex.hiyin.event.EnterRoomEvent;
import com.ralrorex.hiyin.event.UpdateWheelEvent;
import com.ralrorex.hiyin.model.bean.room.MicStatus;
import com.ralrorex.hiyin.model.bean.user.OpenGiftData;
import com.ralrorex.hiyin.module.room.adapter.RoomRedPackageSmallAdapter;
import com.ralrorex.hiyin.module.room.fragment.RoomMessageFragment;
import com.ralrorex.hiyin.module.room.presenter.RoomPresenter;
import com.ralrorex.hiyin.module.room.view.IViewRoom;
import com.ralrorex.hiyin.network.bean.RoomActivityDisplay;
import com.ralrorex.hiyin.network.socket.SocketInteractionBean;
import com.ralrorex.hiyin.network.socket.SocketPkInfo;
import com.ralrorex.hiyin.network.socket.SocketRoomChatBean;
import com.ralrorex.hiyin.network.socket.SocketRoomRedPackageBean;
import com.ralrorex.hiyin.tool.api.MicStatusListener;
import com.ralrorex.hiyin.tool.room.AGEventHandler;
import com.ralrorex.hiyin.tool.room.PresentAnimationManager;
import com.ralrorex.hiyin.tool.room.UserRoleUtil;
import com.ralrorex.hiyin.tools.AlphaPlayerManager;
import com.ralrorex.hiyin.view.popup.MengChongPopup;
import com.ralrorex.hiyin.view.popup.RoomActionBottomPopup;
import com.ralrorex.hiyin.view.popup.RoomAucPaiSetPopup;
import com.ralrorex.hiyin.view.popup.RoomChatBottomPopup;
import com.ralrorex.hiyin.view.popup.RoomCrashPopup;
import com.ralrorex.hiyin.view.popup.RoomSeaPopup;
import com.ralrorex.hiyin.view.popup.RoomTreasurePopup;
import com.google.gson.reflect.TypeToken;
import com.module.tools.im.chat_room.bean.ESRoomUserInfo;
import com.module.tools.im.chat_room.bean.PresentAnimationInfo;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.PXUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class RoomActivity extends BaseNewActivity<RoomPresenter>
        implements IViewRoom, PresentAnimationManager.PresentShowListener,RoomInputTextDialog.RoomInputTextDialogCallback,
        MicStatusListener, AGEventHandler, ConfirmNoTitleDialog.ConfirmDialogCallback, RoomActionBottomPopup.RoomActionBottomCallBack,
        NewRoomManager.RoomMessageCallBack
        {
    private Context mContext = this;

    private class MyHandler extends Handler {
        /**
         * The activity is held through a weak reference.
         */
        private WeakReference<RoomActivity> mainActivityWeakReference;
        public MyHandler(RoomActivity mainActivity) {
            this.mainActivityWeakReference = new WeakReference<>(mainActivity);
        }
    }

            private String[] mPermission = {"android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE",
                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.MODIFY_AUDIO_SETTINGS"};

            static boolean hasSaveInstanceState;
            private boolean back;
            private String roomId;
            private RoomChatBottomPopup mRoomChatPopup;
            private RoomSeaPopup roomSeaPopup;
            RoomTreasurePopup mRoomTreasurePopup;
            MengChongPopup mengChongPopup;


            @BindView(R.id.ll_base_gift)
            LinearLayout ll_base_gift;
            @BindView(R.id.rl_video)
            FrameLayout rl_video;
                    @BindView(R.id.mic_pk_0)
                    public MicView mic_pk_0;

            private void parseIntent(Intent intent) {
                // If there is no "roomId" extra, the room id becomes the string "-1".
                roomId = String.valueOf(intent.getIntExtra("roomId", -1));
                // After a saved state, the "back" extra is ignored and back is forced to true. The
                // static flag is consumed here so it applies only once.
                if (!hasSaveInstanceState) {
                    back = intent.getBooleanExtra("back", false);
                } else {
                    hasSaveInstanceState = false;
                    back = true;
                }
                NewRoomManager.getInstance().setRoomId(String.valueOf(roomId));
            }

            @Override
            protected void onNewIntent(Intent intent) {
                super.onNewIntent(intent);
                try {

                    Uri uri = intent.getData();
                    if (uri != null) {
                        Logger.d("支付结果==>" + uri.toString());
                        String payCode = null;
                        // A plain "payCode" query parameter wins. Otherwise the whole URI is
                        // decoded and the text after "parameters=" is parsed as JSON.
                        if (!TextUtils.isEmpty(uri.getQueryParameter("payCode"))) {
                            payCode = uri.getQueryParameter("payCode");
                        } else {
                            try {
                                String queryString = URLDecoder.decode(uri.toString(), "UTF-8");
                                // If the URI has no "parameters=", indexing [1] throws. The inner
                                // catch then leaves payCode null.
                                String queryParams = queryString.split("parameters=")[1];
                                JSONObject jsonObject = new JSONObject(queryParams);
                                if (jsonObject.has("payCode")) {
                                    // The JSON value is read as an int and turned into a string,
                                    // so it compares the same way as the query-parameter form.
                                    payCode = "" + jsonObject.getInt("payCode");
                                }
                            } catch (Exception e) {
                                System.out.println(e.getMessage());
                            }
                        }

                        // "2" is success and "1" is cancel. Any other non-null code only shows a
                        // pending message and leaves the popups alone.
                        if (payCode != null && payCode.equals("2")) {// 支付成功
                            ToastUtil.show(getString(R.string.vip_pay_success));
                            if (roomCrashPopup != null && roomCrashPopup.isShowing()) {
                                roomCrashPopup.getUserData();
                            }
                            if (roomSeaPopup != null && roomSeaPopup.isShowing()) {
                                roomSeaPopup.getNumber();
                                }
                            if (mRoomTreasurePopup != null && mRoomTreasurePopup.isShowing() ) {
                                mRoomTreasurePopup.payCallBack();
                            }
                            if (mengChongPopup!=null&&mengChongPopup.isShowing()){
                                mengChongPopup.dismiss();
                            }
                        } else if (payCode != null && payCode.equals("1")) {
                            ToastUtil.show(getString(R.string.vip_pay_cancel));
                        } else {
                            if (payCode != null) {
                                ToastUtil.show("支付结果确认中");
                            } else {
                                if (roomCrashPopup != null && roomCrashPopup.isShowing()) {
                                    roomCrashPopup.getUserData();
                                }
                                if (roomSeaPopup != null && roomSeaPopup.isShowing()) {
                                    roomSeaPopup.getNumber();
                                }
                                if (mRoomTreasurePopup != null && mRoomTreasurePopup.isShowing() ) {
                                    mRoomTreasurePopup.payCallBack();
                                }
                                if (mengChongPopup!=null&&mengChongPopup.isShowing()){
                                    mengChongPopup.dismiss();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }
                    /**
                     * This does the same popup refresh as a successful payment, without a toast.
                     * It is delivered on the main thread because it touches popups.
                     */
                    @Subscribe(threadMode = ThreadMode.MAIN)
                    public void UpdateWheelEvent(UpdateWheelEvent updateWheelEvent) {
                        if (roomCrashPopup != null && roomCrashPopup.isShowing()) {
                            roomCrashPopup.getUserData();
                        }
                        if (roomSeaPopup != null && roomSeaPopup.isShowing()) {
                            roomSeaPopup.getNumber();
                        }
                        if (mRoomTreasurePopup != null && mRoomTreasurePopup.isShowing() ) {
                            mRoomTreasurePopup.payCallBack();
                        }
                        if (mengChongPopup!=null&&mengChongPopup.isShowing()){
                            mengChongPopup.dismiss();
                        }
                    }

            @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showProgress();
        // 注册EventBus消息接收方
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the newest 50 chat messages are saved, which keeps the bundle small. With 120 in
        // history, indices 70 to 119 are copied; with 50 or fewer, all are copied.
        try {
            outState.putInt("roomId", Integer.parseInt(roomId));
            List<SocketRoomChatBean>  list= new ArrayList<>();
            if (NewRoomManager.getInstance().getChatHistory().size()>50){
                for (int i = NewRoomManager.getInstance().getChatHistory().size()-50; i < NewRoomManager.getInstance().getChatHistory().size(); i++) {
                    list.add(NewRoomManager.getInstance().getChatHistory().get(i));
                }
            }else {
                list.addAll(NewRoomManager.getInstance().getChatHistory());
            }
            outState.putString("room_chat", JsonUtil.getJson(list));
            outState.putString("room_pwd",NewRoomManager.getInstance().getPwd());
            outState.putBoolean("back", true);
            // This is a static flag, so it outlives the instance. The next parseIntent call forces
            // back to true and clears it.
            hasSaveInstanceState = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("room==>onSaveInstanceState", "保存状态roomId==>" + roomId + "EXTRA_BACK==>true");

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        try {
            // The state is restored into NewRoomManager, and then the activity finishes itself.
            // The manager flags set below (not in room, live, needs jump) are what carry the user
            // back into the room.
            roomId = String.valueOf(savedInstanceState.getInt("roomId"));
            NewRoomManager.getInstance().setRoomId(String.valueOf(roomId));

            String pwd=savedInstanceState.getString("room_pwd");
            NewRoomManager.getInstance().setPwd(pwd);

            String chatPortable =savedInstanceState.getString("room_chat");
            Type type = new TypeToken<List<SocketRoomChatBean>>() {}.getType();
            // An empty or missing chat snapshot leaves the current history untouched. Otherwise
            // the history is replaced wholesale rather than merged.
            if (!TextUtils.isEmpty(chatPortable)) {
                List<SocketRoomChatBean>  chatList=  (List<SocketRoomChatBean>) JsonUtil.getBean(chatPortable,type);
                NewRoomManager.getInstance().cleanChatHistory();
                NewRoomManager.getInstance().addChatHistory(chatList);
            }
            back = true;
            Log.e("room==>onRestoreInstanceState", "保存状态roomId==>" + roomId + "EXTRA_BACK==>" + back);
            hasSaveInstanceState = false;
            unRegisterBack();
            NewRoomManager.getInstance().setInRoom(false);
            NewRoomManager.getInstance().setLive(true);
            NewRoomManager.getInstance().setNeedJumpRoom(true);
            BaseApplication.getInstance().startStopWhiteServiceNow();
            // finish() runs only after every manager flag is set. If any step above throws, the
            // catch skips finish and the activity stays open.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

            @Override
            public void doSetContentView() {
                setContentView(R.layout.activity_room_new);
                // Binding must come before init, because rl_video is a bound field and is null
                // until then.
                ButterKnife.bind(this);
                AlphaPlayerManager.get().init(this,this, rl_video);
            }





            List<MicStatus> partakeList = new ArrayList<>();
            private List<SocketRoomChatBean> roomMessageList = new ArrayList<>();
            public boolean isShow = false;
            /**
             * This is read once, when the activity is constructed.
             */
            boolean emulatorSu = SharedPreferenceUtil.getBoolean("key_emulator_su");
            boolean isRunFocus = false;
            List<SocketInteractionBean> socketInteractionBeanList = new ArrayList<>();

            public void hideChatPopup() {
                if (mRoomChatPopup != null && mRoomChatPopup.isShow()) {
                    mRoomChatPopup.dismiss();
                }
            }

            public void resumeSeaPopup() {
                if (roomSeaPopup != null) {
                    roomSeaPopup.resumeSeaPopup();
                }
            }
            public void resumeSeaPopupRefresh() {
                if (roomSeaPopup != null) {
                    roomSeaPopup.getNumber();
                }
            }

            public void finishAllRedTimer() {
                if (roomRedPackageSmallAdapter != null) {
                    roomRedPackageSmallAdapter.cancelAllTimer();
                }
            }




            ArrayList<Fragment> messagefragments;

            public void scrollMessageBottom() {
                // Fragments 0 and 2 are treated as RoomMessageFragment. Any cast or index failure
                // is printed and swallowed.
                try {
                    ((RoomMessageFragment) messagefragments.get(0)).validNewMessage();
                    ((RoomMessageFragment) messagefragments.get(2)).validNewMessage();

                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }



            /**
             * These are initial capacities only. The PK click listener indexes each side from 0 to
             * 8.
             */
            private SparseArray<AuctionMicView> sparseArrayAuction = new SparseArray<>(4);
            private SparseArray<MicView> sparseArray = new SparseArray<>();
            private SparseArray<MicView> sparseArrayPkLeft = new SparseArray<>(9);
                    public SparseArray<MicView> sparseArrayPkRight = new SparseArray<>(9);


                    RoomAucPaiSetPopup roomPaiSetPopup;
                    RoomCrashPopup roomCrashPopup;

                    public void hideAcutionSetPopup() {
                        if (roomPaiSetPopup != null && roomPaiSetPopup.isShowing()) {
                            roomPaiSetPopup.dismiss();
                        }
                    }

                    public void showPaiSetPopup() {
                        showPaiSetPopup(null, null);
                    }
                    public void showPaiSetPopup(String code, String timeout) {
                        // The popup is created once. Its constructor is chosen by the first call's
                        // code. Later calls reuse it and always overwrite code and timeout, so a
                        // call with no arguments resets both to null.
                        if (roomPaiSetPopup == null) {
                            if (code == null) {
                                roomPaiSetPopup = new RoomAucPaiSetPopup(getActivity_());
                            } else {
                                roomPaiSetPopup = new RoomAucPaiSetPopup(getActivity_(), code, timeout);
                            }
                        }
                        roomPaiSetPopup.code = code;
                        roomPaiSetPopup.timeout = timeout;
                        roomPaiSetPopup.showPopupWindow();
                    }
                    public void showMengChongPopup(OpenGiftData openGiftData) {
                            // A new popup is built on every call, replacing the old reference,
                            // which payment results later dismiss.
                            mengChongPopup = new MengChongPopup(getActivity_(),openGiftData);
                        mengChongPopup.showPopupWindow();
                    }

            private List<PresentAnimationInfo> linkedBlockingQueueNormal = new ArrayList<>();
            private List<SocketRoomChatBean> linkedRoomMessageWait = new ArrayList<>();
            private List<PresentAnimationInfo> linkedBaseGiftBean = new ArrayList<>();
            private boolean isBlockRuning = false;
            private List<String> mBannerUrl = new ArrayList<>();
            private List<String> mBannerUrlUp = new ArrayList<>();

            MyHandler mHandler = new MyHandler(this) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int what = msg.what;
                }
            };
            private final View.OnClickListener micIndexListener = view -> {
                int index = (Integer) view.getTag();
                MicView micView;
                boolean right = false;
                // PK mode is detected by whether mic_pk_0 is visible. Tags below 9 index the left
                // side. Other tags map to the right side minus 10, so tag 12 is right slot 2.
                if (mic_pk_0.getVisibility() == View.VISIBLE) {//当PK时
                    if (index < 9) {
                        micView = sparseArrayPkLeft.get(index);
                    } else {
                        micView = sparseArrayPkRight.get(index - 10);
                        right = true;
                    }
                } else {
                    micView = sparseArray.get(index);
                }


                // The seat number sent to the server comes from the seat status, not from the view
                // tag.
                int location = Integer.parseInt(micView.getStatus().seatId);
                Logger.d("麦序下标"+ index);
                // Clicks on empty right-side PK seats are ignored.
                if (right && micView.isEmpty()) {
                    return;
                }
                // In room type 77, only master, manager or system roles can act on an empty seat,
                // and others get no response. Seat location 1 opens the VIP popup instead of the
                // empty-seat dialog.
                if (NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 77) {
                    if (micView.isEmpty()) {
                        if (UserRoleUtil.isMasterOrManager() || UserRoleUtil.isSystem()) {
                            if(location==1){
                                showVipPopup(1,location);
                            }else {
                                showEmptyMicDialog(micView, location, micView.isMuted() ? 1 : 0, micView.isLock() ? 1 : 0);
                            }
                        }
                    } else {
                        ((RoomPresenter) getPresenter()).roomUserInfo(String.valueOf(micView.getStatus().userId));
                    }
                    return;
                }
                if (micView.isEmpty()) {
                    if (UserRoleUtil.isMasterOrManager() || UserRoleUtil.isSystem()) {
                        showEmptyMicDialog(micView, location, micView.isMuted() ? 1 : 0, micView.isLock() ? 1 : 0);
                    } else {
                        if (!micView.isLock()) {
                            // A non-manager taps an unlocked empty seat. The mic is taken only if
                            // the user is not already on a mic, so tapping a second seat does
                            // nothing.
                            if (!NewRoomManager.getInstance().isOnMic()) {
                                NewRoomManager.getInstance().takeMic(location);
                            }
                        } else {
                            ToastUtil.show(getString(R.string.room_seat_closed));
                        }
                    }

                } else {

                    ((RoomPresenter) getPresenter()).roomUserInfo(String.valueOf(micView.getStatus().userId));
                }
            };



            private final View.OnClickListener micIndexListenerBidder = view -> {
                int index = (Integer) view.getTag();
                AuctionMicView auctionMicView = sparseArrayAuction.get(index);
                // Only occupied auction seats react. Tapping one opens that user's info.
                if (!auctionMicView.isEmpty()) {
                            ((RoomPresenter) getPresenter()).roomUserInfo(String.valueOf(auctionMicView.getStatus().userId));
                  }
            };

            boolean auctionLoadAgain = true;
            public List<RoomActivityDisplay> bannerDataAction = new ArrayList<>();
            public List<RoomActivityDisplay> bannerDataActionMore = new ArrayList<>();
            int bannerPos = 0;
            int bannerPosUp = 0;
            int bannerPosChat = 0;
            int count = 1;

    /**
     * 尝试播放队列中基础礼物
     */
    private void attemptPlayBaseGift() {
        // Base gifts play one at a time. A GONE container means idle, and the playing gift stays
        // at the head of the list until its animation ends.
        if (linkedBaseGiftBean != null && linkedBaseGiftBean.size() > 0) {
            if (ll_base_gift != null && ll_base_gift.getVisibility() == View.GONE) {
                ll_base_gift.setVisibility(View.VISIBLE);
                PresentAnimationInfo presentAnimationInfo = linkedBaseGiftBean.get(0);
                GlobalBaseAnimationView global_animation = new GlobalBaseAnimationView(getApplicationContext());
                // Each banner row is 30dp tall and spans the full width.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PXUtil.dip2px(30));
                ll_base_gift.addView(global_animation, lp);

                global_animation.showAnimation(presentAnimationInfo);

                global_animation.setAnimationCallback(new GlobalBaseAnimationView.AnimationCallback() {
                    @Override
                    public void onAnimationEnd() {
                        if (mContext != null) {
                            ll_base_gift.removeView(global_animation);
                            ll_base_gift.setVisibility(View.GONE);
                            if (linkedBaseGiftBean != null && linkedBaseGiftBean.size() > 0) {
                                // The finished head is removed, and the next queued gift is
                                // started. Gifts that arrive during playback wait in the list.
                                linkedBaseGiftBean.remove(0);
                            }
                            if (linkedBaseGiftBean != null && linkedBaseGiftBean.size() > 0) {
                                attemptPlayBaseGift();
                            }
                        }
                    }
                });
                global_animation.setCallback(new GlobalBaseAnimationView.OnClick() {
                    @Override
                    public void attemptJoinRoom(int roomId) {
                      if (mContext != null) {
                          // A tap on a banner for the room already open is ignored. Any other room
                          // id is posted as an EnterRoomEvent.
                          if(NewRoomManager.getInstance().getRoomId().equals(""+roomId)){
                              return;
                          }
                          EventBus.getDefault().post(new EnterRoomEvent(roomId));
                      }
                    }
                });
            }
        }
    }

    /**
     * This returns true when there is no context, or when the activity is finishing or destroyed.
     */
    private boolean checkIsFinish() {
        if (mContext == null)
            return true;
        if (mContext != null && mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing())
                return true;
            // isDestroyed exists only from API 17 (JELLY_BEAN_MR1). Older devices rely on the
            // isFinishing check alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) mContext).isDestroyed())
                return true;
        }
        return false;
    }

            @Override
            public void showPkingData(SocketPkInfo socketPkInfo) {


                // Support, quit and win marks are hidden before the running PK data is drawn.
                tv_support.setVisibility(View.GONE);
                tv_quit_pk.setVisibility(View.GONE);
                iv_win_pk_left_cross.setVisibility(View.GONE);
                iv_win_pk_right_cross.setVisibility(View.GONE);
                showPkIngData(socketPkInfo.remainingTime,socketPkInfo.teamA,socketPkInfo.teamB);
            }


            public List<ESRoomUserInfo> receiversTemp = new ArrayList<>();
            boolean isReceiverRun = false;
            @BindView(R.id.tv_support)
            TextView tv_support;
            @BindView(R.id.tv_quit_pk)
            TextView tv_quit_pk;

            @BindView(R.id.iv_win_pk_left_cross)
            ImageView iv_win_pk_left_cross;
                    @BindView(R.id.iv_win_pk_right_cross)
                    ImageView iv_win_pk_right_cross;

                    boolean rvChatInDown = true;


            boolean onScrollStateChanged=false;

            List<String> helloList =new ArrayList();

        public List<SocketRoomRedPackageBean> mSocketRoomRedPackageBeans = new ArrayList<>();
        RoomRedPackageSmallAdapter roomRedPackageSmallAdapter;
        public List<String> animationListPosTemp = new ArrayList<>();


            }
