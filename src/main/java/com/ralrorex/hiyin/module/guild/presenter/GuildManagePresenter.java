/*
 * Loads one guild's info for the management fragment. onStart posts the cached user id and this
 * guild's id to the same endpoint that GuildInfoPresenter uses, and the parsed guild goes to the
 * fragment on the UI thread. A failure shows its message as a toast, also on the UI thread. The
 * guild id is fixed at construction, so nothing is read from the intent.
 */
package com.ralrorex.hiyin.module.guild.presenter;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.guild.response.HttpReponseGuildInfo;
import com.ralrorex.hiyin.module.guild.fragment.GuildManageFragment;

/**
 * Presenter for the guild management page: loads the guild's info for its managers.
 */
public class GuildManagePresenter extends ProgressPresenter<GuildManageFragment> {

    /**
     * The guild whose info is requested, sent as guildId; it is set only in the constructor here.
     */
    public String id;

    public GuildManagePresenter(AppCompatActivity context, GuildManageFragment view, String id) {
        super(context, view);
        this.id = id;
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }

    @Override
    public void onStart() {
        // Runs on each onStart, so the info is requested again whenever the presenter starts.
        getGuildInfo();
    }

    public void getGuildInfo() {
        JsonObject paramJson = new JsonObject();
        paramJson.addProperty("userId", UserCache.userId);
        paramJson.addProperty("guildId", id);
        HttpUtil.doPost(GuildInfoPresenter.GUILD_INFO, paramJson.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                // Parsing runs on the callback's thread; only the view update is posted to the UI
                // thread.
                HttpReponseGuildInfo response = HttpUtil.parseData(data, HttpReponseGuildInfo.class);
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().setGuildInfo(response.getDataBean());
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }
}
