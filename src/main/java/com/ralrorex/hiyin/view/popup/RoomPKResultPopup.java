/*
 * Shows the result of a team PK once. The winner field picks one of three prepared layouts, the
 * eight seat views of that layout are filled from the room's seat status list, and the two team
 * scores are written underneath. Seat views are collected into sparseArray by position so that one
 * loop can fill them, casting each view to its large or small type according to the layout. The
 * popup closes when the blank area is tapped or five seconds after construction, whichever comes
 * first; a null result closes it before any seat is filled.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.view.impl.PKMicView;
import com.ralrorex.hiyin.custom_view.view.impl.PKMicViewSmall;
import com.ralrorex.hiyin.model.bean.room.MicStatus;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.network.socket.SocketPkInfo;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * PK结果弹窗
 */
public class RoomPKResultPopup extends BasePopupWindow implements View.OnClickListener {
    /**
     * Maps loop positions 0 to 7 to the seat view at that position in the chosen layout; the view
     * type differs between entries, so the loops cast each one.
     */
    private SparseArray<View> sparseArray = new SparseArray<>(8);
    private Context mContext;
    SocketPkInfo data;
    ImageView iv_blank;
    LinearLayout ll_content;
    /**
     * The mic_N fields are large views and the mic_N1 fields small ones; each branch assigns only
     * the eight it uses and leaves the rest null.
     */
    private PKMicView mic_1;
    private PKMicViewSmall mic_11;
    private PKMicView mic_2;
    private PKMicViewSmall mic_21;
    private PKMicView mic_3;
    private PKMicViewSmall mic_31;
    private PKMicView mic_4;
    private PKMicViewSmall mic_41;
    private PKMicView mic_5;
    private PKMicViewSmall mic_51;
    private PKMicView mic_6;
    private PKMicViewSmall mic_61;
    private PKMicView mic_7;
    private PKMicViewSmall mic_71;
    private PKMicView mic_8;
    private PKMicViewSmall mic_81;
    List<MicStatus> micStatusList;
    private TextView tv_pk_left;
    private TextView tv_pk_right;
    private LinearLayout ll_ping_win;
    private LinearLayout ll_b_win;
    private LinearLayout ll_a_win;

