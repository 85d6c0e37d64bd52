/*
 * Shows each string of a plain list as the single text of an item_empty_mic row, using one layout
 * for every position.
 */
package com.ralrorex.hiyin.activity.adapter;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.R;
import com.module.uiframe.adapter.QuickListAdapter;

import java.util.List;

/**
 * 空麦
 */
public class EmptyMicAdapter extends QuickListAdapter<String> {
    public List<String> datas;

    public EmptyMicAdapter(AppCompatActivity context, List<String> list) {
        super(context, list);
        this.datas = list;
    }

    @Override
    public void doInitCustomerViews(QuickListAdapter.VH holder) {

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_empty_mic;
    }

    @Override
    public void bind(QuickListAdapter.VH holder, List<String> list, int position) {

        // A null entry returns before setText, so the recycled row keeps whatever text it last
        // had.
        String data = list.get(position);
        if (data == null) {
            return;
        }

        holder.setText(R.id.tv_other, data);
    }
}
