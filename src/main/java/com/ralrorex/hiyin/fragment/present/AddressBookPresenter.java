/*
 * Posts the friend-roster and unblacklist requests and hands each outcome to the IViewAddressBook
 * view. Every network callback is moved to the context activity's UI thread before the view or a
 * toast is touched. addressBook delivers a parsed AddressBookBean; on failure it hides the
 * progress and shows the server message. unBlock reports success through unBlockSuccess.
 */
package com.ralrorex.hiyin.fragment.present;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.fragment.view.IViewAddressBook;
import com.ralrorex.hiyin.network.bean.AddressBookBean;
import com.ralrorex.hiyin.network.bean.UnBlockWriteBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

/**
 * Loads the friends list (optionally filtered by a name) for the friends tab, or the users I
 * blacklisted or shielded, and takes a user off those lists.
 */
public class AddressBookPresenter extends ProgressPresenter<IViewAddressBook> {

    public AddressBookPresenter(AppCompatActivity context, IViewAddressBook view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }

    /** type 1 friends, 2 the blacklisted users, 3 the shielded ones. */
    public void addressBook(String token, String userId, String keyWord, int type) {
        JsonObject obj = new JsonObject();
        // userId must parse as an integer, or Integer.valueOf throws before any request is sent;
        // keyWord goes out as nickName to filter by name.
        obj.addProperty("userId", Integer.valueOf(userId));
        obj.addProperty("nickName", keyWord);
        obj.addProperty("type", type);
        HttpUtil.doPost(HttpUtil.FRIENDROSTER, obj.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The whole response string is mapped to AddressBookBean directly, without
                        // the BaseHttpResponse unwrapping that other requests use.
                        getView().addressBookSuccess(JsonUtil.getBean(result, AddressBookBean.class));
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The view's progress indicator is cleared before the server message is
                        // shown.
                        getView().hideProgress();
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    //移除黑名单or屏蔽
    public void unBlock(UnBlockWriteBean unBlockBean) {
        // The bean is serialized as the request body unchanged; on success a toast confirms the
        // removal and the view is told to refresh.
        HttpUtil.doPost(HttpUtil.HOST_VOICE + "/userApi/blacklist/unBlack", JsonUtil.getJson(unBlockBean), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("移除成功");
                        getView().unBlockSuccess();
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }
}
