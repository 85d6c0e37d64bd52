/*
 * Shows level progress as an avatar, an experience/threshold text, a 0 to 100 seek bar and a
 * LevelView. doSetPresenter creates LevelInfoPresenter and requests levelInfo(1).
 * levelInfoSuccess, the IViewLevelInfo callback, fills the views from the returned LevelInfo, and
 * the list callback is left empty.
 */
package com.ralrorex.hiyin.module.mine.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.custom_view.LevelView;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.user.LevelInfo;
import com.ralrorex.hiyin.module.mine.presenter.LevelInfoPresenter;
import com.ralrorex.hiyin.module.mine.view.IViewLevelInfo;
import com.ralrorex.hiyin.network.bean.LevelListBean;

import java.util.List;

public class LevelInfoFragment extends BaseNewFragment<LevelInfoPresenter> implements IViewLevelInfo {
    public static LevelInfoFragment newInstance() {
        return new LevelInfoFragment();
    }

    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_experience_value)
    TextView tv_experience_value;
    @BindView(R.id.seek_bar)
    SeekBar seek_bar;
    @BindView(R.id.level_view)
    LevelView level_view;
    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_level_info, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void doInitViews() {

    }

    @Override
    public void doSetPresenter() {
        setPresenter(new LevelInfoPresenter(getActivity_(), this));
        // Sends the request as soon as the presenter exists. The reply is handled in
        // levelInfoSuccess.
        getPresenter().levelInfo(1);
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
        try {
            ImageLoad.loadImageCircle(getActivity(), levelInfo.iconURL, mIvIcon);
            tv_experience_value.setText(levelInfo.experience + "/" + levelInfo.threshold);
            seek_bar.setMax(100);
            // Converts experience to a percentage. For example, 30 out of 120 gives 0.25 × 100 =
            // 25. With a threshold of 0 the double division yields NaN or infinity, the cast gives
            // 0 or Integer.MAX_VALUE, and SeekBar clamps the result to 0 to 100.
            seek_bar.setProgress((int) (levelInfo.experience * 1.0 / levelInfo.threshold * 100.0));
            level_view.setLevelView(levelInfo.level);
        }catch (Exception e){
            System.out.println(e.getMessage());
        }
    }
}
