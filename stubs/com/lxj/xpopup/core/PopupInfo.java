/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves: a small working replacement with only the
 * members this app calls.
 */
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;

/**
 * The options XPopup.Builder collects for one popup.
 */
public class PopupInfo {
    public boolean hasShadowBg = true;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean enableDrag = true;
    public boolean moveUpToKeyboard = true;
    public boolean hasStatusBarShadow;
    public View atView;
    public PopupPosition popupPosition;
}
