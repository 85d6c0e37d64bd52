/*
 * Binds ArgoChannelSetActivity's six views to its fields and routes clicks on its five icons to
 * the activity's single onClick, which tells them apart by view id. Each clickable view gets its
 * own debouncing listener and is stored in a field here, so unbind can detach it after the
 * target's fields are nulled. unbind must be called at most once, and this binding cannot be
 * reused after it.
 */
package com.ralrorex.hiyin.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class ArgoChannelSetActivity_ViewBinding implements Unbinder {

    private ArgoChannelSetActivity target;

    private View agroClickView;
    private View agroHuiClickView;
    private View agroChannleClickView;
    private View agroSangClickView;
    private View agroChannle3ClickView;

    /**
     * Uses the window's decor view as the lookup root, so the content view must already be set.
     */
    public ArgoChannelSetActivity_ViewBinding(ArgoChannelSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ArgoChannelSetActivity_ViewBinding(final ArgoChannelSetActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException if the id is missing, and castView throws
        // if the view is not an ImageView, so the layout must contain all five icons with these
        // types.
        view = Utils.findRequiredView(source, R.id.iv_agro, "field 'iv_agro' and method 'onClick'");
        target.iv_agro = Utils.castView(view, R.id.iv_agro, "field 'iv_agro'", ImageView.class);
        agroClickView = view;
        // Clicks are debounced globally: after one is dispatched, others on any debounced view are
        // ignored until a re-enable posted to the main thread runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_agro_hui, "field 'iv_agro_hui' and method 'onClick'");
        target.iv_agro_hui = Utils.castView(view, R.id.iv_agro_hui, "field 'iv_agro_hui'", ImageView.class);
        agroHuiClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_agro_channle, "field 'iv_agro_channle' and method 'onClick'");
        target.iv_agro_channle = Utils.castView(view, R.id.iv_agro_channle, "field 'iv_agro_channle'", ImageView.class);
        agroChannleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_agro_sang, "field 'iv_agro_sang' and method 'onClick'");
        target.iv_agro_sang = Utils.castView(view, R.id.iv_agro_sang, "field 'iv_agro_sang'", ImageView.class);
        agroSangClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The title has no click handler, so it is found and cast in one step and no click view is
        // kept for it.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_agro_channle3, "field 'iv_agro_channle3' and method 'onClick'");
        target.iv_agro_channle3 = Utils.castView(view, R.id.iv_agro_channle3, "field 'iv_agro_channle3'", ImageView.class);
        agroChannle3ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ArgoChannelSetActivity target = this.target;
        // Throws on a second call rather than nulling fields of a target it no longer holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_agro = null;
        target.iv_agro_hui = null;
        target.iv_agro_channle = null;
        target.iv_agro_sang = null;
        target.tv_title = null;
        target.iv_agro_channle3 = null;

        // Listeners are removed through the saved views, because the target's fields were already
        // nulled above.
        agroClickView.setOnClickListener(null);
        agroClickView = null;
        agroHuiClickView.setOnClickListener(null);
        agroHuiClickView = null;
        agroChannleClickView.setOnClickListener(null);
        agroChannleClickView = null;
        agroSangClickView.setOnClickListener(null);
        agroSangClickView = null;
        agroChannle3ClickView.setOnClickListener(null);
        agroChannle3ClickView = null;
    }
}
