/*
 * Draws one small seat cell in a voice room and binds a MicStatus to it: the avatar, name, frame
 * and badges, the lock and mute states, a speaking ripple, face and game animations, and PK state
 * with a countdown. setUserData is the entry point. It first calls resetViewAndData and then
 * stores the seat in the status field, which almost every other method reads; isMuted, isLock,
 * setName and setType dereference status without a null check, so a seat must be bound before they
 * run. Voice volume reports reach showRipper2, which picks the matching speaker and hands its
 * volume to setVolume. A static Handler and mRunnable then hide the ripple after silence. PK
 * updates reach setPkMic, which drives tv_pk_state and a CountDownTimer that hidePk cancels.
 */
package com.ralrorex.hiyin.custom_view.view.impl;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.MicHeadView;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.room.MicStatus;
import com.ralrorex.hiyin.model.bean.room.SeatBean;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.network.bean.RoomEnjoyBean;
import com.ralrorex.hiyin.network.socket.SocketRoomEnjoyBean;
import com.ralrorex.hiyin.tool.room.RoomFaceManager;
import com.ralrorex.hiyin.tools.MySVGAParser;
import com.ralrorex.hiyin.utils.DateUtil;
import com.ralrorex.hiyin.utils.PXUtil;
import com.ralrorex.hiyin.utils.StringUtils;
import com.module.tools.util.Logger;
import com.module.tools.util.SharedPreferenceUtil;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import io.agora.rtc2.IRtcEngineEventHandler;

import java.util.List;

public class MicSmallView extends MicView {

    /**
     * Indexes into the two-element array returned by getAvatarPosition.
     */
    public static final int X = 0, Y = 1;

    public ImageView avatar, muted, ivSex, iv_type, iv_meili;
    public TextView name, tv_pk_state, tv_meiLi;
    public int index;
    public int id;
    public MicHeadView headView;
    public RelativeLayout rlMic;
    public SVGAImageView ripper_svga, faceSvga;
    public ImageView gameResult;
    public LinearLayout ll_name, ll_meiLi;

    /**
     * Current seat bound by setUserData; resetViewAndData sets it to null, so isEmpty treats the
     * cell as vacant until new data arrives.
     */
    MicStatus status;
    /**
     * Time in milliseconds of the latest setVolume call, compared by mRunnable to tell whether
     * reports are still arriving.
     */
    long setValumeTime;
    String language;
    Context activity;

    /**
     * Shared by every instance and created when the class loads, so it runs on that thread's
     * looper. Each instance only removes and reposts its own mRunnable.
     */
    static Handler mHandler = new Handler();

    public MicSmallView(Context context) {
        super(context);
        init(context);
    }

