/*
 * Binds emoji-category tabs: each bind loads the item's emUrl image and paints the row background
 * from its select flag, with bgType choosing between two selected-state drawables.
 */
package com.ralrorex.hiyin.dialog.adapter;

import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.network.bean.ChatEnjoyBean;
import com.module.uiframe.adapter.QuickListAdapter;

import java.util.List;

public class ChatEnjoyTypeAdapter extends QuickListAdapter<ChatEnjoyBean> {
    /**
     * Value 1 picks shape_transparent_bg_20_r_10 for selected rows; the two-argument constructor
     * leaves it 0, which like any other value picks shape_f6f6f6_r5.
     */
    private int bgType;
    public List<ChatEnjoyBean> datas;// 数据

    public ChatEnjoyTypeAdapter(AppCompatActivity activity, List<ChatEnjoyBean> list) {
        super(activity, list);
        this.datas = list;
    }

    public ChatEnjoyTypeAdapter(AppCompatActivity activity, List<ChatEnjoyBean> list, int bgType) {
        super(activity, list);
        this.datas = list;
        this.bgType = bgType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.chat_enjoy_type_item2;
    }

    @Override
    public void bind(final VH holder, List<ChatEnjoyBean> list, final int position) {
        ChatEnjoyBean data = list.get(position);
        if (data == null) {
            return;
        }
        ImageLoad.loadImage(activity, data.emUrl, (ImageView) holder.getView(R.id.iv_enjoy), -1);
        if (bgType == 1) {
            // In both branches unselected rows become transparent, so changing select and
            // rebinding is enough to move the highlight.
            holder.getView(R.id.ll_item).setBackgroundResource(data.select ? R.drawable.shape_transparent_bg_20_r_10 : R.color.transparent);
        } else {
            holder.getView(R.id.ll_item).setBackgroundResource(data.select ? R.drawable.shape_f6f6f6_r5 : R.color.transparent);
        }
    }

    @Override
    public void doInitCustomerViews(VH holder) {

    }
}
