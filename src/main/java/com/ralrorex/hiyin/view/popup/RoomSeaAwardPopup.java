/*
 * Presents a list of sea award gifts in a ViewPager, six to a page, with each page a
 * SeaWardFragment built from the JSON of its slice. A row of dots tracks the selected page, and
 * the total passed in is shown above. The constructor stores the list and total before onCreate
 * sizes the panels, builds the pages, adapter and dots, and wires the page listener to
 * switchPoint. showWheelSvag plays an asset animation and reveals a single gift result until that
 * animation finishes. Closing stops any animation, and onDismiss removes the page fragments from
 * the activity's fragment manager, so the context must be an AppCompatActivity.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.room.fragment.SeaWardFragment;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.ralrorex.hiyin.network.bean.RoomWheelListBean;
import com.ralrorex.hiyin.tools.MySVGAParser;
import com.ralrorex.hiyin.utils.ActivityUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.ToastUtil;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class RoomSeaAwardPopup extends BasePopupWindow implements View.OnClickListener {
    private ImageView iv_blank;
    ViewPager mViewPager;
    FragmentStatePagerAdapter fragmentPagerAdapter;
    /**
     * Number of pages, which is also the number of dots added.
     */
    int count;
    /**
     * Index of the selected page, kept in step by the page listener.
     */
    int bannerPos = 0;
    private LinearLayout ll_point;
    private List<RoomGiftListBean.DataBean> mGiftListBean;
    /**
     * Page fragments in order; the adapter reads them by position and onDismiss removes them from
     * the fragment manager.
     */
    public List<Fragment> fragments = new ArrayList<>();
    private ImageView iv_close;
    private RelativeLayout rl_content;
    private SVGAImageView svga;
    private ImageView iv_gift;
    private RelativeLayout rl_content_result;
    private LinearLayout ll_type;
    private TextView tv_num;
    private TextView tv_total;
    private int num;
    private RelativeLayout rl_content_bg;


    public RoomSeaAwardPopup(Context context,List<RoomGiftListBean.DataBean> list,int num) {
        super(context);
        mGiftListBean = list;
        this.num = num;
        onCreate();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.room_sea_award);
    }

    protected void onCreate() {
        iv_blank = findViewById(R.id.iv_blank);
        mViewPager = findViewById(R.id.sea_award_mViewPager);
        ll_point = findViewById(R.id.ll_point);
        iv_close = findViewById(R.id.iv_close);
        rl_content = findViewById(R.id.rl_content);
        iv_gift = findViewById(R.id.iv_gift);
        svga = findViewById(R.id.svga);
        rl_content_result = findViewById(R.id.rl_content_result);
        ll_type = findViewById(R.id.ll_type);
        tv_num = findViewById(R.id.tv_num);
        tv_total = findViewById(R.id.tv_total);
        rl_content_bg = findViewById(R.id.rl_content_bg);

        iv_close.setOnClickListener(this);
        ViewGroup.LayoutParams lp = rl_content.getLayoutParams();
        lp.width = ScreenUtils.getScreenWidth(getContext());
        // Keeps a 307:250 shape across the screen width; a 1080px screen gives 1080 * 250 / 307.0
        // ≈ 879.
        lp.height = (int) (ScreenUtils.getScreenWidth(getContext()) * 250 / 307.0);
        rl_content.setLayoutParams(lp);

        ViewGroup.LayoutParams lp1 = rl_content_bg.getLayoutParams();
        lp1.width = ScreenUtils.getScreenWidth(getContext());
        // The background follows a 1125:1650 shape, so 1080px wide gives 1584px tall.
        lp1.height = (int) (ScreenUtils.getScreenWidth(getContext()) * 1650/1125.0);
        rl_content_bg.setLayoutParams(lp1);


        // A null list shows a toast and dismisses before any page or adapter is set up; an empty
        // list passes, yields zero pages and hides the dots.
        if (mGiftListBean == null) {
            ToastUtil.show(getContext().getString(R.string.no_data_gift));
            dismiss();
            return;
        }

        tv_total.setText(num+"");
        fragments.clear();

        // Ceiling division by six: 13 gifts give 13 / 6 = 2 with remainder 1, so 3 pages.
        count = mGiftListBean.size() / 6;
        if (mGiftListBean.size() % 6 != 0) {
            count++;
        }

        for (int i = 0; i < count; i++) {
            int start = i * 6;
            // The last page is clipped to the list size; with 13 gifts, page 2 covers indices 12
            // up to 13, which is one gift.
            int end = start + 6;
            if (end > mGiftListBean.size()) {
                end = mGiftListBean.size();
            }
            // Each page receives only its own slice as JSON, plus the size of the full list.
            SeaWardFragment fragment = SeaWardFragment.newInstance(JsonUtil.getJson(mGiftListBean.subList(start, end)),mGiftListBean.size());
            fragments.add(fragment);
        }

        setViewpageData();

        //添加底部小圆点
        addPoints();
        // This runs after setViewpageData, so the offscreen limit of 20 set there ends as 1, and
        // the same adapter is attached again.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(fragmentPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                bannerPos = position;
                switchPoint(bannerPos);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Dots appear only for more than one page, with the first page highlighted; with one page
        // or none the row is INVISIBLE and still takes its space.
        if (count > 1) {
            switchPoint(bannerPos);
            ll_point.setVisibility(View.VISIBLE);
        } else {
            ll_point.setVisibility(View.INVISIBLE);
        }

        iv_blank.setOnClickListener(this);
        // Clicks on rl_content reach onClick but match no case, so tapping the card does not close
        // the popup.
        rl_content.setOnClickListener(this);
    }

    private void setViewpageData() {
        // The cast requires the popup's context to be an AppCompatActivity; the pages live in that
        // activity's support fragment manager.
        fragmentPagerAdapter = new FragmentStatePagerAdapter(((AppCompatActivity) getContext()).getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int arg0) {
                return fragments.get(arg0);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

        };
        mViewPager.setOffscreenPageLimit(20);
        mViewPager.setAdapter(fragmentPagerAdapter);
        // Resets the selection so the first dot matches the first page.
        bannerPos = 0;
    }

    /**
     * Highlights the dot whose index equals the given page and greys all others; the parameter
     * shadows the field of the same name.
     */
    private void switchPoint(int bannerPos) {
        for (int i = 0; i < ll_point.getChildCount(); i++) {
            ImageView imageView = (ImageView) ll_point.getChildAt(i);
            if (i == bannerPos) {//选中
                imageView.setImageResource(R.drawable.selector_gray_oval);
            } else {
                imageView.setImageResource(R.drawable.selector_light_gray_oval);
            }
        }
    }

    private void addPoints() {
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.selector_light_gray_oval);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PXUtil.dip2px(5), PXUtil.dip2px(5));
            // The left margin of 10 is in pixels, while the dot size is 5dp converted to pixels.
            layoutParams.setMargins(10, 0, 0, 0);
            imageView.setLayoutParams(layoutParams);
            ll_point.addView(imageView);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_blank:
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * Plays the asset animation first. Only when parsing completes are the animation view, result
     * panel and gift image shown with the gift's price and picture. The finish callback registered
     * at that point hides them again.
     */
    private void showWheelSvag(RoomWheelListBean.DataBean bean) {
        try {

            MySVGAParser.getInstance()
                    .playSvgFromAssets("voice/sea/open_shenmi.svga", svga, new MySVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete() {
                            svga.setVisibility(View.VISIBLE);
                            rl_content_result.setVisibility(View.VISIBLE);
                            iv_gift.setVisibility(View.VISIBLE);
                            tv_num.setText(bean.giftPrice+"");
                            ImageLoad.loadImage(getContext(),bean.giftUrl,iv_gift,-1);
                            svga.setCallback(new SVGACallback() {
                                @Override
                                public void onFinished() {
                                    // Halts the player before its views are hidden.
                                    MySVGAParser.getInstance().stopSvgAnimation(svga);
                                    svga.setVisibility(View.GONE);
                                    iv_gift.setVisibility(View.INVISIBLE);
                                    rl_content_result.setVisibility(View.GONE);
                                }

                                @Override
                                public void onPause() {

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
                        public void onError() {
                            // Parse failures are only logged, and the result views stay as they
                            // were.
                            Logger.d("SVGA动画显示错误");
                        }
                    });


        } catch (Exception e) {
            // Exceptions thrown while starting playback are printed, and the popup carries on.
            System.out.println(e.getMessage());
        }

    }

    @Override
    public void dismiss() {
        // Stops any running animation before the popup closes.
        if (svga != null) {
            MySVGAParser.getInstance().stopSvgAnimation(svga);
        }
        super.dismiss();
    }

    /**
     * The pages live in the activity's fragment manager and each opening makes a new popup, so
     * they are removed when it closes.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
        ActivityUtil.removeFragmentsFromActivity(((AppCompatActivity) getContext()).getSupportFragmentManager(), fragments);
    }
}
