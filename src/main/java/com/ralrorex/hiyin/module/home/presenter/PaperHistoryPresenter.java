/*
 * Fetches one page of the user's paper records and hands it to the IViewPaperHistory view.
 * onCreate requests page 1, and getPaperHistory can be called again with a higher page number. The
 * reply callback moves to the UI thread and hides the progress indicator on both outcomes. It then
 * either passes the parsed list to refreshHistory or shows the error as a toast.
 */
package com.ralrorex.hiyin.module.home.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.user.reponse.HttpResponsePaperHistoryList;
import com.ralrorex.hiyin.module.home.view.IViewPaperHistory;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class PaperHistoryPresenter extends ProgressPresenter<IViewPaperHistory> {

    public PaperHistoryPresenter(AppCompatActivity context, IViewPaperHistory iViewPaperHistory) {
        super(context, iViewPaperHistory);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        getPaperHistory(1);
    }

    /**
     * Page numbers start at 1, as onCreate shows. The page size is fixed at 30, so callers pass
     * only the page.
     */
    public void getPaperHistory(int pageNum) {
        JsonObject postObject = new JsonObject();
        postObject.addProperty("userId", UserCache.userId);
        postObject.addProperty("pageNum", pageNum);
        postObject.addProperty("pageSize", 30);

        HttpUtil.doPost("https://api.example/voiceApi/battle/paper/record", postObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String response) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // hideProgress runs before parsing, so the indicator is already cleared
                        // even if parsing the reply throws.
                        getView().hideProgress();

                        HttpResponsePaperHistoryList httpResponsePaperHistoryList = HttpUtil.parseData(response, HttpResponsePaperHistoryList.class);
                        getView().refreshHistory(httpResponsePaperHistoryList.getDataBean());
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();

                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * No arguments are read from the intent.
     */
    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }

    @Override
    public void onStart() {
    }
}
