/*
 * Fetches the current user's reward progress by POST, stores the parsed DataBean and draws it into
 * the popup: a progress text, a disabled seek bar, the current and next reward images with counts,
 * a remaining-time row and a winner row. onCreate sizes the layout to the screen and sends the
 * first request; the constructor calls it. When timeCount is positive, a CountDownTimer updates
 * the remaining time every second and, when it ends, fetches again, so the display keeps itself
 * current. updateData lets callers push newer values into the same DataBean, and dismiss cancels
 * the timer.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.view.impl.BackButton;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.web.BrowserActivity;
import com.ralrorex.hiyin.network.bean.RoomWheelNumBean;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.ralrorex.hiyin.utils.DateUtil;
import com.ralrorex.hiyin.utils.PXUtil;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

/**
 * Shows progress toward the next reward, the current and next reward, a countdown and the winner,
 * all from one RoomWheelNumBean.DataBean. getData and the countdown both post to
 * getContext(), so the context passed in must be an Activity.
 */
public class RoomSeaDetailPopup extends BasePopupWindow implements View.OnClickListener {

    BackButton iv_back;
    /**
     * Spacer whose height onCreate sets to the status bar height, so the content starts below the
     * status bar.
     */
    View view_statue;
    private ImageView iv_icon;
    private ImageView iv_rule;
    private ImageView iv_kai;
    private LinearLayout ll_gift_current;
    private LinearLayout ll_gift_next;
    private TextView tv_gift;
    private LinearLayout ll_gift;
    /**
     * Display-only progress bar: onCreate disables it and refreshData sets it as a percentage.
     */
    private SeekBar sb;
    /**
     * iv_gift_1 and tv_gift_num1 show the current reward; iv_gift_2 and tv_gift_num2 show the next
     * one. Each image view's tag holds the URL it last loaded.
     */
    private ImageView iv_gift_1;
    private ImageView iv_gift_2;
    private TextView tv_gift_num1;
    private TextView tv_gift_num2;
    private TextView tv_yinfu;
    private LinearLayout ll_user;
    private TextView tv_name;
    private TextView tv_left_time;
    /**
     * Row holding the remaining-time text; it is hidden whenever timeCount is not positive.
     */
    private LinearLayout ll_time;


