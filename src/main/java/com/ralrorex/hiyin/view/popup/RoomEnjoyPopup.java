/*
 * Turns a tap in the emoji grid into a face sent to the room for the user's current seat. send
 * maps the grid position to a face type and draws a result for the two game faces. It then hands
 * roomId, the seat's user id, the face type and the result to ChatRoomManager and closes the
 * popup. A tap is refused when the seat has no user.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.adapter.RoomEnjoyAdapter;
import com.ralrorex.hiyin.model.bean.room.MicStatus;
import com.ralrorex.hiyin.network.bean.RoomEnjoyBean;
import com.ralrorex.hiyin.tool.room.ChatRoomManager;
import com.ralrorex.hiyin.tool.room.RoomFaceManager;
import com.ralrorex.hiyin.utils.StringUtils;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.adapter.QuickListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Room emojis (表情) for the user's own seat: the tapped one goes to the room (20002/3) and plays
 * on the seat for everyone. Positions follow MicView.showEnjoy: 0 is face 14, 1 face 21 and 2 face
 * 22 (the two games, whose result is drawn here), 3 and on faces 1 to 13.
 */
public class RoomEnjoyPopup extends BottomPopupView {

    /** Outcomes of the two game faces: finger-guessing has 3, the dice 6. */
    private static final int GUESS_RESULTS = 3;
    private static final int DICE_RESULTS = 6;

    private final String roomId;
    private final MicStatus status;
    private final List<RoomEnjoyBean> mEnjoys = new ArrayList<>();
    /**
     * One generator per popup, used for the game results.
     */
    private final Random random = new Random();

    public RoomEnjoyPopup(Context context, String roomId, MicStatus status) {
        super(context);
        this.roomId = roomId;
        this.status = status;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_room_enjoy;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The grid order is the order RoomFaceManager returns, and send's position mapping depends
        // on it.
        mEnjoys.addAll(RoomFaceManager.getEnjoyData(getContext()));
        RecyclerView rv = findViewById(R.id.rv_enjoy);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        RoomEnjoyAdapter adapter = new RoomEnjoyAdapter((AppCompatActivity) getContext(), mEnjoys);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new QuickListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                if (StringUtils.isNotFastClick()) {
                    send(position);
                }
            }
        });
    }

    private void send(int position) {
        // A null seat, a seat without a user id, or a user id of "0" counts as not being on a
        // seat.
        if (status == null || status.userId == null || "0".equals(status.userId)) {
            ToastUtil.show("上麦后才能发表情");
            return;
        }
        int faceType;
        // Stays 0 for every face except the two games.
        int resultIndex = 0;
        if (position == 0) {
            faceType = 14;
        } else if (position == 1) {
            faceType = 21;
            // Draws 0, 1 or 2.
            resultIndex = random.nextInt(GUESS_RESULTS);
        } else if (position == 2) {
            faceType = 22;
            // Draws 0 to 5.
            resultIndex = random.nextInt(DICE_RESULTS);
        } else {
            // Positions from 3 on shift down by 2: position 3 sends face 1, position 5 sends face
            // 3 and position 15 sends face 13.
            faceType = position - 2;
        }
        // status.userId is held as a string and is parsed to the int the send needs.
        ChatRoomManager.sendEnjoy(roomId, Integer.parseInt(status.userId), faceType, resultIndex);
        dismiss();
    }
}
