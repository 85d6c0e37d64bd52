/*
 * Loads a target user's gift collection for an alternate gift wall view, choosing both the
 * endpoint and the collectType from the public type field. After a successful response it keeps
 * the whole parsed data object in mRoomGiftData and passes only its list to the view. Both
 * outcomes are handled on the UI thread: success refreshes the view, and failure shows a toast.
 * toUserId and type must be set before getGiftWall is called.
 */
package com.ralrorex.hiyin.module.mine.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.user.RoomGiftData;
import com.ralrorex.hiyin.module.mine.view.IViewGiftWallTu;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class GiftWallTuPresenter extends ProgressPresenter<IViewGiftWallTu> {

    public String toUserId;
    /**
     * Data from the most recent successful getGiftWall. It is null until the first success and
     * keeps its old value when a request fails.
     */
    public RoomGiftData mRoomGiftData;
    public int type;

    public GiftWallTuPresenter(AppCompatActivity activity, IViewGiftWallTu view) {
        super(activity, view);
    }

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
     * Worked mapping: type 1 sends collectType 0 and type 2 sends collectType 1, both to
     * package/collect; type 3 or above sends collectType 0 to package/overall.
     */
    public void getGiftWall() {
        JsonObject object = new JsonObject();
        object.addProperty("toUserId", toUserId);
        object.addProperty("userId", UserCache.userId);

        // types below 3 map to a zero-based collect type
        if (type < 3) {
            object.addProperty("collectType", type - 1);
        } else {
            object.addProperty("collectType", 0);
        }

        String url = "https://api.app.example" + (type < 3 ? "/userApi/v4/gift/package/collect" : "/userApi/v4/gift/package/overall");
        HttpUtil.doPost(url, object.toString(), new BaseCallback() {

            @Override
            public void onSuccess(String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        RoomGiftListBean bean = HttpUtil.parseData(result,RoomGiftListBean.class);
                        // Assigned before refreshGift, so anything the view reads back from
                        // mRoomGiftData during the refresh already holds the new response.
                        mRoomGiftData = bean.getDataBean();
                        getView().refreshGift(bean.getDataBean().list);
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
