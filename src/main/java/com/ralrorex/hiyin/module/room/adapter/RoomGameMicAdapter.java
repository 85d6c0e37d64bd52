/*
 * Binds a list of MicStatus seats into rows of the item_room_gift_mic layout, one row per seat.
 * For each row it picks the seat label, loads a circular avatar and styles whichever label is
 * shown. The host label is used only when the first row has seat id "0". Every other row shows its
 * seat id. The decorative iv_bg view is hidden on every row.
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

import java.util.List;

public class RoomGameMicAdapter extends QuickListAdapter<MicStatus> {
    /**
     * Holds the same list reference that the constructor passes to the superclass.
     */
    public List<MicStatus> datas ;
    public RoomGameMicAdapter(AppCompatActivity context, List<MicStatus> temp) {
        super(context, temp);
        datas=temp;
    }

    @Override
    public void doInitCustomerViews(VH vh) {

    }

    @Override
    public void bind(VH holder, List<MicStatus> data, int pos) {
        MicStatus item = data.get(pos);
        if (item == null) {
            return;
        }

        // Both conditions must hold for the host label: a seat "0" at any other position, or
        // position 0 with a different id, gets a numbered label.
        if (pos == 0 && item.seatId.equals("0")) {
            holder.setText(R.id.tv_number_master,activity.getString(R.string.room_host));
            holder.getView(R.id.tv_number_master).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_number).setVisibility(View.GONE);
        }  else {
            holder.setText(R.id.tv_number,item.seatId);
            holder.getView(R.id.tv_number_master).setVisibility(View.GONE);
            holder.getView(R.id.tv_number).setVisibility(View.VISIBLE);
        }

        // An empty or null thumbnail URL falls back to a gray oval drawable.
        if (TextUtils.isEmpty(item.thumbIconUrl)) {
            ImageLoad.loadImageCircle(activity, R.drawable.oval_gray, (ImageView) holder.getView(R.id.iv_cover));
        } else {
            // On an emulator the URL is first rewritten by ChangeImgUrlRule with the argument
            // "50"; on a device the URL is used unchanged.
            ImageLoad.loadImageCircle(activity,DeviceUtil.isEmulator()? ChangeImgUrlRule.ChangeUrlWithRule(item.thumbIconUrl,"50"):item.thumbIconUrl,  (ImageView) holder.getView(R.id.iv_cover),-1);
        }

        // The visibility read here was set just above in this call, so the gray background always
        // lands on the label that is showing.
        if(holder.getView(R.id.tv_number).getVisibility()==View.VISIBLE){
            holder.getView(R.id.tv_number).setBackgroundResource(R.drawable.shape_gray_bg_r5);
        }else{
            holder.getView(R.id.tv_number_master).setBackgroundResource(R.drawable.shape_gray_bg_r5);
        }
        holder.getView(R.id.iv_bg).setVisibility(View.INVISIBLE);
    }


    @Override
    public int getLayoutId(int type) {
        return R.layout.item_room_gift_mic;
    }


}
