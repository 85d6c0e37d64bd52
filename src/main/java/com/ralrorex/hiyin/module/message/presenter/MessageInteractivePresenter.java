/*
 * Loads pages of interaction notices and deletes single notices. Both send a POST through HttpUtil
 * and report to the contract view on the UI thread. Neither callback checks the view or its
 * activity before calling runOnUiThread.
 */
package com.ralrorex.hiyin.module.message.presenter;

import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.module.message.contract.MessageInteractiveContract;
import com.ralrorex.hiyin.network.bean.InteractiveMsgBean;
import com.ralrorex.hiyin.network.bean.MessageNoticeWriteBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;

public class MessageInteractivePresenter implements MessageInteractiveContract.Presenter{

    /**
     * Set once in the constructor and used by every callback without a null check.
     */
    private MessageInteractiveContract.View mView;

    public MessageInteractivePresenter(MessageInteractiveContract.View view) {
        this. mView = view;
    }

    @Override
    public void interactiveMsg(String pageSizeText, final String userId, int pageNum,int pageSize) {
        MessageNoticeWriteBean messageListBean = new MessageNoticeWriteBean();
        // Integer.valueOf throws NumberFormatException when userId is null or not numeric, before
        // any request is sent.
        messageListBean.setUserId(Integer.valueOf(userId));
        messageListBean.setPageNum(pageNum);
        messageListBean.setPageSize(pageSize);
        HttpUtil.doPost("https://api.example/chatApi/notice/getInteractNoticeList", JsonUtil.getJson(messageListBean), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The body is parsed with HttpUtil.parseData and the view receives the
                        // whole InteractiveMsgBean.
                        InteractiveMsgBean interactiveMsgBean =HttpUtil.parseData(result, InteractiveMsgBean.class);

                        mView.interactiveMsgSuccess(interactiveMsgBean);
                    }
                });
            }

            @Override
            public void onFailure(final String errorMsg) {
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.interactiveMsgFail(errorMsg);
                    }
                });
            }
        });
    }

    /**
     * pos is used only on success, to remove that row from the view, so the list position must
     * still match when the response arrives.
     */
    public void deleteNotice(int id, final int pos) {

        JsonObject jsonObject = new JsonObject();
        // The cached UserCache.userId is sent rather than a passed-in id, together with the notice
        // id.
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("noticeId", id);
        jsonObject.addProperty("noticeAction",1);

        HttpUtil.doPost("https://api.example/chatApi/notice/deleteNotice", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.removeData(pos);
                    }
                });
            }
            @Override
            public void onFailure(final String errorMsg) {
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure only a toast is shown and the row stays in the list.
                        ToastUtil.show(errorMsg);
                    }
                });
            }
        });
    }
}
