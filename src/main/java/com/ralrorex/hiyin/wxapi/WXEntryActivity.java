/*
 * Receives WeChat's callbacks, hands them on and closes at once. onCreate passes the intent to
 * WXManager.handleIntent, which calls back into onResp, and only sign-in answers are used. A
 * granted code goes to getAccessToken, whose answer feeds getUserInfo. The user info is then
 * posted on the EventBus as a WechatEvent that carries the state of the original request. A failed
 * call, or an answer without the field the next step needs, ends in a toast.
 */
package com.ralrorex.hiyin.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.google.gson.JsonObject;
import com.module.tools.network.JsonUtil;
import com.ralrorex.hiyin.event.WechatEvent;
import com.ralrorex.hiyin.wxapi.bean.WXUserInfo;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * WeChat's answers land here. A granted sign-in code is exchanged for the access token and then
 * the user's info, which is posted as WechatEvent with the request's state.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent is handled before finish, so the activity never shows anything. The HTTP
        // callbacks below use only ToastUtil and EventBus, not this activity.
        WXManager.handleIntent(getIntent(), this);
        finish();
    }

    /**
     * Requests coming from WeChat are not handled.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only answers to a sign-in request continue past this point.
        if (resp.getType() != ConstantsAPI.COMMAND_SENDAUTH) {
            return;
        }
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            // A cancel by the user and any other error get different toasts; neither case posts an
            // event.
            ToastUtil.show(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "取消授权" : "授权失败");
            return;
        }
        SendAuth.Resp authResp = (SendAuth.Resp) resp;
        getAccessToken(authResp.code, authResp.state);
    }

    private void getAccessToken(String code, final String state) {
        // The code is exchanged through the authorization_code grant for an access token and an
        // openid, using WXManager's app credentials.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + WXManager.APP_ID
                + "&secret=" + WXManager.APP_SECRET + "&code=" + code + "&grant_type=authorization_code";
        HttpUtil.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.show("授权失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JsonObject token = JsonUtil.getBean(response.body().string(), JsonObject.class);
                // An answer without access_token ends here with a toast.
                if (token == null || !token.has("access_token")) {
                    ToastUtil.show("授权失败");
                    return;
                }
                // state is carried through both requests so the event can be matched to the
                // sign-in that started it.
                getUserInfo(token.get("access_token").getAsString(), token.get("openid").getAsString(), state);
            }
        });
    }

    private void getUserInfo(String accessToken, String openId, final String state) {
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
        HttpUtil.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.show("授权失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                WXUserInfo info = JsonUtil.getBean(response.body().string(), WXUserInfo.class);
                // An answer without unionid is treated as a failure, so every posted event has a
                // unionid.
                if (info == null || info.unionid == null) {
                    ToastUtil.show("授权失败");
                    return;
                }
                // Posted from the HTTP callback's thread; each subscriber's thread mode decides
                // where it runs.
                EventBus.getDefault().post(new WechatEvent(info, state));
            }
        });
    }
}
