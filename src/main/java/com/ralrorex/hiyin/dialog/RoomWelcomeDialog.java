/*
 * Full-screen dialog that asks the user to confirm a quick welcome text for the current room. The
 * caller passes the text to show(String), which stores it in name before displaying. initViews
 * binds the layout's views and routes both buttons to onClick, where OK posts the text with the
 * cached user id. On success the callback records the text on the current room info and closes the
 * dialog; on failure it only shows the returned message.
 */
package com.ralrorex.hiyin.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.view.popup.RoomCrashFirstPopup;
import com.google.gson.JsonObject;
import com.module.mvpframe.view.customer_view.FullScreenDialog;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;

public class RoomWelcomeDialog extends FullScreenDialog implements View.OnClickListener {
    public TextView cancel;
    public String name;
    public ImageView iv_gift;
    public TextView ok;
    public TextView tv_gift;
    public TextView tv_title;
    public TextView tv_price;

    public int userId;

    public RoomWelcomeDialog(Context context) {
        super(context);
    }

    public RoomWelcomeDialog(Context context, int theme) {
        super(context, theme);
    }

    protected RoomWelcomeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void initViews(View mContent) {
        iv_gift = find_view(R.id.iv_gift);
        cancel = find_view(R.id.cancel);
        tv_title = find_view(R.id.tv_title);
        ok = find_view(R.id.ok);
        tv_gift = find_view(R.id.tv_gift);
        tv_price = find_view(R.id.tv_price);

        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    /**
     * Use this overload rather than plain show(), or name keeps its earlier value (null on a new
     * dialog) and OK posts that.
     */
    public void show(String name) {
        this.name = name;
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the dialog; OK sends and stores the welcome text.
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.ok:
                setWelcome(name);
                break;
        }
    }


    private void showCrashFirstPopup() {
        new RoomCrashFirstPopup(getContext()).showPopupWindow();
    }


    /**
     * 设置快捷欢迎语
     */
    private void setWelcome(final String content) {
        // The body pairs UserCache.userId with the text, e.g. {"userId":7,"quickWelcome":"Hi"}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("quickWelcome", content);
        HttpUtil.doPost("https://voice.example/voiceApi/room/user/setting", jsonObject.toString(), new BaseStringCallback() {

            @Override
            public void onSuccess(final String data) {
                // The posted Runnable moves the toast, room update and dismiss onto the host
                // activity's UI thread, whatever thread the callback runs on.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("设置成功");
                        //存储当前设置的欢迎语
                        NewRoomManager.getInstance().getCurrentRoomInfo().setQuickWelcome(content);
                        dismiss();
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                // The dialog stays open here, so the user can press OK again.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    @Override
    public int getLayoutResourceId() {
        // This layout must contain every id that initViews looks up.
        return R.layout.room_welcome_dialog;
    }

}
