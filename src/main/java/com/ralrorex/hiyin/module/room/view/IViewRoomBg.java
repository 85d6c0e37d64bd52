package com.ralrorex.hiyin.module.room.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.hiyin.model.bean.room.RoomBg;
import com.ralrorex.hiyin.module.room.presenter.RoomBgPresenter;
import com.ralrorex.hiyin.network.bean.UploadFileBean;
import java.util.List;

/**
 * View contract for RoomBgPresenter: the background list and uploading one's own background.
 */
public interface IViewRoomBg extends IViewProgress<RoomBgPresenter> {
    void setData(List<RoomBg> list);
    void uploadFileFail(String msg);
    void uploadFileSuccess(UploadFileBean bean);
}

