/*
 * Shows a VIP broadcast banner built from a VipGlobal: the nickname, a VIP title, an avatar and a
 * level icon. showAnimation stores the info, and _realShowAnimation fills the views and runs an
 * AnimatorSet that slides rl_content in from the right over 2000 ms, holds it, then slides it out
 * to the left. The view listens to its own set: it becomes visible on start, and on end it turns
 * GONE and notifies AnimationCallback. Any exception during setup is caught and printed, so no
 * animation starts and the callback is never called for that show.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.room.VipGlobal;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.GetResourcesUtils;
import com.module.tools.util.ScreenUtils;

public class GlobalVipAnimationView extends LinearLayout implements Animator.AnimatorListener {

    public TextView senderName;
    public TextView vip;
    public ImageView iv_vip;
    public RelativeLayout rl_content;
    public ImageView ivSender;

    private AnimationCallback animationCallback;

    Context context;
    /**
     * Set by showAnimation and read by _realShowAnimation.
     */
    public VipGlobal info;

    public GlobalVipAnimationView(Context context) {
        super(context);
        init(context);
    }

    public GlobalVipAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GlobalVipAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.global_vip_animation, this, true);
        doInitViews();
    }

    /* 初始化view
     * */
    public void doInitViews() {
        senderName = findViewById(R.id.sender_name);
        iv_vip = findViewById(R.id.iv_vip);
        rl_content = findViewById(R.id.rl_content);
        ivSender = findViewById(R.id.iv_sender);
        vip = findViewById(R.id.vip);
    }

    /**
     * 显示广播
     *
     * @param info
     */
    public void showAnimation(VipGlobal info) {
        this.info = info;
        _realShowAnimation();
    }

    public void _realShowAnimation() {
        try {
            senderName.setText(info.nickName);
            // A non-empty custom name wins; otherwise the title comes from the vip_name array at
            // index vip-1, so vip 1 maps to the first entry. A vip of 0, or one past the array's
            // length, throws, and the catch below then stops the whole show.
            if(!TextUtils.isEmpty(info.name)){
                vip.setText(info.name);
            }else {
                String[] vipCustoms = getContext().getResources().getStringArray(R.array.vip_name);
                vip.setText(vipCustoms[info.vip-1]);
            }
            // On an emulator the avatar URL is rewritten with ChangeUrlWithRule using "50".
            ImageLoad.loadImageCircle(context, DeviceUtil.isEmulator()? ChangeImgUrlRule.ChangeUrlWithRule(info.thumbIconURL, "50") : info.thumbIconURL, ivSender, -1);
            // The drawable is looked up by name, so vip 3 looks for a resource named vip_leavel_3.
            int vipImageSrc = GetResourcesUtils.getDrawableId(getContext(), "vip_leavel_"+info.vip);
            iv_vip.setImageResource(vipImageSrc);

            // Keeps opacity at 1; it only anchors the timing of the set for 200 ms.
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 1f);
            alphaAnimator.setDuration(200);

            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            //获取绘制后的宽度
            rl_content.measure(widthSpec, heightSpec);

            int screenWidth = ScreenUtils.getScreenWidth(getContext());
            ObjectAnimator translationXContentAnimator = ObjectAnimator.ofFloat(rl_content, "translationX", screenWidth, 0);
            translationXContentAnimator.setDuration(2000);
            rl_content.measure(widthSpec, heightSpec);

            ObjectAnimator translationXContentAnimatorOut = ObjectAnimator.ofFloat(rl_content, "translationX", 0, -screenWidth);
            translationXContentAnimatorOut.setDuration(2000);
            // The exit is chained after alphaAnimator, which ends at 200 ms. Adding the 4500 ms
            // delay, the exit starts at 4700 ms, 2700 ms after the slide-in ends at 2000 ms, and
            // the set finishes at 6700 ms.
            translationXContentAnimatorOut.setStartDelay(2000 + 2500);

            AnimatorSet set = new AnimatorSet();
            set.play(alphaAnimator).with(translationXContentAnimator).before(translationXContentAnimatorOut);
            set.addListener(this);
            set.start();
        }catch (Exception e){
            System.out.println(e.getMessage());
        }

    }

    @Override
    public void onAnimationStart(Animator animator) {
        setVisibility(VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Hides the banner before notifying the callback.
        setVisibility(GONE);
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
     * Called once when a show's AnimatorSet finishes, after the view is hidden.
     */
    public interface AnimationCallback {

        void onAnimationEnd();
    }

}
