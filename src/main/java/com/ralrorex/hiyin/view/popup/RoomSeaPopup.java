/*
 * Shows the room's prize-wheel popup: it sizes its layout from the screen width, fetches the wheel
 * state from the server and redraws it, and lets the user pick a draw option from 1 to 3 and start
 * a draw. getNumber loads the state into roomWheelNumBean and refreshData paints it; a draw runs
 * through luckDraw, which on success opens the award popup and calls getNumber again. While
 * showing, the popup listens on EventBus for refresh and buy-again events, and a CountDownTimer
 * drives the reward countdown, which ends by refetching the state. Other popups (pool, records,
 * rules, detail, buy, exchange) open from clicks, and some hide this popup's content while they
 * are open.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.dialog.ConfirmDialog;
import com.ralrorex.hiyin.dialog.ConfirmNoTitleDialog;
import com.ralrorex.hiyin.event.SeaBuyAgainEvent;
import com.ralrorex.hiyin.event.UpdateWheelEvent;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.ralrorex.hiyin.network.bean.RoomWheelListBean;
import com.ralrorex.hiyin.network.bean.RoomWheelNumBean;
import com.ralrorex.hiyin.utils.DateUtil;
import com.ralrorex.hiyin.utils.PXUtil;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.view.CircleWithSeaBoradeProgressBar;
import com.ralrorex.hiyin.view.CircleWithSeayinfuBoradeProgressBar;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.BasePopupWindow;

/**
 * Serves as click and touch listener for its own views, so onClick and onTouch dispatch by view
 * id.
 */
public class RoomSeaPopup extends BasePopupWindow implements View.OnClickListener, View.OnTouchListener {

