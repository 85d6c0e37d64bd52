/*
 * Shows the images in urls in a swipeable pager, starting at position. onCreate creates one
 * PhotoView per entry up front. PhotoViewAdapter adds those same views to the pager and loads each
 * one through ImageLoader as the pager requests it. position follows the current page and drives
 * both the "n/total" indicator and which url the save button writes to the album. Tapping any
 * image closes the popup.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.network.bean.PicBrowseResource;
import com.ralrorex.hiyin.tool.ImageLoader;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.lxj.xpopup.photoview.PhotoView;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.HackyViewPager;
import com.lxj.xpopup.widget.PhotoViewContainer;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PicBrowsePopup extends BasePopupWindow implements View.OnClickListener {

    protected List<PicBrowseResource> urls = new ArrayList<>();
    protected int position;
    protected HackyViewPager pager;
    protected ImageView iv_loading;
    protected PhotoViewContainer photoViewContainer;
    protected TextView tv_pager_indicator, tv_save;
    protected XPopupImageLoader imageLoader;
    /**
     * Holds one PhotoView per url at the same index, and getCount uses this list's size. The two
     * lists must therefore stay the same length.
     */
    private List<View> imageViews = new ArrayList<View>();

    public PicBrowsePopup(Context context, List<PicBrowseResource> urls, int position) {
        super(context);
        // Replaces the default empty list with the caller's list, so both the page count and the
        // urls come from it.
        this.urls = urls;
        this.position = position;
        onCreate();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_pic_browse);
    }

    protected void onCreate() {
        imageLoader = new ImageLoader();
        tv_pager_indicator = findViewById(R.id.tv_pager_indicator);
        tv_save = findViewById(R.id.tv_save);
        photoViewContainer = findViewById(R.id.photoViewContainer);
        pager = findViewById(R.id.pager);
        iv_loading = findViewById(R.id.iv_loading);
        for (int i = 0; i < urls.size(); i++) {
            PhotoView p = new PhotoView(getContext());
            imageViews.add(p);
        }
        pager.setAdapter(new PhotoViewAdapter());
        // The current item is set before the page listener is attached, so the indicator is drawn
        // once directly below.
        pager.setCurrentItem(position);
        // Keeps one page on each side of the current one attached.
        pager.setOffscreenPageLimit(1);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                position = i;
                showPagerIndicator();
            }
        });
        showPagerIndicator();

        tv_save.setOnClickListener(this);
    }

    private void showPagerIndicator() {
        if (urls.size() > 1) {
            // The indicator is 1-based and is set only when there is more than one image. For
            // example, position 2 of 5 images shows "3/5".
            tv_pager_indicator.setText((position + 1) + "/" + urls.size());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save) {
            try {
                // Saves the url of the page currently shown. Any exception is caught and turned
                // into a save-failed toast.
                XPopupUtils.saveBmpToAlbum(getContext(), imageLoader, urls.get(position).getUrl());
            } catch (Exception e) {
                System.out.println(e.getMessage());
                Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onShowing() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public class PhotoViewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Adds the pre-created view for this index instead of inflating a new one. destroyItem
            // removes it again, so the same view can be added back later.
            container.addView(imageViews.get(position));
            // The image is loaded each time the pager instantiates this page, including when a
            // page comes back after it was removed.
            imageLoader.loadImage(position, urls.get(position), (ImageView) imageViews.get(position));
            imageViews.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            return imageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the pager can match pages by
            // identity.
            return object == view;
        }
    }
}
