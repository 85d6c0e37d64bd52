/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves: a small working replacement with only the
 * members this app calls.
 */
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Loads the images of a viewer, and fetches an image's file for saving.
 */
public interface XPopupImageLoader {

    void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView);

    /** Runs off the main thread; returns null when the file can't be had. */
    File getImageFile(@NonNull Context context, @NonNull Object uri);
}