    /**
     * onCreate is called by hand here, once per instance, to bind the views, attach listeners and
     * size the layout.
     */
    public RoomSeaPopup(Context context) {
        super(context);
        onCreate();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.room_sea_popup);
    }

    private ImageView iv_blank;
    private ImageView iv_pool;
    private ImageView iv_recorder;
    private ImageView iv_intro;
    private ImageView iv_one;
    private ImageView iv_bai;
    private ImageView iv_ten;
    private RelativeLayout rl_content;
    private LinearLayout ll_right_btn;
    private RelativeLayout rl_reward;
    private ImageView iv_left_top;
    private TextView tv_left_top_time;
    private TextView tv_yinfu;
    private TextView tv_right_timer;
    private TextView tv_left_top_number;
    private ImageView iv_zhen;
    private TextView tv_bai_price;
    private TextView tv_ten_price;
    private TextView tv_one_price;
    private LinearLayout ll_bottom_timer;
    private LinearLayout ll_left_timer;
    private ImageView iv_start;
    private ImageView iv_yinfu;
    private ImageView iv_right_timer;
    private CircleWithSeaBoradeProgressBar cirBar_timer;
    private CircleWithSeayinfuBoradeProgressBar cirBar_yifu;
    private ImageView iv_pan;
    private LinearLayout ll_soon;
    private ImageView iv_soon_icon;
    private TextView tv_soon_name;
    private ImageView iv_sea_off;
    private LinearLayout ll_number;
    private TextView tv_number;
    private ImageView iv_fragment;


    /**
     * Binds every view, registers this popup as their click listener, restores the sound toggle
     * and positions the children as fractions of a content area sized from the screen width.
     * Example at width 1080: height = 1080*1650/1125 = 1584, so ll_right_btn gets topMargin
     * 1584*10/110 = 144 and rightMargin 1080*24/900 = 28 after truncation.
     */
    protected void onCreate() {
        iv_blank = findViewById(R.id.iv_blank);
        iv_pool = findViewById(R.id.iv_pool);
        iv_recorder = findViewById(R.id.iv_recorder);
        iv_intro = findViewById(R.id.iv_intro);
        iv_one = findViewById(R.id.iv_one);
        iv_bai = findViewById(R.id.iv_bai);
        iv_ten = findViewById(R.id.iv_ten);
        rl_content = findViewById(R.id.rl_content);
        ll_right_btn = findViewById(R.id.ll_right_btn);
        rl_reward = findViewById(R.id.rl_reward);
        iv_left_top = findViewById(R.id.iv_left_top);
        tv_left_top_time = findViewById(R.id.tv_left_top_time);
        tv_yinfu = findViewById(R.id.tv_yinfu);
        tv_right_timer = findViewById(R.id.tv_right_timer);
        tv_left_top_number = findViewById(R.id.tv_left_top_number);
        iv_zhen = findViewById(R.id.iv_zhen);
        tv_bai_price = findViewById(R.id.tv_bai_price);
        tv_ten_price = findViewById(R.id.tv_ten_price);
        tv_one_price = findViewById(R.id.tv_one_price);
        ll_bottom_timer = findViewById(R.id.ll_bottom_timer);
        ll_left_timer = findViewById(R.id.ll_left_timer);
        iv_start = findViewById(R.id.iv_start);
        iv_yinfu = findViewById(R.id.iv_yinfu);
        iv_right_timer = findViewById(R.id.iv_right_timer);
        cirBar_timer = findViewById(R.id.cirBar_timer);
        cirBar_yifu = findViewById(R.id.cirBar_yifu);
        iv_pan = findViewById(R.id.iv_pan);
        ll_soon = findViewById(R.id.ll_soon);
        iv_soon_icon = findViewById(R.id.iv_soon_icon);
        tv_soon_name = findViewById(R.id.tv_soon_name);
        iv_sea_off = findViewById(R.id.iv_sea_off);
        ll_number = findViewById(R.id.ll_number);
        tv_number = findViewById(R.id.tv_number);
        iv_fragment = findViewById(R.id.iv_fragment);

        iv_one.setOnClickListener(this);
        iv_bai.setOnClickListener(this);
        iv_ten.setOnClickListener(this);
        iv_blank.setOnClickListener(this);
        iv_pool.setOnClickListener(this);
        iv_recorder.setOnClickListener(this);
        iv_intro.setOnClickListener(this);
        iv_sea_off.setOnClickListener(this);
        iv_fragment.setOnClickListener(this);

        rl_content.setOnClickListener(this);
        iv_start.setOnClickListener(this);
        iv_yinfu.setOnClickListener(this);
        iv_right_timer.setOnClickListener(this);
        rl_reward.setOnClickListener(this);
        ll_soon.setOnClickListener(this);
        ll_number.setOnClickListener(this);

        // The "sea_xiao" flag, when true, makes a draw skip the spin animation; the toggle is
        // shown selected when the flag is false.
        boolean is_xiao = SharedPreferenceUtil.getBoolean("sea_xiao");
        iv_sea_off.setSelected(!is_xiao);

        ViewGroup.LayoutParams params = rl_content.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(getContext());
        params.height = (int) (ScreenUtils.getScreenWidth(getContext())*1650d/1125d);
        rl_content.setLayoutParams(params);

        RelativeLayout.LayoutParams rlps = (RelativeLayout.LayoutParams) ll_right_btn.getLayoutParams();
        rlps.topMargin = (int) (params.height*10d/110d);
        rlps.rightMargin = (int) (params.width*24d/900d);
        ll_right_btn.setLayoutParams(rlps);

        rlps = (RelativeLayout.LayoutParams) iv_zhen.getLayoutParams();
        // At 1080x1584 this gives topMargin 206 and rightMargin 201; ll_number reuses the same top
        // offset plus 5dp so it sits next to iv_zhen.
        rlps.topMargin = (int) (params.height*215/1650d);
        rlps.rightMargin = (int) (params.width*168/900d);
        iv_zhen.setLayoutParams(rlps);

        rlps = (RelativeLayout.LayoutParams) ll_number.getLayoutParams();
        rlps.topMargin = (int) (params.height*215/1650d)+PXUtil.dip2px(5);
        ll_number.setLayoutParams(rlps);



        rlps = (RelativeLayout.LayoutParams) rl_reward.getLayoutParams();
        // At 1080x1584 the reward block lands at topMargin 168 and leftMargin 38.
        rlps.topMargin = (int) (params.height*175/1650d);
        rlps.leftMargin = (int) (params.width*32/900d);
        rl_reward.setLayoutParams(rlps);


        rlps = (RelativeLayout.LayoutParams) ll_left_timer.getLayoutParams();
        // Both timer rows sit 312px above the bottom at height 1584, and the icons below sit 336px
        // up, so each row and its icon line up vertically.
        rlps.bottomMargin = (int) (params.height*325/1650d);
        rlps.leftMargin = (int) (params.width*16/900d);
        ll_left_timer.setLayoutParams(rlps);

        rlps = (RelativeLayout.LayoutParams) ll_bottom_timer.getLayoutParams();
        rlps.bottomMargin = (int) (params.height*325/1650d);
        rlps.rightMargin = (int) (params.width*24/900d);
        ll_bottom_timer.setLayoutParams(rlps);


        rlps = (RelativeLayout.LayoutParams) iv_yinfu.getLayoutParams();
        rlps.bottomMargin = (int) (params.height*350/1650d);
        rlps.leftMargin = (int) (params.width*24/900d);
        iv_yinfu.setLayoutParams(rlps);

        rlps = (RelativeLayout.LayoutParams) iv_right_timer.getLayoutParams();
        rlps.bottomMargin = (int) (params.height*350/1650d);
        rlps.rightMargin = (int) (params.width*24/900d);
        iv_right_timer.setLayoutParams(rlps);


        rlps = (RelativeLayout.LayoutParams) cirBar_yifu.getLayoutParams();
        // One LayoutParams object is given to both progress bars, so they share margins (41px at
        // width 1080), and a later change to it moves both.
        rlps.leftMargin = (int) (params.width*34.4/900d);
        rlps.rightMargin = (int) (params.width*34.4/900d);
        cirBar_yifu.setLayoutParams(rlps);
        cirBar_timer.setLayoutParams(rlps);

        rlps = (RelativeLayout.LayoutParams) ll_soon.getLayoutParams();
        // The bottom margin is the full content height minus 20dp, which places ll_soon near the
        // top edge of rl_content.
        rlps.bottomMargin = params.height-PXUtil.dip2px(20);
        ll_soon.setLayoutParams(rlps);
        // The "-1" tag is a placeholder so refreshData can call toString on the tag before any
        // winner has been shown.
        ll_soon.setTag("-1");

        ll_bottom_timer.setVisibility(View.GONE);

        // Marks option 1 as selected before any click, because buyNumber starts at 1.
        setBuyBtn();

    }

    /**
     * Paints roomWheelNumBean onto the views; it must only run once getNumber has stored a bean.
     * Image URLs and the winner id are kept as view tags, so an image or name reloads only when
     * its value changes. Any exception is printed and the rest of the update is skipped.
     */
    public void refreshData(){
        try {
            if (roomWheelNumBean.rewardInfo != null
                    && roomWheelNumBean.rewardInfo.giftInfo != null
                    && roomWheelNumBean.rewardInfo.timeCount > 0) {
                // A rewardNum of 0 falls back to fragmentNum, so the count shown is never 0 while
                // fragmentNum is set.
                roomWheelNumBean.rewardInfo.rewardNum = roomWheelNumBean.rewardInfo.rewardNum == 0 ? roomWheelNumBean.rewardInfo.fragmentNum : roomWheelNumBean.rewardInfo.rewardNum;
                rl_reward.setVisibility(View.VISIBLE);
                if (iv_left_top.getTag() == null || !iv_left_top.getTag().toString().equals(roomWheelNumBean.rewardInfo.giftInfo.getGiftUrl())) {
                    ImageLoad.loadImageCircle(getContext(), roomWheelNumBean.rewardInfo.giftInfo.getGiftUrl(), iv_left_top);
                    iv_left_top.setTag(roomWheelNumBean.rewardInfo.giftInfo.getGiftUrl());
                }
                // Above 30 seconds the ring is hidden; showCountTimer's onTick shows it again once
                // the remaining time drops to 30 seconds or less.
                if(roomWheelNumBean.rewardInfo.timeCount>30){
                    cirBar_timer.setVisibility(View.GONE);
                }
                showCountTimer(roomWheelNumBean.rewardInfo.timeCount);
                tv_left_top_number.setText(""+roomWheelNumBean.rewardInfo.rewardNum);
            } else {
                rl_reward.setVisibility(View.GONE);
                cirBar_timer.setVisibility(View.GONE);
            }
            if (iv_pan.getTag() == null || !roomWheelNumBean.giftBitmapUrl.equals(iv_pan.getTag().toString())) {
                ImageLoad.loadImage(getContext(), roomWheelNumBean.giftBitmapUrl, iv_pan);
                iv_pan.setTag(roomWheelNumBean.giftBitmapUrl);
            }
            tv_yinfu.setText(roomWheelNumBean.musicProgress+"/"+roomWheelNumBean.maxMusicProgress);
            tv_number.setText(roomWheelNumBean.drawsCount+"");

            // The ring progress and the text above it both come from musicProgress out of
            // maxMusicProgress, e.g. 3 of 10 shows "3/10".
            cirBar_yifu.showProgress(roomWheelNumBean.musicProgress,roomWheelNumBean.maxMusicProgress);

            // Holds the unit price for the buy-number popup; it stays 0 until the first successful
            // refresh.
            price = roomWheelNumBean.drawsUnitPrice;

            // When no soon-winner is given, winnerUser stands in, so the winner row also covers
            // the current winner.
            roomWheelNumBean.soonWinnerUser = roomWheelNumBean.soonWinnerUser == null?
                    roomWheelNumBean.winnerUser : roomWheelNumBean.soonWinnerUser;

                if (roomWheelNumBean.soonWinnerUser != null && roomWheelNumBean.soonWinnerUser.getUserId() != 0) {
                    // If the tag already matches this user id, only visibility is restored and the
                    // avatar is not loaded again.
                    if (ll_soon.getTag().toString().equals("" + roomWheelNumBean.soonWinnerUser.getUserId())) {
                        ll_soon.setVisibility(View.VISIBLE);
                    } else {
                        ll_soon.setVisibility(View.VISIBLE);
                        ll_soon.setTag(roomWheelNumBean.soonWinnerUser.getUserId());
                        ImageLoad.loadImageCircle(getContext(), roomWheelNumBean.soonWinnerUser.getThumbIconUrl(), iv_soon_icon);
                        tv_soon_name.setText(roomWheelNumBean.soonWinnerUser.getNickName());
                    }
                } else {
                    ll_soon.setVisibility(View.GONE);
                }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Selects exactly one of the three option buttons by buyNumber: 1 selects iv_one, 2 selects
     * iv_ten and 3 selects iv_bai.
     */
    private void setBuyBtn(){
        iv_one.setSelected(buyNumber==1);
        iv_ten.setSelected(buyNumber==2);
        iv_bai.setSelected(buyNumber==3);
    }

    CountDownTimer countDownTimer;
    /**
     * Blocks a second start while a draw request is in flight; luckDraw's success and failure
     * callbacks set it back to true.
     */
    boolean canClick = true;
    /**
     * The chosen draw option, 1 to 3, which luckDraw turns into playType.
     */
    int buyNumber = 1;
    int count = 1000;
    boolean starTimer;
    int index;

    List<RoomWheelListBean.DataBean> rewardList;
    RotateAnimation rotateAnimation;

    /**
     * Holds the last wheel state from getNumber. It is null until that first response arrives, so
     * handlers that read it depend on a prior fetch.
     */
    RoomWheelNumBean.DataBean roomWheelNumBean;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_one:
                buyNumber=1;
                setBuyBtn();
                break;
            case R.id.iv_ten:
                buyNumber=2;
                setBuyBtn();
                break;
            case R.id.iv_bai:
                buyNumber=3;
                setBuyBtn();
                break;
            case R.id.iv_pool:
                showPoolPopup();
                break;
            case R.id.iv_recorder:
                showRecorder();
                break;
            case R.id.iv_intro:
                showRulePopup();
                break;
            case R.id.iv_blank:
                dismiss();
                break;
            case R.id.ll_number:
                if(StringUtils.isNotFastClick()){
                    showBuyNumberPopup();
                }
                break;
            case R.id.iv_fragment:
                if(StringUtils.isNotFastClick()){
                    showExchangePopup();
                }
                break;
            case R.id.iv_sea_off:
                if(StringUtils.isNotFastClick()){
                    // Flips the stored flag and updates the toggle, so the selected state always
                    // shows the opposite of the saved value.
                    boolean is_xiao = !SharedPreferenceUtil.getBoolean("sea_xiao");
                    SharedPreferenceUtil.saveBoolean("sea_xiao",is_xiao);
                    iv_sea_off.setSelected(!is_xiao);
                }
                break;
            case R.id.iv_start:
                // Start needs both a non-fast click and canClick, so repeated taps cannot send
                // overlapping draw requests.
                if(StringUtils.isNotFastClick()&&canClick){
                    canClick = false;
                    if(SharedPreferenceUtil.getBoolean("sea_xiao")){
                        luckDraw(buyNumber);
                    }else {
                        // A fresh animation is built on every start. The listener is attached
                        // right after startAnimation, on the same UI pass, so it is in place
                        // before the animation ends.
                        initAnimation();
                        iv_pan.startAnimation(rotateAnimation);
                        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Runs the draw only if the popup is still showing when the spin
                                // finishes, so a popup closed mid-spin sends no request.
                                if(isShowing()){
                                    luckDraw(buyNumber);
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                }
                break;
            case R.id.iv_yinfu:
            // Three views lead to the same detail popup.
            case R.id.rl_reward:
            case R.id.iv_right_timer:
                if(StringUtils.isNotFastClick()){
                    showDetailPopup();
                }
                break;
            default:{

            }
        }
    }

    /**
     * Posts a draw for the given option and handles the reply on the UI thread, using getContext()
     * as the Activity. On success, a non-empty gift list opens the award popup with totalFragment
     * and then refetches the state; an empty list shows a toast. Error code 10011 opens a confirm
     * dialog whose OK opens the buy-number popup, and any other error shows its message as a
     * toast.
     */
    private void luckDraw(int buyCount) {
        JsonObject params = new JsonObject();
        params.addProperty("userId", UserCache.userId);
        // Maps the 1..3 buyCount to playType 0..2. SeaBuyAgainEvent.num goes through here
        // too, so it must use the same 1..3 scale.
        params.addProperty("playType", buyCount-1);
        params.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        HttpUtil.doPost("https://api.backend-service.example/giftApi/v2/phonograph/turn", params.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                RoomSeaPopup.this.getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Reset first, so an exception while parsing the reply still leaves
                            // the start button usable.
                            canClick = true;
                            RoomWheelNumBean baseBean = HttpUtil.parseData(result, RoomWheelNumBean.class);
                            if (baseBean != null && baseBean.getData() != null) {
                                if (baseBean.getData().giftList != null&&baseBean.getData().giftList.size()!=0) {
                                    showAwardPopup(baseBean.getData().giftList,baseBean.getData().totalFragment);
                                    getNumber();
                                } else {
                                    ToastUtil.show("您没有抽到任何奖品");
                                }
                            }
                        }catch (Exception e){
                            System.out.println(e.getMessage());
                        }
                    }
                });

            }

            @Override
            public void onFailure(int code, String msg) {
                RoomSeaPopup.this.getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        canClick = true;
                        if(code==10011){
                            ConfirmDialog dialog = new ConfirmDialog(RoomSeaPopup.this.getContext());
                            dialog.show(R.id.dialog_user,null,msg,null,null,null);
                            dialog.setCallback(new ConfirmDialog.ConfirmDialogCallback() {
                                @Override
                                public void ok(int code, Object data) {
                                    showBuyNumberPopup();
                                }

                                @Override
                                public void cancel(int code, Object data) {

                                }
                            });
                        }else {
                            ToastUtil.show(msg);
                        }
                    }
                });

            }
        });


    }



    /**
     * Hands off to the hosting RoomActivity, so the popup must be shown from that activity or the
     * cast throws.
     */
    private void showBuyPopup() {
        ((RoomActivity)getContext()).showCrashPopup();
    }


    /**
     * status carries the response's totalFragment through to the host activity's award popup.
     */
    private void showAwardPopup(List<RoomGiftListBean.DataBean> mDatas,int status) {
        ((RoomActivity)getContext()).showBottleAwardPopup(mDatas,status);
    }

    /**
     * Opens the pool list built from the current giftList and hides this popup's content until
     * resumeSeaPopup makes it visible again.
     */
    private void showPoolPopup() {
        RoomSeaPoolPopup poolPopup = new RoomSeaPoolPopup(getContext(),roomWheelNumBean.giftList);
        poolPopup.setBackgroundColor(Color.TRANSPARENT);
        poolPopup.showPopupWindow();
        dismissSeaPopup();
    }

    /**
     * Restores the content that dismissSeaPopup hid.
     */
    public void resumeSeaPopup(){
        rl_content.setVisibility(View.VISIBLE);
    }

    /**
     * Sets INVISIBLE rather than GONE, so the popup itself stays open and its layout keeps its
     * size while it is hidden.
     */
    public void dismissSeaPopup(){
        rl_content.setVisibility(View.INVISIBLE);
    }

    /**
     * Passes type, which stays 1 because nothing in this class changes it, and hides this content
     * like the pool view does.
     */
    private void showRecorder() {
        RoomSeaRecorderPopup recorderPopup = new RoomSeaRecorderPopup(getContext(),type);
        recorderPopup.setBackgroundColor(Color.TRANSPARENT);
        recorderPopup.showPopupWindow();
        dismissSeaPopup();
    }

    private void showRulePopup() {
        RoomWheelRulePopup rulePopup = new RoomWheelRulePopup(getContext(),roomWheelNumBean.descUrl);
        rulePopup.setBackgroundColor(Color.TRANSPARENT);
        rulePopup.showPopupWindow();
    }

    int price = 0;
    /**
     * The instance is kept in roomWheelDetailPopup so updateData can push new state into it while
     * it is showing.
     */
    private void showDetailPopup() {
        roomWheelDetailPopup = new RoomSeaDetailPopup(getContext());
        roomWheelDetailPopup.setBackgroundColor(Color.TRANSPARENT);
        roomWheelDetailPopup.showPopupWindow();
    }

    RoomSeaDetailPopup roomWheelDetailPopup;
    RoomSeaBuyPopup roomSeaBuyPopup;
    /**
     * Opens with the last known unit price; setAdjustInputMethod(false) tells the popup not to
     * shift for the soft keyboard.
     */
    private void showBuyNumberPopup() {
        roomSeaBuyPopup = new RoomSeaBuyPopup(getContext(),price);
        roomSeaBuyPopup.setBackgroundColor(Color.TRANSPARENT);
        roomSeaBuyPopup.setAdjustInputMethod(false);
        roomSeaBuyPopup.showPopupWindow();
    }

    RoomSeaExchangePopup roomSeaExchangePopup;
    private void showExchangePopup() {
        roomSeaExchangePopup = new RoomSeaExchangePopup(getContext());
        roomSeaExchangePopup.setBackgroundColor(Color.TRANSPARENT);
        roomSeaExchangePopup.setAdjustInputMethod(false);
        roomSeaExchangePopup.showPopupWindow();
    }




    /**
     * Refetches the wheel state when another part of the app posts UpdateWheelEvent. The listener
     * is registered only between onShowing and dismiss, and it also checks isShowing.
     */
    @Subscribe
    public void updateWheelEvent(UpdateWheelEvent wheelEvent){
        if(getContext()!=null&&isShowing()) {
            getContext().runOnUiThread(() -> {
                getNumber();
            });
        }
    }

    /**
     * Starts a draw with the event's option number. Unlike the start button, this path skips the
     * spin animation and the canClick guard.
     */
    @Subscribe
    public void seaBuyAgainEvent(SeaBuyAgainEvent seaBuyAgainEvent){
        if(getContext()!=null&&isShowing()) {
            getContext().runOnUiThread(() -> {
                luckDraw(seaBuyAgainEvent.num);
            });
        }
    }

    /**
     * Fetches the wheel state for the current user and, on the UI thread, stores it and calls
     * refreshData. A null data object leaves the field null and skips the repaint. Error code 2012
     * opens a no-title dialog whose OK calls showBuyPopup; other errors show their message as a
     * toast.
     */
    public void getNumber() {
        JsonObject params = new JsonObject();
        params.addProperty("userId", UserCache.userId);
        HttpUtil.doPost("https://api.backend-service.example/giftApi/v2/phonograph/infos", params.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                RoomSeaPopup.this.getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RoomWheelNumBean baseBean = HttpUtil.parseData(result, RoomWheelNumBean.class);
                        roomWheelNumBean = baseBean.getData();
                        if(roomWheelNumBean == null || baseBean.getData() == null){
                            return;
                        }
                        refreshData();
                    }
                });

            }

            @Override
            public void onFailure(int code, String msg) {
                RoomSeaPopup.this.getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(code==2012){
                            ConfirmNoTitleDialog dialog = new ConfirmNoTitleDialog(RoomSeaPopup.this.getContext());
                            dialog.show(R.id.dialog_user,msg,null,"购买",null);
                            dialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
                                @Override
                                public void ok(int code, Object data) {
                                    showBuyPopup();
                                }

                                @Override
                                public void cancel(int code, Object data) {

                                }
                            });
                        }else {
                            ToastUtil.show(msg);
                        }
                    }
                });

            }
        });
    }

    /**
     * Stops and clears the timer, so a later showCountTimer or dismiss finds no running countdown.
     */
    private void cancelCountTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Starts a countdown from the given seconds, ticking once per second, and replaces any timer
     * already running. When 30 seconds or less remain, the bottom timer and ring appear. Example:
     * at 12000 ms left the ring gets 18000 of 30000. On finish the popup refetches the state,
     * which can start the next countdown.
     */
    private void showCountTimer(long second) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(second * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (tv_left_top_time != null) {
                        String countStr = DateUtil.getTimeDescription2(millisUntilFinished);
                        tv_left_top_time.setText(countStr);
                        if (millisUntilFinished<=30*1000) {
                            ll_bottom_timer.setVisibility(View.VISIBLE);
                            cirBar_timer.setVisibility(View.VISIBLE);
                            // Reads the part after the first colon of the DateUtil text as whole
                            // seconds, so it depends on that format having at least two
                            // colon-separated parts.
                            tv_right_timer.setText(Integer.parseInt(countStr.split(":")[1])+"s");
                            cirBar_timer.startProgress2(30*1000-millisUntilFinished,30*1000);
                        } else {
                            ll_bottom_timer.setVisibility(View.GONE);
                            cirBar_timer.setVisibility(View.GONE);
                            if(cirBar_timer.isRun){
                                cirBar_timer.isRun = false;
                            }
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // Only acts while the popup is showing; after dismiss the timer has already
                    // been cancelled and nothing is refetched.
                    if (countDownTimer != null&&isShowing()) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                        ll_bottom_timer.setVisibility(View.GONE);
                        getNumber();
                    }
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Builds the announcement text for the reward at rewardIndex, wrapping to 0 past the end of
     * rewardList. A colour span runs from the last occurrence of the gift name through the end, so
     * it also covers the "x" and the count.
     */
    private void showRewardAnimation() {
        if(isShowing()){
            if(rewardIndex>=rewardList.size()){
                rewardIndex=0;
            }
            String text = "恭喜 "+rewardList.get(rewardIndex).nickName+" 获得 "+rewardList.get(rewardIndex).giftName+"x"+rewardList.get(rewardIndex).giftNum;
            SpannableString spannableString = new SpannableString(text);
            int index = text.lastIndexOf(rewardList.get(rewardIndex).giftName);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#9733FF"));
            spannableString.setSpan(foregroundColorSpan, index, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                if (view.getId() == R.id.iv_one||view.getId() == R.id.iv_ten||view.getId() == R.id.iv_bai) {
                    view.setScaleX(0.85f);
                    view.setScaleY(0.85f);
                }
                break;
            case MotionEvent.ACTION_UP:
                if(view.getId() == R.id.iv_one||view.getId() == R.id.iv_ten||view.getId() == R.id.iv_bai){
                    view.setScaleX(1.0f);
                    view.setScaleY(1.0f);
                }
                break;
        }
        return false;
    }

    int rewardIndex = 0;

    @Override
    public void onShowing() {
        getNumber();
        EventBus.getDefault().register(this);
    }

    @Override
    public void dismiss() {
        EventBus.getDefault().unregister(this);
        cancelCountTimer();
        if(cirBar_timer.isRun){
            cirBar_timer.cancel();
        }
        super.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    int type = 1;

    /**
     * Builds a linear full turn around the view's centre lasting 500ms, repeated once, so the spin
     * takes about one second before the draw request. fillAfter keeps the final angle.
     */
    private void initAnimation(){
        rotateAnimation = new RotateAnimation(0, 360,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(500);//设置动画持续时间
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(1);//设置重复次数
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    /**
     * Merges pushed wheel data into the current bean and repaints without a network request;
     * roomWheelNumBean must already be set by getNumber. nowReward copies rewardInfo and
     * winnerUser copies soonWinnerUser. An open detail popup gets the merged bean too.
     */
    public void updateData(RoomWheelNumBean.DataBean data){
        roomWheelNumBean.rewardInfo = data.rewardInfo;
        roomWheelNumBean.soonWinnerUser = data.soonWinnerUser;
        roomWheelNumBean.nowReward = data.rewardInfo;
        roomWheelNumBean.nextReward = data.nextReward;
        roomWheelNumBean.timeCount = data.timeCount;
        roomWheelNumBean.musicProgress = data.musicProgress;
        roomWheelNumBean.winnerUser = data.soonWinnerUser;
        roomWheelNumBean.maxMusicProgress = data.maxMusicProgress;
        if(roomWheelDetailPopup!=null&&roomWheelDetailPopup.isShowing()){
            roomWheelDetailPopup.updateData(roomWheelNumBean);
        }
        refreshData();
    }
}
