/*
 * Stand-in for TagCloudView (com.moxun.tagcloudlib), which no registry serves: a small working replacement
 * with only the members this app calls.
 */
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the tags of a TagCloudView.
 */
public abstract class TagsAdapter {

    /** The view showing these tags; set by TagCloudView.setAdapter. */
    TagCloudView view;

    /** Rebuilds the cloud from the adapter's current tags. */
    public void notifyDataSetChanged() {
        if (view != null) {
            view.setAdapter(this);
        }
    }

    public abstract int getCount();

    public abstract View getView(Context context, int position, ViewGroup parent);

    public abstract Object getItem(int position);

    /** A tag's weight; tags of higher popularity are drawn larger. */
    public abstract int getPopularity(int position);

    /** Called as a tag turns, with a colour that fades as the tag moves to the back. */
    public abstract void onThemeColorChanged(View view, int themeColor);
}
