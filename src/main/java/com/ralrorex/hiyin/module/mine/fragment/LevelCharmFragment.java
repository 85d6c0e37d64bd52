/*
 * Shows the current user's level progress, with an avatar, an experience/threshold text, a 0 to
 * 100 seek bar and a LevelCharmView. The background image is chosen from UserCache.userInfo's sex.
 * doSetPresenter creates LevelInfoPresenter and immediately requests levelInfo(3). The answer
 * arrives through the IViewLevelInfo callback levelInfoSuccess, which fills the views; the list
 * callback does nothing here.
 */
package com.ralrorex.hiyin.module.mine.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.LevelCharmView;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.user.LevelInfo;
import com.ralrorex.hiyin.model.bean.user.WorthInfo;
import com.ralrorex.hiyin.module.mine.adapter.WorthListAdapter;
import com.ralrorex.hiyin.module.mine.presenter.LevelInfoPresenter;
import com.ralrorex.hiyin.module.mine.view.IViewLevelInfo;
import com.ralrorex.hiyin.network.bean.LevelListBean;

import java.util.ArrayList;
import java.util.List;

public class LevelCharmFragment extends BaseNewFragment<LevelInfoPresenter> implements IViewLevelInfo {
    public static LevelCharmFragment newInstance() {
        return new LevelCharmFragment();
    }

    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_experience_value)
    TextView tv_experience_value;
    @BindView(R.id.tv_worth_name)
    TextView tv_worth_name;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.seek_bar)
    SeekBar seek_bar;
    @BindView(R.id.level_charm_view)
    LevelCharmView level_charm_view;
    @BindView(R.id.ry_worth)
    RecyclerView ry_worth;
    List<WorthInfo> mWorthInfoList = new ArrayList<>();
    WorthListAdapter mWorthListAdapter;
    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_level_charm, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void doInitViews() {

        // Reads UserCache.userInfo directly, so it must be loaded before the views are
        // initialised. A sex of 2 picks level_worth_bg2, and any other value picks
        // level_worth_bg3.
        iv_bg.setImageResource(UserCache.userInfo.getSex() == 2? R.mipmap.level_worth_bg2:R.mipmap.level_worth_bg3);
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new LevelInfoPresenter(getActivity_(), this));
        // The request is sent as soon as the presenter is set. Its result is applied in
        // levelInfoSuccess.
        getPresenter().levelInfo(3);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void doRegisterSubViews() {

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
    public void levelListSuccess(List<LevelListBean.DataBean> levelListBean) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void levelInfoSuccess(LevelInfo levelInfo) {
        if(levelInfo == null)return;
        if(levelInfo == null)return;
        try {
            ImageLoad.loadImageCircle(getActivity(), levelInfo.iconURL, mIvIcon);
            tv_experience_value.setText(levelInfo.experience + "/" + levelInfo.threshold);
            seek_bar.setMax(100);
            // Progress is scaled to the 0 to 100 range. For example, experience 450 with threshold
            // 1000 gives 45. A threshold of 0 or less leaves the bar unchanged.
            if(levelInfo.threshold > 0) {
                seek_bar.setProgress((int) (levelInfo.experience * 1.0 / levelInfo.threshold * 100.0));
            }
            // A level equal to 60 fills the bar, shows levelName in grey in place of the numbers,
            // and hides tv_worth_name. Other levels keep the numbers in dark text and show the
            // name.
            if(levelInfo.level == 60){
                seek_bar.setProgress(100);
                tv_experience_value.setTextColor(Color.parseColor("#999999"));
                tv_worth_name.setVisibility(View.GONE);
                tv_experience_value.setText(levelInfo.levelName);
            }else{
                tv_worth_name.setVisibility(View.VISIBLE);
                tv_experience_value.setTextColor(Color.parseColor("#333333"));
            }
            tv_worth_name.setText(levelInfo.levelName);
            level_charm_view.setLevelView(levelInfo.level, UserCache.userInfo.getSex(),true);
        }catch (Exception e){
            System.out.println(e.getMessage());
        }
    }
}
