package com.ralrorex.hiyin.module.message.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.model.bean.message.HeadLine;
import com.ralrorex.hiyin.network.bean.GetChatRecordBean;

/**
 * @Des 群聊（公会群、热聊大厅）
 */
public interface ChatGroupContract {

    interface View extends IBaseView {

        void getChatRecordSuccess(GetChatRecordBean bean);

        void getChatRecordFail(String error);

        /** The hall's headline and the price of grabbing it. */
        void refreshHeadLine(HeadLine headLine);

        /** Not enough diamonds to grab the headline: offer a recharge. */
        void showBuyDialog(String msg);
    }

    interface Presenter extends IBasePresenter {

        void getChatRecord(String token, String userId, String groupId, int pageNum, int pageSize);

        void getHeadLine();

        void sendNotice(String content);
    }
}
