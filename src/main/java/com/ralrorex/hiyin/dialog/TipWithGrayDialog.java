/*
 * Same one-button flow as TipDialog but inflating tip_with_gray_dialog: show records id and data
 * and fills in only non-empty texts, and the button passes id and data to an optional callback
 * before dismissing.
 */
package com.ralrorex.hiyin.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.module.mvpframe.view.customer_view.FullScreenDialog;

public class TipWithGrayDialog extends FullScreenDialog implements View.OnClickListener{

    public int id;
    public Object data;

    public TextView info;
    public TextView ok;
    /**
     * Typed by this class's own nested TipDialogCallback, a separate type from TipDialog's, so a
     * listener serving both dialogs must implement each interface.
     */
    public TipDialogCallback callback;

    public TipWithGrayDialog(Context context) {
        super(context);
    }

    public TipWithGrayDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TipWithGrayDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void initViews(View view) {
        info = find_view(R.id.info);
        ok = find_view(R.id.ok);

        ok.setOnClickListener(this);
    }

    /**
     * Null or empty msg and tgt leave whatever text the views already hold.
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
        return R.layout.tip_with_gray_dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                // Without a callback the click just dismisses.
                if (callback != null) {
                    callback.tipEnter(id, data);
                }
                dismiss();
                break;
        }
    }
}
