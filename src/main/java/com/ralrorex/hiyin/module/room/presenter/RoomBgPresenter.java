/*
 * Loads one type of room background for the current room and posts the list to its view. It also
 * uploads a local picture in two steps: the compressed file goes to the upload service, then the
 * returned picture URL is registered as a background of the room. Every result is posted to the UI
 * thread through the presenter's activity before the view is called. getData reads type when it
 * runs, so type must be set before onCreate triggers the first load.
 */
package com.ralrorex.hiyin.module.room.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.UploadCallback;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponseBg;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.view.IViewRoomBg;
import com.ralrorex.hiyin.network.bean.UploadFileBean;
import com.ralrorex.hiyin.network.bean.user.UploadFileResponse;
import com.ralrorex.hiyin.utils.IOUtil;

/**
 * A page of room backgrounds: the system ones (type 1) or the user's own (type 2), and uploading a
 * picture as one's own background.
 */
public class RoomBgPresenter extends ProgressPresenter<IViewRoomBg> {
    /** 1 system backgrounds, 2 the user's own; set by the fragment. */
    public int type = 1;

    public RoomBgPresenter(AppCompatActivity context, IViewRoomBg view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        getData();
    }

    public void getData() {
        JsonObject o = new JsonObject();
        o.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        o.addProperty("type", type);
        HttpUtil.doPost("https://voice.example/voiceApi/room/background/list", o.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseBg response = HttpUtil.parseData(result, HttpResponseBg.class);
                        // A failed parse gives the view null, the same as a network failure, so
                        // the view treats both as having no list.
                        getView().setData(response == null ? null : response.getList());
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().setData(null);
                    }
                });
            }
        });
    }

    /** Uploads the picture at path, then adds it to the user's backgrounds. */
    public void uploadFile(String token, int width, int height, String path, String folder) {
        JsonObject o = new JsonObject();
        // Width and height are sent as strings, not numbers.
        o.addProperty("w", "" + width);
        o.addProperty("h", "" + height);
        o.addProperty("folder", folder);
        // The file sent is whatever IOUtil.compressImage returns for path.
        HttpUtil.doUploadFile("https://voice.example/uploadApi/files/uploadFile", o.toString(), IOUtil.compressImage(path), new UploadCallback() {
            @Override
            public void onSuccess(String result) {
                UploadFileResponse response = JsonUtil.getBean(result, UploadFileResponse.class);
                // A response without data has no picture URL to register. It is reported through
                // the same failure path as a failed upload, which posts to the UI thread.
                if (response == null || response.data == null) {
                    onFailure(0, "上传失败");
                    return;
                }
                // The second request starts from the upload callback, so the view hears of success
                // only after the URL has been added to the room.
                addBackground(response.data);
            }

            @Override
            public void onFailure(int code, final String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().uploadFileFail(msg);
                    }
                });
            }
        });
    }

    private void addBackground(final UploadFileBean file) {
        JsonObject o = new JsonObject();
        o.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        o.addProperty("backgroundUrl", file.getPicUrl());
        HttpUtil.doPost("https://voice.example/voiceApi/room/background/upload", o.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The view receives the uploaded file's bean, so it can show the new
                        // background without reloading the list.
                        getView().uploadFileSuccess(file);
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().uploadFileFail(msg);
                    }
                });
            }
        });
    }
}
