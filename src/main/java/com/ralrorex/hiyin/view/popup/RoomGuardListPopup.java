/*
 * Lists the current room's guards, fetched once when the popup is built. Tapping a row's thumbnail
 * opens that user's profile, and the open button swaps this popup for RoomGuardBuyPopup. The
 * response data comes either as a plain JSON array or as an encrypted string, which is decrypted
 * with the response signature before Gson parses it. The parsed list then replaces the shown rows
 * on the UI thread and updates the title count and the empty hint.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.model.bean.room.GuardUserBean;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.adapter.RoomGuardListAdapter;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * The current room's guards, highest level first; a head opens the profile, "开通守护" the purchase.
 */
public class RoomGuardListPopup extends BasePopupWindow {

    /**
     * The adapter holds this same list, so it is cleared and refilled but never replaced.
     */
    private final List<GuardUserBean> mGuards = new ArrayList<>();
    private final RoomGuardListAdapter mAdapter;
    private final TextView tvTitle;
    private final TextView tvEmpty;

    public RoomGuardListPopup(Context context) {
        super(context);
        tvTitle = findViewById(R.id.tv_title);
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rv = findViewById(R.id.rv_guard);
        rv.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new RoomGuardListAdapter(R.layout.item_room_guard_list, mGuards);
        rv.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the thumbnail child opens a profile. Clicks on any other registered child
                // view are ignored.
                if (view.getId() == R.id.iv_thumb && StringUtils.isNotFastClick()) {
                    // The numeric userId is turned into a string for UserInfoActivity.start.
                    UserInfoActivity.start(getContext(), String.valueOf(mGuards.get(position).userId));
                }
            }
        });
        findViewById(R.id.tv_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list closes before the buy popup shows, so the two popups are never on
                // screen together.
                dismiss();
                new RoomGuardBuyPopup(getContext()).showPopupWindow();
            }
        });
        // Plain title until the fetch returns and adds the count.
        tvTitle.setText("守护榜");
        getData();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_guard_list);
    }

    private void getData() {
        JsonObject object = new JsonObject();
        object.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        HttpUtil.doPost("https://api.voice-room.example/voiceApi/room/guard/list", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String json) {
                BaseHttpResponse response = HttpUtil.parseData(json, BaseHttpResponse.class);
                // Data that starts with [ is taken as an unencrypted array. Any other non-null
                // data is decrypted with the signature, and null data is passed on as it is.
                String data = response.data == null || response.data.startsWith("[") ? response.data
                        : AESEncoder.decrypt(response.signature, response.data);
                // The TypeToken keeps the List element type so Gson builds GuardUserBean objects.
                final List<GuardUserBean> list = JsonUtil.getBean(data, new TypeToken<List<GuardUserBean>>() {
                }.getType());
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first makes a new fetch replace the rows instead of appending,
                        // and a null list simply leaves the list empty.
                        mGuards.clear();
                        if (list != null) {
                            mGuards.addAll(list);
                        }
                        mAdapter.notifyDataSetChanged();
                        // For example, three guards give the title 守护榜(3).
                        tvTitle.setText("守护榜(" + mGuards.size() + ")");
                        // The empty hint is shown exactly when no guard came back.
                        tvEmpty.setVisibility(mGuards.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the rows already shown stay as they were; only the server
                        // message is toasted.
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }
}
