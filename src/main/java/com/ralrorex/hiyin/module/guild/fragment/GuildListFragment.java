/*
 * Base class for guild pages that show a server list as plain text rows. initData reads the guild
 * id from the "id" argument, finds the container and calls load. load posts userId, guildId and
 * any fields from addParams to HOST_VOICE plus path(), then reads the reply's data as a JSON
 * array. It rebuilds the container with one TextView per element, taking each text from rowText.
 * load is public so subclasses and event handlers can reload, and every reload replaces the rows.
 */
package com.ralrorex.hiyin.module.guild.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseFragment;
import com.ralrorex.hiyin.base.UserCache;

/**
 * The guild pages that only list rows from the server (rooms, members): one
 * line of text a row, reloaded on demand.
 */
public abstract class GuildListFragment extends BaseFragment {

    /**
     * Null when the fragment was created without arguments.
     */
    protected String guildId;
    protected LinearLayout llList;

    /** The list's path. */
    protected abstract String path();

    /** The text of one row. */
    protected abstract String rowText(JsonObject row);

    /**
     * Hook for subclasses to add request fields. It runs after userId and guildId are set, so a
     * field with the same name replaces theirs.
     */
    protected void addParams(JsonObject params) {
    }

    @Override
    public int setContentLayout() {
        return R.layout.fragment_guild_list;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        guildId = getArguments() == null ? null : getArguments().getString("id");
        // getView must be non-null here, so initData has to run after the layout is inflated.
        llList = getView().findViewById(R.id.ll_guild_list);
        load();
    }

    @Override
    public void onDestroyFragment() {
    }

    public void load() {
        JsonObject params = new JsonObject();
        params.addProperty("userId", UserCache.userId);
        params.addProperty("guildId", guildId);
        addParams(params);
        HttpUtil.doPost(HttpUtil.HOST_VOICE + path(), params.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                BaseHttpResponse response = HttpUtil.parseData(result, BaseHttpResponse.class);
                // The data field must hold a JSON array; each element is handed to rowText as an
                // object below.
                final JsonArray list = JsonUtil.getBean(response.data, JsonArray.class);
                // A reply that arrives after the fragment has left its activity is dropped, since
                // there is no screen to update.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With no container there is nothing to draw into, so the reply is
                        // dropped.
                        if (llList == null) {
                            return;
                        }
                        // Rows are replaced, not added, so reloads triggered by events don't pile
                        // up. An empty array leaves the list empty.
                        llList.removeAllViews();
                        for (JsonElement e : list) {
                            TextView tv = new TextView(getActivity());
                            // Each element must be a JSON object; getAsJsonObject throws on
                            // anything else.
                            tv.setText(rowText(e.getAsJsonObject()));
                            llList.addView(tv);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(msg);
                        }
                    });
                }
            }
        });
    }

    protected static String str(JsonObject o, String key) {
        // A missing key and a JSON null both become "", so a row without nickName reads "  ID:7"
        // for userId 7. getAsString turns a number such as 7 into "7".
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
