/*
 * Fills each row of a list of PaperHistoryInfo records with its content and time text, and leaves
 * the row untouched for a null record.
 */
package com.ralrorex.hiyin.module.home.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.model.bean.user.PaperHistoryInfo;

import java.util.List;

/**
 * 匿名纸条使用记录
 */
public class PaperHistoryListAdapter extends BaseQuickAdapter<PaperHistoryInfo, BaseViewHolder> {

    public PaperHistoryListAdapter(int layoutResId, @Nullable List<PaperHistoryInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PaperHistoryInfo data) {

        if (data == null) {
            return;
        }

        // Both fields are set exactly as the record holds them, so ctime appears in whatever
        // string form it arrives in.
        helper.setText(R.id.tv_content, data.content);
        helper.setText(R.id.tv_time, data.ctime);

    }

}
