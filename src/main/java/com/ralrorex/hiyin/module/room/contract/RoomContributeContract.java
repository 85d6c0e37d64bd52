/*
 * The presenter requests a room's contribute data by token and room id, and the view gets either a
 * failure message or a RoomContributeBean.
 */
package com.ralrorex.hiyin.module.room.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.RoomContributeBean;

public interface RoomContributeContract {

    interface Presenter extends IBasePresenter {
        void roomContribute(String token, String roomId);
    }

    interface View extends IBaseView {
        void roomContributeFail(String msg);

        void roomContributeSuccess(RoomContributeBean bean);
    }
}
