/*
 * Binds RoomEnjoyBean items the same way as RoomEnjoyAdapter but inflates item_enjoy_hu, loading
 * each image by resource id into iv_enjoy and setting tv_name.
 */
package com.ralrorex.hiyin.activity.adapter;

import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.network.bean.RoomEnjoyBean;
import com.module.uiframe.adapter.QuickListAdapter;

import java.util.List;

public class RoomEnjoyHuAdapter extends QuickListAdapter<RoomEnjoyBean> {

    public List<RoomEnjoyBean> datas;
    public RoomEnjoyHuAdapter(AppCompatActivity activity, List<RoomEnjoyBean> datas) {
        super(activity, datas);
        this.datas = datas;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_enjoy_hu;
    }

    @Override
    public void doInitCustomerViews(VH holder) {

    }

    @Override
    public void bind(VH holder, List<RoomEnjoyBean> mData, int pos) {
        RoomEnjoyBean data = mData.get(pos);
        // A null entry is skipped, so the recycled row keeps whatever image and name it showed
        // before.
        if (data == null) return;
        ImageLoad.loadImage(activity, data.getResourceId(), (ImageView) holder.getView(R.id.iv_enjoy));
        holder.setText(R.id.tv_name, data.getName());
    }
}
