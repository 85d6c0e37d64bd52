/*
 * Plays a gift banner. showAnimation fills in the sender name, avatar, gift name, gift image and
 * count from a WheelAnimationInfo. It then slides the content row in from the right screen edge,
 * holds it, and slides it out to the left. The view listens to its own AnimatorSet: it turns
 * visible when the set starts and GONE when it ends, then notifies an optional AnimationCallback
 * so a caller can show the next banner. Child views are looked up once, after the layout is
 * inflated into this LinearLayout.
 */
package com.ralrorex.hiyin.custom_view.view.impl.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.room.WheelAnimationInfo;
import com.module.tools.util.ScreenUtils;

/**
 * 礼物横幅滑入滑出动画
 */
public class WheelAnimationView extends LinearLayout implements Animator.AnimatorListener {

    Context context;
    public TextView senderName,
            goodsName,
            count;
    public RelativeLayout rl_content;
    public LinearLayout ll_amation;
    public ImageView ivSender, ivGift;

    public interface AnimationCallback {
        void onAnimationEnd();
    }

    private AnimationCallback animationCallback;


    public WheelAnimationView(Context context) {
        super(context);
        init(context);
    }

    public WheelAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }


    public WheelAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.wheel_animation, this, true);
        doInitViews();
    }

    public void doInitViews() {
        senderName = findViewById(R.id.sender_name);
        goodsName = findViewById(R.id.goods_name);
        count = findViewById(R.id.goods_count);
        rl_content = findViewById(R.id.rl_content);
        ivSender = findViewById(R.id.iv_sender);
        ivGift = findViewById(R.id.iv_gift);
    }

    /**
     * Holds the last info shown. _realShowAnimation reads this field, so calling it before any
     * showAnimation would dereference a null info.
     */
    public WheelAnimationInfo info;

    public void showAnimation(WheelAnimationInfo info) {
        this.info = info;
        _realShowAnimation();
    }

    public void _realShowAnimation() {
        senderName.setText(info.nickName);
        ImageLoad.loadImageCircle(context, info.iconURL, ivSender);
        goodsName.setText(info.giftName);
        ImageLoad.loadImage(context, info.giftURL, ivGift, -1);
        count.setText(String.valueOf(info.giftNum));
        // Animates alpha from 1 to 1, which keeps the banner fully opaque. Its 200 ms duration is
        // what the exit slide is chained to.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 1f);
        alphaAnimator.setDuration(200);
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        rl_content.measure(width, height);
        // Travel distance is one full screen width, so the row starts and ends fully off screen
        // whatever its own width.
        int dis = ScreenUtils.getScreenWidth(getContext());
        ObjectAnimator translationAnimator1 = ObjectAnimator.ofFloat(rl_content, "translationX", dis, 0F);
        translationAnimator1.setDuration(2000);
        rl_content.measure(width, height);
        ObjectAnimator translationAnimator2 = ObjectAnimator.ofFloat(rl_content, "translationX", 0F, -dis);
        translationAnimator2.setDuration(2000);
        translationAnimator2.setStartDelay(4500);
        AnimatorSet animatorSet = new AnimatorSet();
        // before() starts the exit slide when alphaAnimator ends, not when the entry slide ends.
        // Timeline: the entry runs 0–2000 ms, and the exit starts at 200 + 4500 = 4700 ms and
        // finishes at 6700 ms, so the banner rests in place for 2700 ms.
        animatorSet.play(alphaAnimator).with(translationAnimator1).before(translationAnimator2);
        // This view receives the start and end events, which drive its visibility and the
        // callback.
        animatorSet.addListener(this);
        animatorSet.start();
    }


    @Override
    public void onAnimationStart(Animator animation) {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        setVisibility(GONE);
        if (animationCallback != null) {
            animationCallback.onAnimationEnd();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Holds a single listener: a later call replaces the earlier one, and null stops
     * notifications.
     */
    public void setAnimationCallback(AnimationCallback animationCallback){
        this.animationCallback = animationCallback;
    }
}
