package com.ralrorex.hiyin.base;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.google.gson.JsonObject;
import com.module.tools.im.chat_room.bean.PresentAnimationInfo;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.LoginInvalidCallback;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.view.impl.animation.AuctionPiaoAnimationView;
import com.ralrorex.hiyin.custom_view.view.impl.animation.BottleAnimationView;
import com.ralrorex.hiyin.custom_view.view.impl.animation.GlobalBaseAnimationView;
import com.ralrorex.hiyin.custom_view.view.impl.animation.GlobalVipAnimationView;
import com.ralrorex.hiyin.dialog.ConfirmNoTitleDialog;
import com.ralrorex.hiyin.dialog.RoomPkInviteDialog;
import com.ralrorex.hiyin.dialog.TipDialog;
import com.ralrorex.hiyin.event.CrashEvent;
import com.ralrorex.hiyin.event.LoginInvalidEvent;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.loginapi.UserManage;
import com.ralrorex.hiyin.model.bean.main.ActiveBean;
import com.ralrorex.hiyin.model.bean.room.BottleAnimationInfo;
import com.ralrorex.hiyin.model.bean.room.RoomInvate;
import com.ralrorex.hiyin.model.bean.room.VipGlobal;
import com.ralrorex.hiyin.model.bean.user.UserInfo;
import com.ralrorex.hiyin.module.login.LoginActivity;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.web.BrowserActivity;
import com.ralrorex.hiyin.network.bean.MessageListBean;
import com.ralrorex.hiyin.network.socket.SocketRoomWarn;
import com.ralrorex.hiyin.service.NotificationService;
import com.ralrorex.hiyin.service.RoomFloatService;
import com.ralrorex.hiyin.socketmanager.WsManagerRoomAndChat;
import com.ralrorex.hiyin.wxapi.WXManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.LinkedList;

