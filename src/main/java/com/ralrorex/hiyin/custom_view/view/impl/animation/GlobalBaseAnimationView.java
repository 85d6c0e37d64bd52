/*
 * Shows a broadcast banner for a gift sent from one user to another, with optional box,
 * activity-message and border-level details. showAnimation stores a PresentAnimationInfo, and
 * _realShowAnimation fills the texts and images, starts an SVGA background chosen by track type,
 * then builds one AnimatorSet. That set slides the scroll container and background in from the
 * right, shifts the content left when it is too wide, and finally slides both out to the left. The
 * view is the listener of its own set: it turns visible when the set starts, and when it ends it
 * hides, stops the SVGA and notifies AnimationCallback. A tap on ll_amation passes the stored room
 * id to the OnClick callback.
 */
package com.ralrorex.hiyin.custom_view.view.impl.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.tools.MySVGAParser;
import com.module.tools.im.chat_room.bean.PresentAnimationInfo;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;
import com.opensource.svgaplayer.SVGAImageView;

public class GlobalBaseAnimationView extends LinearLayout implements Animator.AnimatorListener {

    private static final String TAG = "GlobalAnimationView";

    public TextView senderName;
    public TextView receiverName;
    public TextView goodsName;
    public TextView tv_send_label;
    public TextView count;
    public TextView box_name;

    public RelativeLayout rl_content;

    public ImageView ivSender;
    public ImageView ivReceiver;
    public ImageView ivGift;

    public LinearLayout ll_amation;
    public LinearLayout ll_box;
    public TextView tv_active_msg;
    public HorizontalScrollView scroll;
    public SVGAImageView iv_bg;
    public TextView tv_gift_price;

    public static int GLOBAL_ANIMATION_DURATION = 5000;

    private AnimationCallback animationCallback;

    Context context;
    /**
     * Set by showAnimation, then read both by _realShowAnimation and later by the click listener
     * on ll_amation.
     */
    public PresentAnimationInfo info;
    public OnClick callback;
    public void setCallback(OnClick callback) {
        this.callback = callback;
    }

    public GlobalBaseAnimationView(Context context) {
        super(context);
        init(context);
    }

