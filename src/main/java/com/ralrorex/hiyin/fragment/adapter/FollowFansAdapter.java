package com.ralrorex.hiyin.fragment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.model.bean.addressbook.FollowFansBean;

import java.util.List;

/**
 * Rows of users (nickname, id, follow button). (Minimal version written by the home area for the
 * search results; its owner is the area of the address book.)
 */
public class FollowFansAdapter extends BaseQuickAdapter<FollowFansBean, BaseViewHolder> {

    /** Which list the rows belong to (2: search results). */
    private final int type;

    public FollowFansAdapter(int layoutResId, List<FollowFansBean> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowFansBean item) {
        helper.setText(R.id.tv_name, item.nickName);
        helper.setText(R.id.tv_id, "ID:" + item.userId);
        helper.setText(R.id.tv_follow, item.isFollow == 1 ? "已关注" : "关注");
        helper.addOnClickListener(R.id.tv_follow);
    }
}
