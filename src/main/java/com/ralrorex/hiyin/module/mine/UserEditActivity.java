/*
 * Screen for editing the current user's profile: avatar, up to five background photos, nickname,
 * sex, birthday, area, signature, a recorded heart-voice clip and hobby tags. initData reads the
 * cached token and user id and asks the presenter for the base profile, and getBaseUserInfoSuccess
 * then fills the views and rebuilds mBackgroundList, the list the nested adapter draws. Each edit
 * sends a JSON body through the presenter, and a successful modify reloads the profile so the
 * screen is redrawn from server data. Images and audio are uploaded first, and the upload callback
 * sends the follow-up modify or album request, with selectItem, mHeadPath and the modify flags
 * carrying state between those steps.
 */
package com.ralrorex.hiyin.module.mine;

import android.Manifest;
import android.app.Activity;
import android.chico.android.image.Chico;
import android.chico.android.image.util.MimeType;
import android.chico.android.image.util.SelectMode;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.XPopup;
import com.ralrorex.hiyin.dialog.CityChoiceDialog;
import com.ralrorex.hiyin.dialog.ConfirmDialog;
import com.ralrorex.hiyin.dialog.TipDialog;
import com.ralrorex.hiyin.event.LocationEvent;
import com.ralrorex.hiyin.event.UpdateDyMicEvent;
import com.ralrorex.hiyin.event.UpdateUserDataEvent;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.active.RegisterLabel;
import com.ralrorex.hiyin.model.bean.main.ImageSize;
import com.ralrorex.hiyin.model.bean.user.HeartVoice;
import com.ralrorex.hiyin.module.login.RegisterLabelActivity;
import com.ralrorex.hiyin.module.message.ChatGroupActivity;
import com.ralrorex.hiyin.module.mine.contract.UserEditContract;
import com.ralrorex.hiyin.module.mine.presenter.UserEditPresenter;
import com.ralrorex.hiyin.network.bean.UploadFileBean;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.ralrorex.hiyin.network.bean.UserInfoModifyBean;
import com.ralrorex.hiyin.network.bean.UserInfoModifyWriteBean;
import com.ralrorex.hiyin.network.bean.UserInfoModifyWriteBean2;
import com.ralrorex.hiyin.network.bean.UserSexLeft;
import com.ralrorex.hiyin.utils.DateUtil;
import com.ralrorex.hiyin.utils.IOUtil;
import com.ralrorex.hiyin.utils.LocationUtils;
import com.ralrorex.hiyin.utils.PXUtil;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.view.popup.CommBottomPopup;
import com.ralrorex.hiyin.view.popup.HeartRecordPopup;
import com.ralrorex.hiyin.view.popup.InputPopup;
import com.ralrorex.hiyin.view.popup.UserSexPopup;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.PermissionUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.xsy.lib.ShowButtonLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserEditActivity extends BaseActivity implements UserEditContract.View, ConfirmDialog.ConfirmDialogCallback {

    /**
     * Cap on background photos. While the list holds fewer entries than this, a trailing "button"
     * placeholder is appended so the adapter shows an add tile. For example, three photos give a
     * four-item list ending in "button", and five photos give no placeholder.
     */
    private static final int MAX_BG_NUM = 5;
    /**
     * Request code checked in onRequestPermissionsResult; when its first result is granted, the
     * location helper is shown.
     */
    private static final int REQUEST_PERMISSION = 1;
    /**
     * Picker result that replaces the background tile at selectItem.
     */
    private static final int PHOTO_VIDEO_SINGLE_REQUEST_CODE = 0x69; //105
    /**
     * Picker result that appends a new background photo.
     */
    private static final int PHOTO_VIDEO_REQUEST_CODE = 0x66; //102
    /**
     * Result of the tag screen, which returns the chosen tags as a JSON array under
     * "hobbiesTagList".
     */
    private static final int HOBTAG_REQUEST_CODE = 109;
    /**
     * Picker result that carries a new avatar image path.
     */
    private static final int HEAD_SINGLE_REQUEST_CODE = 0x6c; //108

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rv_bg)
    RecyclerView mRvBg;
    @BindView(R.id.iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.iv_sex_icon)
    ImageView mIvSexIcon;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.rl_nickname)
    RelativeLayout mRlNickname;
    @BindView(R.id.rl_sex)
    RelativeLayout mRlSex;
    @BindView(R.id.rl_birthday)
    RelativeLayout mRlBirthday;
    @BindView(R.id.rl_location)
    RelativeLayout mRlLocation;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Shown only when the profile's iconUrlStatus is 1.
     */
    @BindView(R.id.tv_iconUrlStatus)
    TextView tv_iconUrlStatus;

    /**
     * Measured in initData so its width can be taken away from the space left for the background
     * strip.
     */
    @BindView(R.id.tv_photo)
    TextView tv_photo;//相片展示
    @BindView(R.id.rl_sign)
    RelativeLayout mRlSign;
    @BindView(R.id.tv_sign)
    TextView tv_sign;

    @BindView(R.id.rl_heart)
    RelativeLayout rlHeart;
    @BindView(R.id.tv_heart)
    TextView tvHeart;
    @BindView(R.id.iv_xin)
    ImageView ivXin;
    @BindView(R.id.iv_play)
    ImageView ivPlay;

    @BindView(R.id.iv_heart_right)
    ImageView ivHeartRight;
    /**
     * Rebuilt with one tag view per hobby on each profile load.
     */
    @BindView(R.id.mShowBtnLayout)
    ShowButtonLayout mShowBtnLayout;
    @BindView(R.id.tv_sign_label)
    TextView tvSignLabel;

    private UserEditAdapter mAdapter;
    /**
     * Adapter data. It holds server URLs, local paths of picks not yet uploaded, and possibly a
     * trailing "button" placeholder for the add tile. Its order matches the server background
     * list, which sendData and onBindViewHolder rely on when they index both lists by the same
     * position.
     */
    private List<String> mBackgroundList = new ArrayList<>();
    /**
     * Storage and camera permissions, needed before the avatar picker opens; the adapter reads
     * index 0 and 1 one at a time.
     */
    private String[] mPermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Storage and audio-recording permissions, needed before the heart-voice recorder opens.
     */
    private String[] mPermission2 = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    private UserEditPresenter mPresenter;
    private String mToken;
    private String mUserId;
    private UserBaseInfoBean mUserBaseInfoBean;
    /**
     * Sex from the profile (1 is shown as man), overwritten by the popup choice before the
     * remaining-changes check.
     */
    private int mChoiceSex;
    /**
     * Local path of the picked avatar. When it is non-null, an upload result of type -1 is taken
     * as the avatar. Each profile reload resets it to null, so later uploads fall through to the
     * background branch.
     */
    private String mHeadPath;
    /**
     * The upload returns the full URL, small URL and file id, and all three are sent together in
     * the avatar modify.
     */
    private String mHeadUploadUrl;
    private String mHeadUploadLittleUrl;
    private int mHeadUploadId;
    /**
     * Index of the background being replaced, or -1 when a photo is added. uploadFileSuccess reads
     * it to choose actionType 2 or 0. Both modify callbacks reset it to -1.
     */
    private int selectItem = -1;
    /**
     * Handler on the thread that creates the activity; used to hold the manual area choice back
     * for one second.
     */
    private Handler mHandler = new Handler();
    List<RegisterLabel> hobbiesTag = new ArrayList<>();

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, UserEditActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_user_edit;
    }

    @Override
    public void initToolBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.bg_FFFFFF), 1);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initPresenter() {
        // initData requests the profile only if mPresenter is already set here.
        mPresenter = new UserEditPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //获取缓存的token 和 id
        mToken = SharedPreferenceUtils.getInstance(mActivity).getString("login_token");
        // The token and user id cached at login are reused for every request on this screen.
        mUserId = SharedPreferenceUtils.getInstance(mActivity).getString("user_id");
        //请求获取用户基础数据
        if (mPresenter != null) {
            // The request is asynchronous, so the views stay unfilled until getBaseUserInfoSuccess
            // runs.
            mPresenter.getBaseUserInfo(mToken, mUserId);
        }
        //背景图片 adapter
        mAdapter = new UserEditAdapter();
        // The background strip scrolls horizontally.
        mRvBg.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mRvBg.setAdapter(mAdapter);

        // UNSPECIFIED specs with size 0 let the label report its natural width before any layout
        // pass has run.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        tv_photo.measure(w, h);
        // Width left for the strip is the screen width minus the label width and 63dp. For
        // example, a 1080px screen with a 150px label, and 63dp converting to 189px, gives 741.
        // onBindViewHolder splits this into three square tiles.
        allWidthItem = ScreenUtils.getScreenWidth(getActivity()) - ((tv_photo.getMeasuredWidth() + PXUtil.dip2px(63)));
        mTvTitle.setText("编辑");

    }
