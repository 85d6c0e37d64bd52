/*
 * Shows a screen of VIP privilege switches and keeps each switch in step with the server's member
 * record. initData reads an optional vipInfo extra, starts an asynchronous fetch and wires one
 * shared click handler. onClick maps each switch to a type code from 1 to 6 for vipSet, which
 * posts the flipped value of that one flag. After a successful update, getVipInfo fetches the
 * record again. Its response replaces mVipInfo and redraws every switch through setCheckState.
 * mVipInfo is written by both network callbacks, always on the main thread.
 */
package com.ralrorex.hiyin.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.dialog.TipDialog;
import com.ralrorex.hiyin.model.bean.user.VipInfo;
import com.ralrorex.hiyin.model.bean.user.reponse.HttpResponseVipInfo;
import com.ralrorex.hiyin.utils.StatusBarUtil;
import com.ralrorex.hiyin.utils.StringUtils;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

public class VipSetActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_location_label)
    TextView tvLocationLabel;
    @BindView(R.id.iv_room)
    ImageView ivRoom;
    @BindView(R.id.tv_friend_label)
    TextView tvFriendLabel;
    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    @BindView(R.id.tv_friend_label1)
    TextView tvFriendLabel1;
    @BindView(R.id.iv_chat)
    ImageView ivChat;
    @BindView(R.id.tv_friend_label2)
    TextView tvFriendLabel2;
    @BindView(R.id.iv_rank)
    ImageView ivRank;
    @BindView(R.id.iv_chat_public)
    ImageView iv_chat_public;
    @BindView(R.id.rl_public)
    RelativeLayout rl_public;
    @BindView(R.id.rl_piao)
    RelativeLayout rl_piao;
    @BindView(R.id.tv_piao)
    TextView tv_piao;
    @BindView(R.id.iv_piao)
    ImageView mIvPiao;

    /**
     * Holds the latest member record. It starts from the intent extra and is replaced by each
     * server response. setCheckState and type 6 of vipSet read it, so a response must have arrived
     * before either runs.
     */
    private VipInfo mVipInfo;

    /**
     * Launches without a vipInfo extra, so mVipInfo starts as null and is filled only by the
     * getVipInfo response.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, VipSetActivity.class));
    }

    @Override
    public void onDestroyActivity() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_vip_set;
    }

    @Override
    public void initToolBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getSerializableExtra returns null when the caller did not supply vipInfo.
        mVipInfo = (VipInfo) getIntent().getSerializableExtra("vipInfo");
        // The fetch is asynchronous. The switches show their default unselected state until
        // setCheckState runs in the response callback.
        getVipInfo();

        ivRoom.setOnClickListener(this);
        ivFollow.setOnClickListener(this);
        ivChat.setOnClickListener(this);
        ivRank.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        iv_chat_public.setOnClickListener(this);
        mIvPiao.setOnClickListener(this);
        mTvTitle.setText("贵族特权");
    }

    /**
     * Copies each server flag into the selected state of its switch. Most switches are selected
     * when their flag equals 1, but mIvPiao is the reverse: drawNotice 0 selects it.
     */
    private void setCheckState() {
        ivRoom.setSelected(mVipInfo.hideShow == 1);
        ivFollow.setSelected(mVipInfo.forbidFollow == 1);
        ivChat.setSelected(mVipInfo.shieldWhisper == 1);
        ivRank.setSelected(mVipInfo.rankingShow == 1);
        ivRank.setSelected(mVipInfo.rankingShow == 1);
        iv_chat_public.setSelected(mVipInfo.giftTips == 1);
        mIvPiao.setSelected(mVipInfo.drawNotice == 0);

        // Shows the rl_piao row only for VIP levels above 4. For example, level 5 shows it and
        // level 4 hides it.
        rl_piao.setVisibility(mVipInfo.vip > 4 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back and iv_piao are the only paths here that pass through the fast-click check;
                // the other switches call vipSet on every click.
                if (StringUtils.isNotFastClick()) {
                    finish();
                }
                break;
            case R.id.iv_room:
                // Type codes sent to vipSet: 1 iv_room, 2 iv_rank, 3 iv_follow, 4 iv_chat, 5
                // iv_chat_public, 6 iv_piao.
                vipSet(1);
                break;
            case R.id.iv_rank:
                vipSet(2);
                break;
            case R.id.iv_follow:
                vipSet(3);
                break;
            case R.id.iv_chat:
                vipSet(4);
                break;
            case R.id.iv_chat_public:
                vipSet(5);
                break;
            case R.id.iv_piao:
                if (StringUtils.isNotFastClick()) {
                    vipSet(6);
                }
                break;
        }
    }

    /**
     * Builds a body holding the user id from shared preferences plus one flag chosen by type. It
     * posts that body and, on success, fetches the record again. An unknown type sends only the
     * user id.
     */
    private void vipSet(int type) {
        showLoading();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty
                ("userId", SharedPreferenceUtil.getString("user_id"));
        if (type == 1) {
            // Sends the opposite of what the switch shows. For example, a selected ivRoom sends
            // hideShow 0 and an unselected one sends 1. The switch itself changes only when
            // setCheckState runs later.
            jsonObject.addProperty("hideShow", ivRoom.isSelected() ? 0 : 1);
        } else if (type == 2) {
            jsonObject.addProperty("rankingShow", ivRank.isSelected() ? 0 : 1);
        } else if (type == 3) {
            jsonObject.addProperty("forbidFollow", ivFollow.isSelected() ? 0 : 1);
        } else if (type == 4) {
            jsonObject.addProperty("shieldWhisper", ivChat.isSelected() ? 0 : 1);
        } else if (type == 5) {
            jsonObject.addProperty("giftTips", iv_chat_public.isSelected() ? 0 : 1);
        } else if (type == 6) {
            // Type 6 reads the stored flag instead of the view. For example, drawNotice 1 sends 0,
            // and drawNotice 0 (switch shown selected) sends 1.
            jsonObject.addProperty("drawNotice", mVipInfo.drawNotice == 1 ? 0 : 1);
        }

        HttpUtil.doPost("https://api.voice.example/userApi/member/update/switch", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                // The callback result is posted with runOnUiThread, so the loading state, the
                // field update and the dialog all happen on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        HttpResponseVipInfo response = HttpUtil.parseData(result, HttpResponseVipInfo.class);
                        mVipInfo = response.getDataBean();
                        // Shows the server's msgTips text in a dialog only when it is non-empty.
                        if (!TextUtils.isEmpty(mVipInfo.msgTips)) {
                            new TipDialog(VipSetActivity.this).show(R.id.dialog_user,
                                    mVipInfo.msgTips, null, null);
                        }
                        // The update response is not drawn directly; the switches are redrawn from
                        // a fresh getVipInfo response instead.
                        getVipInfo();
                    }
                });
            }

            @Override
            public void onFailure(String e) {
                // On failure the switches keep their previous state, because only setCheckState
                // changes them. The error text is shown as a toast.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() { hideLoading();
                        ToastUtil.show(e);
                    }
                });
            }
        });
    }

    /**
     * Posts the UserCache user id. On success it replaces mVipInfo and redraws all switches; on
     * failure it shows the error.
     */
    private void getVipInfo() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        HttpUtil.doPost("https://api.voice.example/userApi/member/info", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Also runs for the first call from initData, where no loading was shown
                        // beforehand.
                        hideLoading();
                        HttpResponseVipInfo response = HttpUtil.parseData(result, HttpResponseVipInfo.class);
                        mVipInfo = response.getDataBean();
                        setCheckState();
                    }
                });
            }

            @Override
            public void onFailure(String e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        ToastUtil.show(e);
                    }
                });
            }
        });
    }
}
