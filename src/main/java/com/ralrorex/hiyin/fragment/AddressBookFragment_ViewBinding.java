/*
 * Wires the address-book fragment's view fields to an inflated layout and later releases them. The
 * constructor looks up eight views under source by id and stores each, cast to its declared type,
 * in the matching target field. unbind() sets those same eight fields to null, so the fragment no
 * longer holds the view tree.
 */
package com.ralrorex.hiyin.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.view.LetterListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddressBookFragment_ViewBinding implements Unbinder {
    private AddressBookFragment target;

    public AddressBookFragment_ViewBinding(AddressBookFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing under source or the view has another
        // class, and the quoted field name goes into that error message. The lines below follow
        // the same pattern.
        target.page_refreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refreshLayout, "field 'page_refreshLayout'", SmartRefreshLayout.class);
        target.mRvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'mRvData'", RecyclerView.class);
        target.mLvLetter = Utils.findRequiredViewAsType(source, R.id.lv_letter, "field 'mLvLetter'", LetterListView.class);
        target.mRvSearchData = Utils.findRequiredViewAsType(source, R.id.rv_search_data, "field 'mRvSearchData'", RecyclerView.class);
        target.mTvNoSearchResult = Utils.findRequiredViewAsType(source, R.id.tv_no_search_result, "field 'mTvNoSearchResult'", TextView.class);
        target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
        target.tv_empty_text = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tv_empty_text'", TextView.class);
    }

    @Override
    public void unbind() {
        AddressBookFragment target = this.target;
        // A second unbind throws here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.page_refreshLayout = null;
        target.mRvData = null;
        target.mLvLetter = null;
        target.mRvSearchData = null;
        target.mTvNoSearchResult = null;
        target.iv_search = null;
        target.empty = null;
        target.tv_empty_text=null;
    }
}
