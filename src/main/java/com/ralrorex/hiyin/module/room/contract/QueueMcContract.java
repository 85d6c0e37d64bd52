/*
 * Pairs a presenter with a view for QueueMc requests. The presenter fetches the queue by token and
 * room id, starts or cancels an entry, and modifies one. Each request reports back through a
 * matching Fail(msg) or Success method on the view.
 */
package com.ralrorex.hiyin.module.room.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.GetQueueMcListBean;
import com.ralrorex.hiyin.network.bean.ModifyQueueMcWriteBean;
import com.ralrorex.hiyin.network.bean.StartOrCancelQueueMcWriteBean;

public interface QueueMcContract {

    interface Presenter extends IBasePresenter {
        void getQueueMcList(String token, String roomId);

        void startOrCancelQueueMc(String token, StartOrCancelQueueMcWriteBean request);

        void modifyQueueMc(String token, ModifyQueueMcWriteBean request);
    }

    interface View extends IBaseView {
        void getQueueMcListFail(String msg);

        /**
         * This is the only success callback here that carries data; the other two report
         * completion only.
         */
        void getQueueMcListSuccess(GetQueueMcListBean bean);

        void startOrCancelQueueFail(String msg);

        void startOrCancelQueueMcSuccess();

        void modifyQueueMcFail(String msg);

        void modifyQueueMcSuccess();
    }
}
