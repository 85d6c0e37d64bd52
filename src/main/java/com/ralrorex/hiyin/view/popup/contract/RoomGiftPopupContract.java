package com.ralrorex.hiyin.view.popup.contract;

import android.app.Activity;

import com.ralrorex.hiyin.model.bean.room.GiftType;
import com.ralrorex.hiyin.network.bean.PersonCenterBean;
import com.ralrorex.hiyin.network.bean.RoomGiveGiftWriteBean;

import java.util.List;

/**
 * The gift popups (RoomGiftPopup in rooms, ChatGiftPopup in private chat): gift tabs, balances and
 * giving.
 */
public interface RoomGiftPopupContract {

    interface View {
        void personCenterSuccess(PersonCenterBean data);

        void personCenterFail(String msg);

        void roomGiveGiftSuccess(RoomGiveGiftWriteBean data);

        void roomGiveGiftFail(String msg);

        void refreshGiftType(List<GiftType> data);

        /** A gift of the package that needs membership. */
        void showConfirmVipOpen(String msg);

        /** Hides the continuous-send effect that a new send replaces. */
        void hideGiftAgain();

        /** A gift with a love-wall message: asks for the text to post with giveId. */
        void showLoveInput(int giveId);

        /** A gift that needs a guard of the receiver. */
        void showConfirmGuardOpen(String msg);

        /** Not enough balance: offers the top-up. */
        void showConfirmBuy(String msg);

        void showToast(String s);

        Activity getActivity();
    }

    interface Presenter {
        void roomGiftType();

        void personCenter(String token, String userId);

        void roomGiveGift(String token, RoomGiveGiftWriteBean bean);

        void roomChargePopup();
    }
}
