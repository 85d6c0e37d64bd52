/*
 * Shows one benefit card in MemberActivity's overlay pager. newInstance stores the bean, its page
 * position and the page count as arguments. initData reads them back, sizes the card from the
 * screen width, fills in the title, description and example image, and sends taps outside the card
 * to MemberActivity.closePager. The host activity must be a MemberActivity, and the arguments must
 * carry a bean.
 */
package com.ralrorex.hiyin.module.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseFragment;
import com.ralrorex.hiyin.model.bean.member.InterestListBean;
import com.ralrorex.hiyin.utils.PXUtil;
import com.ralrorex.hiyin.utils.ScreenUtils;

public class MemberFragment extends BaseFragment {

    private static final String KEY_DATA = "data";
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_blank)
    ImageView iv_blank;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;

    private InterestListBean mBean;
    private int pos;
    private int pages;

    /**
     * Values are kept in arguments, so they are still there when the fragment manager recreates
     * the page; the bean goes in as a Serializable.
     */
    public static MemberFragment newInstance(InterestListBean bean, int pos, int pages) {
        MemberFragment fragment = new MemberFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATA, bean);
        bundle.putInt("pos", pos);
        bundle.putInt("pages", pages);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initData(Bundle savedInstanceStatue) {
        if (getArguments() != null) {
            mBean = (InterestListBean) getArguments().getSerializable(KEY_DATA);
            pos = getArguments().getInt("pos");
            pages = getArguments().getInt("pages");
        }
        ViewGroup.LayoutParams params = rl_content.getLayoutParams();
        // Card width is the screen width minus 70dp, and its height is 620:816 of that width, e.g.
        // 870px wide gives 870 / 620 * 816 = 1145px.
        params.width = ScreenUtils.getScreenWidth(getContext()) - PXUtil.dip2px(70);
        params.height = (int) (params.width / 620d * 816d);
        rl_content.setLayoutParams(params);

        RelativeLayout.LayoutParams prams = (RelativeLayout.LayoutParams) mTvTitle.getLayoutParams();
        // The title starts 185/816 of the way down the card, e.g. 1145 * 185 / 816 = 259px.
        prams.topMargin = (int) (params.height * (185d / 816d));
        mTvTitle.setLayoutParams(prams);

        mTvTitle.setText(mBean.interest);

        if (TextUtils.isEmpty(mBean.description)) {
            // INVISIBLE rather than GONE keeps the description's space, so cards without one keep
            // the same layout.
            tvDesc.setVisibility(View.INVISIBLE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(mBean.description);
        }

        // Glide ties the image request to the host activity's lifecycle.
        Glide.with(getActivity()).load(mBean.exampleUrl).into(mIvIcon);

        iv_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MemberActivity) getActivity()).closePager();
            }
        });

        // swallow clicks on the card so they don't reach the blank area
        rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int setContentLayout() {
        return R.layout.fragment_member;
    }

    @Override
    public void onDestroyFragment() {

    }
}
