/*
 * Hosts a single stranger-message fragment in a `ViewPager` with its tab strip hidden, under a
 * header that has a clear button. `BaseNewActivity` drives the hooks: `doSetContentView` inflates
 * and binds views, and `doInitViews` builds the pager and wires the clear icon. Tapping the clear
 * icon calls `clearUnread` on the fragment's presenter.
 */
package com.ralrorex.hiyin.module.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.utils.PXUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;

import java.util.ArrayList;

/**
 *
 * 陌生人消息通知
 */
public class MessageStrangerActivity extends BaseNewActivity {


    private static final String TAG = "MessageStrangerActivity";
    @BindView(R.id.iv_comment_right)
    ImageView iv_comment_right;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tab)
    SlidingTabLayout tab;
    /**
     * Kept so that the clear button can reach the fragment's presenter.
     */
    MessageStrangerFragment messageStrangerFragment;

    public static void start(Activity activity) {
        Intent starter = new Intent(activity, MessageStrangerActivity.class);
        activity.startActivity(starter);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
        com.ralrorex.hiyin.utils.StatusBarUtil.setLightMode(this);
    }

    @Override
    public void doSetPresenter() {

    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_stranger_message);
        // Binds after `setContentView`, so the `@BindView` fields exist before `doInitViews` uses
        // them.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void doInitViews() {
        tv_title.setText("陌生人消息");
        String[] mTitles = {"消息"};
        // With only one page, the tab strip is hidden; it still needs a title for `setViewPager`.
        tab.setVisibility(View.GONE);
        ArrayList<Fragment> fragments = new ArrayList<>();
        messageStrangerFragment = MessageStrangerFragment.newInstance();
        fragments.add(messageStrangerFragment);
        // `mTitles` and `fragments` are matched by index, so both must stay the same length.
        tab.setViewPager(vp, mTitles, getActivity_(), fragments);
        iv_comment_right.setVisibility(View.VISIBLE);
        iv_comment_right.setImageResource(R.mipmap.chat_clear_ic);
        iv_comment_right.setPadding(PXUtil.dip2px(7),PXUtil.dip2px(7),PXUtil.dip2px(7),PXUtil.dip2px(7));
        iv_comment_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the fragment's `mPresenter` field directly, so it must be set before the
                // first tap.
                messageStrangerFragment.mPresenter.clearUnread();
            }
        });
    }

    @Override
    public void doRegisterSubViews() {
        // The back view is cast to `IViewBase`, so the layout's `iv_back` must implement it or
        // this cast throws.
        this.registerSubView((IViewBase) find_view(R.id.iv_back));
    }



}
