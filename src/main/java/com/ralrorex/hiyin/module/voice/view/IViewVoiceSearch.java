package com.ralrorex.hiyin.module.voice.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.hiyin.model.bean.room.UserRoom;
import com.ralrorex.hiyin.module.voice.presenter.VoiceSearchPresenter;

/**
 * View of the room and user search screen.
 */
public interface IViewVoiceSearch extends IViewProgress<VoiceSearchPresenter> {

    /** The rooms and users that match the search text. */
    void refreshData(UserRoom room);

    /** The user in row position is now followed. */
    void refreshItem(int position);
}
