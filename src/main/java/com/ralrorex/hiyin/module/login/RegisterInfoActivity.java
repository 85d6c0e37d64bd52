/*
 * Collects a new account's profile (avatar photo, nickname, gender, birthday and an optional
 * invite code) and either hands it on to RegisterLabelActivity or completes registration through
 * the presenter's callbacks. initData reads the intent extras and sets the defaults: male selected
 * and a random nickname. onClick then handles each tapped view. Choosing an avatar checks
 * permissions, shows a bottom popup and launches the Chico picker, and the picked path comes back
 * through onActivityResult into loadPath. Enter checks mPath, the name and birthday before
 * starting the next screen. The presenter chain runs uploadFileSuccess, then registerInfoSuccess,
 * then getBaseUserInfoSuccess, which opens MainActivity and finishes this screen.
 */
package com.ralrorex.hiyin.module.login;

import android.Manifest;
import android.app.Activity;
import android.chico.android.image.Chico;
import android.chico.android.image.util.MimeType;
import android.chico.android.image.util.SelectMode;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.base.BaseActivity;
import com.ralrorex.hiyin.custom_view.XPopup;
import com.ralrorex.hiyin.dialog.ConfirmDialog;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.login.contract.RegisterInfoContract;
import com.ralrorex.hiyin.module.login.presenter.RegisterInfoPresenter;
import com.ralrorex.hiyin.network.bean.RegisterInfoBean;
import com.ralrorex.hiyin.network.bean.RegisterInfoWriteBean;
import com.ralrorex.hiyin.network.bean.UploadFileBean;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.ralrorex.hiyin.tools.UmengUtils;
import com.ralrorex.hiyin.utils.DateUtil;
import com.ralrorex.hiyin.utils.KeyboardUtil;
import com.ralrorex.hiyin.utils.NameUtils;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.view.popup.CommBottomPopup;
import com.jaeger.library.StatusBarUtil;
import com.module.tools.util.PermissionUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 注册信息填写Activity
 * */
