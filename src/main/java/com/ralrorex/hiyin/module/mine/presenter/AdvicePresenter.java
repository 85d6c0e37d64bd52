/*
 * Sends the user's feedback through MinePost and tells the view whether the server accepted it.
 * Success and failure each reach the view on the UI thread through the matching
 * AdviceContract.View callback, and only while the view still has an activity.
 */
package com.ralrorex.hiyin.module.mine.presenter;

import com.ralrorex.hiyin.module.mine.contract.AdviceContract;
import com.ralrorex.hiyin.network.bean.AdviceWriteBean;
import com.module.tools.network.JsonUtil;

/**
 * 意见反馈: sends the user's feedback.
 */
public class AdvicePresenter implements AdviceContract.Presenter {

    private AdviceContract.View mView;

    public AdvicePresenter(AdviceContract.View view) {
        mView = view;
    }

    @Override
    public void advice(String token, AdviceWriteBean adviceWriteBean) {
        // The bean is serialised whole as the request body; the token argument is not put into the
        // request.
        MinePost.post(mView, "https://api.backend.example/userApi/user/advice", JsonUtil.getJson(adviceWriteBean), new MinePost.Answer() {
            @Override
            public void data(String data) {
                // The answer's data carries nothing the screen needs, so success is reported
                // without it.
                mView.adviceSuccess();
            }

            @Override
            public void fail(String message) {
                mView.adviceFail(message);
            }
        });
    }
}
