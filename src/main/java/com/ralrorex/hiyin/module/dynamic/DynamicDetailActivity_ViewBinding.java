/*
 * Connects DynamicDetailActivity to its layout. The constructor finds each view by id, checks its
 * type and stores it in the activity's field, and for fourteen of them installs a click listener
 * that forwards to the activity. Twelve listeners call onClick, and two, on ll_root_voice and
 * ll_item_1, call onViewClicked; each handler receives the tapped view as its argument. unbind
 * undoes all of this in one pass: it nulls every field it set, removes each listener and forgets
 * the activity. It may be called only once per binding.
 */
package com.ralrorex.hiyin.module.dynamic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.CommIconsView;
import com.ralrorex.hiyin.custom_view.view.impl.BackButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds DynamicDetailActivity's views and clicks (ButterKnife's generated form, written by hand).
 */
public class DynamicDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; it is null after unbind, which is what makes a second unbind throw.
     */
    private DynamicDetailActivity target;
    /**
     * The clickable views are kept here as plain View references, so unbind can still remove their
     * listeners after the activity's own fields have been nulled.
     */
    private View viewIvBack;
    private View viewIvCommentRight;
    private View viewIvUserPortrait;
    private View viewIvForward;
    private View viewTvForward;
    private View viewTvForwardNumber;
    private View viewTvLike;
    private View viewIvComment;
    private View viewTvComment;
    private View viewTvCommentNumber;
    private View viewLlRoot;
    private View viewLlRootVoice;
    private View viewTvSend;
    private View viewLlItem1;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the whole
     * activity window; the content view must already be set, or the required lookups throw.
     */
    public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because each anonymous listener below captures this parameter directly
     * instead of reading this.target, so clearing this.target alone would not stop them.
     */
    public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws IllegalStateException when the id is absent; the quoted text,
        // which names the field and the method, only feeds that message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        // castView then checks the found view's type, here the custom BackButton, and throws
        // IllegalStateException on a mismatch.
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", BackButton.class);
        viewIvBack = view;
        // ButterKnife's DebouncingOnClickListener drops further clicks, on any view that uses it,
        // until a re-enable posted to the main thread has run, so a rapid double tap reaches the
        // activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The view passed on is the one tapped, so the single onClick handler receives
                // whichever of its twelve views was clicked.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_comment_right, "field 'iv_comment_right' and method 'onClick'");
        target.iv_comment_right = Utils.castView(view, R.id.iv_comment_right, "field 'iv_comment_right'", ImageView.class);
        viewIvCommentRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // mIvUserPortrait is clickable, while iv_online, iv_attention and iv_chat just below are
        // bound with no listener, so taps on them are not routed by this class.
        view = Utils.findRequiredView(source, R.id.iv_user_portrait, "field 'mIvUserPortrait' and method 'onClick'");
        target.mIvUserPortrait = Utils.castView(view, R.id.iv_user_portrait, "field 'mIvUserPortrait'", ImageView.class);
        viewIvUserPortrait = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views bound without a listener need only findRequiredViewAsType, which finds and
        // type-checks them in one call and needs no View field for unbind.
        target.iv_online = Utils.findRequiredViewAsType(source, R.id.iv_online, "field 'iv_online'", ImageView.class);
        target.iv_attention = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'iv_attention'", ImageView.class);
        target.iv_chat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'iv_chat'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.icons = Utils.findRequiredViewAsType(source, R.id.icons, "field 'icons'", CommIconsView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'mTvTopic'", TextView.class);
        target.mIvVoiceRipple = Utils.findRequiredViewAsType(source, R.id.iv_voice_ripple, "field 'mIvVoiceRipple'", ImageView.class);
        target.mTvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'mTvVoiceTime'", TextView.class);
        // iv_forward, tv_forward and tv_forward_number each get their own listener, and all three
        // call onClick with the tapped view.
        view = Utils.findRequiredView(source, R.id.iv_forward, "field 'mIvForward' and method 'onClick'");
        target.mIvForward = Utils.castView(view, R.id.iv_forward, "field 'mIvForward'", ImageView.class);
        viewIvForward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forward, "field 'mTvForward' and method 'onClick'");
        target.mTvForward = Utils.castView(view, R.id.tv_forward, "field 'mTvForward'", TextView.class);
        viewTvForward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forward_number, "field 'mTvForwardNumber' and method 'onClick'");
        target.mTvForwardNumber = Utils.castView(view, R.id.tv_forward_number, "field 'mTvForwardNumber'", TextView.class);
        viewTvForwardNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_like, "field 'mTvLike' and method 'onClick'");
        target.mTvLike = Utils.castView(view, R.id.tv_like, "field 'mTvLike'", TextView.class);
        viewTvLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_comment, "field 'mIvComment' and method 'onClick'");
        target.mIvComment = Utils.castView(view, R.id.iv_comment, "field 'mIvComment'", ImageView.class);
        viewIvComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onClick'");
        target.mTvComment = Utils.castView(view, R.id.tv_comment, "field 'mTvComment'", TextView.class);
        viewTvComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comment_number, "field 'mTvCommentNumber' and method 'onClick'");
        target.mTvCommentNumber = Utils.castView(view, R.id.tv_comment_number, "field 'mTvCommentNumber'", TextView.class);
        viewTvCommentNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRvForward = Utils.findRequiredViewAsType(source, R.id.rv_forward, "field 'mRvForward'", RecyclerView.class);
        target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", RecyclerView.class);
        // ll_root also forwards to onClick, so taps that reach the root layout itself go to the
        // same handler as the buttons.
        view = Utils.findRequiredView(source, R.id.ll_root, "field 'mLlRoot' and method 'onClick'");
        target.mLlRoot = Utils.castView(view, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
        viewLlRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This listener goes to onViewClicked, not onClick; ll_item_1 below is the only other view
        // routed there.
        view = Utils.findRequiredView(source, R.id.ll_root_voice, "field 'mLlRootVoice' and method 'onViewClicked'");
        target.mLlRootVoice = Utils.castView(view, R.id.ll_root_voice, "field 'mLlRootVoice'", LinearLayout.class);
        viewLlRootVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvRootVoiceRipple = Utils.findRequiredViewAsType(source, R.id.iv_root_voice_ripple, "field 'mIvRootVoiceRipple'", ImageView.class);
        target.mTvRootVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_root_voice_time, "field 'mTvRootVoiceTime'", TextView.class);
        target.mLlVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'mLlVoice'", LinearLayout.class);
        target.mRvRootPicVideo = Utils.findRequiredViewAsType(source, R.id.rv_root_pic_video, "field 'mRvRootPicVideo'", RecyclerView.class);
        target.mEtSendContent = Utils.findRequiredViewAsType(source, R.id.et_send_content, "field 'mEtSendContent'", EditText.class);
        // The send view is routed to onClick like most others; the text to send sits in
        // mEtSendContent, which was bound just above without a listener.
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onClick'");
        target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
        viewTvSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvRootContent = Utils.findRequiredViewAsType(source, R.id.tv_root_content, "field 'mTvRootContent'", TextView.class);
        target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
        target.mRvPicVideo = Utils.findRequiredViewAsType(source, R.id.rv_pic_video, "field 'mRvPicVideo'", RecyclerView.class);
        target.mTvContentText = Utils.findRequiredViewAsType(source, R.id.tv_content_text, "field 'mTvContentText'", TextView.class);
        target.iv_one = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'iv_one'", ImageView.class);
        target.iv_one_root = Utils.findRequiredViewAsType(source, R.id.iv_one_root, "field 'iv_one_root'", ImageView.class);
        // The found view must be a SmartRefreshLayout or a subclass of it for the type check to
        // pass.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The empty-state views (empty, iv_empty_icon, tv_empty_text) are required as well: the
        // layout must contain them even when they are hidden, or binding fails.
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
        target.ivEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
        target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyText'", TextView.class);
        // Each active-block view has a root twin, such as iv_active_icon_root and
        // tv_active_title_root; both sets are required and bound separately.
        target.ivActiveIcon = Utils.findRequiredViewAsType(source, R.id.iv_active_icon, "field 'ivActiveIcon'", ImageView.class);
        target.ivActiveIconRoot = Utils.findRequiredViewAsType(source, R.id.iv_active_icon_root, "field 'ivActiveIconRoot'", ImageView.class);
        target.tvActiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_active_title, "field 'tvActiveTitle'", TextView.class);
        target.tvActiveContent = Utils.findRequiredViewAsType(source, R.id.tv_active_content, "field 'tvActiveContent'", TextView.class);
        target.llActive = Utils.findRequiredViewAsType(source, R.id.ll_active, "field 'llActive'", LinearLayout.class);
        target.tvActiveTitleRoot = Utils.findRequiredViewAsType(source, R.id.tv_active_title_root, "field 'tvActiveTitleRoot'", TextView.class);
        target.tvActiveContentRoot = Utils.findRequiredViewAsType(source, R.id.tv_active_content_root, "field 'tvActiveContentRoot'", TextView.class);
        target.llActiveRoot = Utils.findRequiredViewAsType(source, R.id.ll_active_root, "field 'llActiveRoot'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_item_1, "field 'llItem1' and method 'onViewClicked'");
        target.llItem1 = Utils.castView(view, R.id.ll_item_1, "field 'llItem1'", LinearLayout.class);
        viewLlItem1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy lets the method clear this.target first while still reaching the activity's
        // fields.
        DynamicDetailActivity target = this.target;
        // A second unbind ends here with IllegalStateException instead of a NullPointerException
        // at the first field access below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivBack = null;
        // The listener is removed through viewIvBack, not target.ivBack, which was just nulled;
        // the same field-then-listener order repeats for every clickable view.
        viewIvBack.setOnClickListener(null);
        // Removing the listener also drops its capture of the activity, so a view that outlives
        // this binding no longer calls into it.
        viewIvBack = null;
        target.iv_comment_right = null;
        viewIvCommentRight.setOnClickListener(null);
        viewIvCommentRight = null;
        target.mIvUserPortrait = null;
        viewIvUserPortrait.setOnClickListener(null);
        viewIvUserPortrait = null;
        // Views bound without listeners only need their field nulled.
        target.iv_online = null;
        target.iv_attention = null;
        target.iv_chat = null;
        target.mTvName = null;
        target.icons = null;
        target.mTvTime = null;
        target.mTvTopic = null;
        target.mIvVoiceRipple = null;
        target.mTvVoiceTime = null;
        target.mIvForward = null;
        viewIvForward.setOnClickListener(null);
        viewIvForward = null;
        target.mTvForward = null;
        viewTvForward.setOnClickListener(null);
        viewTvForward = null;
        target.mTvForwardNumber = null;
        viewTvForwardNumber.setOnClickListener(null);
        viewTvForwardNumber = null;
        target.mTvLike = null;
        viewTvLike.setOnClickListener(null);
        viewTvLike = null;
        target.mIvComment = null;
        viewIvComment.setOnClickListener(null);
        viewIvComment = null;
        target.mTvComment = null;
        viewTvComment.setOnClickListener(null);
        viewTvComment = null;
        target.mTvCommentNumber = null;
        viewTvCommentNumber.setOnClickListener(null);
        viewTvCommentNumber = null;
        // The RecyclerView fields are nulled but their adapters are left alone, because this
        // binding never set any.
        target.mRvForward = null;
        target.mRvComment = null;
        target.mLlRoot = null;
        viewLlRoot.setOnClickListener(null);
        viewLlRoot = null;
        target.mLlRootVoice = null;
        // The ll_root_voice listener, which called onViewClicked, is removed in the same way as
        // the onClick ones.
        viewLlRootVoice.setOnClickListener(null);
        viewLlRootVoice = null;
        target.mIvRootVoiceRipple = null;
        target.mTvRootVoiceTime = null;
        target.mLlVoice = null;
        target.mRvRootPicVideo = null;
        target.mEtSendContent = null;
        target.mTvSend = null;
        viewTvSend.setOnClickListener(null);
        viewTvSend = null;
        target.mTvRootContent = null;
        target.mLlComment = null;
        target.mRvPicVideo = null;
        target.mTvContentText = null;
        target.iv_one = null;
        target.iv_one_root = null;
        target.mRefreshLayout = null;
        target.tvTitle = null;
        target.empty = null;
        target.ivEmptyIcon = null;
        target.tvEmptyText = null;
        target.ivActiveIcon = null;
        target.ivActiveIconRoot = null;
        target.tvActiveTitle = null;
        target.tvActiveContent = null;
        target.llActive = null;
        target.tvActiveTitleRoot = null;
        target.tvActiveContentRoot = null;
        target.llActiveRoot = null;
        target.llItem1 = null;
        // ll_item_1 is the last clickable view; after this line no view held by this binding keeps
        // a listener from it.
        viewLlItem1.setOnClickListener(null);
        viewLlItem1 = null;
    }
}
