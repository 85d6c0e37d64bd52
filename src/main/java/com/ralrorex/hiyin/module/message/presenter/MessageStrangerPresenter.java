package com.ralrorex.hiyin.module.message.presenter;

import com.ralrorex.hiyin.module.message.contract.MessageStrangerContract;

/**
 * The stranger box's conversations (users who are not friends): MessagePresenter's list with
 * stranger=1, pinned, deleted or marked read the same way.
 */
public class MessageStrangerPresenter extends MessagePresenter implements MessageStrangerContract.Presenter {

    public MessageStrangerPresenter(MessageStrangerContract.View view) {
        super(view, 1);
    }
}
