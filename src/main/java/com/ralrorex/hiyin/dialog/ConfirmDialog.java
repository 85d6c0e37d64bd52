/*
 * Shows a two-button confirmation dialog. show(...) records id and data, shows the dialog, and
 * then replaces the title, message and button labels, but only for arguments that are not empty.
 * The message is left-aligned only when data's string form is "100". Either button reports id and
 * data to the callback and dismisses.
 */
package com.ralrorex.hiyin.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrorex.hiyin.R;

public class ConfirmDialog extends com.module.mvpframe.view.customer_view.FullScreenDialog implements View.OnClickListener {

    public int id;
    public Object data;
    public TextView title;
    public TextView info;
    public TextView cancel;
    public TextView ok;
    public ConfirmDialogCallback callback;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
    }

    public ConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.confirm_dialog;
    }

    @Override
    public void initViews(View contentView) {
        title = find_view(R.id.title);
        info = find_view(R.id.info);
        cancel = find_view(R.id.cancel);
        ok = find_view(R.id.ok);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }


    /**
     * Texts are applied after super.show(), once the dialog has been created. A null or empty
     * argument keeps the view's existing text, which can be a value left over from an earlier show
     * on the same instance.
     */
    public void show(int id, String titleTxt, String infoTxt, String cancelTxt, String okTxt, Object data) {
        this.id = id;
        this.data = data;
        super.show();
        if (!TextUtils.isEmpty(titleTxt)) {
            title.setText(titleTxt);
        }
        if (!TextUtils.isEmpty(infoTxt)) {
            // Gravity is set only when infoTxt is not empty. For example, data "100" or the
            // Integer 100 gives LEFT, while null or any other value gives CENTER.
            if ( data != null && data.toString().equals("100") ) {
                info.setGravity( Gravity.LEFT );
            } else {
                info.setGravity( Gravity.CENTER );
            }
            info.setText(infoTxt);
        }
        if (!TextUtils.isEmpty(cancelTxt)) {
            cancel.setText(cancelTxt);
        }
        if (!TextUtils.isEmpty(okTxt)) {
            ok.setText(okTxt);
        }
    }

    public void setCallback(ConfirmDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The callback must be set before a tap, because it is called without a null check.
        switch (v.getId()) {
            case  R.id.cancel:
                callback.cancel(id,data);
                dismiss();
                break;
            case  R.id.ok:
                callback.ok(id,data);
                dismiss();
                break;
        }
    }
    public interface   ConfirmDialogCallback {
        void   ok(int id, Object data);
        void   cancel(int id,Object data);
    }
}
