/*
 * Full-screen notice about teenager mode: the confirm button just closes it, while the open row
 * starts TeenagersActivity from the hosting activity and then closes it.
 */
package com.ralrorex.hiyin.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.module.teenager.TeenagersActivity;
import com.module.mvpframe.view.customer_view.FullScreenDialog;

public class TeenagerDialog extends FullScreenDialog implements View.OnClickListener {

    public int id;
    public LinearLayout open;
    public TextView ok;

    public TeenagerDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews(View view) {

        // With outside touches ignored, the user must press one of the two clickable views to
        // leave.
        setCanceledOnTouchOutside(false);

        open = find_view(R.id.open);
        ok = find_view(R.id.ok);

        ok.setOnClickListener(this);
        open.setOnClickListener(this);
    }

    public void show(int id) {
        this.id = id;
        super.show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                dismiss();
                break;
            case R.id.open:  //开启模式
                TeenagersActivity.start(getActivity());
                dismiss();
                break;
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.teenager_dialog;
    }
}
