/*
 * Shows the members of one group chat. start passes the group id as the "groupId" extra, and
 * initData reads it, attaches ChatGroupUserListAdapter over mUsers, and posts userId and groupId
 * to GROUP_INFO. The success callback parses the reply where it arrives, then on the UI thread
 * stores myRole and refills mUsers in place. A failure shows the server's message as a toast.
 */
package com.ralrorex.hiyin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.ToastUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.adapter.ChatGroupUserListAdapter;
import com.ralrorex.hiyin.base.BaseActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.message.GroupUser;

import java.util.ArrayList;
import java.util.List;

/**
 * All members of a group chat, owner and managers marked.
 */
public class GroupUserActivity extends BaseActivity {

    public static final String GROUP_INFO = HttpUtil.HOST_VOICE + "/chatApi/group/getGroupInfo";

    /** My role in the group: 2 owner, 1 manager, 0 member. */
    public int myRole;
    private int groupId;
    /**
     * The adapter is given this list object, so it is refilled with clear and addAll rather than
     * replaced, and the adapter keeps reading the same list.
     */
    private final List<GroupUser> mUsers = new ArrayList<>();
    private ChatGroupUserListAdapter mAdapter;

    public static void start(Activity activity, int groupId) {
        Intent intent = new Intent(activity, GroupUserActivity.class);
        intent.putExtra("groupId", groupId);
        activity.startActivity(intent);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_group_user;
    }

    @Override
    public void initToolBar() {
        // The activity itself is the listener, so the tap reaches onClick below, which finishes
        // the screen.
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // If the extra is absent, groupId is 0, and 0 is still sent in the request.
        groupId = getIntent().getIntExtra("groupId", 0);
        RecyclerView rv = findViewById(R.id.rv_group_user);
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChatGroupUserListAdapter(this, mUsers);
        rv.setAdapter(mAdapter);
        JsonObject obj = new JsonObject();
        obj.addProperty("userId", UserCache.userId);
        obj.addProperty("groupId", groupId);
        HttpUtil.doPost(GROUP_INFO, obj.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                BaseHttpResponse response = HttpUtil.parseData(result, BaseHttpResponse.class);
                final JsonObject data = JsonUtil.getBean(response.data, JsonObject.class);
                // The reply's data holds a "userList" array, read here as GroupUser items, and a
                // "myRole" number, read on the UI thread below.
                final List<GroupUser> users = JsonUtil.getBean(data.get("userList").toString(), new TypeToken<List<GroupUser>>() {
                }.getType());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myRole = data.get("myRole").getAsInt();
                        mUsers.clear();
                        mUsers.addAll(users);
                        // The list was changed directly, so the adapter is told here to redraw
                        // every row.
                        mAdapter.notifyDataSetChanged();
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
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onDestroyActivity() {
    }
}
