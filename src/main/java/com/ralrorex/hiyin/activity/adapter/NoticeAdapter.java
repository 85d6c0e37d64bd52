/*
 * Binds notice categories to rows for BaseQuickAdapter. Each row shows a relative time, a content
 * preview, an unread count badge, and a category title and icon chosen by noticeType.
 */
package com.ralrorex.hiyin.activity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.message.NoticeList;
import com.module.tools.util.TimeUtils;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<NoticeList, BaseViewHolder> {
    /**
     * Used for string lookup, time formatting and image loading in convert; only the
     * three-argument constructor sets it.
     */
    Context mContext;

    public NoticeAdapter(int layoutId, List<NoticeList> data) {
        super(layoutId, data);
    }

    public NoticeAdapter(Context mContext, int layoutId, List<NoticeList> data) {
        super(layoutId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeList item) {
        if (item == null) {
            return;
        }

        helper.setText(R.id.tv_time, TimeUtils.formatRelativeChat(mContext, item.noticeTime));
        helper.setText(R.id.tv_content, item.contentIntro);

        // These defaults cover any noticeType other than 0, 1 or 2: the general notice title with
        // the notice_1 icon.
        String desc = mContext.getString(R.string.message_notice);
        int noticeIcon = R.drawable.notice_1;
        // 0 pairs its title with notice_1, 1 with notice_3 and 2 with notice_2.
        switch (item.noticeType) {
            case 0:     // 审核
                desc = mContext.getString(R.string.message_notice_check);
                noticeIcon = R.drawable.notice_1;
                break;
            case 1:     // 系统
                desc = mContext.getString(R.string.message_notice_system);
                noticeIcon = R.drawable.notice_3;
                break;
            case 2:     //会员
                desc = mContext.getString(R.string.message_notice_vip);
                noticeIcon = R.drawable.notice_2;
                break;
        }

        helper.setText(R.id.tv_desc, desc);

        ImageLoad.loadImage(mContext, noticeIcon, (ImageView) helper.getView(R.id.iv));

        TextView noticeNum = helper.getView(R.id.tv_notice_number);
        // A count above 0 is shown as text, so 3 shows "3"; zero or below hides the badge with
        // INVISIBLE, which keeps its space in the layout.
        if (item.unreadNum > 0) {
            noticeNum.setVisibility(View.VISIBLE);
            noticeNum.setText(String.valueOf(item.unreadNum));
            noticeNum.setSelected(true);
        } else {
            noticeNum.setVisibility(View.INVISIBLE);
        }
    }
}
