/*
 * Shows a popup window with a text field for a confession message, raises the keyboard shortly
 * after it opens, and passes the trimmed text to an InputPopupCallback on confirm or cancel. The
 * constructor calls onCreate itself after super(context) to wire the views, and onClick then
 * routes the two buttons.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.utils.KeyboardUtil;
import com.module.tools.util.ToastUtil;

import razerdp.basepopup.BasePopupWindow;

public class InputLovePopup extends BasePopupWindow implements View.OnClickListener {
    public TextView tv_title;
    public TextView tv_cancel, tv_ok;
    public EditText info;
    public int id;
    public InputPopupCallback callback;
    private Handler mHandler=new Handler();
    Context context;
    public InputLovePopup(Context context) {
        super(context);
        this.context=context;
        // onCreate here is a plain method, not a lifecycle callback, so the constructor must call
        // it to bind the views and listeners.
        onCreate();
    }

    public void setCallback(InputPopupCallback callback) {
        this.callback = callback;
    }

    public interface InputPopupCallback {
        void ok(int id, String info);

        void cancel(int id, String info);
    }

    public void onCreate() {
        tv_title = findViewById(R.id.tv_title);
        info = findViewById(R.id.info);
        tv_cancel = findViewById(R.id.cancel);
        tv_ok = findViewById(R.id.ok);
        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showSoftInput(context, info);
            }
        }, 200);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // Cancel still reports whatever was typed, trimmed, which may be empty; a callback
                // must be set before either button is tapped.
                callback.cancel(id, info.getText().toString().trim());
                info.setText("");
                dismiss();
                break;
            case R.id.ok:
                // Only non-blank text reaches ok; whitespace alone shows a toast and leaves the
                // popup open.
                if (TextUtils.isEmpty(info.getText().toString().trim())) {
                    ToastUtil.show("请输入告白");
                    return;
                }
                callback.ok(id, info.getText().toString().trim());
                info.setText("");
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_input_love);
    }
}
