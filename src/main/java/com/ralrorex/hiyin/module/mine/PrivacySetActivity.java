/*
 * Privacy settings screen that combines server-side user settings with two toggles stored on the
 * device. On start it fetches the user's settings through PrivacySetPresenter. getUserSetSuccess
 * caches them in mUserSetBean and mirrors position and friendRecommend into the selected state of
 * two icons. Tapping either icon builds a full UserSetWriteBean from the cache with one value
 * flipped, flips the icon at once and sends the request; modifyUserSetSuccess then refetches so
 * the cache catches up. The two emulator toggles live only in SharedPreferenceUtil, and
 * DeviceUtil.isEmulator decides which of their rows is shown. The blacklist and shield rows open
 * AddressBookActivity with different flags.
 */
package com.ralrorex.hiyin.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseActivity;
import com.ralrorex.hiyin.module.mine.contract.PrivacySetContract;
import com.ralrorex.hiyin.module.mine.presenter.PrivacySetPresenter;
import com.ralrorex.hiyin.module.message.AddressBookActivity;
import com.ralrorex.hiyin.network.bean.UserSetBean;
import com.ralrorex.hiyin.network.bean.UserSetWriteBean;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;
import com.ralrorex.hiyin.utils.StringUtils;
import com.jaeger.library.StatusBarUtil;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

public class PrivacySetActivity extends BaseActivity implements PrivacySetContract.View {

