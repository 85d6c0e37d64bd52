/*
 * Shows four notification switches and writes a tapped one back through MsgNotifyPresenter.
 * initData reads the token and user id from shared preferences and asks for the current settings.
 * Each answer, from loading or from saving, goes through show, which stores it as mUserSetBean and
 * sets the icons. A tap builds a full write bean from mUserSetBean with only the tapped switch
 * flipped, so an icon changes only when the server answers, not on the tap itself.
 */
package com.ralrorex.hiyin.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseActivity;
import com.ralrorex.hiyin.module.mine.contract.MsgNotifyContract;
import com.ralrorex.hiyin.module.mine.presenter.MsgNotifyPresenter;
import com.ralrorex.hiyin.network.bean.UserSetBean;
import com.ralrorex.hiyin.network.bean.UserSetWriteBean;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;

/**
 * 新消息通知: chat, system, room-open and "receive no notices" switches, each written back to the
 * server with the other settings unchanged; the icons follow the settings the server answers.
 */
public class UserNotifySetActivity extends BaseActivity implements MsgNotifyContract.View {

    /**
     * initData calls setText on mTvTitle and show uses the four icons, so these must be set before
     * initData runs; nothing in this class assigns them.
     */
    TextView mTvTitle;
    ImageView iv_chat;
    ImageView iv_system;
    ImageView iv_room_open;
    ImageView iv_receive;

    private MsgNotifyPresenter mPresenter;
    private String mToken;
    private String mUserId;
    /**
     * The last settings the server returned; null until the first load answers, and the source of
     * every value a write sends.
     */
    private UserSetBean mUserSetBean;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, UserNotifySetActivity.class));
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_user_notify_set;
    }

    @Override
    public void initToolBar() {
        com.ralrorex.hiyin.utils.StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initPresenter() {
        mPresenter = new MsgNotifyPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTitle.setText("新消息通知");
        mToken = SharedPreferenceUtils.getInstance(mActivity).getString("login_token");
        mUserId = SharedPreferenceUtils.getInstance(mActivity).getString("user_id");
        mPresenter.getUserSet(mToken, mUserId);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
            return;
        }
        // settings not loaded yet
        if (mUserSetBean == null) {
            // Without a loaded bean there is nothing to copy the untouched settings from, so taps
            // before the first answer are ignored.
            return;
        }
        UserSetWriteBean bean = new UserSetWriteBean();
        bean.setId(mUserSetBean.getId());
        bean.setUserId(mUserSetBean.getUserId());
        // Position, friend recommendation, sound and shock have no switch here but are copied, so
        // the write carries their current values too.
        bean.setPosition(mUserSetBean.getPosition());
        bean.setFriendRecommend(mUserSetBean.getFriendRecommend());
        bean.setSound(mUserSetBean.getSound());
        bean.setShock(mUserSetBean.getShock());
        bean.setChatNotice(flip(view, R.id.iv_chat, mUserSetBean.getChatNotice()));
        bean.setSystemNotice(flip(view, R.id.iv_system, mUserSetBean.getSystemNotice()));
        bean.setRoomNotice(flip(view, R.id.iv_room_open, mUserSetBean.getRoomNotice()));
        bean.setNotReceiveNotice(flip(view, R.id.iv_receive, mUserSetBean.getNotReceiveNotice()));
        // mUserSetBean is not changed here; two taps on one switch before the answer both flip the
        // same old value and send the same result.
        mPresenter.modifyUserSet(mToken, bean);
    }

    /** The value flipped (0 to 1, else 0) for the tapped switch; the others stay. */
    private static int flip(View view, int id, int value) {
        // Example: tapping iv_chat with chatNotice 1 sends 0, and any non-zero value such as 2
        // also becomes 0; the other switches pass their values through.
        return view.getId() != id ? value : value == 0 ? 1 : 0;
    }

    private void show(UserSetBean bean) {
        mUserSetBean = bean;
        iv_chat.setSelected(bean.getChatNotice() != 0);
        iv_system.setSelected(bean.getSystemNotice() != 0);
        iv_room_open.setSelected(bean.getRoomNotice() != 0);
        iv_receive.setSelected(bean.getNotReceiveNotice() != 0);
    }

    @Override
    public void getUserSetSuccess(UserSetBean userSetBean) {
        // With a null icon there are no views to draw on, so the answer is dropped and
        // mUserSetBean keeps its old value.
        if (iv_chat != null) {
            show(userSetBean);
        }
    }

    @Override
    public void getUserSetFail(String message) {
        showToast(message);
    }

    @Override
    public void modifyUserSetSuccess(UserSetBean userSetBean) {
        if (iv_chat != null) {
            show(userSetBean);
        }
    }

    @Override
    public void modifyUserSetFail(String message) {
        showToast(message);
    }

    @Override
    public void onDestroyActivity() {
    }
}
