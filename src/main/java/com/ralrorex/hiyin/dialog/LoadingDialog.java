package com.ralrorex.hiyin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small modal spinner shown while a request runs, with an optional message under it; back closes
 * it, a touch outside does not.
 */
public class LoadingDialog extends Dialog {

    private final TextView mMessage;

    public LoadingDialog(Context context) {
        super(context);
        mMessage = new TextView(context);
        mMessage.setTextColor(Color.WHITE);
    }

    /** The text under the spinner; null or empty shows none. */
    public void setMessage(String msg) {
        mMessage.setText(msg);
        mMessage.setVisibility(msg == null || msg.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xB3000000);
        content.setPadding(24, 24, 24, 24);
        content.addView(new ProgressBar(getContext()));
        content.addView(mMessage);
        setContentView(content);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
