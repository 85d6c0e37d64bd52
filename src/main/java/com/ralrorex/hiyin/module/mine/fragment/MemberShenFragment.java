/*
 * Shows the member-center tier channel: a swipeable banner of tier images, a four-column grid of
 * the selected tier's interests, and a read-only progress bar with a text line about recharge
 * progress. doInitViews sets up the grid and banner geometry, then calls memberCenter, which posts
 * the user id and hands the parsed response to memberCenterSuccess on the UI thread.
 * memberCenterSuccess stores the response and tier list, fills the banner and picks the starting
 * tier. Each page change then refreshes the grid through memberCenterInterstSuccess and the text
 * through setDescView. mAdapter must exist before a response arrives, which holds because
 * doInitViews creates it before sending the request.
 */
package com.ralrorex.hiyin.module.mine.fragment;

import android.chico.android.image.util.GridDecoration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.model.bean.member.InterestListBean;
import com.ralrorex.hiyin.model.bean.member.VipCategory;
import com.ralrorex.hiyin.model.bean.member.response.HttpResponseMember;
import com.ralrorex.hiyin.module.mine.adapter.BannerImageShenAdapter;
import com.ralrorex.hiyin.module.mine.adapter.MemberInterstAdapter;
import com.ralrorex.hiyin.network.bean.MemberCenterBean;
import com.ralrorex.hiyin.utils.PXUtil;
import com.ralrorex.hiyin.utils.ScreenUtils;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员中心神豪频道
 */
