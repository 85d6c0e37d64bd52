/*
 * Loads a wallet recharge screen. On creation it fetches the first page of recharge products and
 * starts a loader for the user's base info. The payment-channel request is chained behind the
 * product request: rechargeType runs only after rechargeList gets non-null product data back. User
 * info is fetched by a UserBaseInfoLoader that is given this presenter, and setUserInfo forwards a
 * UserBaseInfoBean to the view when one is attached. Callbacks post to the UI thread before
 * touching the view, and request failures show the message as a toast.
 */
package com.ralrorex.hiyin.module.mine.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.model.bean.user.reponse.HttpResponseRechargePlay;
import com.ralrorex.hiyin.model.loader.UserBaseInfoLoader;
import com.ralrorex.hiyin.module.mine.view.IViewWalletRecharge;
import com.ralrorex.hiyin.network.bean.CategoryDetailBean;
import com.ralrorex.hiyin.network.bean.CategoryDetailWriteBean;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class WalletRechargePresenter extends ProgressPresenter<IViewWalletRecharge> {

    String mUserId;

    public WalletRechargePresenter(AppCompatActivity context, IViewWalletRecharge view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);

        mUserId = SharedPreferenceUtil.getString("user_id");
        // rechargeType is not called directly here, because rechargeList starts it once products
        // arrive.
        rechargeList();
        getUserInfo();
    }

    @Override
    public void onStart() {

    }

    public void getUserInfo() {
        // The user id is wrapped as a JSON string under the key "data" in the bundle given to the
        // loader.
        Bundle bundle = new Bundle();
        JsonObject object = new JsonObject();
        object.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        bundle.putString("data", object.toString());

        // R.id.dialog_user serves as the loader id, and a new UserBaseInfoLoader is built with
        // this presenter on every call.
        restartLoader(R.id.dialog_user, bundle, new UserBaseInfoLoader(getContext(), this));
    }

    public void rechargeType() {
        JsonObject object = new JsonObject();
        object.addProperty("userId", SharedPreferenceUtil.getString("user_id"));

        HttpUtil.doPost("https://api.server.example/orderApi/v1/payment/channel", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null bean or a null data bean returns early and leaves the view's
                        // payment options unchanged; otherwise the bean's list form is passed on.
                        HttpResponseRechargePlay bean = JsonUtil.getBean(result, HttpResponseRechargePlay.class);
                        if (bean == null || bean.getDataBean() == null)
                            return;
                        getView().refreshRechargeType(bean.getDataBeanList());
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

    public void setUserInfo(UserBaseInfoBean infoBean) {
        // The view may be gone by the time user info arrives, so the call is skipped when there is
        // no view.
        if (getView() != null) {
            getView().setUserData(infoBean);
        }
    }

    public void rechargeList() {

        CategoryDetailWriteBean categoryDetailWriteBean = new CategoryDetailWriteBean();
        // Only page 1 with 20 items in category "1" is requested; no later pages are fetched here.
        categoryDetailWriteBean.setPageNum(1);
        categoryDetailWriteBean.setPageSize(20);
        categoryDetailWriteBean.setOneCategoryId("1");
        HttpUtil.doPost("https://api.server.example/orderApi/product/getProductInfo", JsonUtil.getJson(categoryDetailWriteBean), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CategoryDetailBean bean = JsonUtil.getBean(result, CategoryDetailBean.class);
                        if(bean!=null&&bean.getData()!=null){
                            getView().refreshRecharge(bean.getData());
                            // The channel request starts only after products are shown, so payment
                            // types never load ahead of the product list.
                            rechargeType();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure only a toast appears, and rechargeType is never requested
                        // because the chain stops here.
                        ToastUtil.show(message);
                    }
                });
            }
        });

    }
}
