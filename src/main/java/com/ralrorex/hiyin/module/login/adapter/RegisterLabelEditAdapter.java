/*
 * Shows one chip per label name, choosing both the layout and the styling from the type of the
 * hosting activity. In a RoomActivity the room item layout is used and no colour or background is
 * set in code. In any other host the text is blue, and the background shape depends on whether the
 * host is UserInfoActivity or MainActivity.
 */
package com.ralrorex.hiyin.module.login.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.model.bean.active.RegisterLabel;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.module.uiframe.adapter.QuickListAdapter;

import java.util.List;

public class RegisterLabelEditAdapter extends QuickListAdapter<RegisterLabel> {


    public RegisterLabelEditAdapter(AppCompatActivity activity, List<RegisterLabel> list) {
        super(activity, list);
    }

    @Override
    public int getLayoutId(int viewType) {
        // Room hosts get their own item layout, and all other hosts share the edit layout.
        return activity instanceof RoomActivity ? R.layout.register_label_sub_room_item : R.layout.register_label_sub_edit_item;
    }

    @Override
    public void bind(VH vh, List<RegisterLabel> list, final int position) {
        RegisterLabel data = list.get(position);
        if(data == null)
            return;
        TextView tvLabelSub = vh.getView(R.id.tv_label_sub);
        tvLabelSub.setText(data.hobbiesName);
        // Room chips keep the look their layout gives them. Other hosts get the _mine shape for
        // UserInfoActivity or MainActivity, and the plain shape otherwise.
        if(!(activity instanceof RoomActivity)) {
            tvLabelSub.setTextColor(Color.parseColor(activity instanceof UserInfoActivity ? "#FF7081FF" : activity instanceof MainActivity ? "#FF7081FF" : activity instanceof RoomActivity ? "#FFAAB9FF" : "#FF7081FF"));
            tvLabelSub.setBackgroundResource(activity instanceof UserInfoActivity ? R.drawable.shape_7081ff_r_5_mine : activity instanceof MainActivity ? R.drawable.shape_7081ff_r_5_mine : activity instanceof RoomActivity ? R.drawable.shape_7081ff_r_5_room : R.drawable.shape_7081ff_r_5);
        }
    }

    @Override
    public void doInitCustomerViews(VH vh) {

    }

}
