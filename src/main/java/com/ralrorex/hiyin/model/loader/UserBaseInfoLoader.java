/*
 * Loads the user's detail record and delivers it to whichever of five presenters started the load.
 * loadInBackground posts the bundle's "data" JSON to the user detail endpoint and parses it into
 * HttpResponseUserBase. onLoadFinished then hands getDataBean() to that presenter's setUserInfo. A
 * presenter of any other type receives nothing.
 */
package com.ralrorex.hiyin.model.loader;

import android.content.Context;
import android.os.Bundle;

import com.ralrorex.hiyin.activity.presenter.MainPresenter;
import com.ralrorex.hiyin.model.bean.user.reponse.HttpResponseUserBase;
import com.ralrorex.hiyin.module.mine.presenter.WalletRechargePresenter;
import com.ralrorex.hiyin.module.room.presenter.RoomPresenter;
import com.ralrorex.hiyin.module.storedeco.presenter.DecorateNewPresenter;
import com.ralrorex.hiyin.module.storedeco.presenter.StoreNewPresenter;
import com.module.tools.network.HttpUtil;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;

/**
 * 用户基本信息
 */
public class UserBaseInfoLoader extends ProgressLoader<HttpResponseUserBase, IPresenterProgress> {
    public UserBaseInfoLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseUserBase loadInBackground(Bundle bundle) {
        return HttpUtil.getResponse("/userApi/user/getDetail", bundle.getString("data"), HttpResponseUserBase.class);
    }

    @Override
    public void onLoadFinished(HttpResponseUserBase data) {
        // Null or data-less replies stop here, so no presenter's setUserInfo is called without
        // user data.
        if (data == null || data.data == null) return;
        // The chain stops at the first matching instanceof, so if one listed presenter ever
        // extends another, the earlier check takes the result.
        if (getPresenter() instanceof MainPresenter) {
            ((MainPresenter) getPresenter()).setUserInfo(data.getDataBean());
        }else if (getPresenter() instanceof WalletRechargePresenter) {
            ((WalletRechargePresenter) getPresenter()).setUserInfo(data.getDataBean());
        } else if (getPresenter() instanceof StoreNewPresenter) {
            ((StoreNewPresenter) getPresenter()).setUserInfo(data.getDataBean());
        }  else if (getPresenter() instanceof DecorateNewPresenter) {
            ((DecorateNewPresenter) getPresenter()).setUserInfo(data.getDataBean());

        } else if (getPresenter() instanceof RoomPresenter) {
            ((RoomPresenter) getPresenter()).setUserInfo(data.getDataBean());
        }
    }
}
