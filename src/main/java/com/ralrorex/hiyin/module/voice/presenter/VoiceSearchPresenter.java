/*
 * Runs the room-and-user search and the follow action for the search screen, each as one POST
 * whose callback is replayed on the view activity's UI thread. Both methods return early when the
 * view or its activity is gone, so nothing runs after the screen closes. search() unwraps the data
 * field of the response envelope into a UserRoom for refreshData, while makeFriend() reports
 * through a toast and refreshItem and hides the progress indicator on either outcome.
 */
package com.ralrorex.hiyin.module.voice.presenter;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.room.UserRoom;
import com.ralrorex.hiyin.module.voice.view.IViewVoiceSearch;
import com.ralrorex.hiyin.network.bean.AddFriendWriteBean;
import com.module.tools.util.SharedPreferenceUtil;

/**
 * Searches rooms and users by a text (room id, room name, user id or nickname) and follows users
 * from the results.
 */
public class VoiceSearchPresenter extends ProgressPresenter<IViewVoiceSearch> {

    public VoiceSearchPresenter(AppCompatActivity context, IViewVoiceSearch view) {
        super(context, view);
    }

    /**
     * The search screen reads nothing from its launching intent; the keyword arrives later through
     * search().
     */
    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }

    /** Searches rooms and users matching keyword. */
    public void search(String keyword) {
        JsonObject json = new JsonObject();
        // The caller's id comes from UserCache, whereas makeFriend reads it from shared
        // preferences.
        json.addProperty("userId", UserCache.userId);
        json.addProperty("keyword", keyword);
        HttpUtil.doPost("https://voice.host.example/voiceApi/room/search", json.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String body) {
                if (getView() == null || getView().getActivity_() == null) {
                    return;
                }
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The envelope is parsed first and its data field is then mapped to
                        // UserRoom, so refreshData gets the rooms and users together.
                        BaseHttpResponse response = HttpUtil.parseData(body, BaseHttpResponse.class);
                        getView().refreshData(JsonUtil.getBean(response.data, UserRoom.class));
                    }
                });
            }

            @Override
            public void onFailure(int code, final String message) {
                if (getView() == null || getView().getActivity_() == null) {
                    return;
                }
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed search only shows the message; the previous results stay on
                        // screen.
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    /** Follows the user of row position. */
    public void makeFriend(String userId, final int position) {
        AddFriendWriteBean bean = new AddFriendWriteBean();
        bean.setFriendId(userId);
        bean.setUserId(SharedPreferenceUtil.getString("user_id") + "");
        // friendId is the row's user and userId is the signed-in user, so position only identifies
        // which row to refresh afterwards.
        bean.setType(1);
        HttpUtil.doPost("https://api.example/userApi/friend/makeFriend", JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null || getView().getActivity_() == null) {
                    return;
                }
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is hidden on success and failure alike, matching any
                        // showProgress the caller made before calling makeFriend.
                        getView().hideProgress();
                        ToastUtil.show("关注成功");
                        // refreshItem lets the view mark that single row as followed without
                        // searching again.
                        getView().refreshItem(position);
                    }
                });
            }

            @Override
            public void onFailure(int code, final String message) {
                if (getView() == null || getView().getActivity_() == null) {
                    return;
                }
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }
}
