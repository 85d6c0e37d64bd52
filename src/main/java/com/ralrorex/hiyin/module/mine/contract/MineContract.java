/*
 * Pairs the personal-centre view and presenter. The presenter loads centre data, and tips for an
 * array of ids. The view receives the data or a failure, bind status, a hot tip string and a room
 * id to try to enter, plus requests to show an auth dialog or hide loading.
 */
package com.ralrorex.hiyin.module.mine.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.BindListBean;
import com.ralrorex.hiyin.network.bean.PersonCenterBean;

/**
 * @Des 我的（个人中心）
 */
public interface MineContract {

    interface View extends IBaseView {
        void personCenterSuccess(PersonCenterBean personCenterBean);

        void personCenterFail(String message);

        void showAuthDialog();

        void checkBind(BindListBean bindListBean);

        void attemptJumpRoom(int roomId);

        void setHotTip(String tip);

        void hideLoad();

    }

    interface Presenter extends IBasePresenter {

        void personCenter(String token, String userId);

        void getTips(int[] ids);

    }
}
