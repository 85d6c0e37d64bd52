/*
 * Contract for room settings: the presenter loads room themes by token and uploads a file with a
 * minimum width and height, a type, an isSquare string and an index. The view receives the theme
 * and upload results, plus refreshUI for RoomInfoBean data and setBgData for a RoomBg.
 */
package com.ralrorex.hiyin.module.room.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.model.bean.room.RoomBg;
import com.ralrorex.hiyin.network.bean.RoomInfoBean;
import com.ralrorex.hiyin.network.bean.RoomThemeBean;
import com.ralrorex.hiyin.network.bean.UploadFileBean;

public interface RoomSetContract {

    interface Presenter extends IBasePresenter {
        void roomTheme(String token);

        void uploadFile(String filePath, int minWidth, int minHeight, String type,String isSquare,int index);
    }

    interface View extends IBaseView {
        void roomThemeFail(String msg);

        void roomThemeSuccess(RoomThemeBean bean);

        void uploadFileFail(String msg);

        void uploadFileSuccess(UploadFileBean bean,int position);

        void refreshUI(RoomInfoBean bean);
        void setBgData(RoomBg bg);
    }
}
