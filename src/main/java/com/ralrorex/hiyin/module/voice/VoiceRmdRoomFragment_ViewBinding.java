/*
 * Fills VoiceRmdRoomFragment's five @BindView fields from the root that doInflateContentView
 * passes to ButterKnife.bind, and clears them again in unbind. None of these views get click
 * listeners. Each lookup throws, naming the field, if its id is missing from the inflated layout.
 */
package com.ralrorex.hiyin.module.voice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class VoiceRmdRoomFragment_ViewBinding implements Unbinder {
    private VoiceRmdRoomFragment target;

    public VoiceRmdRoomFragment_ViewBinding(VoiceRmdRoomFragment target, View view) {
        this.target=target;
        target.mRvData=Utils.findRequiredViewAsType(view, R.id.rv_data_voice_room, "field 'mRvData'", RecyclerView.class);
        target.empty=Utils.findRequiredViewAsType(view, R.id.empty, "field 'empty'", RelativeLayout.class);
        target.tv_empty_text=Utils.findRequiredViewAsType(view, R.id.tv_empty_text, "field 'tv_empty_text'", TextView.class);
        target.ivEmptyIcon=Utils.findRequiredViewAsType(view, R.id.iv_empty_icon, "field 'ivEmptyIcon'", ImageView.class);
        target.nest=Utils.findRequiredViewAsType(view, R.id.ll_nest, "field 'nest'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VoiceRmdRoomFragment target=this.target;
        // A second unbind throws, because the first one cleared target.
        if(target==null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target=null;
        target.mRvData=null;
        target.empty=null;
        target.tv_empty_text=null;
        target.ivEmptyIcon=null;
        target.nest=null;
    }
}
