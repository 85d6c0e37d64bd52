/*
 * Keeps a 78 dp draggable bubble, showing the current room's cover and spinning without end, on
 * top of other apps while the user is outside the room screen. "show" and "hide" commands attach
 * and toggle the overlay window. A touch listener moves the window during a drag and snaps it to
 * the nearest edge on release. Taps on the avatar reopen the room, and taps on the quit icon leave
 * the room. Activity lifecycle callbacks hide or show the bubble based on NewRoomManager's in-room
 * and live state and on whether the app is in the foreground. The static hasDestroy flag lets
 * other code see whether the window was removed.
 */
package com.ralrorex.hiyin.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseApplication;
import com.ralrorex.hiyin.event.VolumeEvent;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.module.tools.util.DensityUtils;
import com.module.tools.util.Logger;
import com.module.tools.util.NoFastClickUtils;
import com.module.tools.util.ScreenUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomFloatService extends Service implements View.OnClickListener, Application.ActivityLifecycleCallbacks {

    public final static String COMMAND = "command";

    public final static String VIEW_SHOW = "show";
    public final static String VIEW_HIDE = "hide";

    private WindowManager windowManager;

    private View floatView;

    private WindowManager.LayoutParams layoutParams;
    private WindowManager.LayoutParams layoutParams2;

    private ImageView imageView;
    private ImageView iv_quit;

    /**
     * One instance reused by every "show": a full turn every 6 s, linear, repeating forever.
     */
    Animation rotateAnimation;

    /**
     * Display size captured on each "show" and read by the release snapping logic; both stay 0
     * until the first "show".
     */
    private int height;
    private int width;

    /**
     * Static, so it is readable without binding: reset to false on each start command and set to
     * true only after the window is removed.
     */
    public static boolean hasDestroy;


    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d("悬浮窗服务启动--派对");
        // greenrobot EventBus requires at least one @Subscribe method on a registered object,
        // which receivedVolume provides; onDestroy unregisters.
        EventBus.getDefault().register(this);
        getApplication().registerActivityLifecycleCallbacks(this);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Pivots at half the view's own width and height, so the avatar spins about its centre.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(6000);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        prepareView();
    }

    private void prepareView() {
        setFloatRoomViewParam();

    }

    @SuppressLint("ClickableViewAccessibility")
    private void setFloatRoomViewParam() {

        floatView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.float_window, null);
        imageView = floatView.findViewById(R.id.avatar);
        iv_quit = floatView.findViewById(R.id.iv_quit);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Top-left gravity makes x and y absolute pixel offsets from the screen corner, which the
        // touch handler relies on when it sets them from raw coordinates.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = 0;
        layoutParams.y = 0;
        // Square window; at density 3 each side is 234 px.
        layoutParams.width = DensityUtils.dp2px(this, 78);
        layoutParams.height = DensityUtils.dp2px(this, 78);

        imageView.setOnTouchListener(new View.OnTouchListener() {
            boolean isMove; // 是否移动
            // These values persist across events and across gestures; lastx and lasty are set only
            // on DOWN, so distance is measured from the press point rather than from the last
            // move.
            int lastx = 0, lasty = 0, movex = 0, movey = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: //捕获手指触摸按下动作
                        lastx = (int) event.getRawX(); // 获取触摸事件触摸位置的原始X坐标
                        lasty = (int) event.getRawY();
                        isMove = false;
                        break;
                    case MotionEvent.ACTION_MOVE: //捕获手指触摸移动动作
                        int x = (int) event.getRawX();
                        int y = (int) event.getRawY();
                        int dx = Math.abs(x - lastx);
                        int dy = Math.abs(y - lasty);
                        // Either dx or dy must reach 5 px. If both axes moved less than that, the
                        // event counts as no move and the window stays where it is.
                        if (dx < 5 && dy < 5) {
                            isMove = false;
                        } else {
                            isMove = true;
                            // Centres the bubble under the finger: a raw x of 500 with a 234 px
                            // measured width gives x = 383. Returning true consumes the move.
                            layoutParams.x = x - imageView.getMeasuredWidth() / 2;
                            layoutParams.y = y - imageView.getMeasuredHeight() / 2;
                            windowManager.updateViewLayout(floatView, layoutParams);
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_UP: //捕获手指触摸离开动作
                        int x1 = (int) event.getRawX();
                        int y1 = (int) event.getRawY();
                        // A release within one bubble height of the top snaps to y = 0 and keeps x
                        // centred under the finger.
                        if (y1 < imageView.getMeasuredHeight()) {
                            movey = 0;
                            movex = x1 - imageView.getMeasuredWidth() / 2;
                        }
                        // A release within one bubble height of the bottom snaps to the bottom
                        // edge in the same way.
                        if (y1 > height - imageView.getMeasuredHeight()) {
                            movey = height - imageView.getMeasuredHeight();
                            movex = x1 - imageView.getMeasuredWidth() / 2;

                        }
                        // In the middle band the bubble's left edge is compared with half the
                        // width: with width 1080 and bubble 234, x1 = 600 gives 483 < 540 and
                        // snaps left to 0, while x1 = 700 gives 583 and snaps right to 846. When
                        // no branch matches, movex and movey keep their previous values.
                        boolean isLeftOrRight = y1 > imageView.getMeasuredHeight() && y1 < height - imageView.getMeasuredHeight();
                        if (isLeftOrRight && x1 - imageView.getMeasuredWidth() / 2 < width / 2) {
                            movex = 0;
                            movey = y1 - imageView.getMeasuredHeight() / 2;
                        } else if (isLeftOrRight && x1 - imageView.getMeasuredWidth() / 2 > width / 2) {
                            movex = width - imageView.getMeasuredWidth();
                            movey = y1 - imageView.getMeasuredHeight() / 2;
                        }
                        layoutParams.x = movex;
                        layoutParams.y = movey;
                        // Only a drag moves the window. Returning isMove means a drag consumes the
                        // release so no click fires, while a plain tap returns false and the
                        // view's own click handling runs.
                        if (isMove) {
                            windowManager.updateViewLayout(floatView, layoutParams);
                        }
                        return isMove;
                }
                return false;
            }
        });

        iv_quit.setOnClickListener(this);
        imageView.setOnClickListener(this);

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Cleared on every start command, including "hide".
        hasDestroy = false;
        if (intent != null) {
            String command = intent.getStringExtra(COMMAND);
            Logger.d("onStartCommand==>" + command);

            if (command != null) {
                switch (command) {
                    case VIEW_SHOW:
                        // Every "show" makes the bubble visible and restarts the spin, even when
                        // it is already attached.
                        floatView.setVisibility(View.VISIBLE);
                        imageView.startAnimation(rotateAnimation);
                        // Raw display size used for edge snapping, taken again on each "show".
                        width = windowManager.getDefaultDisplay().getWidth();
                        height = windowManager.getDefaultDisplay().getHeight();

                        if (floatView.getParent() == null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (Settings.canDrawOverlays(this)) {
                                    windowManager.addView(floatView, layoutParams);
                                }
                            } else {
                                windowManager.addView(floatView, layoutParams);
                            }
                        }
                        int disTop = DensityUtils.dp2px(this, 150);
                        // Each "show" resets the position, so a dragged position is not kept. At
                        // density 3 on a 2340 px tall screen, disTop is 450 and y is 1890.
                        layoutParams.x = ScreenUtils.getScreenWidth(this);
                        layoutParams.y = ScreenUtils.getScreenHeight(this) - disTop;
                        if (floatView.getParent() != null) {
                            windowManager.updateViewLayout(floatView, layoutParams);
                        }
                        floatView.measure(View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                        // The cover is loaded only when room info exists; otherwise the previous
                        // image stays.
                        if (NewRoomManager.getInstance().getCurrentRoomInfo() != null){
                            ImageLoad.loadImageCircle(BaseApplication.getInstance(),NewRoomManager.getInstance().getCurrentRoomInfo().getCoverUrl(),imageView);
                        }

                        break;
                    case VIEW_HIDE:
                        floatView.setVisibility(View.GONE);
                        break;
                }
            }

        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // If removeView throws because the view was never attached, the catch skips the flag, so
        // hasDestroy stays false.
        try {
            windowManager.removeView(floatView);
            hasDestroy = true;
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        EventBus.getDefault().unregister(this);
        getApplication().unregisterActivityLifecycleCallbacks(this);
        super.onDestroy();
        Logger.d("悬浮窗服务停止");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedVolume(VolumeEvent event) {
    }


    @Override
    public void onClick(View view) {
        // Leaving the room hides the bubble but does not stop the service here.
        if (view.getId() == R.id.iv_quit) {
            floatView.setVisibility(View.GONE);
            NewRoomManager.getInstance().quitRoom();
        } else if (view.getId() == R.id.avatar) {
            // Fast taps are ignored. The bubble hides even when no room id exists; the room screen
            // opens only with a non-empty, integer-parsable id, and setInRoom(true) runs first.
            if (NoFastClickUtils.isNotFastClick()) {
                floatView.setVisibility(View.GONE);
                Intent intent = new Intent(RoomFloatService.this, RoomActivity.class);
                if (!TextUtils.isEmpty(NewRoomManager.getInstance().getRoomId())) {
                    NewRoomManager.getInstance().setInRoom(true);
                    intent.putExtra(RoomActivity.EXTRA_ROOM_ID, Integer.valueOf(NewRoomManager.getInstance().getRoomId()));
                    intent.putExtra(RoomActivity.EXTRA_BACK, true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The bubble shows only when the user is outside the room and the room is live; the
        // RoomActivity check comes last so it overrides that result.
        if (!NewRoomManager.getInstance().isInRoom() && NewRoomManager.getInstance().isLive()) {
            floatView.setVisibility(View.VISIBLE);
        }else{
            floatView.setVisibility(View.GONE);
        }
        if(activity instanceof RoomActivity){
            floatView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

        // Each activity stop rechecks process importance and hides the bubble once the app is no
        // longer in the foreground.
        if (!isAppOnForeground()) {
            floatView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Matches only a process named exactly as the package with FOREGROUND importance; a null
     * process list gives false.
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) &&
                    appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
