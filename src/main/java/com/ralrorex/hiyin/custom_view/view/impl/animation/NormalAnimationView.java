/*
 * Plays a two-stage effect: the embedded SvgaAndImageView shows init_url while the view slides
 * from start to end, then play_url is loaded once, and the view hides when that playback finishes.
 * showAnimation keeps playUrl and starts a translation AnimatorSet with this view as listener.
 * onAnimationEnd swaps the content and installs the SVGA callback that reports to the
 * AnimationCallback given through setAnimationCallback.
 */
package com.ralrorex.hiyin.custom_view.view.impl.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.SvgaAndImageView;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;
import com.opensource.svgaplayer.SVGACallback;

public class NormalAnimationView extends LinearLayout implements Animator.AnimatorListener{

    public int normal_animation_offset_x;
    public int normal_animation_offset_y;

    public static final int X = 0;
    public static final int Y = 1;

    public static int NORMAL_ANIMATION_DURATION = 1000;
    public SvgaAndImageView svga_img;
    public RelativeLayout rl_content;

    AnimatorSet animSet;
    private AnimationCallback animationCallback;

    public Integer[] start;
    public Integer[] end;
    String playUrl;
    public NormalAnimationView(Context context) {
        super(context);
        init(context);
    }

    public NormalAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NormalAnimationView(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.normal_animation_offset_x = PXUtil.dip2px(50);
        this.normal_animation_offset_y = PXUtil.dip2px(50);
        LayoutInflater.from(context).inflate(R.layout.normal_view_layout,
                this, true);
        svga_img=findViewById(R.id.svga_img);
        rl_content=findViewById(R.id.rl_content);
    }

    /**
     * 获取默认位置
     */
    private Integer[] getDefaultStartPosition () {

        // The default point is half the screen width across and 10 dp below the status bar. For
        // example, a 1080 px wide screen gives x 540.
        int y = ScreenUtils.getStatusHeight(getContext()) + PXUtil.dip2px(10);
        Integer[] ints = new Integer[2];
        ints[0] = 0;
        ints[1] = 0;
        ints[0] = ScreenUtils.getScreenWidth(getContext()) / 2 - 0;
        ints[1] = y;
        return ints;
    }

    /**
     * 显示动画：先显示init_url，从start平移到end，平移结束后播放一次play_url
     * @param init_url        动画url 例如svga等
     * @param play_url        平移结束后播放的url
     * @param start           开始位置x，y坐标 例如[0,0]，无效时使用默认位置
     * @param end             结束位置为x，y坐标 例如[100,30]，无效时使用默认位置
     */
    public void showAnimation(String init_url, String play_url, Integer[] start,
                              Integer[] end, Integer[] down_up, final int position,
                              final int down_up_time) {
        this.playUrl = play_url;
        // start and end are translationX/Y values, offsets from the view's laid-out position, not
        // screen coordinates. A null or one-element array falls back to the default, so if both
        // fall back the view does not move.
        if (start == null || start.length < 2) {
            start = getDefaultStartPosition();
        }

        if (end == null || end.length < 2) {
            end = getDefaultStartPosition();
        }

        if (down_up == null || down_up.length < 2) {
            getDefaultStartPosition();
        }


        // getAnimation() reports only a view Animation started through the legacy animation API,
        // not animSet, so this does not stop an earlier AnimatorSet.
        if (getAnimation() != null && !getAnimation().hasEnded()) {
            getAnimation().cancel();
        }
        // init_url is shown for the whole slide, and playUrl is kept for onAnimationEnd.
        svga_img.setViewData(init_url);
        ObjectAnimator oa4 = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("translationX", start[0], end[0]),
                PropertyValuesHolder.ofFloat("translationY", start[1], end[1]));
        // Static, 1000 ms unless changed, and shared by every instance.
        oa4.setDuration(NORMAL_ANIMATION_DURATION);

        animSet = new AnimatorSet();
        animSet.playSequentially(oa4);
        animSet.addListener(this);
        animSet.start();
    }



    @Override
    public void onAnimationCancel(Animator arg0) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Log.d("normal anim","onAnimationEnd");
        // One loop, so onFinished fires after a single pass of playUrl. A cancelled set also ends
        // here, so a cancelled slide still plays playUrl.
        svga_img.svga.setLoops(1);
        svga_img.setViewData(playUrl);
        svga_img.svga.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // Hides the view only after the second stage finishes, then notifies the callback.
                setVisibility(View.GONE);
                if(animationCallback != null) {
                    animationCallback.onAnimationEnd();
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
    public void onAnimationRepeat(Animator arg0) {

    }

    @Override
    public void onAnimationStart(Animator arg0) {
        setVisibility(View.VISIBLE);
    }
    public interface AnimationCallback {
        void onAnimationEnd();
    }
    public void setAnimationCallback(AnimationCallback callback) {
        animationCallback = callback;
    }
}
