/*
 * One-button notice: show stores an id and opaque data, opens the dialog and replaces message and
 * button text only when they are non-empty. A button click reports id and data to an optional
 * callback, then dismisses.
 */
package com.ralrorex.hiyin.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.module.mvpframe.view.customer_view.FullScreenDialog;

public class TipDialog extends FullScreenDialog implements View.OnClickListener{

    public int id;
    public Object data;

    public TextView info;
    public TextView ok;
    public TipDialogCallback callback;

    public TipDialog(Context context) {
        super(context);
    }

    public TipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TipDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void initViews(View view) {
        info = find_view(R.id.info);
        ok = find_view(R.id.ok);

        ok.setOnClickListener(this);
    }

    /**
     * A null or empty msg or tgt keeps the text the layout or an earlier show left, so a reused
     * dialog can still carry the previous message.
     */
    public void show(int id, String msg, String tgt, Object data) {
        this.id = id;
        this.data = data;
        super.show();
        if (!TextUtils.isEmpty(msg)) {
            info.setText(msg);
        }
        if (!TextUtils.isEmpty(tgt)) {
            ok.setText(tgt);
        }
    }



    public void setCallback(TipDialogCallback callback) {
        this.callback = callback;
    }

    public interface TipDialogCallback {

        void tipEnter(int id, Object data);

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.tip_dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                // The callback is optional; without one the button only closes the dialog.
                if (callback != null) {
                    callback.tipEnter(id, data);
                }
                dismiss();
                break;
        }
    }
}
