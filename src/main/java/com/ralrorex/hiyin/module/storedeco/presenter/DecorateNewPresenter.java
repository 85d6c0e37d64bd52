/*
 * Drives a decoration backpack screen. onCreate posts the user id to the backpack query, keeps the
 * returned categories in list and hands their names to the view as tab titles, while every onStart
 * reloads the user's diamond balance through a loader. consumption posts a use request; on success
 * it refreshes the balance and the affected items, and the live room when category 110 is used.
 * Every HTTP callback switches to the view's activity UI thread before it touches the view or
 * shows a toast.
 */
package com.ralrorex.hiyin.module.storedeco.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.loader.UserBaseInfoLoader;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.storedeco.view.IViewDecorate;
import com.ralrorex.hiyin.network.bean.ConsumptionWriteBean;
import com.ralrorex.hiyin.network.bean.DecorateBean;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.ralrorex.hiyin.tool.room.ChatRoomManager;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.ArrayList;
import java.util.List;

public class DecorateNewPresenter extends ProgressPresenter<IViewDecorate> {
    /**
     * Not assigned by this presenter; it is public so code outside this class can hold the tab
     * fragments.
     */
    public ArrayList<Fragment> mFragmentList;
    //資料
    public List<DecorateBean.DataBean> list;

    public DecorateNewPresenter(AppCompatActivity activity, IViewDecorate viewDecorate) {
        super(activity, viewDecorate);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intentParams) {
        super.onCreate(savedInstanceState, intentParams);
        // Runs once per creation, after super.onCreate, while user info is refreshed on every
        // onStart.
        queryBackpack();
    }

    @Override
    public void onStart() {
        getUserInfo();
    }

    @Override
    public void doGetArgsFromIntent(Intent intentParams) {

    }

    /**
     * 獲取用戶信息
     */
    public void getUserInfo() {
        Bundle args = new Bundle();
        JsonObject params = new JsonObject();
        // The request JSON, holding only the current user id, reaches the loader as the "data"
        // string of args, and the loader is given this presenter.
        params.addProperty("userId", UserCache.userId);
        args.putString("data",params.toString());
        restartLoader(R.id.user, args, new UserBaseInfoLoader(getContext(), this));
    }

    /**
     * 設置用戶信息
     */
    public void setUserInfo(UserBaseInfoBean info) {
        getView().setDiamond(info);
    }

    /**
     * 获取装扮列表
     */
    public void queryBackpack(){
        try {
            JsonObject params = new JsonObject();
            params.addProperty("userId", UserCache.userId);
            // Only the user id is sent, and the response is parsed on the UI thread rather than in
            // the network callback.
            HttpUtil.doPost("https://api.decorshop.example/orderApi/productBackpack/queryBackpack", params.toString(),
                    new BaseCallback() {
                        @Override
                        public void onSuccess(String result) {
                            getView().getActivity_().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Any parse failure, including a response without data, is
                                        // caught below, printed and reported with a toast, and the
                                        // tabs are then left unset.
                                        DecorateBean decorateBean = HttpUtil.parseData(result,DecorateBean.class);
                                        list=decorateBean.getData();
                                        // One title per category: a response with three categories
                                        // gives an array of length 3, and a category whose name is
                                        // null or empty leaves its slot null.
                                        String[] titles=new String[list.size()];
                                        for (int i = 0; i < titles.length; i++) {
                                            if(!TextUtils.isEmpty(list.get(i).getCategoryName())){
                                                titles[i]=list.get(i).getCategoryName();
                                            }
                                        }
                                        getView().setTabView(titles);
                                    }catch (Exception e){
                                        System.out.println(e.getMessage());
                                        ToastUtil.show("加载失败");
                                    }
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
        } catch (Exception e) {
            // Catches only exceptions thrown while building or sending the request; a failed
            // response arrives in onFailure instead.
            System.out.println(e.getMessage());
        }

    }

    /**
     * 消耗装扮
     */
    public void consumption(int lastPos, int currentPos, ConsumptionWriteBean consumptionWriteBean){
        // lastPos and currentPos are not sent to the server; they are passed unchanged to
        // refreshItemState together with the request bean once the call succeeds.
        try {
            HttpUtil.doPost("https://api.decorshop.example/orderApi/productBackpack/consumption", JsonUtil.getJson(consumptionWriteBean),
                    new BaseCallback() {
                        @Override
                        public void onSuccess(String result) {
                            getView().getActivity_().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Progress is hidden on both success and failure, so a caller
                                    // that shows progress before calling consumption always gets
                                    // it cleared.
                                    getView().hideProgress();
                                    // Reloads user info so the diamond display matches the result,
                                    // then updates the item states.
                                    getUserInfo();
                                    getView().refreshItemState(lastPos,currentPos,consumptionWriteBean);
                                    // Room info is updated only when the user is in a live room
                                    // and the consumed item's one-level category id is 110, using
                                    // the room id parsed as an int.
                                    if (NewRoomManager.getInstance().isLive() && consumptionWriteBean.getOneCategoryId()==110) {
                                        ChatRoomManager.updateRoomInfo(Integer.parseInt(NewRoomManager.getInstance().getRoomId()));
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(String message) {
                            getView().getActivity_().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On failure the item states are left as they are; only the
                                    // message is shown and progress hidden.
                                    ToastUtil.show(message);
                                    getView().hideProgress();

                                }
                            });
                        }
                    });

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }


}
