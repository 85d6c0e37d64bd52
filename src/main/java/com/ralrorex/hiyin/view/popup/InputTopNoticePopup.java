/*
 * Shows a bottom sheet for writing a headline with a live n/20 character counter, and passes the
 * trimmed text to an InputTopNoticeCallBack on confirm. onCreate binds the buttons, starts the
 * counter at 0/20, raises the keyboard after 200 ms and attaches a TextWatcher that updates the
 * counter after every edit. onClick clears and closes on cancel, or validates and submits on ok.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.utils.KeyboardUtil;
import com.lxj.xpopup.core.BottomPopupView;
import com.module.tools.util.ToastUtil;

public class InputTopNoticePopup extends BottomPopupView implements View.OnClickListener {
    public TextView tv_cancel, tv_ok, tv_text_num;
    public EditText info;
    public InputTopNoticeCallBack callback;
    private Handler mHandler = new Handler();
    Context context;
    private final String price;

    public InputTopNoticePopup(Context context, String price) {
        super(context);
        this.context = context;
        this.price = price;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_top_notice;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        info = findViewById(R.id.info);
        tv_cancel = findViewById(R.id.cancel);
        tv_ok = findViewById(R.id.ok);
        tv_text_num = findViewById(R.id.tv_text_num);
        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        tv_text_num.setText("0/20");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showSoftInput(context, info);
            }
        }, 200);
        // Only afterTextChanged does any work; the other two methods are required by the
        // interface.
        info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the raw, untrimmed length, so spaces count toward the total shown; for
                // "hi there" the counter reads 8/20.
                String text = info.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    tv_text_num.setText(text.length() + "/20");
                } else {
                    tv_text_num.setText("0/20");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // Cancel does not notify the callback; it only clears the text and closes the
                // sheet.
                info.setText("");
                dismiss();
                break;
            case R.id.ok:
                // Whitespace-only input shows a toast and keeps the sheet open; a callback must be
                // set before a valid ok is tapped.
                if (TextUtils.isEmpty(info.getText().toString().trim())) {
                    ToastUtil.show("请输入头条内容");
                    return;
                }
                callback.ok(info.getText().toString().trim());
                info.setText("");
                dismiss();
                break;
        }
    }

    public void setCallback(InputTopNoticeCallBack callback) {
        this.callback = callback;
    }

    public interface InputTopNoticeCallBack {
        void ok(String info);
    }
}
