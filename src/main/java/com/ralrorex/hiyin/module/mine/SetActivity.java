/*
 * Settings hub: initData makes this activity the click listener of the back button and five rows,
 * and onClick routes each id to its target. Four rows open their own screens over this one; logout
 * ends the session and closes it.
 */
package com.ralrorex.hiyin.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseActivity;
import com.ralrorex.hiyin.loginapi.UserManage;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.socketmanager.WsManagerRoomAndChat;

/**
 * 设置: entries to privacy, notifications, account security and the audio channel, and logout.
 */
public class SetActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SetActivity.class));
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_mine_set;
    }

    @Override
    public void initToolBar() {
        com.ralrorex.hiyin.utils.StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        // An id added to the switch below must also be listed here, or its view never gets this
        // listener.
        int[] ids = {R.id.iv_back, R.id.tv_set_privacy, R.id.tv_set_notify, R.id.tv_set_account,
                R.id.tv_set_channel, R.id.tv_set_logout};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // A click from an id with no case does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_set_privacy:
                // These four screens open over this one, so back returns here.
                PrivacySetActivity.start(this);
                break;
            case R.id.tv_set_notify:
                UserNotifySetActivity.start(this);
                break;
            case R.id.tv_set_account:
                AccountSafeActivity.start(this);
                break;
            case R.id.tv_set_channel:
                ArgoChannelSetActivity.start(this);
                break;
            case R.id.tv_set_logout:
                // Leaves the room, closes the websocket, clears the stored login and opens the login screen as the only one.
                NewRoomManager.getInstance().quitRoom();
                WsManagerRoomAndChat.getInstance().disconnect();
                UserManage.getInstance().loginOut();
                Intent intent = new Intent();
                // LoginActivity is named by a string, so renaming or moving that class is not
                // caught at compile time; the account-cancel screen launches it the same way.
                intent.setClassName(this, "com.ralrorex.hiyin.module.login.LoginActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onDestroyActivity() {
    }
}
