/*
 * Dialog that builds its whole view tree in code: a black FrameLayout holding a ViewPager, a
 * bottom-left page indicator and, optionally, a bottom-right save button. The pager creates one
 * ImageView per page on demand and asks the XPopupImageLoader to fill it with the item at that
 * index. A page-change listener keeps the position field up to date, and the save button reads
 * that field, so saving targets the page in view.
 */
package com.ralrorex.hiyin.custom_view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.List;

/**
 * Full-screen picture viewer: a black pager of images with an "n/total" indicator and, when asked
 * for, a save button. Tapping a picture closes it. Each page change is reported to the
 * OnSrcViewUpdateListener.
 */
public class ImageViewerPopupView extends Dialog {

    /**
     * Kept by reference; each element becomes one page, and its size is the total shown in the
     * indicator.
     */
    private final List<Object> urls;
    private final XPopupImageLoader imageLoader;
    private final OnSrcViewUpdateListener srcViewUpdateListener;
    /**
     * Index of the page in view; it starts as the constructor argument, follows onPageSelected,
     * and is read by the save button.
     */
    private int position;

    public ImageViewerPopupView(@NonNull Context context, List<Object> urls, int position, boolean isShowSaveBtn,
                                OnSrcViewUpdateListener srcViewUpdateListener, XPopupImageLoader imageLoader) {
        // A full-screen theme without a title bar, so the viewer covers the whole screen.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.urls = urls;
        this.position = position;
        this.imageLoader = imageLoader;
        this.srcViewUpdateListener = srcViewUpdateListener;

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);

        ViewPager pager = new ViewPager(context);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Density turns dp values into pixels; for example, 16 dp at density 3.0 is 48 px, and the
        // int casts drop any fraction.
        float density = context.getResources().getDisplayMetrics().density;
        final TextView indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        indicatorParams.setMargins((int) (16 * density), 0, 0, (int) (24 * density));
        root.addView(indicator, indicatorParams);

        if (isShowSaveBtn) {
            TextView save = new TextView(context);
            save.setText("保存");
            save.setTextColor(Color.WHITE);
            save.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            int pad = (int) (8 * density);
            // The horizontal padding is twice the vertical padding; at density 2.0, pad is 16 px,
            // giving 32 px left and right and 16 px top and bottom.
            save.setPadding(pad * 2, pad, pad * 2, pad);
            FrameLayout.LayoutParams saveParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
            saveParams.setMargins(0, 0, (int) (16 * density), (int) (16 * density));
            root.addView(save, saveParams);
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves the item at the current position through the same loader that
                    // displayed it.
                    XPopupUtils.saveBmpToAlbum(getContext(), ImageViewerPopupView.this.imageLoader,
                            ImageViewerPopupView.this.urls.get(ImageViewerPopupView.this.position));
                }
            });
        }

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ImageViewerPopupView.this.urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page key is the ImageView itself, since instantiateItem returns the view it
                // added, so an identity check is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int pos) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The loader gets the page index, the item and the target view; pages are
                // destroyed as they scroll away, and loadImage is called again when a page is
                // recreated.
                ImageViewerPopupView.this.imageLoader.loadImage(pos, ImageViewerPopupView.this.urls.get(pos), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int pos, @NonNull Object object) {
                // Removes the view that instantiateItem added, matching the identity rule in
                // isViewFromObject.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                ImageViewerPopupView.this.position = pos;
                // The indicator counts from one: index 0 of 5 items shows "1/5".
                indicator.setText((pos + 1) + "/" + ImageViewerPopupView.this.urls.size());
                if (ImageViewerPopupView.this.srcViewUpdateListener != null) {
                    // The listener gets this dialog and the newly selected index.
                    ImageViewerPopupView.this.srcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, pos);
                }
            }
        });
        // The listener is attached first, so a non-zero start position fires onPageSelected.
        // ViewPager skips the callback when the index equals its current item, for example 0, so
        // the indicator is also set directly on the next line.
        pager.setCurrentItem(position, false);
        indicator.setText((position + 1) + "/" + urls.size());

        // Must come before setContentView, because a window feature requested after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            // Stretches the dialog window to fill the screen once the content is set.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
