/*
 * Shows the room's seats in a four-column grid, lets a manager tick some, and posts the room id
 * with the ticked seat ids to the charm-clean endpoint. The adapter owns the selection and OK
 * reads it. The server's answer either closes the popup or toasts the error and leaves the popup
 * open for another try.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.model.bean.room.MicStatus;
import com.ralrorex.hiyin.model.bean.room.request.HttpRequestCharmChean;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.adapter.RoomCharmCleanAdapter;
import com.ralrorex.hiyin.utils.StringUtils;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Manager: picks occupied seats and sets their charm in this room back to 0.
 */
public class RoomCharmCleanPopup extends BasePopupWindow implements View.OnClickListener {

    /**
     * Holds the seat list and the selected ids (selectIds) that clean() turns into the request.
     */
    private final RoomCharmCleanAdapter mAdapter;

    public RoomCharmCleanPopup(Context context) {
        super(context);
        // Copies the manager's seat list, so the grid is a snapshot taken when the popup is built;
        // seat changes after that are not shown.
        List<MicStatus> seats = new ArrayList<>(NewRoomManager.getInstance().micStatusList);
        RecyclerView rv = findViewById(R.id.rv_charm);
        rv.setLayoutManager(new GridLayoutManager(context, 4));
        mAdapter = new RoomCharmCleanAdapter(context, seats);
        rv.setAdapter(mAdapter);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_charm_clean);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_ok && StringUtils.isNotFastClick()) {
            clean();
        }
    }

    private void clean() {
        // With nothing ticked, no request is sent.
        if (mAdapter.selectIds.isEmpty()) {
            ToastUtil.show("请选择要清零的麦位");
            return;
        }
        HttpRequestCharmChean request = new HttpRequestCharmChean(NewRoomManager.getInstance().getRoomId(),
                mAdapter.selectIds.toArray(new String[0]));
        HttpUtil.doPost("https://api.voice-room.example/voiceApi/room/charm/clean", JsonUtil.getJson(request), new BaseStringCallback() {
            @Override
            public void onSuccess(String json) {
                // The HTTP callback may run off the main thread, so the toast and the dismiss are
                // posted to the activity's UI thread.
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("魅力值已清零");
                        dismiss();
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty server message falls back to a generic failure text, and the
                        // popup stays open.
                        ToastUtil.show(TextUtils.isEmpty(msg) ? "清零失败" : msg);
                    }
                });
            }
        });
    }
}
