/*
 * Shows a general bottom-sheet text prompt whose title, hint, button labels and starting text come
 * from the constructor, with data passed back unchanged in both callbacks. onCreate applies each
 * non-empty string over the layout defaults, turns Integer data into a maximum length and raises
 * the keyboard after 200 ms. onClick sends the trimmed text to cancel or ok and closes the sheet.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.utils.KeyboardUtil;
import com.lxj.xpopup.core.BottomPopupView;

public class InputPopup extends BottomPopupView implements View.OnClickListener {
    public TextView tv_title;
    public TextView tv_cancel, tv_ok;
    public EditText info;
    public LinearLayout ll_content;
    public ImageView iv_blank;
    public int id;
    /**
     * Payload returned to the callback as is; when it is an Integer it also caps the input length.
     */
    public Object data;
    public InputPopupCallback callback;
    private Handler mHandler = new Handler();
    Context context;
    private String title, content, hint, cancel, ok;

    public InputPopup(Context context, int id, String title, String hint, String content, String cancel, String ok, Object data) {
        super(context);
        this.context = context;
        this.id = id;
        this.data = data;
        this.title = title;
        this.content = content;
        this.hint = hint;
        this.cancel = cancel;
        this.ok = ok;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_input;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_title = findViewById(R.id.tv_title);
        info = findViewById(R.id.info);
        tv_cancel = findViewById(R.id.cancel);
        tv_ok = findViewById(R.id.ok);
        ll_content = findViewById(R.id.ll_content);
        iv_blank = findViewById(R.id.iv_blank);
        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        ll_content.setOnClickListener(this);
        iv_blank.setOnClickListener(this);
        // Each label is applied only when it is non-empty, so a null or empty argument keeps the
        // text from the layout.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(hint)) {
            info.setHint(hint);
            // Focus is requested only when a hint is given.
            info.requestFocus();
        }
        if (!TextUtils.isEmpty(cancel)) {
            tv_cancel.setText(cancel);
        }
        if (!TextUtils.isEmpty(ok)) {
            tv_ok.setText(ok);
        }
        if (!TextUtils.isEmpty(content)) {
            info.setText(content);
            // Moves the cursor to the end of the prefilled text so typing appends to it.
            info.setSelection(content.length());
        }
        // For example, data = 20 installs a 20-character LengthFilter, replacing any filters set
        // by the layout; non-Integer data adds no length limit here.
        if (data != null && data instanceof Integer) {
            InputFilter[] inputFilters = new InputFilter[1];
            InputFilter inputFilter = new InputFilter.LengthFilter(Integer.parseInt(data.toString()));
            inputFilters[0] = inputFilter;
            info.setFilters(inputFilters);
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showSoftInput(context, info);
            }
        }, 200);
    }

    public void setCallback(InputPopupCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The cancel button and the blank area share one path: cancel gets the trimmed text,
            // the field is cleared and the sheet closes.
            case R.id.cancel:
            case R.id.iv_blank:
                callback.cancel(id, data, info.getText().toString().trim());
                info.setText("");
                dismiss();
                break;
            case R.id.ok:
                // There is no emptiness check here, so ok can receive an empty string.
                callback.ok(id, data, info.getText().toString().trim());
                info.setText("");
                dismiss();
                break;
        }
    }

    public interface InputPopupCallback {
        void ok(int id, Object data, String info);

        void cancel(int id, Object data, String info);
    }
}
