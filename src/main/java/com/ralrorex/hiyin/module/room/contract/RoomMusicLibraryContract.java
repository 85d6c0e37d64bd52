/*
 * Contract for a room's music library: the presenter queries the library with a url and a
 * RoomMusicLibraryWriteBean, and adds or deletes music with a token. The view gets a failure
 * message or a result for each, and add/delete success carries no data.
 */
package com.ralrorex.hiyin.module.room.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.RoomAddOrDeleteMusicWriteBean;
import com.ralrorex.hiyin.network.bean.RoomMusicLibraryBean;
import com.ralrorex.hiyin.network.bean.RoomMusicLibraryWriteBean;

public interface RoomMusicLibraryContract {

    interface Presenter extends IBasePresenter {
        void roomMusicLibrary(String url, RoomMusicLibraryWriteBean request);
        void roomAddOrDeleteMusic(String token, RoomAddOrDeleteMusicWriteBean request);
    }

    interface View extends IBaseView {
        void roomMusicLibraryFail(String msg);

        void roomMusicLibrarySuccess(RoomMusicLibraryBean bean);

        void roomAddOrDeleteMusicFail(String msg);

        void roomAddOrDeleteMusicSuccess();
    }
}
