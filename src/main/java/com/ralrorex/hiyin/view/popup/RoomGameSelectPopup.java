/*
 * Shows a popup grid of room games loaded from the server, and starts or switches to the chosen
 * game. The constructor builds the views, wires the click handlers and sends the game-list request
 * at once. The response fills roomGameBeanList and roomActivityGame, which the intro button,
 * threshold switch, setting picker and start request all read later. The selected cell lives in
 * the adapter's selectPos, and the chosen threshold option lives as an index in tv_setting's tag,
 * which attemptStartGame turns into thresholdSetting. Network callbacks are posted back to the UI
 * thread before they touch views or show toasts.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.XPopup;
import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponseRoomActivityDisplay;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.module.room.adapter.RoomGameSelectAdapter;
import com.ralrorex.hiyin.network.bean.RoomActivityGame;
import com.ralrorex.hiyin.network.bean.RoomGameBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class RoomGameSelectPopup extends BasePopupWindow {
    private ImageView iv_blank;
    private TextView tv_setting;
    private ImageView iv_switch;
    private LinearLayout ll_setting;
    private TextView cancel;
    private TextView ok;
    private ImageView iv_intro;
    private RecyclerView ry_action;
    /**
     * Backing list handed to the adapter; refreshGameData clears and refills it in place, so the
     * adapter keeps the same reference.
     */
    List<RoomGameBean> roomGameBeanList=new ArrayList<>();
    RoomGameSelectAdapter roomGameSelectAdapter;
    /**
     * Last game-list response; null until a load succeeds. The intro, switch and setting handlers
     * read its threshold description URL and setting options.
     */
    RoomActivityGame roomActivityGame;

    public RoomGameSelectPopup(Context context) {
        super(context);
        // Runs inside the constructor, so the views and listeners are ready and the list request
        // is already sent when the caller gets the instance.
        onCreate();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.room_game_select);
    }

    protected void onCreate() {
        ry_action = findViewById(R.id.ry_action);
        iv_blank = findViewById(R.id.blank);
        tv_setting = findViewById(R.id.tv_setting);
        iv_switch = findViewById(R.id.iv_switch);
        ll_setting = findViewById(R.id.ll_setting);
        cancel = findViewById(R.id.cancel);
        ok = findViewById(R.id.ok);
        iv_intro=findViewById(R.id.iv_intro);
        iv_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ll_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The setting row opens the picker only while the threshold switch is on; taps are
                // ignored when it is off.
                if (iv_switch.isSelected()) {
                    showSettingPop();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptStartGame();
            }
        });

        iv_intro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomWheelRulePopup roomGameRulePopup = new RoomWheelRulePopup(getContext(),roomActivityGame.threshold.descUrl);
                roomGameRulePopup.setBackgroundColor(Color.TRANSPARENT);
                roomGameRulePopup.showPopupWindow();
            }
        });

        iv_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the switch on resets the shown option to the first setting and stores
                // index "0" in the tag, which attemptStartGame sends as thresholdSetting 1.
                iv_switch.setSelected(!iv_switch.isSelected());
                    if(iv_switch.isSelected()){
                        //默认显示 设置字段
                        tv_setting.setText(roomActivityGame.threshold.settings.get(0).settingDesc);
                        tv_setting.setTag("0");
                    }
                // The row is only visible while the switch is on; INVISIBLE keeps its layout
                // space, so the popup does not resize.
                if (!iv_switch.isSelected()) {
                    ll_setting.setVisibility(View.INVISIBLE);
                } else {
                    ll_setting.setVisibility(View.VISIBLE);
                }
            }
        });

        ry_action.setLayoutManager(new GridLayoutManager(getContext(), 4));
        roomGameSelectAdapter = new RoomGameSelectAdapter(getContext(), roomGameBeanList);
        ry_action.setAdapter(roomGameSelectAdapter);

        // Cell selection is wired only when the host is RoomActivity; otherwise the grid is
        // hidden, but the list is still requested below.
        if (getContext() != null && getContext() instanceof RoomActivity) {
            ry_action.setVisibility(View.VISIBLE);
            roomGameSelectAdapter.setOnItemClick(new RoomGameSelectAdapter.OnItemClick() {
                @Override
                public void onItemClick(int selectPos) {
                    // Tapping the selected cell again does nothing. Otherwise both the old and the
                    // new cell are redrawn, the switch turns off and the option index resets to 0,
                    // so a newly picked game starts without a threshold.
                    if (selectPos != roomGameSelectAdapter.selectPos) {
                        int lastPos = roomGameSelectAdapter.selectPos;
                        roomGameSelectAdapter.selectPos = selectPos;
                        roomGameSelectAdapter.notifyItemChanged(lastPos);
                        roomGameSelectAdapter.notifyItemChanged(selectPos);
                        iv_switch.setSelected(false);
                        if (!iv_switch.isSelected()) {
                            ll_setting.setVisibility(View.INVISIBLE);
                        } else {
                            ll_setting.setVisibility(View.VISIBLE);
                        }
                        //点击cell 恢复为初始值
                        tv_setting.setTag(0);
                    }
                }
            });
        } else {
            ry_action.setVisibility(View.GONE);
        }

        // Brings the setting row in line with the switch's starting state before any data arrives.
        if (!iv_switch.isSelected()) {
            ll_setting.setVisibility(View.INVISIBLE);
        } else {
            ll_setting.setVisibility(View.VISIBLE);
        }
        gameList();
    }
    /**
     * 刷新游戏列表数据
     */
    private void refreshGameData(RoomActivityGame game) {
        // Keeps the response for the later handlers and replaces the list contents. The setting
        // row is hidden again, but the switch's selected state is left as it is.
        roomActivityGame = game;
        roomGameBeanList.clear();
        roomGameBeanList.addAll(game.gameList);
        roomGameSelectAdapter.notifyDataSetChanged();

        //恢复 默认
        ll_setting.setVisibility(View.INVISIBLE);
    }
    public void gameList() {
        JsonObject object = new JsonObject();
        // The request body carries the stored user id and the room id from NewRoomManager.
        object.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        object.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        HttpUtil.doPost("https://voice.example/voiceApi/sudmgp/get_room_game_list", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                // Parsing and refreshing run on the UI thread because refreshGameData touches the
                // adapter and views.
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseRoomActivityDisplay dataBean = HttpUtil.parseData(result, HttpResponseRoomActivityDisplay.class);
                        refreshGameData(dataBean.getDataGame());
                    }
                });
            }
            @Override
            public void onFailure(String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }
    /**
     * 发起游戏
     */
    public void attemptStartGame() {
        JsonObject object = new JsonObject();
        object.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        object.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        // The game id is taken from the adapter's selected position, so the list must have loaded
        // before OK is pressed.
        object.addProperty("gameId", roomGameBeanList.get(roomGameSelectAdapter.selectPos).gameId);
        // 1 while the threshold switch is on, 0 while it is off.
        object.addProperty("thresholdStatus", iv_switch.isSelected() ? 1 : 0);
        // actionType is 1 (switch game) when NewRoomManager's gameId is nonzero and the current
        // room info reports a game id that is neither null nor "0". Otherwise it is 0 (start
        // game), and the manager's gameId is reset to 0.
        if (NewRoomManager.getInstance().gameId != 0 && NewRoomManager.getInstance().getCurrentRoomInfo().getRoomGameInfo() != null &&
                NewRoomManager.getInstance().getCurrentRoomInfo().getRoomGameInfo().gameId != null &&
                !NewRoomManager.getInstance().getCurrentRoomInfo().getRoomGameInfo().gameId.equals("0")) {//切换游戏
            object.addProperty("actionType", 1);
        } else {//开启游戏
            object.addProperty("actionType", 0);
            NewRoomManager.getInstance().gameId = 0;//选择游戏后置0
        }
        if (iv_switch.isSelected()) {
            // The tag holds a 0-based option index: the String "0" from the switch, or an Integer
            // from the picker or a cell tap. toString handles both types, and adding 1 makes it
            // 1-based, so the first option sends 1 and 0 is kept for "no threshold".
            object.addProperty("thresholdSetting", Integer.parseInt(tv_setting.getTag().toString()) + 1);
        } else {
            //未开启 设置
            object.addProperty("thresholdSetting", 0);
        }
        // The popup closes only on success; on failure it stays open and shows the server's
        // message.
        HttpUtil.doPost("https://voice.example/voiceApi/sudmgp/go_play_games", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String response) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    /**
     * 展示 设置弹窗
     */
    private void showSettingPop() {
        // Labels are built in settings order, so the position the picker reports maps back to the
        // same setting index.
        String[] mList = new String[roomActivityGame.threshold.settings.size()];
        for (int i = 0 ; i < roomActivityGame.threshold.settings.size();i++){
            mList[i] = roomActivityGame.threshold.settings.get(i).settingDesc;
        }
        CommBottomPopup commBottomPopup = new CommBottomPopup(getContext(), mList);
        new XPopup.Builder(getContext())
                .hasShadowBg(true)
                .moveUpToKeyboard(false)
                .enableDrag(true)
                .asCustom(commBottomPopup)
                .show();

        // The picked index is stored in tv_setting's tag for attemptStartGame, and the label text
        // is updated to match.
        commBottomPopup.setListener(new CommBottomPopup.onListener() {
            @Override
            public void choicePos(int pos) {
                commBottomPopup.dismiss();
                    tv_setting.setText(mList[pos]);
                    tv_setting.setTag(pos);//存入选中位置
            }
        });
    }
}
