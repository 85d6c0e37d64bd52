/*
 * Pairs the user-info settings view and presenter. The presenter blocks or shields, unblocks,
 * deletes a friend, reads and updates chat settings and clears chat, each sent with a token and a
 * write bean, or with plain ints for updateChatSet. The view has a success and a failure callback
 * per request, plus callbacks that take a PersonCenterBean or a StrangerBean.
 */
package com.ralrorex.hiyin.module.mine.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.BlockShieldWriteBean;
import com.ralrorex.hiyin.network.bean.ChatClearWriteBean;
import com.ralrorex.hiyin.network.bean.DeleteFriendWriteBean;
import com.ralrorex.hiyin.network.bean.GetChatSetBean;
import com.ralrorex.hiyin.network.bean.GetChatSetWriteBean;
import com.ralrorex.hiyin.network.bean.PersonCenterBean;
import com.ralrorex.hiyin.network.bean.StrangerBean;
import com.ralrorex.hiyin.network.bean.UnBlockWriteBean;

/**
 * @Des 个人信息页面设置
 */
public interface UserInfoSetContract {

    interface View extends IBaseView {
        void blockOrShieldSuccess();

        void blockOrShieldFail(String message);

        void deleteFriendSuccess();

        void deleteFriendFail(String message);

        void unBlockSuccess();

        void unBlockFail(String message);

        /**
         * Reading chat settings is the only request whose success carries data; the other
         * successes in this view carry none.
         */
        void getChatSetSuccess(GetChatSetBean getChatSetBean);

        void getChatSetFail(String message);

        void updateChatSetSuccess();

        void updateChatSetFail(String message);

        void successPersionDel(PersonCenterBean personCenterBean);

        void successPersionStrang(StrangerBean strangerBean);

        /**
         * chatClear is answered by chatClearSuccess or by chatClearFail with a message.
         */
        void chatClearSuccess();

        void chatClearFail(String message);

    }

    interface Presenter extends IBasePresenter {
        void blockOrShield(String token, BlockShieldWriteBean blockShieldWriteBean);

        void deleteFriend(String token, DeleteFriendWriteBean deleteFriendWriteBean);

        void unBlock(String token, UnBlockWriteBean unBlockWriteBean);

        void getChatSet(String token, GetChatSetWriteBean getChatSetWriteBean);

        /**
         * Seven ints are passed by position in this order; chatAction decides whether targetId or
         * id is sent. Swapped arguments still compile but write the wrong field.
         */
        void updateChatSet(String token, int userId, int targetId, int flagTop, int flagDelete, int notDisturb, int id, int chatAction);

        void chatClear(String token, ChatClearWriteBean chatClearWriteBean);
    }
}
