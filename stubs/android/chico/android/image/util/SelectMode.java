/*
 * Stand-in for the Chico image picker (android.chico.android.image), which no registry serves: a small working
 * replacement with only the members this app calls.
 */
package android.chico.android.image.util;

public enum SelectMode {
    MODE_SINGLE, MODE_MULTIPLE
}
