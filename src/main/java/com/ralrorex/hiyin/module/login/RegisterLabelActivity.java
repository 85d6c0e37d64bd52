/*
 * Runs the interest-label step of sign-up, and also works as a label editor, in one of three modes
 * chosen by the "type" extra. Type 0 registers a phone account from the first start overload's
 * extras, type 1 hands the chosen labels back to the caller, and type 2 registers with a
 * RegisterInfoWriteBean passed in. Labels given to refreshLabel fill the adapter, and setSelectNum
 * mirrors the adapter's selectNum in the counter and the enter button. Registration is a chain of
 * presenter calls: an optional avatar upload, then registerInfo, then getBaseUserInfo, after which
 * MainActivity opens and this screen finishes. The screen stays registered on EventBus from
 * doSetContentView to onDestroy, so a FinishLoginViewEvent closes it.
 */
package com.ralrorex.hiyin.module.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.event.FinishLoginViewEvent;
import com.ralrorex.hiyin.model.bean.active.RegisterLabel;
import com.ralrorex.hiyin.model.bean.active.RegisterLabelBean;
import com.ralrorex.hiyin.model.bean.main.ImageSize;
import com.ralrorex.hiyin.module.login.adapter.RegisterLabelAdapter;
import com.ralrorex.hiyin.module.login.presenter.RegisterLabelPresenter;
import com.ralrorex.hiyin.module.login.view.IViewRegisterLabel;
import com.ralrorex.hiyin.network.bean.RegisterInfoBean;
import com.ralrorex.hiyin.network.bean.RegisterInfoWriteBean;
import com.ralrorex.hiyin.network.bean.UploadFileBean;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.ralrorex.hiyin.tools.UmengUtils;
import com.ralrorex.hiyin.utils.IOUtil;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;
import com.ralrorex.hiyin.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.ishumei.smantifraud.SmAntiFraud;
import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RegisterLabelActivity extends BaseNewActivity<RegisterLabelPresenter> implements IViewRegisterLabel {

    @BindView(R.id.ry_data)
    RecyclerView ry_data;

    @BindView(R.id.tv_comment_right)
    TextView tv_comment_right;

    @BindView(R.id.tv_number)
    TextView tv_number;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.ll_enter)
    LinearLayout ll_enter;

    @BindView(R.id.tv_login)
    TextView tv_login;

    private RegisterLabelAdapter registerLabelAdapter;

    /**
     * The adapter is built on this same list, and refreshLabel later swaps in new data through
     * setDatas.
     */
    private List<RegisterLabelBean> datas = new ArrayList<>();

    /**
     * Read once in doInitViews from the phone-registration start overload; in the other modes they
     * stay null.
     */
    private String jumpData, mAccount, path, nickName, birthday;

    private int sex;

    private String invite;

    /**
     * 0 when the extra is absent (phone registration), 1 for editing labels with a result, 2 for
     * registration from a passed-in bean.
     */
    private int type;

    /**
     * Fetched in doInitViews and attached to every registration request, in both the phone and the
     * bean path.
     */
    String deviceId;

    /**
     * Codes of the selected tags, filled only by a tap on ll_enter; while it is null or empty,
     * registration sends no labels.
     */
    String[] labelList;

    /**
     * Gathers the selected tag objects that type 1 returns to its caller.
     */
    List<RegisterLabel> hobbiesTagList = new ArrayList<>();
    /**
     * Set only in type 2 when the "bean" extra is present; qqRegister fills in and sends this
     * object.
     */
    RegisterInfoWriteBean bean;

    /**
     * Puts no "type" extra, so doInitViews falls back to 0, the phone-registration mode.
     */
    public static void start(Activity activity, String account, String jumpData,String birthday,String nickname,String path, int sex,String invite) {
        Intent intent = new Intent(activity, RegisterLabelActivity.class);
        intent.putExtra("jumpData", jumpData);
        intent.putExtra("birthday", birthday);
        intent.putExtra("nickName", nickname);
        intent.putExtra("path", path);
        intent.putExtra("sex", sex);
        intent.putExtra("mAccount", account);
        intent.putExtra("invite", invite);
        activity.startActivity(intent);
    }

    /**
     * Type 1: the current tags travel as JSON, are parsed into registerLabelsSelect to preselect
     * them, and the result comes back under "hobbiesTagList".
     */
    public static void start(Activity activity,int request, List<RegisterLabel> hobbiesTagList) {
        Intent intent = new Intent(activity, RegisterLabelActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("list", JsonUtil.getJson(hobbiesTagList));
        activity.startActivityForResult(intent, request);
    }

    /**
     * Type 2: the bean is passed as a Serializable extra and read back only when the extra is
     * present.
     */
    public static void start(Activity activity,RegisterInfoWriteBean bean) {
        Intent intent = new Intent(activity, RegisterLabelActivity.class);
        intent.putExtra("type", 2);//qq登录
        intent.putExtra("bean", bean);
        activity.startActivity(intent);
    }

    @OnClick({R.id.ll_enter,R.id.tv_comment_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_enter:
                // Returns early when the tap repeats too quickly.
                if (!StringUtils.isNotFastClick2())
                    return;
                // ll_enter is selected only while at least one tag is chosen (see setSelectNum),
                // so a tap with nothing chosen does nothing.
                if (ll_enter.isSelected()) {
                    //提交数据到服务器
                    List<String> list = new ArrayList<>();
                    // Gathers the codes of selected tags across all groups, e.g. groups A{a1
                    // selected, a2} and B{b1 selected} give ["a1", "b1"].
                    for (int i = 0;i < registerLabelAdapter.datas.size();i++) {
                        for (int j = 0;j < registerLabelAdapter.datas.get(i).hobbiesTagList.size();j++) {
                            if (registerLabelAdapter.datas.get(i).hobbiesTagList.get(j).select) {
                                list.add(registerLabelAdapter.datas.get(i).hobbiesTagList.get(j).hobbiesCode);
                            }
                        }
                    }
                    labelList = new String[list.size()];
                    for (int i = 0;i < list.size();i++) {
                        labelList[i] = list.get(i);
                    }
                    // Type 0 uploads the avatar first when a path is given. Registration then
                    // continues in uploadFileSuccess, and the progress shown here is hidden in
                    // getBaseUserInfoSuccess, or when an emulator is refused.
                    if (type == 0) {
                        if (!TextUtils.isEmpty(path)) {
                            showProgress();
                            // The local image's width and height are sent along with the upload.
                            ImageSize imageSize = IOUtil.getImageSize(path);
                            getPresenter().uploadFile(imageSize.width, imageSize.height,path, "header");
                        } else {
                            attemptRegisterData(null, null);
                        }
                    } else {
                        // ll_enter is visible only in types 0 and 2, so this branch is the type 2
                        // registration.
                        qqRegister();
                    }
                }
                break;

            case R.id.tv_comment_right:
                //提交数据到服务器
                if (!StringUtils.isNotFastClick2())
                    return;

                // Types 0 and 2 register at once with whatever labelList already holds, which is
                // null unless ll_enter was tapped earlier.
                if (type == 0) {
                    if (!TextUtils.isEmpty(path)) {
                        showProgress();
                        ImageSize imageSize = IOUtil.getImageSize(path);
                        getPresenter().uploadFile(imageSize.width, imageSize.height,path, "header");
                    } else {
                        attemptRegisterData(null, null);
                    }
                } else if (type == 2) {
                    qqRegister();
                } else if (type == 1){
                    // Type 1 collects every selected tag object and returns them as JSON with
                    // RESULT_OK, then closes.
                    for (int i = 0;i < registerLabelAdapter.datas.size();i++) {
                        for (int j = 0;j < registerLabelAdapter.datas.get(i).hobbiesTagList.size();j++) {
                            if (registerLabelAdapter.datas.get(i).hobbiesTagList.get(j).select) {
                                hobbiesTagList.add(registerLabelAdapter.datas.get(i).hobbiesTagList.get(j));
                            }
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("hobbiesTagList", JsonUtil.getJson(hobbiesTagList));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }


    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
        com.ralrorex.hiyin.utils.StatusBarUtil.setLightMode(this);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_register_label);
        // Views must be bound before doInitViews touches them.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so finishLoginView only receives events while
        // the screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void doInitViews() {
        deviceId = SmAntiFraud.getDeviceId();
        jumpData = getIntent().getStringExtra("jumpData");
        mAccount = getIntent().getStringExtra("mAccount");
        path = getIntent().getStringExtra("path");
        nickName = getIntent().getStringExtra("nickName");
        birthday = getIntent().getStringExtra("birthday");
        invite = getIntent().getStringExtra("invite");
        // sex is 1 when the extra is missing or 0.
        sex = getIntent().getIntExtra("sex", 1);
        if (sex == 0)
            sex = 1;
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            String list = getIntent().getStringExtra("list");
            if (!TextUtils.isEmpty(list)) {
                // Tags the caller already had; refreshLabel later marks them as selected.
                registerLabelsSelect = JsonUtil.getBean(list, new TypeToken<List<RegisterLabel>>() {
                }.getType());
            }
        }
        if (type == 2 && getIntent().hasExtra("bean")) {
            bean = (RegisterInfoWriteBean) getIntent().getSerializableExtra("bean");
        }

        ry_data.setLayoutManager(new LinearLayoutManager(this));
        registerLabelAdapter = new RegisterLabelAdapter(this, datas);
        ry_data.setAdapter(registerLabelAdapter);

        tv_title.setText("选择标签");
        tv_comment_right.setVisibility(View.VISIBLE);
        // Registration modes (0 and 2) show one caption and a grey colour, type 1 another caption
        // and an accent colour.
        tv_comment_right.setText(type == 0 || type == 2 ? "跳过" : "完成");
        tv_comment_right.setTextColor(Color.parseColor(type == 0 || type == 2 ? "#ffbbbbbb" : "#FF7081FF"));
        tv_comment_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        if (type == 1) {
            // In type 1 the counter starts at the number of preselected tags.
            registerLabelAdapter.selectNum = registerLabelsSelect.size();
        }

        // Shows the count out of five, e.g. "(2/5)".
        tv_number.setText("(" + registerLabelAdapter.selectNum + "/5)");
        // Type 1 hides ll_enter; there the right button returns the result instead.
        ll_enter.setVisibility(type == 0 || type == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.iv_back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new RegisterLabelPresenter(this, this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void finishLoginView(FinishLoginViewEvent event) {
        // EventBus may deliver on the poster's thread, so finish is moved onto the UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                // 相关UI在主线程中更新
                try {
                    finish();
                } catch (Exception e) {
                    Logger.e("====>" + e);
                }
            }
        });
    }


    @Override
    public void uploadFileSuccess(UploadFileBean bean) {
        try {
            // Both URLs from the upload go into the registration request as the avatar and its
            // thumbnail.
            attemptRegisterData(bean.getPicUrl(), bean.getLittlePicUrl());
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    private void attemptRegisterData(String picUrl, String littlePicUrl) {
        try {
            // Hides the progress that onClick showed before the upload, because the chain stops
            // here.
            if (DeviceUtil.isEmulator()) { //是否是模拟器
                hideProgress();
                ToastUtil.show("模拟器不支持注册");
                return;
            }
            // Phone registration uses registType 0 and loginDevice "2"; each optional user field
            // is set only when it has a value.
            RegisterInfoWriteBean bean = new RegisterInfoWriteBean();
            bean.setRegistType(0);
            bean.setPhone(mAccount);
            bean.setLoginDevice("2");
            RegisterInfoWriteBean.UserPO user = new RegisterInfoWriteBean.UserPO();
            if (sex > 0)
                user.setSex(sex);
            if (!TextUtils.isEmpty(birthday)) {
                user.setBirth(birthday);
            }
            if (!TextUtils.isEmpty(picUrl)) {
                user.setIconUrl(picUrl);
                user.setThumbIconUrl(littlePicUrl);
            }
            if (!TextUtils.isEmpty(nickName)) {
                // Keeps the first 10 characters at most, e.g. a 12-character name loses its last
                // two.
                user.setNickName(nickName.length() > 10 ? nickName.substring(0, 10) : nickName);
            }

            if (labelList!= null && labelList.length >  0) {
                user.setLabelList(labelList);
            }
            bean.setUser(user);
            if (!TextUtils.isEmpty(invite))
                bean.setInvitationCode(invite);
            bean.setDeviceId(deviceId);
            if (getPresenter() != null) {
                getPresenter().registerInfo(bean);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Adds the labels and the device id to the passed-in bean and sends the same registerInfo call
     * as the phone path. No progress is shown in this path, so none is hidden.
     */
    private void qqRegister() {
        if (DeviceUtil.isEmulator()) { //是否是模拟器
            ToastUtil.show("模拟器不支持注册");
            return;
        }
        if (labelList!= null && labelList.length >  0) {
            bean.getUser().setLabelList(labelList);
        }
        if (getPresenter() != null) {
            bean.setDeviceId(deviceId);
            getPresenter().registerInfo(bean);
        }
    }

    @Override
    public void registerInfoSuccess(RegisterInfoBean bean) {
        SharedPreferenceUtils.getInstance(mActivity).put("login_token", bean.getToken());
        SharedPreferenceUtils.getInstance(mActivity).put("user_id", String.valueOf(bean.getUserId()));
        if (getPresenter() != null) {
            getPresenter().getBaseUserInfo(bean.getToken(), String.valueOf(bean.getUserId()));
        }
    }

    @Override
    public void getBaseUserInfoSuccess(UserBaseInfoBean bean) {
        hideProgress();
        UmengUtils.registEvent(this, true, bean.getUserId());
        if (TextUtils.isEmpty(jumpData)) {
            MainActivity.start(mActivity);
        } else {
            MainActivity.start(mActivity, jumpData);
        }
        finish();
    }

    @Override
    public void refreshLabel(List<RegisterLabelBean> beans) {
        try {
            if (type == 1 && registerLabelsSelect != null && registerLabelsSelect.size() > 0) {
                for (int i = 0;i < beans.size();i++) {
                    for (int j = 0; j < beans.get(i).hobbiesTagList.size(); j++) {
                        for (int k = 0;k < registerLabelsSelect.size();k++) {
                            if (beans.get(i).hobbiesTagList.get(j).hobbiesCode.equals(registerLabelsSelect.get(k).hobbiesCode)) {
                                beans.get(i).hobbiesTagList.get(j).select = true;
                            }
                        }
                    }
                }
            }
            registerLabelAdapter.setDatas(beans);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * The selected state set here is what onClick checks before it submits through ll_enter.
     */
    public void setSelectNum() {
        ll_enter.setSelected(registerLabelAdapter.selectNum > 0);

        tv_login.setSelected(registerLabelAdapter.selectNum > 0);

        tv_number.setText("(" + registerLabelAdapter.selectNum + "/5)");
    }

    /**
     * Parsed from the "list" extra in type 1 only; in the other modes it stays null.
     */
    List<RegisterLabel> registerLabelsSelect;
}
