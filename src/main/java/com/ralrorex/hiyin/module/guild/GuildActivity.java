/*
 * Lists the guilds a user can pick from and opens the chosen one. doInitViews posts the user's id
 * to the guild list path and parses the reply into Guild beans. showGuilds then runs on the UI
 * thread and rebuilds the container with one clickable text row per guild. Tapping a row opens
 * GuildInfoActivity with that guild's id as a string. The screen has no presenter, and its only
 * registered sub-view is the back button.
 */
package com.ralrorex.hiyin.module.guild;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.guild.Guild;
import com.ralrorex.hiyin.model.bean.guild.response.HttpReponseGuild;

import java.util.List;

/**
 * The guild entry of a user in no guild (我的 → 公会, the room's more sheet): the guilds to pick
 * from, each opening its guild page (GuildInfoActivity), where 加入 applies.
 */
public class GuildActivity extends BaseNewActivity {

    /**
     * The container that showGuilds fills. It is looked up in doInitViews before the request is
     * sent, so it is set when any reply arrives.
     */
    private LinearLayout llList;

    public static void start(Context context) {
        Intent intent = new Intent(context, GuildActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_guild);
    }

    @Override
    public void doInitViews() {
        llList = findViewById(R.id.ll_guild_list);
        JsonObject json = new JsonObject();
        json.addProperty("userId", UserCache.userId);
        // The request body is just {"userId": ...}. Both callback branches do their view work
        // through runOnUiThread.
        HttpUtil.doPost(HttpUtil.HOST_VOICE + "/userApi/guild/list", json.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                // The list is parsed before the hop to the UI thread and is final so the Runnable
                // can capture it.
                final List<Guild> guilds = ((HttpReponseGuild) HttpUtil.parseData(data, HttpReponseGuild.class)).getDataBean();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showGuilds(guilds);
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    private void showGuilds(List<Guild> guilds) {
        // Clearing first makes a repeated load replace the rows instead of adding to them; an
        // empty list leaves the container empty.
        llList.removeAllViews();
        for (final Guild guild : guilds) {
            TextView row = new TextView(this);
            row.setPadding(36, 36, 36, 36);
            // Row text example: a guild named A with guildId 12 and guildNum 30 reads "A  ID:12
            // 30人".
            row.setText(guild.guildName + "  ID:" + guild.guildId + "  " + guild.guildNum + "人");
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Because guild is final per iteration, each listener keeps its own row's
                    // guild. The id is passed as a string.
                    GuildInfoActivity.start(GuildActivity.this, String.valueOf(guild.guildId));
                }
            });
            llList.addView(row);
        }
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.iv_back));
    }

    @Override
    public void doSetPresenter() {
    }
}
