/*
 * Shows a notice banner whose content scrolls across the screen like a marquee, with a text and a
 * thumbnail that falls back to a bundled icon. showAnimation stores the name and URL;
 * _realShowAnimation loads them, measures rl_content and derives a duration so the scroll speed
 * matches crossing one screen width in 5 seconds. Before starting the set it reports that duration
 * through onAnimationEndSelf. As the set's listener, the view turns visible on start and GONE on
 * end, then calls onAnimationEnd; taps on rl_content call onAnimationClick.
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
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;

public class HomeTopicAnimationView extends LinearLayout implements Animator.AnimatorListener {

    public LinearLayout ll_amation;
    public ImageView iv_top_thumb;
    public HorizontalScrollView scroll;
    public RelativeLayout rl_content;
    public LinearLayout ll_chat_room_item;
    public TextView tv_chat_room_content;

    private AnimationCallback animationCallback;

    Context context;

    /**
     * name and url are stored by showAnimation so _realShowAnimation can read them.
     */
    String name;
    String url;

    public HomeTopicAnimationView(Context context) {
        super(context);
        init(context);
    }

    public HomeTopicAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeTopicAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.home_topic_animation, this, true);
        doInitViews();
    }

    /* 初始化view
     * */
    public void doInitViews() {
        ll_chat_room_item = findViewById(R.id.ll_chat_room_item);
        ll_amation = findViewById(R.id.ll_amation);
        tv_chat_room_content = findViewById(R.id.tv_top_content);
        iv_top_thumb = findViewById(R.id.iv_top_thumb);
        scroll = findViewById(R.id.scroll);
        rl_content = findViewById(R.id.rl_content);

        int width = ScreenUtils.getScreenWidth(getContext());
        // The item height keeps a 698:64 ratio to the screen width minus 26dp. At density 3 on a
        // 1080 px screen, 1080-78=1002 and 1002/698*64 is about 91.9, which is cast down to 91 px.
        int height = (int) ((width - PXUtil.dip2px(26)) / 698.0 * 64);
        ViewGroup.LayoutParams layoutParams = ll_chat_room_item.getLayoutParams();
        layoutParams.height = height;
        ll_chat_room_item.setLayoutParams(layoutParams);
    }

    /**
     * 显示广播
     *
     * @param name
     * @param url
     */
    public void showAnimation(String name, String url) {
        this.name = name;
        this.url = url;
        _realShowAnimation();
    }


    public void _realShowAnimation() {
        //时间为5秒
        long duration = 5000;
        tv_chat_room_content.setText(name);
        // A null or empty URL falls back to the bundled mipmap icon; otherwise the image is loaded
        // as a circle.
        if (!TextUtils.isEmpty(url)){
            ImageLoad.loadImageCircle(getContext(),url,iv_top_thumb);
        }else {
            ImageLoad.loadImage(getContext(),R.mipmap.chat_group_notice_ic,iv_top_thumb);
        }

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 1f);
        alphaAnimator.setDuration(200);


        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        //获取绘制后的宽度
        ll_amation.measure(widthSpec, heightSpec);

        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int receiverHeadHeight = ScreenUtils.getScreenWidth(getContext()) - PXUtil.dip2px(26);
        int iconWidth = ScreenUtils.getScreenWidth(getContext()) - PXUtil.dip2px(13);
        int profileWidth = ScreenUtils.getScreenWidth(getContext()) - PXUtil.dip2px(13);

        ObjectAnimator translationXLLcontentAnimator = ObjectAnimator.ofFloat(ll_chat_room_item, "translationX", screenWidth, 0);
        translationXLLcontentAnimator.setDuration(1000);
        ll_chat_room_item.measure(widthSpec, heightSpec);

        rl_content.measure(widthSpec, heightSpec);
        ll_chat_room_item.measure(widthSpec, heightSpec);

        ObjectAnimator translationXContentAnimatorOut = null;
        long endTime = 0;

        // 每毫秒移动的像素
        float vLong = (float) screenWidth / duration;
        //出屏幕
        duration = (long) ((screenWidth + rl_content.getMeasuredWidth()) / vLong);
        // The content starts just past the right edge and ends once its full measured width has
        // left the left edge.
        translationXContentAnimatorOut = ObjectAnimator.ofFloat(rl_content, "translationX", screenWidth, -rl_content.getMeasuredWidth());
        translationXContentAnimatorOut.setDuration(duration);
        // Equals the scroll duration computed above.
        endTime = duration;

        // The planned duration is reported synchronously, before the set starts, so a callback
        // registered after showAnimation will not receive it.
        if (null != animationCallback) {
            animationCallback.onAnimationEndSelf((int) endTime);
        }

        AnimatorSet set = new AnimatorSet();
        // Both animators start at time 0, so the set ends when the scroll ends, because the 200 ms
        // alpha animator is shorter.
        set.play(alphaAnimator).with(translationXContentAnimatorOut);
        set.addListener(this);
        set.start();

        // Each show installs a new listener, which replaces the previous one.
        rl_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != animationCallback) {
                    animationCallback.onAnimationClick();
                }
            }
        });
    }

    @Override
    public void onAnimationStart(Animator animator) {
        setVisibility(VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Hides the banner first, then notifies the callback once the set has finished.
        setVisibility(GONE);
        rl_content.clearAnimation();
        scroll.clearAnimation();
        if (null != animationCallback) {
            animationCallback.onAnimationEnd();
        }
    }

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
     * onAnimationEndSelf receives the planned scroll time in milliseconds before playback,
     * onAnimationClick receives taps on the content, and onAnimationEnd is called once the set
     * finishes.
     */
    public interface AnimationCallback {

        void onAnimationEnd();

        void onAnimationEndSelf(int time);

        void onAnimationClick();
    }

}
