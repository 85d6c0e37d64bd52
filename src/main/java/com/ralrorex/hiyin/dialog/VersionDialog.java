/*
 * Update prompt with two panels. show fills the release notes, resets to the prompt panel and uses
 * force to pick the ok label and whether cancel appears. Pressing ok switches to the progress
 * panel and asks the callback to start the download, leaving the dialog open so the caller can
 * drive seek_bar and tv_progress; cancel simply dismisses.
 */
package com.ralrorex.hiyin.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.module.mvpframe.view.customer_view.FullScreenDialog;

public class VersionDialog extends FullScreenDialog implements View.OnClickListener {

    public int id;
    public Object data;

    public TextView ok;
    public TextView cancel;
    public SeekBar seek_bar;
    private LinearLayout ll_update;
    private LinearLayout ll_progress;
    public TextView tv_progress;
    public ConfirmDialogCallback callback;
    private TextView webView;

    public VersionDialog(Context context) {
        super(context);
    }

    public VersionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected VersionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void initViews(View view) {
        ok = find_view(R.id.ok);
        cancel = find_view(R.id.cancel);
        seek_bar = find_view(R.id.seek_bar);
        ll_update = find_view(R.id.ll_update);
        ll_progress = find_view(R.id.ll_progress);
        tv_progress = find_view(R.id.tv_progress);
        webView = find_view(R.id.webview);

        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    public void show(int id, boolean force, String html, Object data) {
        this.id = id;
        this.data = data;
        super.show();
        if(!TextUtils.isEmpty(html)){
            // replaceAll reads "@" as a pattern matching only itself, so "Fixes@Faster start"
            // becomes two lines.
            html = html.replaceAll("@", "\n");
            webView.setText(html);
        }
        // Resetting both panels makes a dialog reused after an earlier ok click reopen on the
        // prompt, not the progress view.
        ll_progress.setVisibility(View.GONE);
        ll_update.setVisibility(View.VISIBLE);
        ok.setText(getActivity().getText(force ? R.string.main_version_now : R.string.main_version));
        // A forced update hides cancel, leaving ok as the only button.
        cancel.setVisibility(force ? View.GONE : View.VISIBLE);
    }



    public void setCallback(ConfirmDialogCallback callback) {
        this.callback = callback;
    }

    public interface ConfirmDialogCallback {

        void startDownApk(int id, Object data);

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.version_dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.ok:
                ll_update.setVisibility(View.GONE);
                ll_progress.setVisibility(View.VISIBLE);
                // No null check here, so a callback must be set before the user presses ok.
                callback.startDownApk(id, data);
                break;
        }
    }
}
