/*
 * Runs the login screen: once a device fingerprint is available, the user can sign in with WeChat,
 * QQ or the carrier one-tap number login, and each click path is gated by a fast-click guard and
 * the agreement checkbox. Each path builds a request (device UUID, Android ID, coordinates, OS
 * version) and hands it to LoginPresenter, which answers through the LoginContract.View callbacks
 * in this class. A login success stores the token and user id in preferences, fetches base user
 * info, saves loginType as the last login type and opens MainActivity. Failure codes lead to a ban
 * dialog, to new-device phone binding, or to registration through BindPhoneActivity. WeChat
 * results arrive as an EventBus event, QQ results through onActivityResult and BaseUiListener, and
 * one-tap results through the auth SDK's TokenResultListener.
 */
package com.ralrorex.hiyin.module.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.base.BaseActivity;
import com.ralrorex.hiyin.base.Constant;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.dialog.ConfirmDialog;
import com.ralrorex.hiyin.dialog.ConfirmNoTitleDialog;
import com.ralrorex.hiyin.dialog.TipWithGrayDialog;
import com.ralrorex.hiyin.event.WechatEvent;
import com.ralrorex.hiyin.module.login.contract.LoginContract;
import com.ralrorex.hiyin.module.login.presenter.LoginPresenter;
import com.ralrorex.hiyin.module.web.AgreementActivity;
import com.ralrorex.hiyin.network.bean.QQInfoWriteBean;
import com.ralrorex.hiyin.network.bean.QQLoginBean;
import com.ralrorex.hiyin.network.bean.RegisterInfoBean;
import com.ralrorex.hiyin.network.bean.RegisterInfoWriteBean;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.ralrorex.hiyin.network.bean.VerifyCodeLoginBean;
import com.ralrorex.hiyin.network.bean.WeChatLoginBean;
import com.ralrorex.hiyin.network.bean.WeChatLoginWriteBean;
import com.ralrorex.hiyin.utils.ActivityUtil;
import com.ralrorex.hiyin.utils.ExecutorManager;
import com.ralrorex.hiyin.utils.LocationUtils;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.wxapi.WXManager;
import com.ralrorex.hiyin.wxapi.bean.WXUserInfo;
import com.google.gson.JsonObject;
import com.ishumei.smantifraud.SmAntiFraud;
import com.jaeger.library.StatusBarUtil;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.PXUtil;
import com.module.tools.util.PermissionUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述: 登录
 */
public class LoginActivity extends BaseActivity implements LoginContract.View, View.OnClickListener, ConfirmNoTitleDialog.ConfirmDialogCallback {
    /**
     * Request code compared in onRequestPermissionsResult; a matching grant resumes whichever
     * login loginType names.
     */
    private static final int REQUEST_PERMISSION = 0x01;

    private static final String TAG = "LoginActivity";

