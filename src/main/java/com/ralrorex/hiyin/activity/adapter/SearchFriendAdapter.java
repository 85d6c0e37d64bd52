/*
 * Renders a friend search list in which each DataBean is either a letter section header or a
 * contact row, decided in bind by whether getLetter is empty. Headers show only the letter.
 * Contact rows show a display name, a circular avatar and a strip of level and status icons, and
 * they hide the header text.
 */
package com.ralrorex.hiyin.activity.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.CommIconsView;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.network.bean.AddressBookBean;
import com.module.uiframe.adapter.QuickListAdapter;

import java.util.List;

public class SearchFriendAdapter extends QuickListAdapter<AddressBookBean.DataBean> {

    public List<AddressBookBean.DataBean> datas;

    public SearchFriendAdapter(AppCompatActivity context, List<AddressBookBean.DataBean> datas) {
        super(context, datas);
        this.datas = datas;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_search;
    }

    @Override
    public void doInitCustomerViews(VH holder) {

    }

    @Override
    public void bind(VH holder, List<AddressBookBean.DataBean> mData, int pos) {
        AddressBookBean.DataBean data = mData.get(pos);
        if (data == null)
            return;
        String letter = data.getLetter();
        TextView tv_type = holder.getView(R.id.tv_type);
        RelativeLayout rl_item = holder.getView(R.id.rl_item);
        // A non-empty letter makes the row a header and hides the contact layout, so header rows
        // skip all name, avatar and icon binding.
        if (!TextUtils.isEmpty(letter)) {
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setText(letter);
            rl_item.setVisibility(View.GONE);
        } else {
            // Both branches set the visibility of both views, because a recycled holder may have
            // last been used for the other kind of row.
            rl_item.setVisibility(View.VISIBLE);
            tv_type.setVisibility(View.GONE);
            // A remark, when present, is shown instead of the nickname; for a null or zero-length
            // remark the nickname is shown.
            if (TextUtils.isEmpty(data.getRemark())) {
                holder.setText(R.id.tv_name, data.getNickName());
            } else {
                holder.setText(R.id.tv_name, data.getRemark());
            }
            ImageLoad.loadImageCircle(activity, data.getThumbIconUrl(), (ImageView) holder.getView(R.id.iv_icon));
            CommIconsView comm_icon_item = holder.getView(R.id.icons);
            // The last argument is a fixed 0 for every row, while the other values come from the
            // bean.
            comm_icon_item.setIconData(data.getAge(), data.getSex(), data.getPlutocratLevel(), data.getVip(), data.getWealthLevel(), data.getCharmLevel(), 0);
        }
    }
}
