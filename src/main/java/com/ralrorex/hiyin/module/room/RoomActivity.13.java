package com.ralrorex.hiyin.module.room;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BackRoomFromBackGround;
import com.ralrorex.hiyin.base.BaseApplication;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.custom_view.view.impl.AuctionMicView;
import com.ralrorex.hiyin.custom_view.view.impl.MicView;
import com.ralrorex.hiyin.custom_view.view.impl.animation.NormalAnimationView;
import com.ralrorex.hiyin.dialog.ConfirmNoTitleDialog;
import com.ralrorex.hiyin.dialog.RoomCollectDialog;
import com.ralrorex.hiyin.dialog.RoomInputTextDialog;
import com.ralrorex.hiyin.dialog.RoomPaiSetDialog;
import com.ralrorex.hiyin.event.CrashEvent;
import com.ralrorex.hiyin.event.FinishRoomEvent;
import com.ralrorex.hiyin.event.PhonoGraphEvent;
import com.ralrorex.hiyin.model.bean.main.ActiveBean;
import com.ralrorex.hiyin.model.bean.room.MicStatus;
import com.ralrorex.hiyin.module.room.fragment.RoomMessageFragment;
import com.ralrorex.hiyin.module.room.presenter.RoomPresenter;
import com.ralrorex.hiyin.module.room.view.IViewRoom;
import com.ralrorex.hiyin.module.web.BrowserActivity;
import com.ralrorex.hiyin.network.bean.RoomActivityDisplay;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.ralrorex.hiyin.network.socket.SocketInteractionBean;
import com.ralrorex.hiyin.socketmanager.WsManagerRoomAndChat;
import com.ralrorex.hiyin.tool.api.MicStatusListener;
import com.ralrorex.hiyin.tool.room.AGEventHandler;
import com.ralrorex.hiyin.tool.room.PresentAnimationManager;
import com.ralrorex.hiyin.tools.MySVGAParser;
import com.ralrorex.hiyin.utils.DateUtil;
import com.ralrorex.hiyin.view.popup.RoomActionBottomPopup;
import com.ralrorex.hiyin.view.popup.RoomCrashPopup;
import com.ralrorex.hiyin.view.popup.RoomPKPopup;
import com.ralrorex.hiyin.view.popup.RoomSeaAwardPopup;
import com.module.tools.util.Logger;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.pay.paytypelibrary.OrderInfo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

public class RoomActivity extends BaseNewActivity<RoomPresenter> implements IViewRoom, PresentAnimationManager.PresentShowListener, RoomInputTextDialog.RoomInputTextDialogCallback, MicStatusListener, AGEventHandler, ConfirmNoTitleDialog.ConfirmDialogCallback, RoomActionBottomPopup.RoomActionBottomCallBack, NewRoomManager.RoomMessageCallBack {
    private Context mContext = this;