    @BindView(R.id.tv_login_phone)
    LinearLayout mTvLoginPhone;
    @BindView(R.id.tv_login_wx)
    ImageView mTvLoginWx;
    @BindView(R.id.tv_login_qq)
    ImageView mTvLoginQq;
    @BindView(R.id.cb_agree)
    CheckBox cb_agree;
    @BindView(R.id.tv_user_agreement)
    TextView mTvUserAgreement;
    @BindView(R.id.tv_privacy)
    TextView mTvPrivacy;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_link_office)
    TextView tv_link_office;

    @BindView(R.id.iv_weixin_last)
    ImageView ivWeixinLast; // 最近微信登录
    @BindView(R.id.iv_qq_last)
    ImageView ivQqLast; // 最近qq登录

    /**
     * QQ openid set by BaseUiListener.onComplete; it stays null until a QQ authorization
     * completes. The QQ registration in qqLoginFail and the follow-up login in registerInfoSuccess
     * read it again.
     */
    private String mQqOpenID;
    private Tencent mTencent;
    /**
     * Kept as a field because onActivityResult must pass the same listener to
     * Tencent.onActivityResultData; qqLogin replaces it on every call.
     */
    private BaseUiListener mBaseUiListener;
    private LoginPresenter mPresenter;
    /**
     * State tag sent with every WeChat OAuth request; wechatLogin ignores any WechatEvent whose
     * reqState differs, so both uses must keep this value.
     */
    static final String reqState = "wechat_sdk_sevenle_login";

    /**
     * Only fine location is checked; whether it is granted decides between startChosenLogin and
     * the direct login call in each login branch.
     */
    private String[] mPermission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Coordinates copied into every login and registration request; both stay 0.0 until
     * startLocation records a fix.
     */
    private double mLongitude;
    private double mLatitude;

    /**
     * Optional navigation payload from start(Activity, String). It is forwarded to the phone
     * login, registration, password setup and main screens so the target survives the login step.
     */
    String jumpData;
    /**
     * Chosen method: 2 for WeChat, 3 for QQ, 4 for one-tap. It is set before a login starts and
     * selects what startChosenLogin and onRequestPermissionsResult launch. getBaseUserInfoSuccess
     * saves it so onStart can mark the last method.
     */
    int loginType;
    /**
     * Filled about 1.6 seconds after initData; while it is empty, taps on the phone, WeChat, QQ
     * and one-tap buttons return without doing anything.
     */
    String deviceId; // 设备指纹

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * initData reads this extra only when the intent carries extras, so the one-argument start
     * leaves jumpData null.
     */
    public static void start(Activity activity, String jumpData) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("jumpData", jumpData);
        activity.startActivity(intent);
    }

    @Override
    public void initToolBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initPresenter() {
        mPresenter = new LoginPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The isRegistered guard keeps a repeated initData from registering twice;
        // onDestroyActivity unregisters to match.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The fingerprint is read after a 1600 ms delay on a Handler bound to the calling thread's
        // looper. Any login tap before then is dropped because deviceId is still empty.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                deviceId = SmAntiFraud.getDeviceId();
                Logger.d("SmAntiFraud.getDeviceId==>" + deviceId);
            }
        }, 1600);

        // Clears the static token, version and language that HttpUtil holds and signs off the
        // analytics profile, so requests from this screen start without the earlier session's
        // token.
        HttpUtil.token = null;
        HttpUtil.versionCode = -1;
        HttpUtil.versionName = null;
        HttpUtil.language = null;
        MobclickAgent.onProfileSignOff();

        if (getIntent() != null && getIntent().getExtras() != null) {
            jumpData = getIntent().getStringExtra("jumpData");
        }

        // All seven clickable views share onClick, which tells them apart by view id.
        mTvLoginPhone.setOnClickListener(this);
        mTvLoginWx.setOnClickListener(this);
        mTvLoginQq.setOnClickListener(this);
        mTvUserAgreement.setOnClickListener(this);
        mTvPrivacy.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_link_office.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read on every onStart, so returning from another screen refreshes the badges. A value of
        // 2 shows the WeChat badge and 3 the QQ badge; any other value, including one-tap's 4,
        // hides both.
        int lastLoginType = SharedPreferenceUtil.getInt("key_last_login_type");
        ivWeixinLast.setVisibility(lastLoginType == 2 ?
                View.VISIBLE : View.INVISIBLE);
        ivQqLast.setVisibility(lastLoginType == 3 ?
                View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Each login branch needs a non-empty deviceId and a non-fast click. If the agreement box
        // is unchecked, it opens the agreement dialog with the tapped view id, and ok() uses that
        // id to resume the same login.
        switch (v.getId()) {
            case R.id.tv_link_office: // 官方客服
                if (StringUtils.isNotFastClick()) {
                    AgreementActivity.start(getActivity(), 10);
                }
                break;
            case R.id.tv_login_phone: // 手机验证码登录
                if (StringUtils.isNotFastClick()) {
                    if (TextUtils.isEmpty(deviceId)) {
                        return;
                    }
                    if (!TextUtils.isEmpty(jumpData)) {
                        PhoneLoginActivity.start(this, jumpData);
                    } else {
                        PhoneLoginActivity.start(this);
                    }
                }

                break;
            case R.id.tv_login_wx: // 微信登录
                // Here the fast-click check runs before the deviceId check, so a tap made before
                // the fingerprint arrives still counts toward the fast-click window.
                if (!StringUtils.isNotFastClick()) {
                    return;
                }
                if (TextUtils.isEmpty(deviceId)) {
                    return;
                }
                if (!cb_agree.isChecked()) {
                    showAgreeDialog(R.id.tv_login_wx);
                } else {
                    loginType = 2;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // On M and later, startChosenLogin runs when location permission is
                        // missing and the location_permission_query flag is unset. With loginType
                        // 2 it sends the same OAuth request as the line below, so both branches
                        // end in that request.
                        if (!PermissionUtil.CheckPermissions(getActivity(), mPermission) && !SharedPreferenceUtil.getBoolean("location_permission_query")) {
                            startChosenLogin();
                            return;
                        }
                    }
                    WXManager.sendOauthRequest(reqState);
                }
                break;
            case R.id.tv_login_qq: // QQ登录
                if (TextUtils.isEmpty(deviceId)) {
                    return;
                }
                if (StringUtils.isNotFastClick()) {
                    if (!cb_agree.isChecked()) {
                        showAgreeDialog(R.id.tv_login_qq);
                    } else {
                        loginType = 3;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Without location permission, startChosenLogin dispatches on
                            // loginType 3, which also ends in qqLogin.
                            if (!PermissionUtil.CheckPermissions(getActivity(), mPermission)) {
                                startChosenLogin();
                                return;
                            }
                        }
                        qqLogin();
                    }
                }
                break;
            case R.id.tv_login: // 本机号码一键登录
                if (TextUtils.isEmpty(deviceId)) {
                    return;
                }
                if (StringUtils.isNotFastClick()) {
                    if (!cb_agree.isChecked()) {
                        showAgreeDialog(R.id.tv_login);
                    } else {
                        loginType = 4;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!PermissionUtil.CheckPermissions(getActivity(), mPermission)) {
                                startChosenLogin();
                                return;
                            }
                        }

                        // sdkInit has to come first: it builds mTokenResultListener, which
                        // oneKeyLogin passes back into the auth helper.
                        sdkInit(Constant.secretId);
                        oneKeyLogin();
                    }
                }
                break;
            case R.id.tv_user_agreement: // 用户服务协议
                if (StringUtils.isNotFastClick()) {
                    AgreementActivity.start(mActivity, 1);
                }

                break;
            case R.id.tv_privacy: // 隐私政策
                if (StringUtils.isNotFastClick()) {
                    AgreementActivity.start(mActivity, 2);
                }
                break;
            default:
                break;
        }
    }

    ConfirmNoTitleDialog mConfirmNoTitleDialog;

    /**
     * The dialog is created once and reused. signWay is the id of the tapped button; the dialog
     * hands it back to ok() or cancel() so the right login can resume after the user agrees.
     */
    private void showAgreeDialog(int signWay) {
        if (mConfirmNoTitleDialog == null) {
            mConfirmNoTitleDialog = new ConfirmNoTitleDialog(this);
            mConfirmNoTitleDialog.setCallback(this);
        }
        mConfirmNoTitleDialog.show(signWay, "需同意用户协议和隐私政策才能操作", null, "同意", null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wechatLogin(WechatEvent event) {
        // Events are dropped while this screen is in the background, so only a visible login
        // screen turns a WeChat authorization into a login request.
        if (ActivityUtil.isBackground(this)) {
            return;
        }
        if (event == null) {
            return;
        }
        if (event.reqState.equals(reqState)) {
            WXUserInfo wxUserInfo = event.mWXUserInfo;
            // The WeChat profile is kept because weChatLoginFail reuses its unionid for phone
            // binding, and wxRegister reuses its openid, unionid, nickname, sex and avatar.
            this.wxUserInfo = wxUserInfo;
            WeChatLoginWriteBean weChatLoginWriteBean = new WeChatLoginWriteBean();
            weChatLoginWriteBean.setDeviceNumber(DeviceUtil.getUUID());
            // The fingerprint is sent only from a real device; on an emulator the bean's deviceId
            // is left unset.
            if (!DeviceUtil.isEmulator()) {
                weChatLoginWriteBean.setDeviceId(deviceId);
            }
            weChatLoginWriteBean.setUnionId(wxUserInfo.unionid);
            weChatLoginWriteBean.setLatitude(mLatitude);
            weChatLoginWriteBean.setLongitude(mLongitude);
            weChatLoginWriteBean.setAndroidId(DeviceUtil.getAndroidID(getActivity()));
            weChatLoginWriteBean.setOs_version(Build.VERSION.RELEASE);
            weChatLoginWriteBean.setLoginDevice(2);
            mPresenter.weChatLogin(weChatLoginWriteBean);
        }
    }

    /**
     * QQ 登录
     */
    public void qqLogin() {
        // A new listener and a new Tencent instance are created on each call, and the new listener
        // is also the one onActivityResult forwards to.
        mBaseUiListener = new BaseUiListener();
        // 初始化QQ
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity, "com.ralrorex.dingding.provider");
        mTencent.login(this, "all", mBaseUiListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 11101 is routed to the Tencent SDK with the current BaseUiListener. Request 100
        // with RESULT_OK replays a WeChat or QQ login from the beans in the chatLogin or qqLogin
        // extras. If both extras are present, both logins start.
        if (requestCode == 11101) { // QQ登录回调
            Tencent.onActivityResultData(requestCode, resultCode, data, mBaseUiListener);
        } else if (requestCode == 100 && Activity.RESULT_OK == resultCode) { // 是否有绑定微信、qq 进入主页
            if (null != data) {
                if (data.hasExtra("chatLogin") && mPresenter != null) {
                    showLoading();
                    WeChatLoginWriteBean weChatLoginWriteBean = (WeChatLoginWriteBean) data.getSerializableExtra("chatLogin");
                    mPresenter.weChatLogin(weChatLoginWriteBean);
                }
                if (data.hasExtra("qqLogin") && mPresenter != null) {
                    showLoading();
                    QQInfoWriteBean qqInfoWriteBean = (QQInfoWriteBean) data.getSerializableExtra("qqLogin");
                    mPresenter.qqLogin(qqInfoWriteBean, null);
                }
            }
        } else if (requestCode == 1002) {
            // For request 1002, a resultCode of 1 only shows the returned result string; any other
            // result closes this screen.
            if (resultCode == 1) {
                // 一键登录成功
                ToastUtil.show("登陆成功：" + data.getStringExtra("result"));
                return;
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to the views of the layout returned by setContentLayout.
        ButterKnife.bind(this);
    }

    @Override
    public void ok(int signWay, Object obj) {
        if (signWay == R.id.tv_login_wx) {
            if (!WXManager.isWXAppInstalled()) {
                ToastUtil.show("您还未安装微信客户端");
            } else {
                loginType = 2;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!PermissionUtil.CheckPermissions(getActivity(), mPermission)) {
                        startChosenLogin();
                        return;
                    }
                }
                WXManager.sendOauthRequest(reqState);
            }
        } else if (signWay == R.id.tv_login_qq) { // QQ登录
            loginType = 3;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!PermissionUtil.CheckPermissions(getActivity(), mPermission)) {
                    startChosenLogin();
                    return;
                }
            }
            qqLogin();
        } else if (signWay == R.id.tv_login) { // 本机号码一键登录
            loginType = 4;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!PermissionUtil.CheckPermissions(getActivity(), mPermission)) {
                    startChosenLogin();
                    return;
                }
            }
            sdkInit(Constant.secretId);
            oneKeyLogin();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant of the first requested permission resumes the pending login, using the same
        // loginType dispatch as startChosenLogin. A denial starts nothing and leaves the user on
        // this screen.
        if (requestCode == REQUEST_PERMISSION) {
            if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                if (loginType == 2) {
                    WXManager.sendOauthRequest(reqState);
                } else if (loginType == 3) {
                    qqLogin();
                } else if (loginType == 4) {
                    sdkInit(Constant.secretId);
                    oneKeyLogin();
                }
            }
        }
    }

    private void startLocation() {
        // Takes whatever location LocationUtils reports; a null result leaves the previous
        // coordinates, 0.0 at first, unchanged.
        LocationUtils locationUtils = LocationUtils.getInstance(mActivity);
        Location location = locationUtils.showLocation();
        if (location != null) {
            mLongitude = location.getLongitude();
            mLatitude = location.getLatitude();
        }
    }

    /*===============================微信登录===================================================*/

    @Override
    public void weChatLoginSuccess(WeChatLoginBean bean) {
        // 登录成功后保存token
        hideLoading();
        // getBaseUserInfoSuccess later copies this stored token into UserCache.mToken, so it must
        // be saved before the user info request is made.
        SharedPreferenceUtils.getInstance(mActivity).put("login_token", bean.getToken());
        SharedPreferenceUtils.getInstance(mActivity).put("user_id", String.valueOf(bean.getUserId()));

        if (null != mPresenter) {
            mPresenter.getBaseUserInfo(bean.getToken(), bean.getUserId());
        }
    }

    @Override
    public void weChatLoginFail(int code, String msg) {
        hideLoading();
        // Code 1 means registration is needed, and wxRegister builds it from the stored WeChat
        // profile.
        if (code == 1) {
            wxRegister();
        } else if (code == 333 || code == 50004) { // 封号
            // Besides showing the ban dialog, the saved token and user id are cleared, so no
            // earlier session remains in preferences.
            new TipWithGrayDialog(mActivity).show(R.id.dialog_sign, msg, "知道了", null);
            SharedPreferenceUtils.getInstance(mActivity).put("login_token", null);
            SharedPreferenceUtils.getInstance(mActivity).put("user_id", null);
        } else if (code == 4 || code == 50002) { // 新设备登录验证
            // msg must split on ':' into exactly two parts. For "a:b", "a" is toasted and "b" goes
            // to BindPhoneActivity; an empty msg or "a:b:c" only shows the data-error toast.
            if (TextUtils.isEmpty(msg) || msg.split(":").length != 2) {
                ToastUtil.show("获取数据异常");
                return;
            } else {
                ToastUtil.show(msg.split(":")[0]);
            }
            // A fresh bean is built from wxUserInfo, without deviceId, Android ID or OS version,
            // and handed to BindPhoneActivity with the second part of msg.
            WeChatLoginWriteBean weChatLoginWriteBean = new WeChatLoginWriteBean();
            weChatLoginWriteBean.setDeviceNumber(DeviceUtil.getUUID());
            weChatLoginWriteBean.setUnionId(wxUserInfo.unionid);
            weChatLoginWriteBean.setLatitude(mLatitude);
            weChatLoginWriteBean.setLongitude(mLongitude);
            weChatLoginWriteBean.setLoginDevice(2);
            BindPhoneActivity.startForResult(getActivity(), msg.split(":")[1], weChatLoginWriteBean);
        } else {
            showToast(msg);
        }
    }

    WXUserInfo wxUserInfo;

    /**
     * 微信注册
     */
    private void wxRegister() {

        // Does nothing when no WeChat profile has been received. Otherwise it builds a type 1
        // registration, which registerInfoSuccess later maps back to a WeChat login.
        if (null != wxUserInfo) {
            RegisterInfoWriteBean registerInfoWriteBean = new RegisterInfoWriteBean();
            registerInfoWriteBean.setRegistType(1);
            registerInfoWriteBean.setOpenId(wxUserInfo.openid);
            registerInfoWriteBean.setUnionId(wxUserInfo.unionid);
            registerInfoWriteBean.setDeviceNumber(DeviceUtil.getUUID());
            registerInfoWriteBean.setLoginDevice("2");
            registerInfoWriteBean.setLatitude(String.valueOf(mLatitude));
            registerInfoWriteBean.setLongitude(String.valueOf(mLongitude));
            RegisterInfoWriteBean.UserPO user = new RegisterInfoWriteBean.UserPO();
            String nickName = wxUserInfo.nickname;
            // Nicknames longer than 10 characters are cut to their first 10: a 12-character name
            // keeps characters 0 to 9, and a 10-character name is kept whole.
            user.setNickName(nickName.length() > 10 ? nickName.substring(0, 10) : nickName);
            user.setBirth(null);
            // Sex is copied only when it is positive; a value of 0 leaves the UserPO default.
            if (wxUserInfo.sex > 0) {
                user.setSex(wxUserInfo.sex);
            }
            user.setIconUrl(wxUserInfo.headimgurl);
            user.setThumbIconUrl(wxUserInfo.headimgurl);
            registerInfoWriteBean.setUser(user);
            BindPhoneActivity.startActivity(getActivity(), null, registerInfoWriteBean);
        }
    }

    /*=============================QQ登录=======================================================*/

    @Override
    public void qqLoginSuccess(QQLoginBean bean) {
        // 登录成功后保存token
        SharedPreferenceUtils.getInstance(mActivity).put("login_token", bean.getToken());
        // The loading indicator stays up until getBaseUserInfoSuccess or getBaseUserInfoFail hides
        // it.
        SharedPreferenceUtils.getInstance(mActivity).put("user_id", String.valueOf(bean.getUserId()));

        if (null != mPresenter) {
            mPresenter.getBaseUserInfo(bean.getToken(), bean.getUserId());
        }
    }

    @Override
    public void qqLoginFail(int code, String msg, JSONObject jsonObject, QQInfoWriteBean qqInfoWriteBean) {
        hideLoading();
        // Code 1 with a profile JSON starts a type 2 registration from mQqOpenID and the nickname
        // and figureurl_qq_2 fields. A missing field throws JSONException, which is printed and
        // leaves the user on this screen.
        if (code == 1 && jsonObject != null) {
            try {
                // 提交注册信息
                RegisterInfoWriteBean writeBean = new RegisterInfoWriteBean();
                writeBean.setRegistType(2);
                writeBean.setOpenId(mQqOpenID);
                writeBean.setDeviceNumber(DeviceUtil.getUUID());
                writeBean.setLoginDevice("2");
                writeBean.setLatitude(String.valueOf(mLatitude));
                writeBean.setLongitude(String.valueOf(mLongitude));
                RegisterInfoWriteBean.UserPO user = new RegisterInfoWriteBean.UserPO();
                String nickName = jsonObject.getString("nickname");
                user.setNickName(nickName.length() > 10 ? nickName.substring(0, 10) : nickName);
                user.setBirth(null);
                user.setIconUrl(jsonObject.getString("figureurl_qq_2"));
                user.setThumbIconUrl(jsonObject.getString("figureurl_qq_2"));
                writeBean.setUser(user);
                BindPhoneActivity.startActivity(getActivity(), null, writeBean);
            } catch (JSONException e) {
                System.out.println(e.getMessage());
            }
        } else if (code == 333 || code == 50004) { // 封号
            new TipWithGrayDialog(mActivity).show(R.id.dialog_sign, msg, null, null);
        } else if (code == 4 || code == 50002) { // 新设备登录验证
            // Follows the same two-part msg rule as the WeChat branch; here the QQ bean received
            // from the presenter is passed to BindPhoneActivity unchanged.
            if (TextUtils.isEmpty(msg) || msg.split(":").length != 2) {
                ToastUtil.show("获取数据异常");
                return;
            } else {
                ToastUtil.show(msg.split(":")[0]);
            }
            BindPhoneActivity.startForResult(getActivity(), msg.split(":")[1], qqInfoWriteBean);
        } else {
            showToast(msg);
        }
    }

    @Override
    public void getBaseUserInfoSuccess(UserBaseInfoBean bean) {
        hideLoading();
        // Copies the stored token into the in-memory cache and saves loginType for the onStart
        // badge. It then opens MainActivity, with jumpData when present, and finishes so Back does
        // not return to login.
        UserCache.mToken = SharedPreferenceUtils.getInstance(mActivity).getString("login_token");
        SharedPreferenceUtil.saveInt("key_last_login_type", loginType);
        if (!TextUtils.isEmpty(jumpData)) {
            MainActivity.start(this, jumpData);
        } else {
            MainActivity.start(this);
        }
        finish();
    }

    @Override
    public void getBaseUserInfoFail(String msg) {
        // A failure here leaves the token saved by the login callback in preferences and keeps the
        // user on this screen.
        hideLoading();
        showToast(msg);
    }

    /*============================登录信息==========================================*/
    @Override
    public void registerInfoSuccess(RegisterInfoBean bean, RegisterInfoWriteBean writeBean) {
        // The registration type picks the follow-up login. Type 2, set in qqLoginFail, replays a
        // QQ login from mQqOpenID; type 1, set in wxRegister, replays a WeChat login from the
        // union id. Any other type does nothing.
        if (mPresenter == null || null == writeBean) {
            return;
        }
        if (writeBean.getRegistType() == 2) {
            QQInfoWriteBean qqInfoWriteBean = new QQInfoWriteBean();
            qqInfoWriteBean.setOpenId(mQqOpenID);
            qqInfoWriteBean.setLatitude(mLatitude);
            qqInfoWriteBean.setLongitude(mLongitude);
            qqInfoWriteBean.setDeviceNumber(DeviceUtil.getUUID());
            qqInfoWriteBean.setLoginDevice(2);
            if (mPresenter != null) {
                showLoading();
                mPresenter.qqLogin(qqInfoWriteBean, null);
            }
        } else if (writeBean.getRegistType() == 1) {
            WeChatLoginWriteBean weChatLoginWriteBean = new WeChatLoginWriteBean();
            weChatLoginWriteBean.setDeviceNumber(DeviceUtil.getUUID());
            weChatLoginWriteBean.setUnionId(writeBean.getUnionId());
            weChatLoginWriteBean.setLatitude(mLatitude);
            weChatLoginWriteBean.setLongitude(mLongitude);
            weChatLoginWriteBean.setLoginDevice(2);
            mPresenter.weChatLogin(weChatLoginWriteBean);
        }
    }

    @Override
    public void registerInfoFail(String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void onDestroyActivity() {
        // After this, the callbacks that check mPresenter for null skip their requests; EventBus
        // is unregistered to match initData.
        mPresenter = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_login;
    }

    /**
     * Handles the Tencent authorization result. On success it stores the openid and access token,
     * fetches the QQ profile and sends a QQ login request together with that profile JSON. Errors
     * and cancellation hide loading and show a toast.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            JSONObject obj = (JSONObject) response;
            try {
                // A missing openid, access_token or expires_in throws JSONException, which is
                // printed and ends the flow with no message to the user.
                mQqOpenID = obj.getString("openid");
                String accessToken = obj.getString("access_token");
                String expires = obj.getString("expires_in");
                mTencent.setAccessToken(accessToken, expires);
                // The token and openid are set both on the Tencent instance and on its QQToken,
                // which the UserInfo built next reads.
                mTencent.getQQToken().setOpenId(mQqOpenID);
                mTencent.getQQToken().setAccessToken(accessToken, expires);
                UserInfo info = new UserInfo(mActivity, mTencent.getQQToken());
                info.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object object) {
                        JSONObject response = (JSONObject) object;
                        QQInfoWriteBean qqInfoWriteBean = new QQInfoWriteBean();
                        qqInfoWriteBean.setOpenId(mQqOpenID);
                        qqInfoWriteBean.setLatitude(mLatitude);
                        qqInfoWriteBean.setLongitude(mLongitude);
                        qqInfoWriteBean.setDeviceNumber(DeviceUtil.getUUID());
                        // As in the WeChat path, the fingerprint is attached only on a real
                        // device.
                        if (!DeviceUtil.isEmulator()) {
                            qqInfoWriteBean.setDeviceId(deviceId);
                        }
                        qqInfoWriteBean.setLoginDevice(2);
                        qqInfoWriteBean.setAndroidId(DeviceUtil.getAndroidID(getActivity()));
                        qqInfoWriteBean.setOs_version(Build.VERSION.RELEASE);

                        if (mPresenter != null) {
                            showLoading();
                            mPresenter.qqLogin(qqInfoWriteBean, response);
                        }
                    }

                    @Override
                    public void onError(UiError e) {
                        hideLoading();
                        ToastUtil.show("QQ登录失败" + e.errorMessage);
                    }

                    @Override
                    public void onCancel() {
                        hideLoading();
                        ToastUtil.show("QQ登录已取消");
                    }
                });
            } catch (JSONException e) {
                System.out.println(e.getMessage());
            }

        }

        @Override
        public void onError(UiError e) {
            hideLoading();
            ToastUtil.show("QQ登录失败" + e.errorMessage);
        }

        @Override
        public void onCancel() {
            hideLoading();
            ToastUtil.show("QQ登录已取消");
        }
    }
    /*============================一键登陆、手机验证码登录==========================================*/

    TokenResultListener mTokenResultListener;
    PhoneNumberAuthHelper mPhoneNumberAuthHelper;

    /**
     * Dispatches on loginType: 2 sends the WeChat OAuth request, 3 starts QQ, and 4 initialises
     * the one-tap SDK and opens its page. Any other value does nothing.
     */
    private void startChosenLogin() {
        if (loginType == 2) {
            WXManager.sendOauthRequest(reqState);
        } else if (loginType == 3) {
            qqLogin();
        } else if (loginType == 4) {
            sdkInit(Constant.secretId);
            oneKeyLogin();
        }
    }

    public void sdkInit(String secret) {
        // Builds the token listener and binds it to a PhoneNumberAuthHelper configured with the
        // given secret; oneKeyLogin passes the same listener again, so this must run before it.
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // Code 600001 only reports that the page opened. On 600000 the token starts
                    // the server login and the listener is detached, so later callbacks are
                    // ignored. Any other code is shown as msg(code).
                    if ("600001".equals(tokenRet.getCode())) {
                        // 唤起授权页成功
                        Log.i("TAG", "唤起授权页成功：" + s);
                    } else if ("600000".equals(tokenRet.getCode())) {
                        // 获取token成功
                        Log.i("TAG", "获取token成功");
                        getResultWithToken(tokenRet.getToken()); // 登录逻辑
                        mPhoneNumberAuthHelper.setAuthListener(null);
                    } else {
                        ToastUtil.show(tokenRet.getMsg() + "(" + tokenRet.getCode() + ")");
                    }
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }

            @Override
            public void onTokenFailed(String s) {
                Log.e(TAG, "获取token失败：" + s);
                // 隐藏本页的dialog
                mPhoneNumberAuthHelper.hideLoginLoading();
                // For any code other than the two user-choice codes, the page is closed and the
                // SDK message shown. A parse failure is printed, and the listener is detached in
                // every case.
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // 700000 用户关闭授权页，700001 用户切换其他登录方式
                    if (!"700000".equals(tokenRet.getCode()) && !"700001".equals(tokenRet.getCode())) {
                        mPhoneNumberAuthHelper.quitLoginPage();
                        if (null != tokenRet) {
                            ToastUtil.show(tokenRet.getMsg());
                        } else {
                            Toast.makeText(getApplicationContext(), "一键登录失败切换到其他登录方式", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
                mPhoneNumberAuthHelper.setAuthListener(null);
            }
        };
        // 初始化sdk
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenResultListener);
        // 打开sdk debug日志
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        // 设置sdk的密钥
        mPhoneNumberAuthHelper.setAuthSDKInfo(secret);
    }

    // 检测环境
    private void oneKeyLogin() {
        // Ticks the agreement box to match the consent given before this point. It then re-fetches
        // the helper with the application context and the sdkInit listener, and checks the
        // environment before configuring the page.
        cb_agree.setChecked(true);
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(getApplicationContext(), mTokenResultListener);
        mPhoneNumberAuthHelper.checkEnvAvailable();

        final AuthUIConfig.Builder builder = new AuthUIConfig.Builder() // 授权页面的相关UI配置
                .setDialogWidth(PXUtil.px2dip(ScreenUtils.getScreenWidth(this))) // 弹窗宽
                .setDialogHeight(380) // 弹窗高
                .setSwitchAccHidden(true) // 切换按键隐藏
                .setDialogBottom(true) // 弹窗居底
                .setAppPrivacyColor(getResources().getColor(R.color.text_CCCCCC), getResources().getColor(R.color.text_444444))
                .setPrivacyBefore("同意") // 隐私协议标签前描述
                .setPrivacyOffsetY_B(25)
                .setProtocolGravity(Gravity.CENTER_VERTICAL)
                .setWebNavReturnImgPath("back_black_ic") // 隐私页返回按钮
                .setWebNavTextColor(getResources().getColor(R.color.text_222222))
                .setWebNavColor(getResources().getColor(R.color.purple_2250))
                .setStatusBarUIFlag(1)
                .setSloganHidden(false)
                .setSloganText("本机号码")
                .setSloganTextColor(Color.parseColor("#666666"))
                .setSloganTextSizeDp(20)
                .setSloganOffsetY(1)
                .setNavHidden(false)
                .setNavReturnImgPath("ic_gray_close")
                .setNavReturnHidden(false)
                .setNavText("")
                .setUncheckedImgDrawable(mActivity.getResources().getDrawable(R.drawable.check_box_normal))
                .setCheckedImgDrawable(mActivity.getResources().getDrawable(R.drawable.check_box_selected))
                .setStatusBarHidden(false)
                .setLogoWidth(0)
                .setLogoHeight(0)
                .setNumberColor(Color.parseColor("#333333"))
                .setNumFieldOffsetY(100)
                .setNumberSizeDp(27)
                .setLogBtnHeight(40) //登录按钮高
                .setLogBtnWidth(PXUtil.px2dip(ScreenUtils.getScreenWidth(this)) - 200) //登录按钮宽
                .setLogBtnOffsetY_B(90) //登录按钮栏 距离底部
                .setLogBtnTextSizeDp(15)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(getResources().getColor(R.color.white))
                .setLogBtnBackgroundPath("shape_purple_gradient_bg_r_25") //登录按钮背景
                .setVendorPrivacyPrefix("《") // 运营商隐私协议名称符号
                .setVendorPrivacySuffix("》")
                .setPageBackgroundPath("bg_login_onekey") // 背景圖片
                ;
        // The dialog width is the screen width passed through px2dip, and the login button is 200
        // narrower: if px2dip gives 360 for the screen, the button is 160 wide.
        mPhoneNumberAuthHelper.setAuthUIConfig(builder.create());

        // Requests the token with a timeout value of 3000; every outcome arrives in
        // mTokenResultListener.
        getLoginToken(3000);
    }

    // 获取号码认证的token
    public void getLoginToken(int timeout) {
        // This activity is the context the SDK uses for the authorization page.
        mPhoneNumberAuthHelper.getLoginToken(this, timeout);
    }

    public void getResultWithToken(final String token) {
        // Hops to the executor and then back to the UI thread, so the page closing and the
        // presenter call run posted on the main thread rather than inside the SDK callback.
        ExecutorManager.run(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mPhoneNumberAuthHelper.quitLoginPage();
                            // The JSON body carries the same fields as the WeChat and QQ beans:
                            // device UUID, coordinates, device type 2, the carrier token, Android
                            // ID, OS release, and deviceId only on a real device. If mPresenter is
                            // already null, the resulting exception is caught and printed.
                            JsonObject obj = new JsonObject();
                            obj.addProperty("deviceNumber", DeviceUtil.getUUID());
                            obj.addProperty("latitude", mLatitude);
                            obj.addProperty("longitude", mLongitude);
                            obj.addProperty("loginDevice", 2);
                            obj.addProperty("accessToken", token); // 一键登录
                            obj.addProperty("androidId", DeviceUtil.getAndroidID(getActivity()));
                            obj.addProperty("os_version", Build.VERSION.RELEASE);
                            if (!DeviceUtil.isEmulator()) {
                                obj.addProperty("deviceId", deviceId);
                            }
                            mPresenter.OneClickLogin(obj.toString());
                        } catch (Exception e) {
                            System.out.println(e.getMessage());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void verifyCodeLoginSuccess(VerifyCodeLoginBean bean) {
        // With an empty phone, the token is saved and base user info requested, as in the other
        // success callbacks. A phone value opens RegisterInfoActivity instead, passing jumpData
        // only when it is present.
        if (TextUtils.isEmpty(bean.getPhone())) { // 账号已存在
            // 保存登录token
            SharedPreferenceUtils.getInstance(mActivity).put("login_token", bean.getToken());
            SharedPreferenceUtils.getInstance(mActivity).put("user_id", String.valueOf(bean.getUserId()));
            if (null != mPresenter) {
                mPresenter.getBaseUserInfo(bean.getToken(), bean.getUserId());
            }
        } else { // 账号不存在，注册
            if (!TextUtils.isEmpty(jumpData)) {
                RegisterInfoActivity.start(this, bean.getPhone(), jumpData, null);    // 注册信息填写页面
            } else {
                RegisterInfoActivity.start(mActivity, bean.getPhone(), null); // 注册信息填写页面
            }
        }
    }

    @Override
    public void verifyCodeLoginFail(int code, String msg) {
        hideLoading();
        if (null == tv_login) {
            return;
        }

        // Codes 1 and 50003 stay silent, the two ban codes show the dialog, and any other code
        // shows msg. The earlier tv_login null check skips all of this once the views are gone.
        if (code != 1 && code != 50003) {
            if (code == 333 || code == 50004) { // 封号
                new TipWithGrayDialog(mActivity).show(R.id.dialog_sign, msg, "知道了", null);
            } else {
                showToast(msg);
            }
        }

    }

    @Override
    public void showSetPwdDialog(final VerifyCodeLoginBean bean) {
        hideLoading();
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        // Cannot be dismissed by Back or an outside tap. The cancel button saves the token and
        // continues like an existing-account login; the confirm button opens LoginPwdSetActivity
        // with the bean, phone and jumpData.
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show(R.id.dialog_button, "设置登录密码", "设置后可直接使用手机号和密码登录。", "以后再说", "立即设置", null);
        confirmDialog.setCallback(new ConfirmDialog.ConfirmDialogCallback() {
            @Override
            public void cancel(int signWay, Object obj) {
                SharedPreferenceUtils.getInstance(mActivity).put("login_token", bean.getToken());
                SharedPreferenceUtils.getInstance(mActivity).put("user_id", String.valueOf(bean.getUserId()));
                if (null != mPresenter) {
                    mPresenter.getBaseUserInfo(bean.getToken(), bean.getUserId());
                }
            }

            @Override
            public void ok(int signWay, Object obj) {
                LoginPwdSetActivity.start(getActivity(), bean, bean.getPhone(), 1, jumpData);
            }
        });
    }

    /**
     * Dismissing the agreement dialog starts nothing; the user stays here with the box unchecked.
     */
    @Override
    public void cancel(int signWay, Object obj) {
    }
}
