package com.ralrorex.hiyin.module.message.view;

import com.ralrorex.hiyin.module.message.presenter.ChatNewPresenter;
import com.ralrorex.hiyin.network.bean.GetChatRecordBean;
import com.module.uiframe.view.IViewProgress;

/**
 * The one-to-one chat screen as ChatNewPresenter drives it.
 */
public interface IViewChatNew extends IViewProgress<ChatNewPresenter> {

    /** A page of the chat record arrived. */
    void GetChatRecordBean(GetChatRecordBean bean);

    void setTitle(String title);

    /** Shows the input bar for the chat type (normal or privacy). */
    void refreshButtom(int chatType);

    /** The profiles are known: join the chat on the socket and listen to it. */
    void setSocketListener();
}
