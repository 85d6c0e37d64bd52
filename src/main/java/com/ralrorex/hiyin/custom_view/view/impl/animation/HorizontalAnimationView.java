/*
 * Shows one gift banner: sender name, comma-joined receiver names, the sender's thumbnail, the
 * gift image and a count. The banner slides in from far left, holds, fades and is hidden.
 * showAnimation stores the PresentAnimationInfo and end listener, and _realShowAnimation fills the
 * views and starts an AnimatorSet that this view listens to. Combo counts live in two static
 * parallel lists shared by every instance, so repeated gifts with the same continuousFlag multiply
 * the shown count across banners.
 */
package com.ralrorex.hiyin.custom_view.view.impl.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.module.tools.im.chat_room.bean.PresentAnimationInfo;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.PXUtil;

import java.util.ArrayList;
import java.util.List;

public class HorizontalAnimationView extends LinearLayout implements Animator.AnimatorListener{
    public TextView senderName, receiverName,  count;

    public int horizontal_animation_offset_x;
    public int horizontal_animation_offset_y;

    public static final int X = 0;
    public static final int Y = 1;

    public PresentAnimationInfo info;
    public static int HORIZONTAL_ANIMATION_DURATION = 3000;

    private AnimationEndListener animationEndListener;
    Context context;
    public ImageView receiverAvatar, goodsImage;
    /**
     * Parallel to continuousFlag: index i holds the stored repeat count for continuousFlag.get(i),
     * starting at 0 on first sighting. Both lists must always be added to and removed from
     * together.
     */
    public static List<Integer> countAgain = new ArrayList<Integer>();
    public static List<String> continuousFlag = new ArrayList<String>();

    public static long numAgain;
    public HorizontalAnimationView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizontalAnimationView(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.horizontal_animation_offset_x = PXUtil.dip2px(context, 155);
        this.horizontal_animation_offset_y = PXUtil.dip2px(context, 100);
        this.context=context;
        LayoutInflater.from(context).inflate(R.layout.item_gift_animal,
                this, true);
        doInitViews();
    }

    public void doInitViews() {
        senderName = findViewById(R.id.tv_name);
        receiverAvatar= findViewById(R.id.iv_icon);
        receiverName = findViewById(R.id.tv_target_name);
        goodsImage=findViewById(R.id.iv_gift_icon);
        count = findViewById(R.id.tv_gift_number);
    }

    public void showAnimation(final PresentAnimationInfo info, AnimationEndListener animationEndListener) {
        this.animationEndListener = animationEndListener;

        this.info = info;
        _realShowAnimation();
    }

    public void _realShowAnimation() {
        // Drops the oldest flag and its count once more than 20 are held. The check runs before a
        // possible add, so the lists can hold 21 entries after a call.
        if(continuousFlag.size() > 20) {
            continuousFlag.remove(0);
            countAgain.remove(0);
        }
        senderName.setText(info.senders.nickName);// 赠送人的昵称
        // 有接收人时，拼接所有接收人的昵称
        if (info.receivers.size() > 0) {
            String mToNickname = "";
            for (int i = 0; i < info.receivers.size(); i++) {
                // The comma is skipped after the last name, so receivers A and B give "A,B".
                mToNickname += info.receivers.get(i).nickName + (i == info.receivers.size() - 1 ? "" : ",");
            }
            receiverName.setText(mToNickname);
            receiverName.setTextColor(Color.parseColor("#ffffff"));
        }
        // 接收人只有一个的时候 就是特指
        if (info.receivers.size() == 1) {
            receiverName.setTextColor(Color.parseColor("#ffffff"));
        }

        // receiverAvatar gets the sender's thumbnail. On an emulator both URLs first pass through
        // ChangeImgUrlRule.ChangeUrlWithRule with "50" or "80".
        ImageLoad.loadImageCircle(getContext(), DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(info.senders.thumbIconURL, "50") : info.senders.thumbIconURL, receiverAvatar, -1);
        ImageLoad.loadImage(getContext(), DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(info.giftURL, "80") : info.giftURL, goodsImage, -1);
        // combo ends as the number of times this continuousFlag has been seen. The first sighting
        // stores 0 and yields 1; the second finds 0, stores 1 and yields 2; the third stores 2 and
        // yields 3. A null or empty flag leaves combo 0, which becomes 1 below.
        int combo = 0;
        if (!TextUtils.isEmpty(info.continuousFlag)) {
            boolean flag = false;
            for(int i=0;i<continuousFlag.size();i++) {
                if(info.continuousFlag.equals(continuousFlag.get(i))) {
                    combo = countAgain.get(i);
                    combo++;
                    countAgain.set(i,combo);
                    flag = true;
                    break;
                }
            }
            if(flag == false) {
                continuousFlag.add(info.continuousFlag);
                combo = 0;
                countAgain.add(combo);
            }
                combo++;

        }
        if (combo == 0) {
            combo = 1;
        }
        // Static and overwritten by every call. With giftNum 10 on the third repeat it is 30, and
        // the text reads "X 30".
        numAgain = info.giftNum * combo;
        count.setText("X " + numAgain);

        // Zero-length step that sets x to -5000, placing the view far to the left before the
        // slide.
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(this, "x", new float[]{-5000});
        oa2.setDuration(0);

        // Restores full alpha at the same instant, since the previous run ended faded to 0.2.
        ObjectAnimator oa4 = ObjectAnimator.ofFloat(this, "alpha", new float[]{1f, 1f});
        oa4.setDuration(0);

        ObjectAnimator oa3 = ObjectAnimator.ofFloat(this, "translationX",
                new float[]{-5000, 0});
        oa3.setDuration(1000);

        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "alpha", new float[]{1f , 0.2f});
        oa.setDuration(100);
        // Static, so changing it alters the hold time for every banner.
        oa.setStartDelay(HORIZONTAL_ANIMATION_DURATION);

        AnimatorSet as = new AnimatorSet();
        // oa2 and oa4 start together, and oa3 and oa each wait only for oa2. So the slide runs
        // 0–1000 ms and the fade starts 3000 ms after oa2, ending near 3100 ms.
        as.play(oa2).with(oa4).before(oa3).before(oa);
        as.addListener(this);
        as.start();
    }



    @Override
    public void onAnimationCancel(Animator arg0) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Hides the banner, then notifies the listener given to showAnimation, if any. An
        // AnimatorSet that is cancelled also reaches this method.
        setVisibility(View.GONE);
        if (animationEndListener != null) {
            animationEndListener.onAnimationEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {

    }

    @Override
    public void onAnimationStart(Animator arg0) {
        setVisibility(View.VISIBLE);
    }

    public interface AnimationEndListener {
        void onAnimationEnd();
    }
}
