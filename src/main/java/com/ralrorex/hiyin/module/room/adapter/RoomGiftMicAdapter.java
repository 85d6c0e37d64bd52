/*
 * Shows the room's seats as a selectable grid of avatars with seat labels. Position 0 is labelled
 * as the room master, position 1 as the host when its seat id is "0", and others show their seat
 * id. Selection lives in selectMap, keyed by the position as a string. bind only reads the map, so
 * callers change it and then refresh the list.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.room.MicStatus;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;
import com.module.uiframe.adapter.QuickListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomGiftMicAdapter extends QuickListAdapter<MicStatus> {
    public List<MicStatus> datas;
    /**
     * Only keys are checked when binding: a position is selected when its string form, such as
     * "2", is a key, whatever the value.
     */
    public Map<String, String> selectMap = new HashMap<>();

    public RoomGiftMicAdapter(AppCompatActivity activity, List<MicStatus> datas) {
        super(activity, datas);
        this.datas = datas;
    }

    @Override
    public void doInitCustomerViews(VH holder) {

    }

    @Override
    public void bind(VH holder, List<MicStatus> datas, int position) {
        MicStatus status = datas.get(position);
        if (status == null)
            return;
        if (position == 0) {
            holder.setText(R.id.tv_number_master, activity.getString(R.string.room_master));
            holder.getView(R.id.tv_number_master).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_number).setVisibility(View.GONE);
        }else if(position == 1 && status.seatId.equals("0")){
            holder.setText(R.id.tv_number_master, activity.getString(R.string.room_host));
            holder.getView(R.id.tv_number_master).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_number).setVisibility(View.GONE);
        }else{
            holder.setText(R.id.tv_number, status.seatId);
            holder.getView(R.id.tv_number_master).setVisibility(View.GONE);
            holder.getView(R.id.tv_number).setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(status.thumbIconUrl)) {
            ImageLoad.loadImageCircle(activity, R.drawable.oval_gray, (ImageView) holder.getView(R.id.iv_cover));
        }else{
            // On an emulator the avatar url passes through ChangeImgUrlRule with "50" before
            // loading; on a device the url is used as stored.
            String url = DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(status.thumbIconUrl,"50") : status.thumbIconUrl;
            ImageLoad.loadImageCircle(activity, url, (ImageView) holder.getView(R.id.iv_cover), -1);
        }

        if (selectMap.containsKey(String.valueOf(position))) {
            // The selection background goes on whichever label the branch above made visible, so
            // this must run after the label is chosen.
            if (holder.getView(R.id.tv_number).getVisibility() == View.VISIBLE)
               holder.getView(R.id.tv_number).setBackgroundResource(R.drawable.shape_blue_bg_r5);
            else
               holder.getView(R.id.tv_number_master).setBackgroundResource(R.drawable.shape_blue_bg_r5);

            holder.getView(R.id.iv_bg).setVisibility(View.VISIBLE);
        } else {
            if (holder.getView(R.id.tv_number).getVisibility() == View.VISIBLE)
               holder.getView(R.id.tv_number).setBackgroundResource(R.drawable.shape_gray_bg_r5);
            else
               holder.getView(R.id.tv_number_master).setBackgroundResource(R.drawable.shape_gray_bg_r5);

            holder.getView(R.id.iv_bg).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_room_gift_mic;
    }
}
