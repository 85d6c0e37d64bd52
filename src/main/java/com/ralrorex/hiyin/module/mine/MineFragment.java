/*
 * Shows the signed-in user's own profile page. initData reads the token and user id from shared
 * preferences and asks MinePresenter for person-center data; onResume and pull-to-refresh ask
 * again, together with the hot-tip flags. The presenter answers through the MineContract.View
 * callbacks: personCenterSuccess fills the header, counters and VIP banner, and setHotTip toggles
 * the unread dot. Clicks are routed by onViewClicked to activities, EventBus posts or presenter
 * calls. Several of those wait for mBean, which only a successful load sets, and onDestroyFragment
 * clears the presenter reference, which onResume and getHotTip check for.
 */
package com.ralrorex.hiyin.module.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.activity.presenter.MainPresenter;
import com.ralrorex.hiyin.base.BaseFragment;
import com.ralrorex.hiyin.custom_view.CommIconsView;
import com.ralrorex.hiyin.dialog.ConfirmDialog;
import com.ralrorex.hiyin.event.SwitchTagEvent;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.auth.AuthActivity;
import com.ralrorex.hiyin.module.mine.contract.MineContract;
import com.ralrorex.hiyin.module.mine.presenter.MinePresenter;
import com.ralrorex.hiyin.module.storedeco.DecorateActivity;
import com.ralrorex.hiyin.module.web.BrowserActivity;
import com.ralrorex.hiyin.network.bean.BindListBean;
import com.ralrorex.hiyin.network.bean.PersonCenterBean;
import com.ralrorex.hiyin.tools.MySVGAParser;
import com.ralrorex.hiyin.tools.RoomInManager;
import com.ralrorex.hiyin.utils.KeyboardUtil;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;
import com.ralrorex.hiyin.utils.StringUtils;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.ToastUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MineFragment extends BaseFragment implements MineContract.View {

    private static final String TAG = "MineFragment";

    @BindView(R.id.iv_head_portrait_decorate)
    ImageView mIvHeadPortraitDecorate;
    @BindView(R.id.vv_temp)
    View vv_temp;
    @BindView(R.id.iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_iconUrlStatus)
    TextView tv_iconUrlStatus;
    @BindView(R.id.icons)
    CommIconsView icons;
    @BindView(R.id.tv_id)
    TextView mTvId;

    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.tv_fan)
    TextView tv_fan;
    @BindView(R.id.tv_friend)
    TextView tv_friend;

    @BindView(R.id.ll_nongchang)
    LinearLayout ll_nongchang;

    @BindView(R.id.rl_vip)
    RelativeLayout rl_vip;
    @BindView(R.id.iv_vip_open)
    ImageView iv_vip_open;
    @BindView(R.id.iv_vip_open_label)
    ImageView iv_vip_open_label;

    @BindView(R.id.ll_vip_open_label)
    LinearLayout ll_vip_open_label;
    @BindView(R.id.tv_open_vip_label)
    TextView tv_open_vip_label;


    @BindView(R.id.sv_head_portrait_decorate)
    SVGAImageView mSvHeadPortraitDecorate;

    @BindView(R.id.page_refreshLayout)
    public SmartRefreshLayout pageRefreshLayout;

    /**
     * Last profile returned by personCenterSuccess. It stays null until the first successful load,
     * and several click branches do nothing while it is null.
     */
    private PersonCenterBean mBean;
    private MinePresenter mPresenter;
    /**
     * Read once in initData and reused for every later personCenter request, so a token stored
     * after this fragment initialised is not picked up.
     */
    private String mToken;
    private String mUserId;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    @BindView(R.id.iv_level_unread)
    ImageView ivLevelUnread;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.iv_guild_unread)
    ImageView iv_guild_unread;
    @BindView(R.id.ll_mine_user)
    LinearLayout ll_mine_user;
    @BindView(R.id.ll_user)
    LinearLayout ll_user;
    @BindView(R.id.vv_mine_status)
    View vv_mine_status;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.ll_decorate)
    LinearLayout llDecorate;
    @BindView(R.id.ll_open)
    LinearLayout llOpen;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.ll_set)
    LinearLayout llSet;

    @Override
    public int setContentLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initPresenter() {
        mPresenter = new MinePresenter(this);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Both values come from shared preferences, not from arguments. An empty user id is
        // treated as an expired login.
        mToken = SharedPreferenceUtils.getInstance(getActivity()).getString("login_token");
        mUserId = SharedPreferenceUtils.getInstance(getActivity()).getString("user_id");
        // The early return skips everything below: the refresh listener, status-bar sizing, banner
        // layout and farm-row visibility. Because onResume also checks for an empty user id, no
        // profile request is ever made in this state.
        if (TextUtils.isEmpty(mUserId)) {
            ToastUtil.show(getString(R.string.login_expiration));
            if (HttpUtil.callback != null) {
                HttpUtil.callback.loginInvalid();
            }
            return;
        }

        mPresenter.personCenter(mToken, mUserId);
        // Only pull-to-refresh is used. A refresh reloads the profile and the hot tips, and
        // personCenterSuccess or personCenterFail ends the spinner.
        pageRefreshLayout.setEnableLoadMore(false);
        pageRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.personCenter(mToken, mUserId);
                getHotTip();
            }
        });

        // The spacer takes the status-bar height on KitKat and later and collapses to zero height
        // on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            vv_mine_status.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(getContext())));
        } else {
            vv_mine_status.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0));
        }

        // 按 698x130 的会员横幅设计稿等比缩放
        int base = 698;
        LinearLayout.LayoutParams layoutParamsVipState = (LinearLayout.LayoutParams) iv_vip_open.getLayoutParams();
        double newBase = ScreenUtils.getScreenWidth(getContext()) - PXUtil.dip2px(26.0F);//边距13  --> 布局 margin 13
        double bannerHeight = 130;
        double createVipStateViewsIvWidth = 170;
        double createVipStateViewsIvHeight = 54;
        double createVipStateViewsIvTopMargin = 48;
        double createVipStateViewsIvRightMargin = 32;
        double labelAreaHeight = 90;
        double labelAreaTop = 28;

        // Design units are mapped to pixels by the ratio of usable width (newBase) to 698. For
        // example, on a 1080 px screen with dip2px(26.0F) giving 78, newBase is 1002 and the
        // banner height is 1002*130/698 ≈ 186.6. The icon then gets top margin 48/130*186.6 ≈ 68,
        // height ≈ 77, right margin 32/698*1002 ≈ 45 and width 170/698*1002 ≈ 244, each truncated
        // by the int cast.
        double bannerHeightPx = newBase * bannerHeight / base;
        layoutParamsVipState.topMargin = (int) (createVipStateViewsIvTopMargin / bannerHeight * bannerHeightPx);
        layoutParamsVipState.rightMargin = (int) (createVipStateViewsIvRightMargin / base * newBase);
        layoutParamsVipState.height = (int) (createVipStateViewsIvHeight / bannerHeight * bannerHeightPx);
        layoutParamsVipState.width = (int) (createVipStateViewsIvWidth / base * newBase);
        iv_vip_open.setLayoutParams(layoutParamsVipState);

        LinearLayout.LayoutParams layoutParamsVipStateLabel = (LinearLayout.LayoutParams) iv_vip_open_label.getLayoutParams();
        // The 20 dp label height is converted back into design units and centred in the 90-unit
        // label area that starts 28 units down. With the numbers above, 60 px is ≈ 41.8 units, so
        // top = (90 − 41.8)/2 + 28 ≈ 52.1 units, which gives ≈ 74 px. The left margin is
        // 200/698*1002 ≈ 287 px.
        double top = (labelAreaHeight - PXUtil.dip2px(20.0F) * 1.0 / bannerHeightPx * bannerHeight) / 2 + labelAreaTop;
        int leftMargin = (int) (200 / (double) base * newBase);
        layoutParamsVipStateLabel.topMargin = (int) (top / bannerHeight * bannerHeightPx);
        layoutParamsVipStateLabel.leftMargin = leftMargin;
        iv_vip_open_label.setLayoutParams(layoutParamsVipStateLabel);

        LinearLayout.LayoutParams layoutParamsVipStatePen = (LinearLayout.LayoutParams) ll_vip_open_label.getLayoutParams();
        // The same centring is done for the 30 dp VIP-name row. With 90 px ≈ 62.7 units, top is ≈
        // 41.6 units, or ≈ 59 px, and the left margin matches the label's.
        top = (labelAreaHeight - PXUtil.dip2px(30.0F) * 1.0 / bannerHeightPx * bannerHeight) / 2 + labelAreaTop;
        leftMargin = (int) (200 / (double) base * newBase);
        layoutParamsVipStatePen.topMargin = (int) (top / bannerHeight * bannerHeightPx);
        layoutParamsVipStatePen.leftMargin = leftMargin;
        ll_vip_open_label.setLayoutParams(layoutParamsVipStatePen);

        // farmUrl is checked only here, so the farm row does not change if the URL is set after
        // this fragment has initialised.
        if(TextUtils.isEmpty(MainPresenter.farmUrl)){
            ll_nongchang.setVisibility(View.GONE);
        }else{
            ll_nongchang.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile and hot tips are reloaded on every resume, so changes made in the activities
        // opened below appear on return. The presenter check covers the time after
        // onDestroyFragment has cleared it.
        KeyboardUtil.hideSoftInput(getActivity());
        if (mPresenter != null && !TextUtils.isEmpty(mUserId)) {
            mPresenter.personCenter(mToken, mUserId);
            getHotTip();
        }
        if (mSvHeadPortraitDecorate != null && mSvHeadPortraitDecorate.getVisibility() == View.VISIBLE) {
            // Restarts the SVGA frame that onStop halted, but only while the animated frame, not
            // the static one, is the visible decoration.
            mSvHeadPortraitDecorate.startAnimation();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mSvHeadPortraitDecorate != null && mSvHeadPortraitDecorate.getVisibility() == View.VISIBLE) {
            // Passing true to stopAnimation also clears the current frame; onResume starts it
            // again.
            mSvHeadPortraitDecorate.stopAnimation(true);
        }
    }

    public void getHotTip() {
        if (mPresenter != null) {
            // The three tip ids are sent as they are. The reply comes back through setHotTip,
            // which reads keys "9" and "10" from it.
            mPresenter.getTips(new int[]{9, 10, 12});
        }
    }

    @Override
    public void hideLoad() {
        hideLoading();
    }

    @Override
    public void showAuthDialog() {
        // Uses ll_open as the dialog's view id, which matches the broadcast row whose click calls
        // accountBrocast.
        showAuthDialog(R.id.ll_open);
    }

    @Override
    public void checkBind(BindListBean bindListBean) {
        // Only ends the loading indicator; the bind list itself is not used here.
        hideLoad();
    }

    @Override
    public void onDestroyFragment() {
        // After this, onResume and getHotTip skip their requests. Click branches that call
        // mPresenter do not check for null.
        mPresenter = null;
    }

    @Override
    public void personCenterSuccess(PersonCenterBean bean) {
        try {
            // The refresh is finished before the view check, so the spinner stops even when the
            // views are already unbound and the rest is skipped.
            pageRefreshLayout.finishRefresh();
            // A null bound view means the layout is gone, so no field is written and mBean keeps
            // its old value.
            if (mIvHeadPortrait == null) {
                return;
            }
            tv_iconUrlStatus.setVisibility(bean.getIconUrlStatus() == 1 ? View.VISIBLE : View.GONE);

            String iconFrame = bean.getIconFrame();
            if (!TextUtils.isEmpty(iconFrame)) {
                // A frame URL ending in "svga" plays as an animation in the SVGA view. Any other
                // non-empty URL is loaded as a still image with Glide. Each branch hides the other
                // view so that only one decoration shows.
                if (iconFrame.endsWith("svga")) {
                    mSvHeadPortraitDecorate.setVisibility(View.VISIBLE);
                    mIvHeadPortraitDecorate.setVisibility(View.INVISIBLE);
                    MySVGAParser.getInstance().playSvgFromNetWork(iconFrame, mSvHeadPortraitDecorate);
                } else {
                    mSvHeadPortraitDecorate.setVisibility(View.INVISIBLE);
                    mIvHeadPortraitDecorate.setVisibility(View.VISIBLE);
                    Glide.with(getActivity())
                            .load(iconFrame)
                            .into(mIvHeadPortraitDecorate);
                }
            } else {
                mSvHeadPortraitDecorate.setVisibility(View.INVISIBLE);
                mIvHeadPortraitDecorate.setVisibility(View.INVISIBLE);
            }

            mBean = bean;
            ImageLoad.loadImageCircle(getActivity(), bean.getIconUrl(), mIvHeadPortrait);
            mTvName.setText(bean.getNickName());
            StringUtils.setNickNameStyle(mTvName, bean.getVip());
            icons.setIconData(bean.getAge(), bean.getSex(), bean.getPlutocratLevel(), bean.getVip(), bean.getWealthLevel(), bean.getCharmLevel(), 0, bean.getNameplate());
            if (bean.getPrettyId() > 0) {
                mTvId.setText(bean.getPrettyId() + "");
                StringUtils.setNickNameStylePretty(mTvId);
            } else {
                // The TextView is reused on every refresh, so any shader left by the pretty-id
                // style is cleared before the plain user id is shown.
                mTvId.getPaint().setShader(null);
                mTvId.invalidate();
                mTvId.setText(bean.getUserId() + "");
            }
            tv_follow.setText(String.valueOf(bean.getFollowNum()));
            tv_fan.setText(String.valueOf(bean.getFansNum()));
            tv_friend.setText(String.valueOf(bean.getVisitNumEnUs()));

            // 青少年模式
            if(MainPresenter.mUserSet != null && MainPresenter.mUserSet.getTeensModel() == 1){ // 青少年
                // When MainPresenter.mUserSet reports teens model 1, the wallet row and the VIP
                // banner are hidden and the banner is also disabled. Otherwise both are restored,
                // so a refresh can switch between the two layouts.
                vv_temp.setVisibility(View.VISIBLE);
                llMoney.setVisibility(View.GONE);
                rl_vip.setVisibility(View.GONE);
                rl_vip.setEnabled(false);
            }else{ //正常
                vv_temp.setVisibility(View.GONE);
                llMoney.setVisibility(View.VISIBLE);
                rl_vip.setVisibility(View.VISIBLE);
                rl_vip.setEnabled(true);
            }

            // VIP 0:非VIP图标 1:vip图标
            iv_vip_open.setImageResource(bean.getVip() > 0 ? R.mipmap.mine_vop_go_ic : R.mipmap.mine_vop_open_ic);
            // 非VIP显示开通提示，VIP显示会员名称
            iv_vip_open_label.setVisibility(bean.getVip() > 0 ? View.GONE : View.VISIBLE);
            // With vip 0 only the "open" label shows; with a positive vip only the VIP-name row
            // shows.
            ll_vip_open_label.setVisibility(bean.getVip() == 0 ? View.GONE : View.VISIBLE);

            if (bean.getVip() > 0) {
                String[] vips = getContext().getResources().getStringArray(R.array.vip_name);
                // VIP level 1 maps to array index 0. A level larger than the vip_name array
                // throws, which skips the signature line below.
                tv_open_vip_label.setText(vips[(bean.getVip() - 1)]);
                StringUtils.setNickNameStyle(tv_open_vip_label, bean.getVip());
            }


            // An empty signature falls back to a fixed placeholder text.
            tv_sign.setText(TextUtils.isEmpty(mBean.getSignature()) ? "暂无签名" : mBean.getSignature());
        } catch (Exception e) {
            // Any exception here, including one from an unbound view or a missing resource, leaves
            // the page partly updated but does not crash.
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void personCenterFail(String error) {
        try {
            pageRefreshLayout.finishRefresh();
            ToastUtil.show(error);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void setHotTip(String data) {
        try {
            JSONObject json = new JSONObject(data);
            // getBoolean throws when key "9" or "10" is missing, so a reply without these keys
            // leaves the dot unchanged. Because of the || short circuit, "10" is read only when
            // "9" is false.
            boolean showHotTip = json.getBoolean("9") || json.getBoolean("10") ? true : false;
            iv_guild_unread.setVisibility(!showHotTip ? View.INVISIBLE : View.VISIBLE);

            // The whole reply is passed on to the host activity when the text contains "true"
            // anywhere, which can come from key 12 alone. A host that is not MainActivity throws
            // here and is caught below.
            if (data.contains("true")) {
                ((MainActivity) getActivity()).setHotTip(data);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void attemptJumpRoom(int currentRoomId) {
        // The fragment's TAG and the room id go to RoomInManager, and no extra payload is passed.
        RoomInManager.getInstance(getActivity()).attemptEnterRoom(TAG, currentRoomId, null);
    }


    @OnClick({

            R.id.rl_head, R.id.tv_name, R.id.tv_copy, R.id.iv_mine_edit, R.id.ll_mine_follow,
            R.id.ll_mine_fans, R.id.ll_mine_friend,

            R.id.ll_money, R.id.ll_decorate, R.id.ll_zhuanban,

            R.id.ll_level, R.id.ll_gift, R.id.ll_guard, R.id.ll_service, R.id.ll_set,

            R.id.ll_vip,

            R.id.ll_open, R.id.ll_account, R.id.ll_nongchang,
            R.id.ll_egg
    })
    public void onViewClicked(View view) {
        // Most branches are guarded by isNotFastClick against repeated taps; the copy branch is
        // not.
        switch (view.getId()) {
            // 用户名
            case R.id.rl_head:
            case R.id.tv_name:
                if (StringUtils.isNotFastClick()) {
                    UserInfoActivity.start(getActivity(), mUserId);
                }
                break;
            // 复制
            case R.id.tv_copy:
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the pretty id when a loaded profile has one greater than 0, and otherwise
                // the stored user id. Before the first load this is always the user id.
                ClipData clipData = ClipData.newPlainText("Label", "" + (mBean != null && mBean.getPrettyId() > 0 ? mBean.getPrettyId() : mUserId) + "");
                cm.setPrimaryClip(clipData);
                ToastUtil.show("复制成功");
                break;
            // 编辑
            case R.id.iv_mine_edit:
                if (StringUtils.isNotFastClick()) {
                    // Edit, decorate, level, gift wall, guard and farm open only after a profile
                    // has loaded.
                    if (mBean != null) {
                        UserEditActivity.start(getActivity());
                    }
                }
                break;
            // 关注 粉丝 来访
            case R.id.ll_mine_follow:  //关注
                if (StringUtils.isNotFastClick()) {
                    // The follow and fans rows post the same event and differ only in the last
                    // argument, 0 or 1. A subscriber elsewhere handles the switch.
                    EventBus.getDefault().post(new SwitchTagEvent(2, 1, 0));
                }
                break;
            case R.id.ll_mine_fans: // 粉丝
                if (StringUtils.isNotFastClick()) {
                    EventBus.getDefault().post(new SwitchTagEvent(2, 1, 1));
                }
                break;
            case R.id.ll_mine_friend: // 来访
                if (StringUtils.isNotFastClick()) {
                    VisitorActivity.start(getActivity());
                }
                break;
            // 财富 装扮 转班
            case R.id.ll_money:
                if (StringUtils.isNotFastClick()) {
                    WalletActivity.start(getActivity());
                }
                break;
            case R.id.ll_egg:
                if (StringUtils.isNotFastClick()) {
                    // The result of this request arrives through a contract callback, not here.
                    mPresenter.checkGuild();
                }
                break;
            case R.id.ll_decorate:
                if (StringUtils.isNotFastClick()) {
                    if (mBean != null) {
                        DecorateActivity.start(getActivity());
                    }
                }
                break;
            case R.id.ll_zhuanban:
                if (StringUtils.isNotFastClick()) {
                    if (mBean != null) {
                        DecorateActivity.start(getActivity(), 2, -1);
                    }
                }
                break;
            // 农场
            case R.id.ll_nongchang:
                if (StringUtils.isNotFastClick()) {
                    if(mBean != null){
                        // Opens the farm URL read at click time, which can differ from the one
                        // that decided the row's visibility in initData.
                        BrowserActivity.start(getActivity(),MainPresenter.farmUrl);
                    }
                }
                break;
            // 等级 礼物墙 守护
            case R.id.ll_level:
                if (StringUtils.isNotFastClick()) {
                    if (mBean != null) {
                        LevelActivity.start(getActivity());
                    }
                }
                break;
            case R.id.ll_gift:
                if (StringUtils.isNotFastClick()) {
                    if (mBean != null) {
                        GiftWallActivity.start(getActivity(), mBean.getUserId());
                    }
                }
                break;
            case R.id.ll_guard:
                if (StringUtils.isNotFastClick()) {
                    if (mBean != null) {
                        GuardActivity.start(getActivity(), mBean.getUserId());
                    }
                }
                break;
            // 客服中心 设置
            case R.id.ll_service:
                if (StringUtils.isNotFastClick()) {
                    HelpActivity.start(getActivity());
                }
                break;
            case R.id.ll_set:
                if (StringUtils.isNotFastClick()) {
                    SetActivity.start(getActivity());
                }
                break;
            // VIP
            case R.id.ll_vip:
                if (StringUtils.isNotFastClick()) {
                    MemberActivity.start(getActivity());
                }
                break;
            // 开通广播
            case R.id.ll_open:
                if (StringUtils.isNotFastClick()) {
                    // When authentication is needed, the presenter can come back through
                    // showAuthDialog() to prompt the user.
                    mPresenter.accountBrocast();
                }
                break;
            // 账号安全
            case R.id.ll_account:
                if (StringUtils.isNotFastClick()) {
                    AccountSafeActivity.start(getActivity());
                }
                break;
        }
    }

    /**
     * The dialog's OK opens AuthActivity and cancel does nothing. viewId is passed to the dialog,
     * and the callback ignores the viewId it receives.
     */
    private void showAuthDialog(int viewId) {
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
        confirmDialog.setCallback(new ConfirmDialog.ConfirmDialogCallback() {
            @Override
            public void ok(int viewId, Object obj) {
                AuthActivity.start(getActivity());
            }

            @Override
            public void cancel(int viewId, Object obj) {

            }
        });
        // The null arguments leave those dialog fields unset; only the info text and the verify
        // button label are given.
        confirmDialog.show(viewId, null, getString(R.string.auth_before_info), null, getString(R.string.dialog_verify), null);
    }

}
