/*
 * A bottom popup whose four share rows all go to one click handler. The handler builds the link
 * from the room and user ids given at construction and reads the title and picture from the room
 * NewRoomManager currently holds. It passes them to the WeChat or QQ helper, then dismisses
 * itself.
 */
package com.ralrorex.hiyin.dialog;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.module.tools.util.ToastUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.Constant;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.network.bean.RoomInfoBean;
import com.ralrorex.hiyin.qqapi.QQManager;
import com.ralrorex.hiyin.wxapi.WXManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Share sheet for the current room: WeChat chat or moments, QQ or QQ zone. The shared link is the
 * app's enter-room link ("hiyin://hybrid/action/room/enter?parameters={...}") for roomId, tagged
 * with the sharing user's id; the title is the room name and the picture the owner's avatar.
 */
public class GameShareDialog extends BottomPopupView implements View.OnClickListener {

    private final Activity mActivity;
    private final int mRoomId;
    private final int mUserId;

    public GameShareDialog(@NonNull Activity context, int roomId, int userId) {
        super(context);
        mActivity = context;
        mRoomId = roomId;
        mUserId = userId;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.share_dialog_browser;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Rows are bound after super.onCreate so the inflated layout's views exist for
        // findViewById.
        findViewById(R.id.ll_weixin).setOnClickListener(this);
        findViewById(R.id.ll_wechat_circle).setOnClickListener(this);
        findViewById(R.id.ll_qq).setOnClickListener(this);
        findViewById(R.id.ll_qq_zone).setOnClickListener(this);
    }

    /**
     * Builds JSON such as {"roomId":12,"userId":34} and URL-encodes it as the parameters value,
     * giving parameters=%7B%22roomId%22%3A12%2C%22userId%22%3A34%7D.
     */
    private String shareUrl() {
        JsonObject params = new JsonObject();
        params.addProperty("roomId", mRoomId);
        params.addProperty("userId", mUserId);
        try {
            return Constant.SCHEME_APP + "://hybrid/action/room/enter?parameters=" + URLEncoder.encode(params.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If the encoding is rejected, the JSON is appended unencoded.
            return Constant.SCHEME_APP + "://hybrid/action/room/enter?parameters=" + params;
        }
    }

    @Override
    public void onClick(View view) {
        // Title and picture come from the manager's current room, not from mRoomId. With no
        // current room, the title falls back to the id as text and the picture to an empty string.
        RoomInfoBean room = NewRoomManager.getInstance().getCurrentRoomInfo();
        String title = room != null ? room.getName() : String.valueOf(mRoomId);
        String content = "快来我的房间一起玩吧";
        String picUrl = room != null && room.getRoomMaster() != null ? room.getRoomMaster().getThumbIconUrl() : "";
        // The link is rebuilt on every click from the fields set at construction.
        String url = shareUrl();
        switch (view.getId()) {
            case R.id.ll_weixin:
                // Both WeChat rows check installation first and return without dismissing, so the
                // sheet stays open after the toast; the QQ rows have no such check here.
                if (!WXManager.isWXAppInstalled()) {
                    ToastUtil.show("您还未安装微信客户端");
                    return;
                }
                // The boolean picks moments (true, the circle row) or a chat (false).
                WXManager.shareToWechat(false, url, title, content, picUrl);
                break;
            case R.id.ll_wechat_circle:
                if (!WXManager.isWXAppInstalled()) {
                    ToastUtil.show("您还未安装微信客户端");
                    return;
                }
                WXManager.shareToWechat(true, url, title, content, picUrl);
                break;
            case R.id.ll_qq:
                QQManager.shareToQQ(mActivity, url, title, content, picUrl);
                break;
            case R.id.ll_qq_zone:
                QQManager.shareToQQZone(mActivity, url, title, content, picUrl);
                break;
            default:
                break;
        }
        // Reached after each QQ or WeChat share and after an unknown id, so the sheet closes once
        // the share is handed off.
        dismiss();
    }
}
