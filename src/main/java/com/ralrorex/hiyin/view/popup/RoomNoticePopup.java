/*
 * Shows the current room's notice title and text, taken from NewRoomManager's room info, with
 * fallbacks when either is empty. The edit button appears only when there is room info, the user
 * is owner or manager, and the host is RoomActivity. Saving in the dialog sends the new values
 * through the activity's presenter, writes them into the held RoomInfoBean and redraws right away,
 * without waiting for a reply.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.tool.room.UserRoleUtil;
import com.ralrorex.hiyin.dialog.NoticeInputDialog;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.network.bean.RoomInfoBean;
import com.google.gson.JsonObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * The room notice (公告): its title and text from the room info. Managers and the owner can edit
 * it; the change goes through the room's settings (RoomPresenter.roomReset), which
 * tells the room.
 */
public class RoomNoticePopup extends BasePopupWindow {

    private final TextView tvTitle;
    private final TextView tvContent;

    public RoomNoticePopup(Context context) {
        super(context);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        TextView tvEdit = findViewById(R.id.tv_edit);
        // Final so the click listener can use it; the same object is later edited and shown again.
        final RoomInfoBean info = NewRoomManager.getInstance().getCurrentRoomInfo();
        show(info);
        // All three checks protect edit: it reads info's fields, and it casts getContext to
        // RoomActivity.
        if (info != null && UserRoleUtil.isMasterOrManager() && context instanceof RoomActivity) {
            tvEdit.setVisibility(View.VISIBLE);
            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edit(info);
                }
            });
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_notice);
    }

    private void show(RoomInfoBean info) {
        String title = info == null ? null : info.getNotice();
        String content = info == null ? null : info.getNoticeContent();
        // An empty or missing title shows 房间公告, and empty content shows 暂无公告.
        tvTitle.setText(TextUtils.isEmpty(title) ? "房间公告" : title);
        tvContent.setText(TextUtils.isEmpty(content) ? "暂无公告" : content);
    }

    private void edit(final RoomInfoBean info) {
        NoticeInputDialog dialog = new NoticeInputDialog(getContext());
        dialog.callback = new NoticeInputDialog.NoticeInputDialogCallback() {
            @Override
            public void ok(int id, String title, String content) {
                JsonObject object = new JsonObject();
                object.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
                object.addProperty("notice", title);
                object.addProperty("noticeContent", content);
                ((RoomActivity) getContext()).getPresenter().roomReset(object.toString());
                // Updates the held info object and redraws before any server reply, so the popup
                // shows the new notice at once.
                info.setNotice(title);
                info.setNoticeContent(content);
                show(info);
            }

            @Override
            public void cancel(int id) {
            }
        };
        // Prefills the dialog with the current title and text; 0 is the id argument.
        dialog.show(0, info.getNotice(), info.getNoticeContent());
    }
}
