/*
 * Shows a drop-down panel with a five-column grid of category names and reports the chosen index.
 * A tap in the adapter updates currentPos and forwards it to the listener. Dismissing reports
 * currentPos again, so the listener hears a position even when the panel is closed without a tap.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.module.storedeco.adapter.StoreTypeAdapter;
import com.lxj.xpopup.impl.PartShadowPopupView;

public class StoreTypePopup extends PartShadowPopupView {

    private  String[] list;
    private onListener mListener;
    private int  currentPos;

    public void setListener(onListener listener) {
        mListener = listener;
    }

    public StoreTypePopup(@NonNull Context context, String[] list,int pos) {
        super(context);
        this.currentPos = pos;
        this.list =list ;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        // The adapter gets the starting index, presumably so it can mark the current tab.
        StoreTypeAdapter adapter = new StoreTypeAdapter(getContext(), list,currentPos);
        adapter.setListener(new StoreTypeAdapter.onListener() {
            @Override
            public void onClickTab(int pos) {
                // Without a listener a tap is ignored entirely, and currentPos keeps its previous
                // value.
                if(mListener!=null ) {
                    currentPos = pos;
                    mListener.onClickTab(currentPos);
                }
            }
        });
        rv.setAdapter(adapter);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (mListener != null) {
            // Fires on every dismiss, so after a tap the listener receives the same index twice.
            mListener.onClickTab(currentPos);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_store_type;
    }

    public interface onListener {

        void onClickTab(int  pos);
    }

}
