/*
 * Runs the member center screen: two tabs, each hosting its own fragment, a background that
 * changes with the tab, and a full-screen overlay pager of benefit cards.
 * MemberPresenter.memberCenter loads the data. Its callbacks pass the center bean and the interest
 * list to the first-tab fragment and build one MemberFragment page per interest entry. Each
 * incoming intent, at creation and through onNewIntent, is read for a pay result code or a
 * starting tab index. A pay success, an UpdateWheelEvent or updateVip each request the member data
 * again. initData relies on mPresenter already having been set by initPresenter.
 */
package com.ralrorex.hiyin.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.RuleImageActivity;
import com.ralrorex.hiyin.base.BaseActivity;
import com.ralrorex.hiyin.custom_view.CenterLayoutManager;
import com.ralrorex.hiyin.custom_view.view.impl.BackButton;
import com.ralrorex.hiyin.event.UpdateWheelEvent;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.member.InterestListBean;
import com.ralrorex.hiyin.module.mine.contract.MemberContract;
import com.ralrorex.hiyin.module.mine.fragment.MemberNormalFragment;
import com.ralrorex.hiyin.module.mine.fragment.MemberShenFragment;
import com.ralrorex.hiyin.module.mine.presenter.MemberPresenter;
import com.ralrorex.hiyin.module.room.TabEntity;
import com.ralrorex.hiyin.network.bean.MemberCenterBean;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.ralrorex.hiyin.tools.PayManager;
import com.ralrorex.hiyin.utils.PXUtil;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;
import com.ralrorex.hiyin.utils.StringUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jaeger.library.StatusBarUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.pay.paytypelibrary.OrderInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberActivity extends BaseActivity implements MemberContract.View {
    @BindView(R.id.iv_back)
    BackButton mIvBack;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.view_statue)
    View view_statue;
    @BindView(R.id.iv_comment_right)
    ImageView iv_comment_right;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_bg_shen)
    ImageView iv_bg_shen;
    @BindView(R.id.rl_vp_blank)
    RelativeLayout rl_vp_blank;
    @BindView(R.id.tab_title)
    CommonTabLayout tab_title;
    boolean hasAttch=false;

    private String mToken;
    private String mUserId;
    /**
     * Entries behind the overlay pages: set by the presenter callback, or by showViewPager from
     * the active tab's fragment.
     */
    List<InterestListBean> mInterestList;
    Handler mHandler = new Handler();
    /**
     * Selected tab, 0 for the first and 1 for the second. It picks the background, the rule URL
     * and which fragment's interest list the overlay uses. An "index" in the intent payload can
     * preset it.
     */
    int currentIndex;
    FragmentStatePagerAdapter fragmentPagerAdapter;
    public MemberPresenter mPresenter;
    /**
     * Overlay pages, always rebuilt as a whole and then handed to a new adapter.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Overlay page index used by pageToLeft and pageToRight; setViewpageData resets it to 0.
     */
    int currentPos = 0;
    /**
     * Copy of the list the current pages were built from, so showViewPager can tell whether they
     * are stale.
     */
    List<InterestListBean> mPagerList;
    CenterLayoutManager centerLayoutManager;

    MemberNormalFragment memberNormalFragment;
    MemberShenFragment memberShenFragment;

    /**
     * Rule-page URL for tab 0, taken from the last accepted memberCenterSuccess.
     */
    String shipUrl;

    /**
     * Launches with no data URI, so parseIntent returns at once and tab 0 is shown.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MemberActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles a pay return link arriving at an instance that is already running, so the toast
        // and the reload happen here.
        parseIntent(intent);
    }

    /**
     * Reads the data URI's payCode query parameter (a pay return link, hybrid/page/mine/vip?payCode=2),
     * or else a JSON payload after "parameters=". "payCode" wins over "index": if
     * both are present, only payCode is read. Parse errors are printed and swallowed, so a
     * malformed URI leaves the state unchanged.
     */
    private void parseIntent(Intent intent) {
        if (intent == null) return;
        try {
            Uri data = intent.getData();
            if (data == null || TextUtils.isEmpty(data.toString())) {
                return;
            }
            String payCode = null;
            if (!TextUtils.isEmpty(data.getQueryParameter("payCode"))) {
                payCode = data.getQueryParameter("payCode");
            } else {
                if (data.toString().contains("parameters=")) {
                    // Everything after the first "parameters=" is taken as the JSON, e.g.
                    // ...parameters={"index":1} sets currentIndex to 1. If nothing follows the
                    // marker, split returns one element and [1] throws, which the outer catch
                    // absorbs.
                    String paraStr = data.toString().split("parameters=")[1];
                    try {
                        JSONObject object = new JSONObject(paraStr);
                        if (object.has("payCode")){
                            // payCode is read as an int, so a non-numeric value throws
                            // JSONException and no toast appears.
                            payCode = object.getInt("payCode")+"";
                        }else if (object.has("index")){
                            // Only reached when the payload has no payCode; initData reads this
                            // value afterwards to choose the starting tab.
                            currentIndex=object.getInt("index");
                        }
                    } catch (JSONException e) {
                        System.out.println(e.getMessage());
                    }
                }
            }
            // 2 means success and reloads the member data, 1 means cancel, and any other code
            // shows the failure toast.
            if (payCode != null && payCode.equals("2")) {
                ToastUtil.show(getString(R.string.vip_pay_success));
                // Reloads with a null token and the stored user id; the result arrives in
                // memberCenterSuccess.
                mPresenter.memberCenter(null, SharedPreferenceUtil.getString("user_id"));
            } else if (payCode != null && payCode.equals("1")) {
                ToastUtil.show(getString(R.string.vip_pay_cancel));
            } else if (payCode != null) {
                ToastUtil.show("支付失败");
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void initToolBar() {
        // Makes the status bar transparent so the background image reaches the top edge.
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setDarkMode(this);
    }

    @Override
    public void initPresenter() {
        mPresenter = new MemberPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceStatue) {
        EventBus.getDefault().register(this);
        // The reset must come before parseIntent so that an "index" in the payload can override
        // it.
        this.currentIndex=0;
        parseIntent(this.getIntent());
        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        // Pager width is the screen width minus 70dp, the same width MemberFragment gives its
        // card. Its height keeps a 620:782 ratio to the full screen width, e.g. 1080px gives 1080
        // / 620 * 782 = 1362px.
        params.width = ScreenUtils.getScreenWidth(getActivity()) - PXUtil.dip2px(70);
        params.height = (int) (ScreenUtils.getScreenWidth(mActivity) / 620d * 782d);
        mViewPager.setLayoutParams(params);
        // Read once; updateVip and UpdateWheelEvent reuse these values.
        mToken = SharedPreferenceUtils.getInstance(mActivity).getString("login_token");
        mUserId = SharedPreferenceUtils.getInstance(mActivity).getString("user_id");
        // Paired with hideLoading in both presenter callbacks.
        showLoading();
        mPresenter.memberCenter(mToken, mUserId);
        iv_comment_right.setVisibility(View.VISIBLE);
        ImageLoad.loadImage(this, R.drawable.vip_more, iv_comment_right);
        iv_comment_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab 0 uses this activity's shipUrl, and tab 1 uses the URL in the second
                // fragment's own member bean.
                RuleImageActivity.start(getActivity(),currentIndex==0?shipUrl:memberShenFragment.mMemberCenterBean.shipUrl
                );
            }
        });



        // Label order must match mFragmentList: index 0 is memberNormalFragment and index 1 is
        // memberShenFragment.
        String[] text={"贵族","神豪"};
        mFragmentList = new ArrayList<>();

        ArrayList<CustomTabEntity> arrayList = new ArrayList<>();

        memberShenFragment= MemberShenFragment.newInstance();
        memberNormalFragment= MemberNormalFragment.newInstance();

        mFragmentList.add(memberNormalFragment);
        mFragmentList.add(memberShenFragment);


        for (int i = 0; i < text.length; i++) {
            arrayList.add(new TabEntity(text[i]));
        }
        // Passing the fragment list with R.id.content makes the tab layout swap these fragments
        // inside that container as tabs change.
        tab_title.setTabData(arrayList,this,R.id.content,mFragmentList);
        // Initial styling: the selected title is 17sp bold and the other is 15sp normal. Later the
        // listener restyles only the two titles that change.
        for (int i = 0; i < text.length; i++) {
            TextView titleView = tab_title.getTitleView(i);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize((i == currentIndex) ? R.dimen.text_size_17sp : R.dimen.text_size_15sp));
            titleView.setTypeface((i == currentIndex) ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface
                    .defaultFromStyle(Typeface.NORMAL));
        }
        tab_title.setCurrentTab(currentIndex);
        iv_bg.setImageResource(currentIndex==0?R.mipmap.member_bg:R.mipmap.member_bg2);
        // The extra background layer is shown only on tab 1.
        iv_bg_shen.setVisibility(currentIndex==0?View.GONE:View.VISIBLE);

        tab_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Reselecting the current tab does nothing. currentIndex still holds the old tab
                // here, so its title can be reset before the value is overwritten.
                if (currentIndex!=position){
                    TextView titleView = tab_title.getTitleView(position);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_17sp));
                    titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    TextView titleView01=tab_title.getTitleView(currentIndex);
                    titleView01.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_15sp));
                    titleView01.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    currentIndex=position;
                    iv_bg.setImageResource(currentIndex==0?R.mipmap.member_bg:R.mipmap.member_bg2);
                    iv_bg_shen.setVisibility(currentIndex==0?View.GONE:View.VISIBLE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }
    private ArrayList<Fragment> mFragmentList;//创建fragment集合

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_blank})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (StringUtils.isNotFastClick()) {
                finish();
                }
                break;
            case R.id.iv_blank:
                if (StringUtils.isNotFastClick()) {
                    rl_vp_blank.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void memberCenterSuccess(MemberCenterBean bean) {
        try {
        hideLoading();
        // hideLoading runs first so the spinner closes even when the bean is rejected. A bean with
        // no levels keeps the previous bean and shipUrl.
        if (bean == null || bean.levelList == null || bean.levelList.size() == 0) return;
        mMemberCenterBean =bean;
        if (memberNormalFragment!=null){
            // Only the tab-0 fragment receives the bean here; the tab-1 fragment keeps its own.
            memberNormalFragment.memberCenterSuccess(bean);
        }
        shipUrl=bean.shipUrl;
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    MemberCenterBean mMemberCenterBean;

    @Override
    public void memberCenterFail(String message) {
        hideLoading();
        showToast(message);
    }

    @Override
    public void updateVip(UserBaseInfoBean bean) {
        // The bean is ignored; the member data is reloaded with the stored credentials.
        mPresenter.memberCenter(mToken, mUserId);
    }

    @Override
    public void memberCenterInterstSuccess(List<InterestListBean> bean) {

        mInterestList = bean;
        if (memberNormalFragment!=null){
            memberNormalFragment.memberCenterInterstSuccess(bean);
        }
        // Pages are rebuilt only when there are none or the count has changed. For example, 8
        // pages followed by a new list of 8 entries keeps the old pages.
        if (fragments.size() == 0 || fragments.size() != mInterestList.size()) {
            mPagerList = new ArrayList<>(mInterestList);
            fragments.clear();
            for (int i = 0; i < mInterestList.size(); i++) {
                fragments.add(MemberFragment.newInstance(mInterestList.get(i), i, mInterestList.size()));
            }
            setViewpageData();
        }
    }

    @Override
    public void onDestroyActivity() {
        mPresenter = null;
    }

    public void pageToLeft() {
        // Moves back one page with animation and stops at page 0.
        if (currentPos - 1 > -1) {
            currentPos=currentPos-1;
            mViewPager.setCurrentItem(currentPos,true);
        }

    }


    public void pageToRight() {
        // Bounded by mInterestList, e.g. 5 entries let currentPos reach at most 4.
        if (currentPos + 1 < mInterestList.size()) {
            currentPos=currentPos+1;
            mViewPager.setCurrentItem(currentPos,true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handlers declared in this class.
        ButterKnife.bind(this);
    }

    public void closePager() {
        // Called from a MemberFragment when the area outside its card is tapped.
        rl_vp_blank.setVisibility(View.GONE);
    }
/**
 * Opens the overlay at pos using the interest list of the active tab. Pages are rebuilt when its
 * entries differ from those the pages were built from, so pos must be below the size of that list.
 */
public void showViewPager(int pos){
 
    if (currentIndex==1){
        mInterestList=memberShenFragment.mInterestList;
    }else {
        mInterestList=memberNormalFragment.mInterestList;
    }
    // List.equals compares entries one by one with each bean's equals, so a different order or
    // different entries trigger a rebuild.
    if (fragments.size() == 0 || !mInterestList.equals(mPagerList)) {
        mPagerList = new ArrayList<>(mInterestList);
        fragments.clear();
        for (int i = 0; i < mInterestList.size(); i++) {
            fragments.add(MemberFragment.newInstance(mInterestList.get(i), i, mInterestList.size()));
        }
        setViewpageData();
    }
    rl_vp_blank.setVisibility(View.VISIBLE);
    // Jumps to the page without animation; pos must be a valid index into the pages just checked
    // or built.
    mViewPager.setCurrentItem(pos,false);
}
    private void setViewpageData() {
        // A fresh adapter is made each time so the pager reads the rebuilt list from position 0.
        fragmentPagerAdapter =new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        // Keeps up to 20 pages on each side alive, so with 21 entries or fewer no page is
        // destroyed while swiping.
        mViewPager.setOffscreenPageLimit(20);
        mViewPager.setAdapter(fragmentPagerAdapter);
        // The new adapter starts at page 0, so the tracked position is reset to match.
        currentPos = 0;
    }



    @Override
    public void onBackPressed() {
        // The first back press closes the overlay and only the next one finishes the screen.
        if (rl_vp_blank.getVisibility() == View.VISIBLE) {
            rl_vp_blank.setVisibility(View.GONE);
            return;
        }
        finish();
    }

    /**
     * 微信支付回调
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回响应
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 100 is acted on, and the returned order must carry a
        // non-empty token id before PayManager starts the payment.
        if (data == null) return;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");
                if (orderInfo == null || TextUtils.isEmpty(orderInfo.getTokenId()))
                    return;
                PayManager.getInstance(this).startWxpay(this, orderInfo);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateWheelEvent(UpdateWheelEvent event) {
        // Skipped when no login token or user id was stored; EventBus delivers this on the main
        // thread.
        if (TextUtils.isEmpty(mToken) || TextUtils.isEmpty(mUserId)) return;
        mPresenter.memberCenter(mToken, mUserId);
    }
    @Override
    public int setContentLayout() {
        return R.layout.activity_member_new;
    }
    @Override
    protected void onDestroy() {
        // Matches the register call in initData so the bus no longer holds this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
