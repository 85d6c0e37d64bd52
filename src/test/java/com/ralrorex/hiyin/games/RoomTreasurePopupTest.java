package com.ralrorex.hiyin.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.view.popup.RoomTreasurePopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * J105: the treasure banner opens its page in RoomTreasurePopup, hosted here in a plain activity
 * (RoomActivity is rebuilt elsewhere); a tap outside the page closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomTreasurePopupTest {

    @Test
    public void bannerUrlOpensInThePopupAndOutsideTapCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RoomTreasurePopup popup = new RoomTreasurePopup(host, "http://127.0.0.1/treasure/index.html");
        popup.setBackgroundColor(0);
        popup.showPopupWindow();
        ShadowLooper.idleMainLooper();
        assertTrue(popup.isShowing());
        WebView web = popup.findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1/treasure/index.html", Shadows.shadowOf(web).getLastLoadedUrl());

        popup.findViewById(R.id.iv_blank).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(popup.isShowing());
    }
}
