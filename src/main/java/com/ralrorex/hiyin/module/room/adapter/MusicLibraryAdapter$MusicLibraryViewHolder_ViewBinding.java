/*
 * Wires the seven views of a music library row into its view holder's fields and later clears them
 * again. Each lookup by id fails with an exception if the view is missing or has the wrong type.
 * unbind drops the holder reference first, so a second call throws IllegalStateException instead
 * of clearing the fields twice.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class MusicLibraryAdapter$MusicLibraryViewHolder_ViewBinding implements Unbinder{

    private MusicLibraryAdapter.MusicLibraryViewHolder target;

    public MusicLibraryAdapter$MusicLibraryViewHolder_ViewBinding(MusicLibraryAdapter.MusicLibraryViewHolder target,
        View source) {
    this.target = target;

        // The quoted text names the field in the error message if this id cannot be found in the
        // row.
        target.mTvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'mTvSongName'", TextView.class);
        target.mTvSinger = Utils.findRequiredViewAsType(source, R.id.tv_singer, "field 'mTvSinger'", TextView.class);
        target.mTvUploader = Utils.findRequiredViewAsType(source, R.id.tv_uploader, "field 'mTvUploader'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
        target.iv_upload =Utils.findRequiredViewAsType(source, R.id.iv_upload, "field 'iv_upload'", ImageView.class);
        target.ll_detail =Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'll_detail'", LinearLayout.class);

    }

    @Override
    public void unbind() {
    MusicLibraryAdapter.MusicLibraryViewHolder target = this.target;
        // Guards against a second unbind after the target has already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSongName = null;
        target.mTvSinger = null;
        target.mTvUploader = null;
        target.tv_time = null;
        target.mIvAdd = null;
        target.iv_upload = null;
        target.ll_detail = null;

    }
}
