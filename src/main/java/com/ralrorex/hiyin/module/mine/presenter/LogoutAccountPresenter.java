/*
 * Presenter behind the account-closing screen. reportReason loads a list of reasons selected by
 * type, and logoutAccount submits the closure form serialized from a LogoutAccountWriteBean.
 * Success results are parsed and delivered on the UI thread through the view's activity. The
 * failure callbacks call the view's fail methods directly without runOnUiThread, so those run on
 * whatever thread BaseStringCallback uses. Every callback first checks that the view and its
 * activity are non-null and skips delivery otherwise.
 */
package com.ralrorex.hiyin.module.mine.presenter;

import com.ralrorex.hiyin.module.mine.contract.LogoutAccountContract;
import com.ralrorex.hiyin.network.bean.LogoutAccountWriteBean;
import com.ralrorex.hiyin.network.bean.ReportReasonBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;

/**
 * <pre>
 *     desc   : 注销账户
 * </pre>
 */
public class LogoutAccountPresenter implements LogoutAccountContract.Presenter {

    /**
     * Assigned once in the constructor and never reassigned here; the null checks in the callbacks
     * are what stop delivery to a missing view.
     */
    private LogoutAccountContract.View mView;

    public LogoutAccountPresenter(LogoutAccountContract.View view) {
        mView = view;
    }


    @Override
    public void reportReason(int type) {
        JsonObject object = new JsonObject();
        object.addProperty("type", type);
        String url = "https://api.app.example/manageApi/tip-offs/getCauseList";
        HttpUtil.doPost(url, object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                // Delivery is skipped when there is no view or activity, so a response that
                // arrives late never reaches the screen.
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ReportReasonBean reasonBean = HttpUtil.parseData(result, ReportReasonBean.class);
                            mView.reportReasonSuccess(reasonBean);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (mView != null && mView.getActivity() != null) {
                    //举报理由获取失败
                    mView.reportReasonFail(message);
                }
            }
        });
    }

    @Override
    public void logoutAccount(String userId, LogoutAccountWriteBean bean) {
        String url = "https://api.app.example/userApi/account/logout";
        HttpUtil.doPost(url, JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //提交注销账户信息
                            mView.logoutAccountSuccess();
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // This runs on the callback's thread rather than through runOnUiThread, unlike the
                // success path above.
                if (mView != null && mView.getActivity() != null) {
                    //提交注销账户信息失败
                    mView.logoutAccountFail(message);
                }
            }
        });
    }
}
