package com.ralrorex.hiyin.module.room;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.presenter.MainPresenter;
import com.ralrorex.hiyin.base.BaseApplication;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.view.impl.MicView;
import com.ralrorex.hiyin.dialog.ConfirmNoTitleDialog;
import com.ralrorex.hiyin.dialog.RoomInputTextDialog;
import com.ralrorex.hiyin.module.room.presenter.RoomPresenter;
import com.ralrorex.hiyin.module.room.view.IViewRoom;
import com.ralrorex.hiyin.network.socket.SocketPkInfo;
import com.ralrorex.hiyin.network.socket.SocketRoomChatBean;
import com.ralrorex.hiyin.network.socket.SocketRoomEnterBean;
import com.ralrorex.hiyin.tool.api.MicStatusListener;
import com.ralrorex.hiyin.tool.room.AGEventHandler;
import com.ralrorex.hiyin.tool.room.PresentAnimationManager;
import com.ralrorex.hiyin.tools.MySVGAParser;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;
import com.ralrorex.hiyin.view.popup.RoomActionBottomPopup;
import com.ralrorex.hiyin.view.popup.RoomPKPopup;
import com.jaeger.library.StatusBarUtil;
import com.module.tools.im.chat_room.bean.ESRoomUserInfo;
import com.module.tools.im.chat_room.bean.PresentAnimationInfo;
import com.module.tools.util.Logger;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.TimeUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class RoomActivity extends BaseNewActivity<RoomPresenter> implements IViewRoom, PresentAnimationManager.PresentShowListener, RoomInputTextDialog.RoomInputTextDialogCallback, MicStatusListener, AGEventHandler, ConfirmNoTitleDialog.ConfirmDialogCallback, RoomActionBottomPopup.RoomActionBottomCallBack, NewRoomManager.RoomMessageCallBack {

    RoomPKPopup mRoomPKPopup;
    @BindView(R.id.ll_enter_desc)
    LinearLayout ll_enter_desc;
    @BindView(R.id.enter_animation)
    SVGAImageView enter_animation;
    @BindView(R.id.ll_hello)
    LinearLayout ll_hello;
    @BindView(R.id.iv_bottom_present)
    ImageView ivBottomPresent;
    @BindView(R.id.iv_win_pk_left)
    ImageView iv_win_pk_left;

    @BindView(R.id.iv_win_pk_right)
    ImageView iv_win_pk_right;

    private boolean back;
    private Context mContext = this;
    /**
     * 麦位
     */
    private SparseArray<MicView> sparseArray = new SparseArray<>();
    private SparseArray<MicView> sparseArrayPkLeft = new SparseArray<>(9);
    MyHandler mHandler = new MyHandler(this) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    };
    @BindView(R.id.ll_pk_top)
    public LinearLayout llPkTop;
    @BindView(R.id.ll_left_progress)
    LinearLayout llLeftProgress;
    @BindView(R.id.tv_pk_left)
    TextView tvPkLeft;
    @BindView(R.id.tv_pk_right)
    TextView tvPkRight;
    @BindView(R.id.tv_pk_time)
    TextView tvPkTime;
    @BindView(R.id.mic_pk_0)
    public MicView mic_pk_0;
    @BindView(R.id.ll_left_pk_mics)
    LinearLayout ll_left_pk_mics;
    @BindView(R.id.ll_right_pk_mics)
    LinearLayout ll_right_pk_mics;
    CountDownTimer countDownTimer;

    private void showPkIngData(long countDowns, long leftPkValue, long rightPkValue) {
            // The PK layout is applied once, when the top bar first turns visible; later calls
            // only refresh the timer and scores.
            if (llPkTop.getVisibility() == View.GONE) {
                llPkTop.setVisibility(View.VISIBLE);
                ll_left_pk_mics.setBackgroundResource(R.drawable.pk_bg_1);
                ll_right_pk_mics.setBackgroundResource(R.drawable.pk_bg_2);

                // The negative bottom padding and the opposite negative and positive margins below
                // must be undone in the delayed reset in showPkResult.
                ll_left_pk_mics.setPadding(0,0,PXUtil.dip2px(20),-PXUtil.dip2px(5));
                ll_right_pk_mics.setPadding(PXUtil.dip2px(20),0,0,-PXUtil.dip2px(5));


                LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)ll_right_pk_mics.getLayoutParams();
                layoutParams.leftMargin=-PXUtil.dip2px(10);
                layoutParams.rightMargin=PXUtil.dip2px(10);
                ll_right_pk_mics.setLayoutParams(layoutParams);

                LinearLayout.LayoutParams layoutParams2=(LinearLayout.LayoutParams)ll_left_pk_mics.getLayoutParams();
                layoutParams2.leftMargin=PXUtil.dip2px(10);
                layoutParams2.rightMargin=-PXUtil.dip2px(10);
                ll_left_pk_mics.setLayoutParams(layoutParams2);
            }

            showCountTimer(countDowns);

            refreshPkProgress(leftPkValue, rightPkValue);
    }

    /**
     * 刷新pk进度
     *
     * @param leftPkValue
     * @param rightPkValue
     */
    private void refreshPkProgress(long leftPkValue, long rightPkValue) {
        tvPkLeft.setText(String.valueOf(leftPkValue));
        tvPkRight.setText(String.valueOf(rightPkValue));

        // UNSPECIFIED specs measure each label at its natural text width, which the clamps below
        // need as a lower bound.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        tvPkLeft.measure(w, h);

        int leftValueW = tvPkLeft.getMeasuredWidth();

        w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        tvPkRight.measure(w, h);

        int rightValueW = tvPkRight.getMeasuredWidth();

        // The bar spans the screen width minus 100dp; the left bar is sized against that total and
        // the right side takes what remains.
        int progressW = ScreenUtils.getScreenWidth(this) - PXUtil.dip2px(100);
        double leftPW;
        // Equal scores, including 0 against 0, take the half split, so the ratio below never
        // divides by a zero sum.
        if (leftPkValue == rightPkValue) {
            leftPW = progressW / 2.0;
        } else {
            // Each side gets a width share proportional to its score, e.g. progressW 980 with
            // scores 300 and 100 gives a left bar of 735 px.
            leftPW = progressW * (leftPkValue * 1.0 / (leftPkValue + rightPkValue));
            // Clamp so the left bar is at least as wide as its own number, and the right remainder
            // at least as wide as the right number.
            if (leftPW < leftValueW) {
                leftPW = leftValueW;
            }
            if (progressW - leftPW < rightValueW) {
                leftPW = progressW - rightValueW;
            }
        }

        ViewGroup.LayoutParams layoutParams = llLeftProgress.getLayoutParams();
        layoutParams.width = (int) leftPW;
        llLeftProgress.setLayoutParams(layoutParams);

    }

    /**
     * 显示pk结果
     *
     * @param chatBean
     */
    private void showPkResult(SocketPkInfo chatBean) {
            if (mRoomPKPopup != null && mRoomPKPopup.isShowing()) {
                mRoomPKPopup.dismiss();
            }
            // Cancel and drop the timer so it cannot overwrite the ended text.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            tvPkTime.setText("已结束");
            if (chatBean != null) {
                // A winner of 1 marks the left team, 2 the right team, and 0 a draw shown on both
                // sides.
                if (chatBean.teamWinner == 1) {
                    iv_win_pk_left.setVisibility(View.VISIBLE);
                    iv_win_pk_left.setImageResource(R.drawable.win_pk_ic);
                } else if (chatBean.teamWinner == 2) {
                    iv_win_pk_right.setVisibility(View.VISIBLE);
                    iv_win_pk_right.setImageResource(R.drawable.win_pk_ic);
                } else if (chatBean.teamWinner == 0) {
                    iv_win_pk_left.setVisibility(View.VISIBLE);
                    iv_win_pk_right.setVisibility(View.VISIBLE);
                    iv_win_pk_left.setImageResource(R.drawable.qin_pk_ic_ping);
                    iv_win_pk_right.setImageResource(R.drawable.qin_pk_ic_ping);
                }
                // After 5 seconds the result icons are hidden and every padding and margin set in
                // showPkIngData is reset to zero. With a null result this never runs and the PK
                // layout stays.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iv_win_pk_left.setVisibility(View.GONE);
                        iv_win_pk_right.setVisibility(View.GONE);
                        ll_left_pk_mics.setBackgroundResource(R.color.transparent);
                        ll_right_pk_mics.setBackgroundResource(R.color.transparent);

                        llPkTop.setVisibility(View.GONE);
                        ll_left_pk_mics.setPadding(0,0,0,0);
                        ll_right_pk_mics.setPadding(0,0,0,0);


                        LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)ll_right_pk_mics.getLayoutParams();
                        layoutParams.leftMargin=0;
                        layoutParams.rightMargin=0;
                        ll_right_pk_mics.setLayoutParams(layoutParams);

                        LinearLayout.LayoutParams layoutParams2=(LinearLayout.LayoutParams)ll_left_pk_mics.getLayoutParams();
                        layoutParams2.leftMargin=0;
                        layoutParams2.rightMargin=0;
                        ll_left_pk_mics.setLayoutParams(layoutParams2);
                    }
                }, 5000);
            }
    }


    /*********************************礼物 start********************************************/

    /**
     * 添加礼物消息
     *
     * @param dto
     */
    private void addGiftMessage(PresentAnimationInfo dto) {
        SocketRoomChatBean presentInfo = new SocketRoomChatBean();
        presentInfo.setGiftInfo(dto);
        presentInfo.setMessageType(6);
        addMessage(presentInfo);

        // Receivers are queued before setGiftValue so the pass it starts sees them.
        receiversTemp.addAll(dto.receivers);

        setGiftValue();
    }

    public List<ESRoomUserInfo> receiversTemp = new ArrayList<>();
    boolean isReceiverRun = false;

    /**
     * 刷新增长礼物
     */
    private void setGiftValue() {
        // Only one pass over the receiver queue runs at a time; gifts that arrive meanwhile are
        // appended to receiversTemp and picked up by the running pass.
        if (isReceiverRun) {
            return;
        } else {
            isReceiverRun = true;
        }
        if (receiversTemp.size() > 0) {
            startCharmValue();
        }
    }

    private void startCharmValue() {
        try {
            // While the left PK mic is visible, charm is applied to the PK mic set instead of the
            // normal seats.
            SparseArray<MicView> temp = sparseArray;
            if (mic_pk_0.getVisibility() == View.VISIBLE) {
                temp = sparseArrayPkLeft;
            }
            for (int i = 0; i < temp.size(); i++) {
                // Seats are looked up by keys 0 to size-1, and only an occupied seat whose user id
                // matches the head of the queue gets the charm.
                if (!temp.get(i).isEmpty() && receiversTemp.get(0).userId == Long.parseLong(temp.get(i).getStatus().userId)
                ) {
                    temp.get(i).setCharm(receiversTemp.get(0).charm);
                    if (temp.get(i) instanceof MicView) {
                        MicView micView = ((MicView) temp.get(i));
                        // The stored mic status is updated as well, so the value survives a later
                        // rebuild of the seats from that status list.
                        NewRoomManager.getInstance().getMicIndexInfo().statusList.get(i).charm = receiversTemp.get(0).charm;
                        micView.setCharm(receiversTemp.get(0).charm);
                    }

                    // Each pass consumes one receiver and recurses until the queue is empty, then
                    // clears the running flag.
                    if (receiversTemp.size() > 0) {
                        receiversTemp.remove(0);
                    }
                    if (receiversTemp.size() > 0) {
                        startCharmValue();
                        return;
                    } else {
                        isReceiverRun = false;
                    }
                    return;
                }
            }
            // no mic holds this receiver: drop it and go on with the next one
            if (receiversTemp.size() > 0) {
                receiversTemp.remove(0);
            }
            if (receiversTemp.size() > 0) {
                startCharmValue();
            } else {
                isReceiverRun = false;
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());

            // Any failure drops all pending receivers and clears the flag, so a later gift can
            // start a new pass.
            receiversTemp.clear();
            isReceiverRun = false;
        }
    }

    /*********************************礼物 end********************************************/

    @BindView(R.id.rl_enter_vip)
    RelativeLayout rl_enter_vip;

    /**
     * 展示进入豪华动画
     *
     * @param bean
     */
    private void showEnterVipAnimation(final SocketRoomEnterBean bean) {
        try {
            enter_animation.setLoops(1);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) rl_enter_vip.getLayoutParams();
            layoutParams2.height=PXUtil.dip2px(250);
            layoutParams2.topMargin=PXUtil.dip2px(-80);
            rl_enter_vip.setLayoutParams(layoutParams2);

            ViewGroup.LayoutParams layoutParams1 = enter_animation.getLayoutParams();
            layoutParams1.height = PXUtil.dip2px(bean.getFloatStyle().height);
            layoutParams1.width = PXUtil.dip2px(bean.getFloatStyle().width);

            enter_animation.setLayoutParams(layoutParams1);
            enter_animation.setClearsAfterDetached(true);
            // Only style type 1 plays; other types return without starting anything.
            if (bean.getFloatStyle().styleType == 1) {
                // A banner that is already showing or laid out makes this call return, so one
                // entrance plays at a time.
                if (rl_enter_vip == null || rl_enter_vip.getVisibility() != View.GONE) {
                    return;
                }
                ll_enter_desc.setVisibility(View.INVISIBLE);

                // A malformed style URL throws here and is swallowed by the outer catch.
                URL url = new URL(bean.getFloatStyle().styleUrl);

                MySVGAParser.getInstance().getSVGAParser().decodeFromURL(url, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        try {
                            if (rl_enter_vip == null || mContext == null) {
                                return;
                            }
                            rl_enter_vip.setVisibility(View.VISIBLE);

                            // The avatar is loaded as a circular bitmap and injected into the SVGA
                            // under the style's icon key.
                            RequestOptions options = new RequestOptions()
                                    .priority(Priority.NORMAL)//优先级
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .skipMemoryCache(true)
                                    .error(R.drawable.default_avater_gray)
                                    .centerCrop()
                                    .circleCrop();//圆形


                            Glide.with(mContext).asBitmap()
                                    .apply(options)
                                    .load(bean.getThumbIconURL()).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                                    dynamicEntity.setDynamicImage(resource, bean.getFloatStyle().iconName);
                                    TextPaint textPaint = new TextPaint();
                                    // The text size is in raw pixels, not scaled for density.
                                    textPaint.setTextSize(24);
                                    textPaint.setColor(Color.parseColor("#ffffffff"));
                                    textPaint.setTextAlign(Paint.Align.CENTER);//居中对齐
                                    textPaint.setLinearText(true);

                                    String message;
                                    String alias = bean.getAlias();
                                    if (alias.length() > 4) {
                                        alias = alias.substring(0, 5) + "...";
                                    }
                                    if (bean.getVip() <= 0) {
                                        message = alias + " 来了";
                                    } else {
                                        message = alias + " 驾到";
                                    }

                                    dynamicEntity.setDynamicText(message, textPaint, bean.getFloatStyle().textName);

                                    enter_animation.setImageDrawable(drawable);
                                    enter_animation.startAnimation();

                                    // The style duration is given in seconds and converted to
                                    // milliseconds here.
                                    startEnterAnimation(bean.getFloatStyle().duration * 1000);
                                }

                            });

                        } catch (Exception e) {
                            System.out.println(e.getMessage());
                        }
                    }

                    @Override
                    public void onError() {
                        if (rl_enter_vip != null) {
                            rl_enter_vip.setVisibility(View.GONE);
                            presentManager.setShowing(false);
                            presentManager.poll();
                        }
                    }
                }, null);


            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    private void startEnterAnimation(int displayDuration) {
        int startX = ScreenUtils.getScreenWidth(getActivity_());
        int endX = 0;

        // 创建一个渐入动画
        ObjectAnimator startAlphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.2f, 1f);
        startAlphaAnimator.setDuration(200);

        // 创建窗口的滑入动画
        ObjectAnimator slideInAnimator = ObjectAnimator.ofFloat(rl_enter_vip, "translationX",  startX,endX);
        slideInAnimator.setDuration(1000); // 设置动画的持续时间，可以根据需求进行调整

        // 创建窗口的滑出动画
        ObjectAnimator slideOutAnimator = ObjectAnimator.ofFloat(rl_enter_vip, "translationX", endX, -startX);
        slideOutAnimator.setDuration(1000); // 设置动画的持续时间，可以根据需求进行调整

        // All three animators start together. The slide-out waits displayDuration minus 2s, e.g.
        // 5000 ms gives a start at 3000 ms and an end at 4000 ms. Two seconds or less falls back
        // to a 6 second delay, ending at 7000 ms.
        if (displayDuration > 2 * 1000) {
            slideOutAnimator.setStartDelay(displayDuration - 2 * 1000);
        } else {
            slideOutAnimator.setStartDelay(6 * 1000); // 默认6秒后开始滑出动画
        }
        // 创建一个动画集合，将渐入、滑入和延时的滑出动画一起执行
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(startAlphaAnimator).with(slideInAnimator).with(slideOutAnimator);

        // 开始时显示窗口，全部结束后隐藏窗口并取出下一个动画
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

                if (rl_enter_vip != null) {
                    rl_enter_vip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the whole set ends, the banner is hidden, the SVGA stopped and the present
                // manager released to show its next item.
                try {
                    if (rl_enter_vip != null) {
                        rl_enter_vip.setVisibility(View.GONE);
                        MySVGAParser.getInstance().stopSvgAnimation(enter_animation);
                        presentManager.setShowing(false);
                        presentManager.poll();
                    }
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });

        // 启动动画集合
        animatorSet.start();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
    }


    @Override
    public void doInitViews() {

        // The intent is parsed first and the room manager is set up and given the listeners before
        // the user check, so these run even when the activity finishes right after.
        parseIntent(getIntent());

        NewRoomManager.getInstance().setInRoom(true);

        NewRoomManager.getInstance().init(this);

        NewRoomManager.getInstance().setNeedJumpRoom(false);
        NewRoomManager.getInstance().setMicStatusListener(this);
        NewRoomManager.getInstance().setRoomMessageCallBack(this);
        NewRoomManager.getInstance().worker().eventHandler().addEventHandler(this);

        // Without a cached user id the room cannot be entered, so the activity finishes before any
        // session state is built.
        if (TextUtils.isEmpty(SharedPreferenceUtils.getInstance(mContext).getString("user_id"))) {
            Logger.d("缓存无用户数据,退出房间==>finish");
            NewRoomManager.getInstance().print("缓存无用户数据,退出房间");
            finish();
            return;
        }

        // The cached id must be numeric; Integer.parseInt throws otherwise.
        UserCache.userId = Integer.parseInt(SharedPreferenceUtil.getString("user_id"));
        UserCache.mToken = SharedPreferenceUtil.getString("login_token");

        initVoiceChatManager();

        initPresentManager();

        initAdapter();

        initRoomWebSocket();


        // Teens mode hides the gift button.
        if (MainPresenter.mUserSet != null && MainPresenter.mUserSet.getTeensModel() == 1) {
            ivBottomPresent.setVisibility(View.GONE);
        } else {
            ivBottomPresent.setVisibility(View.VISIBLE);
        }

        if (NewRoomManager.getInstance().isShowEnterHello) {
            ll_hello.setVisibility(View.VISIBLE);
        }

        // The guide is scheduled at most once per calendar day; the date is saved when it is
        // scheduled, not when the dialog is shown.
        if (SharedPreferenceUtil.getString("key_guide_pai_set") == null ||
                !SharedPreferenceUtil.getString("key_guide_pai_set").equals(TimeUtils.getCurDataTime("yyyy-MM-dd"))) {
            SharedPreferenceUtil.saveString("key_guide_pai_set", TimeUtils.getCurDataTime("yyyy-MM-dd"));
            // After 5 minutes the dialog shows only if the user is still in the room, the app is
            // in the foreground, the room is of type 77 with a join mic queue of 0, and the user
            // holds no mic.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (NewRoomManager.getInstance().isInRoom()) {
                        if (BaseApplication.getInstance().onBecameForeground && NewRoomManager.getInstance().getCurrentRoomInfo() != null && NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 77 && NewRoomManager.getInstance().getCurrentRoomInfo().getJoinMicQueue() == 0 && NewRoomManager.getInstance().getIndexByAccount(SharedPreferenceUtil.getString("user_id")) == -1) {
                            showGuidePaiSetDialog();
                        }
                    }
                }
            }, 300000);

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        // A fresh entry marks the room live and requests a token; a return restores the stored mic
        // and speaker mute states.
        if (!back) {
            Logger.d("进入房间");
            NewRoomManager.getInstance().setLive(true);

            getPresenter().createToken();

        } else {
            Logger.d("回到房间");
            setMicMuteStatus(NewRoomManager.getInstance().isMicMute());
            setSpeakerMuteStatus(NewRoomManager.getInstance().isSpeakerMute());
        }

        BaseApplication.getInstance().startStopWhiteServiceNow();
    }
}
