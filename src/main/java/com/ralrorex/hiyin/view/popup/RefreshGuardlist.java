/*
 * Declares an empty public class with no fields or methods.
 */
package com.ralrorex.hiyin.view.popup;

public class RefreshGuardlist {
}
