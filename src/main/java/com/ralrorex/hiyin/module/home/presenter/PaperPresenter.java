/*
 * Drives the paper screen: it loads the user's paper count and the paper wall, sends a new paper
 * and receives one from the server, reporting each result to the IViewPaper view. Every request is
 * a JSON POST carrying UserCache.userId. Every callback switches to the view's UI thread and hides
 * the progress indicator, then either updates the view or toasts the error. Sending or receiving a
 * paper successfully ends by calling getPaperNum again, so the displayed count follows each
 * action. onCreate starts the count and wall loads together, and their replies may arrive in
 * either order.
 */
package com.ralrorex.hiyin.module.home.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.user.reponse.HttpResponseUserBase;
import com.ralrorex.hiyin.module.home.view.IViewPaper;
import com.ralrorex.hiyin.network.bean.home.PaperNumberResponse;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class PaperPresenter extends ProgressPresenter<IViewPaper> {

    public PaperPresenter(AppCompatActivity context, IViewPaper iViewPaper) {
        super(context, iViewPaper);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        getPaperNum();
        getPaperWall();
    }

    /**
     * Queries the same paper count endpoint as HomeFMPartyPresenter.fateMatchNum and passes the
     * parsed data to refreshNumber. This method uses BaseCallback, whose onFailure takes only a
     * message. The other requests in this class use BaseStringCallback, which also passes a code.
     */
    public void getPaperNum() {
        JsonObject postObject = new JsonObject();
        postObject.addProperty("userId", UserCache.userId);

        HttpUtil.doPost("https://api.example/voiceApi/battle/paper/num", postObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String response) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();

                        PaperNumberResponse httpResponsePaperNumber = HttpUtil.parseData(response, PaperNumberResponse.class);
                        getView().refreshNumber(httpResponsePaperNumber.getData());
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

    /**
     * The wall reply is parsed into the same PaperNumberResponse type as the count, and only its
     * wallList field goes to refreshWall.
     */
    public void getPaperWall() {
        JsonObject postObject = new JsonObject();
        postObject.addProperty("userId", UserCache.userId);

        HttpUtil.doPost("https://api.example/voiceApi/battle/paper/wall", postObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String response) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();

                        PaperNumberResponse httpResponsePaperNumber = HttpUtil.parseData(response, PaperNumberResponse.class);
                        getView().refreshWall(httpResponsePaperNumber.getData().wallList);
                    }
                });
            }

            @Override
            public void onFailure(int code, final String error) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();

                        ToastUtil.show(error);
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
     * Posts the paper text and the sex value exactly as the caller passes them; this class adds no
     * checks on either. On success the view hides its content, and the count is refetched so the
     * shown number is updated after the send.
     */
    public void sendPaper(String content, int sex) {
        JsonObject postObject = new JsonObject();
        postObject.addProperty("userId", UserCache.userId);
        postObject.addProperty("content", content);
        postObject.addProperty("sex", sex);

        HttpUtil.doPost("https://api.example/voiceApi/battle/paper/send", postObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String response) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();

                        // The success toast text is fixed here, and the reply body is not parsed.
                        ToastUtil.show("发送成功");
                        getView().hideContent();
                        // This nested request hides progress again when its own reply arrives.
                        getPaperNum();
                    }
                });
            }

            @Override
            public void onFailure(int code, final String error) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();

                        ToastUtil.show(error);
                    }
                });
            }
        });
    }

    /**
     * Asks the server for a paper. The reply's user data is parsed into HttpResponseUserBase and
     * shown through showReceivePopup, then the count is refetched.
     */
    public void receivePaper() {
        JsonObject postObject = new JsonObject();
        postObject.addProperty("userId", UserCache.userId);

        HttpUtil.doPost("https://api.example/voiceApi/battle/paper/receive", postObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String response) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();

                        HttpResponseUserBase httpResponseUserBase = HttpUtil.parseData(response, HttpResponseUserBase.class);
                        getView().showReceivePopup(httpResponseUserBase.getDataBean());
                        getPaperNum();
                    }
                });
            }

            // On failure no popup is shown and the count is not refetched.
            @Override
            public void onFailure(int code, final String error) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();

                        ToastUtil.show(error);
                    }
                });
            }
        });
    }

    /**
     * Nothing is read from the launching intent.
     */
    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {
    }

}
