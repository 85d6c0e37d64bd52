/*
 * Pairs a recommended-friends view with its presenter: personCenter and commendFriend each answer
 * through a matching success or fail callback on the view, and the recommendations are paged by
 * pageSize and pageNum.
 */
package com.ralrorex.hiyin.module.message.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.CommendFriendBean;
import com.ralrorex.hiyin.network.bean.PersonCenterBean;

/**
 * @Des 推荐好友
 */
public interface CommendFriendContract {

    interface View extends IBaseView {

        void personCenterSuccess(PersonCenterBean bean);

        void personCenterFail(String msg);

        void commendFriendSuccess(CommendFriendBean bean);

        void commendFriendFail(String msg);
    }

    interface Presenter extends IBasePresenter {

        void personCenter(String userId, String sex);

        void commendFriend(String userId, String sex, int pageSize, int pageNum);
    }
}
