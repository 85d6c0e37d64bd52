/*
 * Declares the publish flow. The presenter publishes a post, uploads a file or posts a reply, and
 * the view receives a success or fail callback for each.
 */
package com.ralrorex.hiyin.module.dynamic.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.DynamicPublishWriteBean;
import com.ralrorex.hiyin.network.bean.ReplyCommendWriteBean;
import com.ralrorex.hiyin.network.bean.UploadFileBean;

public interface DynamicPublishContract {

    interface View extends IBaseView {
        void dynamicPublishSuccess(boolean forward);
        void dynamicPublishFail(String error);

        /**
         * Both upload callbacks carry an int type alongside the data or the error.
         */
        void uploadFileSuccess(UploadFileBean data,int type);
        void uploadFileFail(String error, int type);

        void replyCommendSuccess();
        void replyCommendFail(String error);
    }

    interface Presenter extends IBasePresenter {
        /**
         * The boolean forward parameter has a counterpart in dynamicPublishSuccess(boolean
         * forward).
         */
        void dynamicPublish(String loading, DynamicPublishWriteBean bean, boolean forward);
        void uploadFile(String tag, int width, int height, String filePath, String folder, int resourceType);
        void replyCommend(String loading, ReplyCommendWriteBean bean);
    }
}