    public GlobalBaseAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GlobalBaseAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout is inflated with attachToRoot true, so its views become children of this
     * LinearLayout; doInitViews must run after that, because findViewById only searches those
     * children.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.global_base_animation, this, true);
        doInitViews();
    }

    /* 初始化view
    * */
    public void doInitViews() {
        senderName = findViewById(R.id.sender_name);
        receiverName = findViewById(R.id.receiver_name);
        goodsName = findViewById(R.id.goods_name);
        tv_send_label = findViewById(R.id.tv_send_label);
        count = findViewById(R.id.goods_count);

        rl_content = findViewById(R.id.rl_content);

        ivSender = findViewById(R.id.iv_sender);
        ivReceiver = findViewById(R.id.iv_receiver);
        ivGift = findViewById(R.id.iv_gift);

        ll_amation = findViewById(R.id.ll_amation);
        box_name = findViewById(R.id.box_name);
        ll_box = findViewById(R.id.ll_box);
        tv_active_msg = findViewById(R.id.tv_active_msg);
        scroll = findViewById(R.id.scroll);
        iv_bg = findViewById(R.id.iv_bg);
        tv_gift_price = findViewById(R.id.tv_gift_price);

        // The tap is forwarded only when a callback is registered and roomId is positive; the room
        // id is cast to int before the call.
        ll_amation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null && info.roomId > 0) {
                    callback.attemptJoinRoom((int) info.roomId);
                }
            }
        });
    }

    /**
     * 显示广播
     *
     * @param info
     */
    public void showAnimation(PresentAnimationInfo info) {
        this.info = info;
        _realShowAnimation();
    }

    /**
     * Reads every field from info, so showAnimation must have set it first; calling this again
     * replays the last stored broadcast.
     */
    public void _realShowAnimation() {
        senderName.setText(info.fromNickName);
        // On an emulator the avatar URL is first passed through ChangeUrlWithRule with "50"; on a
        // device the raw URL is used. The receiver and gift images below follow the same rule.
        ImageLoad.loadImageCircle(context, DeviceUtil.isEmulator()? ChangeImgUrlRule.ChangeUrlWithRule(info.fromIconURL, "50") : info.fromIconURL, ivSender, -1);
        // Only type 1 shows the box row with its name; any other type hides it.
        if (1==info.type){
            ll_box.setVisibility(VISIBLE);
            box_name.setText(info.boxName);
        }else {
            ll_box.setVisibility(GONE);
        }
        //活动广播
        if (!TextUtils.isEmpty(info.activityMsg)){
            tv_active_msg.setText(info.activityMsg);
            tv_active_msg.setVisibility(VISIBLE);
        }else {
            tv_active_msg.setVisibility(GONE);
            if (info.borderLevel>0){
                String title = "";
                if (info.borderLevel == 1) {
                    title = "一掷千金";
                } else if (info.borderLevel == 2) {
                    title = "财大气粗";
                } else{
                    title = "富可敌国";
                }
                tv_send_label.setText(title);
            }
        }
        playBg(info.trackType);
        receiverName.setText(info.toNickName);

        ImageLoad.loadImageCircle(context, DeviceUtil.isEmulator()? ChangeImgUrlRule.ChangeUrlWithRule(info.toIconURL, "50") : info.toIconURL, ivReceiver, -1);
        goodsName.setText(info.giftName);
        ImageLoad.loadImage(context, DeviceUtil.isEmulator()? ChangeImgUrlRule.ChangeUrlWithRule(info.giftURL, "80") : info.giftURL, ivGift, -1);
        tv_gift_price.setText(String.valueOf(info.giftPrice));
        count.setText(String.valueOf(info.giftNum));

        // Going from 1 to 1 leaves opacity unchanged; this 200 ms animator only serves as the
        // anchor that the set's other animators are timed against.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 1f);
        alphaAnimator.setDuration(200);

        // UNSPECIFIED specs let each view measure at its natural width, so a wide rl_content
        // reports its full size rather than one clipped by the screen.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        //获取绘制后的宽度
        ll_amation.measure(widthSpec, heightSpec);

        //scroll从右边进来
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        ObjectAnimator translationXScrollAnimator = ObjectAnimator.ofFloat(scroll, "translationX", screenWidth, 0);
        translationXScrollAnimator.setDuration(1000);
        scroll.measure(widthSpec, heightSpec);
        //svga从右边进来
        ObjectAnimator translationXSvgAnimator = ObjectAnimator.ofFloat(iv_bg, "translationX", screenWidth, 0);
        translationXSvgAnimator.setDuration(1000);
        iv_bg.measure(widthSpec, heightSpec);

        rl_content.measure(widthSpec, heightSpec);
        iv_bg.measure(widthSpec, heightSpec);
        // The cast requires scroll's parent to be a RelativeLayout; the left margin is reset to
        // 70dp on every show.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scroll.getLayoutParams();
        layoutParams.leftMargin = PXUtil.dip2px(70);
        scroll.setLayoutParams(layoutParams);

        // Example at density 3 on a 1080 px screen: 130dp is 390 px, leaving 690 px. Content
        // measured at 900 px gives an overflow of 210, so it moves 210 px left over 1000 ms,
        // starting after the 1000 ms slide-in. At 600 px the overflow is -90, giving a zero-length
        // animation from 0 to 0.
        int overflow = rl_content.getMeasuredWidth() - (screenWidth - PXUtil.dip2px(130));

        //bg出来后，内容过长时向左移动
        ObjectAnimator translationXContentAnimator = ObjectAnimator.ofFloat(rl_content, "translationX", 0,
                overflow > 0 ? -overflow : 0);
        translationXContentAnimator.setDuration(overflow <= 0 ? 0 : 1000);
        translationXContentAnimator.setStartDelay(overflow > 0 ? 1000 : 0);

        //bg出去的时候scroll先向左边移动到不可见区域
        ObjectAnimator translationXScrollAnimatorOut = ObjectAnimator.ofFloat(scroll, "translationX", 0, -screenWidth);
        translationXScrollAnimatorOut.setDuration(1000);
        // before() ties the exit animators to the end of alphaAnimator (200 ms), not of the whole
        // group. They therefore start at 6200 ms and finish at 7200 ms, which is when the set
        // ends.
        translationXScrollAnimatorOut.setStartDelay(6000);

        //svga跟scroll出去的情况一样。
        ObjectAnimator translationXSvgAnimatorOut = ObjectAnimator.ofFloat(iv_bg, "translationX", 0, -screenWidth);
        translationXSvgAnimatorOut.setDuration(1000);
        translationXSvgAnimatorOut.setStartDelay(6000);

        AnimatorSet set = new AnimatorSet();
        // Everything chained with with() starts at time 0 alongside alphaAnimator; both exit
        // animators start when alphaAnimator ends.
        set.play(alphaAnimator).with(translationXScrollAnimator).with(translationXSvgAnimator).with(translationXContentAnimator).before(translationXScrollAnimatorOut).before(translationXSvgAnimatorOut);
        set.addListener(this);
        set.start();
    }

    /**
     * Track type 0 picks the full asset and any other value picks the base asset; nothing is
     * played if iv_bg was not found.
     */
    private void playBg(int trackType){
        if (null!=iv_bg){
            MySVGAParser.getInstance().playSvgFromAssets(trackType==0?"globel/globel_full.svga":"globel/globel_base.svga",iv_bg);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Visibility only changes here, so the view may stay hidden until a show starts the set.
        setVisibility(VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // After hiding, the SVGA is stopped before the callback fires, so the next broadcast can
        // reuse iv_bg.
        setVisibility(GONE);
        rl_content.clearAnimation();
        scroll.clearAnimation();
        MySVGAParser.getInstance().stopSvgAnimation(iv_bg);
        if (null != animationCallback) {
            animationCallback.onAnimationEnd();
        }
    }

    /**
     * Cancelling an Animator also calls onAnimationEnd, so hiding and cleanup still run there.
     */
    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    public void setAnimationCallback(AnimationCallback callback) {
        this.animationCallback = callback;
    }



    /**
     * Called once when a show's AnimatorSet ends, after the view is already GONE.
     */
    public interface AnimationCallback {

        void onAnimationEnd();
    }
    /**
     * Receives the broadcast's room id, cast to int.
     */
    public interface OnClick{
        public void attemptJoinRoom(int roomId);
    }

}
