/*
 * Stand-in for the Chico image picker (android.chico.android.image), which no registry serves: a small working
 * replacement with only the members this app calls.
 */
package android.chico.android.image.util;

/**
 * What the picker offers.
 */
public enum MimeType {
    IMAGE
}
