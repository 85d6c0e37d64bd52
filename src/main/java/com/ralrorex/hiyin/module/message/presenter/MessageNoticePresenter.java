/*
 * Requests one page of system notices for the cached user and hands the parsed page, or the error
 * text, to the view on the activity's UI thread.
 */
package com.ralrorex.hiyin.module.message.presenter;

import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.module.message.contract.MessageNoticeContract;
import com.ralrorex.hiyin.network.bean.MessageNoticeWriteBean;
import com.ralrorex.hiyin.network.bean.NoticeMsgBean;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;

/**
 * Loads the system notices of the signed-in user, a page at a time, newest first.
 */
public class MessageNoticePresenter implements MessageNoticeContract.Presenter {

    public static final String NOTICE_LIST = HttpUtil.HOST_VOICE + "/chatApi/notice/getSystemNoticeList";

    private MessageNoticeContract.View mView;

    public MessageNoticePresenter(MessageNoticeContract.View view) {
        mView = view;
    }

    @Override
    public void noticeMsg(String token, int pageNum, int pageSize) {
        MessageNoticeWriteBean bean = new MessageNoticeWriteBean();
        bean.setUserId(UserCache.userId);
        bean.setPageNum(pageNum);
        bean.setPageSize(pageSize);
        HttpUtil.doPost(NOTICE_LIST, JsonUtil.getJson(bean), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                // With no view or no activity the answer is dropped instead of being posted.
                if (mView == null || mView.getActivity() == null) {
                    return;
                }
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The whole response body is parsed into NoticeMsgBean, inside the
                        // runnable on the UI thread.
                        mView.noticeMsgSuccess(JsonUtil.getBean(result, NoticeMsgBean.class));
                    }
                });
            }

            @Override
            public void onFailure(final String msg) {
                // Same guard as on success: a gone screen gets no error callback.
                if (mView == null || mView.getActivity() == null) {
                    return;
                }
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.noticeMsgFail(msg);
                    }
                });
            }
        });
    }
}
