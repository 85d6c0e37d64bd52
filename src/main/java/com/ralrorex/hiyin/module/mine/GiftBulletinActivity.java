/*
 * Shows gift bulletins for one target user in a two-tab pager. The target user id and starting tab
 * come either from JSON after "parameters=" in a deep-link URI or from intent extras. doInitViews
 * then builds one GiftBulletinFragment and one GiftTuFragment for that user. parseIntent must run
 * before the fragments are built, because they take toUserId parsed back to an int. currentIndex
 * tracks which tab title is drawn bold at 16sp, and the tab listener moves that style when the
 * selection changes.
 */
package com.ralrorex.hiyin.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.module.mine.fragment.GiftBulletinFragment;
import com.ralrorex.hiyin.module.mine.fragment.GiftTuFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftBulletinActivity extends BaseNewActivity {
    @BindView(R.id.tab_layout)
    SlidingTabLayout tab_layout;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Replaced with a fresh list in doInitViews and handed to the tab layout along with the
     * titles.
     */
    ArrayList<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Kept as text and parsed with Integer.parseInt when each fragment is created.
     */
    String toUserId;
    /**
     * Index of the tab whose title is styled as selected; stays 0 unless the URI's "index" or the
     * "currentIndex" extra supplies another.
     */
    int currentIndex = 0;

    /**
     * Passes the target user as an int extra "toUserId" and no "currentIndex" extra, so the page
     * opens on the first tab.
     */
    public static void start(Activity activity, int userId) {
        Intent intent = new Intent(activity, GiftBulletinActivity.class);
        intent.putExtra("userId", UserCache.userId);
        intent.putExtra("toUserId", userId);
        activity.startActivity(intent);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setDarkMode(this);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_gift_bulletin);
        ButterKnife.bind(this);
        tv_title.setText("礼物公告");
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.iv_back));
    }

    /**
     * For example, a URI ending in parameters={"targetId":12,"index":1} gives toUserId "12" and
     * currentIndex 1. A URI without "parameters=" leaves both fields unchanged.
     */
    private void parseIntent(Intent intent) {
        if (intent == null)
            return;
        try {
            Uri uri = intent.getData();
            if (uri != null && !TextUtils.isEmpty(uri.toString())) {
                if (uri.toString().contains("parameters=")) {
                    // The part after the first "parameters=", up to any second occurrence, is
                    // parsed as JSON.
                    String parameters = uri.toString().split("parameters=")[1];
                    try {
                        JSONObject json = new JSONObject(parameters);
                        if (json.has("targetId")) {
                            toUserId = json.getInt("targetId") + "";
                        } else {
                            // Without "targetId", the bulletin is shown for the logged-in user.
                            toUserId = UserCache.userId + "";
                        }
                        if (json.has("index")) {
                            currentIndex = json.getInt("index");
                        }
                    } catch (JSONException e) {
                        System.out.println(e.getMessage());
                    }
                }
            } else {
                // With no data URI, reads the extras written by start(); a missing "toUserId"
                // becomes "-1".
                toUserId = intent.getIntExtra("toUserId", -1) + "";
                currentIndex = intent.getIntExtra("currentIndex", 0);
            }

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void doInitViews() {
        parseIntent(getIntent());
        mFragmentList = new ArrayList<>();

        // Tab 0, "最新", uses GiftBulletinFragment and tab 1, "最壕", uses GiftTuFragment; each gets
        // its index and the target user id.
        String[] titles = new String[2];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = i == 0 ? "最新" : "最壕";
            mFragmentList.add(i == 0 ? GiftBulletinFragment.newInstance(i, Integer.parseInt(toUserId)) : GiftTuFragment.newInstance(i, Integer.parseInt(toUserId)));
        }
        tab_layout.setViewPager(vp, titles, getActivity_(), mFragmentList);

        // The starting title is styled here because the listener only reacts to a change of
        // selection.
        TextView mTextView =  tab_layout.getTitleView(currentIndex);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size_16sp));
        mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Reselecting the current tab does nothing. Otherwise the new title is promoted
                // before the old one is demoted, and only then is currentIndex updated. For
                // example, moving from 0 to 1 makes title 1 bold 16sp and returns title 0 to
                // normal 15sp.
                if (currentIndex != position) {
                    TextView mTextView = tab_layout.getTitleView(position);
                    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size_16sp));
                    mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mTextView = tab_layout.getTitleView(currentIndex);
                    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size_15sp));
                    mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    currentIndex = position;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }

        });
        // The pager already starts on tab 0, so the tab is switched only for a later index.
        if (currentIndex>0) tab_layout.setCurrentTab(currentIndex);
    }

    @Override
    public void doSetPresenter() {
    }

}
