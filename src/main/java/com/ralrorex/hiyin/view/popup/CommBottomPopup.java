/*
 * Shows a bottom sheet listing caller-supplied labels in a RecyclerView, plus a separate cancel
 * view. Every tap is reported as an index through onListener.choicePos. If the last label contains
 * 取消, it is left out of the list, because the cancel view takes its place. Tapping that view
 * reports the shortened list's length, which is the index the removed label held.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.MyLinearLayoutManager;
import com.ralrorex.hiyin.module.mine.adapter.ChatMoreAdapter;
import com.lxj.xpopup.core.BottomPopupView;

public class CommBottomPopup extends BottomPopupView {

    /**
     * May stay null, in which case taps are ignored.
     */
    private onListener mListener;
    private RecyclerView ry_data;
    private TextView tv_cancel;
    String[] mList;


    public void setListener(onListener listener) {
        mListener = listener;
    }

    public CommBottomPopup(Context context, String[] list) {
        super(context);
        mList = list;

    }

    @Override
    protected void onDismiss() {

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ry_data = findViewById(R.id.ry_data);
        tv_cancel = findViewById(R.id.tv_cancel);
        ry_data.setLayoutManager(new MyLinearLayoutManager(getContext()));

        String[] newList;
        // Reads the last element, so the array needs at least one entry. For example,
        // {"A","B","取消"} becomes {"A","B"}, and {"A","B"} is used unchanged.
        if (mList[mList.length - 1].contains("取消")) {
            newList = new String[mList.length - 1];
            for (int i = 0; i < mList.length - 1; i++) {
                newList[i] = mList[i];
            }
        } else {
            newList = mList;
        }
        ChatMoreAdapter chatMoreAdapter = new ChatMoreAdapter(getContext(), newList);
        ry_data.setAdapter(chatMoreAdapter);
        chatMoreAdapter.setOnCLickItemListener(new ChatMoreAdapter.OnCLickItemListener() {
            @Override
            public void onclickItem(int position) {
                if (mListener != null) {
                    // Row positions match the original array, since only a trailing label is ever
                    // removed.
                    mListener.choicePos(position);
                }
            }
        });

        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Continuing the example: {"A","B","取消"} reports 2, the removed label's index.
                    // Without a trailing 取消, three labels report 3, one past the last row.
                    mListener.choicePos(newList.length);
                }
            }
        });
    }

    /**
     * Receives the chosen index, as described for the row and cancel listeners.
     */
    public interface onListener {
        void choicePos(int position);
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_comm_bottom;
    }

}
