/*
 * Shows a prize badge: a circular image on a red or yellow background that scales and fades in
 * while moving, then fades down. Both showAnimation overloads turn screen points into translation
 * offsets by subtracting down_up, the view's own coordinates, and run a two-step AnimatorSet with
 * this view as listener. The first overload moves only vertically back to the view's own spot and
 * ends at half alpha. The second moves between start and end, shows a count, and shrinks the badge
 * at the end.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;

public class VerticalBottleAnimationView extends LinearLayout implements Animator.AnimatorListener{

    public int normal_animation_offset_x;
    public int normal_animation_offset_y;

    public static final int X = 0;
    public static final int Y = 1;

    public static int NORMAL_ANIMATION_DURATION = 1000;
    public ImageView img;
    public RelativeLayout rl_content;
    public ImageView iv_bg;
    public TextView tv_num;
    AnimatorSet animSet;
    /**
     * Typed as NormalAnimationView.AnimationCallback; setAnimationCallback accepts that type, not
     * the AnimationCallback declared at the bottom of this class.
     */
    private NormalAnimationView.AnimationCallback animationCallback;

    public Integer[] start;
    public Integer[] end;

    public VerticalBottleAnimationView(Context context) {
        super(context);
        init(context);
    }

    public VerticalBottleAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerticalBottleAnimationView(Context context, AttributeSet attrs,
                                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.normal_animation_offset_x = PXUtil.dip2px(50);
        this.normal_animation_offset_y = PXUtil.dip2px(50);
        LayoutInflater.from(context).inflate(R.layout.normal_view_layout_2,
                this, true);
        img=findViewById(R.id.img);
        iv_bg=findViewById(R.id.iv_bg);
        rl_content=findViewById(R.id.rl_content);
        tv_num=findViewById(R.id.tv_num);
    }

    /**
     * 获取默认位置
     */
    private Integer[] getDefaultStartPosition () {

        // Half the screen width across and 10 dp below the status bar.
        int y = ScreenUtils.getStatusHeight(getContext()) + PXUtil.dip2px(10);
        Integer[] ints = new Integer[2];
        ints[0] = 0;
        ints[1] = 0;
        ints[0] = ScreenUtils.getScreenWidth(getContext()) / 2 - 0;
        ints[1] = y;
        return ints;
    }

    /**
     * 显示动画：从start处缩放淡入移到原位，之后半透明
     * @param init_url        图片url
     * @param down_up         控件自身的x，y坐标，用于换算平移距离
     * @param start           开始位置x，y坐标 例如[0,0]，无效时使用默认位置
     * @param down_up_time    大于1时使用黄色背景，否则为红色背景
     */
    public void showAnimation(String init_url,  int[] down_up, Integer[] start,
                              final Integer[] end, Integer[] position, final int down_up_time) {
        // down_up has no fallback and must hold at least two values. start falls back to the
        // default point when null or shorter than two.
        if (start == null || start.length < 2) {
            start = getDefaultStartPosition();
        }

        if (end == null || end.length < 2) {
            getDefaultStartPosition();
        }

        if (position == null || position.length < 2) {
            getDefaultStartPosition();
        }


        if (getAnimation() != null && !getAnimation().hasEnded()) {
            getAnimation().cancel();
        }
        ImageLoad.loadImageCircle(getContext(),init_url,img);
        // Yellow background when down_up_time is above 1, red otherwise.
        if(down_up_time>1){
            iv_bg.setBackgroundResource(R.drawable.award_item_yelloe);
        }else
            iv_bg.setBackgroundResource(R.drawable.award_item_red);

        // translationX stays fixed at start x minus the view's x minus half of 60 dp, while
        // translationY goes from the start offset to 0. For example, start (500,800), down_up
        // (300,200) and 60 dp = 180 px keep x at 110 and raise y from 600 to 0, while scale goes
        // 0.2 to 1 and alpha 0.5 to 1.
        ObjectAnimator oa4 = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("translationX", start[0]-down_up[0]-PXUtil.dip2px(60)/2,
                        start[0]-down_up[0]-PXUtil.dip2px(60)/2),
                PropertyValuesHolder.ofFloat("translationY", start[1]-down_up[1],
                        0),
                PropertyValuesHolder.ofFloat("scaleX", 0.2f,
                        1),
                PropertyValuesHolder.ofFloat("scaleY", 0.2f,
                        1),
                PropertyValuesHolder.ofFloat("alpha", 0.5f,
                        1f));
        oa4.setDuration(NORMAL_ANIMATION_DURATION);

        // Single values animate from the current value, so this step keeps the position and only
        // fades to 0.5 over 500 ms. The view goes GONE at about 1500 ms.
        ObjectAnimator oa5 = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("translationX", start[0]-down_up[0]-PXUtil.dip2px(60)/2),
                PropertyValuesHolder.ofFloat("translationY",
                        0),
                PropertyValuesHolder.ofFloat("alpha", 1f,
                        0.5f)
               );
        oa5.setDuration(500);
        animSet = new AnimatorSet();
        animSet.playSequentially(oa4,oa5);
        animSet.addListener(this);
        animSet.start();

    }
    public void showAnimation(String init_url,  int[] down_up, Integer[] start,
                              Integer[] end, Integer[] position, final int down_up_time,int position_num) {
        if (start == null || start.length < 2) {
            start = getDefaultStartPosition();
        }

        // In this overload end also falls back to the default point, and both start and end are
        // read.
        if (end == null || end.length < 2) {
            end = getDefaultStartPosition();
        }

        if (position == null || position.length < 2) {
            getDefaultStartPosition();
        }


        if (getAnimation() != null && !getAnimation().hasEnded()) {
            getAnimation().cancel();
        }
        ImageLoad.loadImageCircle(getContext(),init_url,img);
        // Here the yellow background needs down_up_time above 519.
        if(down_up_time>519){
            iv_bg.setBackgroundResource(R.drawable.award_item_yelloe);
        }else
            iv_bg.setBackgroundResource(R.drawable.award_item_red);
        tv_num.setText("x"+position_num);

        // Moves from start to end as offsets from down_up. For example, start (500,800), end
        // (100,100) and down_up (300,200) give translationX 200 to -200 and translationY 600 to
        // -100.
        ObjectAnimator oa4 = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("translationX", start[0]-down_up[0],
                        end[0]-down_up[0]),
                PropertyValuesHolder.ofFloat("translationY", start[1]-down_up[1],
                        end[1]-down_up[1]),
                PropertyValuesHolder.ofFloat("scaleX", 0.2f,
                        1),
                PropertyValuesHolder.ofFloat("scaleY", 0.2f,
                        1),
                PropertyValuesHolder.ofFloat("alpha", 0.5f,
                        1f));
        oa4.setDuration(NORMAL_ANIMATION_DURATION);

        // After a 1000 ms hold the badge fades to 0.2 and scales from its current size, 1 after
        // oa4, to 0.5. The set lasts about 2500 ms in total.
        ObjectAnimator oa5 = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("alpha", 1f,
                        0.2f),
                PropertyValuesHolder.ofFloat("scaleX", 0.5f),
                PropertyValuesHolder.ofFloat("scaleY", 0.5f)
                );
        oa5.setDuration(500);
        oa5.setStartDelay(1000);
        animSet = new AnimatorSet();
        animSet.playSequentially(oa4,oa5);
        animSet.addListener(this);
        animSet.start();

    }


    @Override
    public void onAnimationCancel(Animator arg0) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Log.d("normal anim","onAnimationEnd");
        // Hides the badge before notifying; a cancelled set also reaches this method.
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
    public void setAnimationCallback(NormalAnimationView.AnimationCallback callback) {
        animationCallback = callback;
    }

    public interface AnimationCallback {
        void onAnimationEnd();
    }
}