    public MicSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MicSmallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    // hides the ripple once no volume update has arrived for a while
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable is posted 2000 ms after a loud report. If any other report arrived
            // within the last 1500 ms, it leaves the ripple alone, since that report already set
            // the visibility.
            if (System.currentTimeMillis() - setValumeTime > 1500) {
                setVolume(0);
            }
        }
    };

    /**
     * The language and context are captured before inflation, and doInitViews must run after
     * inflate so that every findViewById resolves against mic_view_small.
     */
    public void init(Context context) {
        super.init(context);
        language = SharedPreferenceUtil.getString("key_language");
        activity = context;
        LayoutInflater.from(context).inflate(R.layout.mic_view_small, this, true);
        doInitViews();
    }

    public void doInitViews() {
        rlMic = findViewById(R.id.rl_mic);
        avatar = findViewById(R.id.ico);
        name = findViewById(R.id.name);
        muted = findViewById(R.id.muted);
        faceSvga = findViewById(R.id.faceSvga);
        ivSex = findViewById(R.id.iv_sex);
        gameResult = findViewById(R.id.result);
        headView = findViewById(R.id.headwear_view);
        ll_meiLi = findViewById(R.id.ll_meili);
        tv_meiLi = findViewById(R.id.tv_meiLi);
        iv_type = findViewById(R.id.iv_type);
        iv_meili = findViewById(R.id.iv_meili);
        ripper_svga = findViewById(R.id.ripper_svga);
        ll_name = findViewById(R.id.ll_name);
        tv_pk_state = findViewById(R.id.tv_pk_state);


        // The charm row starts hidden, and nothing in this class makes it visible again.
        ll_meiLi.setVisibility(View.GONE);

        // Opens the contribution popup for the seated user only when the cell is hosted directly
        // in a RoomActivity and a seat is bound.
        ll_meiLi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getContext() != null) {
                    if (getContext() instanceof RoomActivity) {
                        if (status != null)
                            ((RoomActivity) getContext()).showContributePopup(status.userId);
                    }
                }
            }
        });

    }

    @Override
    public void setUserData(MicStatus data) {
        // The reset runs before the new data is stored, so any placeholder it picks is based on
        // the previous seat.
        resetViewAndData();
        status = data;

        avatar.setBackgroundResource(R.drawable.shape_oval_bg);
        muted.setVisibility(View.GONE);
        if (isLock()) {
            avatar.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            avatar.setImageResource(R.mipmap.ic_room_mc_lock);
            muted.setVisibility(View.GONE);
        } else {
            // The seat whose seatId matches the last entry of micStatusList gets the boss image on
            // a transparent background. Any other unlocked seat gets the add icon.
            if (status.seatId.equals(NewRoomManager.getInstance().micStatusList.get(NewRoomManager.getInstance().micStatusList.size() - 1).seatId)) {
                avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                avatar.setImageResource(R.drawable.boss_ic);
                avatar.setBackgroundResource(R.color.transparent);
            } else {
                avatar.setImageResource(R.mipmap.ic_room_mc_add);
                avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

        if (isMuted()) {
            if (!isLock()) {
                // An empty, muted seat shows the mute icon in place of the avatar, except for seat
                // id "8". An occupied seat keeps its avatar and shows the small muted overlay.
                if (isEmpty() && !status.seatId.equals("8")) {
                    avatar.setImageResource(R.mipmap.ic_room_mc_mute);
                    avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    muted.setVisibility(View.GONE);
                } else {
                    muted.setVisibility(View.VISIBLE);
                }
            } else {
                muted.setVisibility(View.GONE);
            }
            ripper_svga.stopAnimation(true);
            ripper_svga.setVisibility(View.GONE);
        } else {
            muted.setVisibility(View.GONE);
        }

        // Empty seats drop every user decoration and stop animations. The occupied branch
        // overwrites the earlier mute decision with isMuted alone and resets the background that
        // the lock or add branch set.
        if (isEmpty()) {
            headView.setVisibility(View.GONE);
            ripper_svga.setVisibility(View.GONE);
            ivSex.setVisibility(View.GONE);
            name.setVisibility(View.GONE);
            iv_type.setVisibility(View.GONE);
            hidePk();
            stopAllAnimation(true);
        } else {
            avatar.setBackgroundResource(R.color.transparent);
            muted.setVisibility(isMuted() ? View.VISIBLE : View.GONE);
            name.setVisibility(View.VISIBLE);
            // isEmpty has already ruled out an empty or "0" userId, but the id must still be
            // numeric for Integer.valueOf to succeed.
            setId(Integer.valueOf(status.userId));
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setAvatar(status.thumbIconUrl);
            setName(status.nickName);
            setHeadView(status.iconFrame);
            iv_type.setVisibility(View.GONE);
            setType();
        }

    }


    @Override
    public boolean isEmpty() {
        // A seat counts as vacant when nothing is bound, when userId is empty, or when userId is
        // "0".
        return status == null || TextUtils.isEmpty(status.userId) || status.userId.equals("0");
    }

    @Override
    public MicStatus getStatus() {
        return status;
    }

    @Override
    public void setAvatar(String url) {
        // The -1 is passed as the placeholder argument of ImageLoad.loadImageCircle.
        ImageLoad.loadImageCircle(activity, url, avatar, -1);
    }

    @Override
    public void setName(String value) {
        name.setText(value);
        // The style is based on the vip value of the bound seat, so status must be set first.
        StringUtils.setNickNameStyle(name, status.vip);
    }

    @Override
    public void setCharm(long value) {
        tv_meiLi.setText(String.valueOf(value));
    }

    /*
     *  复位所有任务和状态
     * */
    @Override
    public void resetViewAndData() {
        id = -1;
        avatar.setImageResource((status != null && status.seatId.equals("8")) ? R.drawable.boss_ic : R.mipmap.ic_room_mc_add);
        status = null;
        name.setText("");
        headView.stopAnimation();
        ripper_svga.stopAnimation(true);
    }

    @Override
    public boolean isMuted() {
        // Requires a bound status; an isBanMic value of 1 means muted, and any other value means
        // not muted.
        return 1 == status.isBanMic;
    }

    @Override
    public boolean isLock() {
        return 1 == status.isLock;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    // 设置头像框
    private void setHeadView(String iconFrame) {

        // When this stored boolean preference is true, the frame is left exactly as it was,
        // neither shown nor hidden.
        if (SharedPreferenceUtil.getBoolean("key_emulator_su")) {
            return;
        }

        if (TextUtils.isEmpty(iconFrame)) {
            headView.setVisibility(View.GONE);
        } else {
            headView.setVisibility(View.VISIBLE);
            headView.setViewData(iconFrame);
        }
    }

    /**
     * Returns the avatar centre in window coordinates. For example, an avatar at window position
     * (100, 200) that is 60 by 60 pixels yields {130, 230}.
     */
    @Override
    public Integer[] getAvatarPosition() {
        int[] location = new int[]{0, 0};
        avatar.getLocationInWindow(location);
        Integer[] data = new Integer[2];
        data[X] = 0;
        data[Y] = 0;
        data[X] = location[0] + avatar.getWidth() / 2;
        data[Y] = location[1] + avatar.getHeight() / 2;
        return data;
    }


    /*
     *  展示说话波纹
     * */
    @Override
    public void showRipper2(final IRtcEngineEventHandler.AudioVolumeInfo[] speakers, final int totalVolume) {
        if (ripper_svga == null
                || status == null
                || isEmpty()) {
            ripper_svga.stopAnimation(true);
            ripper_svga.setVisibility(View.GONE);
            return;
        }

        // A single entry with uid 0 is the local user's own report, so it is applied only when
        // this seat's userId equals the stored user_id and neither the super mute nor the mic mute
        // is active in NewRoomManager.
        if (speakers != null && speakers.length == 1 && speakers[0].uid == 0) {
            // 自己
            if ((status.userId.equals(String.valueOf(SharedPreferenceUtil.getString("user_id")))) && !NewRoomManager.getInstance().isSuperMute() && !NewRoomManager.getInstance().isMicMute()) {
                setVolume(speakers[0].volume);
            }
        } else if (speakers != null && speakers.length > 0 && speakers[0].uid != 0) {
            // 其他人
            for (int i = 0; i < speakers.length; i++) {
                if (status.userId.equals(String.valueOf(speakers[i].uid))) {
                    setVolume(speakers[i].volume);
                    break;
                }
            }
        }
    }

    //说话波纹
    private void setVolume(int volume) {
        try {
            // The timestamp is refreshed on every call, even a quiet one, which is what the 1500
            // ms check in mRunnable relies on.
            setValumeTime = System.currentTimeMillis();
            // Volumes above 30 count as speaking. Each loud report replaces the pending hide with
            // a new one 2000 ms later, so continuous speech keeps pushing the hide back, and a
            // volume of 30 or less hides the ripple at once.
            if (volume > 30) {
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 2000);
                // The animation is started only when it is not already running, so repeated loud
                // reports just keep it visible instead of restarting it.
                if (!ripper_svga.isAnimating()) {
                    playRipperSvaga(status.rippleURL);
                }
                ripper_svga.setVisibility(View.VISIBLE);
            } else {
                ripper_svga.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /*
     *  播放说话波纹
     * */
    private void playRipperSvaga(String playUrl) {
        if (ripper_svga != null) {
            // The seat's own rippleURL is used when it is set; otherwise the bundled
            // ripper_man.svga asset plays.
            if (TextUtils.isEmpty(playUrl)) {
                MySVGAParser.getInstance().playSvgFromAssets("ripper_man.svga", ripper_svga);
            } else {
                MySVGAParser.getInstance().playSvgFromNetWork(playUrl, ripper_svga);
            }
        }
    }

    @Override
    public void showEnjoy(List<RoomEnjoyBean> enjoyBean, SocketRoomEnjoyBean socketBean) {
        gameResult.setVisibility(View.GONE);
        // Maps faceType to a position in enjoyBean. Values below 14 map to faceType + 2, so 3
        // gives 5. A faceType of 21 gives 1, 22 keeps 2, and any other value from 14 upward gives
        // 0. enjoyBean must hold an entry at that position.
        int index = 2;
        if (socketBean.getFaceType() < 14) {
            index = 2 + socketBean.getFaceType();
        } else if (socketBean.getFaceType() == 21) {
            index = 1;
        } else if (socketBean.getFaceType() != 22) {
            index = 0;
        }

        if (faceSvga != null) {
            faceSvga.setVisibility(View.VISIBLE);

            final int finalIndex = index;
            MySVGAParser.getInstance().playSvgFromAssets(enjoyBean.get(index).getEnjoy() + ".svga", faceSvga, new MySVGAParser.ParseCompletion() {
                @Override
                public void onComplete() {
                    // The finish callback is attached only after the asset has parsed. A parse
                    // error leaves faceSvga visible with no callback.
                    faceSvga.setCallback(new SVGACallback() {
                        @Override
                        public void onPause() {
                        }

                        @Override
                        public void onFinished() {
                            try {
                                faceSvga.setVisibility(View.GONE);
                                faceSvga.stopAnimation(true);
                                // A game result image is shown only for positions 1 and 2, which
                                // come from faceType 21, or from 22 or 0. It stays on screen for
                                // 2000 ms.
                                if (finalIndex > 0 && finalIndex < 3) {
                                    gameResult.setVisibility(View.VISIBLE);
                                    Logger.d("game==>onFinished" + status.seatId + "结果显示" + socketBean.getFaceType() + "," + socketBean.getResultIndex());
                                    // The image is chosen from the socket's faceType together with
                                    // its result index.
                                    ImageLoad.loadImage(getContext(), RoomFaceManager.getGameResultResourceId(socketBean.getFaceType(), socketBean.getResultIndex()), gameResult);
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            gameResult.setVisibility(View.GONE);
                                            Logger.d("game==>onFinished" + status.seatId + "结果隐藏");
                                        }
                                    }, 2000);
                                }
                            } catch (Exception e) {
                                System.out.println(e.getMessage());
                            }
                        }

                        @Override
                        public void onRepeat() {
                        }

                        @Override
                        public void onStep(int i, double v) {
                        }
                    });

                }

                @Override
                public void onError() {
                }

            });
        }
    }

    @Override
    public void stopAllAnimation(boolean clearsAfterStop) {
        Logger.d("micView==stopAllAnimation==>" + clearsAfterStop);
        // The frame is stopped only when both headView and its headwearSvga are visible.
        // clearsAfterStop only controls whether the frame clears on detach, while the ripple is
        // always set to clear.
        if (headView != null
                && headView.getVisibility() == View.VISIBLE && headView.headwearSvga != null
                && headView.headwearSvga.getVisibility() == View.VISIBLE) {
            if (clearsAfterStop) {
                headView.headwearSvga.setClearsAfterDetached(true);
            }
            headView.stopAnimation();
        }

        if (ripper_svga != null && ripper_svga.isAnimating()) {
            ripper_svga.setClearsAfterDetached(true);
            ripper_svga.stopAnimation(true);
        }

        if (faceSvga != null && faceSvga.getVisibility() == View.VISIBLE) {
            faceSvga.stopAnimation(true);
        }
    }

    @Override
    public void startAnimation() {
        // Only the frame is restarted; the ripple and face animations are not resumed here.
        if (headView != null && headView.getVisibility() == View.VISIBLE) {
            headView.startAnimation();
        }
    }

    CountDownTimer countDownTimer;

    @Override
    public void hidePk() {
        try {
            tv_pk_state.setVisibility(View.GONE);
            // A visible badge may still show the PK icon, so setType restores the boss or
            // zhuchi_type_ic badge, or hides it. This is done only when current room info exists.
            if (iv_type != null && iv_type.getVisibility() == View.VISIBLE
                    && NewRoomManager.getInstance().getCurrentRoomInfo() != null) {
                setType();
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * The last seat in micStatusList gets boss_type_ic, and the first seat gets zhuchi_type_ic;
     * both are sized 24 by 12 dp. Every other seat ends with the badge hidden.
     */
    private void setType() {
        iv_type.setVisibility(View.GONE);
        if (status.seatId.equals(NewRoomManager.getInstance().micStatusList.get(NewRoomManager.getInstance().micStatusList.size() - 1).seatId)) {

            ViewGroup.LayoutParams layoutParams = iv_type.getLayoutParams();
            layoutParams.width = PXUtil.dip2px(24);
            layoutParams.height = PXUtil.dip2px(12);
            iv_type.setLayoutParams(layoutParams);
            iv_type.setImageResource(R.drawable.boss_type_ic);
            iv_type.setVisibility(View.VISIBLE);
        } else {
            if (status.seatId.equals(NewRoomManager.getInstance().micStatusList.get(0).seatId)) {
                ViewGroup.LayoutParams layoutParams = iv_type.getLayoutParams();
                layoutParams.width = PXUtil.dip2px(24);
                layoutParams.height = PXUtil.dip2px(12);
                iv_type.setLayoutParams(layoutParams);
                iv_type.setVisibility(View.VISIBLE);
                iv_type.setImageResource(R.mipmap.zhuchi_type_ic);
            }
        }
    }

    @Override
    public void setPkMic(SeatBean data) {
        // PK data applies only when this cell is occupied and both the seat id and the user id
        // match. Otherwise any PK display is cleared.
        if (isEmpty() || data.seatId != Integer.parseInt(status.seatId) ||
                ((Integer.parseInt(status.userId)) != data.userId)) {
            hidePk();
        } else {
            // A battleStatus of 1 shows the running countdown, 2 and 3 show fixed images with
            // empty text, and 0 or any other value clears the PK display.
            if (data.battleStatus == 0) {
                hidePk();
            } else if (data.battleStatus == 1) {
                tv_pk_state.setVisibility(View.VISIBLE);
                tv_pk_state.setBackgroundResource(R.drawable.pk_ing_ic);
                showCountTimer(data.seconds);
                iv_type.setVisibility(View.VISIBLE);
                iv_type.setImageResource(R.drawable.pk_mic_ic);
                iv_type.setImageResource(R.drawable.pk_mic_ic);
            } else if (data.battleStatus == 2) {
                tv_pk_state.setVisibility(View.VISIBLE);
                tv_pk_state.setBackgroundResource(R.drawable.pk_wait_ic);
                tv_pk_state.setText("");
                iv_type.setVisibility(View.VISIBLE);
                iv_type.setImageResource(R.drawable.pk_mic_ic);
            } else if (data.battleStatus == 3) {
                tv_pk_state.setVisibility(View.VISIBLE);
                tv_pk_state.setBackgroundResource(R.drawable.pk_fail_ic);
                tv_pk_state.setText("");
                iv_type.setImageResource(R.drawable.pk_mic_ic);
                iv_type.setVisibility(View.VISIBLE);
            } else {
                hidePk();
            }
        }
    }

    /**
     * Any running timer is cancelled first, so a new PK update restarts the countdown rather than
     * running two at once. For example, time 90 gives a 90000 ms timer that ticks every 1000 ms.
     */
    private void showCountTimer(long time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(time * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (tv_pk_state != null) {
                        // The text shows the remaining milliseconds formatted by
                        // DateUtil.getTimeDescription2, updated on each tick.
                        String time = DateUtil.getTimeDescription2(millisUntilFinished);
                        tv_pk_state.setText(time);
                    }
                }

                @Override
                public void onFinish() {
                    // The field is cleared once the timer finishes, so a later hidePk or
                    // showCountTimer finds no timer to cancel.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                }
            }.start();
        }


    }
}
