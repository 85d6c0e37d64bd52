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
 * RecyclerView adapter over a list: subclasses name the row layout per view type, set up a new
 * row once in doInitCustomerViews and fill it in bind. A tap on a row goes to the
 * OnItemClickListener with the row's position and item.
 */
public abstract class QuickListAdapter<T> extends RecyclerView.Adapter<QuickListAdapter.VH> {

    public AppCompatActivity activity;
    public List<T> datas;
    public OnItemClickListener onItemClickListener;

    public QuickListAdapter(AppCompatActivity activity, List<T> datas) {
        this.activity = activity;
        this.datas = datas;
    }

    public abstract int getLayoutId(int viewType);

    public abstract void doInitCustomerViews(VH holder);

    public abstract void bind(VH holder, List<T> list, int position);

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

    /** Appends one row. */
    public void addData(T data) {
        datas.add(data);
        notifyItemInserted(datas.size() - 1);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(getLayoutId(viewType), parent, false);
        final VH holder = new VH(itemView);
        doInitCustomerViews(holder);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(view, position, datas.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        bind(holder, datas, position);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Object data);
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
