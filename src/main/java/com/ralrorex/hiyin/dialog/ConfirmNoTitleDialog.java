/*
 * Shows a confirmation dialog with no title: a message and two buttons. show(...) records id and
 * data, shows the dialog, and fills in only the non-empty texts. When id is one of the login view
 * ids, the message is rebuilt so the user-agreement and privacy phrases are coloured and open
 * AgreementActivity when tapped. Both buttons pass id and data to the callback, which must already
 * be set, and then dismiss.
 */
package com.ralrorex.hiyin.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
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

public class ConfirmNoTitleDialog extends com.module.mvpframe.view.customer_view.FullScreenDialog implements View.OnClickListener {

    public int id;
    public Object data;
    public TextView info;
    public TextView cancel;
    public TextView ok;
    public ConfirmDialogCallback callback;

    public ConfirmNoTitleDialog(@NonNull Context context) {
        super(context);
    }

    public ConfirmNoTitleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ConfirmNoTitleDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    @Override
    public int getLayoutResourceId() {
        return R.layout.confirm_no_title_dialog;
    }

    @Override
    public void initViews(View contentView) {
        info = find_view(R.id.info);
        cancel = find_view(R.id.cancel);
        ok = find_view(R.id.ok);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }


    /**
     * Texts are set after super.show(), once the dialog has been created. An empty or null
     * argument keeps the view's current text.
     */
    public void show(int id, String infoTxt, String cancelTxt, String okTxt, Object data) {
        this.id = id;
        this.data = data;
        super.show();
        if (!TextUtils.isEmpty(infoTxt)) {

            // Plain text is set first. It stays as it is for any id other than the three login ids
            // checked below.
            info.setText(infoTxt);
            // id serves as a tag for the caller's clicked view: only tv_login_wx, tv_login_qq or
            // ll_login turn on the tappable phrases.
            if(id ==R.id.tv_login_wx||id==R.id.tv_login_qq||id==R.id.ll_login){
                SpannableString spannableString = new SpannableString(infoTxt);
                //设置颜色和点击
                int startPosition1 = infoTxt.lastIndexOf(getContext().getString(R.string.login_user_agreement));
                int endPosition1 = startPosition1+getContext().getString(R.string.login_user_agreement).length();
                int startPosition2 = infoTxt.lastIndexOf(getContext().getString(R.string.login_privacy));
                int endPosition2 = startPosition2+getContext().getString(R.string.login_privacy).length();
                // The colour span is separate because TextClick draws nothing itself.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF01B4FF")),startPosition1, endPosition1,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new TextClick(getContext().getString(R.string.login_user_agreement)),startPosition1, endPosition1,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF01B4FF")),startPosition2, endPosition2,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new TextClick(getContext().getString(R.string.login_privacy)),startPosition2, endPosition2,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // LinkMovementMethod routes taps on the text view to the ClickableSpans. It is
                // only installed on the login path.
                info.setMovementMethod(LinkMovementMethod.getInstance());
                info.setText(spannableString);
            }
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
     * onClick matches key against the current agreement string first, then the privacy string. It
     * launches AgreementActivity with 1 or 2, and only when StringUtils.isNotFastClick returns
     * true.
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

        /**
         * Left empty so no underline or link colour is applied; the ForegroundColorSpan supplies
         * the colour.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {

        }
    }
}
