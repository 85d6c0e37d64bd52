/*
 * Connects the views of the user-edit layout to fields of a UserEditActivity and sends clicks on
 * ten of them to its single onClick method. The constructor looks up each id under a root view and
 * casts it to the field's type. For each clickable view it also installs a debouncing listener and
 * keeps the view in a private field. unbind later uses those fields to detach the listeners, then
 * nulls every bound field on the activity. Binding must happen after the layout is in place, and
 * unbind may run only once per instance.
 */
package com.ralrorex.hiyin.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.xsy.lib.ShowButtonLayout;

/**
 * Holds the bound activity and the clickable views, so that everything attached in the constructor
 * can be released again in unbind.
 */
public class UserEditActivity_ViewBinding implements Unbinder {

    /**
     * Becomes null once unbind has run, and that null is how a second unbind call is detected.
     */
    private UserEditActivity target;
    /**
     * These ten fields exist only so unbind can remove the click listeners; the activity's own
     * fields do not cover rl_label or iv_head_camera.
     */
    private View ivBackView;
    private View ivHeadPortraitView;
    private View rlNicknameView;
    private View rlSexView;
    private View rlBirthdayView;
    private View rlLocationView;
    private View rlSignView;
    private View rlHeartView;
    private View rlLabelView;
    private View ivHeadCameraView;

    /**
     * Searches the window's decor view, so the activity's content layout must already be set. If
     * any required id is absent, ButterKnife throws IllegalStateException rather than leaving a
     * field null.
     */
    public UserEditActivity_ViewBinding(UserEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because each anonymous listener below captures it. Every clickable view
     * therefore keeps a path back to the activity until unbind clears the listener.
     */
    public UserEditActivity_ViewBinding(final UserEditActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description is used only in the exception message when the id is missing. It
        // names both the field and the handler because this one view serves both.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        // castView throws IllegalStateException if the view found under iv_back is not an
        // ImageView, for example after a layout edit changes the widget type.
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        ivBackView = view;
        // ButterKnife's debouncing listener ignores clicks that arrive while an earlier debounced
        // click is still pending on the main thread. A quick double tap therefore reaches onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed through unchanged, so the one handler receives the
                // view that fired and can tell the ten sources apart.
                target.onClick(v);
            }
        });
        // findRequiredViewAsType combines lookup and cast for views that only need a field and no
        // listener.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_head_portrait, "field 'mIvHeadPortrait' and method 'onClick'");
        target.mIvHeadPortrait = Utils.castView(view, R.id.iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
        ivHeadPortraitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRvBg = Utils.findRequiredViewAsType(source, R.id.rv_bg, "field 'mRvBg'", RecyclerView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_nickname, "field 'mRlNickname' and method 'onClick'");
        target.mRlNickname = Utils.castView(view, R.id.rl_nickname, "field 'mRlNickname'", RelativeLayout.class);
        rlNicknameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvSexIcon = Utils.findRequiredViewAsType(source, R.id.iv_sex_icon, "field 'mIvSexIcon'", ImageView.class);
        target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_sex, "field 'mRlSex' and method 'onClick'");
        target.mRlSex = Utils.castView(view, R.id.rl_sex, "field 'mRlSex'", RelativeLayout.class);
        rlSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_birthday, "field 'mRlBirthday' and method 'onClick'");
        target.mRlBirthday = Utils.castView(view, R.id.rl_birthday, "field 'mRlBirthday'", RelativeLayout.class);
        rlBirthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        
        view = Utils.findRequiredView(source, R.id.rl_location, "field 'mRlLocation' and method 'onClick'");
        target.mRlLocation = Utils.castView(view, R.id.rl_location, "field 'mRlLocation'", RelativeLayout.class);
        rlLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Unlike the other rows, the sign row is bound before its text views; the order of lookups
        // has no effect because each id is resolved independently.
        view = Utils.findRequiredView(source, R.id.rl_sign, "field 'mRlSign' and method 'onClick'");
        target.mRlSign = Utils.castView(view, R.id.rl_sign, "field 'mRlSign'", RelativeLayout.class);
        rlSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
        target.tvSignLabel = Utils.findRequiredViewAsType(source, R.id.tv_sign_label, "field 'tvSignLabel'", TextView.class);
        target.tvHeart = Utils.findRequiredViewAsType(source, R.id.tv_heart, "field 'tvHeart'", TextView.class);
        target.ivXin=Utils.findRequiredViewAsType(source, R.id.iv_xin, "field 'ivXin'", ImageView.class);
        target.ivHeartRight=Utils.findRequiredViewAsType(source, R.id.iv_heart_right, "field 'ivHeartRight'", ImageView.class);
        target.ivPlay=Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_heart, "field 'rlHeart' and method 'onClick'");
        target.rlHeart=Utils.castView(view, R.id.rl_heart, "field 'rlHeart'",RelativeLayout.class);
        rlHeartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_photo = Utils.findRequiredViewAsType(source,R.id.tv_photo,"field 'tv_photo'",TextView.class);
        target.tv_iconUrlStatus=Utils.findRequiredViewAsType(source,R.id.tv_iconUrlStatus,"field 'tv_iconUrlStatus'",TextView.class);
        target.mShowBtnLayout=Utils.findRequiredViewAsType(source, R.id.mShowBtnLayout, "field 'mShowBtnLayout'", ShowButtonLayout.class);
        // rl_label gets a listener but no activity field, so the description names only the
        // method, and the held view is its only reference here.
        view = Utils.findRequiredView(source, R.id.rl_label, "method 'onClick'");
        rlLabelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // iv_head_camera is wired the same way as rl_label: click handling only, no field on the
        // activity.
        view = Utils.findRequiredView(source, R.id.iv_head_camera, "method 'onClick'");
        ivHeadCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Must be called at most once. A second call throws because this.target is already null.
     */
    @Override
    public void unbind() {
        // The activity is copied to a local first, so its fields can still be cleared after
        // this.target is set to null.
        UserEditActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields stops the activity from keeping views of a layout that is being
        // torn down.
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mIvHeadPortrait = null;
        target.mRvBg = null;
        target.mTvNickname = null;
        target.mRlNickname = null;
        target.mIvSexIcon = null;
        target.mTvSex = null;
        target.mRlSex = null;
        target.mTvBirthday = null;
        target.mRlBirthday = null;
        target.mTvLocation = null;
        target.mRlLocation = null;
        target.mRlSign = null;
        target.tv_sign = null;
        target.tvSignLabel = null;
        target.tvHeart=null;
        target.ivXin=null;
        target.ivHeartRight=null;
        target.ivPlay=null;
        target.rlHeart=null;
        target.tv_photo=null;
        target.tv_iconUrlStatus=null;
        target.mShowBtnLayout=null;
        // Each held view is non-null here because findRequiredView throws rather than returning
        // null. Removing the listener cuts the link from view to listener to activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivHeadPortraitView.setOnClickListener(null);
        ivHeadPortraitView = null;
        rlNicknameView.setOnClickListener(null);
        rlNicknameView = null;
        rlSexView.setOnClickListener(null);
        rlSexView = null;
        rlBirthdayView.setOnClickListener(null);
        rlBirthdayView = null;
        rlLocationView.setOnClickListener(null);
        rlLocationView = null;
        rlSignView.setOnClickListener(null);
        rlSignView = null;
        rlHeartView.setOnClickListener(null);
        rlHeartView=null;
        rlLabelView.setOnClickListener(null);
        rlLabelView = null;
        ivHeadCameraView.setOnClickListener(null);
        ivHeadCameraView = null;
    }

}
