/*
 * Presenter for the member center. It fetches member-center data, the user's base profile for VIP
 * display, and the interests list for a code value. Each request identifies the user by the
 * "user_id" string read from shared preferences at call time. On success, the response is parsed
 * on the UI thread and the relevant part is passed to the view; on failure, the message is shown
 * as a toast. The callbacks call mView.getActivity() without a null check, so the view and its
 * activity must still exist when a response arrives.
 */
package com.ralrorex.hiyin.module.mine.presenter;

import com.ralrorex.hiyin.model.bean.member.response.HttpResponseMember;
import com.ralrorex.hiyin.model.bean.user.reponse.HttpResponseUserBase;
import com.ralrorex.hiyin.module.mine.contract.MemberContract;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

public class MemberPresenter implements MemberContract.Presenter {

    /**
     * Set once in the constructor; every callback reaches the UI thread through this view's
     * activity.
     */
    private MemberContract.View mView;

    public MemberPresenter(MemberContract.View view) {
        mView = view;
    }

    /**
     * The request body carries only the stored "user_id" value, and the parsed data bean is passed
     * whole to memberCenterSuccess.
     */
    @Override
    public void memberCenter(String token, String userId) {
        JsonObject object = new JsonObject();
        // The value is sent as a JSON string, whatever form it was saved in.
        object.addProperty("userId", SharedPreferenceUtil.getString("user_id"));

        HttpUtil.doPost("https://api.app.example/userApi/member/center", object.toString(), new BaseCallback() {

            @Override
            public void onSuccess(String result) {
                mView.getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        HttpResponseMember bean = HttpUtil.parseData(result, HttpResponseMember.class);
                        mView.memberCenterSuccess(bean.getDataBean());
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                mView.getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    /**
     * Loads the user's base profile and passes its data bean to updateVip, which is how the view
     * refreshes VIP state.
     */
    public void getUserBase() {
        JsonObject object = new JsonObject();
        object.addProperty("userId", SharedPreferenceUtil.getString("user_id"));

        HttpUtil.doPost("https://api.app.example/userApi/user/getBase", object.toString(), new BaseCallback() {

            @Override
            public void onSuccess(String result) {
                mView.getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        HttpResponseUserBase bean = HttpUtil.parseData(result, HttpResponseUserBase.class);
                        mView.updateVip(bean.getDataBean());
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                mView.getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    /**
     * codeVal selects which group of member interests the server returns, and it is sent together
     * with the stored user id.
     */
    public void memberInterst(int codeVal) {
        JsonObject object = new JsonObject();
        object.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        object.addProperty("codeVal", codeVal);
        HttpUtil.doPost("https://api.app.example/userApi/member/interests", object.toString(), new BaseCallback() {

            @Override
            public void onSuccess(String result) {
                mView.getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        HttpResponseMember bean = HttpUtil.parseData(result, HttpResponseMember.class);
                        // The response reuses the HttpResponseMember shape, but only its
                        // interestsList field is passed on to the view.
                        mView.memberCenterInterstSuccess(bean.getDataBean().interestsList);

                    }
                });
            }

            @Override
            public void onFailure(String message) {
                mView.getActivity().runOnUiThread(new Runnable() {

                    // A failure only shows the server message; the view gets no callback, so its
                    // current interests stay as they were.
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }
}
