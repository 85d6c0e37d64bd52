/*
 * Wires a RoomSetActivity to its layout. Each required view is looked up by id in a source view,
 * cast to the field's type and stored on the activity. Fourteen of them also get a debouncing
 * click listener that forwards to the activity's single onClick(View). All lookups and wiring
 * happen at once in the constructor, so every id must exist in the source hierarchy with the
 * declared type. The binding keeps the activity and each clickable view so that unbind() can later
 * null the activity's fields, detach the listeners and drop its own references, and unbind() can
 * succeed only once.
 */
package com.ralrorex.hiyin.module.room;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.RoomBgView;

public class RoomSetActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields receive the views. unbind() sets it to null, and that null is also the
     * sign that the bindings were already cleared.
     */
    private RoomSetActivity target;

    /**
     * Each clickable view is kept only so that unbind() can remove its listener. iv_back and
     * rl_active have no field on the activity, so viewIvBack and viewRlActive are the only
     * references to those two views.
     */
    private View viewTvFinish;
    private View viewIdCover;
    private View viewIdBackground;
    private View viewIvOpen;
    private View viewRlSetManager;
    private View viewRlSetBlackList;
    private View viewIvHide;
    private View viewIvPkSet;
    private View viewIvHideScreen;
    private View viewTvStartTime;
    private View viewTvEndTime;
    private View viewLlRoomType;
    private View viewIvBack;
    private View viewRlActive;

    /**
     * Binds against the window's decor view, so the activity's layout must already be in the
     * window when this runs, or the required lookups fail.
     */
    public RoomSetActivity_ViewBinding(RoomSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredView throws when an id is missing, and castView throws when the found view is
     * not the expected class. Both put the quoted description in the message, so a layout change
     * that drops or retypes one of these views fails here instead of leaving a null field.
     */
    public RoomSetActivity_ViewBinding(final RoomSetActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is looked up, cast into the activity field, saved in
        // its own view field and given a listener before the next lookup overwrites it.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onClick'");
        target.mTvFinish = Utils.castView(view, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
        viewTvFinish = view;
        // doClick passes the clicked view on, so RoomSetActivity.onClick has to tell the controls
        // apart by the view it receives. Every listener in this constructor forwards to that same
        // method, and the debouncing base class drops rapid repeat clicks before they reach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_cover, "field 'mIvCover' and method 'onClick'");
        target.mIvCover = Utils.castView(view, R.id.id_cover, "field 'mIvCover'", ImageView.class);
        viewIdCover = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click handler are found and cast in one call, and no reference is kept
        // here because there is no listener to detach later.
        target.mCardViewCover = Utils.findRequiredViewAsType(source, R.id.card_view_cover, "field 'mCardViewCover'", CardView.class);
        view = Utils.findRequiredView(source, R.id.id_background, "field 'mIvBackground' and method 'onClick'");
        // The background slot must be a RoomBgView, the app's own view class. A plain ImageView
        // under this id would make castView throw.
        target.mIvBackground = Utils.castView(view, R.id.id_background, "field 'mIvBackground'", RoomBgView.class);
        viewIdBackground = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mCardViewBackground = Utils.findRequiredViewAsType(source, R.id.card_view_background, "field 'mCardViewBackground'", CardView.class);
        target.mEtRoomName = Utils.findRequiredViewAsType(source, R.id.et_room_name, "field 'mEtRoomName'", EditText.class);
        target.mEtRoomPassword = Utils.findRequiredViewAsType(source, R.id.et_room_password, "field 'mEtRoomPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_open, "field 'mIvOpen' and method 'onClick'");
        target.mIvOpen = Utils.castView(view, R.id.iv_open, "field 'mIvOpen'", ImageView.class);
        viewIvOpen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_set_manager, "field 'mRlSetManager' and method 'onClick'");
        target.mRlSetManager = Utils.castView(view, R.id.rl_set_manager, "field 'mRlSetManager'", RelativeLayout.class);
        viewRlSetManager = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // rl_screen, rl_pk, ll_duration, ll_topic, et_room_topic and tv_room_type are field-only
        // bindings like the card views: the activity gets the view, but clicks on it are not
        // routed anywhere by this binding.
        target.rl_screen = Utils.findRequiredViewAsType(source, R.id.rl_screen, "field 'rl_screen'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_set_black_list, "field 'mRlSetBlackList' and method 'onClick'");
        target.mRlSetBlackList = Utils.castView(view, R.id.rl_set_black_list, "field 'mRlSetBlackList'", RelativeLayout.class);
        viewRlSetBlackList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rl_pk = Utils.findRequiredViewAsType(source, R.id.rl_pk, "field 'rl_pk'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_hide, "field 'iv_hide' and method 'onClick'");
        target.iv_hide = Utils.castView(view, R.id.iv_hide, "field 'iv_hide'", ImageView.class);
        viewIvHide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pk_set, "field 'iv_pk_set' and method 'onClick'");
        target.iv_pk_set = Utils.castView(view, R.id.iv_pk_set, "field 'iv_pk_set'", ImageView.class);
        viewIvPkSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_hide_screen, "field 'iv_hide_screen' and method 'onClick'");
        target.iv_hide_screen = Utils.castView(view, R.id.iv_hide_screen, "field 'iv_hide_screen'", ImageView.class);
        viewIvHideScreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_duration = Utils.findRequiredViewAsType(source, R.id.ll_duration, "field 'll_duration'", LinearLayout.class);
        target.ll_topic = Utils.findRequiredViewAsType(source, R.id.ll_topic, "field 'll_topic'", LinearLayout.class);
        target.et_room_topic = Utils.findRequiredViewAsType(source, R.id.et_room_topic, "field 'et_room_topic'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time' and method 'onClick'");
        target.tv_start_time = Utils.castView(view, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
        viewTvStartTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time' and method 'onClick'");
        target.tv_end_time = Utils.castView(view, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
        viewTvEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_room_type, "field 'll_room_type' and method 'onClick'");
        target.ll_room_type = Utils.castView(view, R.id.ll_room_type, "field 'll_room_type'", LinearLayout.class);
        viewLlRoomType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_room_type = Utils.findRequiredViewAsType(source, R.id.tv_room_type, "field 'tv_room_type'", TextView.class);
        // iv_back is looked up only for its click. The description names just the method because
        // no activity field receives this view.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // rl_active is the last click-only view and the last lookup, so the constructor finishes
        // only after all fourteen listeners are set.
        view = Utils.findRequiredView(source, R.id.rl_active, "method 'onClick'");
        viewRlActive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Undoes the constructor. The null check makes a second call throw, and this.target is cleared
     * before anything else, so the binding counts as used from this point on.
     */
    @Override
    public void unbind() {
        RoomSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to its views. Any activity code that reads these fields
        // after unbind() gets null, so such code must not run after this point.
        target.mTvFinish = null;
        target.mIvCover = null;
        target.mCardViewCover = null;
        target.mIvBackground = null;
        target.mCardViewBackground = null;
        target.mEtRoomName = null;
        target.mEtRoomPassword = null;
        target.mIvOpen = null;
        target.mRlSetManager = null;
        target.rl_screen = null;
        target.mRlSetBlackList = null;
        target.rl_pk = null;
        target.iv_hide = null;
        target.iv_pk_set = null;
        target.iv_hide_screen = null;
        target.ll_duration = null;
        target.ll_topic = null;
        target.et_room_topic = null;
        target.tv_start_time = null;
        target.tv_end_time = null;
        target.ll_room_type = null;
        target.tv_room_type = null;

        // Each anonymous listener captures the activity, so clearing it breaks the link from view
        // to listener to activity. These calls assume every view field was set, which holds
        // whenever the constructor completed.
        viewTvFinish.setOnClickListener(null);
        viewTvFinish = null;
        viewIdCover.setOnClickListener(null);
        viewIdCover = null;
        viewIdBackground.setOnClickListener(null);
        viewIdBackground = null;
        viewIvOpen.setOnClickListener(null);
        viewIvOpen = null;
        viewRlSetManager.setOnClickListener(null);
        viewRlSetManager = null;
        viewRlSetBlackList.setOnClickListener(null);
        viewRlSetBlackList = null;
        viewIvHide.setOnClickListener(null);
        viewIvHide = null;
        viewIvPkSet.setOnClickListener(null);
        viewIvPkSet = null;
        viewIvHideScreen.setOnClickListener(null);
        viewIvHideScreen = null;
        viewTvStartTime.setOnClickListener(null);
        viewTvStartTime = null;
        viewTvEndTime.setOnClickListener(null);
        viewTvEndTime = null;
        viewLlRoomType.setOnClickListener(null);
        viewLlRoomType = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewRlActive.setOnClickListener(null);
        viewRlActive = null;
    }
}
