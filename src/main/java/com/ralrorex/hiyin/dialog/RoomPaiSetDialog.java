/*
 * Bottom-anchored, full-width sheet with a single action that asks the host RoomActivity to open
 * its showPaiSetPopup and then closes. The two blank images and outside touches close it without
 * action. The host must be a RoomActivity because the click handler casts to it.
 */
package com.ralrorex.hiyin.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.module.room.RoomActivity;

public class RoomPaiSetDialog extends FullScreenDialog implements View.OnClickListener {

    ImageView iv_blank;
    TextView iv_set;
    LinearLayout ll_content;
    ImageView iv_blank2;


    public RoomPaiSetDialog(Context context) {
        super(context);
    }

    public RoomPaiSetDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected RoomPaiSetDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    public void initViews(View view) {
        iv_blank = findViewById(R.id.iv_blank);
        iv_set = findViewById(R.id.iv_set);
        ll_content = findViewById(R.id.ll_content);
        iv_blank2 = findViewById(R.id.iv_blank2);

        setCanceledOnTouchOutside(true);
        // Zero dim keeps the room behind at full brightness, and MATCH_PARENT makes the sheet as
        // wide as the screen.
        WindowManager.LayoutParams param = getWindow().getAttributes();
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        param.dimAmount = 0.0f;
        getWindow().setAttributes(param);

        iv_set.setOnClickListener(this);
        // The content area gets a listener with no matching branch in onClick, so taps on it are
        // consumed and the sheet stays open.
        ll_content.setOnClickListener(this);
        iv_blank.setOnClickListener(this);
        iv_blank2.setOnClickListener(this);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_room_pai_set;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }


    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_set){
            ((RoomActivity) getActivity()).showPaiSetPopup();
            // The sheet closes right after asking the activity for the popup, so only the popup
            // remains on screen.
            dismiss();
        } else if (v.getId() == R.id.iv_blank || v.getId() == R.id.iv_blank2) {
            dismiss();
        }
    }
}
