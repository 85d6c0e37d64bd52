/*
 * Presenter for a user's gift wall and guard list: it loads the gift collection, loads guard pages
 * and cancels a guard. Each request body is built from the public toUserId and type fields plus
 * the cached current user id, so callers must set those fields before calling. Each request goes
 * through HttpUtil.doPost. Success and failure callbacks both switch to the UI thread through the
 * view's activity before they parse data or show a toast. A successful cancelGuard reloads guard
 * page 1 and resets the view's page counter, so the list and the paging state stay in step.
 */
package com.ralrorex.hiyin.module.mine.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.user.reponse.HttpResponseRank;
import com.ralrorex.hiyin.module.mine.view.IViewGiftWall;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class GiftWallPresenter extends ProgressPresenter<IViewGiftWall> {

    /**
     * Target user of every request; getGiftWall sends it as toUserId, while getGuard and
     * cancelGuard send it as targetId.
     */
    public String toUserId;
    /**
     * Shared mode value. getGiftWall sends it as collectType and uses it to choose the endpoint,
     * and getGuard sends it as guardType; cancelGuard ignores it.
     */
    public int type;

    public GiftWallPresenter(AppCompatActivity activity, IViewGiftWall view) {
        super(activity, view);
    }

    /**
     * Intentionally empty, so nothing loads automatically; requests start only when one of the
     * public request methods is called.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
    }

    /**
     * Fetches the gift collection for toUserId and hands collectList from the parsed
     * RoomGiftListBean to the view. For example, type 1 or 2 hits the collect info endpoint, while
     * type 3 or higher hits the package list endpoint.
     */
    public void getGiftWall() {
        JsonObject object = new JsonObject();
        object.addProperty("toUserId", toUserId);
        object.addProperty("userId", UserCache.userId);
        object.addProperty("collectType", type);

        // types above 2 are read from the package list
        String url = "https://api.app.example" + (type > 2 ? "/userApi/v3/gift/package/list" : "/userApi/v3/gift/collect/info");
        HttpUtil.doPost(url, object.toString(), new BaseCallback() {

            @Override
            public void onSuccess(String result) {
                // The view is touched only inside runOnUiThread, so parsing and refreshGift run on
                // the main thread whichever thread delivers the callback.
                getView().getActivity_().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        RoomGiftListBean bean = HttpUtil.parseData(result,RoomGiftListBean.class);
                        getView().refreshGift(bean.getDataBean().collectList);
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                getView().getActivity_().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    /**
     * Requests one page of the guard list at a fixed 30 entries per page; the caller chooses the
     * page number, and the first page is 1, as the reload after cancelling shows.
     */
    public void getGuard(int pageNum) {
        JsonObject object = new JsonObject();
        object.addProperty("targetId", toUserId);
        object.addProperty("userId", UserCache.userId);
        object.addProperty("guardType", type);
        object.addProperty("pageNum", pageNum);
        object.addProperty("pageSize", 30);

        HttpUtil.doPost("https://api.app.example/userApi/user/guard", object.toString(), new BaseCallback() {

            @Override
            public void onSuccess(String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        HttpResponseRank bean = HttpUtil.parseData(result, HttpResponseRank.class);
                        // Passes the page data from HttpResponseRank straight to the view, so the
                        // view decides whether to replace or append.
                        getView().refreshGuard(bean.getDataBeanPages());
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                getView().getActivity_().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    /**
     * Cancels the current user's guard on toUserId; only the two ids are sent, with no type.
     */
    public void cancelGuard() {
        JsonObject object = new JsonObject();
        object.addProperty("targetId", toUserId);
        object.addProperty("userId", UserCache.userId);

        HttpUtil.doPost("https://api.app.example/userApi/user/guard/cancel", object.toString(), new BaseCallback() {

            @Override
            public void onSuccess(String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtil.show("取消成功");
                        // The list has changed on the server, so it is reloaded from page 1, and
                        // setPageNum(1) keeps the view's paging counter matched to that reload.
                        getGuard(1);
                        getView().setPageNum(1);
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                getView().getActivity_().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }
}
