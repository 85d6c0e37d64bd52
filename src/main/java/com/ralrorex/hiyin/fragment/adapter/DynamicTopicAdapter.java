/*
 * Backs a RecyclerView with one item_topic_list card for each topic in the given list, inflated
 * with the given activity's inflater.
 */
package com.ralrorex.hiyin.fragment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.network.bean.TopicListBean;

import java.util.List;

/**
 * The horizontal topic strip inside the square feed, one card a topic.
 */
public class DynamicTopicAdapter extends RecyclerView.Adapter<DynamicTopicAdapter.VH> {

    private final Activity activity;
    /**
     * Kept by reference, not copied, so changes the caller makes appear once it notifies the
     * adapter.
     */
    private final List<TopicListBean.DataBean> list;

    public DynamicTopicAdapter(Activity activity, List<TopicListBean.DataBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(activity).inflate(R.layout.item_topic_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items rather than failing.
        return list == null ? 0 : list.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        VH(View itemView) {
            super(itemView);
        }
    }
}
