/*
 * Bottom-anchored, full-width sheet that shows the current room's cover as a circle next to a
 * collect button. Tapping the button builds a RoomRelationWriteBean from the cached user id and
 * the current room id, passes it to the host RoomActivity's presenter and closes the sheet. The
 * two blank images and touches outside close it without action, and the host must be a
 * RoomActivity because the click handler casts to it.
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

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.network.bean.RoomRelationWriteBean;

public class RoomCollectDialog extends FullScreenDialog implements View.OnClickListener {

    ImageView iv_blank;
    ImageView iv_collect;
    LinearLayout ll_content;
    ImageView iv_icon;
    ImageView iv_blank2;


    public RoomCollectDialog(Context context) {
        super(context);
    }

    public RoomCollectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected RoomCollectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    public void initViews(View view) {
        iv_blank = findViewById(R.id.iv_blank);
        iv_collect = findViewById(R.id.iv_collect);
        ll_content = findViewById(R.id.ll_content);
        iv_icon = findViewById(R.id.iv_icon);
        iv_blank2 = findViewById(R.id.iv_blank2);

        // Outside touches close the sheet as well as the blank views; MATCH_PARENT width and zero
        // dim let it span the bottom of the screen without darkening the room behind.
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams param = getWindow().getAttributes();
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        param.dimAmount = 0.0f;
        getWindow().setAttributes(param);

        iv_collect.setOnClickListener(this);
        // The listener makes the content area take its own taps even though onClick has no branch
        // for it, so tapping the card neither collects nor dismisses.
        ll_content.setOnClickListener(this);
        iv_blank.setOnClickListener(this);
        iv_blank2.setOnClickListener(this);

        // The cover is read from the current room info when the views are set up, so it shows
        // whichever room is current at that time.
        ImageLoad.loadImageCircle(getActivity(), NewRoomManager.getInstance().getCurrentRoomInfo().getCoverUrl(), iv_icon);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_room_collect;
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
        if (v.getId() == R.id.iv_collect) {
            RoomRelationWriteBean bean = new RoomRelationWriteBean();
            // fromId gets the user id as a string while userId gets it as given; relation 0, type
            // 1 and the 0 passed to roomRelation are forwarded unchanged.
            bean.setFromId(String.valueOf(UserCache.userId));
            bean.setRelation(0);
            bean.setUserId(UserCache.userId);
            bean.setToId(NewRoomManager.getInstance().getRoomId());
            bean.setType(1);
            ((RoomActivity) getActivity()).getPresenter().roomRelation(bean, 0);

            // Closes as soon as the request is handed to the presenter, without waiting for its
            // result.
            dismiss();
        } else if (v.getId() == R.id.iv_blank || v.getId() == R.id.iv_blank2) {
            dismiss();
        }
    }
}
