package com.module.uiframe.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * QuickListAdapter for long feeds: rows are appended page by page with addDatas, and a recycled
 * row is handed to onViewRecycled2 so its images can be released.
 */
public abstract class QuickListAdapterNew<T> extends RecyclerView.Adapter<QuickListAdapterNew.VH> {

    public AppCompatActivity activity;
    public List<T> datas;

    public QuickListAdapterNew(AppCompatActivity activity, List<T> datas) {
        this.activity = activity;
        this.datas = datas;
    }

    public abstract int getLayoutId(int viewType);

    public abstract void doInitCustomerViews(VH holder);

    public abstract void bind(VH holder, List<T> list, int position);

    public abstract void onViewRecycled2(VH holder);

    /**
     * Replaces the rows with list. The items are copied into the adapter's own list object, so
     * subclasses and callers holding that list see the new rows.
     */
    public void setDatas(List<T> list) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        if (list != datas) {
            datas.clear();
            if (list != null) {
                datas.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    /** Appends a page of items and shows them as inserted rows. */
    public void addDatas(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = datas.size();
        datas.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(getLayoutId(viewType), parent, false);
        VH holder = new VH(itemView);
        doInitCustomerViews(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        bind(holder, datas, position);
    }

    @Override
    public void onViewRecycled(@NonNull VH holder) {
        super.onViewRecycled(holder);
        onViewRecycled2(holder);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Row holder that caches the views it has looked up.
     */
    public static class VH extends RecyclerView.ViewHolder {

        private final SparseArray<View> views = new SparseArray<>();

        public VH(View itemView) {
            super(itemView);
        }

        /** The row's view with this id, or null when the row has none. */
        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                if (view != null) {
                    views.put(id, view);
                }
            }
            return (V) view;
        }

        public VH setText(int id, CharSequence text) {
            TextView view = getView(id);
            view.setText(text);
            return this;
        }
    }
}
