/*
 * Shows a confirmation dialog that can't be cancelled and whose intro text, taken from the layout,
 * has its user-agreement and privacy phrases tinted and made tappable. Tapping a phrase opens
 * AgreementActivity with type 1 or 2. The ok and cancel buttons pass the public id and data fields
 * to the callback and then dismiss. Callers assign id and data directly; they default to 0 and
 * null. A callback must be set before either button is tapped, because onClick does not check it
 * for null.
 */
package com.ralrorex.hiyin.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.module.web.AgreementActivity;
import com.ralrorex.hiyin.utils.StringUtils;

public class ConfirmAgreeDialog extends com.module.mvpframe.view.customer_view.FullScreenDialog implements View.OnClickListener {

    public int id;
    public Object data;
    public TextView cancel;
    public TextView ok;
    public TextView tv_intro;
    public ConfirmDialogCallback callback;

    public ConfirmAgreeDialog(@NonNull Context context) {
        super(context);
    }

    public ConfirmAgreeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
    protected ConfirmAgreeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    @Override
    public int getLayoutResourceId() {
        return R.layout.confirm_agree_dialog;
    }

    @Override
    public void initViews(View contentView) {
        tv_intro  = find_view(R.id.tv_intro);
        cancel = find_view(R.id.cancel);
        ok = find_view(R.id.ok);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        String str = tv_intro.getText().toString();
        SpannableString spannableString = new SpannableString(str);
        //设置颜色和点击
        int startPosition1 = str.lastIndexOf(getContext().getString(R.string.login_user_agreement));
        int endPosition1 = startPosition1+getContext().getString(R.string.login_user_agreement).length();
        int startPosition2 = str.lastIndexOf(getContext().getString(R.string.login_privacy));
        int endPosition2 = startPosition2+getContext().getString(R.string.login_privacy).length();
        // Colour is applied with its own span because TextClick's empty updateDrawState suppresses
        // the default link styling.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF01B4FF")),startPosition1, endPosition1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new TextClick(getContext().getString(R.string.login_user_agreement)),startPosition1, endPosition1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF01B4FF")),startPosition2, endPosition2,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new TextClick(getContext().getString(R.string.login_privacy)),startPosition2, endPosition2,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod, taps on the text view are not dispatched to the
        // ClickableSpans.
        tv_intro.setMovementMethod(LinkMovementMethod.getInstance());
        tv_intro.setText(spannableString);
        // With both flags off, the ok and cancel buttons are the only ways to close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setCallback(ConfirmDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Calls callback without a null check, then dismisses.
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

    /**
     * key holds the phrase the span covers. onClick matches it against the current string
     * resources, checking the agreement phrase first. A launch happens only when
     * StringUtils.isNotFastClick returns true.
     */
    private class TextClick extends ClickableSpan {
        public String  key;
        public TextClick(String key){
            this.key =key;
        }
        @Override
        public void onClick(@NonNull View widget) {
            if(key.contains(getContext().getString(R.string.login_user_agreement))){
                //跳转到服务协议
                if(StringUtils.isNotFastClick()) {
                    AgreementActivity.start(getActivity(),1);
                }
            }else if(key.contains(getContext().getString(R.string.login_privacy))){
                //跳转到隐私政策
                if(StringUtils.isNotFastClick()) {
                    AgreementActivity.start(getActivity(),2);
                }
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {

        }
    }
}
