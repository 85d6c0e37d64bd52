/*
 * Chat composer shown at the bottom of the room screen. show(info) prefills the text with the
 * cursor at the end, installs a fresh TextWatcher and raises the keyboard after 200 ms. The
 * watcher keeps the send button's selected state in step with whether there is text, and on an
 * emulator turns a trailing Enter into a send. Pressing send passes non-empty text to
 * RoomInputTextDialogCallback.sendText after clearing the field.
 */
package com.ralrorex.hiyin.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.utils.KeyboardUtil;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.ToastUtil;

public class RoomInputTextDialog extends FullScreenDialog implements View.OnClickListener {
    public EditText mEditText;
    ImageView tv_chat_send;
    String content;
    Handler mHandler = new Handler();
    /**
     * Kept so the next show can remove the previous watcher; otherwise each show would add another
     * listener and its logic would run once per earlier show.
     */
    private TextWatcher mTextWatcher;

    public RoomInputTextDialog(Context context) {
        super(context);
    }

    public RoomInputTextDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected RoomInputTextDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public interface RoomInputTextDialogCallback {
        void sendText(String info);
    }

    private RoomInputTextDialogCallback callback;

    public void setCallback(RoomInputTextDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void initViews(View view) {
        mEditText =  findViewById(R.id.et_chat_content);
        tv_chat_send =  findViewById(R.id.tv_chat_send);
        tv_chat_send.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams param = getWindow().getAttributes();
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        param.dimAmount = 0.0f;
        getWindow().setAttributes(param);

        mEditText.requestFocus();

        mEditText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false leaves the long press unconsumed, so the field's own long-press
                // handling still runs.
                return false;
            }
        });
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_room_input_text;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    public void show(String info) {
        this.content = info;
        super.show();
        // A null info leaves earlier text in place, while an empty string clears the field and
        // puts the cursor at 0.
        if (info != null) {
            mEditText.setText(info);
            mEditText.setSelection(info.length());
        }

        mEditText.removeTextChangedListener(mTextWatcher);
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String content = mEditText.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    // Only on an emulator: when a single newline is inserted at the end after
                    // other text, it is removed and send is clicked. For example "hi" plus Enter
                    // gives "hi\n" with a count of 1, so the field goes back to "hi" and is sent;
                    // a lone "\n" is not handled because the length must exceed 1.
                    if (DeviceUtil.isEmulator() && content.length() > 1 && content.endsWith("\n") && i2 == 1) {
                        mEditText.setText(content.substring(0, content.length() - 1));
                        tv_chat_send.setSelected(true);
                        tv_chat_send.performClick();
                    } else {
                        // The selected state marks the send icon as active whenever the field
                        // holds text.
                        tv_chat_send.setSelected(true);
                    }
                } else {
                    tv_chat_send.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        mEditText.addTextChangedListener(mTextWatcher);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showSoftInput(getContext(), mEditText);
            }
        }, 200);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_chat_send) {
            dismiss();
            // The text is read after dismiss; an empty field shows a toast and sends nothing.
            String content = mEditText.getText().toString();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.show("请输入发送内容");
                return;
            }
            if (callback != null) {
                // The field is cleared only when a callback is set, and the text was captured
                // first, so clearing it does not change what is sent.
                mEditText.setText("");
                callback.sendText(content);
            }
            dismiss();
        }
    }
}
