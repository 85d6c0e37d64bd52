/*
 * Contract for a room luck draw: the presenter sends a LuckDrawWriteBean keyed by a user id rather
 * than a token. The view gets a failure message or a LuckDrawBean.
 */
package com.ralrorex.hiyin.module.room.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.LuckDrawBean;
import com.ralrorex.hiyin.network.bean.LuckDrawWriteBean;

public interface RoomLuckDrawContract {

    interface Presenter extends IBasePresenter {
        void roomLuckDraw(String userId, LuckDrawWriteBean request);
    }

    interface View extends IBaseView {
        void roomLuckDrawFail(String msg);

        void roomLuckDrawSuccess(LuckDrawBean bean);
    }
}
