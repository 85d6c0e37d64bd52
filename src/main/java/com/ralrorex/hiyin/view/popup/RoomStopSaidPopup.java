/*
 * Lets a manager pick one duration from the given ban types and reports the choice. The
 * constructor copies the list and builds one tappable TextView per entry into ll_types. It keeps
 * the TextViews in mItems in the same order as mTypes, so one position indexes both lists. select
 * records the choice and recolours the rows. OK passes the chosen position and the type's id to
 * the listener from setListener and closes, while cancel only closes.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.network.bean.LabelBean;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Manager: how long to mute a user's public chat (type 1) or keep a kicked user out (type 2). The
 * durations are the server's room-ban types (RoomPresenter's label list); the chosen one's
 * position and id go to the listener.
 */
public class RoomStopSaidPopup extends BasePopupWindow implements View.OnClickListener {

    public interface onListener {
        void onClick(int position, int id);
    }

    private final List<LabelBean.RoomBannedTypeBean> mTypes = new ArrayList<>();
    private final List<TextView> mItems = new ArrayList<>();
    private onListener mListener;
    /**
     * Index of the chosen row in mTypes and mItems, or -1 while nothing is chosen.
     */
    private int mSelect = -1;

    public RoomStopSaidPopup(Context context, int type, List<LabelBean.RoomBannedTypeBean> types) {
        super(context);
        // A null list is treated as empty. The popup then has no rows, and OK can only show the
        // prompt to choose.
        if (types != null) {
            mTypes.addAll(types);
        }
        ((TextView) findViewById(R.id.tv_title)).setText(type == 1 ? "禁言时长" : "踢出时长");
        LinearLayout llTypes = findViewById(R.id.ll_types);
        for (int i = 0; i < mTypes.size(); i++) {
            // Copied into a final local so that each row's listener keeps its own index.
            final int position = i;
            TextView item = new TextView(context);
            item.setText(mTypes.get(i).name);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 24, 0, 24);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            mItems.add(item);
            llTypes.addView(item);
        }
        // Starts with no row chosen, which paints every row in the plain colour.
        select(-1);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_stop_said);
    }

    public void setListener(onListener listener) {
        mListener = listener;
    }

    private void select(int position) {
        mSelect = position;
        for (int i = 0; i < mItems.size(); i++) {
            // The chosen row is drawn in the accent colour and every other row in dark grey; -1
            // matches no row.
            mItems.get(i).setTextColor(i == position ? Color.parseColor("#FF5A7E") : Color.parseColor("#333333"));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_ok) {
            // Without a choice, the popup stays open and asks for one.
            if (mSelect < 0) {
                ToastUtil.show("请选择时长");
                return;
            }
            // With no listener set, OK still closes the popup, but the choice is not passed on.
            if (mListener != null) {
                mListener.onClick(mSelect, mTypes.get(mSelect).id);
            }
            dismiss();
        }
    }
}
