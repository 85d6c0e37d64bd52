/*
 * Shows a note that another user sent. The constructor fills the avatar, nickname, user id and
 * content from the UserBaseInfoBean, and routes copy, reply and close taps to onClick. Tapping the
 * avatar opens that user's profile and closes the popup. Reply posts to the server through
 * replayPaper and, once the request succeeds, opens a chat with the sender built from the same
 * bean. Copy puts the sender's display id on the clipboard.
 */
package com.ralrorex.hiyin.view.popup;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.message.ChatActivity;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.network.bean.MessageListBean;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;

import razerdp.basepopup.BasePopupWindow;

public class PaperOpenPopup extends BasePopupWindow implements View.OnClickListener {

    private Context mContext;
    private Activity mActivity;
    private ImageView mIvIcon;
    private ImageView iv_close;
    private TextView mTvName;
    private TextView tv_id;
    private TextView tv_content;
    private TextView tv_copy;
    private TextView tv_replay;
    /**
     * Keeps the sender's data for the click handlers and the reply request after the constructor
     * returns.
     */
    UserBaseInfoBean dataBean;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_paper_open);
    }

    public PaperOpenPopup(Activity activity, UserBaseInfoBean data) {
        super(activity);
        mActivity = activity;
        dataBean = data;
        mIvIcon = findViewById(R.id.iv_head);
        tv_id = findViewById(R.id.tv_id);
        mTvName = findViewById(R.id.tv_name);
        tv_copy = findViewById(R.id.tv_copy);
        tv_replay = findViewById(R.id.tv_replay);
        iv_close = findViewById(R.id.iv_close);
        tv_content = findViewById(R.id.tv_content);

        tv_copy.setOnClickListener(this);
        tv_replay.setOnClickListener(this);
        iv_close.setOnClickListener(this);

        ImageLoad.loadImageCircle(getContext(), data.getThumbIconUrl(), mIvIcon);

        mIvIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the sender's profile, then dismisses the popup so it does not stay over
                // the profile screen.
                UserInfoActivity.start(mActivity, data.getUserId() + "");
                dismiss();
            }
        });

        mTvName.setText(data.getNickName());
        tv_id.setText(data.getUserId() + "");
        // Concatenating with "" means a null content is displayed as the text "null".
        tv_content.setText(data.getContent() + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_copy:
                ClipboardManager mClipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // A prettyId of 0 means the userId is copied instead. For example, prettyId 0 and
                // userId 1234 copies "1234", while prettyId 888 copies "888".
                ClipData mClipData = ClipData.newPlainText("Label", (dataBean.getPrettyId() == 0 ? dataBean.getUserId() + "" : dataBean.getPrettyId() + ""));
                mClipboard.setPrimaryClip(mClipData);
                ToastUtil.show("复制成功");
                break;
            case R.id.tv_replay:
                replayPaper();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    /**
     * Sends the current user, the sender as targetId and the note's own content to the reply
     * endpoint. The chat screen opens only after the server accepts the request.
     */
    public void replayPaper() {
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        object.addProperty("targetId", dataBean.getUserId());
        object.addProperty("content", dataBean.getContent());
        HttpUtil.doPost("https://api.example/voiceApi/battle/paper/reply", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String s) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MessageListBean.DataBean.ChatListBean bean = new MessageListBean.DataBean.ChatListBean();
                        // sort is 1 when the sender is a friend (isFriend == 1) and 3 otherwise.
                        bean.setSort(dataBean.getIsFriend() == 1 ? 1 : 3);
                        bean.setAlias(dataBean.getNickName());
                        bean.setTargetId(dataBean.getUserId());
                        bean.setThumbIconURL(dataBean.getThumbIconUrl());
                        bean.setSex(dataBean.getSex());
                        // The chat entry is built entirely from dataBean, so the chat opens
                        // without a further lookup. The popup is then closed.
                        ChatActivity.start(getContext(), bean);
                        dismiss();
                    }
                });

            }

            @Override
            public void onFailure(String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure only a message is shown, and the popup stays open so the user
                        // can try again.
                        ToastUtil.show(message);
                    }
                });

            }
        });
    }
}
