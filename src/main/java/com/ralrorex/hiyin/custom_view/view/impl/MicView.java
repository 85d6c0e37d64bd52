/*
 * Renders one seat of a voice room. It inflates mic_view and binds a MicStatus to the avatar,
 * name, headwear frame, charm count, mute and lock markers, and role badge. It also resizes its
 * children for the normal, PK or ranked layouts. setUserData is the main entry: it resets the view
 * and stores the status, and most other methods read that stored status, so they need it set
 * first. Speaking feedback runs from showRipper2 through setVolume, which shows a ripple and arms
 * a watchdog on a shared handler to hide it after silence. Emoji and game results run through
 * showEnjoy, PK state through setPkMic and a countdown timer, and onDetachedFromWindow cancels the
 * timer and any pending ripple callback.
 */
package com.ralrorex.hiyin.custom_view.view.impl;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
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
import com.module.tools.util.Logger;
import com.module.tools.util.SharedPreferenceUtil;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import io.agora.rtc2.IRtcEngineEventHandler;

import java.util.List;

/**
 * A compound seat view that inflates its own children into itself, so callers reach those children
 * through the public fields.
 */
public class MicView extends LinearLayout {

    /**
     * Indexes into the two-element location arrays used by getAvatarPosition.
     */
    public final static int X = 0;
    public final static int Y = 1;
    public LinearLayout ll_name;
    /**
     * Static, so every MicView posts to the same Handler; removeCallbacks with an instance's own
     * mRunnable only drops that instance's pending watchdog.
     */
    static Handler mHandler = new Handler();
    public ImageView avatar;
    public ImageView muted;
    public ImageView gameResult;
    public SVGAImageView ripper_svga;
    public SVGAImageView faceSvga;
    public MicHeadView headView;
    public ImageView ivSex;
    public TextView name;
    public LinearLayout ll_meiLi;
    public TextView tv_meiLi;
    public ImageView iv_type;
    public ImageView iv_meili;
    public TextView tv_pk_state;
    public SVGAImageView svgaInterAction;
    /**
     * The seat currently bound. It is null after resetViewAndData and before setUserData assigns
     * it, and isMuted, isLock, setName and setType dereference it.
     */
    MicStatus status;
    /**
     * The occupant's numeric user id, or -1 after a reset; getId and setId expose this field
     * instead of the view's id.
     */
    public int id;
    Context activity;
    /**
     * The PK countdown; showCountTimer cancels any previous one first, so at most one runs per
     * view.
     */
    CountDownTimer countDownTimer;
    /**
     * Wall-clock time of the most recent setVolume call, compared by mRunnable to decide whether
     * the speaker has gone quiet.
     */
    long setValumeTime;
    String language;
    public RelativeLayout rlMic;
    public int index;

    /**
     * Watchdog that hides the ripple only if setVolume has not run for more than 1500 ms. Example:
     * loud at t=0 posts it for t=2000, loud again at t=800 reposts it for t=2800, and with no
     * further calls the gap at t=2800 is 2000 ms, so setVolume(0) hides the ripple.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() - setValumeTime > 1500) {
                setVolume(0);
            }
        }
    };

    public MicView(Context context) {
        super(context);
        init(context);
    }

    public MicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Reads the language preference, then inflates the layout with attachToRoot true so its views
     * become children of this LinearLayout before doInitViews looks them up.
     */
    public void init(Context context) {
        language = SharedPreferenceUtil.getString("key_language");
        activity = context;
        LayoutInflater.from(context).inflate(R.layout.mic_view, this, true);
        doInitViews();
    }