        @BindView(R.id.iv_emulator)
        ImageView iv_emulator;
        @BindView(R.id.iv_location)
        ImageView mIvLocation;
        @BindView(R.id.iv_friend)
        ImageView mIvFriend;
        @BindView(R.id.rl_black)
        RelativeLayout mRlBlack;
        @BindView(R.id.rl_shield)
        RelativeLayout mRlShield;
        @BindView(R.id.iv_emulator_su)
        ImageView iv_emulator_su;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.rl_emulator)
        RelativeLayout rl_emulator;
        @BindView(R.id.rl_emulator_su)
        RelativeLayout rl_emulator_su;

        private PrivacySetPresenter mPresenter;
        private String mToken;
        private String mUserId;
        /**
         * Null until the first fetch succeeds, then the last server copy; it lags behind the icons
         * while a change is in flight.
         */
        private UserSetBean mUserSetBean;

        public static void start(Activity activity) {
                Intent intent = new Intent(activity, PrivacySetActivity.class);
                activity.startActivity(intent);
        }

        @Override
        public int setContentLayout() {
                return R.layout.activity_privacy;
        }

        @Override
        public void initToolBar() {
                StatusBarUtil.setTransparentForImageView(this, null);
                com.ralrorex.hiyin.utils.StatusBarUtil.setLightMode(this);
        }

        @Override
        public void initPresenter() {
                mPresenter = new PrivacySetPresenter(this);
        }

        @Override
        public void initData(Bundle savedInstanceState) {
                mToken = SharedPreferenceUtils.getInstance(mActivity).getString("login_token");
                mUserId = SharedPreferenceUtils.getInstance(mActivity).getString("user_id");
                // The request goes out before the icons are set; their server-backed state arrives
                // later in getUserSetSuccess.
                mPresenter.getUserSet(mToken, mUserId);

                mTvTitle.setText("隐私设置");

                // These two flags are read and written only through SharedPreferenceUtil and are
                // never sent to the server by this screen.
                boolean key_emulator_gif = SharedPreferenceUtil.getBoolean("key_emulator_gif");
                iv_emulator.setSelected(key_emulator_gif);
                boolean key_emulator_su = SharedPreferenceUtil.getBoolean("key_emulator_su");
                iv_emulator_su.setSelected(key_emulator_su);

                // Exactly one of the two emulator rows is visible: the su row on an emulator, the
                // plain row otherwise.
                if (DeviceUtil.isEmulator()) {
                        rl_emulator.setVisibility(View.GONE);
                        rl_emulator_su.setVisibility(View.VISIBLE);
                } else {
                        rl_emulator.setVisibility(View.VISIBLE);
                        rl_emulator_su.setVisibility(View.GONE);
                }
        }

        @OnClick({R.id.iv_back, R.id.iv_location, R.id.iv_friend, R.id.rl_black, R.id.rl_shield, R.id.iv_emulator, R.id.iv_emulator_su})
        @Override
        public void onClick(View view) {
                switch (view.getId()) {
                        case R.id.iv_back:
                                if (StringUtils.isNotFastClick()) {
                                        finish();
                                }
                                break;
                        case R.id.iv_emulator:
                                if (StringUtils.isNotFastClick()) {
                                        // Reads the stored value rather than the icon, then flips
                                        // it, saves it and mirrors it to the icon.
                                        boolean key_emulator_gif = SharedPreferenceUtil.getBoolean("key_emulator_gif");
                                        SharedPreferenceUtil.saveBoolean("key_emulator_gif", !key_emulator_gif);
                                        iv_emulator.setSelected(!key_emulator_gif);
                                        ToastUtil.show("操作成功");
                                }
                                break;
                        case R.id.iv_emulator_su:
                                if (StringUtils.isNotFastClick()) {
                                        boolean key_emulator_su = SharedPreferenceUtil.getBoolean("key_emulator_su");
                                        SharedPreferenceUtil.saveBoolean("key_emulator_su", !key_emulator_su);
                                        iv_emulator_su.setSelected(!key_emulator_su);
                                        // Turning su on also saves key_emulator_gif as true;
                                        // turning su off leaves key_emulator_gif unchanged.
                                        if (!key_emulator_su) {
                                                SharedPreferenceUtil.saveBoolean("key_emulator_gif", true);
                                        }
                                        ToastUtil.show("操作成功");
                                }
                                break;
                        case R.id.iv_location:
                                if (StringUtils.isNotFastClick()) {
                                        // settings may not have loaded yet
                                        if (mPresenter != null && mUserSetBean != null) {
                                                // Every field is copied from the cache, so only
                                                // position and, where needed, friendRecommend differ
                                                // from the cached settings.
                                                UserSetWriteBean bean = new UserSetWriteBean();
                                                bean.setId(mUserSetBean.getId());
                                                bean.setUserId(mUserSetBean.getUserId());
                                                bean.setNotReceiveNotice(mUserSetBean.getNotReceiveNotice());
                                                bean.setChatNotice(mUserSetBean.getChatNotice());
                                                // Position toggles on the cached value: 0 becomes 1
                                                // and any nonzero value becomes 0, so for example 2
                                                // gives 0.
                                                bean.setPosition(mUserSetBean.getPosition() == 0 ? 1 : 0);
                                                bean.setRoomNotice(mUserSetBean.getRoomNotice());
                                                bean.setShock(mUserSetBean.getShock());
                                                bean.setSound(mUserSetBean.getSound());
                                                bean.setSystemNotice(mUserSetBean.getSystemNotice());
                                                // Keeps a friend change that the cache does not show
                                                // yet. If the friend icon agrees with the cached
                                                // value (both on or both off), the cached number is
                                                // sent; otherwise the icon's state is sent as 1 or
                                                // 0. For example, a cached 0 with the icon selected
                                                // after an earlier tap sends 1.
                                                bean.setFriendRecommend(mIvFriend.isSelected() == (mUserSetBean.getFriendRecommend() != 0) ? mUserSetBean.getFriendRecommend() : (mIvFriend.isSelected() ? 1 : 0));
                                                // The icon flips immediately rather than waiting for
                                                // the response.
                                                mIvLocation.setSelected(!mIvLocation.isSelected());
                                                mPresenter.modifyUserSet(mToken, bean);
                                        }
                                }
                                break;

                        case R.id.iv_friend:
                                if (StringUtils.isNotFastClick()) {
                                        if (mPresenter != null && mUserSetBean != null) {
                                                UserSetWriteBean bean = new UserSetWriteBean();
                                                bean.setId(mUserSetBean.getId());
                                                bean.setUserId(mUserSetBean.getUserId());
                                                bean.setNotReceiveNotice(mUserSetBean.getNotReceiveNotice());
                                                bean.setChatNotice(mUserSetBean.getChatNotice());
                                                // Mirrors the location rule in the friend branch: a
                                                // location change shown on the icon but not yet in
                                                // the cache wins over the cached position, so a
                                                // cached 1 with the icon unselected sends 0.
                                                bean.setPosition(mIvLocation.isSelected() == (mUserSetBean.getPosition() != 0) ? mUserSetBean.getPosition() : (mIvLocation.isSelected() ? 1 : 0));
                                                bean.setRoomNotice(mUserSetBean.getRoomNotice());
                                                bean.setShock(mUserSetBean.getShock());
                                                bean.setSound(mUserSetBean.getSound());
                                                bean.setSystemNotice(mUserSetBean.getSystemNotice());
                                                // friendRecommend toggles on the cached value: 0
                                                // becomes 1, and anything else becomes 0.
                                                bean.setFriendRecommend(mUserSetBean.getFriendRecommend() == 0 ? 1 : 0);
                                                mIvFriend.setSelected(!mIvFriend.isSelected());
                                                mPresenter.modifyUserSet(mToken, bean);
                                        }
                                }
                                break;
                        case R.id.rl_black:
                                if (StringUtils.isNotFastClick()) {
                                        // The two flags choose which list AddressBookActivity
                                        // shows: (true, false) here and (false, true) for the
                                        // shield row.
                                        AddressBookActivity.start(mActivity,true,false);
                                }
                                break;
                        case R.id.rl_shield:
                                if (StringUtils.isNotFastClick()) {
                                        AddressBookActivity.start(mActivity,false,true);
                                }
                                break;
                }
        }

        @Override
        public void getUserSetSuccess(UserSetBean data) {
                hideLoading();
                // A null mIvLocation means the views are unbound, so the response is dropped and
                // the cache is not updated.
                if (mIvLocation != null) {
                        mUserSetBean = data;
                        int position = mUserSetBean.getPosition();
                        int friendRecommend = mUserSetBean.getFriendRecommend();

                        // Any nonzero position selects the icon and only 0 clears it; the same
                        // rule applies to friendRecommend.
                        if (position == 0) {
                                mIvLocation.setSelected(false);
                        } else {
                                mIvLocation.setSelected(true);
                        }

                        if (friendRecommend == 0) {
                                mIvFriend.setSelected(false);
                        } else {
                                mIvFriend.setSelected(true);
                        }
                }
        }

        @Override
        public void getUserSetFail(String errMsg) {
                hideLoading();
                showToast(errMsg);
        }

        @Override
        public void modifyUserSetSuccess(UserSetBean bean) {
                hideLoading();
                if (mPresenter != null) {
                        // Refetching replaces mUserSetBean with the server copy and resets both
                        // icons to match it, so the next toggle starts from current data.
                        mPresenter.getUserSet(mToken, mUserId);
                }
        }

        @Override
        public void modifyUserSetFail(String errMsg) {
                // Only a toast is shown here: the icons are not reset and no refetch happens.
                hideLoading();
                showToast(errMsg);
        }

        @Override
        public void onDestroyActivity() {
                // With the presenter null, the click handlers and modifyUserSetSuccess send no
                // further requests.
                mPresenter = null;
        }

}
