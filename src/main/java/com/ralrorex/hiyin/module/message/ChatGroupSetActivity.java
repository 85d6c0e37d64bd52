/*
 * Shows a group chat's settings screen. It reads the group id and sort from the launching intent
 * and sends one group-info request; the callback fills the name label and the member grid. Clicks
 * go to back, the full member list, or a request that clears the history. A successful clear posts
 * ClearChatHistoryEvent on EventBus so other screens can react. Network callbacks may arrive off
 * the main thread, so each view change inside them is wrapped in runOnUiThread.
 */
package com.ralrorex.hiyin.module.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.ToastUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.GroupUserActivity;
import com.ralrorex.hiyin.activity.adapter.ChatGroupUserAdapter;
import com.ralrorex.hiyin.base.BaseActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.event.ClearChatHistoryEvent;
import com.ralrorex.hiyin.model.bean.message.GroupUser;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * A group chat's settings: name, the first members (all of them on GroupUserActivity) and
 * clearing the chat history.
 */
public class ChatGroupSetActivity extends BaseActivity {

    /**
     * Cap on members copied into the grid; with five columns, 10 members fill two rows.
     */
    private static final int SHOWN_MEMBERS = 10;

    /**
     * Both values come from the intent in initData; sort is only passed back unchanged in the
     * clear request.
     */
    private int groupId;
    private int sort;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place and the adapter
     * only needs notifyDataSetChanged.
     */
    private final List<GroupUser> mUsers = new ArrayList<>();
    private ChatGroupUserAdapter mAdapter;
    private TextView tvGroupName;

    /**
     * Uses startActivityForResult with the caller's request code; the extra keys here must match
     * those read in initData.
     */
    public static void start(Activity activity, int groupId, int sort, int requestCode) {
        Intent intent = new Intent(activity, ChatGroupSetActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("sort", sort);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_chat_group_set;
    }

    @Override
    public void initToolBar() {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Falls back to group id 0 and sort 2 when the caller supplied no extra.
        groupId = getIntent().getIntExtra("groupId", 0);
        sort = getIntent().getIntExtra("sort", 2);
        tvGroupName = findViewById(R.id.tv_group_name);
        findViewById(R.id.tv_all_user).setOnClickListener(this);
        findViewById(R.id.tv_clear_history).setOnClickListener(this);
        RecyclerView rv = findViewById(R.id.rv_group_user);
        // Five member cells per row.
        rv.setLayoutManager(new GridLayoutManager(this, 5));
        mAdapter = new ChatGroupUserAdapter(this, mUsers);
        rv.setAdapter(mAdapter);
        JsonObject obj = new JsonObject();
        obj.addProperty("userId", UserCache.userId);
        obj.addProperty("groupId", groupId);
        // The info URL constant is borrowed from GroupUserActivity, so both screens hit the same
        // endpoint.
        HttpUtil.doPost(GroupUserActivity.GROUP_INFO, obj.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                BaseHttpResponse response = HttpUtil.parseData(result, BaseHttpResponse.class);
                // The response's data field holds a JSON object; its userList array becomes
                // GroupUser items and its groupName feeds the label.
                final JsonObject data = JsonUtil.getBean(response.data, JsonObject.class);
                final List<GroupUser> users = JsonUtil.getBean(data.get("userList").toString(), new TypeToken<List<GroupUser>>() {
                }.getType());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvGroupName.setText(data.get("groupName").getAsString());
                        mUsers.clear();
                        // Keeps only the first min(10, size) members: 23 members gives subList(0,
                        // 10), 4 gives subList(0, 4), and an empty list adds nothing.
                        mUsers.addAll(users.subList(0, Math.min(SHOWN_MEMBERS, users.size())));
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the server's message on failure; the grid and name keep whatever
                        // they held.
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    private void clearHistory() {
        JsonObject obj = new JsonObject();
        obj.addProperty("userId", UserCache.userId);
        obj.addProperty("groupId", groupId);
        // Sends the same user and group pair as the info request, with chatAction always 2 and the
        // sort taken from the intent.
        obj.addProperty("chatAction", 2);
        obj.addProperty("sort", sort);
        HttpUtil.doPost(HttpUtil.HOST_VOICE + "/chatApi/chat/emptyChatMessage", obj.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(getString(R.string.msg_clear_history_done));
                        // Posted after the toast, on the UI thread; subscribers with the default
                        // thread mode therefore also run on the main thread.
                        EventBus.getDefault().post(new ClearChatHistoryEvent());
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_all_user:
                // Opens the full member list, since the grid here stops at ten.
                GroupUserActivity.start(this, groupId);
                break;
            case R.id.tv_clear_history:
                // Sends the request at once, with no confirmation step.
                clearHistory();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyActivity() {
    }
}
