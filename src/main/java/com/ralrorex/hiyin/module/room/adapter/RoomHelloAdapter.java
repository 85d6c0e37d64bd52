/*
 * Lays out greeting phrases as text rows whose widths shrink with position, so the first three
 * items are wider than the rest. select is kept for callers and is not read here.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.hiyin.R;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;

import java.util.List;

public class RoomHelloAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public int select = 0;

    public RoomHelloAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (item == null)
            return;
        TextView tv_hello = helper.getView(R.id.tv_hello);
        // width is a share (7, 6, 5 or 3 of 21) of the usable screen width, by position
        int w = (int) ((ScreenUtils.getScreenWidth(mContext) - PXUtil.dip2px(79.0F)) / 21.0 * (helper.getAdapterPosition() == 0 ? 7 : helper.getAdapterPosition() == 1 ? 6 : helper.getAdapterPosition() == 2 ? 5 : 3));
        // For example, if the usable width is 840 px, a twenty-first is 40 px, giving 280, 240 and
        // 200 for the first three items and 120 for every later one.
        ViewGroup.LayoutParams layoutParams = tv_hello.getLayoutParams();
        layoutParams.width = w;
        tv_hello.setLayoutParams(layoutParams);
        tv_hello.setText(item);
    }
}