/**
 * The application. onCreate prepares preferences, HTTP (a 1010 answer signs out and opens
 * LoginActivity, and so does a websocket kick-out), the crash handler, WeChat and the activity
 * tracking: currentActivity is the last created or resumed activity, and onBecameForeground is
 * true while any activity is started. Coming back to the foreground while in a room posts BackRoomFromBackGround.
 * <p>
 * It also shows what the websocket pushes app-wide (all show* methods may be called from any
 * thread): server-wide banners one after another at the top of the current screen, the room warn
 * card, the cross-room PK invitation, the operations pop-up, VIP birthday greetings and the kick
 * notice; and it shows or hides the floating room window (RoomFloatService). While no screen is in
 * front, messages, interactions and notices from the websocket become notifications.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    /** Last created or resumed activity; null once it is destroyed. */
    public Activity currentActivity;

    /** True while at least one activity of the app is started (visible). */
    public boolean onBecameForeground;

    private int startedActivities;
    private boolean wentToBackground;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /** Banners waiting to be shown; one plays at a time. */
    private final LinkedList<Banner> mBannerQueue = new LinkedList<>();
    private boolean mBannerShowing;

    /** Set once the login screen is asked for; cleared when another screen is created. */
    private boolean mLoginPending;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SharedPreferenceUtil.init(this);
        // The app's strings are Chinese: failure toasts and the request language follow this key.
        if (TextUtils.isEmpty(SharedPreferenceUtil.getString("key_language"))) {
            SharedPreferenceUtil.saveString("key_language", "zh");
        }
        HttpUtil.init(this, new LoginInvalidCallback() {
            @Override
            public void loginInvalid() {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        backToLogin();
                    }
                });
            }
        });
        // The handler keeps the handler found at init as its fallback; installing it twice in
        // one process (a second Application instance) would make it its own fallback.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof MyCrashHandler)) {
            MyCrashHandler.getInstance().init(this);
            Thread.setDefaultUncaughtExceptionHandler(MyCrashHandler.getInstance());
        }
        registerActivityLifecycleCallbacks(new ActivityTracker());
        // The room manager's handler binds to the looper of the thread that first asks for it, and the
        // socket's callbacks (onOpen first) ask from the socket's thread: make it on the main thread.
        NewRoomManager.getInstance();
        WXManager.init(this);
        EventBus.getDefault().register(this);
    }

    /** The websocket said this login was kicked out (10000/2). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginInvalid(LoginInvalidEvent event) {
        backToLogin();
    }

    /**
     * Leaves the room, closes the websocket, clears the stored login and opens LoginActivity as the only screen (once, however many
     * requests answered 1010).
     */
    private void backToLogin() {
        if (mLoginPending) {
            return;
        }
        mLoginPending = true;
        NewRoomManager.getInstance().quitRoom();
        WsManagerRoomAndChat.getInstance().disconnect();
        UserManage.getInstance().loginOut();
        if (currentActivity instanceof LoginActivity && !currentActivity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Shows the floating room window while the user is live in a room but outside RoomActivity,
     * hides it while in the room, and stops it once the user is no longer live.
     */
    public void startStopWhiteServiceNow() {
        Intent intent = new Intent(this, RoomFloatService.class);
        if (NewRoomManager.getInstance().isLive()) {
            intent.putExtra(RoomFloatService.COMMAND, NewRoomManager.getInstance().isInRoom()
                    ? RoomFloatService.VIEW_HIDE : RoomFloatService.VIEW_SHOW);
            startService(intent);
        } else {
            stopService(intent);
        }
    }

    /** Stops the floating room window (the user left the room). */
    public void dismissFloatView(Activity activity) {
        activity.stopService(new Intent(activity, RoomFloatService.class));
    }

    /**
     * While no screen of the app is in front, shows what came over the websocket (type 1 a private
     * and 2 a group message with its chat in bean, 3 an interaction, 4 a notice) as a notification;
     * its tap starts NotificationService with that type and bean.
     */
    public void notifyInBackground(int type, String title, String text, MessageListBean.DataBean.ChatListBean bean) {
        if (onBecameForeground) {
            return;
        }
        Intent intent = new Intent(this, NotificationService.class);
        intent.putExtra(NotificationService.KEY_INTENT_TYPE, type);
        intent.putExtra("data_bean", bean);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("message", "消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(type, new NotificationCompat.Builder(this, "message").setSmallIcon(R.drawable.notice_3)
                .setContentTitle(title).setContentText(text).setAutoCancel(true)
                .setContentIntent(PendingIntent.getService(this, type, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
    }

    /** Tells the user they were put out of the room. */
    public void kickoutRoom(final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                AppCompatActivity activity = currentAppCompatActivity();
                if (activity == null) {
                    ToastUtil.show(msg);
                    return;
                }
                new TipDialog(activity).show(0, msg, "我知道了", null);
            }
        });
    }

    /** Room warn card: invites a user who is not in a room to a busy room. */
    public void showRoomWarn(final Activity activity, final SocketRoomWarn warn) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!(activity instanceof AppCompatActivity) || activity.isFinishing()) {
                    return;
                }
                ConfirmNoTitleDialog dialog = new ConfirmNoTitleDialog(activity);
                dialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
                    @Override
                    public void ok(int id, Object data) {
                        NewRoomManager.getInstance().jumpToRoom(activity, warn.roomId);
                    }

                    @Override
                    public void cancel(int id, Object data) {
                    }
                });
                dialog.show(0, "「" + warn.name + "」正在热聊，" + warn.onlineNum + "人在线，快去看看吧",
                        "取消", "进入", warn);
            }
        });
    }

    /**
     * Cross-room PK invitation for the invited room; the answer (accept or refuse) goes back to
     * the server with the invitation id.
     */
    public void showInvatePk(final RoomInvate invate) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                AppCompatActivity activity = currentAppCompatActivity();
                if (activity == null) {
                    return;
                }
                RoomPkInviteDialog dialog = new RoomPkInviteDialog(activity);
                dialog.setCallback(new RoomPkInviteDialog.ConfirmDialogCallback() {
                    @Override
                    public void ok(int id, Object data) {
                        answerPkInvite(invate, 1);
                    }

                    @Override
                    public void cancel(int id, Object data) {
                        answerPkInvite(invate, 2);
                    }
                });
                dialog.show(0, invate);
            }
        });
    }

    /** status 1 accepts, 2 refuses. */
    private void answerPkInvite(RoomInvate invate, int status) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("roomId", invate.invitedRoomId);
        jsonObject.addProperty("invitedId", invate.invitedId);
        jsonObject.addProperty("status", status);
        HttpUtil.doPost(HttpUtil.HOST_VOICE + "/voiceApi/crossRoom/pk/room/reply", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String json) {
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Operations pop-up: an image that opens its jumpUrl when tapped. Inside a room a bean not
     * yet marked popupType 2 goes to the room screen first (CrashEvent: recharge pop-up, then
     * this pop-up with popupType 2).
     */
    public void showGlobleActive(final ActiveBean bean) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (bean.popupType != 2 && NewRoomManager.getInstance().isInRoom()) {
                    EventBus.getDefault().post(new CrashEvent(bean));
                    return;
                }
                final AppCompatActivity activity = currentAppCompatActivity();
                if (activity == null) {
                    return;
                }
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                int width = bean.popupWidth > 0 ? PXUtil.dip2px(bean.popupWidth) : ViewGroup.LayoutParams.WRAP_CONTENT;
                int height = bean.popupHigh > 0 ? PXUtil.dip2px(bean.popupHigh) : ViewGroup.LayoutParams.WRAP_CONTENT;
                dialog.setContentView(image, new ViewGroup.LayoutParams(width, height));
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                ImageLoad.loadImage(activity, bean.popupImg, image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        openLink(activity, bean.jumpUrl);
                    }
                });
                dialog.show();
            }
        });
    }

    /** http(s) links open in BrowserActivity, app-scheme links go to the system as VIEW intents. */
    private void openLink(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http")) {
            BrowserActivity.start(activity, url);
        } else if (url.startsWith(Constant.SCHEME_APP)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (intent.resolveActivity(getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        }
    }

    public void showVipBirthday(final UserInfo userInfo) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                AppCompatActivity activity = currentAppCompatActivity();
                if (activity == null) {
                    return;
                }
                new TipDialog(activity).show(0, "今天是" + userInfo.nickName + "的生日，祝生日快乐！", "确定", userInfo);
            }
        });
    }

    /** Server-wide gift banner; tapping it goes to the gift's room. */
    public void showGlobalTopGift(final PresentAnimationInfo info) {
        enqueueBanner(new Banner() {
            @Override
            public View show(final Activity activity, ViewGroup parent, final Runnable onEnd) {
                GlobalBaseAnimationView view = new GlobalBaseAnimationView(activity);
                addBanner(parent, view);
                view.showAnimation(info);
                view.setAnimationCallback(new GlobalBaseAnimationView.AnimationCallback() {
                    @Override
                    public void onAnimationEnd() {
                        onEnd.run();
                    }
                });
                view.setCallback(new GlobalBaseAnimationView.OnClick() {
                    @Override
                    public void attemptJoinRoom(int roomId) {
                        if (!NewRoomManager.getInstance().getRoomId().equals("" + roomId)) {
                            NewRoomManager.getInstance().jumpToRoom(activity, roomId);
                        }
                    }
                });
                return view;
            }
        });
    }

    /** Server-wide bottle (treasure) banner. */
    public void showGlobalTopBottle(BottleAnimationInfo info) {
        showBottleBanner(info);
    }

    /** Server-wide custom text banner. */
    public void showGlobalCustom(BottleAnimationInfo info) {
        showBottleBanner(info);
    }

    private void showBottleBanner(final BottleAnimationInfo info) {
        enqueueBanner(new Banner() {
            @Override
            public View show(Activity activity, ViewGroup parent, final Runnable onEnd) {
                BottleAnimationView view = new BottleAnimationView(activity);
                addBanner(parent, view);
                view.showAnimation(info);
                view.setAnimationCallback(new BottleAnimationView.AnimationCallback() {
                    @Override
                    public void onAnimationEnd() {
                        onEnd.run();
                    }
                });
                return view;
            }
        });
    }

    /** Server-wide auction banner. */
    public void showNoticeAuctionCustomAnimation(final BottleAnimationInfo info) {
        enqueueBanner(new Banner() {
            @Override
            public View show(Activity activity, ViewGroup parent, final Runnable onEnd) {
                AuctionPiaoAnimationView view = new AuctionPiaoAnimationView(activity);
                addBanner(parent, view);
                view.showAnimation(info);
                view.setAnimationCallback(new AuctionPiaoAnimationView.AnimationCallback() {
                    @Override
                    public void onAnimationEnd() {
                        onEnd.run();
                    }
                });
                return view;
            }
        });
    }

    /** Server-wide "opened / renewed VIP" banner. */
    public void showVipOpen(final VipGlobal vipGlobal) {
        enqueueBanner(new Banner() {
            @Override
            public View show(Activity activity, ViewGroup parent, final Runnable onEnd) {
                GlobalVipAnimationView view = new GlobalVipAnimationView(activity);
                addBanner(parent, view);
                view.showAnimation(vipGlobal);
                view.setAnimationCallback(new GlobalVipAnimationView.AnimationCallback() {
                    @Override
                    public void onAnimationEnd() {
                        onEnd.run();
                    }
                });
                return view;
            }
        });
    }

    /** One banner: adds its view to parent, starts it, and runs onEnd when its animation ends. */
    private interface Banner {
        View show(Activity activity, ViewGroup parent, Runnable onEnd);
    }

    private void enqueueBanner(final Banner banner) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                mBannerQueue.add(banner);
                showNextBanner();
            }
        });
    }

    /** Plays the next queued banner over the current screen; banners are dropped while no screen is shown. */
    private void showNextBanner() {
        if (mBannerShowing || mBannerQueue.isEmpty()) {
            return;
        }
        Activity activity = currentActivity;
        if (activity == null || activity.isFinishing() || !onBecameForeground) {
            mBannerQueue.clear();
            return;
        }
        ViewGroup parent = activity.findViewById(android.R.id.content);
        if (parent == null) {
            mBannerQueue.clear();
            return;
        }
        mBannerShowing = true;
        final View[] shown = new View[1];
        shown[0] = mBannerQueue.poll().show(activity, parent, new Runnable() {
            @Override
            public void run() {
                if (shown[0] != null && shown[0].getParent() instanceof ViewGroup) {
                    ((ViewGroup) shown[0].getParent()).removeView(shown[0]);
                }
                mBannerShowing = false;
                showNextBanner();
            }
        });
    }

    /** Full width, below the status bar and title bar. */
    private void addBanner(ViewGroup parent, View view) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        lp.topMargin = ScreenUtils.getStatusHeight(this) + PXUtil.dip2px(44);
        parent.addView(view, lp);
    }

    private AppCompatActivity currentAppCompatActivity() {
        if (currentActivity instanceof AppCompatActivity && !currentActivity.isFinishing()) {
            return (AppCompatActivity) currentActivity;
        }
        return null;
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    /** Keeps currentActivity and onBecameForeground up to date. */
    private class ActivityTracker implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            currentActivity = activity;
            if (!(activity instanceof LoginActivity)) {
                mLoginPending = false;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
            if (startedActivities == 1) {
                onBecameForeground = true;
                if (wentToBackground && NewRoomManager.getInstance().isInRoom()) {
                    EventBus.getDefault().post(new BackRoomFromBackGround());
                }
                wentToBackground = false;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
            if (startedActivities <= 0) {
                startedActivities = 0;
                onBecameForeground = false;
                wentToBackground = true;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (currentActivity == activity) {
                currentActivity = null;
            }
        }
    }
}
