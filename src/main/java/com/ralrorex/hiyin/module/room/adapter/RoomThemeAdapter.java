/*
 * Lists room themes with one icon and label per row, highlighting the row whose id equals the
 * public mThemeId. Tapping any other row inside a RoomActivity opens a confirmation dialog that
 * names the current and the chosen room type. On confirm, it asks the activity's presenter to
 * change the room type to that row's id.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.dialog.ConfirmDialog;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.network.bean.RoomThemeBean;

import java.util.List;

public class RoomThemeAdapter extends RecyclerView.Adapter<RoomThemeAdapter.ThemeViewHolder> {

    private Context mContext;
    private List<RoomThemeBean.DataBean> mRoomTheme;
    /**
     * Compared with each row's id on every bind and click, so after changing it callers must
     * notify the adapter for the highlight to move.
     */
    public int mThemeId;
    public int pos;

    public RoomThemeAdapter(Context roomActivity, List<RoomThemeBean.DataBean> roomTheme) {
        this.mContext = roomActivity;
        this.mRoomTheme = roomTheme;
    }

    @NonNull
    @Override
    public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThemeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_room_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeViewHolder holder, final int position) {
        if (mThemeId == mRoomTheme.get(position).getId()) {
            // Icon and label come from the row position, not the theme id: positions 0 and 1 each
            // get their own drawables, and every later position shares the third. The _s variant
            // marks the selected row and _n the rest.
            holder.iv_icon.setImageResource(position == 0 ? R.drawable.room_type_hong_s :
                    (position == 1 ? R.drawable.room_type_lan_s : R.drawable.room_type_pai_s));
        } else {
            holder.iv_icon.setImageResource(position == 0 ? R.drawable.room_type_hong_n :
                    (position == 1 ? R.drawable.room_type_lan_n : R.drawable.room_type_pai_n));
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(position == 0 ? "红颜" : (position == 1 ? "蓝颜" : "拍卖房"));
        holder.mLll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already-selected theme does nothing, and outside a RoomActivity no
                // dialog is shown.
                if (mThemeId != mRoomTheme.get(position).getId()) {
                    if (mContext != null && mContext instanceof RoomActivity) {
                        ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
                        // Both halves of the message map an id of 77 to the 拍卖房 label, 40 to
                        // 畅聊房-红颜 and any other value to 畅聊房-蓝颜. The current half reads the room
                        // type from NewRoomManager's current room info.
                        confirmDialog.show(R.id.tv_name, null,
                                "您当前为【" + (NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 77 ? "拍卖房" : ("畅聊房" + "-" + (NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 40 ? "红颜" : "蓝颜"))) + "】"
                                        + "，切换为【" + (mRoomTheme.get(position).getId() == 77 ? "拍卖房" : ("畅聊房" + "-" + (mRoomTheme.get(position).getId() == 40 ? "红颜" : "蓝颜"))) + "】后，当前所有麦上用户将自动下麦哦！\n\n\n" +
                                        "请确认是否切换房间类型？", "暂不切换", "确认切换", 100);
                        confirmDialog.setCallback(new ConfirmDialog.ConfirmDialogCallback() {
                            @Override
                            public void ok(int requestCode, Object obj) {
                                //切换主题
                                ((RoomActivity) mContext).getPresenter().changeRoomType(mRoomTheme.get(position).getId());
                            }

                            // Cancelling leaves the room type and the highlight unchanged.
                            @Override
                            public void cancel(int requestCode, Object obj) {

                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mRoomTheme == null ? 0 : mRoomTheme.size();
    }

    class ThemeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll)
        RelativeLayout mLll;
        @BindView(R.id.iv_icon)
        ImageView iv_icon;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