/**
 * Set once in initData and read on every tile bind.
 */
int allWidthItem ;

    /**
     * One click handler for all bound views, dispatched by id. Most branches drop rapid repeat
     * taps through StringUtils.isNotFastClick before opening any popup.
     */
    @Override
    @OnClick({R.id.iv_back, R.id.iv_head_portrait, R.id.iv_head_camera, R.id.rl_nickname, R.id.rl_sex, R.id.rl_birthday, R.id.rl_location,R.id.rl_sign,R.id.rl_heart,R.id.rl_label})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back closes the screen only when the tap is not a rapid repeat.
                if (StringUtils.isNotFastClick()) {
                    finish();
                }
                break;
            // The portrait and the camera icon share one avatar flow.
            case R.id.iv_head_portrait:
            case R.id.iv_head_camera:
                if(!StringUtils.isNotFastClick()){
                    return;
                }
                // Without storage and camera permission, the first attempt shows an explanation
                // dialog, whose ok records the prompt and calls PermissionUtil with the set. Later
                // attempts only show a toast.
                if (!PermissionUtil.CheckPermissions(getActivity(), mPermission)) {
                    if(!SharedPreferenceUtil.getBoolean("external_permission_query")){
                        // The id passed here is what ok matches on, so the camera-icon path also
                        // uses the portrait id.
                        showConfirmationDialog(R.id.iv_head_portrait,"为给您提供相册选择,摄像头拍照,更换您的头像或者进行发布任务,我们会申请手机的存储权限、摄像头权限");
                    }else{
                        showToast(getString(R.string.room_permission_mic));
                    }
                    return;
                }


                // The popup offers take photo, album and cancel. Only positions 0 and 1 launch the
                // picker; any other choice just closes the popup.
                String [] items = new String[]{getString(R.string.voice_take_photo),getString(R.string.room_bottom_album),getString(R.string.cancel)};
                CommBottomPopup commBottomPopup = new CommBottomPopup(getActivity(), items);
                new XPopup.Builder(mActivity)
                                .hasShadowBg(true)
                                .moveUpToKeyboard(false) //这个对输入框有效
                                .enableDrag(true)
                                .asCustom(commBottomPopup)
                                .show();
                commBottomPopup.setListener(new CommBottomPopup.onListener() {
                        @Override
                        public void choicePos(int pos) {
                            commBottomPopup.dismiss();
                            switch(pos){
                                case 0:
                                    // Camera capture with crop, returning a single path to
                                    // onActivityResult under HEAD_SINGLE_REQUEST_CODE.
                                    Chico.with(getActivity())
                                                .mimeType(MimeType.IMAGE)
                                                .selectMode(SelectMode.MODE_SINGLE)
                                                .camera(true)
                                                .crop(true)
                                                .result(HEAD_SINGLE_REQUEST_CODE)
                                                .launch();
                                break;
                                case 1:
                                        // Album pick with the cropNoGif option, returning under
                                        // the same request code as the camera path.
                                        Chico.with(getActivity())
                                                .mimeType(MimeType.IMAGE)
                                                .selectMode(SelectMode.MODE_SINGLE)
                                                .cropNoGif(true)
                                                .result(HEAD_SINGLE_REQUEST_CODE)
                                                .launch();
                                break;

                            }

                        }
                });
                break;
            case R.id.rl_nickname:
                if(!StringUtils.isNotFastClick()){
                    return;
                }
                // The nickname popup opens with no initial text, unlike the signature popup, which
                // is filled with the current value.
                InputPopup inputPopup = new InputPopup(getActivity(),R.id.dialog_input,
                        getString(R.string.user_info_nickname_modify),
                        getString(R.string.user_info_nickname_hint),
                        null,null,null, 10);
                new com.lxj.xpopup.XPopup.Builder(this)
                        .enableDrag(false)
                        .moveUpToKeyboard(false)
                        .asCustom(inputPopup)
                        .show();
                inputPopup.setCallback(new InputPopup.InputPopupCallback() {
                    @Override
                    public void ok(int id, Object data, String value) {
                        // The label changes before the server answers, and a successful modify
                        // reloads the profile over it. The flag makes userInfoModifySuccess post
                        // UpdateDyMicEvent for this change.
                        mTvNickname.setText(value);
                        //请求接口
                        modifyNickName = true;
                        JsonObject params = new JsonObject();
                        params.addProperty("nickName", value);
                        // Single-field modify bodies hold the field and userId, sent as the
                        // JsonObject's string form.
                        params.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
                        if (mPresenter != null) {
                            mPresenter.userInfoModify(params.toString());
                        }
                    }

                    @Override
                    public void cancel(int id, Object data, String v) {

                    }
                });
                break;
            case R.id.rl_sex:
                 // The sex change has no fast-click check. The popup's choice goes to
                 // checkSexLeft, and its answer arrives in showModyDialog.
                 showSexDialog();
                break;
            case R.id.rl_sign:
                // Needs the loaded profile so the popup can be filled with the current signature.
                if(!StringUtils.isNotFastClick()||mUserBaseInfoBean==null){
                    return;
                }
                InputPopup signPopup = new InputPopup(getActivity(),R.id.dialog_input,
                        getString(R.string.user_set_sign),
                        getString(R.string.user_set_sign_enter),
                        mUserBaseInfoBean.getSignature(),null,null, 100);
                new com.lxj.xpopup.XPopup.Builder(this)
                        .enableDrag(false)
                        .moveUpToKeyboard(false)
                        .asCustom(signPopup)
                        .show();
                signPopup.setCallback(new InputPopup.InputPopupCallback() {
                    @Override
                    public void ok(int id, Object data, String value) {
                        // Set locally at once; the reload after success replaces it with the
                        // server value.
                        tv_sign.setText(value);
                        JsonObject params = new JsonObject();
                        params.addProperty("signature", value);
                        params.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
                        if (mPresenter != null) {
                            mPresenter.userInfoModify(params.toString());
                        }
                    }

                    @Override
                    public void cancel(int id, Object data, String v) {

                    }
                });
                break;
            case R.id.rl_birthday:
                if(!StringUtils.isNotFastClick()){
                    return;
                }

                Calendar selectedDate = Calendar.getInstance();
                // The picker opens on 1 January 2000.
                selectedDate.set(2000,Calendar.JANUARY,1);
                // The picker range runs from 1 January 1950 to now, because maxDate keeps the
                // current time.
                Calendar minDate = Calendar.getInstance();
                minDate.set(1950,Calendar.JANUARY,1);
                Calendar maxDate = Calendar.getInstance();
                //时间选择器
                TimePickerView pvTime = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // A date later than now is ignored and nothing is sent.
                        if (date.getTime() > System.currentTimeMillis()) {
                            return;
                        }
                        JsonObject params = new JsonObject();
                        // Sent as yyyy-MM-dd, for example 2000-01-01. The age/constellation label
                        // changes only through the reload after success.
                        params.addProperty("birth", "" + DateUtil.getStringByFormat(date, "yyyy-MM-dd"));
                        params.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
                        if (mPresenter != null) {
                            mPresenter.userInfoModify(params.toString());
                        }

                    }
                })
                        .setDate(selectedDate)
                       .setRangDate(minDate, maxDate)
                        .build();
                if (!pvTime.isShowing()) {
                    pvTime.show(); //弹出时间选择器
                }
                break;
            case R.id.rl_heart:
                // The recorder needs the profile to know the existing clip.
                if(!StringUtils.isNotFastClick()||mUserBaseInfoBean==null){
                    return;
                }
                // Same prompt-once pattern as the avatar, using the audio permission set and its
                // own preference flag.
                if (!PermissionUtil.CheckPermissions(getActivity(), mPermission2)) {
                    if(!SharedPreferenceUtil.getBoolean("audio_permission_query")){
                        showConfirmationDialog(R.id.rl_heart,"为给您提供音频录制,需要申请音频录制以及存储的权限");
                    }else{
                        showToast(getString(R.string.room_permission_mic));
                    }
                    return;
                }
                // Passes the existing clip URL only when it is non-empty (otherwise null), and its
                // duration when above 0 (otherwise 0). The popup is kept in a field so a later
                // profile reload can refresh it.
                heartRecordPopup = new HeartRecordPopup(getActivity(),R.id.rl_heart,
                        mUserBaseInfoBean.getHeartVoice()!=null&&!TextUtils.isEmpty(mUserBaseInfoBean.getHeartVoice().fileUrl)?mUserBaseInfoBean.getHeartVoice().fileUrl:null,
                        (mUserBaseInfoBean.getHeartVoice()!=null&&mUserBaseInfoBean.getHeartVoice().duration>0)?mUserBaseInfoBean.getHeartVoice().duration:0
                );
                new com.lxj.xpopup.XPopup.Builder(this)
                        .enableDrag(false)
                        .asCustom(heartRecordPopup)
                        .show();
                heartRecordPopup.setCallback(new HeartRecordPopup.InputPopupCallback() {
                    @Override
                    public void delete(int id,Object data) {
                        showLoading();
                        // Deletion is a modify whose heartVoice carries the string "null" and
                        // duration 0. After the reload, the zero duration makes the row show the
                        // record prompt.
                        HeartVoice heartVoice = new HeartVoice("null", 0);
                        UserInfoModifyWriteBean2   userInfoModifyWriteBean2 = new UserInfoModifyWriteBean2();
                        userInfoModifyWriteBean2.userId=mUserId;
                        userInfoModifyWriteBean2.heartVoice = heartVoice;
                        if (mPresenter != null) {
                            mPresenter.userInfoModify(JsonUtil.getJson(userInfoModifyWriteBean2));
                        }
                    }

                    @Override
                    public void uploadHeart(int id,Object data, String v, int second) {
                        // data holds the clip URL given to the popup; if the new path equals it,
                        // nothing is uploaded.
                        if(data!=null){
                            if(v.equals(data.toString())){
                                return;
                            }
                        }

                        showLoading();
                        if (mPresenter != null) {
                            // Uploads the recording with zero width and height. The duration
                            // travels as a string and comes back to
                            // uploadFileSuccess(UploadFileBean, String), which parses it into the
                            // HeartVoice.
                            mPresenter.uploadFile(mToken, 0, 0, v, "header", second + "");
                        }
                    }
                });
                break;
            case R.id.rl_label:
                // Opens the tag screen with the current tags; the chosen set returns under
                // HOBTAG_REQUEST_CODE.
                if (mUserBaseInfoBean == null) return;
                RegisterLabelActivity.start(getActivity(),HOBTAG_REQUEST_CODE,mUserBaseInfoBean.getHobbiesTags());
                break;
            case R.id.rl_location:
                if(!StringUtils.isNotFastClick()){
                    return;
                }
                CityChoiceDialog cityChoiceDialog =  new CityChoiceDialog(this);
                cityChoiceDialog.setCallback(new CityChoiceDialog.CityChoiceDialogCallback() {
                    @Override
                    public void resetLocation(String area) {
                        // A manually chosen area is saved after a one-second delay behind the
                        // loading indicator. An empty area only hides the indicator and saves
                        // nothing.
                        showLoading();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                if(!TextUtils.isEmpty(area)){
                                    mTvLocation.setText(area);
                                    JsonObject params = new JsonObject();
                                    params.addProperty("area", area);
                                    params.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
                                    if (mPresenter != null) {
                                        mPresenter.userInfoModify(params.toString());
                                    }
                                    // Other subscribers get the new area as soon as the modify
                                    // request is issued, without waiting for its result.
                                    EventBus.getDefault().post(new LocationEvent(area));
                                }
                            }
                        },1000);
                    }

                    @Override
                    public void currentLocation(String area) {
                        // The current location is saved at once, with no delay or loading
                        // indicator.
                        if(!TextUtils.isEmpty(area)){
                            mTvLocation.setText(area);
                            JsonObject params = new JsonObject();
                            params.addProperty("area", area);
                            params.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
                            if (mPresenter != null) {
                                mPresenter.userInfoModify(params.toString());
                            }
                            EventBus.getDefault().post(new LocationEvent(area));
                        }
                    }
                });
                cityChoiceDialog.show(getString(R.string.user_location));
                break;
        }
    }

    private void showSexDialog(){
        // Preselects 2 when the label shows the woman string and 1 otherwise, matching how
        // getBaseUserInfoSuccess writes the label.
        int mChoiceSex = mTvSex.getText().toString().trim().equals(getString(R.string.login_set_sex_woman)) ? 2 : 1;
        UserSexPopup userSexPopup = new UserSexPopup(mActivity,mChoiceSex);
        new com.lxj.xpopup.XPopup.Builder(mActivity)
                .hasShadowBg(true)
                .moveUpToKeyboard(false) //这个对输入框有效
                .enableDrag(true)
                .asCustom(userSexPopup)
                .show();
        userSexPopup.setListener(new UserSexPopup.onListener() {
            @Override
            public void choiceSex(int choiceSex) {
                // Written through the outer instance because the local in showSexDialog has the
                // same name.
                UserEditActivity.this.mChoiceSex = choiceSex;
                if (mPresenter != null) {
                    mPresenter.checkSexLeft(UserEditActivity.this.mChoiceSex);
                }
            }
        });
    }

    /**
     * Set before avatar, nickname and sex changes. userInfoModifySuccess then posts
     * UpdateDyMicEvent and clears it; userInfoModifyFail only clears it.
     */
    boolean modifyNickName = false;
    /**
     * Marks a pending sex change so that a failure is shown in a TipDialog instead of a toast.
     */
    boolean modifySex = false;
    ConfirmDialog confirmDialog;
    /**
     * Kept so getBaseUserInfoSuccess can update a recorder that is still showing.
     */
    HeartRecordPopup heartRecordPopup;
    /**
     * resId goes into the dialog and comes back to this activity's ok, which uses it to choose the
     * permission set to request.
     */
    private void showConfirmationDialog(int resId, String msg) {
        confirmDialog = new ConfirmDialog(getActivity());
        confirmDialog.show(resId, "温馨提示", msg, "禁止", "去开启", null);
        confirmDialog.setCallback(this);
    }

    /**
     * 保存头像图片
     */
    private void storeHeadIcon() {
        // Nothing is uploaded without a presenter or a picked path. Otherwise the image size is
        // read locally, and uploadFileSuccess receives the result as the avatar when type is -1
        // and mHeadPath is set.
        if (mPresenter == null) {
            return;
        }
        //头像图片为空
        if (TextUtils.isEmpty(mHeadPath)) {
            return;
        }
        showLoading();
        ImageSize imageSize = IOUtil.getImageSize(mHeadPath);
        if (mPresenter != null) {
            mPresenter.uploadFileHead(mToken, imageSize.width, imageSize.height, mHeadPath, "header");
        }
    }

    /**保存背景图片
     * 上传第一张尚未上传的本地图片
     */
    private void storeUpload() {
        // Loading is shown first. A list of one item, such as only the placeholder, starts no
        // upload.
        showLoading();

        if (mBackgroundList.size() > 1) {
            for(int i=0;i<mBackgroundList.size();i++){
                if(mBackgroundList.get(i).equals("button") ||  mBackgroundList.get(i).startsWith("http")){
                    continue;
                }
                ImageSize imageSize = IOUtil.getImageSize(mBackgroundList.get(i));
                if (mPresenter != null) {
                    mPresenter.uploadFile(mToken, imageSize.width, imageSize.height, mBackgroundList.get(i), "background", 0);
                }
                break;
            }
        }
    }

    /**
     * Deletes the background at position. The server file id of that slot is sent with actionType
     * 1, then the entry is removed locally. The placeholder is added back once the list drops to
     * MAX_BG_NUM-1 without one; for example, five photos minus one gives four photos plus
     * "button".
     */
    private void sendData(int position){
        showLoading();
        JsonObject params = new JsonObject();
        params.addProperty("userId", UserCache.userId);
        params.addProperty("actionType",1);//0新增 1删除 2替换
        // Position indexes the server list directly, which relies on mBackgroundList being built
        // from it in the same order.
        params.addProperty("fileId",mUserBaseInfoBean.getBackgroundList().get(position).getBackgroundFileId());
        if (mPresenter != null) {
            mPresenter.userInfoDeleteAlumb(params.toString());
        }

        //删除
        mBackgroundList.remove(position);
        //背景图片数量小于规定数量的时候,adapter加载“添加背景”图
        if (mBackgroundList.size() == MAX_BG_NUM - 1 && !mBackgroundList.get(mBackgroundList.size() - 1).equals("button"))
            mBackgroundList.add("button");
    }

    //获取选择的图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. The four request codes lead to background replace, avatar,
        // tags and background add.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PHOTO_VIDEO_SINGLE_REQUEST_CODE) {
                //替换背景图片
                if (data != null && data.getExtras() != null) {
                    ArrayList<String> pics = data.getStringArrayListExtra("output");
                    if (pics == null || pics.isEmpty()) return;
                    // The tapped slot gets the local path, so storeUpload finds it as a non-http
                    // entry. selectItem stays set, so the upload result becomes a replace with
                    // actionType 2.
                    mBackgroundList.set(selectItem, pics.get(0));
                    mAdapter.notifyDataSetChanged();

                    storeUpload();
                }
            } else if (requestCode == HEAD_SINGLE_REQUEST_CODE) {
                //头像图片
                ArrayList<String> pics = data.getStringArrayListExtra("output");
                // The cropped avatar is uploaded. The nickname flag is reused so this change also
                // posts UpdateDyMicEvent on success.
                if (pics == null || pics.isEmpty()) return;
                mHeadPath = pics.get(0);
                modifyNickName = true;
                storeHeadIcon();
            } else if(requestCode==HOBTAG_REQUEST_CODE){
                // Only entries whose select flag is set contribute their hobbiesCode to the label
                // array sent to the server.
                String jsonArray = data.getStringExtra("hobbiesTagList");
                Type listType = new TypeToken<List<RegisterLabel>>(){}.getType();
                UserInfoModifyWriteBean userEditWriteBeans = new UserInfoModifyWriteBean();
                userEditWriteBeans.setUserId(mUserId);
                List<String> labelList = new ArrayList<>();
                if (!TextUtils.isEmpty(jsonArray)) {
                    //选择的兴趣标签
                    List<RegisterLabel> labels = JsonUtil.getBean(jsonArray, listType);
                    for(int i=0;i<labels.size();i++){
                        if(labels.get(i).select){
                            labelList.add(labels.get(i).hobbiesCode);
                        }
                    }
                    String[] sarr = new String[labelList.size()];
                    for (int i = 0; i < labelList.size(); i++) {
                        sarr[i] = labelList.get(i);
                    }
                    userEditWriteBeans.setLabelList(sarr);
                } else {
                    // With no JSON returned, labelList is still empty, so an empty array is sent.
                    userEditWriteBeans.setLabelList(new String[labelList.size()]);
                }

                mPresenter.userInfoModify(JsonUtil.getJson(userEditWriteBeans));
            }
             else if (requestCode == PHOTO_VIDEO_REQUEST_CODE) {
                //新增背景图片
                if (mAdapter == null) return;
                if (data != null && data.getExtras() != null) {
                    ArrayList<String> pics = data.getStringArrayListExtra("output");
                    if (pics == null || pics.isEmpty()) return;
                    String pic = pics.get(0);
                    // The placeholder is removed, the pick is appended, and the placeholder is
                    // added back if there is room. For example, [a, b, button] becomes [a, b, new,
                    // button], and [a, b, c, button] becomes [a, b, c, new] with no placeholder.
                    if (mBackgroundList.size() > 0 && mBackgroundList.get(mBackgroundList.size() - 1).equals("button"))
                        mBackgroundList.remove(mBackgroundList.size() - 1);
                    mBackgroundList.add(pic);

                    //背景图片数量小于规定数量的时候,adapter加载“添加背景”图
                    if (mBackgroundList.size() < MAX_BG_NUM)
                        mBackgroundList.add("button");

                    //保存图片
                    selectItem = -1;
                    // With selectItem -1, uploadFileSuccess sends actionType 0 with the new file's
                    // id.
                    storeUpload();
                }
            }
        }
    }

    @Override
    public void getBaseUserInfoSuccess(UserBaseInfoBean userBaseInfoBean) {
        // The update is skipped when the nickname view is null.
        if(mTvNickname==null&&userBaseInfoBean!=null){
            return;
        }

        hideLoading();
        mUserBaseInfoBean = userBaseInfoBean;
        //设置展示UI
        tv_iconUrlStatus.setVisibility(userBaseInfoBean.getIconUrlStatus()==1?View.VISIBLE:View.GONE);
        ImageLoad.loadImageCircle(mActivity, userBaseInfoBean.getThumbIconUrl(), mIvHeadPortrait);
        // Rebuilt from server data. Local paths and the old placeholder are dropped, and mHeadPath
        // is cleared so that later upload results take the background branch.
        mBackgroundList.clear();
        mHeadPath = null;
        for (int i = 0;i < userBaseInfoBean.getBackgroundList().size();i++) {
            mBackgroundList.add(userBaseInfoBean.getBackgroundList().get(i).getBackgroundUrl());
        }
        //背景图片数量小于规定数量的时候,adapter加载“添加背景”图
        if (mBackgroundList.size() < MAX_BG_NUM) {
            mBackgroundList.add("button");
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        mTvNickname.setText(userBaseInfoBean.getNickName());

        mChoiceSex = userBaseInfoBean.getSex();
        // Sex 1 shows man; any other value shows woman.
        if (mChoiceSex == 1) {
            mIvSexIcon.setBackgroundResource(R.mipmap.ic_sex_man);
            mTvSex.setText(getString(R.string.login_set_sex_man));
        } else {
            mIvSexIcon.setBackgroundResource(R.mipmap.ic_sex_woman);
            mTvSex.setText(getString(R.string.login_set_sex_woman));
        }
        if (!TextUtils.isEmpty(userBaseInfoBean.getSignature())){
            tv_sign.setText(userBaseInfoBean.getSignature());
        }else{
            tv_sign.setText("");
        }

        // Age and constellation are joined by a slash, and the label is blank when the
        // constellation is null.
        mTvBirthday.setText(userBaseInfoBean.getConstellation()!=null?userBaseInfoBean.getAge() + "/" + userBaseInfoBean.getConstellation():"");
        mTvLocation.setText(userBaseInfoBean.getArea());

        // The record-prompt state uses a 20dp left margin and the playable state 5dp. A clip
        // counts as present only with a non-empty URL and a non-zero duration.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvHeart.getLayoutParams();
        layoutParams.leftMargin= PXUtil.dip2px(5);
        if(userBaseInfoBean.getHeartVoice()==null|| TextUtils.isEmpty(userBaseInfoBean.getHeartVoice().fileUrl)||userBaseInfoBean.getHeartVoice().duration==0){
            tvHeart.setText(getString(R.string.user_recorder_heart));
            ivPlay.setVisibility(View.GONE);
            layoutParams.leftMargin=PXUtil.dip2px(20);
        }else{
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.msg_voice_play_1);
            // The play icon is recoloured white through ChatGroupActivity.getAlphaBitmap.
            ivPlay.setImageBitmap(ChatGroupActivity.getAlphaBitmap(bitmap, Color.parseColor("#ffffff")));
            // Duration is shown with two apostrophes, for example 15''.
            tvHeart.setText(userBaseInfoBean.getHeartVoice().duration+"''");
            ivPlay.setVisibility(View.VISIBLE);
        }
        tvHeart.setLayoutParams(layoutParams);
        // A recorder that is still showing gets the new URL, or null, and refreshes, so it matches
        // the profile after an upload or delete.
        if(heartRecordPopup!=null&&heartRecordPopup.isShow()){
            heartRecordPopup.data=userBaseInfoBean.getHeartVoice()!=null&&!TextUtils.isEmpty(userBaseInfoBean.getHeartVoice().fileUrl)?userBaseInfoBean.getHeartVoice().fileUrl:null;
            heartRecordPopup.refreshUI();
        }

        // The tag row is cleared and rebuilt, and every tag opens the same tag editor.
        mShowBtnLayout.removeAllViews();
        for(int i=0;i<userBaseInfoBean.getHobbiesTags().size();i++){
            View layout = LayoutInflater.from(getActivity()).inflate(R.layout.register_label_sub_item, mShowBtnLayout, false);
            TextView textView = layout.findViewById(R.id.tv_label_sub);
            textView.setText(userBaseInfoBean.getHobbiesTags().get(i).hobbiesName);
            layout.setTag(i);
            textView.setTextColor(Color.parseColor("#FF7081FF"));
            textView.setBackgroundResource(R.drawable.shape_7081ff_r_5);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RegisterLabelActivity.start(getActivity(),HOBTAG_REQUEST_CODE,mUserBaseInfoBean.getHobbiesTags());
                }
            });
            mShowBtnLayout.addView(layout);
        }
    }

    @Override
    public void getBaseUserInfoFail(String s) {
        hideLoading();
        showToast(s);
    }

    @Override
    public void userInfoModifySuccess(UserInfoModifyBean data) {
        // selectItem and modifySex are reset, then the profile is reloaded so the views show the
        // saved values.
        selectItem = -1;
        hideLoading();

        if (modifySex) {
            modifySex = false;
        }
        if (mPresenter != null) {
            mPresenter.getBaseUserInfo(mToken, mUserId);
        }

        // Copies the avatar, sex and nickname into the cached user info. Any exception here is
        // printed and ignored, so the events below are still posted.
        try{
            UserCache.userInfo.setThumbIconUrl(data.getThumbIconUrl());
            UserCache.userInfo.setSex(data.getSex());
            UserCache.userInfo.setNickName(data.getNickName());
        }catch (Exception e){
            System.out.println(e.getMessage());
        }
        // Only avatar, nickname and sex changes post UpdateDyMicEvent; every success posts
        // UpdateUserDataEvent.
        if (modifyNickName) {
            modifyNickName = false;
            EventBus.getDefault().post(new UpdateDyMicEvent(null, 4));
        }
        EventBus.getDefault().post(new UpdateUserDataEvent());
    }

    @Override
    public void uploadFileSuccess(UploadFileBean data, int type) {

        // Type -1 with a pending avatar path is taken as the avatar. Any other result is handled
        // as a background upload and sent through userInfoModifyAlumb.
        if (mHeadPath != null && type == -1) {
            mHeadUploadUrl = data.getPicUrl();
            mHeadUploadLittleUrl = data.getLittlePicUrl();
            mHeadUploadId = data.getId();
            // Both URLs are needed; if either is empty, no avatar modify is sent.
            if (TextUtils.isEmpty(mHeadUploadUrl) || TextUtils.isEmpty(mHeadUploadLittleUrl)) {
                return;
            }
            modifyNickName = true;
            JsonObject params = new JsonObject();
            params.addProperty("iconFileId", mHeadUploadId);
            params.addProperty("iconUrl", mHeadUploadUrl);
            params.addProperty("thumbIconUrl", mHeadUploadLittleUrl);
            params.addProperty("userId", mUserId);
            if (mPresenter != null) {
                mPresenter.userInfoModify(params.toString());
            }
        } else {
            if (mBackgroundList.size() > 0) {
                UserInfoModifyWriteBean userInfoModifyWriteBean = new UserInfoModifyWriteBean();
                List<String> backgroundList = new ArrayList<>();

                JsonObject params = new JsonObject();
                params.addProperty("userId", UserCache.userId);
                //背景图添加/替换传参
                if(selectItem==-1){
                    //新增
                    params.addProperty("actionType",0);
                    // The file id returned by the upload identifies the new album entry.
                    params.addProperty("fileUrl",data.getPicUrl());
                    params.addProperty("fileId",data.getId());//上传文件ID
                }else{
                    // A replace keeps the server file id of the slot at selectItem and sends only
                    // the new URL.
                    params.addProperty("actionType",2);
                    params.addProperty("fileUrl",data.getPicUrl());
                    params.addProperty("fileId",mUserBaseInfoBean.getBackgroundList().get(selectItem).getBackgroundFileId());
                }

                if (mPresenter != null) {
                    mPresenter.userInfoModifyAlumb(params.toString());
                }
            }
        }
    }

    @Override
    public void uploadFileFail(String s) {
        hideLoading();
        showToast(s);
    }

    @Override
    public void uploadFileSuccess(UploadFileBean data, String value) {
        // A heart-voice result is accepted only when the returned URL ends with .amr; anything
        // else shows the failure toast.
        if(data==null||TextUtils.isEmpty(data.getPicUrl())||!data.getPicUrl().endsWith(".amr")){
            hideLoading();
            ToastUtil.show(getString(R.string.user_edit_resource_fail));
            return;
        }
        // value is the duration string given to uploadFile, parsed back into seconds for the
        // HeartVoice.
        HeartVoice heartVoice = new HeartVoice(data.getPicUrl(), Integer.parseInt(value));
        UserInfoModifyWriteBean2   userInfoModifyWriteBean2 = new UserInfoModifyWriteBean2();
        userInfoModifyWriteBean2.userId=mUserId;
        userInfoModifyWriteBean2.heartVoice = heartVoice;
        if (mPresenter != null) {
            mPresenter.userInfoModify(JsonUtil.getJson(userInfoModifyWriteBean2));
        }
    }

    @Override
    public void userInfoModifyFail(String s) {
        // The transient flags are reset, so the next success does not act on this failed change.
        selectItem = -1;
        hideLoading();
        modifyNickName = false;

        // A failed sex change shows the server message in a TipDialog; other failures show a
        // toast.
        if (modifySex) {
            modifySex = false;
            TipDialog tipDialog = new TipDialog(this);
            tipDialog.show(R.id.dialog_user,s, null, null);
        } else {
            ToastUtil.show(s);
        }
    }

    @Override
    public void showModyDialog(UserSexLeft userSexLeft, int sex) {
        // A remaining count of 0 blocks the change with a toast before any dialog is built.
        if(userSexLeft.sexIndex == 0){
            ToastUtil.show("性别修改次数已用完,无法修改");
            return;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        // The dialog shows the remaining count. Its OK sends the new sex as a modify.
        confirmDialog.show(R.id.dialog_auth,getString(R.string.user_edit_sex_times),getString(R.string.user_edit_left)+
                (userSexLeft.sexIndex)+getString(R.string.user_edit_left_ci),userSexLeft.sexIndex==0?getString(R.string.ok) :getString(R.string.cancel),null,null);
                if(userSexLeft.sexIndex==0){
                        confirmDialog.ok.setVisibility(View.GONE);
                }
    confirmDialog.setCallback(new ConfirmDialog.ConfirmDialogCallback() {
        @Override
        public void ok(int id, Object o) {
            // Both flags are set: a success posts UpdateDyMicEvent, and a failure goes to the
            // TipDialog.
            modifyNickName = true;
            modifySex = true;

            JsonObject params = new JsonObject();
            params.addProperty("sex", sex);
            params.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
            if (mPresenter != null) {
                mPresenter.userInfoModify(params.toString());
            }
        }

        @Override
        public void cancel(int id, Object o) {

        }
    });
    }

    @Override
    public void onDestroyActivity() {
        // With the presenter nulled, the mPresenter checks elsewhere turn later request calls into
        // no-ops.
        mPresenter = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION:
                // Only the first grant result is checked.
                if (grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        showToast(getString(R.string.user_edit_location_permission));
                    } else {
                        LocationUtils.getInstance(mActivity).showLocation();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Draws mBackgroundList as square tiles. A "button" entry is the add tile; other entries show
     * the image with a delete icon and open a replace picker.
     */
    class UserEditAdapter extends RecyclerView.Adapter<UserEditAdapter.UserEditViewHolder> {

        @NonNull
        @Override
        public UserEditViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new UserEditViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_mine_public_picture_video, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull UserEditAdapter.UserEditViewHolder holder, int position) {

            ViewGroup.LayoutParams layoutParams = holder.mCardView.getLayoutParams();
            // Three tiles fit the strip width after 30dp of gaps. For example, with allWidthItem
            // 741 and 30dp converting to 90px, each tile is (741-90)/3 = 217px square.
            layoutParams.width =(int) ((allWidthItem-PXUtil.dip2px(30))/3.0);
            layoutParams.height = layoutParams.width;
            holder.mCardView.setLayoutParams(layoutParams);
            holder.tv_check.setVisibility(View.GONE);
            if (mBackgroundList.get(position).equals("button")) {
                holder.mIvButtonIcon.setVisibility(View.VISIBLE);
                holder.mIvPicVideoIcon.setVisibility(View.GONE);
                holder.mIvDelete.setVisibility(View.GONE);
                holder.tv_check.setVisibility(View.GONE);
            } else {
                holder.mIvButtonIcon.setVisibility(View.GONE);
                holder.mIvPicVideoIcon.setVisibility(View.VISIBLE);
                holder.mIvDelete.setVisibility(View.VISIBLE);
                ImageLoad.loadImage(mActivity, mBackgroundList.get(position),holder.mIvPicVideoIcon);
                // tv_check shows only for server entries with fileStatus 1. Positions beyond the
                // server list, such as a fresh local pick, hide it.
                if(position < mUserBaseInfoBean.getBackgroundList().size() && mUserBaseInfoBean.getBackgroundList().get(position).getFileStatus()==1){
                    holder.tv_check.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_check.setVisibility(View.GONE);
                }
            }
            holder.mCardView.setRadius(StringUtils.dp2px(8));
            holder.mCardView.setCardElevation(0);
            // The click captures the bound position and deletes through sendData.
            holder.mIvDelete.setOnClickListener(v -> {
                sendData(position);
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!StringUtils.isNotFastClick()) {
                        return;

                    }
                    // From API 23 on, both storage and camera must be granted.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        //检查是否有存储和相机权限
                        int storagePermission = ContextCompat.checkSelfPermission(getActivity(), mPermission[0]);
                        int cameraPermission = ContextCompat.checkSelfPermission(getActivity(), mPermission[1]);
                        // Unlike the avatar flow, no explanation dialog is shown here; a missing
                        // permission only shows a toast.
                        if(storagePermission==PackageManager.PERMISSION_DENIED||cameraPermission==PackageManager.PERMISSION_DENIED){
                            showToast(getString(R.string.voice_recorder_permission));
                            return;
                        }
                    }


                    // The add tile opens a picker whose result is appended; any other tile opens a
                    // picker whose result replaces it.
                    if (mBackgroundList.get(position).equals("button")) {
                        String [] items = new String[]{getString(R.string.voice_take_photo),getString(R.string.room_bottom_album),getString(R.string.cancel)};
                        CommBottomPopup commBottomPopup = new CommBottomPopup(getActivity(), items);
                        new XPopup.Builder(mActivity)
                                .hasShadowBg(true)
                                .moveUpToKeyboard(false) //这个对输入框有效
                                .enableDrag(true)
                                .asCustom(commBottomPopup)
                                .show();
                        commBottomPopup.setListener(new CommBottomPopup.onListener() {
                          @Override
                          public void choicePos(int pos) {
                              commBottomPopup.dismiss();

                              if(mBackgroundList.size() > MAX_BG_NUM){
                                  showToast(getString(R.string.user_edit_max_photo)+MAX_BG_NUM+getString(R.string.user_edit_max_photo_zhang));
                                  return;
                              }
                              switch(pos){
                                  case 0:
                                      Chico.with(getActivity())
                                                    .mimeType(MimeType.IMAGE)
                                                    .selectMode(SelectMode.MODE_SINGLE)
                                                    .crop(true)
                                                    .camera(true)

                                                    .result(PHOTO_VIDEO_REQUEST_CODE).launch();
                                  break;
                                  case 1:
                                      Chico.with(getActivity())
                                                    .mimeType(MimeType.IMAGE)
                                                    .selectMode(SelectMode.MODE_SINGLE)
                                                    .cropNoGif(true)

                                                    .result(PHOTO_VIDEO_REQUEST_CODE)
                                                    .launch();
                                  break;

                              }

                          }
                      });

                    } else {
                        // Marks which slot is replaced. The result under
                        // PHOTO_VIDEO_SINGLE_REQUEST_CODE is written into this index.
                        selectItem = position;
                        String [] items = new String[]{getString(R.string.voice_take_photo),getString(R.string.room_bottom_album),getString(R.string.cancel)};
                        CommBottomPopup commBottomPopup = new CommBottomPopup(getActivity(), items);
                        new XPopup.Builder(mActivity)
                                .hasShadowBg(true)
                                .moveUpToKeyboard(false) //这个对输入框有效
                                .enableDrag(true)
                                .asCustom(commBottomPopup)
                                .show();
                        commBottomPopup.setListener(new CommBottomPopup.onListener() {
                          @Override
                          public void choicePos(int pos) {
                              commBottomPopup.dismiss();
                              switch(pos){
                                  case 0:
                                     Chico.with(getActivity())
                                                    .mimeType(MimeType.IMAGE)
                                                    .selectMode(SelectMode.MODE_SINGLE)
                                                    .crop(true)
                                                    .camera(true)
                                                    .result(PHOTO_VIDEO_SINGLE_REQUEST_CODE)
                                                    .launch();
                                  break;
                                  case 1:
                                      Chico.with(getActivity())
                                                    .mimeType(MimeType.IMAGE)
                                                    .selectMode(SelectMode.MODE_SINGLE)
                                                    .cropNoGif(true)
                                                    .result(PHOTO_VIDEO_SINGLE_REQUEST_CODE)
                                                    .launch();
                                  break;
                              }

                          }
                      });
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count includes the placeholder when present.
            return mBackgroundList == null ? 0 : mBackgroundList.size();
        }

        class UserEditViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.iv_pic_video_icon)
            ImageView mIvPicVideoIcon;
            @BindView(R.id.tv_check)
            TextView tv_check;
            @BindView(R.id.iv_button_icon)
            ImageView mIvButtonIcon;
            @BindView(R.id.iv_delete)
            ImageView mIvDelete;
            @BindView(R.id.card_view)
            CardView mCardView;

            public UserEditViewHolder(@NonNull View itemView) {
                super(itemView);
                // Fills the annotated fields through the generated ViewBinding class.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * OK on a permission prompt. It stores the preference flag so later denials only show a toast,
     * then calls PermissionUtil.haveAllPermissions with the set that matches the dialog id.
     */
    @Override
    public void ok(int id, Object o) {
        if(id==R.id.iv_head_portrait){
            SharedPreferenceUtil.saveBoolean("external_permission_query",true);
            PermissionUtil.haveAllPermissions(getActivity(), mPermission);
        }else if(id==R.id.rl_heart){
            SharedPreferenceUtil.saveBoolean("audio_permission_query",true);
            PermissionUtil.haveAllPermissions(getActivity(), mPermission2);
        }
    }

    @Override
    public void cancel(int id, Object o) {

    }
}
