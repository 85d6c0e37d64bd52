/*
 * Scrolls a single text item across the screen from right to left while fading the whole view in,
 * then hides the view and notifies the callback. showAnimation stores the text and an index.
 * initAnimation measures the item and derives a speed from the screen width. Through
 * onAnimationDurationSelf it reports, with the index, how long the item needs to travel its own
 * width.
 */
package com.ralrorex.hiyin.custom_view.view.impl.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;

public class PaperWallAnimationView extends LinearLayout implements Animator.AnimatorListener{


    public LinearLayout ll_chat_room_item;
    public TextView tv_chat_room_content;

    private AnimationCallback animationCallback;
    Context context;
    String name;
    int index;
    public PaperWallAnimationView(Context context) {
        super(context);
        init(context);
    }

    public PaperWallAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PaperWallAnimationView(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context= context;
        LayoutInflater.from(context).inflate(R.layout.topic_wall_animation,
                this, true);
        doInitViews();
    }


    public void doInitViews() {
        ll_chat_room_item=  findViewById(R.id.ll_chat_room_item);
        tv_chat_room_content = findViewById(R.id.tv_chat_room_content);
    }

    public void showAnimation(String name,int index) {
        this.name = name;
        this.index = index;
        _realShowAnimation();
    }

    public void _realShowAnimation() {
        tv_chat_room_content.setText(name);
        initAnimation(ll_chat_room_item);
    }

    private void initAnimation(View chat_room_item) {

        // Fades the whole view while oa moves only the item; both start together.
        ObjectAnimator oa4 = ObjectAnimator.ofFloat(this, "alpha", new float[]{0.2f, 1f});
        oa4.setDuration(500);

        // Unspecified specs give the item's natural width before any layout pass.
        int w = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        ll_chat_room_item.measure(w, h);

        // 屏幕宽度
        int screen_width = ScreenUtils.getScreenWidth(getContext());
        // 向左移动 = 屏幕宽度+自身宽度
        ObjectAnimator oa = ObjectAnimator.ofFloat(chat_room_item, "translationX",
                new float[]{screen_width, - chat_room_item.getMeasuredWidth()});
        // 通过屏幕宽度和动画时长获得大致的速度
        double speed = (screen_width + PXUtil.dip2px(150)) * 1.0 / 5000.0;
        // 动画时长 = （屏幕宽度+自身宽度）/ speed  单位：毫秒
        oa.setDuration((int) ((screen_width + ll_chat_room_item.getMeasuredWidth()) * 1.0 / speed));
        // Speed is fixed per screen so that a 150 dp item crosses in 5000 ms. For example, a 1080
        // px screen with dip2px(150) = 450 gives 0.306 px/ms. A 600 px item then runs
        // (1080+600)/0.306 ≈ 5490 ms and reports 600/0.306 ≈ 1960 ms here, before the set starts.
        if(animationCallback != null) {
            // 走完自身宽度所需的时间
            animationCallback.onAnimationDurationSelf((int) (ll_chat_room_item.getMeasuredWidth() * 1.0 / speed), index);
        }

        // 动画组
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(oa4).with(oa);
        animSet.addListener(this);
        animSet.start();

    }


    @Override
    public void onAnimationCancel(Animator arg0) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Runs once the item has moved past the left edge by its own width; a cancel also lands
        // here.
        setVisibility(View.GONE);
        if(animationCallback != null) {
            animationCallback.onAnimationEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {

    }

    @Override
    public void onAnimationStart(Animator arg0) {
        setVisibility(View.VISIBLE);
    }
    /**
     * 动画回调
     *
     */
    public interface AnimationCallback {
        void onAnimationEnd();
        void onAnimationDurationSelf(int time, int index);
    }
    public void setAnimationCallback(AnimationCallback callback) {
        animationCallback = callback;
    }
}
