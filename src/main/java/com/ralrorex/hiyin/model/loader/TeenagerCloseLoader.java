/*
 * Posts a close request for teenager mode and calls TeenagersSetPresenter.closeTeenagerSuccess
 * when a reply arrives. The request JSON comes from the bundle's "data" string.
 */
package com.ralrorex.hiyin.model.loader;

import android.content.Context;
import android.os.Bundle;

import com.ralrorex.hiyin.model.bean.user.reponse.HttpResponseTeenagerSet;
import com.ralrorex.hiyin.module.teenager.presenter.TeenagersSetPresenter;
import com.module.tools.network.HttpUtil;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;

public class TeenagerCloseLoader extends ProgressLoader<HttpResponseTeenagerSet, IPresenterProgress> {
    public TeenagerCloseLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseTeenagerSet loadInBackground(Bundle bundle) {
        return HttpUtil.getResponse("/manageApi/teens/close", bundle.getString("data"), HttpResponseTeenagerSet.class);
    }

    @Override
    public void onLoadFinished(HttpResponseTeenagerSet data) {
        // Only a null reply is rejected; the reply's code and data are not inspected before
        // success is reported.
        if (data == null) return;
        if (getPresenter() instanceof TeenagersSetPresenter) {
            ((TeenagersSetPresenter) getPresenter()).closeTeenagerSuccess();
        }
    }
}