    /**
     * Binds every child reference. It must run after inflation, because each findViewById searches
     * the children just added.
     */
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
        // Tapping the charm row opens the contribution popup for the seated user. This happens
        // only when the host context is a RoomActivity and a status is bound.
        ll_meiLi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() != null && getContext() instanceof RoomActivity) {
                    if (status != null) {
                        ((RoomActivity) getContext()).showContributePopup(status.userId);
                    }
                }
            }
        });

    }

    /**
     * Rebinds the view to a seat. resetViewAndData runs first, while the old status is still set,
     * and the new status is stored afterwards, because the reset nulls it. The method then picks a
     * placeholder, applies the mute and lock markers, and fills or clears the occupant widgets.
     * Last it applies the charm count, the PK visibility and the size set for this seat.
     */
    public void setUserData(MicStatus mStatus) {
        resetViewAndData();
        status = mStatus;

        avatar.setBackgroundResource(R.drawable.shape_oval_bg);
        muted.setVisibility(GONE);
        // Lock wins over everything else. Otherwise an unlocked seat shows the add icon unless it
        // is the last entry of micStatusList and the list does not hold exactly two seats.
        // Example: with nine seats ending at seatId "8", seat "3" gets the add icon and seat "8"
        // gets boss_ic on a transparent background; with two seats, both get the add icon.
        if (isLock()) {
            avatar.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            avatar.setImageResource(R.mipmap.ic_room_mc_lock);
            muted.setVisibility(GONE);
        } else if ((status.seatId != null && !status.seatId.equals(NewRoomManager.getInstance().micStatusList.get(NewRoomManager.getInstance().micStatusList.size() - 1).seatId)) || NewRoomManager.getInstance().micStatusList.size() == 2) {
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            avatar.setImageResource(R.mipmap.ic_room_mc_add);
        } else {
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            avatar.setImageResource(R.drawable.boss_ic);
            avatar.setBackgroundResource(R.color.transparent);
        }
        // A banned mic on an empty, unlocked seat other than seatId "8" replaces the avatar with
        // the mute icon. An occupied seat shows the small mute overlay instead. The speaking
        // ripple is stopped in every banned case.
        if (isMuted()) {
            if (!isLock()) {
                if (isEmpty() && (status.seatId != null && !status.seatId.equals("8"))) {
                    avatar.setImageResource(R.mipmap.ic_room_mc_mute);
                    avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    muted.setVisibility(GONE);
                } else {
                    muted.setVisibility(VISIBLE);
                }
            } else {
                muted.setVisibility(GONE);
            }
            ripper_svga.stopAnimation(true);
            ripper_svga.setVisibility(GONE);
        } else {
            muted.setVisibility(GONE);
        }
        // An empty seat hides all occupant widgets and stops every animation. An occupied seat
        // loads the avatar, name and frame, then recomputes the mute overlay from isMuted.
        if (isEmpty()) {
            headView.setVisibility(GONE);
            ripper_svga.setVisibility(GONE);
            ivSex.setVisibility(GONE);
            name.setVisibility(GONE);
            iv_type.setVisibility(View.GONE);
            hidePk();
            stopAllAnimation(true);
        } else {
            avatar.setBackgroundResource(R.color.transparent);
            muted.setVisibility(isMuted() ? VISIBLE : GONE);
            name.setVisibility(VISIBLE);
            // Integer.valueOf throws NumberFormatException if userId is not numeric, which would
            // abort the rest of the binding.
            setId(Integer.valueOf(status.userId));
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setAvatar(status.thumbIconUrl);
            setName(status.nickName);
            setHeadView(status.iconFrame);
            ll_meiLi.setVisibility(View.VISIBLE);
            iv_type.setVisibility(View.GONE);
            setType();
        }
        // Charm is shown only when the room has isCharm equal to 1 and the seat is occupied.
        // INVISIBLE rather than GONE keeps the row's space in the layout.
        if (NewRoomManager.getInstance().getCurrentRoomInfo().getIsCharm() == 1 && !isEmpty()) {
            ll_meiLi.setVisibility(View.VISIBLE);
            setCharm(status.charm);
        } else {
            ll_meiLi.setVisibility(View.INVISIBLE);
        }
        // With no pkSeatList on the presenter, any PK label and countdown left from an earlier
        // round are cleared.
        if (getContext() instanceof RoomActivity) {
            if (((RoomPresenter) ((RoomActivity) getContext()).getPresenter()).pkSeatList == null) {
                hidePk();
            }
        }
        // Seat "0" is shrunk to a compact size set only while a PK is active, meaning
        // roomPkChangeInfo is non-null with a pkStatus other than 3. Outside a PK this seat keeps
        // its current sizes. Every other seat goes through setPkCrossParams. status.seatId must be
        // non-null here.
        if (status.seatId.equals("0")) {
            if (getContext() != null) {
                if (getContext() instanceof RoomActivity) {
                    boolean isPk = ((RoomPresenter) ((RoomActivity) getContext()).getPresenter()).roomPkChangeInfo != null && ((RoomPresenter) ((RoomActivity) getContext()).getPresenter()).roomPkChangeInfo.pkStatus != 3 ? true : false;
                    ViewGroup.LayoutParams layoutParams = rlMic.getLayoutParams();
                    if (isPk) {
                        layoutParams.width = PXUtil.dip2px(73);
                        layoutParams.height = PXUtil.dip2px(73);
                        rlMic.setLayoutParams(layoutParams);
                        ViewGroup.LayoutParams avatarParams = avatar.getLayoutParams();
                        avatarParams.width = PXUtil.dip2px(30);
                        avatarParams.height = PXUtil.dip2px(30);
                        avatar.setLayoutParams(avatarParams);

                        ViewGroup.LayoutParams headViewParams = headView.getLayoutParams();
                        headViewParams.width = PXUtil.dip2px(46);
                        headViewParams.height = PXUtil.dip2px(46);
                        headView.setLayoutParams(headViewParams);
                        if (isPk) {
                            ll_meiLi.setVisibility(View.GONE);
                        }
                        // A negative top margin pulls the name row up over the bottom of the mic
                        // frame.
                        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) ll_name.getLayoutParams();
                        layoutParams1.topMargin = PXUtil.dip2px(-21);
                        layoutParams1.height = PXUtil.dip2px(20);
                        ll_name.setLayoutParams(layoutParams1);

                        ViewGroup.LayoutParams ripperParams = ripper_svga.getLayoutParams();
                        ripperParams.width = PXUtil.dip2px(55);
                        ripperParams.height = PXUtil.dip2px(55);
                        ripper_svga.setLayoutParams(ripperParams);

                        ViewGroup.LayoutParams svgaInterActionParams = svgaInterAction.getLayoutParams();
                        svgaInterActionParams.width = PXUtil.dip2px(isPk ? 54 : 100);
                        svgaInterActionParams.height = PXUtil.dip2px(isPk ? 54 : 100);
                        svgaInterAction.setLayoutParams(svgaInterActionParams);
                    }
                }
            }
        } else {
            setPkCrossParams();
        }
    }

    /**
     * Applies one of two size sets for non-host seats: a smaller one during an active PK (pkStatus
     * not 3) and a larger one otherwise. For example, the container is 85 or 110 dp and the avatar
     * 35 or 45 dp. The context is cast to RoomActivity without a check, so the view must be hosted
     * there.
     */
    public void setPkCrossParams() {
        boolean isPk = ((RoomPresenter) ((RoomActivity) getContext()).getPresenter()).roomPkChangeInfo != null && ((RoomPresenter) ((RoomActivity) getContext()).getPresenter()).roomPkChangeInfo.pkStatus != 3 ? true : false;
        ViewGroup.LayoutParams layoutParams = rlMic.getLayoutParams();
        layoutParams.width = PXUtil.dip2px(isPk ? 85 : 110);
        layoutParams.height = PXUtil.dip2px(isPk ? 85 : 110);
        rlMic.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams avatarParams = avatar.getLayoutParams();
        avatarParams.width = PXUtil.dip2px(isPk ? 35 : 45);
        avatarParams.height = PXUtil.dip2px(isPk ? 35 : 45);
        avatar.setLayoutParams(avatarParams);
        ViewGroup.LayoutParams headViewParams = headView.getLayoutParams();
        headViewParams.width = PXUtil.dip2px(isPk ? 54 : 70);
        headViewParams.height = PXUtil.dip2px(isPk ? 54 : 70);
        headView.setLayoutParams(headViewParams);

        ViewGroup.LayoutParams faceSvgaParams = faceSvga.getLayoutParams();
        faceSvgaParams.width = PXUtil.dip2px(isPk ? 49 : 63);
        faceSvgaParams.height = PXUtil.dip2px(isPk ? 49 : 63);
        faceSvga.setLayoutParams(faceSvgaParams);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) ll_name.getLayoutParams();
        // The name row overlaps the frame by 28 dp in PK and 32 dp otherwise, in step with the
        // smaller or larger container.
        layoutParams1.topMargin = PXUtil.dip2px(isPk ? -28 : -32);
        layoutParams1.height = PXUtil.dip2px(20);
        ll_name.setLayoutParams(layoutParams1);

        ViewGroup.LayoutParams ripperParams = ripper_svga.getLayoutParams();
        ripperParams.width = PXUtil.dip2px(isPk ? 54 : 90);
        ripperParams.height = PXUtil.dip2px(isPk ? 54 : 90);
        ripper_svga.setLayoutParams(ripperParams);

        ViewGroup.LayoutParams svgaInterActionParams = svgaInterAction.getLayoutParams();
        svgaInterActionParams.width = PXUtil.dip2px(isPk ? 54 : 100);
        svgaInterActionParams.height = PXUtil.dip2px(isPk ? 54 : 100);
        svgaInterAction.setLayoutParams(svgaInterActionParams);

        // Pixels match getDimensionPixelSize; passing sp here would scale the text twice.
        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(isPk ? R.dimen.text_size_8sp : R.dimen.text_size_11sp));
        // The badge shrinks to 20x10 dp in PK; setType later sets it back to 24x12 dp.
        ViewGroup.LayoutParams type = iv_type.getLayoutParams();
        type.width = PXUtil.dip2px(isPk ? 20 : 24);
        type.height = PXUtil.dip2px(isPk ? 10 : 12);
        iv_type.setLayoutParams(type);
    }

    /**
     * Sizes the view for a ranked row. width is the container size in pixels, and the avatar loses
     * 5 dp per index step. Example: index 2 gives a 35 dp avatar and percentage 45/35 ≈ 1.286, so
     * the frame is (int)(70/1.286) = 54 dp and the face slot is (int)(60/1.286) = 46 dp.
     */
    public void setPaiFourParams(int index, int width) {
        ViewGroup.LayoutParams layoutParams = rlMic.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        rlMic.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams avatarParams = avatar.getLayoutParams();
        avatarParams.width = PXUtil.dip2px(45 - (index * 5));
        avatarParams.height = PXUtil.dip2px(45 - (index * 5));
        avatar.setLayoutParams(avatarParams);
        double percentage = 45.0 / (45 - (index * 5));

        ViewGroup.LayoutParams headViewParams = headView.getLayoutParams();
        headViewParams.width = PXUtil.dip2px((int) (70 / percentage));
        headViewParams.height = PXUtil.dip2px((int) (70 / percentage));
        headView.setLayoutParams(headViewParams);

        ViewGroup.LayoutParams faceSvgaParams = faceSvga.getLayoutParams();
        faceSvgaParams.width = PXUtil.dip2px((int) (60 / percentage));
        faceSvgaParams.height = PXUtil.dip2px((int) (60 / percentage));
        faceSvga.setLayoutParams(faceSvgaParams);

        ll_meiLi.setVisibility(GONE);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) ll_name.getLayoutParams();
        // Moves the name up by half the gap between the container and the avatar, then back down
        // by 5 dp, so it sits just under the avatar. Example: width 300 px and avatar 105 px give
        // -(int)97.5 = -97 px, plus 5 dp.
        layoutParams1.topMargin = -(int) (((width - avatarParams.height) / 2f)) + PXUtil.dip2px(5);
        layoutParams1.height = PXUtil.dip2px(20);
        ll_name.setLayoutParams(layoutParams1);

        ViewGroup.LayoutParams ripperParams = ripper_svga.getLayoutParams();
        // The ripple stays 5 dp narrower than the container so it is not clipped at its edges.
        ripperParams.width = width - PXUtil.dip2px(5);
        ripperParams.height = width - PXUtil.dip2px(5);
        ripper_svga.setLayoutParams(ripperParams);
    }


    /**
     * A seat counts as empty when no status is bound, the userId is blank, or the userId is the
     * string "0".
     */
    public boolean isEmpty() {
        return status == null || TextUtils.isEmpty(status.userId) || status.userId.equals("0");
    }

    public MicStatus getStatus() {
        return status;
    }

    /**
     * Loads the avatar URL into the circular image slot, using this view's stored context.
     */
    public void setAvatar(String avatarUrl) {
        ImageLoad.loadImageCircle(activity, avatarUrl, avatar, -1);
    }

    /**
     * 名字
     */
    public void setName(String Name) {
        // Applies the VIP nickname style from status.vip, so a status must already be bound.
        name.setText(Name);
        StringUtils.setNickNameStyle(name, status.vip);
    }

    public void setCharm(long charm) {
        tv_meiLi.setText(String.valueOf(charm));
    }

    /**
     * Chooses the placeholder from the outgoing status before clearing it: a seat "8" keeps
     * boss_ic and every other seat gets the add icon. It also stops the frame and ripple
     * animations of the previous occupant.
     */
    public void resetViewAndData() {
        id = -1;
        avatar.setImageResource(status != null && status.seatId != null && status.seatId.equals("8") ? R.drawable.boss_ic : R.mipmap.ic_room_mc_add);
        status = null;
        name.setText("");
        headView.stopAnimation();
        ripper_svga.stopAnimation(true);
    }

    /**
     * 是否禁麦
     */
    public boolean isMuted() {
        // A banned mic is stored as 1; any other value counts as not banned.
        return 1 == status.isBanMic;
    }

    /**
     * 是否加锁
     */
    public boolean isLock() {
        // A locked seat is stored as 1; any other value counts as unlocked.
        return 1 == status.isLock;
    }

    /**
     * Returns the occupant id set in setUserData, or -1 after a reset, not an id from the layout.
     */
    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Does nothing when the key_emulator_su preference is set, leaving the frame as it was.
     * Otherwise a blank frame URL hides the frame and a non-blank one shows and loads it.
     */
    private void setHeadView(String iconUrl) {
        if (SharedPreferenceUtil.getBoolean("key_emulator_su")) {
            return;
        }
        if (TextUtils.isEmpty(iconUrl)) {
            headView.setVisibility(GONE);
        } else {
            headView.setVisibility(VISIBLE);
            headView.setViewData(iconUrl);
        }
    }

    /**
     * Returns the window position of svgaInterAction, the anchor that interaction effects are
     * aimed at, as a boxed [x, y] pair indexed by X and Y.
     */
    public Integer[] getAvatarPosition() {
        int[] location = new int[]{0, 0};
        svgaInterAction.getLocationInWindow(location);
        Integer[] axis = new Integer[]{0, 0};
        axis[X] = location[X];
        axis[Y] = location[Y];
        return axis;
    }

    /**
     * Returns getWidth, which is the width from the last layout pass and is 0 before
     * svgaInterAction has been laid out.
     */
    public int getAvatarWidth() {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        svgaInterAction.measure(w, h);
        return svgaInterAction.getWidth();
    }

    /**
     * Handles a volume report from the voice engine. An empty seat only stops and hides its
     * ripple. totalVolume is not read.
     */
    public void showRipper2(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        if (ripper_svga == null || status == null || isEmpty()) {
            ripper_svga.stopAnimation(true);
            ripper_svga.setVisibility(GONE);
            return;
        }
        // A single entry with uid 0 is the local user's report. It applies only when this seat
        // holds the logged-in user and neither super mute nor mic mute is on.
        if (speakers != null && speakers.length == 1 && speakers[0].uid == 0) {//本地麦位
            if (status.userId.equals(SharedPreferenceUtil.getString("user_id"))
                    && !NewRoomManager.getInstance().isSuperMute()
                    && !NewRoomManager.getInstance().isMicMute()) {
                setVolume(speakers[0].volume);
            }


        } else if (speakers != null && speakers.length > 0 && speakers[0].uid != 0) {
            for (int i = 0; i < speakers.length; i++) {
                if (status.userId.equals(String.valueOf(speakers[i].uid))) {
                    setVolume(speakers[i].volume);
                    break;
                }
            }
        }
    }

    /**
     * Volume above 30 counts as speaking: it restarts the 2000 ms watchdog, starts the ripple if
     * it is not already playing, and shows it. Volume of 30 or less hides the ripple at once.
     * Either way the timestamp is refreshed, so mRunnable measures silence from the latest report.
     */
    private void setVolume(int volume) {
        try {
            setValumeTime = System.currentTimeMillis();
            if (volume > 30) {
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 2000);
                if (!ripper_svga.isAnimating()) {
                    playRipperSvaga(status.rippleURL);
                }
                ripper_svga.setVisibility(VISIBLE);
            } else {
                ripper_svga.setVisibility(GONE);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * A blank ripple URL falls back to the bundled ripper_man.svga asset; any other URL is fetched
     * over the network.
     */
    private void playRipperSvaga(String rippleURL) {
        if (ripper_svga != null) {
            if (TextUtils.isEmpty(rippleURL)) {
                MySVGAParser.getInstance().playSvgFromAssets("ripper_man.svga", ripper_svga);
            } else {
                MySVGAParser.getInstance().playSvgFromNetWork(rippleURL, ripper_svga);
            }
        }
    }

    /**
     * Maps faceType to an entry of roomRoomFaceList. A type below 14 maps to type plus 2, 21 maps
     * to 1, 22 maps to 2, and any other type maps to 0. Example: type 3 plays entry 5 and type 21
     * plays entry 1. The list must hold more entries than the index.
     */
    public void showEnjoy(List<RoomEnjoyBean> roomRoomFaceList, final SocketRoomEnjoyBean enjoyBean) {
        gameResult.setVisibility(GONE);
        int pos = 2;
        if (enjoyBean.getFaceType() < 14) {
            pos += enjoyBean.getFaceType();
        } else if (enjoyBean.getFaceType() == 21) {
            pos = 1;
        } else if (enjoyBean.getFaceType() == 22) {
            pos = 2;
        } else {
            pos = 0;
        }
        final int finalIndex = pos;
        // The finish callback is attached only after parsing completes, so the hide and result
        // steps run after this animation has played.
        if (faceSvga != null) {
            faceSvga.setVisibility(VISIBLE);
            MySVGAParser.getInstance().playSvgFromAssets(roomRoomFaceList.get(pos).getEnjoy() + ".svga", faceSvga, new MySVGAParser.ParseCompletion() {
                @Override
                public void onComplete() {
                    faceSvga.setCallback(new SVGACallback() {
                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onFinished() {
                            try {
                                faceSvga.setVisibility(GONE);
                                faceSvga.stopAnimation(true);
                                // A result image is shown only when the index is 1 or 2: faceType
                                // 21 or 22, or faceType 0 or -1 through the first branch. The
                                // result stays for 2000 ms, then a main-thread handler hides it.
                                if (finalIndex > 0 && finalIndex < 3) {
                                    gameResult.setVisibility(VISIBLE);
                                    Logger.d("game==>onFinished" + status.seatId + "结果显示" + enjoyBean.getFaceType() + "," + enjoyBean.getResultIndex());
                                    ImageLoad.loadImage(getContext(), RoomFaceManager.getGameResultResourceId(enjoyBean.getFaceType(), enjoyBean.getResultIndex()), gameResult);
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            gameResult.setVisibility(GONE);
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
     * isClear only changes the headwear animation; the ripple is always set to clear after detach.
     * The frame and face animations are stopped only when they are visible, and the ripple only
     * while it plays.
     */
    public void stopAllAnimation(boolean isClear) {
        Logger.d("micView==stopAllAnimation==>" + isClear);
        if (headView != null && headView.getVisibility() == VISIBLE && headView.headwearSvga != null && headView.headwearSvga.getVisibility() == VISIBLE) {
            if (isClear)
                headView.headwearSvga.setClearsAfterDetached(true);
            headView.stopAnimation();
        }
        if (ripper_svga != null && ripper_svga.isAnimating()) {
            ripper_svga.setClearsAfterDetached(true);
            ripper_svga.stopAnimation(true);
        }
        if (faceSvga != null && faceSvga.getVisibility() == VISIBLE) {
            faceSvga.stopAnimation(true);
        }
    }

    /**
     * Restarts only the headwear animation. The ripple and face animations are started by
     * setVolume and showEnjoy.
     */
    public void startAnimation() {
        if (headView != null && headView.getVisibility() == VISIBLE) {
            headView.startAnimation();
        }
    }


    /**
     * Hides the PK label and cancels the countdown. If a badge is showing and room info exists,
     * setType puts back the role badge in place of the PK badge. Exceptions are printed rather
     * than thrown.
     */
    public void hidePk() {
        try {
            tv_pk_state.setVisibility(GONE);
            if (iv_type != null && iv_type.getVisibility() == View.VISIBLE) {
                if (NewRoomManager.getInstance().getCurrentRoomInfo() != null) {
                    setType();
                }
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
     * The last seat in a list of more than two seats gets the boss badge. The first seat gets
     * zhuchi_type_ic. All other seats stay without a badge. Both badges are reset to 24x12 dp,
     * undoing the PK size.
     */
    private void setType() {
        iv_type.setVisibility(View.GONE);
        if (status.seatId.equals(NewRoomManager.getInstance().micStatusList.get(NewRoomManager.getInstance().micStatusList.size() - 1).seatId) && NewRoomManager.getInstance().micStatusList.size() > 2) {
            ViewGroup.LayoutParams type = iv_type.getLayoutParams();
            type.width = PXUtil.dip2px(24);
            type.height = PXUtil.dip2px(12);
            iv_type.setLayoutParams(type);
            iv_type.setImageResource(R.drawable.boss_type_ic);
            iv_type.setVisibility(View.VISIBLE);
        } else if (status.seatId.equals(NewRoomManager.getInstance().micStatusList.get(0).seatId)) {
            ViewGroup.LayoutParams type = iv_type.getLayoutParams();
            type.width = PXUtil.dip2px(24);
            type.height = PXUtil.dip2px(12);
            iv_type.setLayoutParams(type);
            iv_type.setVisibility(View.VISIBLE);
            iv_type.setImageResource(R.mipmap.zhuchi_type_ic);
        }
    }


    /**
     * Applies a PK entry only when its seatId and userId match this seat as integers. A mismatch
     * or an empty seat clears the PK display. battleStatus 1 shows the running label with a
     * countdown of bean.seconds, 2 and 3 show fixed labels with no text, and 0 or any other value
     * clears it. parseInt throws if either id is not numeric.
     */
    public void setPkMic(SeatBean bean) {
        if (isEmpty() || bean.seatId != Integer.parseInt(status.seatId) || Integer.parseInt(status.userId) != bean.userId) {
            hidePk();
        } else {
            if (bean.battleStatus == 0) {
                hidePk();
            } else if (bean.battleStatus == 1) {
                //开始
                tv_pk_state.setVisibility(View.VISIBLE);
                tv_pk_state.setBackgroundResource(R.drawable.pk_ing_ic);
                showCountTimer(bean.seconds);
                iv_type.setVisibility(View.VISIBLE);
                iv_type.setImageResource(R.drawable.pk_mic_ic);
                iv_type.setImageResource(R.drawable.pk_mic_ic);
            } else if (bean.battleStatus == 2) {//等待中
                tv_pk_state.setVisibility(View.VISIBLE);
                tv_pk_state.setBackgroundResource(R.drawable.pk_wait_ic);
                tv_pk_state.setText("");
                iv_type.setVisibility(View.VISIBLE);
                iv_type.setImageResource(R.drawable.pk_mic_ic);
            } else if (bean.battleStatus == 3) {//结束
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
     * Converts seconds to milliseconds and updates the label once a second. Example: 90 seconds
     * runs a 90000 ms timer with about ninety ticks, each formatted by
     * DateUtil.getTimeDescription2. On finish the timer is dropped and the last tick's text stays
     * on the label.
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
                        String timeStr = DateUtil.getTimeDescription2(millisUntilFinished);
                        tv_pk_state.setText(timeStr);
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
     * Cancels the countdown and removes this view's pending watchdog from the shared handler, so
     * neither fires against a view that has left the window.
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
     * Plays a network SVGA on svgaInterAction. Clearing after stop is enabled before playback
     * starts, so the last frame does not linger. On finish the view turns INVISIBLE rather than
     * GONE, which keeps its size and position for getAvatarPosition and getAvatarWidth.
     */
    public void showSvgaInterAction(String url) {
        try {
            svgaInterAction.setClearsAfterStop(true);
            MySVGAParser.getInstance().playSvgFromNetWork(url, svgaInterAction, new MySVGAParser.ParseCompletion() {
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