    /**
     * Calls onCreate directly, so views are bound and the first request is sent as soon as the
     * popup is constructed, before it is shown.
     */
    public RoomSeaDetailPopup(Context context) {
        super(context);
        onCreate();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.room_wheel_detail);
    }

    protected void onCreate() {
        ll_time = findViewById(R.id.ll_time);
        view_statue = findViewById(R.id.view_statue);
        iv_back = findViewById(R.id.iv_back);
        ll_gift_next = findViewById(R.id.ll_gift_next);
        ll_gift_current = findViewById(R.id.ll_gift_current);
        iv_rule = findViewById(R.id.iv_rule);
        iv_kai = findViewById(R.id.iv_kai);
        ll_gift = findViewById(R.id.ll_gift);
        sb = findViewById(R.id.sb);
        tv_gift = findViewById(R.id.tv_gift);
        tv_left_time = findViewById(R.id.tv_left_time);
        iv_gift_1 = findViewById(R.id.iv_gift_1);
        iv_gift_2 = findViewById(R.id.iv_gift_2);
        tv_gift_num1 = findViewById(R.id.tv_gift_num1);
        tv_gift_num2 = findViewById(R.id.tv_gift_num2);
        tv_yinfu = findViewById(R.id.tv_yinfu);
        iv_icon = findViewById(R.id.iv_icon);
        ll_user = findViewById(R.id.ll_user);
        tv_name = findViewById(R.id.tv_name);


        iv_rule.setOnClickListener(this);
        iv_kai.setOnClickListener(this);
        iv_icon.setOnClickListener(this);
        iv_back.setOnClickListener(this);
                // 状态 view
        LinearLayout.LayoutParams pms1 = (LinearLayout.LayoutParams) view_statue.getLayoutParams();
        pms1.height = ScreenUtils.getStatusHeight(getContext());
        view_statue.setLayoutParams(pms1);
        // Height of the gift area from a 750 by 680 design ratio; for example, a 1080-pixel-wide
        // screen gives 1080/750*680 = 979.2.
        double height = com.ralrorex.hiyin.utils.ScreenUtils.getScreenWidth(getContext()) * (1.0) / 750 * 680;

        // Margin and height are fractions of that height. With 979.2, topMargin = 45/680*979.2 =
        // 64.8, cast to 64, and height = 65/680*979.2 = 93.6, cast to 93.
        RelativeLayout.LayoutParams pms2 = (RelativeLayout.LayoutParams) ll_gift.getLayoutParams();
        pms2.topMargin = (int) (45.0/680 *height);
        pms2.height = (int) (65.0/680 *height);
        ll_gift.setLayoutParams(pms2);

        RelativeLayout.LayoutParams pms3 = (RelativeLayout.LayoutParams) sb.getLayoutParams();
        // The left margin is 33/283 of the width left after 120dp. If dip2px(120) returns 360 on a
        // 1080-pixel screen, (1080-360)*33/283 ≈ 83.96, cast to 83.
        pms3.leftMargin = (int) ((com.ralrorex.hiyin.utils.ScreenUtils.getScreenWidth(getContext()) - PXUtil.dip2px(120))*33./283);
        sb.setLayoutParams(pms3);
        // The seek bar only shows progress, so focus, touch and clicks are all turned off.
        sb.setFocusable(false);
        sb.setEnabled(false);
        sb.setClickable(false);
        // The request is sent here, during construction. Its result is drawn only if the popup is
        // showing by the time refreshData runs.
        getData();
    }

    @Override
    public void dismiss() {
        // Cancelling the timer before super.dismiss keeps onFinish from calling getData after the
        // popup has closed.
        EventBus.getDefault().unregister(this);
        cancelCountTimer();
        super.dismiss();
    }
    private  void cancelCountTimer(){
        // Nulling the field lets showCountTimer and onFinish see that no timer is active.
        if (countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.iv_icon:
                if (dataBean != null) {
                    UserBaseInfoBean winnerUser = dataBean.winnerUser;
                }
                break;
            case R.id.iv_kai:
                showKaiRecorderPopup();
                break;
            case R.id.iv_rule:
                // The rules page opens only after a response has set dataBean with a descUrl; taps
                // before that do nothing.
                if (dataBean != null && dataBean.descUrl!=null){
                    BrowserActivity.start(getContext(),dataBean.descUrl);
                }
                break;
        }
    }

    /**
     * Opens the record popup on the same context with a transparent backdrop.
     */
    private void showKaiRecorderPopup() {
        RoomSeaRecorderAllPopup roomSeaRecorderAllPopup = new RoomSeaRecorderAllPopup(getContext());
        roomSeaRecorderAllPopup.setBackgroundColor(Color.TRANSPARENT);
        roomSeaRecorderAllPopup.showPopupWindow();
    }

    /**
     * Latest progress data. Each successful getData replaces it, updateData overwrites some of its
     * fields, and refreshData reads only this field.
     */
    RoomWheelNumBean.DataBean dataBean;
    /**
     * Posts the cached user id as JSON. Both callback branches switch to the UI thread through the
     * context before they touch views or show toasts.
     */
    public void getData() {
        JsonObject params = new JsonObject();
        params.addProperty("userId", UserCache.userId);
        String url = "https://api.gift-service.example/giftApi/v2/phonograph/infos/progress";
        HttpUtil.doPost(url, params.toString(), new BaseStringCallback() {

            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RoomWheelNumBean roomWheelNumBean = HttpUtil.parseData(result, RoomWheelNumBean.class);
                        // A null bean or null data leaves the previous dataBean and the views
                        // unchanged.
                        if (roomWheelNumBean != null) {
                            if (roomWheelNumBean.getData() != null) {
                                dataBean = roomWheelNumBean.getData();
                                refreshData();

                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the server message is shown and the existing data stays in
                        // place.
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    /**
     * Rebuilds every section from dataBean; a view that a branch hides keeps its old content. Any
     * exception, such as a null giftInfo, stops the rest of the refresh and is only logged.
     */
    private void refreshData() {
        try {
            // While the popup is hidden, dataBean has already been updated but the views are left
            // as they are.
            if (!isShowing()) {
                return;
            }
            // 进度
            tv_yinfu.setText(dataBean.musicProgress + "/" + dataBean.maxMusicProgress);
            // Percentage through double division; for example, 30 of 120 gives 30*1.0/120*100 =
            // 25.
            sb.setProgress((int) (dataBean.musicProgress*1. / dataBean.maxMusicProgress * 100));

            // timeCount is in seconds: it is multiplied by 1000 for DateUtil and for the timer, so
            // 90 becomes 90000 ms.
            if (dataBean.timeCount>0){
                showCountTimer(dataBean.timeCount);
                String str = DateUtil.getTimeDescription2(dataBean.timeCount * 1000L);
                tv_left_time.setText(str);
                ll_time.setVisibility(View.VISIBLE);
            }else {
                ll_time.setVisibility(View.GONE);
            }


            if (dataBean.nextReward != null) {
                // A zero rewardNum falls back to fragmentNum. The value is written back into
                // dataBean, so it persists across refreshes.
                dataBean.nextReward.rewardNum = dataBean.nextReward.rewardNum == 0 ? dataBean.nextReward.fragmentNum : dataBean.nextReward.rewardNum;
                ll_gift_next.setVisibility(View.VISIBLE);
                // 下一个 奖励
                if (iv_gift_2.getTag() == null || !iv_gift_2.getTag().toString().equals(dataBean.nextReward.giftInfo.getFragmentUrl())) {
                    ImageLoad.loadImageCircle(getContext(), dataBean.nextReward.giftInfo.getFragmentUrl(), iv_gift_2);
                    iv_gift_2.setTag(dataBean.nextReward.giftInfo.getFragmentUrl());
                }
                tv_gift_num2.setText(" x" + dataBean.nextReward.rewardNum);

            }else {
                ll_gift_next.setVisibility(View.GONE);
            }


            // The current reward is shown only while a countdown is running; with timeCount 0 it
            // is hidden even if nowReward is set.
            if (dataBean.nowReward != null && dataBean.timeCount>0) {
                // 当前 奖励
                dataBean.nowReward.rewardNum = dataBean.nowReward.rewardNum == 0 ? dataBean.nowReward.fragmentNum : dataBean.nowReward.rewardNum;
                ll_gift_current.setVisibility(View.VISIBLE);
                if (iv_gift_1.getTag() == null || !iv_gift_1.getTag().toString().equals(dataBean.nowReward.giftInfo.getFragmentUrl())) {
                    ImageLoad.loadImageCircle(getContext(), dataBean.nowReward.giftInfo.getFragmentUrl(), iv_gift_1);
                    iv_gift_1.setTag(dataBean.nowReward.giftInfo.getFragmentUrl());
                }
                tv_gift_num1.setText(" x" + dataBean.nowReward.rewardNum);

            }else {
                ll_gift_current.setVisibility(View.GONE);
            }

            // A winner with userId 0 counts as no winner, and the row is hidden.
            if (dataBean.winnerUser != null && dataBean.winnerUser.getUserId() != 0) {
                ll_user.setVisibility(View.VISIBLE);
                tv_name.setText(dataBean.winnerUser.getNickName());
                if (iv_icon.getTag() == null || !iv_icon.getTag().toString().equals(dataBean.winnerUser.getThumbIconUrl())) {
                    ImageLoad.loadImageCircle(getContext(), dataBean.winnerUser.getThumbIconUrl(), iv_icon);
                    iv_icon.setTag(dataBean.winnerUser.getThumbIconUrl());
                }
            } else {
                ll_user.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    CountDownTimer countDownTimer;

    /**
     * Keeps at most one timer: any running one is cancelled before a new one starts, so each
     * refresh restarts the countdown from the new timeCount.
     */
    private void showCountTimer(long timeCount) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (countDownTimer == null) {
            // Ticks every 1000 ms over timeCount seconds; onTick receives the remaining
            // milliseconds.
            countDownTimer = new CountDownTimer(timeCount * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    if (tv_left_time != null) {
                        String str = DateUtil.getTimeDescription2(l);
                        tv_left_time.setText(str);
                    }
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, getData fetches fresh data. If the response has a
                    // positive timeCount, refreshData starts another timer.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                        getData();
                    }
                }
            }.start();
        }
    }

//更新data数据
    public void updateData(RoomWheelNumBean.DataBean dataBean) {
        // Copies selected fields from the pushed bean into the stored one, so a successful getData
        // must already have set dataBean; while it is still null this line throws. descUrl keeps
        // its value from the last fetch.
        this.dataBean.nowReward = dataBean.nowReward;
        this.dataBean.nextReward = dataBean.nextReward;
        // Pushed data carries the countdown inside rewardInfo. Without rewardInfo, timeCount
        // becomes 0, so refreshData hides both the time row and the current reward.
        if(dataBean.rewardInfo != null) {
            this.dataBean.timeCount = dataBean.rewardInfo.timeCount;
        }else {
            this.dataBean.timeCount = 0;
        }
        this.dataBean.maxMusicProgress = dataBean.maxMusicProgress;
        this.dataBean.musicProgress = dataBean.musicProgress;
        // soonWinnerUser from the pushed bean fills the winnerUser slot that refreshData reads.
        this.dataBean.winnerUser = dataBean.soonWinnerUser;
        refreshData();

    }
}
