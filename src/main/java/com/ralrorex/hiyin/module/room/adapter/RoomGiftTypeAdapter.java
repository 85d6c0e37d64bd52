/*
 * Lists gift categories by name and marks one as selected through the view's selected state; type
 * picks between two row layouts.
 */
package com.ralrorex.hiyin.module.room.adapter;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.model.bean.room.GiftType;
import com.module.uiframe.adapter.QuickListAdapter;

import java.util.List;

public class RoomGiftTypeAdapter extends QuickListAdapter<GiftType> {
    public List<GiftType> datas;
    /**
     * Position of the selected category; bind only compares against it, so callers change it and
     * refresh the list.
     */
    public int selectIndex = 0;
    /**
     * A value of 0 uses the item_room_gift_type layout; any other value uses the chat layout.
     */
    public int type = 0;

    public RoomGiftTypeAdapter(AppCompatActivity activity, List<GiftType> datas) {
        super(activity, datas);
        this.datas = datas;
    }

    public RoomGiftTypeAdapter(AppCompatActivity activity, List<GiftType> datas, int type) {
        super(activity, datas);
        this.datas = datas;
        this.type = type;
    }

    @Override
    public int getLayoutId(int viewType) {
        return type == 0 ? R.layout.item_room_gift_type : R.layout.item_room_gift_type_chat;
    }

    @Override
    public void doInitCustomerViews(VH holder) {

    }

    @Override
    public void bind(VH holder, List<GiftType> datas, int position) {
        // This local type is the category entry and hides the layout field of the same name inside
        // bind.
        GiftType type = datas.get(position);
        if (type == null)
            return;
        holder.setText(R.id.tv_gift_type, type.name);
        holder.getView(R.id.tv_gift_type).setSelected(this.selectIndex == position);
    }
}
