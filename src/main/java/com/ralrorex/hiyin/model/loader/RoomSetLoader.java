/*
 * Posts room settings to the setting endpoint and signals RoomSetPresenter.roomSetSuccess on
 * success. The reply is parsed as RoomThemeBean, but only its code is used.
 */
package com.ralrorex.hiyin.model.loader;

import android.content.Context;
import android.os.Bundle;

import com.ralrorex.hiyin.module.room.presenter.RoomSetPresenter;
import com.ralrorex.hiyin.network.bean.RoomThemeBean;
import com.module.tools.network.HttpUtil;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;

public class RoomSetLoader extends ProgressLoader<RoomThemeBean, IPresenterProgress> {
    public RoomSetLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public RoomThemeBean loadInBackground(Bundle bundle) {
        return HttpUtil.getResponse("/voiceApi/room/setting", bundle.getString("data"), RoomThemeBean.class);
    }

    @Override
    public void onLoadFinished(RoomThemeBean data) {
        // Code 0 is the only success; a null reply or any other code ends here without notifying
        // the presenter.
        if (data == null || data.code != 0) return;
        if (getPresenter() instanceof RoomSetPresenter) {
            ((RoomSetPresenter) getPresenter()).roomSetSuccess();
        }
    }
}
