/*
 * Connects GuildInfoActivity's fields to the views of its layout, sends eight views' clicks to its
 * onViewClicked, and undoes both in unbind. The one-argument constructor searches the activity's
 * decor view; the two-argument one takes any root view. It fills each field with a required lookup
 * and keeps the clickable views in clickViews so that unbind can detach their listeners. unbind
 * may run only once: it clears target first and throws on a second call.
 */
package com.ralrorex.hiyin.module.guild;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.view.impl.BackButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Butter Knife binding for GuildInfoActivity: its view fields, and the clicks of the join, agree,
 * refuse, header and top-icon views to onViewClicked.
 */
public class GuildInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect that the bindings
     * were already cleared.
     */
    private GuildInfoActivity target;
    /**
     * The views whose listeners the constructor set, in the order of ids. They are kept only so
     * unbind can remove those listeners.
     */
    private View[] clickViews;

    public GuildInfoActivity_ViewBinding(GuildInfoActivity target) {
        // Binding against the decor view searches the whole window, so the activity's content view
        // must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public GuildInfoActivity_ViewBinding(final GuildInfoActivity target, View source) {
        this.target = target;
        // Each findRequiredViewAsType throws, naming the quoted field, if the id is absent from
        // source or the view is not of the given class. A layout change that drops or retypes one
        // of these views therefore fails at bind time.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", BackButton.class);
        target.ivMoreRight = Utils.findRequiredViewAsType(source, R.id.iv_more_right, "field 'ivMoreRight'", ImageView.class);
        target.ivUnread = Utils.findRequiredViewAsType(source, R.id.iv_unread, "field 'ivUnread'", ImageView.class);
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.iv_user_portrait = Utils.findRequiredViewAsType(source, R.id.iv_user_portrait, "field 'iv_user_portrait'", ImageView.class);
        target.tvNameHuizhang = Utils.findRequiredViewAsType(source, R.id.tv_name_huizhang, "field 'tvNameHuizhang'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
        target.ivInviteRight = Utils.findRequiredViewAsType(source, R.id.iv_invite_right, "field 'ivInviteRight'", ImageView.class);
        target.ivInRight = Utils.findRequiredViewAsType(source, R.id.iv_in_right, "field 'ivInRight'", ImageView.class);
        target.btnJoin = Utils.findRequiredViewAsType(source, R.id.btn_join, "field 'btnJoin'", Button.class);
        target.ll_agree = Utils.findRequiredViewAsType(source, R.id.ll_agree, "field 'll_agree'", LinearLayout.class);
        target.ll_guilder = Utils.findRequiredViewAsType(source, R.id.ll_guilder, "field 'll_guilder'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.viewStatue = Utils.findRequiredViewAsType(source, R.id.view_statue, "field 'viewStatue'", View.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
        target.iv_invite_room_right = Utils.findRequiredViewAsType(source, R.id.iv_invite_room_right, "field 'iv_invite_room_right'", ImageView.class);
        target.page_refreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'page_refreshLayout'", SmartRefreshLayout.class);
        // All eight ids share one handler, and onViewClicked tells them apart by the clicked view.
        // btn_agree_no and btn_agree have no field; they are looked up only for their clicks.
        int[] ids = {R.id.btn_agree_no, R.id.btn_join, R.id.iv_in_right, R.id.iv_invite_right, R.id.iv_more_right, R.id.btn_agree, R.id.iv_user_portrait, R.id.iv_invite_room_right};
        clickViews = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Found as a plain View since only the listener is needed. A missing id throws, naming
            // onViewClicked as the binding that needed it.
            clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
            // DebouncingOnClickListener drops repeated clicks that come in quick succession, so a
            // fast double tap on join or agree reaches onViewClicked once.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        GuildInfoActivity target = this.target;
        // A second unbind is treated as a programming error and fails loudly instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so the guard above trips on any later call.
        this.target = null;
        target.ivBack = null;
        target.ivMoreRight = null;
        target.ivUnread = null;
        target.tab = null;
        target.vp = null;
        target.iv_user_portrait = null;
        target.tvNameHuizhang = null;
        target.ivIcon = null;
        target.tvName = null;
        target.tvId = null;
        target.tvNum = null;
        target.tvIntro = null;
        target.ivInviteRight = null;
        target.ivInRight = null;
        target.btnJoin = null;
        target.ll_agree = null;
        target.ll_guilder = null;
        target.tvTitle = null;
        target.viewStatue = null;
        target.ivSex = null;
        target.iv_invite_room_right = null;
        target.page_refreshLayout = null;
        // Removing the listeners drops their references to target, so the views no longer reach
        // the activity after unbinding.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
