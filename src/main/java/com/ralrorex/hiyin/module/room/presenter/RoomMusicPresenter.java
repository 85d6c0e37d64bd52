/*
 * Posts music requests for a room and hands the replies to the view. The library query and the
 * room's own song page share one loader. It parses each reply as a RoomMusicLibraryBean and passes
 * it to setData on the UI thread, so the view gets the same bean type for either list. Adding a
 * song is posted separately, and the view hears of it only when it fails, as a toast.
 */
package com.ralrorex.hiyin.module.room.presenter;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ralrorex.hiyin.module.room.view.IViewRoomMusic;
import com.ralrorex.hiyin.network.bean.RoomAddOrDeleteMusicWriteBean;
import com.ralrorex.hiyin.network.bean.RoomMusicLibraryBean;
import com.ralrorex.hiyin.network.bean.RoomMusicLibraryWriteBean;

/**
 * The music library screen: a page of the searchable library (type 1), a page of the room's own
 * songs (type 2, uploaded ones included), and adding a library song to the room.
 */
public class RoomMusicPresenter extends ProgressPresenter<IViewRoomMusic> {
    /** 1 library, 2 the room's songs; set by the fragment. */
    public int type = 1;

    public RoomMusicPresenter(AppCompatActivity context, IViewRoomMusic view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }

    /**
     * The whole bean, serialized by JsonUtil, becomes the request body, so any paging or filter
     * fields it holds travel inside it.
     */
    public void roomMusicLibrary(RoomMusicLibraryWriteBean bean) {
        load("https://api.voiceroom.example/voiceApi/music/list", JsonUtil.getJson(bean));
    }

    public void roomMusicLibraryNative(int pageNum, String roomId) {
        JsonObject o = new JsonObject();
        o.addProperty("roomId", roomId);
        o.addProperty("pageNum", pageNum);
        // The page size is fixed here; for pageNum 2 and room r the body is
        // {"roomId":"r","pageNum":2,"pageSize":20}.
        o.addProperty("pageSize", 20);
        load("https://api.voiceroom.example/voiceApi/music/roomList", o.toString());
    }

    public void addMusic(RoomAddOrDeleteMusicWriteBean bean) {
        HttpUtil.doPost("https://api.voiceroom.example/voiceApi/music/addMusic", JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(int code, final String msg) {
                // The failure message goes through runOnUiThread so the toast is raised on the
                // main thread, whichever thread the callback runs on.
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    private void load(String url, String body) {
        HttpUtil.doPost(url, body, new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RoomMusicLibraryBean bean = HttpUtil.parseData(result, RoomMusicLibraryBean.class);
                        // A reply that fails to parse, or has no data, is dropped without a
                        // message: setData is not called, so the view keeps what it already shows.
                        if (bean != null && bean.getData() != null) {
                            getView().setData(bean);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }
}
