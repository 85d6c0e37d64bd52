/*
 * Bottom sheet for choosing a sex. The man row reports 1 and the woman row reports 2 to the
 * listener, then the sheet closes. Tapping the value that is already set does nothing. Cancel just
 * dismisses.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralrorex.hiyin.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * description：选择性别
 */
public class UserSexPopup extends BottomPopupView {
    private LinearLayout mRbMan;
    private LinearLayout mRbWoman;
    private TextView mTvCancel;

    private onListener mListener;
    /**
     * The value passed in at construction, compared against 1 and 2 by the row handlers. It is
     * never updated inside the popup.
     */
    private int mSex;


    public void setListener(onListener listener) {
        mListener = listener;
    }

    public interface onListener {
        void choiceSex(int sex);
    }



    public UserSexPopup(@NonNull Context context, int sex) {
        super(context);
        mSex=sex;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mRbMan = findViewById(R.id.ll_man);
        mRbWoman = findViewById(R.id.ll_woman);
        mTvCancel = findViewById(R.id.tv_cancel);

        mTvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mRbMan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet stays open when no listener is set or the current value is already 1.
                if(mListener!=null && mSex !=1) {
                    mListener.choiceSex(1);
                    dismiss();
                }
            }
        });

        mRbWoman.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing the current value returns before the listener is checked, so the sheet
                // stays open.
                if (mSex == 2) {
                    return;
                }
                // With no listener the tap is ignored and the sheet is not dismissed.
                if(mListener!=null) {
                    mListener.choiceSex(2);
                    dismiss();
                }
            }
        });


    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {

    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_user_sex;
    }
}
