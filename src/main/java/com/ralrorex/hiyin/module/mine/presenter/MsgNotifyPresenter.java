package com.ralrorex.hiyin.module.mine.presenter;

import com.ralrorex.hiyin.module.mine.contract.MsgNotifyContract;

/** 新消息通知: the user's settings (UserSetPresenter) for the notification screen. */
public class MsgNotifyPresenter extends UserSetPresenter implements MsgNotifyContract.Presenter {

    public MsgNotifyPresenter(MsgNotifyContract.View view) {
        super(view, view::getUserSetSuccess, view::getUserSetFail, view::modifyUserSetSuccess, view::modifyUserSetFail);
    }
}
