/*
 * Posts a room relation request and tells RoomPresenter which relation type succeeded.
 * loadInBackground must run before onLoadFinished because it fills the type field that the
 * callback reports.
 */
package com.ralrorex.hiyin.model.loader;

import android.content.Context;
import android.os.Bundle;

import com.ralrorex.hiyin.module.room.presenter.RoomPresenter;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;

public class RelationLoader extends ProgressLoader<BaseHttpResponse, IPresenterProgress> {
    /**
     * Relation type read from the bundle key "type"; it holds the value from the most recent load.
     */
    int type;

    public RelationLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public BaseHttpResponse loadInBackground(Bundle bundle) {
        type = bundle.getInt("type");
        return HttpUtil.getResponse("/voiceApi/room/relation", bundle.getString("data"), BaseHttpResponse.class);
    }

    @Override
    public void onLoadFinished(BaseHttpResponse data) {
        // A null reply is the only case rejected; any non-null reply is reported as success.
        if (data == null) return;
        if (getPresenter() instanceof RoomPresenter) {
            ((RoomPresenter) getPresenter()).relationSuccess(type);
        }
    }
}
