package com.ralrorex.hiyin.module.message.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.module.message.ChatActivity;
import com.ralrorex.hiyin.module.message.ChatGroupActivity;
import com.ralrorex.hiyin.network.bean.MessageListBean;
import com.ralrorex.hiyin.tools.RoomInManager;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.view.popup.CommBottomPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * A conversation row of the message tab and the stranger box: avatar, name (remark first), last
 * message and time, unread badge and "in room" badge. A tap opens the chat; a long press offers
 * pin / delete, handed to the fragment through OnItemChildClickCustomListener.
 */
public class MessageListAdapter extends BaseQuickAdapter<MessageListBean.DataBean.ChatListBean, BaseViewHolder> {

    /** The pin / delete menu while it is open. */
    public BasePopupView attachPopup;
    /** Positions of rows whose "in room" badge is animating. */
    public List<String> listAnimationPos = new ArrayList<>();
    /** Set while the screen is paused: badges don't animate. */
    public boolean stopAnimation;
    /** The unread messages of all rows. */
    public int unReadNum;

    private OnItemChildClickCustomListener mListener;

    public interface OnItemChildClickCustomListener {
        void onItemChildClickFlagTop(int position);

        void onItemChildClickDelete(int position);
    }

    public MessageListAdapter(int layoutResId, List<MessageListBean.DataBean.ChatListBean> data) {
        super(layoutResId, data);
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                int sum = 0;
                for (MessageListBean.DataBean.ChatListBean bean : getData()) {
                    sum += bean.getUnreadNum();
                }
                unReadNum = sum;
            }
        });
    }

    public void setOnItemChildClickCustomListener(OnItemChildClickCustomListener listener) {
        mListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MessageListBean.DataBean.ChatListBean item) {
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getAlias()) ? item.getNickName() : item.getAlias());
        helper.setText(R.id.tv_message, item.getMessage());
        helper.setText(R.id.tv_time, item.getLastTime());
        View unread = helper.getView(R.id.tv_unread);
        if (item.getUnreadNum() > 0) {
            helper.setText(R.id.tv_unread, item.getUnreadNum() > 99 ? "99+" : String.valueOf(item.getUnreadNum()));
            unread.setVisibility(View.VISIBLE);
        } else {
            unread.setVisibility(View.GONE);
        }
        helper.itemView.setBackgroundColor(item.getFlagTop() == 1 ? 0xFFF5F5F5 : 0xFFFFFFFF);
        Glide.with(mContext).load(item.getThumbIconURL()).into((ImageView) helper.getView(R.id.iv_head));

        final String pos = String.valueOf(helper.getAdapterPosition());
        View inRoom = helper.getView(R.id.tv_in_room);
        if (item.getPlayStatus() != null && item.getPlayStatus().roomId != 0) {
            helper.setText(R.id.tv_in_room, "房间中");
            inRoom.setVisibility(View.VISIBLE);
            if (!stopAnimation && !listAnimationPos.contains(pos)) {
                listAnimationPos.add(pos);
            }
            inRoom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RoomInManager.getInstance(mContext).attemptEnterRoom("MessageFragment", item.getPlayStatus().roomId, helper.getAdapterPosition());
                }
            });
        } else {
            inRoom.setVisibility(View.GONE);
            listAnimationPos.remove(pos);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isNotFastClick()) {
                    return;
                }
                item.setUnreadNum(0);
                notifyItemChanged(helper.getAdapterPosition());
                if (item.getSort() == 2 || item.getSort() == 4 || item.getSort() == 5) {
                    ChatGroupActivity.start((Activity) mContext, item);
                } else {
                    ChatActivity.start((Activity) mContext, item);
                }
            }
        });
        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showMenu(helper.getAdapterPosition(), item);
                return true;
            }
        });
    }

    private void showMenu(final int position, MessageListBean.DataBean.ChatListBean item) {
        String[] list = new String[]{
                mContext.getString(item.getFlagTop() == 1 ? R.string.msg_unpin_top : R.string.msg_pin_top),
                mContext.getString(R.string.msg_delete_chat),
                mContext.getString(R.string.cancel)};
        final CommBottomPopup popup = new CommBottomPopup(mContext, list);
        popup.setListener(new CommBottomPopup.onListener() {
            @Override
            public void choicePos(int pos) {
                popup.dismiss();
                if (mListener == null) {
                    return;
                }
                if (pos == 0) {
                    mListener.onItemChildClickFlagTop(position);
                } else if (pos == 1) {
                    mListener.onItemChildClickDelete(position);
                }
            }
        });
        attachPopup = new XPopup.Builder(mContext).asCustom(popup).show();
    }
}
