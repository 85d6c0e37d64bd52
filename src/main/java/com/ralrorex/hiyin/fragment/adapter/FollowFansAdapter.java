package com.ralrorex.hiyin.fragment.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.model.bean.addressbook.FollowFansBean;

import java.util.List;

/**
 * A row of the follow or fans list (and of the user search): avatar, name and the follow state;
 * tv_follow is a child click (follow back).
 */
public class FollowFansAdapter extends BaseQuickAdapter<FollowFansBean, BaseViewHolder> {

    public static final int TYPE_FOLLOW = 1;
    public static final int TYPE_FANS = 2;

    /**
     * TYPE_FOLLOW: people I follow (isFollow: they follow me); TYPE_FANS: people who follow me, or search results
     * (isFollow: I follow them, isFans: they follow me).
     */
    private final int type;

    public FollowFansAdapter(int layoutResId, List<FollowFansBean> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowFansBean item) {
        helper.setText(R.id.tv_name, item.nickName);
        Glide.with(mContext).load(item.thumbIconUrl).into((ImageView) helper.getView(R.id.iv_head));
        boolean iFollow = type == TYPE_FOLLOW || item.isFollow == 1;
        boolean followsMe = type == TYPE_FOLLOW ? item.isFollow == 1 : item.isFans == 1;
        helper.setText(R.id.tv_follow, mContext.getString(iFollow ? (followsMe ? R.string.msg_mutual_follow : R.string.msg_followed)
                : (followsMe ? R.string.msg_follow_back : R.string.room_attention)));
        helper.getView(R.id.tv_follow).setEnabled(type == TYPE_FANS && item.isFollow == 0);
        helper.addOnClickListener(R.id.tv_follow);
    }
}
