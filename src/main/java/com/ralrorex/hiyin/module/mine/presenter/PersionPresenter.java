/*
 * Loads a user's gift wall and first guard entries every time the screen resumes, posting to two
 * endpoints and passing each parsed reply to the view on its activity's UI thread. The public
 * userId field names the profile being shown, and the owner must assign it before onResume runs.
 * The two requests are issued back to back, and each one refreshes its own part of the view
 * independently.
 */
package com.ralrorex.hiyin.module.mine.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.user.reponse.HttpResponseRank;
import com.ralrorex.hiyin.module.mine.view.IViewPersion;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

/**
 * Persion presenter 实现类
 */
public class PersionPresenter extends ProgressPresenter<IViewPersion> {

    public int type;
    public int mAllSquarePages;
    private final int pageSize = 15;
    /**
     * The profile's user id, read in onResume. It is 0 until the owner assigns it, and 0 would
     * then be sent as the target of both requests.
     */
    public int userId;
    
    public PersionPresenter(AppCompatActivity activity, IViewPersion iView) {
        super(activity, iView);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so both sections are reloaded each time the screen comes back.
        getGiftWall(userId+"");
        getGuard(userId);
    }

    public void getGiftWall(String toUserId) {

        JsonObject jsonObject = new JsonObject();
        // The logged-in id is sent as a number, parsed with Integer.valueOf, which throws on a
        // non-numeric UserCache.userId. toUserId is sent as a string, e.g. userId 7 arrives here
        // as "7".
        jsonObject.addProperty("userId",Integer.valueOf(UserCache.userId));
        jsonObject.addProperty("toUserId",toUserId);

        HttpUtil.doPost("https://server.example/userApi/v3/gift/collect/homepage", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RoomGiftListBean dataBean = HttpUtil.parseData(result, RoomGiftListBean.class);
                        // Only the getDataGiftMine part of the parsed RoomGiftListBean reaches the
                        // view.
                        getView().refreshGiftWall(dataBean.getDataGiftMine());
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    /**
     * Requests the guard list for anchorId with guardType fixed to 1, asking for page 1 with a
     * page size of 3, so at most the first three entries are asked for.
     */
    public void getGuard(int anchorId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("targetId", anchorId);
        jsonObject.addProperty("userId", Integer.valueOf(UserCache.userId));
        jsonObject.addProperty("guardType", 1);
        jsonObject.addProperty("pageNum", 1);
        jsonObject.addProperty("pageSize", 3);
        HttpUtil.doPost("https://server.example/userApi/user/guard", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseRank httpResponseRank = HttpUtil.parseData(result, HttpResponseRank.class);
                        // The view receives the paged data from getDataBeanPages, not the whole
                        // response.
                        getView().refreshGuard(httpResponseRank.getDataBeanPages());
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                // Both requests handle failure the same way: a toast of the server message and no
                // change to the view.
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }
}