public class MemberShenFragment extends BaseNewFragment {
    @BindView(R.id.rv_item)
    RecyclerView mRvItem;
    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.sb)
    SeekBar sb;
    @BindView(R.id.tv_current)
    TextView tv_current;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_desc)
    TextView tv_desc;

    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;


    /**
     * Created on the first response only; later responses reuse it through banner.setDatas.
     */
    BannerImageShenAdapter bannerImageAdapter;
    ArrayList<Fragment> mFragmentList;
    /**
     * The adapter is built over this same list instance, so it is cleared and refilled in place
     * rather than replaced.
     */
    public List<InterestListBean> mInterestList = new ArrayList<>();
    private MemberInterstAdapter mAdapter;
    int currentPos;
    /**
     * Latest response. setDescView reads its tier level and recharge amount, so it must be set
     * before setDescView runs.
     */
    public MemberCenterBean mMemberCenterBean;

    /**
     * Index into vipCategoryList of the tier being shown. The banner's selected position is used
     * directly as this index.
     */
    public int currentIndex;

    /**
     * Copy of the response's tier list, kept so the page listener and setDescView can look tiers
     * up by index.
     */
    private List<VipCategory> vipCategoryList = new ArrayList<>();

    public static MemberShenFragment newInstance() {
        return new MemberShenFragment();
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doSetPresenter() {

    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_new_shen, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void doInitViews() {
        // The adapter holds mInterestList, which memberCenterInterstSuccess later refills.
        mAdapter = new MemberInterstAdapter(getActivity(), mInterestList, 1);
        mRvItem.addItemDecoration(new GridDecoration(4, PXUtil.dip2px(getContext(), 10), false));
        mRvItem.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRvItem.setAdapter(mAdapter);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // The banner is sized from the screen width, scaled by 740/750. On a 1080 px screen that
        // gives 1065.6, so the height is 288 px and the top margin is 691 px minus 45 dp and the
        // status bar height.
        double width = ScreenUtils.getScreenWidth(getContext()) * 740d / 750;
        layoutParams.height = (int) (width * 200 / 740);
        layoutParams.topMargin = (int) (width * 480d / 740d) - PXUtil.dip2px(45) - ScreenUtils.getStatusHeight(getContext());
        banner.setLayoutParams(layoutParams);

        // The seek bar only displays progress, so every way of changing it by touch or focus is
        // turned off.
        sb.setClickable(false);
        sb.setEnabled(false);
        sb.setFocusable(false);

        // Runs last, because the response handler needs the adapter and banner set up above.
        memberCenter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public void onStop() {
        super.onStop();
    }


    /**
     * Expects a non-null bean with a non-empty plutocratCategoryList, since the tier at
     * currentIndex is read right away.
     */
    public void memberCenterSuccess(MemberCenterBean bean) {
        vipCategoryList.clear();
        vipCategoryList.addAll(bean.plutocratCategoryList);
        mMemberCenterBean = bean;
        List<String> imageList = new ArrayList<>();
        for (int i = 0; i < bean.plutocratCategoryList.size(); i++) {
            imageList.add(bean.plutocratCategoryList.get(i).url);
        }
        // A level of 0 is raised to 1, so a user with no tier starts on the same banner position
        // as a level-1 user.
        banner.setStartPosition(mMemberCenterBean.plutocratLevel == 0 ? (mMemberCenterBean.plutocratLevel + 1) : mMemberCenterBean.plutocratLevel);
        // Adapter and banner styling are set up once per banner view. Later responses on the same
        // view only swap its images.
        if (banner.getAdapter() == null) {
            bannerImageAdapter = new BannerImageShenAdapter(getActivity_(), imageList);
            banner.setOrientation(Banner.HORIZONTAL);
            banner.setBannerGalleryEffect(80, 10, 0.7f);
            banner.setAdapter(bannerImageAdapter);
            banner.addBannerLifecycleObserver(this);
            banner.isAutoLoop(false);
        } else {
            banner.setDatas(imageList);
        }
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                memberCenterInterstSuccess(vipCategoryList.get(currentIndex).interestList);
                setDescView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Same mapping as the start position, minus one for a list index. For example, level 0
        // becomes 1 and then index 0, and level 3 becomes index 2.
        currentIndex=mMemberCenterBean.plutocratLevel == 0 ? (mMemberCenterBean.plutocratLevel + 1) : mMemberCenterBean.plutocratLevel;
        currentIndex--;
        memberCenterInterstSuccess(vipCategoryList.get(currentIndex).interestList);
        setDescView();
    }

    /**
     * Sets the progress row and text for the tier at currentIndex against the user's level. Tiers
     * above or below the user's level hide the progress row with INVISIBLE, which keeps its space
     * in the layout.
     */
    private void setDescView() {
        // A user with no tier who is viewing the first tier sees progress toward it. For example,
        // a recharge of 30 against a threshold of 100 gives progress 30 and says 70 more yuan are
        // needed.
        if (currentIndex == 0 && mMemberCenterBean.plutocratLevel == 0) {
            ll_progress.setVisibility(View.VISIBLE);
            tv_current.setText("" + mMemberCenterBean.rechargeAmount);
            tv_all.setText("/" + vipCategoryList.get(currentIndex).threshold);
            sb.setProgress((int) (mMemberCenterBean.rechargeAmount * 100.0 / vipCategoryList.get(currentIndex).threshold));
            // isFirst equal to 1 chooses "immediately" in the text; any other value chooses "next
            // month".
            tv_desc.setText("还需" + (vipCategoryList.get(currentIndex).threshold - mMemberCenterBean.rechargeAmount) + "元" + (vipCategoryList.get(currentIndex).isFirst != 1 ? "下月" : "立即") + "获得" + vipCategoryList.get(currentIndex).name + "神豪身份");
        } else {
            // Tiers are compared by their code field, not by list index.
            if (mMemberCenterBean.plutocratLevel > vipCategoryList.get(currentIndex).code) {
                ll_progress.setVisibility(View.INVISIBLE);
                tv_desc.setText("已超过当前等级");
            } else if (mMemberCenterBean.plutocratLevel < vipCategoryList.get(currentIndex).code) {
                ll_progress.setVisibility(View.INVISIBLE);
                tv_desc.setText("未达到当前等级");
            } else if (mMemberCenterBean.plutocratLevel == vipCategoryList.get(currentIndex).code) {
                ll_progress.setVisibility(View.VISIBLE);
                // For indices 0 to 4, progress is measured against the next tier's threshold. At
                // index 5 and above it uses the current tier's own threshold, and the text is
                // empty when isFirst is 1.
                if (currentIndex < 5) {
                    tv_desc.setText("还需" + (vipCategoryList.get(currentIndex + 1).threshold - mMemberCenterBean.rechargeAmount) + "元" + (vipCategoryList.get(currentIndex + 1).isFirst != 1 ? "下月" : "立即") + "获得" + vipCategoryList.get(currentIndex + 1).name + "神豪身份");
                    tv_all.setText("/" + vipCategoryList.get(currentIndex + 1).threshold);
                    sb.setProgress((int) (mMemberCenterBean.rechargeAmount * 100.0 / vipCategoryList.get(currentIndex + 1).threshold));
                } else {
                    tv_desc.setText(vipCategoryList.get(currentIndex).isFirst == 1 ? "" : "下月获得" + vipCategoryList.get(currentIndex).name + "神豪身份");
                    tv_all.setText("/" + vipCategoryList.get(currentIndex).threshold);
                    sb.setProgress((int) (mMemberCenterBean.rechargeAmount * 100.0 / vipCategoryList.get(currentIndex).threshold));
                }
                tv_current.setText("" + mMemberCenterBean.rechargeAmount);
            }
        }

    }


    /**
     * Replaces the grid's contents with the given tier's interests and redraws the whole grid.
     */
    public void memberCenterInterstSuccess(List<InterestListBean> interestListBeans) {
        mInterestList.clear();
        mInterestList.addAll(interestListBeans);
        mAdapter.notifyDataSetChanged();
    }

    public void memberCenter() {
        JsonObject jsonObject = new JsonObject();
        // The user id is read from shared preferences under "user_id" and sent as the only field
        // of the JSON body.
        jsonObject.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        HttpUtil.doPost("https://member.example/userApi/plutocrat/center", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                // A null activity means the fragment is no longer attached, so the result is
                // dropped.
                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Parsing and view updates run on the UI thread, because the callback's thread is
                // not guaranteed to be the main one.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseMember mHttpResponseMember = HttpUtil.parseData(result, HttpResponseMember.class);
                        memberCenterSuccess(mHttpResponseMember.getDataBean());
                    }
                });
            }

            @Override
            public void onFailure(String errMsg) {
                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure only a toast is shown; the grid and banner keep whatever they
                        // last displayed.
                        ToastUtil.show(errMsg);
                    }
                });
            }
        });
    }
}
