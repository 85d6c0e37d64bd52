/*
 * The caller sets toUserId and type, then calls getGiftWall. The server's answer is parsed on the
 * UI thread, kept in roomGiftData, and its list is handed to the view. A failure only shows a
 * toast.
 */
package com.ralrorex.hiyin.module.mine.presenter;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.user.RoomGiftData;
import com.ralrorex.hiyin.module.mine.view.IViewGiftWallList;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

/**
 * Loads one gift wall page (type 1 received, 2 sent) of toUserId. The data object of the last
 * answer is kept in roomGiftData, for the counts the gift wall screen shows above the pages.
 */
public class GiftWallListPresenter extends ProgressPresenter<IViewGiftWallList> {

    /**
     * Whose gift wall is read; the caller must set it before getGiftWall.
     */
    public String toUserId;
    /**
     * 1 for gifts received, 2 for gifts sent, as the server expects it shifted down by one.
     */
    public int type;
    /**
     * Replaced by each successful answer; it stays null until the first one arrives.
     */
    public RoomGiftData roomGiftData;

    public GiftWallListPresenter(AppCompatActivity activity, IViewGiftWallList view) {
        super(activity, view);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    public void getGiftWall() {
        JsonObject object = new JsonObject();
        object.addProperty("toUserId", toUserId);
        object.addProperty("userId", UserCache.userId);
        // The tab number is turned into the server's zero-based value: type 1 (received) sends 0,
        // and type 2 (sent) sends 1.
        object.addProperty("collectType", type - 1);

        HttpUtil.doPost("https://api.app.example/userApi/v4/gift/overall", object.toString(), new BaseCallback() {

            @Override
            public void onSuccess(String result) {
                // The callback may run off the UI thread, so parsing and view updates are posted
                // to the view's activity.
                getView().getActivity_().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        RoomGiftListBean bean = HttpUtil.parseData(result, RoomGiftListBean.class);
                        roomGiftData = bean.getDataBean();
                        getView().refreshGift(roomGiftData.list);
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                getView().getActivity_().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The earlier roomGiftData and the list already shown are left as they
                        // were.
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }
}
