/*
 * Fills a group member list with two row kinds: an add-member entry, marked by flag -1, and member
 * rows showing avatar, nickname, level icons, a role badge, an optional selection checkbox and an
 * optional manage button. getItemViewType picks the kind, getLayoutId maps it to a layout, and
 * bind hands the row to showAdd or showContent. The public isShowCheckBox and isShowManage flags
 * are read on every bind, so callers change them and then refresh the list. Taps are not handled
 * here; each one goes to the single OnItemChildClickListener as the bound position plus a code: 1
 * checkbox, 2 avatar, 3 manage, 4 add entry.
 */
package com.ralrorex.hiyin.activity.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.GroupUserActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.CommIconsView;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.message.GroupUser;
import com.ralrorex.hiyin.utils.StringUtils;
import com.module.uiframe.adapter.QuickListAdapter;

import java.util.List;

/**
 * 群成员
 */
public class ChatGroupUserListAdapter extends QuickListAdapter<GroupUser> {
    /**
     * Same list reference given to the superclass; getItemViewType looks rows up here, so it must
     * hold the rows being shown.
     */
    public List<GroupUser> datas;
    public static final int TYPE_ADD = 0;
    public static final int TYPE_CONTENT = 99;
    /**
     * When true, member rows show a checkbox whose checked state comes from GroupUser.select.
     */
    public boolean isShowCheckBox;
    /**
     * When true, member rows show the manage area and hide the role badge.
     */
    public boolean isShowManage;
    /**
     * Only one listener is held; setting a new one replaces the old, and with none set every tap
     * is ignored.
     */
    private OnItemChildClickListener listener;

    public ChatGroupUserListAdapter(AppCompatActivity context, List<GroupUser> dataList) {
        super(context, dataList);
        this.datas = dataList;
    }

    @Override
    public int getItemViewType(int position) {

        GroupUser user = datas.get(position);
        // flag 为 -1 表示添加成员入口
        if (user.flag == -1) {
            return TYPE_ADD;
        }

        return TYPE_CONTENT;
    }

    @Override
    public void doInitCustomerViews(QuickListAdapter.VH vh) {

    }

    @Override
    public int getLayoutId(int viewType) {
        // Stays -1 for any view type other than the two constants, though getItemViewType only
        // returns those two.
        int layoutId = -1;
        switch (viewType) {
            case TYPE_ADD:
                layoutId = R.layout.group_add_item;
                break;
            case TYPE_CONTENT:
                layoutId = R.layout.group_user_item;
                break;
        }
        return layoutId;
    }

    @Override
    public void bind(QuickListAdapter.VH vh, List<GroupUser> list, int position) {
        GroupUser groupUser = list.get(position);
        if (groupUser == null) {
            return;
        }
        // getItemViewType reads the row from datas, not from list, so both must be the same list
        // for the type and the item to match.
        switch (getItemViewType(position)) {
            case TYPE_ADD:
                showAdd(vh, groupUser, position);
                break;
            case TYPE_CONTENT:
                showContent(vh, groupUser, position);
                break;
        }
    }

    private void showAdd(QuickListAdapter.VH vh, GroupUser groupUser, int position) {

        // The position is captured when the row is bound, so the listener receives the index as of
        // that bind.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemChildClick(position, 4);
                }
            }
        });
    }

    private void showContent(QuickListAdapter.VH vh, GroupUser groupUser, int position) {

        ImageLoad.loadImageCircle(activity, groupUser.thumbIconUrl, (ImageView) vh.getView(R.id.iv_icon));
        vh.setText(R.id.tv_name, groupUser.nickName);

        // 设置Vip用户昵称字体颜色
        if (groupUser.vip > 0) {
            StringUtils.setNickNameStyle((TextView) vh.getView(R.id.tv_name), groupUser.vip);
        }

        // 财富等级，魅力等级，VIP
        ((CommIconsView) vh.getView(R.id.icons)).setIconData(groupUser.age, groupUser.sex, groupUser.plutocratLevel,
                groupUser.vip, groupUser.wealthLevel, groupUser.charmLevel, 0);

        // 管理员或群主
        if (groupUser.flagAuthority == 2) {
            vh.setText(R.id.tv_sheng, "会长");
            vh.getView(R.id.tv_sheng).setSelected(true);
            vh.getView(R.id.tv_sheng).setVisibility(View.VISIBLE);
        } else if (groupUser.flagAuthority == 1) {
            vh.setText(R.id.tv_sheng, "管理");
            vh.getView(R.id.tv_sheng).setSelected(true);
            vh.getView(R.id.tv_sheng).setVisibility(View.VISIBLE);
        } else {
            vh.getView(R.id.tv_sheng).setVisibility(View.GONE);
        }

        // 成员选择
        if (isShowCheckBox) {

            // Enabling the checkbox depends on the viewer's role from GroupUserActivity.myRole:
            // with role 2 only the viewer's own row is disabled, with role 1 every row whose
            // flagAuthority is above 0 is disabled, and disabled boxes are drawn at 20% alpha.
            // Other roles, or a host that is not a GroupUserActivity, leave enabled and alpha as
            // the view already had them.
            if (activity instanceof GroupUserActivity) {
                GroupUserActivity activity1 = (GroupUserActivity) activity;
                if (activity1.myRole == 2) {
                    if (groupUser.userId == UserCache.userId) {
                        vh.getView(R.id.checkBox).setEnabled(false);
                        vh.getView(R.id.checkBox).setAlpha(0.2f);
                    } else {
                        vh.getView(R.id.checkBox).setEnabled(true);
                        vh.getView(R.id.checkBox).setAlpha(1f);
                    }
                } else if (activity1.myRole == 1) {
                    if (groupUser.flagAuthority > 0) {
                        vh.getView(R.id.checkBox).setEnabled(false);
                        vh.getView(R.id.checkBox).setAlpha(0.2f);
                    } else {
                        vh.getView(R.id.checkBox).setEnabled(true);
                        vh.getView(R.id.checkBox).setAlpha(1f);
                    }
                }
            }

            vh.getView(R.id.checkBox).setVisibility(View.VISIBLE);
            ((CheckBox) vh.getView(R.id.checkBox)).setChecked(groupUser.select);
        } else {
            vh.getView(R.id.checkBox).setVisibility(View.GONE);
        }

        // Runs after the badge logic, so in manage mode the badge is hidden even on 会长 and 管理
        // rows.
        if (isShowManage) {
            vh.getView(R.id.tv_sheng).setVisibility(View.GONE);
            vh.getView(R.id.rl_manage).setVisibility(View.VISIBLE);
        } else {
            vh.getView(R.id.rl_manage).setVisibility(View.GONE);
        }

        // Listeners are attached again on every bind so a recycled view reports the position it
        // now shows.
        vh.getView(R.id.checkBox).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemChildClick(position, 1);
                }
            }
        });

        vh.getView(R.id.iv_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemChildClick(position, 2);
                }
            }
        });

        vh.getView(R.id.rl_manage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemChildClick(position, 3);
                }
            }
        });
    }

    /**
     * viewId carries the adapter's tap code, not an Android resource id.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(int position, int viewId);
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.listener = listener;
    }
}
