/*
 * Drives a daily check-in dialog in two stages backed by two POST requests that send the stored
 * user id. On creation it offsets the gift row to fit the screen width and calls clockMenu, whose
 * reply picks a background image from the user's streak count. Tapping rl_content calls clockIn;
 * its reply lists the rewards, swaps the check-in panel for the result panel showing up to two
 * gifts, and calls clockMenu again to refresh the background. Each network callback posts its work
 * to the UI thread before touching views.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.user.SignDateInfo;
import com.ralrorex.hiyin.model.bean.user.reponse.HttpResponseSignDate;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.GetResourcesUtils;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

import razerdp.basepopup.BasePopupWindow;

/**
 * 签到弹窗
 */
public class SignPopup extends BasePopupWindow implements View.OnClickListener {

    /**
     * Views looked up once in onCreate; rl_content and rl_sign_result are the two panels, and the
     * code shows only one of them at a time.
     */
    private TextView tv_ok,tv_giftName,tv_giftName2;
    private ImageView iv_close,iv_bg,iv_gift_1,iv_gift_2,iv_sign_result,iv_blank_result;
    private LinearLayout ll_gift,rl_content_result;
    private RelativeLayout rl_content,rl_sign_result;
    private ImageView iv_blank,iv_get;


    public SignPopup(Context context) {
        super(context);
        // Called after super(context) so the lookups in onCreate find the views of the layout
        // returned by onCreateContentView.
        onCreate();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.sign_popup);
    }

    protected void onCreate() {
        iv_blank = findViewById(R.id.iv_blank);//背景
        rl_sign_result = findViewById(R.id.rl_sign_result);//签到成功
        iv_bg = findViewById(R.id.iv_bg);//连续签到背景
        tv_giftName = findViewById(R.id.tv_giftName);//签到获取的礼物名称1
        tv_giftName2 = findViewById(R.id.tv_giftName2);//签到获取的礼物名称2
        iv_gift_1 = findViewById(R.id.iv_gift_1);//礼物图片1
        iv_gift_2 = findViewById(R.id.iv_gift_2);//礼物图片2
        iv_sign_result = findViewById(R.id.iv_sign_result);//获取礼物确认按钮
        rl_content_result = findViewById(R.id.rl_content_result);//获取礼物点击按钮
        iv_blank_result = findViewById(R.id.iv_blank_result);//签到成功背景
        ll_gift = findViewById(R.id.ll_gift);//礼物跟show
        tv_ok = findViewById(R.id.tv_ok);//确定
        iv_get = findViewById(R.id.iv_get);//获取按钮
        rl_content = findViewById(R.id.rl_content);//签到弹窗rl跟show


        rl_content_result.setOnClickListener(this);
        rl_content.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        iv_blank_result.setOnClickListener(this);
        iv_sign_result.setOnClickListener(this);

        // Starts on the check-in panel; clockIn switches to the result panel once rewards come
        // back.
        rl_sign_result.setVisibility(View.GONE);
        rl_content.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_gift.getLayoutParams();
        // The 368/520 and 55/368 factors cancel to 55/520 of the width left after subtracting
        // dip2px of 114; e.g. a 1080 px screen where 114 dp is 342 px gives 738 * 55 / 520 =
        // 78.06, truncated to a 78 px top margin.
        layoutParams.topMargin = (int) ((ScreenUtils.getScreenWidth(getContext()) - PXUtil.dip2px((40 + 34 + 19 + 21))) *368 / 520.0 * (55 / 368.0));
        ll_gift.setLayoutParams(layoutParams);
        // The menu request is sent as soon as the views are set up, before any tap.
        clockMenu();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_content:
                // A tap anywhere on the check-in panel sends the check-in request.
                clockIn();
                //签到弹窗下面的rl
                break;
            case R.id.iv_blank_result:
            case R.id.tv_ok:
                // Both the result background and the confirm text close the dialog; the other
                // registered views, iv_sign_result and rl_content_result, reach the default branch
                // and do nothing.
                dismiss();//获取礼物确定按钮
            default:
                break;
        }
    }

    /**
     * 签到领取奖励的菜单
     */
    public void clockMenu() {
        JsonObject jo = new JsonObject();
        // The user id comes from shared preferences under "user_id"; clockIn sends the same body.
        jo.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        HttpUtil.doPost("https://api.example/giftApi/user/clock/menu",
                jo.toString(), new BaseStringCallback() {
                    @Override
                    public void onSuccess(final String result) {
                        // getContext() yields the Activity, whose runOnUiThread carries the
                        // parsing and view updates back to the UI thread.
                        getContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                HttpResponseSignDate bean = JsonUtil.getBean(result, HttpResponseSignDate.class);
                                // A reply that fails to parse or has no data object closes the
                                // dialog.
                                if (bean != null && bean.getDataBean() != null) {
                                    refreshSign(bean.getDataBean());
                                } else {
                                    dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, final String message) {
                        getContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed menu request only shows the message; the dialog stays
                                // open.
                                ToastUtil.show(message);
                            }
                        });

                    }
                });
    }

    /**
     * 签到的接口
     */
    public void clockIn() {
        JsonObject jo = new JsonObject();
        jo.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        HttpUtil.doPost("https://api.example/giftApi/user/clock/in",
                jo.toString(), new BaseStringCallback() {
                    @Override
                    public void onSuccess(final String result) {
                        getContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                HttpResponseSignDate bean = JsonUtil.getBean(result, HttpResponseSignDate.class);
                                // Success needs the list of rewards; a null parse or a null list
                                // closes the dialog.
                                if (bean == null || bean.getDataBeanList() == null) {
                                    dismiss();
                                    return;
                                } else {
                                    // Fetches the menu again so the background reflects the streak
                                    // after this check-in.
                                    clockMenu();
                                    rl_content.setVisibility(View.GONE);
                                    rl_sign_result.setVisibility(View.VISIBLE);
                                    // The first reward is shown as name, "x", count, e.g. a gift
                                    // named Rose with count 2 becomes "Rosex2".
                                    tv_giftName.setText((bean.getDataBeanList().get(0).giftName) + "x" + (bean.getDataBeanList().get(0).giftNum));
                                    ImageLoad.loadImage(getContext(), bean.getDataBeanList().get(0).giftUrl, iv_gift_1);

                                    // A second reward fills the extra icon and a text prefixed
                                    // with " + "; with a single reward both are hidden, and
                                    // rewards beyond the second are not shown.
                                    if (bean.getDataBeanList().size() > 1) {
                                        tv_giftName2.setText(" + " + bean.getDataBeanList().get(1).giftName + "x" + bean.getDataBeanList().get(1).giftNum);
                                        ImageLoad.loadImage(getContext(), bean.getDataBeanList().get(1).giftUrl, iv_gift_2);
                                        iv_gift_2.setVisibility(View.VISIBLE);
                                        tv_giftName2.setVisibility(View.VISIBLE);
                                    } else {
                                        iv_gift_2.setVisibility(View.GONE);
                                        tv_giftName2.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(final int code, final String message) {
                        getContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A code of -1 closes the dialog before the toast; other failure
                                // codes leave it open so the panel can be tapped again.
                                if (code == -1) {
                                    dismiss();
                                }

                                ToastUtil.show(message);
                            }
                        });

                    }
                });
    }

    private void refreshSign(SignDateInfo data) {
        if (data != null) {
            // The drawable is looked up by name from the streak count, e.g. userContinuousClock 3
            // gives "qiandao_3"; a null data object leaves the current image in place.
            int bg = GetResourcesUtils.getDrawableId(getContext(), "qiandao_" + data.userContinuousClock);
            iv_bg.setImageResource(bg);
        }
    }
}
