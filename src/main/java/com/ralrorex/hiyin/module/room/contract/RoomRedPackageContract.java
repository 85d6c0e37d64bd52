/*
 * Contract for sending a room red package: the presenter posts a RoomSendRedPackageWriteBean with
 * a url rather than a token. The view receives a failure message or the resulting
 * RoomSendRedPackageBean.
 */
package com.ralrorex.hiyin.module.room.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.RoomSendRedPackageBean;
import com.ralrorex.hiyin.network.bean.RoomSendRedPackageWriteBean;

public interface RoomRedPackageContract {

    interface Presenter extends IBasePresenter {
        void roomSendRedPackage(String url, RoomSendRedPackageWriteBean request);
    }

    interface View extends IBaseView {
        void roomSendRedPackageFail(String msg);

        void roomSendRedPackageSuccess(RoomSendRedPackageBean bean);
    }
}
