/*
 * Builds and drives a profile card for one room user, shown as a popup inside a room screen. The
 * constructor loads the layout, fills it from the RoomUserInfo bean and decides which buttons to
 * show. Gift, @ and interaction buttons depend on teen mode, the PK entries held by RoomActivity,
 * the user's seat and the room type. The management row (seat, mute, kick, lock) depends on
 * whether the viewer is looking at themself and on the viewer's room role. Taps arrive in onClick,
 * which mostly hands the bean's ids to the onListener set through setListener and then dismisses.
 * Button labels written by setActionText are read back in onClick to choose between banning and
 * lifting a ban.
 */
package com.ralrorex.hiyin.view.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.presenter.MainPresenter;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.CommIconsView;
import com.ralrorex.hiyin.custom_view.LevelCharmView;
import com.ralrorex.hiyin.custom_view.LevelWorthView;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.room.RoomUserInfo;
import com.ralrorex.hiyin.module.mine.CharmActivity;
import com.ralrorex.hiyin.module.mine.GiftWallActivity;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.tool.room.ChatRoomManager;
import com.ralrorex.hiyin.tool.room.UserRoleUtil;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;
import com.ralrorex.hiyin.utils.StringUtils;
import com.lxj.xpopup.XPopup;
import com.module.tools.util.GetResourcesUtils;
import com.module.tools.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 自定义弹窗
 * 查看用户信息.
 **/

public class RoomUserPopup extends BasePopupWindow implements View.OnClickListener {

    private ImageView mIvIcon;
    private ImageView iv_blank;

    private TextView mTvName;
    private LinearLayout ll_wall;
    private ImageView iv_friend;

    private TextView mTvDownMc;
    private TextView mTvStopMc;
    private TextView mTvStopSaid;
    private TextView mTvCloseLocation;
    private LevelWorthView level_worth_view;
    private LevelCharmView level_charm_view;
    private ImageView iv_give;
    private ImageView iv_vip_shen_user;
    /**
     * The user this card shows. When it is null the constructor stops right after wiring the click
     * listeners, so the views keep their layout defaults.
     */
    private RoomUserInfo mDataBean;
    private ImageView mIvTa;
    private ImageView mIvSendGift;
    private Context mContext;
    private Activity mActivity;
    private LinearLayout ll_more_action;
    private TextView tv_kick_out;
    private TextView tv_lw_num;
    private ImageView iv_msg;
    private TextView tv_fum;

    private TextView tv_sh_num;

    private RelativeLayout rl_content;
    private ImageView iv_bg_user;
    private TextView tv_id;
    private TextView tv_sign;
    private ImageView iv_office;
    private TextView tv_guild_name;
    private ImageView iv_sh_1;
    private ImageView iv_sh_2;
    private ImageView iv_sh_3;
    private ImageView iv_lw_1;
    private ImageView iv_lw_2;
    private ImageView iv_lw_3;
    private ImageView iv_send_action;
    /**
     * Compared only with -1: the management row is made visible only when this is -1, whatever the
     * viewer's role.
     */
    private int auctionPos;
    private List<String> mAchievementUrlBean = new ArrayList<>();

    private CommIconsView icons;

    /**
     * Most click branches return at once when no listener is set, so call this right after
     * construction or those buttons do nothing.
     */
    public void setListener(onListener listener) {
        mListener = listener;
    }

    /**
     * Flips the follow flag and repaints the follow icon to match. Any value other than 1 becomes
     * 1, and 1 becomes 0. Example: isFollow 0 becomes 1 and shows ic_room_popup_interact_s. It
     * does nothing while the bean is null.
     */
    public void setFollowViews(){
        if (mDataBean !=null ){
            mDataBean.isFollow = mDataBean.isFollow ==1 ? 0:1;
            iv_friend.setImageResource(mDataBean.isFollow ==1
                    ? R.mipmap.ic_room_popup_interact_s
                    : R.mipmap.ic_room_popup_home);
        }
    }

    private onListener mListener;
    /**
     * The current user's id, read once here. It is compared with the bean's userId to detect that
     * the viewer opened their own card.
     */
    private String mUserId;

