/*
 * Backs a recommended-friends screen. It sends the cached UserCache.userId to fetch the user's own
 * profile and a page of recommended users. Each response is parsed and handed to the matching
 * success or fail method of the contract view on the UI thread.
 */
package com.ralrorex.hiyin.module.message.presenter;

import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.module.message.contract.CommendFriendContract;
import com.ralrorex.hiyin.network.bean.CommendFriendBean;
import com.ralrorex.hiyin.network.bean.user.PersonCenterResponse;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;

public class CommendFriendPresenter implements CommendFriendContract.Presenter {

    /**
     * Set once in the constructor. Every callback checks it and its activity before posting work
     * to the UI thread.
     */
    private CommendFriendContract.View mView;

    public CommendFriendPresenter(CommendFriendContract.View view) {
        mView = view;
    }



    @Override
    public void personCenter(String userId, String sex) {

        JsonObject jsonObject = new JsonObject();
        // The body holds only the cached own id from UserCache, so that id must be loaded before
        // this call.
        jsonObject.addProperty("userId", UserCache.userId);

        HttpUtil.doPost("https://api.example/userApi/user/getDetail", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                // The callback returns without acting when the view or its activity is gone.
                if (mView == null || mView.getActivity() == null) {
                    return;
                }
                mView.getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // parseData turns the body into a PersonCenterResponse, and only its data
                        // part reaches the view.
                        PersonCenterResponse base = HttpUtil.parseData(result, PersonCenterResponse.class);
                        mView.personCenterSuccess(base.getData());
                    }
                });

            }

            @Override
            public void onFailure(int httpCode, final String errorMsg) {
                if (mView == null || mView.getActivity() == null) {
                    return;
                }
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.personCenterFail(errorMsg);
                    }
                });
            }
        });
    }

    /*获取推荐用户*/
    @Override
    public void commendFriend(String userId, String sex, int pageSize, int pageNum) {
        // The try covers building and sending the request; errors are printed, and the view is not
        // told about them.
        try {
            JsonObject jsonObject = new JsonObject();

            // Paging values go out exactly as given, with the cached own id as userId.
            jsonObject.addProperty("pageNum", pageNum);
            jsonObject.addProperty("pageSize", pageSize);
            jsonObject.addProperty("userId", UserCache.userId);

            HttpUtil.doPost("https://api.example/userApi/recommend/getUser", jsonObject.toString(), new BaseStringCallback() {
                @Override
                public void onSuccess(final String result) {

                    if (mView == null || mView.getActivity() == null) {
                        return;
                    }

                    mView.getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The whole body is mapped with JsonUtil.getBean, not parseData, and
                            // the view receives the full CommendFriendBean.
                            CommendFriendBean response = JsonUtil.getBean(result, CommendFriendBean.class);
                            mView.commendFriendSuccess(response);
                        }
                    });

                }

                @Override
                public void onFailure(int httpCode, final String errorMsg) {

                    if (mView == null || mView.getActivity() == null) {
                        return;
                    }

                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.commendFriendFail(errorMsg);
                        }
                    });
                }
            });
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

}
