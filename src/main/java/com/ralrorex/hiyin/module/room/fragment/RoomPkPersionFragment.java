/*
 * Shows which mic seats of the current room are in a personal PK and lets the user end it.
 * doInitViews binds the two views and loads the seat list at once. endPk posts the end request
 * and, on success, loads the list again so the screen follows the server. Both requests send the
 * cached user id and the room id from NewRoomManager. Every callback returns to the UI thread
 * through the host activity and does nothing once the fragment has no activity.
 */
package com.ralrorex.hiyin.module.room.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.room.SeatBean;
import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponsePkSeat;
import com.ralrorex.hiyin.module.room.NewRoomManager;

import java.util.List;

/**
 * The mic-order (麦序) PK tab of RoomPKPopup: the seats now paired in a personal PK, from
 * /voiceApi/battle/mic_info, and ending the room's mic PK through /voiceApi/battle/finish_mic.
 */
public class RoomPkPersionFragment extends BaseNewFragment implements View.OnClickListener {

    /**
     * The inflated root, kept so that doInitViews can find the child views; doInflateContentView
     * must therefore run first.
     */
    private View view;
    private TextView tv_pk_seats;
    private TextView tv_sure;

    public static RoomPkPersionFragment newInstance() {
        return new RoomPkPersionFragment();
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        view = inflater.inflate(R.layout.fragment_room_pk_persion, container, false);
        return view;
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doInitViews() {
        tv_pk_seats = view.findViewById(R.id.tv_pk_seats);
        tv_sure = view.findViewById(R.id.tv_sure);
        tv_sure.setText(getContext().getString(R.string.room_pk_end));
        tv_sure.setOnClickListener(this);
        // The list is fetched on every init, so each time the views are set up they show current
        // seats.
        getMicPk();
    }

    @Override
    public void doSetPresenter() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sure) {
            endPk();
        }
    }

    private void getMicPk() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        HttpUtil.doPost("https://api.voice-room.example/voiceApi/battle/mic_info", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                // The response may arrive after the fragment has left its activity, and then there
                // is nothing to show it in.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing happens on the UI thread. A failed parse or a missing data body
                        // is passed on as a null list, which showSeats shows as no PK.
                        HttpResponsePkSeat pkSeat = HttpUtil.parseData(response, HttpResponsePkSeat.class);
                        showSeats(pkSeat == null || pkSeat.getDataBean() == null ? null : pkSeat.getDataBean().seatList);
                    }
                });
            }

            @Override
            public void onFailure(final String msg) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(msg);
                        }
                    });
                }
            }
        });
    }

    /**
     * Writes one line per seat whose battleStatus is above 0, in the server's order. Example: seat
     * 2 with status 1 and seat 5 with status 2 give "2号麦 PK中" and "5号麦 等待中" on two lines.
     */
    private void showSeats(List<SeatBean> seatList) {
        StringBuilder text = new StringBuilder();
        if (seatList != null) {
            for (SeatBean seat : seatList) {
                if (seat.battleStatus > 0) {
                    // The newline goes before every entry except the first, so the text never ends
                    // with a line break.
                    if (text.length() > 0) {
                        text.append('\n');
                    }
                    text.append(seat.seatId).append("号麦 ").append(statusText(seat.battleStatus));
                }
            }
        }
        // Only an empty text means no PK. Then the placeholder is shown and the end button is
        // hidden, so ending is offered only while some seat reports a status.
        boolean inPk = text.length() > 0;
        tv_pk_seats.setText(inPk ? text.toString() : "当前没有麦序PK");
        tv_sure.setVisibility(inPk ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps the status to its label: 1 means in PK, 2 means waiting, and any other value means
     * ended. showSeats passes only values above 0.
     */
    private static String statusText(int battleStatus) {
        switch (battleStatus) {
            case 1:
                return "PK中";
            case 2:
                return "等待中";
            default:
                return "已结束";
        }
    }

    private void endPk() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        HttpUtil.doPost("https://api.example/voiceApi/battle/finish_mic", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String response) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reloading after the end request lets the list and the end button
                            // follow the server. Once no seat reports a status above 0, the button
                            // hides.
                            getMicPk();
                        }
                    });
                }
            }

            @Override
            public void onFailure(final int error_code, final String msg) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(msg);
                        }
                    });
                }
            }
        });
    }
}
