/*
 * Supplies views to a tagcloudlib tag cloud, where each UserInfo in the list becomes a view
 * showing its nickname and circular avatar. The count and the items come straight from the list
 * held by reference, and every entry reports the same popularity.
 */
package com.ralrorex.hiyin.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.user.UserInfo;
import com.moxun.tagcloudlib.view.TagsAdapter;

import java.util.List;

public class StarViewAdapter extends TagsAdapter {
    private List<UserInfo> mList;
    private LayoutInflater inflater;
    private Context mContext;

    /**
     * The list is kept as passed, so later changes to it show through getCount and getItem; a null
     * list makes getCount throw.
     */
    public StarViewAdapter(Context mContext, List<UserInfo> mList) {
        this.mContext = mContext;
        this.mList = mList;
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    class ViewHolder {
        private TextView tv_star_name;
        private ImageView imageView1;
    }

    @Override
    public View getView(Context context, final int position, ViewGroup parent) {

        UserInfo info = mList.get(position);

        // A new holder and view are created on every call and never reused; the holder is stored
        // only as the view's tag.
        ViewHolder viewHolder = new ViewHolder();

        // The view is inflated with a null parent, so the inflater does not apply the layout
        // params of the item's root.
        View tag = inflater.inflate(R.layout.item_predestination, null);

        viewHolder.tv_star_name = tag.findViewById(R.id.tv_1);

        viewHolder.imageView1 = tag.findViewById(R.id.imageView1);

        tag.setTag(viewHolder);

        viewHolder.tv_star_name.setText(info.nickName);

        // The avatar is loaded with the constructor's context, not the context passed in.
        ImageLoad.loadImageCircle(mContext, info.thumbIconUrl, viewHolder.imageView1);

        return tag;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getPopularity(int position) {
        // Every position returns the same constant 7, so no tag is weighted above another.
        return 7;
    }

    /**
     * Theme colour changes leave the views as they are.
     */
    @Override
    public void onThemeColorChanged(View view, int themeColor) {
    }


}
