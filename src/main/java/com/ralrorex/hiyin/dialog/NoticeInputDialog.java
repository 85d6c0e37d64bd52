/*
 * Collects a title and a longer text for an item identified by an int id, and hands both back
 * through NoticeInputDialogCallback. show(id, title, info) stores the id, opens the dialog,
 * prefills any non-empty values and raises the keyboard on the title field, while initViews wires
 * the two buttons and a live character counter. Either button reports to the callback with the
 * stored id, clears the text field, hides the keyboard and dismisses.
 */
package com.ralrorex.hiyin.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.utils.KeyboardUtil;

public class NoticeInputDialog extends com.module.mvpframe.view.customer_view.FullScreenDialog
        implements View.OnClickListener {
    public EditText title;
    public EditText info;
    public TextView cancel;
    public TextView ok;
    /**
     * Set by show and passed back unchanged to both callback methods, so the caller can tell which
     * item was being edited.
     */
    public int id;
    public TextView tv_left;
    private String titleStr;
    private String noticeInfo;
    Handler mHandler = new Handler();

    public NoticeInputDialog(Context context) {
        super(context);
    }

    public NoticeInputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected NoticeInputDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void initViews(View view) {
        title = find_view(R.id.title);
        info = find_view(R.id.info);
        cancel = find_view(R.id.cancel);
        ok = find_view(R.id.ok);
        tv_left = find_view(R.id.tv_left);
        // Rewrites tv_left after every edit as the current length over 1500, so typing 12
        // characters shows "12/1500"; the counter only displays the count and does not cap input.
        info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tv_left.setText(info.getText().length() + "/1500");
            }
        });
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.notice_input_dialog;
    }

    public void show(int id, String title, String info) {
        this.id = id;
        this.titleStr = title;
        this.noticeInfo = info;
        super.show();
        // Empty or null arguments leave the fields as they were, and because only info is cleared
        // on close, a title typed in an earlier session is still shown.
        if (!TextUtils.isEmpty(titleStr)) {
            this.title.setText(title);
        }
        if (!TextUtils.isEmpty(noticeInfo)) {
            this.info.setText(info);
        }
        // The keyboard request waits 200 ms so the dialog window is showing before the title field
        // is given input.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showSoftInput(activity, NoticeInputDialog.this.title);
            }
        }, 200);
    }

    public interface NoticeInputDialogCallback {
        void ok(int id, String title, String info);

        void cancel(int id);
    }

    public NoticeInputDialogCallback callback;

    public void setCallback(NoticeInputDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                // The callback is called without a null check, so setCallback must have run before
                // either button can be pressed.
                callback.cancel(id);
                info.setText("");
                KeyboardUtil.hideSoftInput(activity);
                dismiss();
                break;
            case R.id.ok:
                // Both strings are trimmed, so "  Hello " is delivered as "Hello"; clearing info
                // afterwards also resets the counter to "0/1500".
                callback.ok(id, title.getText().toString().trim(), info.getText().toString().trim());
                info.setText("");
                KeyboardUtil.hideSoftInput(activity);
                dismiss();
                break;
        }
    }
}
