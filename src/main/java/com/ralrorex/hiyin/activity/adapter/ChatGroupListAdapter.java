/*
 * List adapter for chat groups in which each entry is either a section header or a group row, both
 * drawn from the item_group_list layout. bind shows the header text and hides the row when the
 * entry's remarkType is non-empty. Otherwise it hides the header and fills in the circular group
 * icon and the group name.
 */
package com.ralrorex.hiyin.activity.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.message.GroupList;
import com.module.uiframe.adapter.QuickListAdapter;

import java.util.List;

public class ChatGroupListAdapter extends QuickListAdapter<GroupList> {

    /**
     * The same list reference that is handed to the superclass.
     */
    public List<GroupList> datas;

    public ChatGroupListAdapter(AppCompatActivity activity, List<GroupList> datas) {
        super(activity, datas);
        this.datas = datas;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_group_list;
    }


    @Override
    public void doInitCustomerViews(VH vh) {

    }

    @Override
    public void bind(final VH vh, List<GroupList> itemData, int position) {
        final GroupList data = itemData.get(position);
        // A null entry returns before touching any view, so a recycled view keeps the previous
        // entry's content.
        if (data == null) {
            return;
        }
        String remarkType = data.remarkType;
        TextView tv_type = vh.getView(R.id.tv_type);
        LinearLayout ll_item = vh.getView(R.id.ll_item);

        // Both views' visibility is set on every bind because a recycled view may still show the
        // other case.
        if(!TextUtils.isEmpty(remarkType)){
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setText(remarkType);
            ll_item.setVisibility(View.GONE);
        }else {
            tv_type.setVisibility(View.GONE);
            ll_item.setVisibility(View.VISIBLE);

            ImageLoad.loadImageCircle(activity, data.groupIcon, (ImageView) vh.getView(R.id.iv_icon));
            vh.setText(R.id.tv_name, data.groupName);
        }

    }
}
