/*
 * Renders one seat tile of a voice room from a MicStatus: locked, empty, muted or occupied, with
 * avatar, name, frame, charm count and a type badge. Layout sizes come from the screen width, and
 * setPosParam shrinks each part by a rank, so callers size the tile before they set its data.
 * setUserData reads NewRoomManager's micStatusList, whose first and last entries decide the
 * add/boss_ic avatar and the type badge. Voice-engine volume reports drive a ripple animation, and
 * a shared handler hides it once reports stop; other SVGA players show face or game animations and
 * interaction effects. SeatBean PK data shows a state badge with a countdown, and
 * onDetachedFromWindow cancels that timer and the pending ripple hide.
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
import com.ralrorex.hiyin.module.room.presenter.RoomPresenter;
import com.ralrorex.hiyin.network.bean.RoomEnjoyBean;
import com.ralrorex.hiyin.network.socket.SocketRoomEnjoyBean;
import com.ralrorex.hiyin.tool.room.RoomFaceManager;
import com.ralrorex.hiyin.tools.MySVGAParser;
import com.ralrorex.hiyin.utils.DateUtil;
import com.ralrorex.hiyin.utils.PXUtil;
import com.ralrorex.hiyin.utils.StringUtils;
import com.module.tools.util.GetResourcesUtils;
import com.module.tools.util.Logger;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import io.agora.rtc2.IRtcEngineEventHandler;

import java.util.List;

//拍卖位置
public class AuctionMicView extends LinearLayout {
    public static final int X = 0;
    public static final int Y = 1;
    public LinearLayout ll_name;
    public ImageView avatar;
    public ImageView gameResult;
    public ImageView muted;
    public TextView name;
    /**
     * Holds the seat's numeric user id; getId and setId read and write it in place of the
     * framework view id, and resetViewAndData sets it to -1.
     */
    public int id;
    public int index;
    public ImageView ivSex;
    public MicHeadView headView;
    public LinearLayout ll_meiLi;
    //魅力
    public TextView tv_meiLi;
    private Context activity;
    private RelativeLayout ll_content;
    private LinearLayout ll_item;
    private TextView tv_number;

    public ImageView iv_type;
    public ImageView iv_meili;

    public SVGAImageView ripper_svga;
    public SVGAImageView faceSvga;
    public RelativeLayout rlMic;
    public TextView tv_pk_state;
    public SVGAImageView svgaInterAction;
    /**
     * Time of the last setVolume call; mRunnable compares it with the clock to decide whether
     * reports have stopped.
     */
    long setValumeTime;
    /**
     * Static, so every instance shares one handler; each instance removes only its own mRunnable
     * from it.
     */
    static Handler mHandler = new Handler();
    /**
     * Current seat data, null after resetViewAndData; isMuted, isLock and setType read it without
     * a null check, so setUserData must have assigned it first.
     */
    MicStatus status;

    public AuctionMicView(Context context) {
        super(context);
        init(context);
    }

    public AuctionMicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AuctionMicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    String language;

    /**
     * Every constructor runs this: it inflates the seat layout into this view, then binds and
     * sizes the child views.
     */
    public void init(Context context) {
        language = SharedPreferenceUtil.getString("key_language");
        activity = context;
        LayoutInflater.from(context).inflate(R.layout.mic_view_auction, this, true);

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
        svgaInterAction = findViewById(R.id.svgaInterAction);
        ll_content = findViewById(R.id.ll_content);
        ll_item = findViewById(R.id.ll_item);
        tv_number = findViewById(R.id.tv_number);

        ViewGroup.LayoutParams layoutParams = ll_content.getLayoutParams();
        // Four tiles share the screen width minus 34dp; e.g. a 1080px screen at density 3 gives
        // (1080-102)/4 = 244.5, truncated to 244px.
        layoutParams.width = (int) ((ScreenUtils.getScreenWidth(activity)-PXUtil.dip2px(34))/4.0);
        //240/170
        layoutParams.height = (int) (layoutParams.width*120.0/85);
        ll_content.setLayoutParams(layoutParams);

    }
    /**
     * Sizes the tile for rank pos (0 is the largest). Each step cuts 10/170 of the width from the
     * height and 5dp from the mic area. The same rank also picks the numbered background
     * resources.
     */
    public void setPosParam(int pos){
        ViewGroup.LayoutParams layoutParams = ll_item.getLayoutParams();
        layoutParams.width = (int) ((ScreenUtils.getScreenWidth(activity)-PXUtil.dip2px(34))/4.0);
        //240/170
        layoutParams.height = (int) (layoutParams.width*(240-pos*10)/170.0);
        ll_item.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlMic.getLayoutParams();
        params.width = layoutParams.width-PXUtil.dip2px(pos*5);
        // The height left here does not last, because setPaiFourParams below writes the same rlMic
        // params again with height equal to width.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rlMic.setLayoutParams(params);

        ViewGroup.LayoutParams layoutParams1 = svgaInterAction.getLayoutParams();
        // The interaction animation is square at 100/110 of the mic width, e.g. 220px gives 200px.
        layoutParams1.width = (int) (params.width*100.0/110);
        layoutParams1.height = layoutParams1.width;

        svgaInterAction.setLayoutParams(layoutParams1);

        // Resource names are 1-based, so pos 0 loads "auction_jingpai_1".
        int idRes =  GetResourcesUtils.getMipmapId(activity, "auction_jingpai_"+(pos+1));
        ll_item.setBackgroundResource(idRes);
        setPaiFourParams(pos,params.width);

        //tv_number
        idRes =  GetResourcesUtils.getMipmapId(activity, "auction_jingpai_jia_"+(pos+1));
        tv_number.setBackgroundResource(idRes);
        tv_number.setVisibility(View.VISIBLE);
    }

    /**
     * The charm label is written before the reset. resetViewAndData still reads the previous
     * status to choose the default avatar, and only then is the new status stored. Later steps
     * need micStatusList to be non-empty.
     */
    public void setUserData(MicStatus micStatus) {

        tv_number.setText(String.valueOf(micStatus.charm));
        resetViewAndData();
        status = micStatus;
        avatar.setBackgroundResource(R.drawable.shape_oval_bg);
        muted.setVisibility(View.GONE);

        if (isLock()) {
            avatar.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            avatar.setImageResource(R.mipmap.ic_room_mc_lock);
            muted.setVisibility(View.GONE);

        } else if (micStatus.seatId != null && !micStatus.seatId.equals(NewRoomManager.getInstance().micStatusList.get(NewRoomManager.getInstance().micStatusList.size() - 1).seatId) || NewRoomManager.getInstance().micStatusList.size() == 2) {
            avatar.setImageResource(R.mipmap.ic_room_mc_add);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);

        } else {
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            avatar.setImageResource(R.drawable.boss_ic);
            avatar.setBackgroundResource(R.color.transparent);
        }

        if (isMuted()) {
            if (!isLock()) {
                // An empty, muted seat other than seatId "8" shows the mute icon in the avatar
                // itself instead of the small muted marker.
                if (isEmpty() && micStatus.seatId != null && !micStatus.seatId.equals("8")) {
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

        // Empty seats hide every user decoration and stop the animations, and clearing PK state
        // also cancels any countdown.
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
            // userId must parse as an int here; isEmpty has already ruled out empty and "0".
            setId(Integer.valueOf(micStatus.userId));
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setAvatar(micStatus.thumbIconUrl);
            setName(micStatus.nickName);
            setHeadView(micStatus.iconFrame);
            ll_meiLi.setVisibility(View.VISIBLE);
            // Hidden first so that setType decides alone whether the host or boss badge shows.
            iv_type.setVisibility(GONE);
            setType();

        }

        // Charm shows only when room info exists, the room has getIsCharm() == 1, and the seat is
        // occupied; INVISIBLE keeps the row's space so the layout does not shift.
        if (NewRoomManager.getInstance().getCurrentRoomInfo() != null && NewRoomManager.getInstance().getCurrentRoomInfo().getIsCharm() == 1 && !isEmpty()) {
            ll_meiLi.setVisibility(View.VISIBLE);
            setCharm(micStatus.charm);
        } else {
            ll_meiLi.setVisibility(View.INVISIBLE);
        }

        //没有PK麦位列表时隐藏PK状态
        if (getContext() instanceof RoomActivity && ((RoomPresenter) (((RoomActivity) getContext()).getPresenter())).pkSeatList == null)
            hidePk();
    }

    /**
     * Scales the avatar, headwear frame, face animation and name row by rank. The avatar is 45dp
     * minus 5dp per step, and the other parts keep their ratio to it. w is the square mic-area
     * width in pixels.
     */
    public void setPaiFourParams(int pos,int w){

        ViewGroup.LayoutParams layoutParams = rlMic.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = w;
        rlMic.setLayoutParams(layoutParams);

        layoutParams = avatar.getLayoutParams();
        float asW = 45-pos*5f;
        layoutParams.width = PXUtil.dip2px(asW);
        layoutParams.height = PXUtil.dip2px(asW);
        avatar.setLayoutParams(layoutParams);
        int avatarHeight = layoutParams.height;
        //x/70 45/asW
        double per = 45.0/asW;
        layoutParams = headView.getLayoutParams();
        // The frame is 70dp at full size; with pos 2, 70/1.2857 = 54.44, truncated to 54dp.
        float asW2 = (int) (70.0/per);
        layoutParams.width = PXUtil.dip2px(asW2);
        layoutParams.height = PXUtil.dip2px(asW2);
        headView.setLayoutParams(layoutParams);

        layoutParams = faceSvga.getLayoutParams();
        // The face animation is 60dp at full size; with pos 2, 60/1.2857 = 46.67, truncated to
        // 46dp.
        asW2 = (int) (60.0/per);
        layoutParams.width = PXUtil.dip2px(asW2);
        layoutParams.height = PXUtil.dip2px(asW2);
        faceSvga.setLayoutParams(layoutParams);

        // setUserData sets the charm row's final visibility after this.
        ll_meiLi.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_name.getLayoutParams();
        // A negative top margin pulls the name row up into the space below the centred avatar;
        // e.g. w = 244px and avatar 135px give -(109/2 → 54) + 15 = -39px at density 3.
        params.topMargin = -(int) ((w-avatarHeight)/2.0)+PXUtil.dip2px(5);
        params.height = PXUtil.dip2px(20);
        ll_name.setLayoutParams(params);

        layoutParams = ripper_svga.getLayoutParams();
        layoutParams.width = w-PXUtil.dip2px(5);
        layoutParams.height = w-PXUtil.dip2px(5);
        ripper_svga.setLayoutParams(layoutParams);

    }

    public boolean isEmpty() {

        // A seat counts as empty for null status, an empty userId, or userId "0".
        return status == null || TextUtils.isEmpty(status.userId) || status.userId.equals("0");
    }

    public MicStatus getStatus() {
        return status;
    }

    public void setAvatar(String avatarUrl) {
        ImageLoad.loadImageCircle(activity, avatarUrl, avatar, -1);
    }

    public void setName(String n) {
        name.setText(n);
        // Styling reads status.vip, so status must be set before this is called.
        StringUtils.setNickNameStyle(name, status.vip);
    }


    public void setCharm(long charm) {
        tv_meiLi.setText(String.valueOf(charm));
    }

    public void resetViewAndData() {
        id = -1;
        // Runs before status is cleared, so a seat that last held seatId "8" resets to boss_ic and
        // every other seat resets to the add icon.
        avatar.setImageResource(status != null && status.seatId != null && status.seatId.equals("8") ? R.drawable.boss_ic : R.mipmap.ic_room_mc_add);

        status = null;
        name.setText("");

        //头饰修改
        headView.stopAnimation();
        ripper_svga.stopAnimation(true);
    }

    public boolean isMuted() {
        return 1 == status.isBanMic;
    }

    public boolean isLock() {
        return 1 == status.isLock;
    }

    /**
     * Returns the stored user id, not the framework view id.
     */
    @Override
    public int getId() {
        return id;
    }

    /**
     * Does not call super, so the framework id stays unchanged.
     */
    @Override
    public void setId(int id) {
        this.id = id;
    }

    private void setHeadView(String icon_url) {
        boolean isEmulator = SharedPreferenceUtil.getBoolean("key_emulator_su");
        // When the flag is set, the method returns early and leaves headView's visibility as it
        // was.
        if (isEmulator) {
            // 模拟器不显示头饰
            return;
        }
        if (TextUtils.isEmpty(icon_url)) {
            headView.setVisibility(View.GONE);
        } else {
            headView.setVisibility(VISIBLE);
            headView.setViewData(icon_url);
        }
    }

    /**
     * Returns the window coordinates of the interaction animation view as x and y.
     */
    public Integer[] getAvatarPosition() {
        int[] avatar_location = new int[]{0, 0};
        svgaInterAction.getLocationInWindow(avatar_location);
        return new Integer[]{avatar_location[0], avatar_location[1]};
    }

    public int getAvatarWidth() {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        svgaInterAction.measure(w, h);
        return svgaInterAction.getWidth();
    }

    //开启xml的svga
    public void showRipper2(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        // Empty seats always lose the ripple.
        if (ripper_svga == null || status == null || isEmpty()) {
            ripper_svga.stopAnimation(true);
            ripper_svga.setVisibility(View.GONE);
            return;
        }

        if (speakers != null && speakers.length == 1 && speakers[0].uid == 0) {
            if (status.userId.equals(SharedPreferenceUtil.getString("user_id"))) {
                if (!NewRoomManager.getInstance().isSuperMute() && !NewRoomManager.getInstance().isMicMute()) {
                    setVolume(speakers[0].volume);
                }
            }
        } else if (speakers != null && speakers.length > 0 && speakers[0].uid != 0) {
            for (int j = 0; j < speakers.length; j++) {
                if (status.userId.equals(String.valueOf(speakers[j].uid))) {
                    setVolume(speakers[j].volume);
                    break;
                }
            }
        }
    }


    /**
     * Hides the ripple when no volume call came in the last 1500ms. E.g. a loud report at t=0
     * posts this for t=2000, and 2000-0 > 1500 hides it; a second loud report at t=1000 would
     * remove that post and repost for t=3000.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() - setValumeTime > 1500) {
                setVolume(0);
            }
        }
    };

    /**
     * Each call stamps setValumeTime. Loud values above 30 show the ripple and restart the delayed
     * hide; quieter values hide it at once.
     */
    private void setVolume(int value) {
        try {
            setValumeTime = System.currentTimeMillis();
            if (value > 30) {
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 2000);

                // Starting only when idle keeps the animation from restarting on each report.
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

    //播放说话波纹
    private void playRipperSvaga(String internetUrl) {
        if (ripper_svga != null) {
            // Seats without a rippleURL use the bundled ripple asset.
            if (TextUtils.isEmpty(internetUrl)) {
                MySVGAParser.getInstance().playSvgFromAssets("ripper_man.svga", ripper_svga);
            } else {
                MySVGAParser.getInstance().playSvgFromNetWork(internetUrl, ripper_svga);
            }
        }
    }

    //麦位播放表情
    public void showEnjoy(List<RoomEnjoyBean> enjoy, SocketRoomEnjoyBean enjoyBean) {
        // Hides any result image left from a previous play.
        gameResult.setVisibility(View.GONE);
        int finalIndex = 0;
        if (enjoyBean.getFaceType() < 14) {
            finalIndex = enjoyBean.getFaceType() + 2;
        } else if (enjoyBean.getFaceType() == 21) {
            finalIndex = 1;
        } else if (enjoyBean.getFaceType() == 22) {
            finalIndex = 2;
        }
        if (faceSvga != null) {
            faceSvga.setVisibility(View.VISIBLE);
            int finalIndex1 = finalIndex;
            MySVGAParser.getInstance().playSvgFromAssets(enjoy.get(finalIndex).getEnjoy() + ".svga", faceSvga, new MySVGAParser.ParseCompletion() {
                @Override
                public void onComplete() {
                    // The finish callback is attached only after parsing completes, on the player
                    // that is already playing.
                    faceSvga.setCallback(new SVGACallback() {
                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onFinished() {
                            try {
                                faceSvga.setVisibility(View.GONE);
                                faceSvga.stopAnimation(true);
                                // Only indices 1 and 2, that is types 21 and 22, show a result
                                // image afterwards, for 2000ms.
                                if (finalIndex1 > 0 && finalIndex1 < 3) {
                                    gameResult.setVisibility(View.VISIBLE);
                                    Logger.d("game==>onFinished" + status.seatId + "结果显示" + enjoyBean.getFaceType() + "," + enjoyBean.getResultIndex());
                                    ImageLoad.loadImage(getContext(), RoomFaceManager.getGameResultResourceId(enjoyBean.getFaceType(), enjoyBean.getResultIndex()), gameResult);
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
                        public void onStep(int frame, double percentage) {

                        }
                    });
                }

                @Override
                public void onError() {

                }
            });
        }
    }


    /**
     * Stops the headwear only when the frame and its SVGA are both visible, and clearAfterDetach
     * applies only to the headwear. The ripple is always set to clear after detach, and the face
     * animation stops only when visible.
     */
    public void stopAllAnimation(boolean clearAfterDetach) {
        Logger.d("micView==stopAllAnimation==>" + clearAfterDetach);
        if (headView != null && headView.getVisibility() == View.VISIBLE && headView.headwearSvga != null && headView.headwearSvga.getVisibility() == View.VISIBLE) {
            if (clearAfterDetach)
                headView.headwearSvga.setClearsAfterDetached(true);
            headView.stopAnimation();
        }
        if (ripper_svga != null) {
            if (ripper_svga.isAnimating()) {
                ripper_svga.setClearsAfterDetached(true);
                ripper_svga.stopAnimation(true);
            }
        }

        if (faceSvga != null) {
            if (faceSvga.getVisibility() == View.VISIBLE) {
                faceSvga.stopAnimation(true);
            }
        }
    }

    /**
     * Restarts only the headwear, and only when it is visible.
     */
    public void startAnimation() {
        if (headView != null && headView.getVisibility() == View.VISIBLE) {
            headView.startAnimation();
        }
    }

    /**
     * Clears the PK badge and cancels the countdown; the type badge is redrawn only when it is
     * visible and room info exists.
     */
    public void hidePk() {
        try {
            tv_pk_state.setVisibility(GONE);
            //退出pk 恢复麦位类型标识
            if (iv_type != null && iv_type.getVisibility() == View.VISIBLE && NewRoomManager.getInstance().getCurrentRoomInfo() != null) {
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
     * The last list entry gets the boss_type_ic badge when the list holds more than two entries,
     * and the first entry gets zhuchi_type_ic, both at 24x12dp. The last-entry test runs first, so
     * with more than two entries a seat matching the last entry never takes the first-entry badge.
     */
    private void setType() {

        iv_type.setVisibility(View.GONE);
        if (status.seatId.equals(NewRoomManager.getInstance().micStatusList.get(NewRoomManager.getInstance().micStatusList.size() - 1).seatId) && NewRoomManager.getInstance().micStatusList.size() > 2) {
            ViewGroup.LayoutParams layoutParams = iv_type.getLayoutParams();
            layoutParams.width = PXUtil.dip2px(24);
            layoutParams.height = PXUtil.dip2px(12);
            iv_type.setLayoutParams(layoutParams);

            iv_type.setImageResource(R.drawable.boss_type_ic);
            iv_type.setVisibility(View.VISIBLE);
        } else if (status.seatId.equals(NewRoomManager.getInstance().micStatusList.get(0).seatId)) {
            ViewGroup.LayoutParams layoutParams = iv_type.getLayoutParams();
            layoutParams.width = PXUtil.dip2px(24);
            layoutParams.height = PXUtil.dip2px(12);
            iv_type.setLayoutParams(layoutParams);
            iv_type.setVisibility(View.VISIBLE);
            iv_type.setImageResource(R.mipmap.zhuchi_type_ic);
        }

    }

    /**
     * Applies PK state only when the seat and user both match numerically. Status 1 shows the
     * pk_ing badge with a countdown, 2 shows pk_wait, and 3 shows pk_fail. Status 0, any other
     * value, or a mismatch clears PK state.
     */
    public void setPkMic(SeatBean seatBean) {
        if (!isEmpty() && seatBean.seatId == Integer.parseInt(status.seatId) && Integer.parseInt(status.userId) == seatBean.userId) {
            if (seatBean.battleStatus == 0) {
                hidePk();
            } else if (seatBean.battleStatus == 1) { // 1.PK中
                tv_pk_state.setVisibility(View.VISIBLE);
                tv_pk_state.setBackgroundResource(R.drawable.pk_ing_ic);
                showCountTimer(seatBean.seconds);
                //pk展示
                iv_type.setVisibility(View.VISIBLE);
                iv_type.setImageResource(R.drawable.pk_mic_ic);
                iv_type.setImageResource(R.drawable.pk_mic_ic);
            } else if (seatBean.battleStatus == 2) {
                tv_pk_state.setVisibility(View.VISIBLE);
                tv_pk_state.setBackgroundResource(R.drawable.pk_wait_ic);
                tv_pk_state.setText("");
                //pk展示
                iv_type.setVisibility(View.VISIBLE);
                iv_type.setImageResource(R.drawable.pk_mic_ic);
            } else if (seatBean.battleStatus == 3) { // 3.输
                tv_pk_state.setVisibility(View.VISIBLE);
                tv_pk_state.setBackgroundResource(R.drawable.pk_fail_ic);
                tv_pk_state.setText("");
                //pk展示
                iv_type.setImageResource(R.drawable.pk_mic_ic);
                iv_type.setVisibility(View.VISIBLE);
            } else {
                hidePk();
            }
        } else {
            hidePk();
        }
    }

    CountDownTimer countDownTimer;///倒计时
    /**
     * Replaces any running countdown with one of seconds*1000ms that ticks each second, e.g. 90
     * gives 90000ms. The null check below is always true after the cancel above.
     */
    private void showCountTimer(long seconds) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    if (tv_pk_state != null) {
                        tv_pk_state.setText(DateUtil.getTimeDescription2(l));
                    }
                }

                @Override
                public void onFinish() {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                }
            }.start();
        }
    }

    /**
     * Cancels this view's countdown and its pending ripple hide on the shared handler.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * Plays the interaction animation from a URL and clears it when it stops. On finish the view
     * goes INVISIBLE, so it keeps its space and its position reported by getAvatarPosition stays
     * the same.
     */
    public void showSvgaInterAction(String path) {
        try {
            svgaInterAction.setClearsAfterStop(true);
            MySVGAParser.getInstance().playSvgFromNetWork(path, svgaInterAction, new MySVGAParser.ParseCompletion() {
                @Override
                public void onComplete() {
                    svgaInterAction.setCallback(new SVGACallback() {
                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onFinished() {
                            svgaInterAction.setVisibility(INVISIBLE);
                            svgaInterAction.stopAnimation(true);
                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onStep(int frame, double percentage) {

                        }
                    });
                }

                @Override
                public void onError() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
