/*
 * Lists seat entries as numbered avatar rows and lets the user toggle rows on and off, collecting
 * the chosen user ids in selectIds, which other code reads directly. Binding loads the avatar and
 * numbers the row from one. It then installs a click handler that adds or removes the row's id,
 * and shows the highlight only if that id is already in the list. Rows whose user id is empty or
 * not above zero cannot be selected.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.room.MicStatus;

import java.util.ArrayList;
import java.util.List;

public class RoomCharmCleanAdapter extends RecyclerView.Adapter<RoomCharmCleanAdapter.RoomContributeViewHolder> {

    private List<MicStatus> mBeanList;
    private Context mActivity;
    /**
     * Holds selected user ids as strings in tap order; an id appears at most once because a tap on
     * an id already present removes it instead of adding it.
     */
    public List<String> selectIds = new ArrayList<>();

    public RoomCharmCleanAdapter(Context activity, List<MicStatus> beanList) {
        this.mBeanList = beanList;
        this.mActivity = activity;
    }

    @Override
    public RoomContributeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoomContributeViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_charm_clean, parent, false));
    }

    @Override
    public void onBindViewHolder(RoomContributeViewHolder holder, int position) {
        MicStatus micStatus = mBeanList.get(position);
        // A null entry returns before any view is touched, so the reused row keeps whatever it
        // showed last.
        if (micStatus == null)
            return;

        // No image load is started when the url is empty; the image is cleared instead.
        if (!TextUtils.isEmpty(mBeanList.get(position).thumbIconUrl))
            ImageLoad.loadImageCircle(mActivity, mBeanList.get(position).thumbIconUrl, holder.iv_1);
        else
            holder.iv_1.setImageDrawable(null);
        holder.tv_id.setText(String.valueOf(position + 1));
        holder.rv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty seats and ids of zero or less are ignored, so such rows never enter the
                // selection.
                if (TextUtils.isEmpty(micStatus.userId)) return;
                if (Integer.parseInt(micStatus.userId) <= 0) {
                    return;
                } else {
                    boolean isDelete = false;
                    // When the id is found it is removed and the highlight hidden, otherwise it is
                    // appended and the highlight shown, so each tap flips the state.
                    for (int i = 0; i < selectIds.size(); i++) {
                        if (selectIds.get(i).equals(micStatus.userId)) {
                            holder.iv_1_bg.setVisibility(View.INVISIBLE);
                            selectIds.remove(micStatus.userId);
                            isDelete = true;
                            break;
                        }
                    }
                    if (!isDelete) {
                        holder.iv_1_bg.setVisibility(View.VISIBLE);
                        selectIds.add(micStatus.userId);
                    }
                }
            }
        });
        // Reset first because the holder is reused: without this a highlight from an earlier row
        // would stay on a row that is not selected.
        holder.iv_1_bg.setVisibility(View.INVISIBLE);

        if (TextUtils.isEmpty(micStatus.userId)) {
            return;
        } else {
            if (Integer.parseInt(micStatus.userId) <= 0) {
                return;
            } else {
                // The highlight is rebuilt from selectIds, so selection survives scrolling and
                // rebinding although the entries themselves do not store it.
                for (int i = 0; i < selectIds.size(); i++) {
                    if (selectIds.get(i).equals(micStatus.userId)) {
                        holder.iv_1_bg.setVisibility(View.VISIBLE);
                        return;
                    }
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        return mBeanList == null ? 0 : mBeanList.size();
    }

    class RoomContributeViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_id)
        TextView tv_id;

        @BindView(R.id.rv_1)
        RelativeLayout rv_1;

        @BindView(R.id.iv_1)
        ImageView iv_1;

        @BindView(R.id.iv_1_bg)
        ImageView iv_1_bg;

        public RoomContributeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
