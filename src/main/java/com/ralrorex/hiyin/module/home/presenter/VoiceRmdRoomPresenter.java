/*
 * Loads the first page of voice rooms as soon as the presenter is created and hands the result to
 * its IViewVoiceRmdRoom. roomList builds a JSON body from the stored user id and the paging
 * arguments and posts it with HttpUtil. Both callbacks switch to the view activity's UI thread
 * before parsing the body or forwarding the error, and drop the response if the view or its
 * activity is already gone.
 */
package com.ralrorex.hiyin.module.home.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.model.bean.room.reponse.RoomListBeanResponse;
import com.ralrorex.hiyin.module.home.view.IViewVoiceRmdRoom;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class VoiceRmdRoomPresenter extends ProgressPresenter<IViewVoiceRmdRoom> {
    /**
     * Page size used for the initial load in onCreate.
     */
    public static final int PAGESIZE = 30;

    public VoiceRmdRoomPresenter(AppCompatActivity activity, IViewVoiceRmdRoom view) {
        super(activity, view);

    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // The base presenter is set up first, then room type 1, page 1 of PAGESIZE rooms is
        // requested.
        super.onCreate(savedInstanceState, intent);

        /*语音房列表 */
        this.roomList("1", PAGESIZE, 1);
    }


    /**
     * 语音房列表
     */
    public void roomList(String roomType, int pageSize, int pageIndex) {

        try {

            JsonObject json = new JsonObject();
            json.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
            // Integer.valueOf throws NumberFormatException for a non-numeric roomType; the catch
            // below takes it, so no request is sent and neither view callback runs.
            json.addProperty("roomType", Integer.valueOf(roomType));
            json.addProperty("pageSize", pageSize);
            // The server names the page index pageNum; e.g. roomList("1", 30, 1) sends roomType 1,
            // pageSize 30, pageNum 1.
            json.addProperty("pageNum", pageIndex);

            HttpUtil.doPost("https://voice.host.example/voiceApi/room/getList", json.toString(), new BaseStringCallback() {
                @Override
                public void onSuccess(final String body) {

                    // Checked before posting to the UI thread because the screen may have been
                    // closed while the request was in flight.
                    if (getView() != null && getView().getActivity_() != null) {
                        getView().getActivity_().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                RoomListBeanResponse httpResponse = HttpUtil.parseData(body, RoomListBeanResponse.class);

                                getView().roomListSuccess(httpResponse);

                            }
                        });

                    }

                }

                @Override
                public void onFailure(final int code, final String message) {

                    if (getView() != null && getView().getActivity_() != null) {
                        getView().getActivity_().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getView().roomListFail(code, message);

                            }
                        });

                    }


                }
            });
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }


    }


}
