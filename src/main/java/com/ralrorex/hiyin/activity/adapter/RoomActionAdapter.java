/*
 * Binds room interaction props to item_enjoy rows through QuickListAdapter, using one layout for
 * every position.
 */
package com.ralrorex.hiyin.activity.adapter;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.model.bean.room.RoomAction;
import com.module.uiframe.adapter.QuickListAdapter;

import java.util.List;

/**
 * 房间互动道具
 */
public class RoomActionAdapter extends QuickListAdapter<RoomAction> {
    public List<RoomAction> datas;

    public RoomActionAdapter(AppCompatActivity context, List<RoomAction> dataList) {
        super(context, dataList);
        this.datas = dataList;
    }

    @Override
    public void doInitCustomerViews(QuickListAdapter.VH vh) {

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_enjoy;
    }

    @Override
    public void bind(QuickListAdapter.VH vh, List<RoomAction> list, int position) {

        // Only the item is read here; a null entry returns early, and no view is filled from the
        // RoomAction.
        RoomAction roomAction = list.get(position);
        if (roomAction == null) {
            return;
        }
    }
}
