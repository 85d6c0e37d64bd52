/*
 * Implements the ButterKnife Unbinder for RoomAuctionSetFragment. The constructor finds the two
 * RecyclerViews and two TextViews in the source view by id and assigns them to the fragment's
 * fields; findRequiredViewAsType fails if a view is absent or of another type. unbind nulls those
 * fields and drops the fragment reference, so it works once and a second call throws.
 */
package com.ralrorex.hiyin.module.room.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;

public class RoomAuctionSetFragment_ViewBinding implements Unbinder {
	private RoomAuctionSetFragment target;

	public RoomAuctionSetFragment_ViewBinding(RoomAuctionSetFragment target, View source) {
		this.target = target;

		target.mRvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'mRvItem'", RecyclerView.class);
		target.mRvItemDuration = Utils.findRequiredViewAsType(source, R.id.rv_item_duration, "field 'mRvItemDuration'", RecyclerView.class);
		target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
		target.tv_auction_desc = Utils.findRequiredViewAsType(source, R.id.tv_auction_desc, "field 'tv_auction_desc'", TextView.class);
	}

	@Override
	public void unbind() {
		RoomAuctionSetFragment target = this.target;
		// target doubles as the bound flag; clearing it before the fields makes any repeated
		// unbind call fail at once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRvItem = null;
		target.mRvItemDuration = null;
		target.tv_commit = null;
		target.tv_auction_desc = null;
	}
}
