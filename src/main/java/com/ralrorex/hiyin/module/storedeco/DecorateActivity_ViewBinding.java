/*
 * ButterKnife view binding for DecorateActivity, which fills its six view fields from the layout
 * by ID. Unbind clears those fields again.
 */
package com.ralrorex.hiyin.module.storedeco;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.SvgaAndImageView;
import com.flyco.tablayout.CommonTabLayout;

public class DecorateActivity_ViewBinding implements Unbinder {
    private DecorateActivity target;

    @UiThread
    public DecorateActivity_ViewBinding(DecorateActivity target) {
        // With no view given, the lookup runs against the window's decor view, so the layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DecorateActivity_ViewBinding(DecorateActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing view or a wrong type fails using the quoted field
        // description.
        target.mIvDecorateIcon = Utils.findRequiredViewAsType(source, R.id.iv_decorate_icon, "field 'mIvDecorateIcon'", SvgaAndImageView.class);
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab'", CommonTabLayout.class);
        target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
        target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
        target.rl_decorate = Utils.findRequiredViewAsType(source, R.id.rl_decorate, "field 'rl_decorate'", RelativeLayout.class);
        target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DecorateActivity target = this.target;
        // Clearing the target first makes a second unbind throw instead of silently nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvDecorateIcon = null;
        target.tab = null;
        target.iv_header = null;
        target.iv_top = null;
        target.rl_decorate = null;
        target.rl_top = null;
    }
}
