/*
 * Pairs the report view and presenter. The presenter uploads a picture, loads report reasons for
 * an id and commits a report, and each of these requests has a success and a failure callback on
 * the view.
 */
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
         * Each upload result arrives with an int index that tells one upload apart from another.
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
         * width and height are the size of the picture to upload.
         */
        void uploadFile(String token, int width, int height, String path, String folder, int serviceType);

        void reportReason(int reportId);

        void reportCommit(String token, ReportInfoWriteBean reportInfoWriteBean);
    }
}
