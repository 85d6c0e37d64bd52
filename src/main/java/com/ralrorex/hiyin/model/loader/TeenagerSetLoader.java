/*
 * Posts an open request for teenager mode and passes the reply's data to
 * TeenagersSetPresenter.setTeenagerResult. The request JSON comes from the bundle's "data" string.
 */
package com.ralrorex.hiyin.model.loader;

import android.content.Context;
import android.os.Bundle;

import com.ralrorex.hiyin.model.bean.user.reponse.HttpResponseTeenagerSet;
import com.ralrorex.hiyin.module.teenager.presenter.TeenagersSetPresenter;
import com.module.tools.network.HttpUtil;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;

/**
 * 青少年模式设置 loader
 */
public class TeenagerSetLoader extends ProgressLoader<HttpResponseTeenagerSet, IPresenterProgress> {
    public TeenagerSetLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseTeenagerSet loadInBackground(Bundle bundle) {
        return HttpUtil.getResponse("/manageApi/teens/open", bundle.getString("data"), HttpResponseTeenagerSet.class);
    }

    @Override
    public void onLoadFinished(HttpResponseTeenagerSet data) {
        // Only a null reply is rejected, so getData() is forwarded without the data.data check
        // that other loaders here apply.
        if (data == null) return;
        if (getPresenter() instanceof TeenagersSetPresenter) {
            ((TeenagersSetPresenter) getPresenter()).setTeenagerResult(data.getData());
        }
    }
}
