package com.ralrorex.hiyin.module.mine.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.ReportInfoWriteBean;
import com.ralrorex.hiyin.network.bean.ReportReasonBean;
import com.ralrorex.hiyin.network.bean.UploadFileBean;

/**
 * @Des 举报
 */
public interface ReportContract {

    interface View extends IBaseView {

        /**
         * The index tells the view which of several picture uploads finished.
         */
        void uploadFileSuccess(UploadFileBean uploadFileBean, int index);
        void uploadFileFail(String message);

        void reportCommitSuccess();
        void reportCommitFail(String message);

        void reportReasonSuccess(ReportReasonBean reasonBean);
        void reportReasonFail(String message);
    }

    interface Presenter extends IBasePresenter {
        /**
         * picIndex and count describe one picture within a batch of uploads.
         */
        void uploadFile(String token, int picIndex, int count, String dataSource, String fileSource, int serviceType);

        void reportReason(int reportId);

        void reportCommit(String token, ReportInfoWriteBean reportInfoWriteBean);
    }
}
