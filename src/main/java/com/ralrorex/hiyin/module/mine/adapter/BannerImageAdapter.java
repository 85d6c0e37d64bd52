/*
 * Feeds a list of image URL strings into a banner carousel. The banner library calls
 * onCreateHolder to inflate one page from item_banner_img and onBindView to load that page's URL
 * into its image view through ImageLoad. The activity given to the constructor serves as the
 * context for both steps.
 */
package com.ralrorex.hiyin.module.mine.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerImageAdapter extends BannerAdapter<String, BannerImageAdapter.BannerViewHolder> {

    /**
     * Held for the adapter's whole life and used both to inflate pages and as the context for
     * image loads.
     */
    Activity mActivity;

    public BannerImageAdapter(Activity activity, List<String> datas) {
        super(datas);
        this.mActivity = activity;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // 注意，必须设置为match_parent，这个是viewpager2强制要求的
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_banner_img, parent, false);
        // The inflated view's layout params are replaced outright, so any size set in the item
        // layout's root is ignored.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public BannerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_icon);
        }
    }

    @Override
    public void onBindView(BannerViewHolder holder, String data, int position, int size) {
        // The URL string is passed to ImageLoad as given.
        ImageLoad.loadImage(mActivity, data, holder.imageView);
    }

}
