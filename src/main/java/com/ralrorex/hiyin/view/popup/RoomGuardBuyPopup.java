/*
 * Shows the four guard levels in a grid, keeps the tapped one as the adapter's selection, and
 * posts the room id and that level when the buy button is pressed. On success it shows a toast and
 * closes. On failure the response code picks between a plain toast of the server message and a
 * confirm dialog that closes this popup and calls RoomActivity.showCrashPopup. Each server result
 * is handed to the activity's UI thread before it touches any view.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.dialog.ConfirmDialog;
import com.ralrorex.hiyin.model.bean.room.GuardType;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.module.room.adapter.RoomGuardBuyAdapter;
import com.ralrorex.hiyin.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Buys a guard (守护) of the current room, one of four levels for 30 days; the diamonds are taken
 * by the server, which answers 10000 when they are not enough.
 */
public class RoomGuardBuyPopup extends BasePopupWindow {

    /** The server's answer when the diamonds do not cover the guard. */
    private static final int CODE_NO_BALANCE = 10000;

    /**
     * The adapter's public select field holds the chosen index, and the buy button reads it to
     * pick from mTypes, so the adapter and the button must index the same list.
     */
    private final RoomGuardBuyAdapter mAdapter;
    /**
     * Filled in the constructor before the adapter is created, so the adapter sees all four
     * entries from its first layout.
     */
    private final List<GuardType> mTypes = new ArrayList<>();

    public RoomGuardBuyPopup(Context context) {
        super(context);
        // Order matters: the grid position that is tapped becomes the index buy uses, so position
        // 0 is 青铜守护 and position 3 is 星耀守护.
        mTypes.add(new GuardType("青铜守护", 1, R.drawable.fm_qt_ic, "300钻", "30天"));
        mTypes.add(new GuardType("白银守护", 2, R.drawable.fm_by_ic, "1000钻", "30天"));
        mTypes.add(new GuardType("黄金守护", 3, R.drawable.fm_hj_ic, "3000钻", "30天"));
        mTypes.add(new GuardType("星耀守护", 4, R.drawable.fm_xy_ic, "10000钻", "30天"));
        RecyclerView rv = findViewById(R.id.rv_guard);
        // Four columns put all four levels in one row.
        rv.setLayoutManager(new GridLayoutManager(context, 4));
        mAdapter = new RoomGuardBuyAdapter(R.layout.guard_type_item, mTypes);
        rv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the highlighted cell changes here and nothing is sent. The full refresh
                // redraws both the old cell and the new one.
                mAdapter.select = position;
                mAdapter.notifyDataSetChanged();
            }
        });
        TextView tvBuy = findViewById(R.id.tv_buy);
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isNotFastClick()) {
                    // mAdapter.select must be a valid index from 0 to 3. If no cell was tapped,
                    // its starting value, which the adapter sets, decides the level bought.
                    buy(mTypes.get(mAdapter.select));
                }
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_guard_buy);
    }

    private void buy(GuardType type) {
        JsonObject object = new JsonObject();
        // The room id is read from the NewRoomManager singleton when the button is pressed, not
        // when the popup is built.
        object.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        // The level sent is the id of the GuardType chosen in the grid.
        object.addProperty("guardLevel", type.id);
        HttpUtil.doPost("https://api.voice-room.example/voiceApi/room/guard/buy", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String json) {
                // The toast and the dismiss touch views, so they run on the UI thread.
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("开通成功");
                        dismiss();
                    }
                });
            }

            @Override
            public void onFailure(final int code, final String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A recharge dialog appears only for a balance shortfall while the host is
                        // RoomActivity, because the confirm action casts to it. Any other code, or
                        // the same code in another host, falls through to a toast.
                        if (code == CODE_NO_BALANCE && getContext() instanceof RoomActivity) {
                            ConfirmDialog dialog = new ConfirmDialog(getContext());
                            // The server's message becomes the dialog text, and 去充值 is the confirm
                            // label.
                            dialog.show(R.id.dialog_buy, null, msg, null, "去充值", null);
                            dialog.setCallback(new ConfirmDialog.ConfirmDialogCallback() {
                                @Override
                                public void ok(int id, Object object) {
                                    // Closes this popup first, so only the popup from
                                    // showCrashPopup is left on screen.
                                    dismiss();
                                    ((RoomActivity) getContext()).showCrashPopup();
                                }

                                @Override
                                public void cancel(int id, Object object) {
                                }
                            });
                        } else {
                            ToastUtil.show(msg);
                        }
                    }
                });
            }
        });
    }
}
