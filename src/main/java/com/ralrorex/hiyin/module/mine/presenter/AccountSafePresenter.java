/*
 * Turns each account-security request from the view into a network call and its answer into a view
 * callback. Server calls go through MinePost.post with a JSON body; the two WeChat lookups go
 * through get, which uses OkHttp's Callback directly. Each method pairs a success call, carrying a
 * bean parsed by JsonUtil or nothing, with a fail call carrying a message.
 */
package com.ralrorex.hiyin.module.mine.presenter;

import com.google.gson.JsonObject;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.ralrorex.hiyin.module.mine.contract.AccountSafeContract;
import com.ralrorex.hiyin.network.bean.AccountBindWriteBean;
import com.ralrorex.hiyin.network.bean.BindListBean;
import com.ralrorex.hiyin.network.bean.WeChatInfoBean;
import com.ralrorex.hiyin.network.bean.WeChatUserBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 账号与安全: what the account has bound (phone, WeChat), WeChat's token and user info, and binding
 * a WeChat account.
 */
public class AccountSafePresenter implements AccountSafeContract.Presenter {

    /**
     * Every answer is delivered to this view; it is set once and never replaced.
     */
    private final AccountSafeContract.View mView;

    public AccountSafePresenter(AccountSafeContract.View view) {
        mView = view;
    }

    @Override
    public void bindList(String token, String userId) {
        JsonObject object = new JsonObject();
        object.addProperty("userId", userId);
        // Only userId goes in the body; the answer's data is parsed into BindListBean.
        MinePost.post(mView, HttpUtil.BINDLIST, object.toString(), new MinePost.Answer() {
            @Override
            public void data(String data) {
                mView.bindListSuccess(JsonUtil.getBean(data, BindListBean.class));
            }

            @Override
            public void fail(String message) {
                mView.bindListFail(message);
            }
        });
    }

    /**
     * Adds appid and secret to the given address, joined with & if it already has a query and ? if
     * not; example: a url ending in "?code=c" with ids A and S gives
     * "...?code=c&appid=A&secret=S".
     */
    @Override
    public void getWeChatInfo(String url, String wxAppId, String wxSecret) {
        get(url + (url.contains("?") ? "&" : "?") + "appid=" + wxAppId + "&secret=" + wxSecret, new MinePost.Answer() {
            @Override
            public void data(String data) {
                mView.getWeChatInfoSuccess(JsonUtil.getBean(data, WeChatInfoBean.class));
            }

            @Override
            public void fail(String message) {
                mView.getWeChatInfoFail(message);
            }
        });
    }

    /**
     * Appends openid the same way as getWeChatInfo: after & when the url already has a query, else
     * after ?.
     */
    @Override
    public void getWeChatUserInfo(String url, String openId) {
        get(url + (url.contains("?") ? "&" : "?") + "openid=" + openId, new MinePost.Answer() {
            @Override
            public void data(String data) {
                mView.getWeChatUserInfoSuccess(JsonUtil.getBean(data, WeChatUserBean.class));
            }

            @Override
            public void fail(String message) {
                mView.getWeChatUserInfoFail(message);
            }
        });
    }

    @Override
    public void accountBind(String token, AccountBindWriteBean accountBindWriteBean) {
        // The whole write bean is serialised as the body; success passes no data to the view, only
        // the callback.
        MinePost.post(mView, "https://server.example/userApi/account/bind", JsonUtil.getJson(accountBindWriteBean), new MinePost.Answer() {
            @Override
            public void data(String data) {
                mView.accountBindSuccess();
            }

            @Override
            public void fail(String message) {
                mView.accountBindFail(message);
            }
        });
    }

    /** A GET to WeChat's own server, whose answer is plain JSON; handed over on the UI thread. */
    private void get(String url, final MinePost.Answer answer) {
        HttpUtil.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any transport failure is reported with the fixed 授权失败 text; the exception's
                // detail is not passed on.
                MinePost.run(mView, () -> answer.fail("授权失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's callback thread and only the string is handed
                // on; an error status still reaches data, since the response code is not checked.
                final String body = response.body().string();
                MinePost.run(mView, () -> answer.data(body));
            }
        });
    }
}
