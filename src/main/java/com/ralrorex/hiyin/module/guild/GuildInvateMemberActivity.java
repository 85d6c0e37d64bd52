/*
 * Sends one invitation. The user types an ID, and the send button posts three values to HOST_VOICE
 * plus path(): the current user's id, the guild id from the intent's "id" extra and the typed ID.
 * On success the server's message is shown and the screen closes; on failure the message is shown
 * and the screen stays open for another try. Subclasses change only path() and title(), which
 * doInitViews and send read, so the layout, the input check and the request stay shared.
 */
package com.ralrorex.hiyin.module.guild;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.ToastUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.base.UserCache;

/**
 * A guild manager invites a user, by ID, to join the guild (opened from the guild page with the
 * guild's id). GuildAddRoomActivity is the same screen for inviting a member to open a room.
 */
public class GuildInvateMemberActivity extends BaseNewActivity {

    /**
     * Read on each tap of send rather than at init, so the current text is what gets sent.
     */
    private EditText etUserId;

    public static void start(Activity from, String id) {
        from.startActivity(new Intent(from, GuildInvateMemberActivity.class).putExtra("id", id));
    }

    /**
     * Overridable so a subclass sends the same body to another endpoint; the value is appended to
     * HOST_VOICE.
     */
    protected String path() {
        return "/userApi/guild/invitation";
    }

    /**
     * Written into tv_title by doInitViews.
     */
    protected String title() {
        return "邀请成员";
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_guild_invite);
    }

    @Override
    public void doInitViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(title());
        etUserId = findViewById(R.id.et_user_id);
        etUserId.setHint("请输入用户ID");
        TextView send = findViewById(R.id.tv_send);
        send.setText("发送邀请");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim makes an input of only spaces count as empty in send.
                send(etUserId.getText().toString().trim());
            }
        });
    }

    private void send(String inviteUserId) {
        // Blank input is refused before any request is built.
        if (inviteUserId.isEmpty()) {
            ToastUtil.show("请输入用户ID");
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("userId", UserCache.userId);
        // Read at send time from the intent, which start builds with the guild's id.
        json.addProperty("guildId", getIntent().getStringExtra("id"));
        json.addProperty("inviteUserId", inviteUserId);
        HttpUtil.doPost(HttpUtil.HOST_VOICE + path(), json.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                // Only msg is used from the reply; any data it carries is ignored.
                final String msg = HttpUtil.parseData(result, BaseHttpResponse.class).msg;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                        // finish runs only on success and returns to the screen that opened this
                        // one.
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.iv_back));
    }

    @Override
    public void doSetPresenter() {
    }
}
