package com.ralrorex.hiyin.custom_view.view.impl.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.module.tools.util.ScreenUtils;

/**
 * One barrage line of the chat-room banner (head and message) crossing from the right edge to
 * fully off the left at a speed fixed by the screen width. The callback hears when the line has
 * cleared the right edge (the next may start) and when it has left.
 */
public class ChatRoomAnimationView extends FrameLayout {

    /** The time for the screen width, which fixes the speed. */
    private static final long SCREEN_DURATION = 5000;
    /** showAnimation's type for a highlighted line (the top list). */
    private static final int TYPE_ACTIVE = 1;

    public interface AnimationCallback {
        void onAnimationEnd();

        /** The line cleared the right edge after timeDelay ms. */
        void onAnimationDurationSelf(int timeDelay);
    }

    private LinearLayout llContent;
    private ImageView ivThumb;
    private TextView tvContent;
    private AnimationCallback animationCallback;

    public ChatRoomAnimationView(Context context) {
        super(context);
        init(context);
    }

    public ChatRoomAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.chat_room_animation, this, true);
        llContent = findViewById(R.id.ll_content);
        ivThumb = findViewById(R.id.iv_thumb);
        tvContent = findViewById(R.id.tv_content);
    }

    public void setAnimationCallback(AnimationCallback callback) {
        animationCallback = callback;
    }

    public void showAnimation(String thumbIconUrl, String message, int type) {
        tvContent.setText(message);
        ImageLoad.loadImageCircle(getContext(), thumbIconUrl, ivThumb);
        llContent.setBackgroundColor(type == TYPE_ACTIVE ? Color.parseColor("#99FF5A7E") : Color.parseColor("#66000000"));

        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        llContent.measure(spec, spec);
        int contentWidth = llContent.getMeasuredWidth();
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        float speed = (float) screenWidth / SCREEN_DURATION;
        long duration = (long) ((screenWidth + contentWidth) / speed);

        ObjectAnimator animator = ObjectAnimator.ofFloat(llContent, "translationX", screenWidth, -contentWidth);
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
            animationCallback.onAnimationDurationSelf((int) (contentWidth / speed));
        }
        animator.start();
    }
}
