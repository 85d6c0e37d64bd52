/*
 * System notices: the presenter fetches one page by token, page number and size; the view gets the
 * parsed page or an error text, and removeData drops one row.
 */
package com.ralrorex.hiyin.module.message.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.NoticeMsgBean;

/**
 * @Des 系统通知
 */
public interface MessageNoticeContract {

    interface View extends IBaseView {

        void noticeMsgSuccess(NoticeMsgBean bean);

        void noticeMsgFail(String msg);

        void removeData(int position);
    }

    interface Presenter extends IBasePresenter {

        void noticeMsg(String token, int pageNum, int pageSize);
    }
}
