/*
 * Drives a wallet exchange screen. On creation it checks the user's guild membership and loads an
 * agreement, and it reloads conversion info each time the screen resumes. On demand it posts
 * currency conversion, withdrawal and WeChat payment-binding requests. Each request is a JSON POST
 * through HttpUtil whose callback posts a runnable to the UI thread before touching the view, and
 * failures show the server message as a toast. isJoinGuild identifies the user by mUserId, read
 * from shared preferences in onCreate, while the later requests use UserCache.userId.
 */
package com.ralrorex.hiyin.module.mine.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.event.UpdateWheelEvent;
import com.ralrorex.hiyin.model.bean.guild.response.HttpReponseGuildInfo;
import com.ralrorex.hiyin.model.bean.user.reponse.HttpResponseConvertInfo;
import com.ralrorex.hiyin.module.mine.view.IViewWalletExchange;
import com.ralrorex.hiyin.network.bean.login.AgreementResponse;
import com.ralrorex.hiyin.wxapi.bean.WXUserInfo;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import org.greenrobot.eventbus.EventBus;

public class WalletExchangePresenter extends ProgressPresenter<IViewWalletExchange> {


    /**
     * Filled only in onCreate; isJoinGuild puts it in its request body, so that read has to happen
     * before the call.
     */
    String mUserId;
    /**
     * Keeps the int default 0 until the isJoinGuild response has been parsed, so reading it
     * earlier gives 0.
     */
    public int joinGuildId;
    public WalletExchangePresenter(AppCompatActivity context, IViewWalletExchange view) {
        super(context, view);

    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);

        // Must come before isJoinGuild() below, otherwise that request would send a null userId.
        mUserId = SharedPreferenceUtil.getString("user_id");
        isJoinGuild();
        // The agreement type is passed through unchanged as the request's "type" property.
        agreement(7);

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Queried on every resume rather than once in onCreate, so coming back to the screen
        // re-queries the conversion info.
        convertInfo();
    }

    // 获取协议
    public void agreement(int type){
        JsonObject object = new JsonObject();
        object.addProperty("type", type);

        HttpUtil.doPost("https://api.server.example/manageApi/centerService/agreement", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String json) {
                // The agreement response is parsed on the UI thread, and its data is handed to
                // agreementSuccess.
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AgreementResponse response = JsonUtil.getBean(json, AgreementResponse.class);
                        getView().agreementSuccess(response.getData());

                    }
                });
            }

            @Override
            public void onFailure(int code, final String message) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    /**
     * 用户是否加入公会
     */
    private void isJoinGuild() {
        JsonObject object = new JsonObject();
        object.addProperty("userId", mUserId);

        HttpUtil.doPost("https://api.server.example/userApi/guild/isJoinGuild", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is hidden on both outcomes, so the view's indicator is cleared
                        // however the guild query ends.
                        getView().hideProgress();
                        HttpReponseGuildInfo bean = HttpUtil.parseData(result, HttpReponseGuildInfo.class);
                        // Only the guild id from the response's data bean is kept; the rest of the
                        // reply is discarded.
                        joinGuildId = bean.getDataBean().guildId;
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

    public void convertInfo() {
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        // happyDiamondType is fixed at 1 here, and convertCurrency and withdraw send the same
        // value.
        object.addProperty("happyDiamondType", 1);

        HttpUtil.doPost("https://api.server.example/orderApi/convert/info", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The parsed data bean replaces the conversion info currently shown by the
                        // view.
                        HttpResponseConvertInfo bean = HttpUtil.parseData(result, HttpResponseConvertInfo.class);
                        getView().refreshConvertInfo(bean.getDataBean());
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    /**
     * 兑换
     * @param convertNum            兑换数量
     * @param apprenticeOrConsumer  withdrawalObject
     */
    public void convertCurrency(int convertNum, int apprenticeOrConsumer) {
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        object.addProperty("convertNum", convertNum);
        // convertType is fixed at 1, and the caller's apprenticeOrConsumer value is sent under the
        // key withdrawalObject.
        object.addProperty("convertType", 1);
        object.addProperty("withdrawalObject", apprenticeOrConsumer);
        object.addProperty("happyDiamondType", 1);

        HttpUtil.doPost("https://api.server.example/orderApi/convert/currency", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show("兑换成功");
                        // UpdateWheelEvent is posted on the default EventBus for other
                        // subscribers. The same reply is then parsed as conversion info, so the
                        // view refreshes from this response without a separate convertInfo call.
                        EventBus.getDefault().post(new UpdateWheelEvent());
                        HttpResponseConvertInfo bean = HttpUtil.parseData(result, HttpResponseConvertInfo.class);
                        getView().refreshConvertInfo(bean.getDataBean());
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                getContext().runOnUiThread(new Runnable() {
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
     * All three caller integers are sent unchanged, alongside the cached user id and a fixed
     * happyDiamondType of 1.
     */
    public void withdraw(int withdrawNum, int withdrawalObject, int withdrawType) {
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        object.addProperty("withdrawNum", withdrawNum);
        object.addProperty("withdrawalObject", withdrawalObject);
        object.addProperty("withdrawType", withdrawType);
        object.addProperty("happyDiamondType", 1);

        HttpUtil.doPost("https://api.server.example/orderApi/convert/withdraw", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String json) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show("提现成功,请等待后台审核");
                        // A successful withdrawal closes the popup, but it does not re-query the
                        // conversion info.
                        getView().hidePopup();
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                getContext().runOnUiThread(new Runnable() {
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
     * The openid, unionid and nickname from WXUserInfo are sent under the keys openId, unionId and
     * weChatNickName for the cached user.
     */
    public void bindWxPay(WXUserInfo userInfo) {
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        object.addProperty("openId", userInfo.openid);
        object.addProperty("unionId", userInfo.unionid);
        object.addProperty("weChatNickName", userInfo.nickname);

        HttpUtil.doPost("https://api.server.example/userApi/weChat/bindPay", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String json) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show("绑定成功");
                        // After binding, the popup is refreshed instead of closed, so the user
                        // stays in it.
                        getView().refreshPopup();
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }
}
