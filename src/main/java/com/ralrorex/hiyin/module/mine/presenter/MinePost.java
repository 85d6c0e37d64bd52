package com.ralrorex.hiyin.module.mine.presenter;

import android.app.Activity;

import com.ralrorex.hiyin.base.IBaseView;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.bean.BaseHttpResponse;

/**
 * One request of the contract presenters of the mine screens: posts the JSON and hands the
 * decrypted data, or the server's message, to the answer on the UI thread. An answer that comes
 * after the view or its activity has gone is dropped.
 */
class MinePost {

    interface Answer {
        void data(String data);

        void fail(String message);
    }

    static void post(final IBaseView view, String url, String json, final Answer answer) {
        HttpUtil.doPost(url, json, new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                run(view, new Runnable() {
                    @Override
                    public void run() {
                        BaseHttpResponse response = HttpUtil.parseData(result, BaseHttpResponse.class);
                        answer.data(response.data);
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                run(view, new Runnable() {
                    @Override
                    public void run() {
                        answer.fail(msg);
                    }
                });
            }
        });
    }

    static void run(IBaseView view, Runnable r) {
        Activity activity = view == null ? null : view.getActivity();
        if (activity != null) {
            activity.runOnUiThread(r);
        }
    }
}
