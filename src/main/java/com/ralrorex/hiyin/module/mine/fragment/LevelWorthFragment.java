/*
 * Shows the user's wealth level: a three-column grid table of wealth tiers built from local
 * resources, and a header with avatar, experience progress and level title. doInitViews builds the
 * table from the worth_name string array and two fixed arrays of icons and thresholds.
 * doSetPresenter creates a LevelInfoPresenter and requests level info with argument 2. The answer
 * arrives in levelInfoSuccess, which writes the header views bound in doInflateContentView.
 */
package com.ralrorex.hiyin.module.mine.fragment;

import android.chico.android.image.util.GridDecoration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.custom_view.LevelWorthView;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.user.LevelInfo;
import com.ralrorex.hiyin.model.bean.user.WorthInfo;
import com.ralrorex.hiyin.module.mine.adapter.WorthListAdapter;
import com.ralrorex.hiyin.module.mine.presenter.LevelInfoPresenter;
import com.ralrorex.hiyin.module.mine.view.IViewLevelInfo;
import com.ralrorex.hiyin.network.bean.LevelListBean;
import com.module.tools.util.PXUtil;

import java.util.ArrayList;
import java.util.List;

public class LevelWorthFragment extends BaseNewFragment<LevelInfoPresenter> implements IViewLevelInfo {
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_experience_value)
    TextView tv_experience_value;
    @BindView(R.id.tv_worth_name)
    TextView tv_worth_name;
    @BindView(R.id.seek_bar)
    SeekBar seek_bar;
    @BindView(R.id.level_worth_view)
    LevelWorthView iv_level;
    @BindView(R.id.ry_worth)
    RecyclerView ry_worth;
    WorthListAdapter mWorthListAdapter;
    /**
     * This list is passed to the adapter at construction. Afterwards it is only appended to,
     * followed by notifyDataSetChanged; it is never replaced.
     */
    List<WorthInfo> mWorthInfoList = new ArrayList<>();

    public static LevelWorthFragment newInstance() {
        return new LevelWorthFragment();
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_level_worth, container, false);
        // ButterKnife.bind fills the @BindView fields from this inflated view; until it runs those
        // fields are null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doInitViews() {
        mWorthListAdapter = new WorthListAdapter(R.layout.item_worth, mWorthInfoList,1);
        // Three columns match the three items added per tier below, so each grid row is one tier.
        // The decoration uses the same span count and a 3dp gap converted to pixels.
        ry_worth.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ry_worth.addItemDecoration(new GridDecoration(3, PXUtil.dip2px(getActivity(), 3), false));
        ry_worth.setAdapter(mWorthListAdapter);

        String[] worthStr = getContext().getResources().getStringArray(R.array.worth_name);
        // levelLogo and levelValue are indexed with the same i as worthStr, so the worth_name
        // array may hold at most six entries.
        Integer[] levelLogo = {R.drawable.level_dj_1, R.drawable.level_dj_2, R.drawable.level_dj_3, R.drawable.level_dj_4, R.drawable.level_dj_5, R.drawable.level_dj_6};
        Integer[] levelValue = {1000, 10000, 100000, 1000000, 10000000, 100000000};
        // These three text-only items are the header row: level icon, wealth title and amount
        // needed to upgrade.
        mWorthInfoList.add(new WorthInfo("等级图标"));
        mWorthInfoList.add(new WorthInfo("财富称号"));
        mWorthInfoList.add(new WorthInfo("升级所需"));
        // Each tier adds three items in column order: an icon-only item, a title-only item with
        // icon -1, and a requirement-only item holding the threshold as text. For example, i = 0
        // gives level_dj_1, worthStr[0] and "1000".
        for (int i = 0; i < worthStr.length; i++) {
            mWorthInfoList.add(new WorthInfo(levelLogo[i], null, null));
            mWorthInfoList.add(new WorthInfo(-1, worthStr[i], null));
            mWorthInfoList.add(new WorthInfo(-1, null, levelValue[i] + ""));
        }
        mWorthListAdapter.notifyDataSetChanged();

    }


    @Override
    public void doSetPresenter() {
        setPresenter(new LevelInfoPresenter(getActivity_(), this));
        // Requests level info with argument 2. The result is delivered to levelInfoSuccess through
        // this fragment as IViewLevelInfo.
        getPresenter().levelInfo(2);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void levelListSuccess(List<LevelListBean.DataBean> data) {

    }

    /**
     * Fills the header from the returned level info. A null result leaves the header untouched.
     */
    @Override
    public void levelInfoSuccess(LevelInfo data) {
        if (data != null) {
            try {
                ImageLoad.loadImageCircle(getActivity(),data.iconURL, mIvIcon);
                // Shows experience over threshold, for example "250/1000".
                tv_experience_value.setText(data.experience + "/" + data.threshold);
                seek_bar.setMax(100);
                if (data.threshold > 0) {
                    // Progress is a percentage of a 0..100 bar. Double.valueOf makes the division
                    // floating point, so 250 of 1000 gives 25 rather than 0. When the threshold is
                    // 0 or less, the division is skipped and the previous progress stays.
                    seek_bar.setProgress((int) (Double.valueOf(data.experience) * 1 / data.threshold * 100));
                }
                // For level 60 the bar is forced full, and the experience text is replaced by the
                // level name in grey with the separate title view hidden. Any other level shows
                // the title view and uses dark text.
                if (data.level == 60) {
                    seek_bar.setProgress(100);
                    tv_experience_value.setTextColor(Color.parseColor("#999999"));
                    tv_worth_name.setVisibility(View.GONE);
                    tv_experience_value.setText(data.levelName);
                } else {
                    tv_worth_name.setVisibility(View.VISIBLE);
                    tv_experience_value.setTextColor(Color.parseColor("#333333"));
                }
                // This runs in both branches, so the hidden title view still holds the level name
                // at level 60.
                tv_worth_name.setText(data.levelName);

                iv_level.setLevelView(data.level, true);
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
    }
}
