/*
 * Loads the auction relations and the first guard entries of the user named by the public userId
 * field each time the screen resumes. Each method posts a JSON body containing the logged-in id
 * from UserCache.userId and passes the parsed reply to the view on its activity's UI thread. The
 * owner must set userId before onResume, because nothing in this presenter reads it from the
 * Intent. The two requests are independent, and either can answer first.
 */
package com.ralrorex.hiyin.module.mine.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponseAuctionQueue;
import com.ralrorex.hiyin.model.bean.user.reponse.HttpResponseRank;
import com.ralrorex.hiyin.module.mine.view.IViewPersionRelation;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class PersionRelationPresenter extends ProgressPresenter<IViewPersionRelation> {
    public int type;
    public int mAllSquarePages;
    private final int pageSize = 15;
    /**
     * The user whose relations are shown. It is 0 until assigned, and both requests would then
     * target user 0.
     */
    public int userId;

    /**
     * 构造器，这里的iVew是需要实现的接口类（规范）
     *
     * @param activity 宿主页面
     * @param iView    PersionRelation View
     */
    public PersionRelationPresenter(AppCompatActivity activity, IViewPersionRelation iView) {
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
        // The int id is turned into a string for toUserId, e.g. 12 becomes "12", while getGuard
        // receives it as an int.
        getRelation(userId + "");
        getGuard(userId);
    }

    public void getRelation(String toUserId) {
        JsonObject jsonObject = new JsonObject();
        // Integer.valueOf throws NumberFormatException if UserCache.userId is not a number, so the
        // request is never sent in that case.
        jsonObject.addProperty("userId", Integer.valueOf(UserCache.userId));
        jsonObject.addProperty("toUserId", toUserId);
        HttpUtil.doPost("https://server.example/userApi/user/auction/relation", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The reply is parsed as HttpResponseAuctionQueue, and only the list
                        // inside its data bean is handed to the view.
                        HttpResponseAuctionQueue response = HttpUtil.parseData(result, HttpResponseAuctionQueue.class);
                        getView().refreshAuctionRelation(response.getDataBean().list);
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                // A failure only toasts the server message; the relation list on screen is left
                // unchanged.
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
     * Asks for guardType 1, page 1, three entries per page, for the target anchorId, matching the
     * request PersionPresenter sends.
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
                        // getDataBeanPages supplies the paged guard data that refreshGuard
                        // expects.
                        getView().refreshGuard(httpResponseRank.getDataBeanPages());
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
}