    public RoomPKResultPopup(Context context, SocketPkInfo micResult) {
        super(context);
        mContext = context;
        data = micResult;
        initViews();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_pk_result);
    }

    private void initViews() {
        iv_blank = findViewById(R.id.iv_blank);
        ll_content = findViewById(R.id.ll_content);
        ll_ping_win = findViewById(R.id.ll_ping_win);
        ll_b_win = findViewById(R.id.ll_b_win);
        ll_a_win = findViewById(R.id.ll_a_win);
        // All three result layouts start hidden, and at most one is shown below.
        ll_ping_win.setVisibility(View.GONE);
        ll_b_win.setVisibility(View.GONE);
        ll_a_win.setVisibility(View.GONE);
        iv_blank.setOnClickListener(this);
        ll_content.setOnClickListener(this);
        // Returning here also skips scheduling the timer, so nothing else touches the closed
        // popup.
        if (data == null) {
            dismiss();
            return;
        }
        // Only teamWinner values 0, 1 and 2 assign the score TextViews used after the branches; 0
        // selects ll_ping_win, 1 selects ll_a_win and 2 selects ll_b_win.
        if (data.teamWinner == 0) {
            ll_ping_win.setVisibility(View.VISIBLE);
            mic_1 = findViewById(R.id.mic_1_ping);
            mic_2 = findViewById(R.id.mic_2_ping);
            mic_3 = findViewById(R.id.mic_3_ping);
            mic_4 = findViewById(R.id.mic_4_ping);
            mic_5 = findViewById(R.id.mic_5_ping);
            mic_6 = findViewById(R.id.mic_6_ping);
            mic_7 = findViewById(R.id.mic_7_ping);
            mic_8 = findViewById(R.id.mic_8_ping);

            sparseArray.put(0, mic_1);
            sparseArray.put(1, mic_2);
            sparseArray.put(2, mic_3);
            sparseArray.put(3, mic_4);
            sparseArray.put(4, mic_5);
            sparseArray.put(5, mic_6);
            sparseArray.put(6, mic_7);
            sparseArray.put(7, mic_8);

            // Takes room seats 1 to 8 and skips index 0, so the room list must hold at least nine
            // entries or subList throws; loop position i shows the entry at room index i + 1.
            micStatusList = NewRoomManager.getInstance().micStatusList.subList(1, 9);
            // Every seat in this layout is a large PKMicView, so all eight casts match.
            for (int i = 0; i < micStatusList.size(); i++) {
                ((PKMicView) sparseArray.get(i)).setUserData(micStatusList.get(i), 1);
            }

            tv_pk_left = findViewById(R.id.tv_pk_left_ping);
            tv_pk_right = findViewById(R.id.tv_pk_right_ping);
        } else if (data.teamWinner == 1) {
            ll_a_win.setVisibility(View.VISIBLE);
            mic_1 = findViewById(R.id.mic_1);
            mic_2 = findViewById(R.id.mic_2);
            mic_31 = findViewById(R.id.mic_3);
            mic_41 = findViewById(R.id.mic_4);
            mic_5 = findViewById(R.id.mic_5);
            mic_6 = findViewById(R.id.mic_6);
            mic_71 = findViewById(R.id.mic_7);
            mic_81 = findViewById(R.id.mic_8);

            sparseArray.put(0, mic_1);
            sparseArray.put(1, mic_2);
            sparseArray.put(2, mic_31);
            sparseArray.put(3, mic_41);
            sparseArray.put(4, mic_5);
            sparseArray.put(5, mic_6);
            sparseArray.put(6, mic_71);
            sparseArray.put(7, mic_81);

            micStatusList = NewRoomManager.getInstance().micStatusList.subList(1, 9);
            for (int i = 0; i < micStatusList.size(); i++) {
                // Positions 0, 1, 4 and 5 hold large views and 2, 3, 6 and 7 small ones. For
                // example, i = 2 reads room seat 3 into mic_31, which is a PKMicViewSmall.
                if (i == 0 || i == 1 || i == 4 || i == 5) {
                    ((PKMicView) sparseArray.get(i)).setUserData(micStatusList.get(i), 1);
                } else {
                    ((PKMicViewSmall) sparseArray.get(i)).setUserData(micStatusList.get(i), 1);
                }
            }

            tv_pk_left = findViewById(R.id.tv_pk_left);
            tv_pk_right = findViewById(R.id.tv_pk_right);
        } else if (data.teamWinner == 2) {
            ll_b_win.setVisibility(View.VISIBLE);
            mic_11 = findViewById(R.id.mic_1_b);
            mic_21 = findViewById(R.id.mic_2_b);
            mic_3 = findViewById(R.id.mic_3_b);
            mic_4 = findViewById(R.id.mic_4_b);
            mic_51 = findViewById(R.id.mic_5_b);
            mic_61 = findViewById(R.id.mic_6_b);
            mic_7 = findViewById(R.id.mic_7_b);
            mic_8 = findViewById(R.id.mic_8_b);

            sparseArray.put(0, mic_11);
            sparseArray.put(1, mic_21);
            sparseArray.put(2, mic_3);
            sparseArray.put(3, mic_4);
            sparseArray.put(4, mic_51);
            sparseArray.put(5, mic_61);
            sparseArray.put(6, mic_7);
            sparseArray.put(7, mic_8);

            micStatusList = NewRoomManager.getInstance().micStatusList.subList(1, 9);
            for (int i = 0; i < micStatusList.size(); i++) {
                // The sizes are swapped from the ll_a_win layout: positions 0, 1, 4 and 5 are
                // small and the rest are large, matching the fields assigned above.
                if (i == 0 || i == 1 || i == 4 || i == 5) {
                    ((PKMicViewSmall) sparseArray.get(i)).setUserData(micStatusList.get(i), 1);
                } else {
                    ((PKMicView) sparseArray.get(i)).setUserData(micStatusList.get(i), 1);
                }
            }

            tv_pk_left = findViewById(R.id.tv_pk_left_b);
            tv_pk_right = findViewById(R.id.tv_pk_right_b);
        }

        // teamA always goes in the left view and teamB in the right one, whichever layout is
        // showing.
        tv_pk_left.setText(String.valueOf(data.teamA));
        tv_pk_right.setText(String.valueOf(data.teamB));
        // The Handler is bound to the looper of the thread that builds the popup. The isShowing
        // check avoids a second dismiss when the user has already closed the popup within the five
        // seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        }, 5000);
    }

    @Override
    public void onClick(View v) {
        // Only the blank area closes the popup; clicks on ll_content reach this method but match
        // no case.
        switch (v.getId()) {
            case R.id.iv_blank:
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