    /**
     * auctionPos == -1 allows the management row. Any other value keeps it hidden for every role.
     */
    public RoomUserPopup(Activity context, RoomUserInfo bean, int auctionPos) {
        super(context);
        // All setup runs inside this try. An exception stops setup at that point and is only
        // printed, leaving the remaining views as they were. Examples are a non-numeric userId
        // reaching Integer.parseInt, or a null room info or ban object.
        try {
            mActivity = context;
            mContext = context;
            mDataBean = bean;
            this.auctionPos = auctionPos;
            // This uses SharedPreferenceUtils. Later checks read the same "user_id" key through
            // SharedPreferenceUtil, a different helper.
            mUserId = SharedPreferenceUtils.getInstance(mContext).getString("user_id");
            // findViewById searches the layout returned by onCreateContentView. The ids below must
            // exist in popup_room_user.
            mIvIcon = findViewById(R.id.icon);
            iv_blank = findViewById(R.id.iv_blank);
            mTvName = findViewById(R.id.tv_user_name);
            ll_wall = findViewById(R.id.ll_wall);
            iv_friend = findViewById(R.id.iv_friend);
            mTvDownMc = findViewById(R.id.tv_down_mc);
            mTvStopMc = findViewById(R.id.tv_stop_mc);
            mTvStopSaid = findViewById(R.id.tv_stop_said);
            mTvCloseLocation = findViewById(R.id.tv_close_location);
            level_worth_view = findViewById(R.id.level_worth_view);
            level_charm_view = findViewById(R.id.level_charm_view);
            iv_give = findViewById(R.id.iv_give);
            iv_vip_shen_user = findViewById(R.id.iv_vip_shen_user);
            mIvTa = findViewById(R.id.iv_aTa);
            icons = findViewById(R.id.icons);
            mIvSendGift = findViewById(R.id.iv_send_gift);
            ll_more_action = findViewById(R.id.ll_more_action);
            tv_kick_out = findViewById(R.id.tv_kick_out);
            tv_lw_num = findViewById(R.id.tv_lw_num);
            iv_msg = findViewById(R.id.iv_msg);
            tv_fum = findViewById(R.id.tv_fum);
            tv_sh_num = findViewById(R.id.tv_sh_num);
            rl_content = findViewById(R.id.rl_content);
            iv_bg_user = findViewById(R.id.iv_bg_user);
            tv_id = findViewById(R.id.tv_id);
            tv_sign = findViewById(R.id.tv_sign);
            iv_office = findViewById(R.id.iv_office);
            tv_guild_name = findViewById(R.id.tv_guild_name);

            iv_sh_1 = findViewById(R.id.iv_sh_1);
            iv_sh_2 = findViewById(R.id.iv_sh_2);
            iv_sh_3 = findViewById(R.id.iv_sh_3);

            iv_lw_1 = findViewById(R.id.iv_lw_1);
            iv_lw_2 = findViewById(R.id.iv_lw_2);
            iv_lw_3 = findViewById(R.id.iv_lw_3);

            iv_send_action = findViewById(R.id.iv_send_action);

            // Every view wired here routes to onClick. iv_give gets its listener only further
            // down, after the null-bean return, so with a null bean it has none.
            iv_friend.setOnClickListener(this);

            mTvDownMc.setOnClickListener(this);
            mTvStopMc.setOnClickListener(this);
            mTvStopSaid.setOnClickListener(this);
            mTvCloseLocation.setOnClickListener(this);
            mIvTa.setOnClickListener(this);
            mIvSendGift.setOnClickListener(this);
            mIvIcon.setOnClickListener(this);
            tv_kick_out.setOnClickListener(this);
            iv_msg.setOnClickListener(this);
            rl_content.setOnClickListener(this);
            iv_blank.setOnClickListener(this);
            iv_sh_1.setOnClickListener(this);
            iv_sh_2.setOnClickListener(this);
            iv_sh_3.setOnClickListener(this);
            ll_wall.setOnClickListener(this);
            iv_send_action.setOnClickListener(this);

            // Everything below dereferences mDataBean, so a null bean ends setup here.
            if (mDataBean == null) {
                return;
            }

            ImageLoad.loadImageCircle(getContext(), bean.getThumbIconUrl(), mIvIcon);
            // A non-empty remark wins over the nickname. The same rule picks the name passed to
            // the diamond dialog in onClick.
            mTvName.setText(TextUtils.isEmpty(bean.remark) ? bean.getNickName() : bean.remark);

            if (TextUtils.isEmpty(mDataBean.guildName)) {
                tv_guild_name.setVisibility(View.GONE);
            } else {
                tv_guild_name.setVisibility(View.VISIBLE);
                tv_guild_name.setText("所属公会: " + mDataBean.guildName);
            }
            StringUtils.setNickNameStyle(mTvName, mDataBean.vip);

            // VIP levels above 0 pick a drawable by name. Example: vip 3 looks up
            // "bg_head_user_vip_3". Level 0 or below uses the plain white top-rounded shape.
            int vipLevel = mDataBean.vip;
            if (vipLevel > 0) {
                rl_content.setBackgroundResource(
                        GetResourcesUtils.getDrawableId(
                                getContext(),
                                "bg_head_user_vip_" + vipLevel
                        )
                );
            } else {
                rl_content.setBackgroundResource(R.drawable.shape_white_top_r_20);
            }
            // Teen mode (getTeensModel() == 1) or viewing oneself hides both the gift and the
            // interaction buttons. This branch leaves the @ button at its layout default.
            if ((MainPresenter.mUserSet != null && MainPresenter.mUserSet.getTeensModel() == 1) || (mDataBean != null && mDataBean.userId.equals(SharedPreferenceUtil.getString("user_id")))) {
                mIvSendGift.setVisibility(View.GONE);
                iv_send_action.setVisibility(View.GONE);
            } else {
                //1v1判断
                if (getContext() != null && getContext() instanceof RoomActivity && ((RoomActivity) getContext()).sparseArrayPkRight.size() > 0) {
                    // With PK entries present, the shown user is matched against each entry's
                    // status userId. A match hides the gift, @ and interaction buttons. A status
                    // or userId that is null is skipped instead of matched.
                    boolean hideGift = false;
                    for (int i = 0; i < ((RoomActivity) getContext()).sparseArrayPkRight.size(); i++) {
                        if (((RoomActivity) getContext()).sparseArrayPkRight.get(i).getStatus() != null &&
                                ((RoomActivity) getContext()).sparseArrayPkRight.get(i).getStatus().userId != null &&
                                ((RoomActivity) getContext()).sparseArrayPkRight.get(i).getStatus().userId.equals(mDataBean.userId)) {
                            mIvSendGift.setVisibility(View.GONE);
                            hideGift = true;
                            break;
                        }
                    }
                    if (hideGift) {
                        mIvSendGift.setVisibility(View.GONE);
                        mIvTa.setVisibility(View.GONE);
                        iv_send_action.setVisibility(View.GONE);
                    } else {
                        mIvSendGift.setVisibility(View.VISIBLE);
                        mIvTa.setVisibility(View.VISIBLE);

                        // In the PK case a seated user gets the interaction button unless the
                        // room's PK flag is 1 and their index is 6 or 7. A user who is not seated
                        // never gets it.
                        if (mDataBean.getIsOnSeat() == 1) {
                            if (NewRoomManager.getInstance().getCurrentRoomInfo().getBeginRoomPk() == 1 &&
                                    (NewRoomManager.getInstance().getIndexByAccount(mDataBean.userId) == 6 || NewRoomManager.getInstance().getIndexByAccount(mDataBean.userId) == 7)) {
                                iv_send_action.setVisibility(View.GONE);
                            } else {
                                iv_send_action.setVisibility(View.VISIBLE);
                            }
                        } else {
                            iv_send_action.setVisibility(View.GONE);
                        }

                    }

                } else {
                    // Without PK entries the gift button always shows. Interaction shows for
                    // seated users. In room type 77 it also shows for anyone whose index is above
                    // -1.
                    mIvSendGift.setVisibility(View.VISIBLE);

                    if (mDataBean.getIsOnSeat() == 1) {
                        iv_send_action.setVisibility(View.VISIBLE);
                    } else {
                        if (NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 77) {
                            if (NewRoomManager.getInstance().getIndexByAccount(mDataBean.userId) > -1) {
                                iv_send_action.setVisibility(View.VISIBLE);
                            } else {
                                iv_send_action.setVisibility(View.GONE);
                            }

                        } else {
                            iv_send_action.setVisibility(View.GONE);
                        }
                    }


                    mIvTa.setVisibility(View.VISIBLE);
                }
            }

            // A positive prettyId replaces the numeric id and gets the special style. Example:
            // prettyId 8888 shows "8888", and 0 falls back to userId. onClick reads this text back
            // for the diamond dialog.
            if (mDataBean.prettyId > 0) {
                tv_id.setText("" + mDataBean.prettyId);
                StringUtils.setNickNameStylePretty(tv_id);
            } else {
                tv_id.setText("" + mDataBean.userId);
            }

            tv_fum.setText("粉丝数:"+mDataBean.fansNum);

            // INVISIBLE, not GONE, keeps the signature's space in the layout when it is empty.
            if (!TextUtils.isEmpty(mDataBean.signature)) {
                tv_sign.setText(mDataBean.signature);
                tv_sign.setVisibility(View.VISIBLE);
            } else {
                tv_sign.setVisibility(View.INVISIBLE);
            }

            mDataBean.getRole();
            // The office badge is hidden in every case here.
            iv_office.setVisibility(View.GONE);

            icons.setIconData(mDataBean.age, mDataBean.sex, mDataBean.plutocratLevel, mDataBean.vip, mDataBean.wealthLevel, mDataBean.charmLevel,mDataBean.isAuthentication);
            iv_vip_shen_user.setVisibility(mDataBean.plutocratLevel > 0 ? View.VISIBLE : View.GONE);

            // This check replaces the visibility set just above from plutocratLevel. The badge
            // ends up visible only when exclusiveName is non-empty, and that string is loaded as
            // the image.
            if (!TextUtils.isEmpty(mDataBean.getExclusiveName())) {
                iv_vip_shen_user.setVisibility(View.VISIBLE);
                ImageLoad.loadImage(mContext, mDataBean.getExclusiveName(), iv_vip_shen_user);
            } else {
                iv_vip_shen_user.setVisibility(View.GONE);
            }

            // The follow button is hidden when the numeric userId equals UserCache.userId. A
            // userId that parseInt cannot read throws here and ends setup through the catch.
            iv_friend.setVisibility(UserCache.userId == Integer.parseInt(mDataBean.userId) ? View.GONE : View.VISIBLE);
            iv_friend.setImageResource(mDataBean.isFollow ==1
                    ? R.mipmap.ic_room_popup_interact_s
                    : R.mipmap.ic_room_popup_home);
            level_charm_view.setLevelView(mDataBean.charmLevel, mDataBean.sex);
            level_worth_view.setLevelView(mDataBean.wealthLevel);

            // The give-diamonds button needs openSend == 1 and a user other than the viewer.
            if (mDataBean.openSend == 1 && !mDataBean.userId.equals(SharedPreferenceUtil.getString("user_id"))) {
                iv_give.setVisibility(View.VISIBLE);
            } else {
                iv_give.setVisibility(View.GONE);
            }

            // Registered after the data checks, so this button reacts only when a bean was
            // supplied.
            iv_give.setOnClickListener(this);

            // A null guard object or a zero guardNum shows "0人" and leaves the three avatars
            // untouched. Otherwise the first up to three guardList entries fill iv_sh_1..3 in
            // order. From this point guardList must be non-null.
            if (mDataBean.roomUserGuard == null || mDataBean.roomUserGuard.guardNum == 0) {
                tv_sh_num.setText("守护（ 0人 ）");
            } else {
                tv_sh_num.setText("守护（ " + mDataBean.roomUserGuard.guardNum + "人 ）");
                if (mDataBean.roomUserGuard.guardList.size() > 0) {
                    ImageLoad.loadImageCircle(getContext(), mDataBean.roomUserGuard.guardList.get(0).thumbIconUrl, iv_sh_1);
                }
                if (mDataBean.roomUserGuard.guardList.size() > 1) {
                    ImageLoad.loadImageCircle(getContext(), mDataBean.roomUserGuard.guardList.get(1).thumbIconUrl, iv_sh_2);
                }
                if (mDataBean.roomUserGuard.guardList.size() > 2) {
                    ImageLoad.loadImageCircle(getContext(), mDataBean.roomUserGuard.guardList.get(2).thumbIconUrl, iv_sh_3);
                }
            }

            // A missing or empty collect list leaves the three gift icons at their layout images.
            // Otherwise the first up to three gifts fill iv_lw_1..3.
            if (mDataBean.userGiftWall == null || mDataBean.userGiftWall.collectList == null || mDataBean.userGiftWall.collectList.size() == 0) {

            } else {
                if (mDataBean.userGiftWall.collectList.size() > 0) {
                    ImageLoad.loadImageCircle(getContext(), mDataBean.userGiftWall.collectList.get(0).getGiftUrl(), iv_lw_1);
                }
                if (mDataBean.userGiftWall.collectList.size() > 1) {
                    ImageLoad.loadImageCircle(getContext(), mDataBean.userGiftWall.collectList.get(1).getGiftUrl(), iv_lw_2);
                }
                if (mDataBean.userGiftWall.collectList.size() > 2) {
                    ImageLoad.loadImageCircle(getContext(), mDataBean.userGiftWall.collectList.get(2).getGiftUrl(), iv_lw_3);
                }
            }
            // The rank shows only for 1..99. Example: ranksNum 5 gives "礼物（ 第5名 ）". ranksNum 0,
            // 120 or a null gift wall give "未上榜".
            tv_lw_num.setText("礼物（ " + (mDataBean.userGiftWall == null || mDataBean.userGiftWall.ranksNum == 0 || mDataBean.userGiftWall.ranksNum > 99 ? "未上榜" : "第" + mDataBean.userGiftWall.ranksNum + "名") + " ）");


            // The private-message button is hidden on the viewer's own card.
            iv_msg.setVisibility(mUserId.equals(mDataBean.getUserId()) ? View.GONE : View.VISIBLE);

            // Every management button starts hidden. The role checks below reveal only the subset
            // each case allows.
            ll_more_action.setVisibility(View.GONE);
            mTvDownMc.setVisibility(View.GONE);
            mTvStopMc.setVisibility(View.GONE);
            mTvStopSaid.setVisibility(View.GONE);
            tv_kick_out.setVisibility(View.GONE);
            mTvCloseLocation.setVisibility(View.GONE);
            gameState = 0;

            // Labels must be set before any management button can be tapped, because onClick
            // decides ban versus lift from this text.
            setActionText();
            // In room type 77, anyone whose index is not 0 gets no management row. Example: index
            // 3 returns here. Index 0, or any other room type, continues.
            if (NewRoomManager.getInstance().getIndexByAccount(mDataBean.userId) != 0 && NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType() == 77) {
                return;
            }
            // For another user, management appears only while they are in the room (isInRoom == 1)
            // or seated.
            if (!mUserId.equals(mDataBean.getUserId())) { //不是自己
                if (mDataBean.isInRoom == 1 || mDataBean.getIsOnSeat() == 1) {
                    //在线
                    if (UserRoleUtil.isMaster() || Integer.parseInt(SharedPreferenceUtil.getString("user_id")) == NewRoomManager.getInstance().getCurrentRoomInfo().getRoomMaster().getUserId()) {
                        //是房主显示所有的管理按钮
                        if (mDataBean.vip == 0) {
                            // The room master is detected by role or by matching the stored user
                            // id with the room master's id. A non-VIP gets the darker header. A
                            // seated user gets all five buttons, and an unseated user gets up-mic,
                            // kick and mute.
                            iv_bg_user.setBackgroundResource(R.drawable.bg_58_top_r_20);
                        }
                        if (auctionPos == -1) {
                            ll_more_action.setVisibility(View.VISIBLE);
                            if (mDataBean.getIsOnSeat() == 1) {
                                showAllManageBtns();
                            } else {
                                showManageNotSeatBtns();
                            }
                        }
                    } else if (UserRoleUtil.isAdmin() || UserRoleUtil.isSystem()) {
                        //系统管理员和后台管理员显示所有的管理按钮
                        if (mDataBean.vip == 0) {
                            // System and admin roles get the same buttons as the room master.
                            // Plain users get no management row.
                            iv_bg_user.setBackgroundResource(R.drawable.bg_58_top_r_20);
                        }
                        if (auctionPos == -1) {
                            setActionText();
                            ll_more_action.setVisibility(View.VISIBLE);
                            if (mDataBean.getIsOnSeat() == 1) {
                                showAllManageBtns();
                            } else {
                                showManageNotSeatBtns();
                            }
                        }
                    } else if (UserRoleUtil.isNormal()) {
                        //对普通用户不显示所有按钮
                        ll_more_action.setVisibility(View.GONE);
                    }
                }
            } else {
                // Own card. System, master or manager roles, or being the room master, open the
                // management row. Seated, it offers down-mic, lock seat and mic-ban. Off seat, it
                // offers up-mic, kick and mute.
                iv_msg.setVisibility(View.GONE);
                if (UserRoleUtil.isSystem() || UserRoleUtil.isMasterOrManager() || Integer.parseInt(SharedPreferenceUtil.getString("user_id")) == NewRoomManager.getInstance().getCurrentRoomInfo().getRoomMaster().getUserId()) {
                    if (mDataBean.vip == 0) {
                        iv_bg_user.setBackgroundResource(R.drawable.bg_58_top_r_20);
                    }
                    if (auctionPos == -1) {
                        setActionText();
                        ll_more_action.setVisibility(View.VISIBLE);
                        if (mDataBean.getIsOnSeat() == 1) {
                            showManageOnSeatBtns();
                        } else {
                            showManageNotSeatBtns();
                        }
                    }
                } else if (mDataBean.getIsOnSeat() == 1) {
                    //在麦上只显示下麦
                    if (getContext() instanceof RoomActivity) {
                        // A seated viewer without a managing role gets only the down-mic button,
                        // and only inside RoomActivity.
                        if (mDataBean.vip == 0) {
                            iv_bg_user.setBackgroundResource(R.drawable.bg_58_top_r_20);
                        }
                        if (auctionPos == -1) {
                            ll_more_action.setVisibility(View.VISIBLE);
                            mTvDownMc.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ll_more_action.setVisibility(View.GONE);
                    }
                } else {
                    ll_more_action.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    int gameState;

    /**
     * Supplies popup_room_user as the popup's content. Every id the constructor looks up must
     * exist in it.
     */
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_user);
    }

    /**
     * The full set, used when a master, admin or system role opens a seated user's card.
     */
    private void showAllManageBtns() {
        mTvDownMc.setVisibility(View.VISIBLE);
        tv_kick_out.setVisibility(View.VISIBLE);
        mTvCloseLocation.setVisibility(View.VISIBLE);
        mTvStopMc.setVisibility(View.VISIBLE);
        mTvStopSaid.setVisibility(View.VISIBLE);
    }

    /**
     * Used for users who are not seated. mTvDownMc reads "上麦" there, so the button seats the user
     * instead of removing them.
     */
    private void showManageNotSeatBtns() {
        mTvDownMc.setVisibility(View.VISIBLE);
        tv_kick_out.setVisibility(View.VISIBLE);
        mTvStopSaid.setVisibility(View.VISIBLE);
    }

    /**
     * Used on the viewer's own card while seated. There is no kick or mute, only leaving the seat,
     * locking it and mic-ban.
     */
    private void showManageOnSeatBtns() {
        mTvDownMc.setVisibility(View.VISIBLE);
        mTvCloseLocation.setVisibility(View.VISIBLE);
        mTvStopMc.setVisibility(View.VISIBLE);
    }

    /**
     * Sets labels from the bean's current state. onClick compares "禁言" and "禁麦" literally, so any
     * change to this text must be matched there. A null ban object throws, which the constructor's
     * catch absorbs.
     */
    private void setActionText() {
        if (mDataBean.getIsBanned().getIsBanned() == 0) {
            mTvStopSaid.setText("禁言");
        } else {
            mTvStopSaid.setText("解除禁言");
        }

        if (mDataBean.getIsBanMic() == 0) {
            mTvStopMc.setText("禁麦");
        } else {
            mTvStopMc.setText("解除禁麦");
        }

        if (mDataBean.isOnSeat == 1) {
            mTvDownMc.setText("下麦");
        } else {
            mTvDownMc.setText("上麦");
        }
    }

    /**
     * Any tap first closes RoomActivity's gift popup if it is showing, then acts by view id. Most
     * branches need a listener and must pass the fast-click check, or they return without
     * dismissing.
     */
    @Override
    public void onClick(View v) {
        if (mActivity != null && mActivity instanceof RoomActivity && ((RoomActivity) mActivity).mRoomGiftPopup != null && ((RoomActivity) mActivity).mRoomGiftPopup.isShowing()) {
            ((RoomActivity) mActivity).mRoomGiftPopup.dismiss();
        }
        switch (v.getId()) {
            // The listener is required here even though only UserInfoActivity is started.
            case R.id.icon:
                if (mListener == null || !StringUtils.isNotFastClick()) {
                    return;
                }
                UserInfoActivity.start(mContext,mDataBean.getUserId());
                dismiss();
                break;
            case R.id.iv_friend:
                if (mListener == null || !StringUtils.isNotFastClick()) {
                    return;
                }
                // Sends the state to move to. isFollow 0 requests 1 (follow), and any other value
                // requests 0. The bean's own flag is not changed here.
                mListener.addFriend(""+mDataBean.getUserId(),mDataBean.isFollow ==0 ? 1:0);
                dismiss();
                break;
            case R.id.iv_send_gift:
                if (mListener == null || !StringUtils.isNotFastClick()) {
                    return;
                }
                mListener.sendGift(mDataBean);
                dismiss();
                break;

            case R.id.iv_blank:
                dismiss();
                break;

            case R.id.rl_meili: {
                CharmActivity.start(getContext(), mDataBean.userId);
                dismiss();
                break;
            }

            // Each guard avatar opens the profile at its list position. An empty slot does nothing
            // and leaves the popup open. The same pattern follows for positions 1 and 2.
            case R.id.iv_sh_1:
                if (mDataBean != null) {
                    if (mDataBean.roomUserGuard != null) {
                        if (mDataBean.roomUserGuard.guardList != null) {
                            if (mDataBean.roomUserGuard.guardList.size() > 0) {
                                UserInfoActivity.start(getContext(), mDataBean.roomUserGuard.guardList.get(0).userId + "");
                                dismiss();
                            }
                        }
                    }
                }
                break;

            case R.id.iv_sh_2:
                if (mDataBean != null) {
                    if (mDataBean.roomUserGuard != null) {
                        if (mDataBean.roomUserGuard.guardList != null) {
                            if (mDataBean.roomUserGuard.guardList.size() > 1) {
                                UserInfoActivity.start(getContext(), mDataBean.roomUserGuard.guardList.get(1).userId + "");
                                dismiss();
                            }
                        }
                    }
                }
                break;

            case R.id.iv_sh_3:
                if (mDataBean != null) {
                    if (mDataBean.roomUserGuard != null) {
                        if (mDataBean.roomUserGuard.guardList != null) {
                            if (mDataBean.roomUserGuard.guardList.size() > 2) {
                                UserInfoActivity.start(getContext(), mDataBean.roomUserGuard.guardList.get(2).userId + "");
                                dismiss();
                            }
                        }
                    }
                }
                break;

            // Opens the gift wall without dismissing this popup. A userId that parseInt cannot
            // read throws here.
            case R.id.ll_wall: {
                // 跳转到新页面

                GiftWallActivity.start(getContext(), Integer.parseInt(mDataBean.userId));
                break;
            }

            case R.id.iv_aTa:
                if (mListener == null || !StringUtils.isNotFastClick()) {
                    return;
                }

                mListener.aTa(mDataBean.getUserId(), mDataBean.getNickName());
                dismiss();
                break;

            // Unlike the other listener branches, there is no fast-click check here, and a missing
            // listener just ends the branch.
            case R.id.iv_send_action:
                if (mListener != null) {
                    mListener.interact(mDataBean.userId);
                    dismiss();
                }
                break;
            // The listener receives the id as an int, so the userId must be numeric.
            case R.id.iv_msg:
                if (mListener == null || !StringUtils.isNotFastClick()) {
                    return;
                }
                mListener.showChatMsg(Integer.parseInt(mDataBean.getUserId()));
                dismiss();
                break;

            // Casts the context straight to RoomActivity. It opens the amount dialog and dismisses
            // this card immediately. The callbacks still use mDataBean and mContext after that.
            case R.id.iv_give:
                //赠送钻石
                RoomActivity activity = (RoomActivity) getContext();
                activity.showChatPopup(Integer.parseInt(mDataBean.userId));
                InputDiamondPopup inputDiamondDialog = new InputDiamondPopup(getContext(), mDataBean.diamond, (TextUtils.isEmpty(mDataBean.remark)) ? mDataBean.nickName : mDataBean.remark, tv_id.getText().toString());
                inputDiamondDialog.setCallback(new InputDiamondPopup.InputDialogCallback() {
                    @Override
                    public void ok(int cgIndex, String money) {
                        // Step two of the diamond flow takes the entered inputNum and the balance.
                        // Only its ok closes the amount dialog and sends money with the returned
                        // opCode. Both cancel callbacks do nothing.
                        InputDiamondPopup2 passwordPopup = new InputDiamondPopup2(getContext(), mDataBean, inputDiamondDialog.inputNum, mDataBean.diamond);
                        passwordPopup.setCallback(new InputDiamondPopup2.InputDialogCallback() {
                            @Override
                            public void ok(int cgIndex, String opCode) {
                                inputDiamondDialog.dismiss();
                                ChatRoomManager.sendDiamond(money, mDataBean.userId, opCode);
                            }

                            @Override
                            public void cancel(int cgIndex, String input) {

                            }
                        });
                        new XPopup.Builder(mContext).enableDrag(false).moveUpToKeyboard(false)
                                .asCustom(passwordPopup)
                                .show();
                    }

                    @Override
                    public void cancel(int cgIndex, String input) {

                    }
                });
                new XPopup.Builder(mContext).enableDrag(false).moveUpToKeyboard(false)
                        .asCustom(inputDiamondDialog)
                        .show();
                dismiss();
                break;
            // Registering rl_content makes the card itself consume taps, so nothing is done for
            // them.
            case R.id.rl_content:

                break;
            case R.id.tv_kick_out:
                //踢出房间
                if (mListener == null || !StringUtils.isNotFastClick()) {
                    return;
                }

                mListener.kickOut(mDataBean.getUserId());
                dismiss();
                break;
            // Finds the shown user's seat in the mic status list by comparing seatId strings.
            // Example: seat 3 matches the entry "3" and passes its isLock, say 1, giving
            // locationOperator(3, id, 1). With no match, 0 is passed.
            case R.id.tv_close_location:
                // 关闭位置
                if (mListener == null || !StringUtils.isNotFastClick()) {
                    return;
                }

                // 取当前麦位的锁定状态
                int isLock = 0;

                for (int i = 0; i < NewRoomManager.getInstance().getMicIndexInfo().statusList.size(); i++) {
                    if (NewRoomManager.getInstance().getMicIndexInfo().statusList.get(i).seatId.equals("" + mDataBean.getSeatId())) {
                        isLock = NewRoomManager.getInstance().getMicIndexInfo().statusList.get(i).isLock;
                        break;
                    }
                }

                mListener.locationOperator(mDataBean.getSeatId(), mDataBean.getUserId(), isLock);
                dismiss();
                break;
            // A seated user is sent downMc with their seat. Otherwise upMc is called with -1 as
            // the seat.
            case R.id.tv_down_mc:
                if (mListener == null || !StringUtils.isNotFastClick()) {
                    return;
                }
                if (mDataBean.getIsOnSeat() == 1) {
                    mListener.downMc(mDataBean.getSeatId(), mDataBean.getUserId());
                } else {
                    mListener.upMc(-1, mDataBean.getUserId());
                }
                dismiss();
                break;
            // The label decides the request. "禁麦" sends disable 1, and any other text ("解除禁麦")
            // sends 0. Both go to the bean's seat.
            case R.id.tv_stop_mc:
                if (mListener == null || !StringUtils.isNotFastClick()) {
                    return;
                }

                if (mTvStopMc.getText().toString().equals("禁麦")) {
                    mListener.stopMc(mDataBean.getSeatId(), 1);

                } else {
                    mListener.stopMc(mDataBean.getSeatId(), 0);
                }
                dismiss();
                break;

            // Same rule for chat bans. "禁言" sends 1 to ban, and otherwise 0 lifts the ban for this
            // user id.
            case R.id.tv_stop_said:
                if (mListener == null || !StringUtils.isNotFastClick()) {
                    return;
                }
                if (mTvStopSaid.getText().toString().equals("禁言")) {
                    mListener.stopSaid(mDataBean.getUserId(), 1);
                } else {
                    mListener.stopSaid(mDataBean.getUserId(), 0);
                }
                dismiss();
                break;
        }

    }

    //房间麦位互动
    private void showActionPopup() {
        // Builds the seat interaction popup for the current index. Example: index 2 passes
        // micStatusList.get(2). Index -1 passes null.
        int index = NewRoomManager.getInstance().getCurrentIndex();
        RoomActionPopup roomActionPopup = new RoomActionPopup(mContext, NewRoomManager.getInstance().getRoomId(),
                index == -1 ? null : NewRoomManager.getInstance().micStatusList.get(index));
        new XPopup.Builder(mContext).enableDrag(false)
                .asCustom(roomActionPopup).show();
    }

    /**
     * Receives the actions chosen on the card. The implementer carries out the room operation;
     * this popup only passes ids and flags and then dismisses. For stopMc and stopSaid, disable is
     * 1 to impose and 0 to lift. addFriend gets the follow state to move to. locationOperator's
     * selectType is the seat's current lock value. upMc is given seat -1 from this popup.
     */
    public interface onListener {
        void kickOut(String userId);

        void stopMc(int seatId, int disable);

        void stopSaid(String userId, int disable);

        void locationOperator(int seatId, String userId, int selectType);

        void sendGift(RoomUserInfo userInfo);

        void aTa(String userId, String name);

        void showChatMsg(int userId);

        void roomleavelSeat(int seatId, String userId);

        void lookUser(String userId);

        void addFriend(String mUserId,int is_focused);

        void interact(String mUserId);

        void downMc(int seatId, String userId);

        void upMc(int seatId, String userId);
    }

}