    MyHandler mHandler = new MyHandler(this) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int what = message.what;
        }
    };
    static boolean hasSaveInstanceState = false;
    CountDownTimer countDownTimer;
    //-------------------------宝箱动画-----------------------
    @BindView(R.id.container)
    FrameLayout animationContainer;    //横在麦上的礼物动画容器
    private Integer[] centerPosition;    //中间大动画位置（宝箱动画）
    List<SocketInteractionBean> socketInteractionBeanList = new ArrayList<>();

    @BindView(R.id.ll_pk_top)
    public LinearLayout llPkTop;
    @BindView(R.id.tv_pk_time)
    TextView tvPkTime;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.mic_pk_0)
    public MicView mic_pk_0;
    ArrayList<Fragment> messagefragments;


    private void showCountTimer(long second) {

        // Any running timer is cancelled first so that only one timer writes to tvPkTime.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (countDownTimer == null) {
            // The total runs for second * 1000 ms and ticks every 1000 ms. For example, 90 seconds
            // gives a 90000 ms timer whose first tick shows about 01:30.
            countDownTimer = new CountDownTimer(second * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        String countTime = DateUtil.getStringByFormatHour2(millisUntilFinished, "mm:ss");
                        tvPkTime.setText(countTime);
                        // The popup's own PK clock is mirrored only when getBeginRoomPk() is 0 and
                        // the team fragment exists.
                        if (NewRoomManager.getInstance().getCurrentRoomInfo().getBeginRoomPk() == 0 && null != mRoomPKPopup && mRoomPKPopup.isShowing() && null != mRoomPKPopup.mRoomPkTeamFragment) {
                            mRoomPKPopup.mRoomPkTeamFragment.tv_pk_time.setText(countTime);
                        }
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                }

                @Override
                public void onFinish() {
                    try {
                        // The field is cleared on finish, so the next showCountTimer call always
                        // builds a new timer.
                        countDownTimer.cancel();
                        countDownTimer = null;
                        // 计时结束时按PK状态隐藏顶部PK条
                        if (NewRoomManager.getInstance().getCurrentRoomInfo().getBeginRoomPk() == 0) {
                            llPkTop.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                }
            }.start();
        }
    }


    private SparseArray<AuctionMicView> sparseArrayAuction = new SparseArray<>(4);//四嘴
    private SparseArray<MicView> sparseArray = new SparseArray<>();//9嘴
    private SparseArray<MicView> sparseArrayPkLeft = new SparseArray<>(9);//PK左侧4嘴，右侧4嘴

    private class MyHandler extends Handler {
        /**
         * The activity is held only through a WeakReference inside the handler.
         */
        private WeakReference<RoomActivity> mainActivityWeakReference;

        public MyHandler(RoomActivity activity) {
            mainActivityWeakReference = new WeakReference<>(activity);
        }
    }


    @Override
    public void doRegisterSubViews() {

    }


    public interface OnViewListener {
        void onView(int width, int height);
    }

    public void getViewWidth(View view, OnViewListener onViewListener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on the first layout pass, so the callback
                        // fires once with the measured size rather than on every relayout.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (onViewListener != null)
                            onViewListener.onView(view.getWidth(), view.getHeight());
                    }
                });
    }

    @BindView(R.id.iv_center_top)
    ImageView iv_center_top;
    @BindView(R.id.iv_center_bottom)
    ImageView iv_center_bottom;

    @BindView(R.id.enter_animation)
    SVGAImageView enter_animation;

    @BindView(R.id.rl_enter_vip)
    RelativeLayout rl_enter_vip;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishRoomEvent(FinishRoomEvent finishRoomEvent) {
        quitRoom();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CrashEvent(CrashEvent finishRoomEvent) {
        showCrashPopup(finishRoomEvent.bean);
    }

    RoomCrashPopup roomCrashPopup;

    public void showCrashPopup() {
        showCrashPopup(null);
    }

    public void showCrashPopup(ActiveBean bean) {
        roomCrashPopup = new RoomCrashPopup(mContext);
        roomCrashPopup.setBackgroundColor(Color.TRANSPARENT);
        roomCrashPopup.showPopupWindow();
        roomCrashPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The active popup waits until the crash popup is dismissed. It is shown only when
                // a bean was passed, with popupType set to 2 first.
                if (null != bean) {
                    bean.popupType = 2;
                    activePopup(bean);
                }
            }
        });
    }

    public void activePopup(ActiveBean bean) {
        BaseApplication.getInstance().showGlobleActive(bean);
    }


    RoomSeaAwardPopup mRoomSeaAwardPopup;

    public void showBottleAwardPopup(List<RoomGiftListBean.DataBean> bean, int type) {
        mRoomSeaAwardPopup = new RoomSeaAwardPopup(this, bean, type);
        mRoomSeaAwardPopup.setBackgroundColor(Color.TRANSPARENT);
        mRoomSeaAwardPopup.showPopupWindow();
    }

    RoomPKPopup mRoomPKPopup;

    public void hidePkPopup() {
        if (null != mRoomPKPopup && mRoomPKPopup.isShowing()) {
            mRoomPKPopup.dismiss();
        }
    }

    public static void startWxpay(Context context, OrderInfo orderInfo) {
        // A null order sends nothing.
        if (orderInfo == null) {
            return;
        }
        Logger.d("orderInfo==>" + orderInfo.toString());
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = orderInfo.getGhOriId(); // 填小程序原始id
        // getPathUrl() must already end in "?" or "&", because token_id is appended with no
        // separator. For example, "pages/pay?" plus token "abc" gives "pages/pay?token_id=abc".
        req.path = orderInfo.getPathUrl() + "token_id=" + orderInfo.getTokenId();////填小程序最后的路径
        // getMiniProgramType() must be a decimal integer string. Integer.parseInt throws
        // NumberFormatException otherwise, and nothing here catches it.
        req.miniprogramType = Integer.parseInt(orderInfo.getMiniProgramType());
        api.sendReq(req);
    }

    public void bannerJump(RoomActivityDisplay bean) {
        if (null == bean) return;
        // Type "1" does nothing. Type "2" needs a non-empty jumpUrl, and type "14" opens the
        // bottle popup without a URL. Any other type opens the browser only when jumpUrl is
        // non-empty.
        if (!bean.activityType.equals("1")) {
            if (bean.activityType.equals("2")) {
                /**宝箱*/
                if (!TextUtils.isEmpty(bean.jumpUrl))
                    showRoomTreasurePopup(bean.jumpUrl);
            } else if (bean.activityType.equals("14")) {
                /**海螺世界*/
                showBottlePopup();
            } else if (!TextUtils.isEmpty(bean.jumpUrl))
                BrowserActivity.start(mActivity, bean.jumpUrl);
        }
    }


    private boolean equalsMicStatus(MicStatus current, MicStatus contrast) {
        // A null current status never counts as equal. Null and empty strings are treated alike,
        // so a null nickname matches an empty one.
        if (current == null) return false;
        try {
            // Returning false at the first differing field means the other fields are not
            // compared.
            if (current.gameStatus != contrast.gameStatus)
                return false;//游戏状态
            if (current.isBanMic != contrast.isBanMic) return false;//是否禁麦
            if (current.isLock != contrast.isLock) return false;//是否锁麦
            if (current.vip != contrast.vip) return false;//vip的等级
            if (current.role != contrast.role) return false;//用户角色
            if (current.charm != contrast.charm) return false;//魅力值

            if (current.sex != contrast.sex) return false;//性别

            String nickname = TextUtils.isEmpty(current.nickName) ? "" : current.nickName;
            String contrastNickname = TextUtils.isEmpty(contrast.nickName) ? "" : contrast.nickName;
            if (!nickname.equals(contrastNickname)) return false;//昵称

            String rippleURL = TextUtils.isEmpty(current.rippleURL) ? "" : current.rippleURL;
            String rippleURLContrast = TextUtils.isEmpty(contrast.rippleURL) ? "" : contrast.rippleURL;
            if (!rippleURL.equals(rippleURLContrast)) return false;//麦图背景

            String iconFrame = TextUtils.isEmpty(current.iconFrame) ? "" : current.iconFrame;
            String iconFrameContrast = TextUtils.isEmpty(contrast.iconFrame) ? "" : contrast.iconFrame;
            if (!iconFrame.equals(iconFrameContrast)) return false;//麦框

            String userId = TextUtils.isEmpty(current.userId) ? "" : current.userId;
            String userIdContrast = TextUtils.isEmpty(contrast.userId) ? "" : contrast.userId;
            if (!userId.equals(userIdContrast)) return false;//用户id

            String iconURL = TextUtils.isEmpty(current.thumbIconUrl) ? "" : current.thumbIconUrl;
            String iconURLContrast = TextUtils.isEmpty(contrast.thumbIconUrl) ? "" : contrast.thumbIconUrl;
            if (!iconURL.equals(iconURLContrast)) return false;//头像

            if (iconURL.contains("x-oss-process"))
                iconURL = iconURL.split("x-oss-process")[1];
            if (iconURLContrast.contains("?x-oss-process"))
                iconURLContrast = iconURLContrast.split("x-oss-process")[1];
            if (!iconURL.equals(iconURLContrast)) return false;//头像处理参数

        } catch (Exception e) {
            System.out.println(e.getMessage());
            return true;
        }
        return true;
    }


    private void quitRoom() {
        // Resetting the static flag here also affects any later RoomActivity instance, because the
        // field is shared across instances.
        hasSaveInstanceState = false;
        stopAllAnimation();
        // The message and mic callbacks are detached before NewRoomManager.quitRoom() runs, so
        // events raised while leaving do not reach this finishing activity.
        NewRoomManager.getInstance().setRoomMessageCallBack(null);
        NewRoomManager.getInstance().setMicStatusListener(null);
        clearAllCarsh();
        NewRoomManager.getInstance().quitRoom();
        finish();
    }

    private void stopAllAnimation() {
        pauseAnimation();
        // The entrance SVGA animation is stopped only while its container is visible.
        if (null != rl_enter_vip && rl_enter_vip.getVisibility() == View.VISIBLE)
            enter_animation.stopAnimation(true);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backFromBackground(BackRoomFromBackGround backRoomFromBackGround) {
        try {
            // Nothing runs if the views are not bound yet or the handler is gone.
            if (mContext == null || mHandler == null || null == tvRoomName) return;
            /** 链接关闭*/
            if (null != WsManagerRoomAndChat.getInstance().ws && null == WsManagerRoomAndChat.getInstance().ws.mOnRoomListener) {
                SVGAParser.Companion.shareParser().init(BaseApplication.getInstance());
                MySVGAParser.getInstance().getSVGAParser();
                onBackPressed();
            } else {
                /** 继续播放*/
                getPresenter().fetchRoomInfo(NewRoomManager.getInstance().getRoomId());
                ((RoomMessageFragment) messagefragments.get(2)).validNewMessage();
                ((RoomMessageFragment) messagefragments.get(0)).validNewMessage();
                ((RoomMessageFragment) messagefragments.get(1)).validNewMessage();
                // PK details are fetched one second later, and only if the activity and the
                // current room info are still present at that time.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != getActivity_() && null != NewRoomManager.getInstance().getCurrentRoomInfo()) {
                            getPresenter().findPkDetail();
                        }
                    }
                }, 1000);
            }
        } catch (Exception e) {
            System.out.println("backRoomFromBackGround = " + e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void phonoGraphEvent(PhonoGraphEvent phonoGraphEvent) {
        try {
            // The bottle popup opens only while the room is live and the user is in it.
            if (NewRoomManager.getInstance().isLive() && NewRoomManager.getInstance().isInRoom())
                showBottlePopup();
        } catch (Exception e) {
            System.out.println("backRoomFromBackGround = " + e.getMessage());
        }
    }

    RoomCollectDialog roomCollectDialog;
    RoomPaiSetDialog roomPaiSetDialog;

    private void showCollectDialog() {
        try {
            roomCollectDialog = new RoomCollectDialog(getActivity_());
            roomCollectDialog.show();
            // The collect dialog closes itself after 5000 ms if it is still showing and the user
            // is still in the room. If a dismiss fails, it is only logged.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (NewRoomManager.getInstance().isInRoom() && null != roomCollectDialog && roomCollectDialog.isShowing()) {
                        try {
                            roomCollectDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, 5000);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }


    }

    public void showGuidePaiSetDialog() {
        try {
            roomPaiSetDialog = new RoomPaiSetDialog(getActivity_());
            roomPaiSetDialog.show();
            // The pai-set guide dialog uses the same 5000 ms auto-dismiss rule as the collect
            // dialog.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (NewRoomManager.getInstance().isInRoom() && null != roomPaiSetDialog && roomPaiSetDialog.isShowing()) {
                        try {
                            roomPaiSetDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, 5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Integer[] getDefaultStartPosition() {
        int[] location = {0, 0};
        // The start point is the top-left corner of iv_center_bottom in window coordinates.
        iv_center_bottom.getLocationInWindow(location);
        Integer[] startPosition = {0, 0};
        startPosition[0] = location[0];
        startPosition[1] = location[1];
        return startPosition;
    }

    private Integer[] getDefaultEndPosition() {
        int[] location = {0, 0};
        iv_center_top.getLocationInWindow(location);
        Integer[] endPosition = {0, 0};
        // The end point is the centre of iv_center_top. For example, a view at (100, 200) that is
        // 40 wide and 60 high gives (120, 230).
        endPosition[0] = location[0] + iv_center_top.getWidth() / 2;
        endPosition[1] = location[1] + iv_center_top.getHeight() / 2;
        return endPosition;
    }


    /**
     * 赠送人收到礼物横在麦上的礼物动画
     */
    private void showNormalAnimation(SocketInteractionBean socketInteractionBean) {
        try {
            int animationLayoutSize = PXUtil.dip2px(100);
            int animationSize = PXUtil.dip2px(100);
            Integer[] defaultStartPosition = getDefaultStartPosition();
            socketInteractionBean.senderMicIndex = NewRoomManager.getInstance().getIndexByAccount(String.valueOf(socketInteractionBean.fromUserId));//发送者麦位位置
            socketInteractionBean.receiverMicIndex = NewRoomManager.getInstance().getIndexByAccount(String.valueOf(socketInteractionBean.toUserId));//接收者麦位位置
            NormalAnimationView normalAnimationView = new NormalAnimationView(mContext);
            normalAnimationView.setVisibility(View.GONE);
            mic_pk_0.getVisibility();

            ScreenUtils.getStatusHeight(normalAnimationView.getContext());
            // A negative sender index leaves the start at the top-left corner of iv_center_bottom,
            // so gifts from a user who is not on a seat fly from there.
            if (socketInteractionBean.getSenderMicIndex() >= 0) {
                // In room type 77, seats from index 2 upward are AuctionMicView entries keyed by
                // index minus 2. For example, seat 3 reads sparseArrayAuction key 1. Lower seats
                // fall through to the MicView arrays.
                if (NewRoomManager.getInstance().getIndexByAccount(String.valueOf(socketInteractionBean.fromUserId)) >= 2 && NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 77) {
                    defaultStartPosition[0] = sparseArrayAuction.get(socketInteractionBean.getSenderMicIndex() - 2).getAvatarPosition()[0];
                    defaultStartPosition[1] = sparseArrayAuction.get(socketInteractionBean.getSenderMicIndex() - 2).getAvatarPosition()[1];
                    animationLayoutSize = sparseArrayAuction.get(socketInteractionBean.getSenderMicIndex() - 2).getAvatarWidth();

                } else {
                    // The PK mic views replace the normal seat array whenever mic_pk_0 is visible,
                    // so the same seat index maps to a different view in PK mode.
                    SparseArray<MicView> sparseArray = mic_pk_0.getVisibility() == View.VISIBLE ? sparseArrayPkLeft : RoomActivity.this.sparseArray;
                    defaultStartPosition[0] = sparseArray.get(socketInteractionBean.getSenderMicIndex()).getAvatarPosition()[0];
                    defaultStartPosition[1] = sparseArray.get(socketInteractionBean.getSenderMicIndex()).getAvatarPosition()[1];
                    animationLayoutSize = sparseArray.get(socketInteractionBean.getSenderMicIndex()).getAvatarWidth();
                }
            }

            Integer[] endPosition = new Integer[2];
            endPosition[0] = 0;
            endPosition[1] = 0;
            if (NewRoomManager.getInstance().getIndexByAccount(String.valueOf(socketInteractionBean.toUserId)) >= 2 && NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 77) {

                endPosition[0] = sparseArrayAuction.get(socketInteractionBean.receiverMicIndex - 2).getAvatarPosition()[0];
                endPosition[1] = sparseArrayAuction.get(socketInteractionBean.receiverMicIndex - 2).getAvatarPosition()[1];
                animationSize = sparseArrayAuction.get(socketInteractionBean.receiverMicIndex - 2).getAvatarWidth();

            } else {
                SparseArray<MicView> sparseArray = mic_pk_0.getVisibility() == View.VISIBLE ? sparseArrayPkLeft : RoomActivity.this.sparseArray;
                endPosition[0] = sparseArray.get(socketInteractionBean.receiverMicIndex).getAvatarPosition()[0];
                endPosition[1] = sparseArray.get(socketInteractionBean.receiverMicIndex).getAvatarPosition()[1];
                // While the PK layout is shown, a receiver on seat 6 or 7 gets no flying
                // animation: the method returns before any view is added.
                if (mic_pk_0.getVisibility() == View.VISIBLE && (NewRoomManager.getInstance().getIndexByAccount(String.valueOf(socketInteractionBean.toUserId)) == 7 || NewRoomManager.getInstance().getIndexByAccount(String.valueOf(socketInteractionBean.toUserId)) == 6))
                    return;

                animationSize = sparseArray.get(socketInteractionBean.receiverMicIndex).getAvatarWidth();
            }

            String normalAnimation;
            String endAnimation;
            // The right-moving animation is chosen only when the end lies strictly to the right of
            // the start. Equal x values use the left-moving pair.
            if (endPosition[0] > defaultStartPosition[0]) {
                normalAnimation = socketInteractionBean.moveAnimToRight;
                endAnimation = socketInteractionBean.endAnimToRight;
            } else {
                normalAnimation = socketInteractionBean.moveAnimToLeft;
                endAnimation = socketInteractionBean.endAnimToLeft;
            }
            int finalSize;
            // The view is sized to the smaller of the two avatar widths, which default to 100dp
            // each. For example, widths of 120 and 90 give a 90 by 90 view.
            if (animationSize > animationLayoutSize) {
                finalSize = animationLayoutSize;
            } else {
                finalSize = animationSize;
            }
            //自己创建礼物飞舞的动画
            final FrameLayout.LayoutParams effectLayoutParams = new FrameLayout.LayoutParams(finalSize, finalSize);
            animationContainer.addView(normalAnimationView, effectLayoutParams);
            animationContainer.setVisibility(View.VISIBLE);

            //礼物飞舞动画播放
            normalAnimationView.showAnimation(normalAnimation, endAnimation,
                    defaultStartPosition, endPosition, centerPosition, NormalAnimationView.NORMAL_ANIMATION_DURATION / 2 * 1, finalSize);
            normalAnimationView.setAnimationCallback(new NormalAnimationView.AnimationCallback() {
                @Override
                public void onAnimationEnd() {
                    animationContainer.removeView(normalAnimationView);
                    // socketInteractionBeanList works as a queue whose head is the item now
                    // playing. When it ends, the head is dropped and the next item starts, but
                    // only while still in the room and in the foreground. Otherwise the whole
                    // queue is cleared so nothing plays later.
                    if (socketInteractionBeanList.size() > 0) {
                        if (NewRoomManager.getInstance().isInRoom() && BaseApplication.getInstance().onBecameForeground) {

                            socketInteractionBeanList.remove(0);
                            if (socketInteractionBeanList.size() > 0)
                                showNormalAnimation(socketInteractionBeanList.get(0));
                        } else {
                            socketInteractionBeanList.clear();
                        }
                    }
                }
            });
        } catch (Exception e) {

            e.printStackTrace();
            // The failure path advances or clears the queue the same way as onAnimationEnd, so one
            // bad item does not hold up the items queued behind it.
            if (socketInteractionBeanList.size() > 0) {
                if (NewRoomManager.getInstance().isInRoom() && BaseApplication.getInstance().onBecameForeground) {

                    socketInteractionBeanList.remove(0);
                    if (socketInteractionBeanList.size() > 0)
                        showNormalAnimation(socketInteractionBeanList.get(0));
                } else {
                    socketInteractionBeanList.clear();
                }

            }
        }
    }

    @Override
    public void cancel(int type, Object o) {

    }

}
