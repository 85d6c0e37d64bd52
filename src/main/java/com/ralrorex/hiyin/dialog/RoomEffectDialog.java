/*
 * Bottom sheet that lists the room effect items from RoomFaceManager in a four-column grid. The
 * data is loaded in initViews and given to RoomEffectAdapter; the window spans the full width
 * without dimming and closes on an outside touch.
 */
package com.ralrorex.hiyin.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.adapter.RoomEffectAdapter;
import com.ralrorex.hiyin.network.bean.RoomEffectBean;
import com.ralrorex.hiyin.tool.room.RoomFaceManager;

import java.util.List;

public class RoomEffectDialog extends FullScreenDialog {
    RecyclerView mRvEnjoy;
    List<RoomEffectBean> data;

    public RoomEffectDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews(View view) {
        mRvEnjoy = findViewById(R.id.rv_enjoy);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams param = getWindow().getAttributes();
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        param.dimAmount = 0.0f;
        getWindow().setAttributes(param);

        // The list is fetched each time the views are set up and handed to the adapter as is.
        data = RoomFaceManager.getEffectData(getContext());
        RoomEffectAdapter roomEnjoyAdapter = new RoomEffectAdapter(getActivity(), data);
        // A span count of 4 fixes the columns, so ten items fill rows of 4, 4 and 2.
        mRvEnjoy.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRvEnjoy.setAdapter(roomEnjoyAdapter);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_room_face;
    }


    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }


    @Override
    public void show() {
        super.show();
    }
}
