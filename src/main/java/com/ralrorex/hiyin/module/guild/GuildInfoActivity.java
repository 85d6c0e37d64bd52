/*
 * Guild profile screen that shows the guild header and a pager of room, member and, for members
 * with a positive role, management fragments. GuildInfoPresenter holds the state the screen reads
 * (id, memberRole, joinGuildId, remainingTime) and reports back through the IViewGuildInfo
 * callbacks setGuildInfo, setHotTip and setMoreVisibility. The three fragments are created once in
 * doInitViews, and setTabDataView re-attaches those same instances whenever setMoreVisibility
 * rebuilds the tabs for the current role. Pull-to-refresh reloads the header data and then
 * refreshes the current tab by posting an event or calling the manage fragment's presenter. The
 * top-right icons change with the selected page through setTopIconVisibility.
 */
package com.ralrorex.hiyin.module.guild;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.custom_view.XPopup;
import com.ralrorex.hiyin.custom_view.view.impl.BackButton;
import com.ralrorex.hiyin.dialog.ConfirmNoTitleDialog;
import com.ralrorex.hiyin.event.RefreshGuideDataEvent;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.guild.Guild;
import com.ralrorex.hiyin.module.auth.AuthActivity;
import com.ralrorex.hiyin.module.guild.fragment.GuildManageFragment;
import com.ralrorex.hiyin.module.guild.fragment.GuildMemberFragment;
import com.ralrorex.hiyin.module.guild.fragment.GuildRoomFragment;
import com.ralrorex.hiyin.module.guild.presenter.GuildInfoPresenter;
import com.ralrorex.hiyin.module.guild.view.IViewGuildInfo;
import com.ralrorex.hiyin.module.message.ChatGroupActivity;
import com.ralrorex.hiyin.module.mine.ReportActivity;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.network.bean.MessageListBean;
import com.ralrorex.hiyin.utils.StatusBarUtil;
import com.ralrorex.hiyin.view.popup.CommBottomPopup;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.KeyboardUtil;
import com.module.tools.util.TimeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class GuildInfoActivity extends BaseNewActivity<GuildInfoPresenter> implements IViewGuildInfo {

    @BindView(R.id.iv_back)
    BackButton ivBack;
    @BindView(R.id.iv_more_right)
    ImageView ivMoreRight;
    @BindView(R.id.iv_unread)
    ImageView ivUnread;
    @BindView(R.id.tab)
    SlidingTabLayout tab;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.iv_user_portrait)
    ImageView iv_user_portrait;
    @BindView(R.id.tv_name_huizhang)
    TextView tvNameHuizhang;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.iv_invite_right)
    ImageView ivInviteRight;
    @BindView(R.id.iv_in_right)
    ImageView ivInRight;
    @BindView(R.id.btn_join)
    Button btnJoin;
    @BindView(R.id.ll_agree)
    LinearLayout ll_agree;
    @BindView(R.id.ll_guilder)
    LinearLayout ll_guilder;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_statue)
    View viewStatue;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.iv_invite_room_right)
    ImageView iv_invite_room_right;
    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout page_refreshLayout;


    /**
     * Titles of the current tabs; null until setTabDataView first runs, and matched by substring
     * in the refresh listener to find which tab is showing.
     */
    String[] mTitles;
    /**
     * Last value given to setHotTip, kept so setTabDataView can apply the tab badge again after it
     * rebuilds the tabs.
     */
    String hotTip;

    /**
     * Guild from the last setGuildInfo call; null until then, which the portrait click and the
     * group chat option check for.
     */
    Guild mGuild;

    private GuildManageFragment mGuildManageFragment;
    private GuildMemberFragment mGuildMemberFragment;
    private GuildRoomFragment mGuildRoomFragment;
    /**
     * Kept so setTabDataView can remove the previous listener before adding a new one; without
     * this, each rebuild would add another listener to the pager.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;


    /**
     * Only the guild id is passed; the role and other state come from the presenter.
     */
    public static void start(Activity from, String id) {
        Intent intent = new Intent(from, GuildInfoActivity.class);
        intent.putExtra("id", id);
        from.startActivity(intent);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_guild_info);
        ButterKnife.bind(this);
    }

    @Override
    public void doInitViews() {
        tvTitle.setText(getString(R.string.guild_name));

        String guildId = getIntent().getStringExtra("id");


        // Fragments are created here once, before any tabs exist, so later tab rebuilds reuse
        // these instances instead of creating new ones.
        mGuildMemberFragment = GuildMemberFragment.newInstance(guildId);
        mGuildRoomFragment = GuildRoomFragment.newInstance(guildId);
        mGuildManageFragment = GuildManageFragment.newInstance(guildId);


        // The refresh header pushes the content down while pulling, and loading more is off
        // because this layout only refreshes.
        page_refreshLayout.setEnableHeaderTranslationContent(true);
        page_refreshLayout.setEnableLoadMore(false);
        page_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // The indicator is closed after a fixed 100 ms delay, whether or not the requests
                // below have finished.
                page_refreshLayout.finishRefresh(100);
                getPresenter().getGuildInfo();
                getPresenter().getIsTip();
                // Before the first setTabDataView there are no tabs, so a refresh reloads only the
                // header data and the tip state.
                if (mTitles == null) {
                    return;
                }
                // The room tab and the member tab post the same data-less RefreshGuideDataEvent,
                // so whichever subscribers receive it decide what to reload.
                if (mTitles[tab.getCurrentTab()].contains("房间") && mGuildRoomFragment != null) {
                    RefreshGuideDataEvent refreshGuideDataEvent = new RefreshGuideDataEvent();
                    EventBus.getDefault().post(refreshGuideDataEvent);
                }
                // The manage tab's literal title 公会管理 contains 管理, so this branch reloads that
                // fragment through its own presenter.
                if (mTitles[tab.getCurrentTab()].contains("管理") && mGuildManageFragment != null) {
                    mGuildManageFragment.getPresenter().getGuildInfo();
                }
                if (mTitles[tab.getCurrentTab()].contains("成员") && mGuildMemberFragment != null) {
                    RefreshGuideDataEvent refreshGuideDataEvent = new RefreshGuideDataEvent();
                    EventBus.getDefault().post(refreshGuideDataEvent);
                }

            }
        });
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new GuildInfoPresenter(this, this));
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.iv_back));
    }


    /**
     * Each action that sends a request shows progress first. Joining calls accountBind(1),
     * agreeing calls accountBind(2), and rejecting calls joinGuildAction(2).
     */
    @OnClick({R.id.btn_agree_no, R.id.btn_join, R.id.iv_in_right, R.id.iv_invite_right, R.id.iv_more_right, R.id.btn_agree, R.id.iv_user_portrait, R.id.iv_invite_room_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_join://申请加入
                showProgress();
                getPresenter().accountBind(1);
                break;
            case R.id.btn_agree_no://拒绝请求
                showProgress();
                getPresenter().joinGuildAction(2);
                break;
            case R.id.btn_agree://同意请求
                showProgress();
                getPresenter().accountBind(2);
                break;
            case R.id.iv_in_right:

                // The member role is forwarded, so the in/out screen shows one tab for role 1 and
                // two tabs for other roles.
                GuildInAndOutActivity.start(getActivity_(), getPresenter().id, getPresenter().memberRole);

                break;
            case R.id.iv_invite_right:

                GuildInvateMemberActivity.start(getActivity_(), getPresenter().id);

                break;
            case R.id.iv_invite_room_right://邀请开房

                GuildAddRoomActivity.start(getActivity_(), getPresenter().id);

                break;
            case R.id.iv_more_right:

                // The menu depends on memberRole: role 2 gets group chat, report and cancel; role
                // -1 gets report and cancel; any other role also gets a quit entry first. That
                // entry reads as the plain quit label when remainingTime is -1, and otherwise as
                // the quit-left label followed by the formatted remaining time.
                if (getPresenter().memberRole == 2) {
                    moreOperator(new String[]{getString(R.string.guild_info_join), getString(R.string.report), getString(R.string.cancel)});
                } else {
                    if (getPresenter().memberRole == -1) {
                        moreOperator(new String[]{getString(R.string.report), getString(R.string.cancel)});
                    } else {
                        moreOperator(new String[]{getPresenter().remainingTime == -1 ? getString(R.string.guild_info_out) : getString(R.string.guild_quit_left) + "（" + TimeUtils.second2Date3(getPresenter().remainingTime) + "）",
                                getString(R.string.guild_info_join),
                                getString(R.string.report),
                                getString(R.string.cancel)});
                    }
                }

                break;
            case R.id.iv_user_portrait:

                // Only a positive user id opens that user's profile.
                if (mGuild != null && mGuild.userId > 0) {
                    UserInfoActivity.start(getActivity_(), mGuild.userId + "");
                }

                break;
        }
    }

    /**
     * Shows a draggable bottom popup of the given labels. The chosen entry is matched by its text
     * against string resources, so it only takes effect when it is exactly one of those strings. A
     * countdown quit label or cancel matches no branch, and picking it only dismisses the popup.
     */
    private void moreOperator(String[] mList) {

        CommBottomPopup commBottomPopup = new CommBottomPopup(getActivity_(), mList);

        new XPopup.Builder(mActivity)
                .hasShadowBg(true)//有阴影
                .moveUpToKeyboard(false)
                .enableDrag(true)//是否启动拖动
                .asCustom(commBottomPopup)
                .show();

        // The listener is attached after show(), which is fine because choicePos only fires when
        // the user taps an entry.
        commBottomPopup.setListener(new CommBottomPopup.onListener() {
            @Override
            public void choicePos(int p) {
                commBottomPopup.dismiss();
                String pName = mList[p];
                // Quitting needs a second confirmation; only ok in that dialog shows progress and
                // calls guideQuit.
                if (pName.equals(getString(R.string.guild_info_out))) {
                    //退出公会
                    ConfirmNoTitleDialog confirmNoTitleDialog = new ConfirmNoTitleDialog(getActivity_());
                    confirmNoTitleDialog.show(R.id.dialog_exit,
                            getString(R.string.guild_info_out_confirm), null, null, null);
                    confirmNoTitleDialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
                        @Override
                        public void ok(int type, Object extra) {
                            showProgress();
                            getPresenter().guideQuit();
                        }

                        @Override
                        public void cancel(int type, Object extra) {
                        }
                    });
                } else if (pName.equals(getString(R.string.guild_info_join))) {
                    //群聊
                    if (mGuild != null) {
                        // Builds a chat list entry from the guild's id, name and icon so the group
                        // chat screen can open for this guild.
                        MessageListBean.DataBean.ChatListBean chatListBean = new MessageListBean.DataBean.ChatListBean();
                        chatListBean.setGroupId(mGuild.guildId);
                        chatListBean.setAlias(mGuild.guildName);
                        chatListBean.setSort(4);
                        chatListBean.setThumbIconURL(mGuild.guildIcon);
                        ChatGroupActivity.start(getActivity_(), chatListBean);
                    }
                } else if (pName.equals(getString(R.string.report))) {
                    //举报
                    ReportActivity.start(getActivity_(), getPresenter().id, "REPORT_GUILD");
                }
            }
        });
    }


    /**
     * The current tab index is read before setTabDataView rebuilds the tabs. On tab 0 the more
     * icon is shown, and for members the page-0 icons are also set.
     */
    @Override
    public void setMoreVisibility() {
        if (tab.getCurrentTab() == 0) {
            ivMoreRight.setVisibility(View.VISIBLE);
            if (getPresenter().memberRole > 0) {
                setTopIconVisibility(0);
            }
        } else {
            ivMoreRight.setVisibility(View.GONE);
        }
        setTabDataView();
    }

    @Override
    public void setHotTip(String isTip) {
        hotTip = isTip;
        // The tip arrives as text and counts as set whenever it contains "true". The red badge
        // goes on tab 1 only when more than one tab exists.
        if (isTip.contains("true")) {
            ivUnread.setVisibility(View.VISIBLE);
            if (tab.getTabCount() > 1) {
                tab.showMsg(1, 0);
                tab.getMsgView(1).setBackgroundResource(R.drawable.selector_red_oval);
                // Places the badge on tab 1 at the given offsets from the tab title.
                tab.setMsgMargin(1, 30, 0);
            }
        } else {
            ivUnread.setVisibility(View.GONE);
            if (tab.getTabCount() > 1) {
                tab.hideMsg(1);
            }
        }
    }

    @Override
    public void setGuildInfo(Guild guild) {
        // Any exception while filling the header is printed and caught, so the views after the
        // failing step keep their old state.
        try {
            mGuild = guild;

            tvName.setText(guild.guildName);
            ImageLoad.loadImageRound(getActivity_(), guild.guildIcon, ivIcon, 10);
            tvId.setText(guild.guildId + "");
            tvNum.setText(guild.guildNum + "");

            ImageLoad.loadImageCircle(getActivity_(), guild.thumbIconUrl, iv_user_portrait);
            tvNameHuizhang.setText(guild.nickName);
            // Sex 1 shows the male icon; any other value shows the female icon.
            ImageLoad.loadImage(getActivity_(), guild.sex == 1 ? R.mipmap.ic_sex_man : R.mipmap.ic_sex_woman, ivSex);


            if (!TextUtils.isEmpty(guild.introduce)) {
                tvIntro.setText("公会简介: " + guild.introduce);
            } else {
                tvIntro.setText("公会简介: " + getString(R.string.no_data));
            }
            // Status 3 shows the agree/reject row. Otherwise the join button appears only while
            // joinGuildId is 0. Each branch hides the views it does not show.
            if (guild.status == 3) {
                //同意邀请加入公会信息
                ll_agree.setVisibility(View.VISIBLE);
                btnJoin.setVisibility(View.GONE);
            } else {
                ll_agree.setVisibility(View.GONE);
                btnJoin.setVisibility(View.GONE);
                if (getPresenter().joinGuildId == 0) {
                    //可申请加入
                    btnJoin.setVisibility(View.VISIBLE);
                }

            }
            // Status 2 shows the guild-owner row independently of the join and agree rows set
            // above.
            if (guild.status == 2) {
                ll_guilder.setVisibility(View.VISIBLE);
            } else {
                ll_guilder.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }

    @Override
    public void showAuthenticationDialog() {
        // Asks the user to verify identity; confirming opens AuthActivity through the presenter.
        ConfirmNoTitleDialog dialog = new ConfirmNoTitleDialog(getActivity_());
        dialog.show(R.id.dialog_auth, getString(R.string.auth_before_info),
                null, getString(R.string.dialog_verify), null);
        dialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
            @Override
            public void ok(int type, Object extra) {
                getPresenter().jump_to(AuthActivity.class);
            }

            @Override
            public void cancel(int type, Object extra) {

            }
        });
    }

    /**
     * Titles and fragments are added in the same order, so tab index matches page index. For
     * example, memberRole 1 gives room, member and 公会管理, while memberRole 0 or -1 gives only room
     * and member.
     */
    private void setTabDataView() {

        ArrayList<Fragment> mFragmentList = new ArrayList<>();
        tab.setVisibility(View.VISIBLE);

        if (getPresenter().memberRole > 0) {
            mTitles = new String[]{getString(R.string.guild_info_room), getString(R.string.guild_info_member), "公会管理"};
        } else {
            mTitles = new String[]{getString(R.string.guild_info_room), getString(R.string.guild_info_member)};
        }
        mFragmentList.add(mGuildRoomFragment);
        mFragmentList.add(mGuildMemberFragment);
        if (getPresenter().memberRole > 0) {
            mFragmentList.add(mGuildManageFragment);
        }
        tab.setViewPager(vp, mTitles, this, mFragmentList);

        // Tab clicks need no extra handling here; icon changes follow page selection through the
        // listener below.
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        vp.removeOnPageChangeListener(mPageChangeListener);
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each page change updates the top-right icons for the newly selected page.
                setTopIconVisibility(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        vp.addOnPageChangeListener(mPageChangeListener);
        // Applies the saved tip again so the badge on tab 1 shows on the new tabs.
        if (!TextUtils.isEmpty(hotTip)) {
            setHotTip(hotTip);
        }

    }

    /**
     * Position 0 shows the invite-room icon for members, position 1 shows the in/out and invite
     * icons for members, and position 2 hides them all. The more icon ends visible only on
     * position 0, because it is hidden and then shown again there. Each call also hides the soft
     * keyboard.
     */
    private void setTopIconVisibility(int position) {
        if (position == 1) {
            if (getPresenter().memberRole > 0) {
                ivInRight.setVisibility(View.VISIBLE);
                ivInviteRight.setVisibility(View.VISIBLE);
            } else {
                ivInRight.setVisibility(View.GONE);
                ivInviteRight.setVisibility(View.GONE);
            }
            iv_invite_room_right.setVisibility(View.GONE);
            ivMoreRight.setVisibility(View.GONE);
        }
        if (position == 0) {
            if (getPresenter().memberRole > 0) {
                iv_invite_room_right.setVisibility(View.VISIBLE);
            } else {
                iv_invite_room_right.setVisibility(View.GONE);
            }
            ivInRight.setVisibility(View.GONE);
            ivInviteRight.setVisibility(View.GONE);
            ivMoreRight.setVisibility(View.GONE);
            ivMoreRight.setVisibility(View.VISIBLE);
        }
        if (position == 2) {
            ivInRight.setVisibility(View.GONE);
            ivInviteRight.setVisibility(View.GONE);
            iv_invite_room_right.setVisibility(View.GONE);
            ivMoreRight.setVisibility(View.GONE);
        }
        KeyboardUtil.hideKeyboard(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1 with RESULT_OK closes this screen; any other result is
        // ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen is paused.
        KeyboardUtil.hideKeyboard(this);
    }


}
