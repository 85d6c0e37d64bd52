package com.ralrorex.hiyin.module.message.adapter;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.network.bean.GetChatRecordBean;

import java.util.List;

/**
 * The one-to-one chat's message list: the group chat's bubbles (own and other side, tips, image,
 * voice, emoji, gift) without a group; new messages are appended with addData.
 */
public class ChatAdapter extends ChatGroupAdapter {

    public ChatAdapter(AppCompatActivity activity, List<GetChatRecordBean.DataBean.ListBean> list) {
        super(activity, list, null);
    }

    public void addData(GetChatRecordBean.DataBean.ListBean bean) {
        datas.add(bean);
        notifyItemInserted(datas.size() - 1);
    }
}
