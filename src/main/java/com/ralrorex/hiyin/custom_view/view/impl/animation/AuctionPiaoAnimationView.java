/*
 * Plays a one-shot banner that slides in from the right screen edge, holds, then slides out to the
 * left. showAnimation stores a BottleAnimationInfo and fills either a custom-text row or a gift
 * row (label, sender, avatar, gift image and count). It then picks one of two background images by
 * bannerType and builds an AnimatorSet over the scroll container, the background and the content
 * row. The set's listener shows the view on start, hides it on end and then notifies the optional
 * AnimationCallback, where a caller can start the next banner.
 */
package com.ralrorex.hiyin.custom_view.view.impl.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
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
import com.ralrorex.hiyin.model.bean.room.BottleAnimationInfo;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;

public class AuctionPiaoAnimationView extends LinearLayout implements Animator.AnimatorListener{
	Context context;
	public TextView senderName;
	public ImageView ivSender;
	public TextView tv_type_label;
	public TextView goodsName;
	public TextView count;
	public ImageView ivGift;
	public TextView tv_content;
	public RelativeLayout rl_content;
	public HorizontalScrollView scroll;
	public ImageView iv_bg;

	/**
	 * Set only by showAnimation; _realShowAnimation and playBg read it without a null check, so
	 * showAnimation must come first.
	 */
	public BottleAnimationInfo info;

	public AuctionPiaoAnimationView(Context context) {
		super(context);
		init(context);
	}

	public AuctionPiaoAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AuctionPiaoAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.auction_animation, this, true);
		doInitViews();
	}


	public void doInitViews() {
		senderName = findViewById(R.id.sender_name);
		goodsName = findViewById(R.id.goods_name);
		count = findViewById(R.id.goods_count);
		rl_content = findViewById(R.id.rl_content);
		ivSender = findViewById(R.id.iv_sender);
		ivGift = findViewById(R.id.iv_gift);
		tv_type_label = findViewById(R.id.tv_type_label);
		tv_content = findViewById(R.id.tv_content);
		scroll = findViewById(R.id.scroll);
		iv_bg = findViewById(R.id.iv_bg);
		ll_gift_info = findViewById(R.id.ll_gift_info);
		ll_custom_info = findViewById(R.id.ll_custom_info);
	}


	public LinearLayout ll_gift_info;
	public LinearLayout ll_custom_info;

	public void showAnimation(BottleAnimationInfo info) {
		this.info = info;
		_realShowAnimation();
	}

	public void _realShowAnimation() {
		// custom picks which row is shown, and the other row is set GONE.
		if (info.custom) {
			ll_gift_info.setVisibility(View.GONE);
			ll_custom_info.setVisibility(View.VISIBLE);

			tv_content.setText(info.content);
		}
		else {
			ll_gift_info.setVisibility(View.VISIBLE);
			ll_custom_info.setVisibility(View.GONE);

			String notice = info.notice;
			tv_type_label.setText(notice);
			senderName.setText(info.nickName);
			// On an emulator both image URLs go through ChangeUrlWithRule, with "50" for the
			// avatar and "80" for the gift.
			ImageLoad.loadImageCircle(context, DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(info.iconURL, "50") : info.iconURL, ivSender, -1);
			goodsName.setText(info.giftName);
			ImageLoad.loadImage(context, DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(info.giftURL,"80") : info.giftURL, ivGift, -1);
			count.setText(String.valueOf(info.giftNum));
		}

		playBg();
		initAnimationAward();
	}

	private void initAnimationAward() {
		// Alpha runs from 1 to 1, so nothing fades; this 200 ms animator is the anchor of the set,
		// and the exit animators chained with before() start only after it ends.
		ObjectAnimator backAnimator = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 1.0f);
		backAnimator.setDuration(200);

		// UNSPECIFIED specs let each view measure to its natural size before any layout pass, so
		// rl_content's measured width below is the full content length even when that exceeds the
		// screen.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int sceenWidth = (ScreenUtils.getScreenWidth(getContext()));//屏幕宽度

		ObjectAnimator scrollMotionAnimator = ObjectAnimator.ofFloat(scroll, "translationX", sceenWidth, 0);
		scrollMotionAnimator.setDuration(1000);
		scroll.measure(w, h);//必须 才有宽高

		ObjectAnimator scroll_bg_MotionAnimator = ObjectAnimator.ofFloat(iv_bg, "translationX", sceenWidth, 0);
		scroll_bg_MotionAnimator.setDuration(1000);
		iv_bg.measure(w, h);//必须 才有宽高
		rl_content.measure(w, h);//必须 才有宽高
		iv_bg.measure(w, h);//必须 才有宽高

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scroll.getLayoutParams();
		layoutParams.leftMargin = PXUtil.dip2px(40);
		scroll.setLayoutParams(layoutParams);


		int width = rl_content.getMeasuredWidth();
		// Example: on a 1080 px screen where dip2px(100) yields 300, spaceWidth is 780. Content
		// 1000 px wide gives nodeSpace 220, so the row pans to −220 px between 1000 and 2000 ms.
		// Content 700 px wide gives nodeSpace −80, so the row stays put with zero duration and
		// delay.
		int spaceWidth = (sceenWidth - PXUtil.dip2px(100));
		int nodeSpace = width - spaceWidth;
		ObjectAnimator rl_content_animator = ObjectAnimator.ofFloat(rl_content, "translationX", 0f, nodeSpace > 0 ? -nodeSpace : 0);
		rl_content_animator.setDuration(nodeSpace > 0 ? 1000 : 0);
		rl_content_animator.setStartDelay(nodeSpace > 0 ? 1000 : 0);


		// Because before() binds to backAnimator, both exits begin at 200 + 6000 = 6200 ms and end
		// at 7200 ms, when the whole set finishes.
		ObjectAnimator scrollMotionAnimator_2 = ObjectAnimator.ofFloat(scroll, "translationX",0f,-sceenWidth);
		scrollMotionAnimator_2.setDuration(1000);
		scrollMotionAnimator_2.setStartDelay(6000);

		ObjectAnimator scroll_bg_MotionAnimator_2 = ObjectAnimator.ofFloat(iv_bg, "translationX", 0f,-sceenWidth);
		scroll_bg_MotionAnimator_2.setDuration(1000);
		scroll_bg_MotionAnimator_2.setStartDelay(6000);


		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(backAnimator).with(scrollMotionAnimator).with(scroll_bg_MotionAnimator).with(rl_content_animator).before(scrollMotionAnimator_2).before(scroll_bg_MotionAnimator_2);
		animatorSet.addListener(this);
		animatorSet.start();
	}

	@Override
	public void onAnimationStart(Animator animation) {
		setVisibility(VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Animator.cancel() also ends the set, so this hide and the callback run on cancel too,
		// while onAnimationCancel itself does nothing.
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

	private AnimationCallback animationCallback;

	public void setAnimationCallback(AnimationCallback animationCallback) {
		this.animationCallback = animationCallback;
	}
	public interface AnimationCallback {
		void onAnimationEnd();
	}

	private void playBg() {
		if (iv_bg != null) {
			// bannerType 0 uses the first background, and every other value uses the second.
			iv_bg.setImageResource(info.bannerType == 0 ? R.mipmap.auction_piao_bg_1 : R.mipmap.auction_piao_bg_2);
		}
	}
}
