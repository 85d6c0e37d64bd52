/*
 * Loads every auction relation between the logged-in user and another user, once when the screen
 * is created, and hands the parsed data to the view on its activity's UI thread. The other user's
 * id comes from the launching Intent. getRelation reads mUserId, so doGetArgsFromIntent must have
 * stored it before onCreate reaches getRelation.
 */
package com.ralrorex.hiyin.module.mine.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponseAuctionRelation;
import com.ralrorex.hiyin.module.mine.view.IViewMyRelation;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class MyRelationPresenter extends ProgressPresenter<IViewMyRelation> {
    /**
     * Filled from the "USER_ID" extra. It stays null when the intent or its extras are absent.
     */
    private String mUserId;
    private String auctionCode;

    public MyRelationPresenter(AppCompatActivity activity, IViewMyRelation iView) {
        super(activity, iView);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        // Both extras are read only when an Intent with extras exists; otherwise both fields keep
        // their null defaults.
        if (intent != null && intent.getExtras() != null) {
            mUserId = intent.getExtras().getString("USER_ID");
            auctionCode = intent.getExtras().getString("auctionCode");
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        // This is the single load point: onStart and onResume do nothing, so returning to the
        // screen does not refresh the data.
        getRelation();
    }

    @Override
    public void onResume() {

    }

    public void getRelation() {

        JsonObject object = new JsonObject();
        // Integer.valueOf throws NumberFormatException if UserCache.userId is not numeric. The own
        // id is sent as a JSON number, while toUserId goes out as a string, or as JSON null when
        // mUserId is null.
        object.addProperty("userId", Integer.valueOf(UserCache.userId));
        object.addProperty("toUserId", mUserId);

        HttpUtil.doPost("https://server.example/userApi/user/auction/allRelation", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseAuctionRelation response = HttpUtil.parseData(result, HttpResponseAuctionRelation.class);
                        getView().refreshAuctionRelation(response.getDataBean());
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                // A failure only shows a toast; the view keeps whatever it displayed before.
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
