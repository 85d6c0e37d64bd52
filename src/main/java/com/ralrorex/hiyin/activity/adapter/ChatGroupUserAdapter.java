/*
 * List adapter for group members built on QuickListAdapter. An entry with flag -1 shows the add
 * icon and no name; any other entry shows the member's circular avatar and nickname.
 */
package com.ralrorex.hiyin.activity.adapter;

import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.message.GroupUser;
import com.module.uiframe.adapter.QuickListAdapter;

import java.util.List;

public class ChatGroupUserAdapter extends QuickListAdapter<GroupUser> {

    public List<GroupUser> datas;


    public ChatGroupUserAdapter(AppCompatActivity activity, List<GroupUser> datas) {
        super(activity, datas);
        this.datas=datas;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_group_user;
    }


    @Override
    public void doInitCustomerViews(VH vh) {

    }

    @Override
    public void bind(final VH vh, List<GroupUser> itemData, int position) {
        final GroupUser data = itemData.get(position);
        // A null entry leaves the recycled view unchanged.
        if(data==null){
            return;
        }
        if(data.flag==-1){
            ImageLoad.loadImage(activity, R.mipmap.ic_room_manager_add, (ImageView) vh.getView(R.id.iv));
            // The name is cleared because a recycled view may still hold a member's nickname.
            vh.setText(R.id.tv_name, "");
        }else {
            ImageLoad.loadImageCircle(activity, data.thumbIconUrl, (ImageView) vh.getView(R.id.iv));
            vh.setText(R.id.tv_name, data.nickName);
        }

    }
}
