package com.ralrorex.hiyin.custom_view.view.impl.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrorex.hiyin.utils.PXUtil;
import com.ralrorex.hiyin.utils.ScreenUtils;

/**
 * One line of the hot chat hall's barrage on the feed: an avatar and a message that cross the
 * screen from right to left. onAnimationDurationSelf tells the duration when the line starts, so
 * the caller can schedule the next one; onAnimationEnd fires once it has left the screen.
 */
public class ChatRoomAnimationView extends LinearLayout {

    private final ImageView ivIcon;
    private final TextView tvContent;
    private AnimationCallback animationCallback;

    public ChatRoomAnimationView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ivIcon = new ImageView(context);
        addView(ivIcon, new LayoutParams(PXUtil.dip2px(24), PXUtil.dip2px(24)));
        tvContent = new TextView(context);
        tvContent.setSingleLine(true);
        addView(tvContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAnimationCallback(AnimationCallback callback) {
        this.animationCallback = callback;
    }

    /** Shows one line; type tells the barrage row kind (the caller's view tag). */
    public void showAnimation(String iconUrl, String message, int type) {
        tvContent.setText(message);
        Glide.with(getContext()).load(iconUrl).into(ivIcon);
        int width = ScreenUtils.getScreenWidth(getContext());
        int duration = Math.max(3000, width * 6);
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", width, -width);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationCallback != null) {
                    animationCallback.onAnimationEnd();
                }
            }
        });
        if (animationCallback != null) {
            animationCallback.onAnimationDurationSelf(duration);
        }
        animator.start();
    }

    public interface AnimationCallback {

        void onAnimationEnd();

        void onAnimationDurationSelf(int timeDelay);
    }
}
