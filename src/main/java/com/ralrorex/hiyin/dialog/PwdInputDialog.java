/*
 * Asks for a six-character password in a full-width, undimmed dialog that ignores touches outside
 * it. show(id) opens it and raises the keyboard on the underline input after 200 ms. The ok button
 * checks the length and passes the text to PwdInputDialogCallback.inputPwdFinish, while cancel
 * dismisses and calls inputPwdCancel. A valid entry does not close the dialog, so the caller
 * decides whether to dismiss it or report a problem through setError; the eye icon's selected
 * state doubles as the show-password flag.
 */
package com.ralrorex.hiyin.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.PasswordUnderLineEditText;
import com.ralrorex.hiyin.utils.KeyboardUtil;

public class PwdInputDialog extends FullScreenDialog {
    private PasswordUnderLineEditText input_pwd;
    public TextView ok;
    public TextView cancel;
    public TextView tv_error;//错误区域

    private ImageView iv_eye;//是否展示密码

    int id;

    Handler mHandler = new Handler();

    public PwdInputDialog(Context context) {
        super(context);
    }

    public PwdInputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PwdInputDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }




    /**
     * Writes any message into the area also used for the length error, so a caller can report a
     * rejected password while the dialog stays open.
     */
    public void setError(String status){
        tv_error.setText(status);
    }

    @Override
    public void initViews(View view) {
        input_pwd = findViewById(R.id.input_pwd);
        ok = findViewById(R.id.ok);
        cancel = findViewById(R.id.cancel);
        tv_error = findViewById(R.id.tv_error);
        iv_eye = findViewById(R.id.iv_eye);

        // Outside touches don't close the dialog, so the cancel button is how the user reaches
        // inputPwdCancel.
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams param = getWindow().getAttributes();
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // A dim amount of 0 leaves the content behind undarkened, and MATCH_PARENT stretches the
        // window to the full screen width.
        param.dimAmount = 0.0f;
        getWindow().setAttributes(param);

        input_pwd.setTextIndexChangeListener(new PasswordUnderLineEditText.TextIndexChangeListener() {
            @Override
            public void onTextFinish(String pwd) {

            }

        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = input_pwd.getText().toString();
                // Only exactly six characters pass: "12345" or "1234567" puts the prompt string in
                // tv_error, while "123456" goes to the callback and the dialog stays open.
                if (TextUtils.isEmpty(pwd) || pwd.length() != 6) {//密码为空或不是6位
                    tv_error.setText(getContext().getString(R.string.room_input_pwd));
                } else {
                    if (callback != null) {
                        callback.inputPwdFinish(pwd);
                    }
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the callback already sees the dialog closed.
                dismiss();
                if (callback != null) {
                    callback.inputPwdCancel();
                }
            }
        });


        iv_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the icon's selected state and uses the new value as the flag: the first
                // tap selects and reveals, the next one hides again.
                boolean isShow = !iv_eye.isSelected();
                iv_eye.setSelected(isShow);

                showOrHidePwd(isShow);
            }
        });

    }

    /**
     * 展示或隐藏输入框中密码
     *
     * @param isShow true:展示
     */
    private void showOrHidePwd(boolean isShow) {
        // The current text is passed in again with the flag, so the visible form always follows
        // what is typed at that moment.
        String pwd = input_pwd.getText().toString();
        input_pwd.showDate(pwd, isShow);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.input_pwd_view;
    }

    public void show(int id) {
        this.id = id;
        super.show();
        // The keyboard request waits 200 ms so the window is up before input_pwd is given input.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showSoftInput(getContext(), input_pwd);
            }
        }, 200);
    }

    public interface PwdInputDialogCallback {
        void inputPwdFinish(String pwd);
        void inputPwdCancel();
    }

    /**
     * Both buttons check this for null, so the dialog works without a listener, though a valid
     * entry then has no effect.
     */
    private PwdInputDialogCallback callback;

    public void setCallback(PwdInputDialogCallback callback) {
        this.callback = callback;
    }
}
