/*
 * Edits the current user's quick welcome text and saves it to the server. show(name) prefills the
 * field with at most 20 characters and raises the keyboard after 200 ms. Ok falls back to a fixed
 * default when the field is empty, hides the keyboard and posts the text. On success a toast is
 * shown, the text is copied into the current room info, the field is cleared and the dialog
 * closes; on failure only the error message is shown and the dialog stays open for another try.
 * Cancel clears and closes without any request.
 */
package com.ralrorex.hiyin.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.utils.KeyboardUtil;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;

public class QuickWelcomeDialog extends com.module.mvpframe.view.customer_view.FullScreenDialog
        implements View.OnClickListener {
    public EditText info;
    public TextView cancel;
    public TextView ok;
    public int userId;
    /**
     * Keeps the full string given to show, while the field receives at most its first 20
     * characters.
     */
    public String name;
    private Handler mHandler = new Handler();

    public QuickWelcomeDialog(Context context) {
        super(context);
    }

    public QuickWelcomeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected QuickWelcomeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void initViews(View view) {
        info = find_view(R.id.info);
        cancel = find_view(R.id.cancel);
        ok = find_view(R.id.ok);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.quick_welcome_dialog;
    }

    public void show(String name) {
        this.name = name;
        super.show();
        if (!TextUtils.isEmpty(name)) {
            // A 25-character name becomes its first 20 characters, and the cursor is placed after
            // the last one at position 20.
            if (name.length() > 20) {
                name = name.substring(0, 20);
            }
            info.setText(name);
            info.setSelection(name.length());
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showSoftInput(activity, info);
            }
        }, 200);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                info.setText("");
                dismiss();
                break;
            case R.id.ok:
                String content = info.getText().toString();
                // Empty input isn't rejected; the fixed default text is saved instead.
                if (TextUtils.isEmpty(content)) {
                    content = "进入房间";
                }
                KeyboardUtil.hideSoftInput(info);
                setWelcome(content);
                break;
        }
    }

    /**
     * 设置快捷欢迎语
     */
    private void setWelcome(String content) {
        // The request body holds the cached user id and the new text under quickWelcome.
        JsonObject jsonBodyObject = new JsonObject();
        jsonBodyObject.addProperty("userId", UserCache.userId);
        jsonBodyObject.addProperty("quickWelcome", content);
        HttpUtil.doPost("https://voice.example/voiceApi/room/user/setting", jsonBodyObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                // The network callback is not assumed to run on the main thread, so the toast and
                // view changes go through runOnUiThread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("设置成功");
                        // Copies the saved text into the in-memory room info so code that reads it
                        // afterwards sees the new value.
                        NewRoomManager.getInstance().getCurrentRoomInfo().setQuickWelcome(content);
                        info.setText("");
                        dismiss();
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(errorMsg);
                    }
                });
            }
        });
    }
}
