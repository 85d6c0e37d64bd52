/*
 * RecyclerView adapter that lists address-book contacts with an avatar, display name, level icons
 * and an optional selection checkbox. Rows bind straight from the caller's list. Each checkbox tap
 * flips isSelect on that list's DataBean, so the caller reads the choices back from the same list
 * it passed in. showSelect is fixed at construction and decides whether checkboxes appear at all.
 */
package com.ralrorex.hiyin.activity.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.CommIconsView;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.network.bean.AddressBookBean;

import java.util.List;

/**
 * @Description: 分享给通讯录好友
 */
public class AddressBookAdapter extends RecyclerView.Adapter<AddressBookAdapter.AddressBookViewHolder> {

    /**
     * Held as passed, not copied; a null list gives zero rows.
     */
    private List<AddressBookBean.DataBean> mAllData;
    private Activity mActivity;
    private boolean showSelect = false;

    public AddressBookAdapter(List<AddressBookBean.DataBean> mAllData, Activity mActivity,boolean showSelect) {
        this.mAllData = mAllData;
        this.mActivity = mActivity;
        this.showSelect=showSelect;
    }

    @NonNull
    @Override
    public AddressBookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates into parent without attaching, as RecyclerView requires.
        return new AddressBookViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_address_book_share, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final AddressBookViewHolder holder, final int position) {
        // Any exception while binding stops filling the row and is swallowed, so the row keeps
        // whatever the earlier steps or its previous binding set.
        try {
            ImageLoad.loadImageCircle(mActivity, mAllData.get(position).getThumbIconUrl(), holder.mIvIcon);
            String remark = mAllData.get(position).getRemark();
            // A non-empty remark is shown instead of the nickname; a null or empty remark falls
            // back to nickName.
            if (TextUtils.isEmpty(remark)) {
                holder.mTvName.setText(mAllData.get(position).getNickName());
            } else {
                holder.mTvName.setText(remark);
            }
            holder.icons.setIconData(mAllData.get(position).getAge(),
                    mAllData.get(position).getSex(), mAllData.get(position).getPlutocratLevel(),
                    mAllData.get(position).getVip(), mAllData.get(position).getWealthLevel(),
                    mAllData.get(position).getCharmLevel(), 0);


            holder.cb_choice.setVisibility(showSelect?View.VISIBLE:View.GONE);
            // Checked state is reset from the bean on every bind because recycled holders keep the
            // previous row's state.
            holder.cb_choice.setChecked(mAllData.get(position).isSelect());
            holder.cb_choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the bean, then re-syncs the box from it. It uses the position captured
                    // at bind time, so the flag goes to the row this holder showed when last
                    // bound.
                    mAllData.get(position).setSelect(!mAllData.get(position).isSelect());
                    holder.cb_choice.setChecked(mAllData.get(position).isSelect());
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public int getItemCount() {
        return mAllData == null ? 0 : mAllData.size();
    }

    /**
     * Its annotated fields are filled by ButterKnife.bind in the constructor.
     */
    class AddressBookViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.icons)
        CommIconsView icons;
        @BindView(R.id.cb_choice)
        CheckBox cb_choice;

        AddressBookViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
