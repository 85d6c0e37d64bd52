/*
 * Shows a list of room users in a RecyclerView, reusing one item layout for several screens chosen
 * by the type given to the constructor. onBindViewHolder first resets the optional views, then
 * turns on the role icon, seat label, rank and price, online mark or identity button that the type
 * calls for. It also attaches click handlers that pass a view id and position to an
 * OnClickCallBack or call a method on the host activity. The delete button opens a bottom popup
 * whose action depends on deleteType: a role request posted over HTTP by roomManagerAddDelete, or
 * a relation request sent through the RoomActivity presenter. After a successful role removal the
 * row leaves mDataBeans, and ManageCallBack is told once the list is empty.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.CommIconsView;
import com.ralrorex.hiyin.custom_view.XPopup;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.module.room.RoomBlackActivity;
import com.ralrorex.hiyin.module.room.RoomManagerAddActivity;
import com.ralrorex.hiyin.network.bean.RoomInfoBean;
import com.ralrorex.hiyin.network.bean.RoomManagerAddDeleteWriteBean;
import com.ralrorex.hiyin.network.bean.RoomRelationWriteBean;
import com.ralrorex.hiyin.network.bean.RoomUserListBean;
import com.ralrorex.hiyin.tool.room.ChatRoomManager;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.view.popup.CommBottomPopup;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.ToastUtil;

import java.util.List;

public class RoomManagerAdapter extends RecyclerView.Adapter<RoomManagerAdapter.ManagerViewHolder> {
    /**
     * Serves as the context for inflation and popups, and its runtime class (checked with
     * instanceof) decides which activity handles a click. roomManagerAddDelete needs it to be an
     * Activity so it can call runOnUiThread.
     */
    private Activity mContext;
    /**
     * Public and shared with the caller. The adapter removes entries from this same list after a
     * successful role removal, so the caller sees the shorter list.
     */
    public List<RoomUserListBean.DataBean> mDataBeans;
    /**
     * Read when the delete button is clicked, not at bind time, so changing it affects rows that
     * are already bound. Any value other than 1 sends a relation request with deleteType itself as
     * the relation.
     */
    public int deleteType = 1;//默认:删除管理员  2：解除禁言   3：撤销踢出
    /**
     * Selects the screen variant in onBindViewHolder. The two-argument constructor leaves it at 0,
     * which falls through to the final else branch and shows ll_manager with the online mark.
     */
    int type;

    public RoomManagerAdapter(Activity context, List<RoomUserListBean.DataBean> dataBeans) {
        mContext = context;
        mDataBeans = dataBeans;
    }


    public RoomManagerAdapter(Activity context, List<RoomUserListBean.DataBean> dataBeans, int type) {
        mContext = context;
        mDataBeans = dataBeans;
        this.type = type;
    }

    @NonNull
    @Override
    public ManagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return new ManagerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_room_manager2, parent, false));
    }

    /**
     * position is captured by the click handlers below, so each handler uses the index the row had
     * when it was last bound.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull final ManagerViewHolder holder, final int position) {
        // Holders are recycled, so these views and the background are reset before each bind, and
        // each type branch then turns on only what it needs. delete and tv_online are not reset
        // here and keep their state from an earlier bind unless a branch sets them.
        holder.ll_manager.setVisibility(View.GONE);
        holder.iv_office.setVisibility(View.GONE);
        holder.ll_price.setVisibility(View.GONE);
        holder.tv_pai_identity.setVisibility(View.GONE);
        holder.tv_set_identity.setVisibility(View.GONE);
        holder.ll_content.setBackgroundResource(R.color.white);
        RoomUserListBean.DataBean dataBean = mDataBeans.get(position);
        // An empty icon URL clears the image, so a recycled holder does not keep the previous
        // user's avatar. On an emulator the URL is first rewritten by ChangeImgUrlRule with "100".
        if (!TextUtils.isEmpty(mDataBeans.get(position).getThumbIconUrl())) {
            ImageLoad.loadImageCircle(mContext, DeviceUtil.isEmulator() ? ChangeImgUrlRule.ChangeUrlWithRule(mDataBeans.get(position).getThumbIconUrl(), "100") : mDataBeans.get(position).getThumbIconUrl(), holder.mIvIcon);
        } else {
            ImageLoad.clearMemoryView(holder.mIvIcon);
        }
        holder.mTvName.setText(mDataBeans.get(position).getNickName());
        StringUtils.setNickNameStyle(holder.mTvName, mDataBeans.get(position).getVip());
        // The last argument is passed as 0 for every row.
        holder.icons.setIconData(mDataBeans.get(position).getAge(), mDataBeans.get(position).getSex(),
                mDataBeans.get(position).getPlutocratLevel(), mDataBeans.get(position).getVip(), mDataBeans.get(position).getWealthLevel(),
                mDataBeans.get(position).getCharmLevel(), 0);
        // Default for ll_manager: visible only for types 0 and 2. Several branches below override
        // it, including type 2, which hides it again.
        holder.ll_manager.setVisibility(type == 0 || type == 2 ? View.VISIBLE : View.GONE);
        if (type == 2) {
            holder.iv_office.setVisibility(View.VISIBLE);
            // Role 1 gets the host icon, role 2 the manager icon, and any other positive value the
            // root icon; 0 or less hides the icon. For example, role 3 shows room_root_ic.
            int role = dataBean.getRole();
            if (role > 0) {
                holder.iv_office.setVisibility(View.VISIBLE);
                holder.iv_office.setImageResource(role == 1 ? R.mipmap.room_host_ic : (role == 2 ? R.mipmap.room_manage_ic : R.mipmap.room_root_ic));
            } else {
                holder.iv_office.setVisibility(View.GONE);
            }
            holder.ll_manager.setVisibility(View.GONE);
        } else if (type == 3) {
            holder.ll_manager.setVisibility(View.GONE);
            holder.iv_office.setVisibility(View.GONE);
        } else if (type == 4) {
            holder.ll_manager.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.VISIBLE);
            holder.tv_online.setVisibility(mDataBeans.get(position).getIsOnLine() == 1 ? View.VISIBLE : View.GONE);
        } else if (type == 5) {
            holder.ll_price.setVisibility(View.VISIBLE);
            holder.tv_rank.setVisibility(View.VISIBLE);
            // Uses the adapter position, so rows 0 to 2 get the top-rank background. The rank text
            // is position plus one, so position 0 reads "1".
            holder.ll_content.setBackgroundResource(holder.getAdapterPosition() < 3 ? R.drawable.room_rank_top_bg : R.color.white);
            holder.tv_price.setText(mDataBeans.get(position).getAuctionValueEN());
            holder.tv_rank.setText((position + 1) + "");
        } else if (type == 6 || type == 1) {
            if (mDataBeans.get(position).getRole() > 0) {
                holder.iv_office.setVisibility(View.VISIBLE);
                holder.iv_office.setImageResource(mDataBeans.get(position).getRole() == 1 ? R.mipmap.room_host_ic : (mDataBeans.get(position).getRole() == 2 ? R.mipmap.room_manage_ic : R.mipmap.room_root_ic));
            } else {
                holder.iv_office.setVisibility(View.GONE);
            }
            // A seat id of -1 or below means no seat and hides the label. Seat 0 gets the host
            // label and any other seat id a seated label; for example, seat 3 outside room type 77
            // shows "3麦".
            if (mDataBeans.get(position).getSeatId() > -1) {
                holder.tv_pai_identity.setVisibility(View.VISIBLE);
                RoomInfoBean roomInfoBean = NewRoomManager.getInstance().getCurrentRoomInfo();
                // Room type 77 (or no room info) shows the auction labels
                if (roomInfoBean != null && NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() != 77) {
                    holder.tv_pai_identity.setBackgroundResource(mDataBeans.get(position).getSeatId() != 0 ? R.drawable.shape_online_mic : R.drawable.share_btn_red);
                    holder.tv_pai_identity.setTextColor(Color.parseColor(mDataBeans.get(position).getSeatId() != 0 ? "#FFB595FF" : "#ffffff"));
                    holder.tv_pai_identity.setText(mDataBeans.get(position).getSeatId() != 0 ? mDataBeans.get(position).getSeatId() + "麦" : "主持人");
                } else {
                    holder.tv_pai_identity.setBackgroundResource(mDataBeans.get(position).getSeatId() != 0 ? R.drawable.share_btn_red3 : R.drawable.share_btn_red);
                    holder.tv_pai_identity.setTextColor(Color.parseColor("#ffffff"));
                    holder.tv_pai_identity.setText(mDataBeans.get(position).getSeatId() != 0 ? "参拍者" : "主持人");
                }
            } else {
                holder.tv_pai_identity.setVisibility(View.GONE);
            }
        } else if (type == 9) {
            holder.ll_manager.setVisibility(View.GONE);
            holder.tv_set_identity.setVisibility(View.VISIBLE);
            // Role 2 gets the first label on the gray background; any other role gets the second
            // label on the red background.
            holder.tv_set_identity.setText(mDataBeans.get(position).getRole() == 2 ? "取消管理员" : "设为管理员");
            holder.tv_set_identity.setBackgroundResource(mDataBeans.get(position).getRole() == 2 ? R.drawable.shape_auction_pai_gray : R.drawable.share_btn_red);
        } else if (type == 8) {
            holder.ll_manager.setVisibility(View.GONE);
            holder.tv_set_identity.setVisibility(View.VISIBLE);
            holder.tv_set_identity.setText("设为主持人");
        } else if (type == 7) {
            holder.ll_manager.setVisibility(View.GONE);
        } else {
            holder.ll_manager.setVisibility(View.VISIBLE);
            holder.tv_online.setVisibility(mDataBeans.get(position).getIsOnLine() == 1 ? View.VISIBLE : View.GONE);
        }

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteType 1 goes to the HTTP role request. The popup's other entry, "取消", only
                // dismisses it.
                if (deleteType == 1) {
                    String[] strArr = new String[]{"撤销管理员", "取消"};
                    CommBottomPopup bottomPopup = new CommBottomPopup(mContext, strArr);
                    new XPopup.Builder(mContext).hasShadowBg(true).moveUpToKeyboard(false).enableDrag(true).asCustom(bottomPopup).show();
                    bottomPopup.setListener(pos -> {
                        bottomPopup.dismiss();
                        if (strArr[pos].equals("撤销管理员")) {
                            // The request is stored in the bean field and passed on. Its type 0,
                            // role 2 and target ids are later forwarded to
                            // ChatRoomManager.managerAddDelete on success.
                            bean = new RoomManagerAddDeleteWriteBean();
                            bean.setRoomId(NewRoomManager.getInstance().getRoomId());
                            bean.setTargetUserId(String.valueOf(mDataBeans.get(position).getUserId()));
                            bean.setType(0);
                            bean.setRole(2);
                            bean.setTargetNickName(mDataBeans.get(position).getNickName());
                            bean.setUserId("" + UserCache.userId);
                            roomManagerAddDelete(bean, position);
                        }
                    });
                } else {
                    // A deleteType other than 1, 2 or 3 reuses the manager label but still takes
                    // this relation path.
                    String title = "";
                    if (deleteType == 2) {
                        title = "解除禁言";
                    } else if (deleteType == 3) {
                        title = "撤销踢出";
                    } else {
                        title = "撤销管理员";
                    }
                    String[] strArr = new String[]{title, "取消"};
                    CommBottomPopup bottomPopup = new CommBottomPopup(mContext, strArr);
                    new XPopup.Builder(mContext).hasShadowBg(true).moveUpToKeyboard(false).enableDrag(true).asCustom(bottomPopup).show();
                    bottomPopup.setListener(pos -> {
                        bottomPopup.dismiss();
                        if (!strArr[pos].equals("取消")) {
                            RoomRelationWriteBean roomRelationWriteBean = new RoomRelationWriteBean();
                            roomRelationWriteBean.setFromId(NewRoomManager.getInstance().getRoomId());
                            roomRelationWriteBean.setToId("" + mDataBeans.get(position).getUserId());
                            // The relation is deleteType itself, for example 2 or 3. The request
                            // is sent only when the host is a RoomActivity, and -1 is passed as
                            // the second argument.
                            roomRelationWriteBean.setRelation(deleteType);
                            roomRelationWriteBean.setType(0);
                            roomRelationWriteBean.setUserId(UserCache.userId);
                            if (mContext instanceof RoomActivity) {
                                ((RoomActivity) mContext).getPresenter().roomRelation(roomRelationWriteBean, -1);
                            }
                        }
                    });
                }

            }
        });
        // Row clicks are set only for types 2, 3 and 7, and each forwards the bound position to
        // the matching host activity or callback.
        if (type == 2) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext instanceof RoomManagerAddActivity) {
                        ((RoomManagerAddActivity) mContext).addManage(position);
                    }
                }
            });
        } else if (type == 3) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext instanceof RoomBlackActivity) {
                        ((RoomBlackActivity) mContext).showForbiddenPopup(position);
                    }
                }
            });
        } else if (type == 7) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 7 reports R.id.ll_content even though the listener is on itemView, so
                    // callbacks must match on that id.
                    if (mContext instanceof RoomActivity) {
                        if (mOnClickCallBack != null) {
                            mOnClickCallBack.onclickChild(R.id.ll_content, position);
                        }
                    }
                }
            });
        }
        holder.tv_set_identity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof RoomActivity) {
                    if (mOnClickCallBack != null) {
                        mOnClickCallBack.onclickChild(R.id.tv_set_identity, position);
                    }
                }
            }
        });
        // Outside RoomActivity, tapping the avatar opens the user profile directly, passing the
        // user id as a string.
        holder.mIvIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof RoomActivity) {
                    if (mOnClickCallBack != null) {
                        mOnClickCallBack.onclickChild(R.id.iv_icon, position);
                    }
                } else {
                    UserInfoActivity.start(mContext, mDataBeans.get(position).getUserId() + "");
                }
            }
        });
    }

    /**
     * Either callback may be null, and every use checks for null first.
     */
    public OnClickCallBack mOnClickCallBack;
    public ManageCallBack mManageCallBack;

    public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
        mOnClickCallBack = onClickCallBack;
    }

    public void setManageCallBack(ManageCallBack manageCallBack) {
        mManageCallBack = manageCallBack;
    }

    /**
     * Holds the last role request built by the delete popup.
     */
    RoomManagerAddDeleteWriteBean bean;

    /**
     * 添加或删除管理员
     */
    private void roomManagerAddDelete(RoomManagerAddDeleteWriteBean bean, int position) {
        // The row object is captured before the request, so the success handler can find its
        // current index with indexOf even if the list changed in the meantime. If the row is gone,
        // the index is -1 and nothing is removed.
        final RoomUserListBean.DataBean target = mDataBeans.get(position);
        HttpUtil.doPost("https://voice.example/voiceApi/room/role", JsonUtil.getJson(bean), new BaseCallback() {
            @Override
            public void onSuccess(final String json) {
                // Both network callbacks switch to the UI thread because the list change and the
                // adapter notifications must happen there.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int index = mDataBeans.indexOf(target);
                        if (index >= 0) {
                            notifyItemRemoved(index);
                            mDataBeans.remove(index);
                            // Rebinding the rows from index onward refreshes the positions
                            // captured by their click handlers and the rank numbers.
                            notifyItemRangeChanged(index, mDataBeans.size());
                        }
                        // Runs even when the row was no longer in the list, using the ids,
                        // nickname and role from the request bean.
                        ChatRoomManager.managerAddDelete(bean.getRoomId(), bean.getTargetUserId(), bean.getTargetNickName(), bean.getRole(), 0);
                        // showEmptyUI fires only when this removal left the list empty and a
                        // callback is set.
                        if (mDataBeans.size() == 0 && mManageCallBack != null) {
                            mManageCallBack.showEmptyUI();
                        }
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The failure message is shown as a toast and the list is left unchanged.
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mDataBeans == null ? 0 : mDataBeans.size();
    }

    /**
     * A non-static inner holder. Its fields are filled by the generated ViewBinding when
     * ButterKnife.bind runs in the constructor.
     */
    class ManagerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.delete)
        ImageView delete;
        @BindView(R.id.icons)
        CommIconsView icons;
        @BindView(R.id.iv_office)
        ImageView iv_office;
        @BindView(R.id.tv_pai_identity)
        TextView tv_pai_identity;
        @BindView(R.id.ll_manager)
        LinearLayout ll_manager;
        @BindView(R.id.ll_price)
        LinearLayout ll_price;
        @BindView(R.id.tv_online)
        TextView tv_online;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_rank)
        TextView tv_rank;
        @BindView(R.id.tv_set_identity)
        TextView tv_set_identity;
        @BindView(R.id.ll_content)
        LinearLayout ll_content;

        public ManagerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * viewId tells which part was clicked: R.id.iv_icon, R.id.tv_set_identity or R.id.ll_content,
     * together with the row's position at bind time.
     */
    public interface OnClickCallBack {
        void onclickChild(int viewId, int position);
    }

    /**
     * Called after a successful role removal leaves the list empty.
     */
    public interface ManageCallBack {
        void showEmptyUI();
    }
}