public class RegisterInfoActivity extends BaseActivity implements RegisterInfoContract.View, ConfirmDialog.ConfirmDialogCallback {
    /**
     * The shared toolbar's right-hand text, turned into the skip button by initData.
     */
    @BindView(R.id.tv_comment_right)
    TextView tv_comment_right;//跳过
    @BindView(R.id.iv_head_portrait)
    ImageView mIvHeadProtrait;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_invite)
    EditText et_invite;
    @BindView(R.id.iv_man)
    ImageView iv_man;
    @BindView(R.id.iv_woman)
    ImageView iv_woman;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.view_statue)
    View statueView;
    @BindView(R.id.ll_enter)
    LinearLayout mLlEnter;

    /**
     * Extra key for the account; the other two extras use the literal keys "jumpData" and
     * "invite", so both start methods and initData must use the same strings.
     */
    private static final String KEY_ACCOUNT = "ACCOUNT";

    private RegisterInfoPresenter mPresenter;

    /**
     * Account passed in through start; forwarded to RegisterLabelActivity and sent as the phone
     * number in the registration request.
     */
    private String mAccount;
    /**
     * Optional extra, passed on to RegisterLabelActivity and to MainActivity.start when it is not
     * empty.
     */
    private String jumpData;
    /**
     * Read from the intent, but uploadFileSuccess replaces it with the current text of the invite
     * input.
     */
    private String invite;

    /**
     * Sent as their String.valueOf text, so a field at the double default 0.0 goes out as "0.0".
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * Local path of the chosen avatar, set only in loadPath; while empty, the gender buttons swap
     * the placeholder image and Enter is refused.
     */
    private String mPath;

    /**
     * Shared by both picker launches so onActivityResult handles camera and album results alike.
     */
    private static final int PHOTO_REQUEST_CODE = 102;

    /**权限组*/
    private String[] mPermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
    /**
     * onRequestPermissionsResult reads this request's results by index, in the order of
     * mPermission: write storage, read storage, camera.
     */
    private static final int REQUEST_PERMISSION = 101;
    /**
     * Replaced with a new dialog each time showConfirmationDialog runs.
     */
    ConfirmDialog confirmDialog;//确认
    /**
     * Birthday as "yyyy-MM-dd", set only by the picker callback; it stays null until a date is
     * chosen, which blocks Enter.
     */
    String birthday;

    /**
     * Variant without jumpData; initData then reads null for it.
     */
    public static void start(Activity mActivity, String account, String invite){
        Intent intent = new Intent(mActivity, RegisterInfoActivity.class);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra("invite", invite);
        mActivity.startActivity(intent);
    }

    public static void start(Activity mActivity, String account, String jumpData, String invite){
        Intent intent = new Intent(mActivity, RegisterInfoActivity.class);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra("jumpData", jumpData);
        intent.putExtra("invite", invite);
        mActivity.startActivity(intent);
    }

    /**
     * Makes the status bar transparent; initData sizes statueView so the layout still starts below
     * the bar.
     */
    @Override
    public void initToolBar() {
        /* 设置状态栏透明，使用沉浸式标题栏解决方案 */
        StatusBarUtil.setTransparentForImageView(this, null);
        com.ralrorex.hiyin.utils.StatusBarUtil.setLightMode(this);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_register_info;
    }

    @Override
    public void initPresenter() {
        mPresenter = new RegisterInfoPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The extras may be absent, in which case account, jumpData and invite stay null.
        if (getIntent() != null && getIntent().getExtras() != null){
            mAccount = getIntent().getExtras().getString(KEY_ACCOUNT);
            jumpData = getIntent().getExtras().getString("jumpData");
            invite = getIntent().getExtras().getString("invite");
        }
        // On KitKat and later the spacer takes the status bar's height so content clears the
        // transparent bar; on older versions it collapses to zero.
        if (statueView != null) {
            /* 调整状态栏高度 */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        ScreenUtils.getStatusHeight(this));
                statueView.setLayoutParams(ps);
            } else {
                LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        0);
                statueView.setLayoutParams(ps);
            }
        }
        tv_title.setText("完善资料");
        tv_comment_right.setVisibility(View.VISIBLE);
        tv_comment_right.setText("跳过");
        tv_comment_right.setTextColor(Color.parseColor("#ffbbbbbb"));
        tv_comment_right.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        tv_comment_right.setBackgroundResource(R.color.white);
        // Male is the default, and the gender cases keep exactly one of iv_man and iv_woman
        // selected, so the sex code is always 1 or 2.
        iv_man.setSelected(true);
        mLlEnter.setSelected(true);
        tv_login.setSelected(true);
        mEtName.setText(NameUtils.getDefaultName());//随机昵称
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_comment_right, R.id.iv_head_portrait, R.id.iv_fresh, R.id.iv_man, R.id.iv_woman, R.id.tv_birthday, R.id.ll_enter})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.iv_fresh://随机昵称
                mEtName.setText(NameUtils.getDefaultName());
                break;
            case R.id.tv_comment_right://跳过
                // When this check returns false the click is dropped, so repeated fast taps cannot
                // open the next screen twice.
                if (!StringUtils.isNotFastClick()) {
                    return;
                }
                //隐藏输入法
                if (KeyboardUtil.isShowSoftInput(this)) {
                    KeyboardUtil.hideSoftInput(this);
                }
                // Skip passes null for birthday, name, photo and invite and 0 for sex, so the next
                // screen receives no profile data.
                RegisterLabelActivity.start(getActivity(), mAccount,jumpData,null,null,null,0,null);
                break;
            case R.id.iv_head_portrait://头像
                /*选择头像*/
                if(PermissionUtil.CheckPermissions(getActivity(),mPermission)){
                    // Entry order fixes the positions choicePos receives: 0 is camera, 1 is album,
                    // and 2 (cancel) only dismisses the popup.
                    String[] list = new String[3];
                    list[0] = getString(R.string.voice_take_photo);
                    list[1] = getString(R.string.room_bottom_album);
                    list[2] = getString(R.string.cancel);
                    CommBottomPopup photoPopup = new CommBottomPopup(getActivity(), list);
                    new XPopup.Builder(mActivity)
                            .hasShadowBg(true)
                            .moveUpToKeyboard(false)
                            .enableDrag(true)
                            .asCustom(photoPopup)
                            .show();
                    photoPopup.setListener(new CommBottomPopup.onListener() {
                        @Override
                        public void choicePos(int pos) {
                            photoPopup.dismiss();
                            // Both launches use single selection and the same request code; the
                            // camera variant enables the camera button, and the album variant
                            // turns on cropping for non-GIF images.
                            if (pos == 0) {
                                /*拍照*/
                                Chico.with(getActivity())
                                        .mimeType(MimeType.IMAGE)
                                        .selectMode(SelectMode.MODE_SINGLE)
                                        .camera(true)       // 是否有拍照按钮
                                        .result(PHOTO_REQUEST_CODE)
                                        .launch();
                            } else if (pos == 1) {
                                /*从相册选择*/
                                Chico.with(getActivity())
                                        .mimeType(MimeType.IMAGE)
                                        .selectMode(SelectMode.MODE_SINGLE)
                                        .result(PHOTO_REQUEST_CODE)
                                        .cropNoGif(true)     // 是否裁剪(不包含动图)
                                .launch();
                            }
                        }
                    });
                }else {
                    //判断是否点击的不在显示权限询问对话框
                    boolean ison = SharedPreferenceUtil.getBoolean("external_permission_query");
                    if (!ison){
                        showConfirmationDialog(R.id.permission_camera,"为给您提供相册选择,摄像头拍照,更换您的头像或者进行发布任务,我们会申请手机的存储权限、摄像头权限");
                    }else {
                        showToast(getString(R.string.room_permission_mic));
                    }
                }
                break;
            case R.id.iv_man://男
                // Acts only when the selection changes; the placeholder avatar follows the gender
                // only while no photo has been chosen, so a picked photo is kept.
                if (!iv_man.isSelected()){
                    iv_woman.setSelected(false);
                    iv_man.setSelected(true);
                    if (TextUtils.isEmpty(mPath)){
                        mIvHeadProtrait.setImageResource(R.drawable.register_nan_ic);
                    }
                }
                break;
            case R.id.iv_woman://女
                if (!iv_woman.isSelected()){
                    iv_woman.setSelected(true);
                    iv_man.setSelected(false);
                    if (TextUtils.isEmpty(mPath)){
                        mIvHeadProtrait.setImageResource(R.drawable.register_nv_ic);
                    }
                }
                break;
            case R.id.ll_enter://进入
                if (!StringUtils.isNotFastClick()) {
                    return;
                }
                // Checks run in order: photo, then name, then birthday; the first one missing
                // shows its toast and stops the flow.
                String name = mEtName.getText().toString();
                if (TextUtils.isEmpty(mPath)){
                    showToast(getString(R.string.register_head_select));
                    return;
                }
                if (TextUtils.isEmpty(name)){
                    showToast(getString(R.string.login_set_name_hint));
                    return;
                }
                if (TextUtils.isEmpty(birthday)){
                    showToast(getString(R.string.register_birthday_select));
                    return;
                }
                //隐藏输入法
                if (KeyboardUtil.isShowSoftInput(this)) {
                    KeyboardUtil.hideSoftInput(this);
                }
                // Sex is encoded as 1 for male and 2 for female; the invite text is passed as
                // typed and may be empty.
                RegisterLabelActivity.start(getActivity(), mAccount,jumpData,birthday,name,mPath,iv_man.isSelected() == true?1:2,et_invite.getText().toString());
                break;
            case R.id.tv_birthday://生日
                //隐藏输入法
                if (KeyboardUtil.isShowSoftInput(this)) {
                    KeyboardUtil.hideSoftInput(this);
                }
                //时间选择器
                Calendar startDate = Calendar.getInstance();
                // Calendar months start at zero, hence 1-1 for January: the picker opens at 1 Jan
                // 2000 and allows 1 Jan 1950 up to the current moment held in maxDate.
                startDate.set(2000,1-1,1);
                Calendar minDate = Calendar.getInstance();
                minDate.set(1950,1-1,1);
                Calendar maxDate = Calendar.getInstance();
                TimePickerView pvTime = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // A date later than now is ignored and the previous birthday stays.
                        if (date.getTime() > System.currentTimeMillis()){
                            return;
                        }
                        birthday = DateUtil.getStringByFormat(date,"yyyy-MM-dd");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // On API 26 and later the label shows age and constellation; for
                            // example a date of 2000-03-15 passes month 3 and day 15 to
                            // getConstellation. Earlier versions show the raw date. birthday is
                            // stored in both cases.
                            mTvBirthday.setText(StringUtils.getAge(birthday)+"/"+StringUtils.getConstellation(Integer.parseInt(DateUtil.getStringByFormat(date,"MM")),Integer.parseInt(DateUtil.getStringByFormat(date,"dd"))));
                        } else {
                            mTvBirthday.setText(birthday);
                        }
                    }
                })
                        .setDate(startDate)
                        .setRangDate(minDate,maxDate)
                        .build();
                if (!pvTime.isShowing()){
                    pvTime.show();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is read by position in the mPermission order, and a denial of any of the
        // three shows the same toast.
        switch (requestCode){
            case REQUEST_PERMISSION://权限处理回调
                //结果以数组形式返回
                boolean writeStorageDenied = grantResults[0] == PackageManager.PERMISSION_DENIED;
                boolean readStorageDenied = grantResults[1] == PackageManager.PERMISSION_DENIED;
                boolean cameraDenied = grantResults[2] == PackageManager.PERMISSION_DENIED;
                if (writeStorageDenied || readStorageDenied || cameraDenied){//根据权限回调拒绝，提示用户
                    //提示解决方法
                    showToast(getString(R.string.room_permission_mic));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only successful picker results; the paths arrive in the "output" list, and only
        // the first is used because selection is single.
        if(RESULT_OK == resultCode && requestCode==PHOTO_REQUEST_CODE){
            ArrayList<String> list = data.getStringArrayListExtra("output");
            if (list == null || list.isEmpty()) {
                return;
            }
            loadPath(list.get(0));
        }
    }

    /**
     * Storing the path makes Enter's photo check pass and stops the gender buttons from replacing
     * the avatar; the image is shown cropped to a circle.
     */
    public void loadPath(String path){
        this.mPath = path;
        ImageLoad.loadImageCircle(getActivity(), path, mIvHeadProtrait);
    }

    @Override
    public void onDestroyActivity() {
        // Later presenter callbacks test mPresenter for null, so after this they stop the chain
        // instead of calling the presenter.
        mPresenter = null;
    }

    @Override
    public void registerInfoSuccess(RegisterInfoBean bean) {
        // Saves the token and user id before fetching base info; the chain continues in
        // getBaseUserInfoSuccess.
        SharedPreferenceUtils.getInstance(mActivity).put("login_token", bean.getToken());
        SharedPreferenceUtils.getInstance(mActivity).put("user_id", String.valueOf(bean.getUserId()));
        if (mPresenter != null){
            mPresenter.getBaseUserInfo(bean.getToken(), String.valueOf(bean.getUserId()));
        }
    }

    @Override
    public void registerInfoFail(String e) {
        // Each failure callback hides the loading indicator and shows the presenter's message.
        hideLoading();
        showToast(e);
    }

    @Override
    public void getBaseUserInfoSuccess(UserBaseInfoBean bean) {
        hideLoading();
        // Last step of the chain: it records the registration event, opens MainActivity (with
        // jumpData when present) and finishes, so Back does not return here.
        UmengUtils.registEvent(this,true,bean.getUserId());
        if (TextUtils.isEmpty(jumpData)){
            MainActivity.start(mActivity);
        }else {
            MainActivity.start(mActivity, jumpData);
        }
        finish();
    }

    @Override
    public void getBaseUserInfoFail(String e) {
        hideLoading();
        showToast(e);
    }

    @Override
    public void uploadFileSuccess(UploadFileBean data) {
        try {
            // Builds the registration request from the uploaded image URLs and the form's current
            // values, then passes it to registerInfo.
            RegisterInfoWriteBean params = new RegisterInfoWriteBean();
            params.setRegistType(0);//注册类型
            params.setPhone(mAccount);//手机号
            params.setLongitude(String.valueOf(mLongitude));//经度
            params.setLatitude(String.valueOf(mLatitude));//纬度
            params.setLoginDevice("2");//登录设备
            RegisterInfoWriteBean.UserPO user = new RegisterInfoWriteBean.UserPO();
            if (iv_man.isSelected()){
                user.setSex(1);
            }else {
                user.setSex(2);
            }
            // The birth value is taken from the birthday field, not from the label text.
            user.setBirth(birthday);//生日
            user.setIconUrl(data.getPicUrl());//头像
            user.setThumbIconUrl(data.getLittlePicUrl());//缩略图
            String s = mEtName.getText().toString();
            // Replaces any invite code from the intent with the input's text, and the code is sent
            // only when non-empty.
            invite = et_invite.getText().toString();
            // Keeps the first ten UTF-16 chars of the nickname; for example a 12-char name keeps
            // indexes 0 to 9.
            if (s.length() > 10){
                s = s.substring(0,10);
            }
            user.setNickName(s);//昵称
            params.setUser(user);
            if (!TextUtils.isEmpty(invite)){
                params.setInvitationCode(invite);
            }
            if (mPresenter != null){
                mPresenter.registerInfo(params);
            }
        }catch (Exception e){
            // An exception while building the request is printed to standard output, and no
            // request is sent.
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void uploadFileFail(String e) {
        hideLoading();
        showToast(e);
    }

    /**
     * 弹出确认框
     */
    private void showConfirmationDialog(int id,String tips){
        // Registers this activity as the callback, so the "去开启" button reaches ok() and the "禁止"
        // button reaches cancel().
        confirmDialog = new ConfirmDialog(getActivity());
        confirmDialog.show(R.id.id,"温馨提示",tips,"禁止","去开启",null);
        confirmDialog.setCallback(this);
    }
    @Override
    public void ok(int id, Object args) {//开启
        // Saves the flag before requesting permissions, so the next denied avatar tap shows a
        // toast instead of this dialog.
        SharedPreferenceUtil.saveBoolean("external_permission_query",true);
        PermissionUtil.haveAllPermissions(getActivity(),mPermission);
    }

    @Override
    public void cancel(int id, Object args) {//禁止

    }

}
