/*
 * Declares callbacks for a view bound to UserInfoNewPresenter: stranger profile data, a default
 * empty state, an integer block status, and the results of adding, deleting and making friends.
 */
package com.ralrorex.hiyin.module.mine.view;

import com.ralrorex.hiyin.module.mine.presenter.UserInfoNewPresenter;
import com.ralrorex.hiyin.network.bean.StrangerBean;
import com.module.uiframe.view.IViewProgress;

public interface IViewUserInfoNew extends IViewProgress<UserInfoNewPresenter> {
    void successPersionStranger(StrangerBean userBaseInfoBean);
    void showDefaultEmpty();
    void setIsPullBlack(int status);
    void addFriendSuccess(int isFriend);


    void deleteFriendSuccess();

    void makeFriendSuccess();
}
