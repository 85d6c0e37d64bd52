/*
 * Keeps the room's current background URL, read from the KEY_ROOM_BG extra of the launching
 * intent, in a public field for the chooser's pages.
 */
package com.ralrorex.hiyin.module.room.presenter;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.module.uiframe.view.IViewProgress;
import com.ralrorex.hiyin.module.room.RoomBgListActivity;

/** The background chooser: holds the room's current background for its pages. */
public class RoomBgListPresenter extends ProgressPresenter<IViewProgress> {
    /**
     * Null when the intent has no KEY_ROOM_BG extra.
     */
    public String roomBg;

    public RoomBgListPresenter(AppCompatActivity context, IViewProgress view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        roomBg = intent.getStringExtra(RoomBgListActivity.KEY_ROOM_BG);
    }
}
