package com.ralrorex.hiyin.fragment.present;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.fragment.view.IViewRoomGiftList;
import com.module.uiframe.presenter.impl.ProgressPresenter;

/**
 * Presenter of one gift page; the page gets its gifts from its tab (RoomGiftFragment), so it loads
 * nothing itself.
 */
public class RoomGiftListPresenter extends ProgressPresenter<IViewRoomGiftList> {

    public RoomGiftListPresenter(AppCompatActivity context, IViewRoomGiftList view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }
}
