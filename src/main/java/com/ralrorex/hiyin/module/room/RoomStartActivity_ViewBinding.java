/*
 * Binds six views of RoomStartActivity's layout into its fields by id and type, without click
 * listeners, and unbind() sets those fields back to null.
 */
package com.ralrorex.hiyin.module.room;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class RoomStartActivity_ViewBinding implements Unbinder {
    private RoomStartActivity target;

    /**
     * Looks the views up in the window's decor view, so setContentView must already have run.
     */
    public RoomStartActivity_ViewBinding(RoomStartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is missing or the view has a different class, so the layout and
     * the field types must match.
     */
    public RoomStartActivity_ViewBinding(RoomStartActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", ImageView.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.rvTheme = Utils.findRequiredViewAsType(source, R.id.rv_theme, "field 'rvTheme'", RecyclerView.class);
        target.ll_room_type = Utils.findRequiredViewAsType(source, R.id.ll_room_type, "field 'll_room_type'", LinearLayout.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second call throws, because the first call nulls target. After unbind() the activity's
        // bound fields read null.
        RoomStartActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tv_start = null;
        target.et_name = null;
        target.rvTheme = null;
        target.ll_room_type = null;
        target.tv_type = null;
    }
}
