/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves: a small working replacement with only the
 * members this app calls.
 */
package com.lxj.xpopup.enums;

/**
 * Where a popup sits: the side a drawer opens from, or the side of its anchor a part-shadow popup
 * drops to.
 */
public enum PopupPosition {
    Left, Right, Top, Bottom
}
