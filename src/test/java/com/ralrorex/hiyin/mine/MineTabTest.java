/*
 * Checks the mine tab of MainActivity against data seeded in the test server: the profile summary
 * and its counters, the red-dot tips, the follow counter switching to the message tab, the level
 * pages and the farm entry. Each test seeds the store through the ServerRule, then builds a
 * MineTab, which waits until the profile id shows, and reads views of the mine fragment. The
 * static texts helpers flatten every TextView under a view into one string, and MineWalletTest
 * uses them too.
 */
package com.ralrorex.hiyin.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.activity.presenter.MainPresenter;
import com.ralrorex.hiyin.module.mine.LevelActivity;
import com.ralrorex.hiyin.server.MessageData;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The 我的 tab of MainActivity: the account summary and the entries without a screen of their own. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Adds a store user with only a nickname set, to serve as a follow target or follower.
     */
    private User other(String name) {
        User u = server.server.store().newUser();
        u.nickName = name;
        return u;
    }

    /** The colour of a bottom bar tab's word (BarItem_Main: icon, then word). */
    private static int barWordColour(MineTab tab, int id) {
        // Child 1 is the word under the icon; comparing the colours of two tabs tells which tab is
        // shown without knowing the colour values.
        return ((TextView) ((ViewGroup) tab.main.findViewById(id)).getChildAt(1)).getCurrentTextColor();
    }

    // J143
    @Test
    public void summaryShowsTheAccountAndCopiesItsId() throws Exception {
        User me = server.signedInUser("小明");
        me.signature = "你好";
        MessageData m = server.server.store().messageData;
        User a = other("甲");
        User b = other("乙");
        m.following(me.userId).add(a.userId);
        m.following(me.userId).add(b.userId);
        // me follows 甲 and 乙 and only 甲 follows back, so the summary should show 2 follows and 1
        // fan, and the friend count stays 0 even though 甲 and me follow each other.
        m.following(a.userId).add(me.userId);
        MineTab tab = new MineTab();
        // the bottom bar shows 我的 as the tab shown: its word is coloured unlike 首页's
        assertNotEquals(barWordColour(tab, R.id.item_game), barWordColour(tab, R.id.item_mine));
        assertEquals("小明", ((TextView) tab.view(R.id.tv_name)).getText().toString());
        assertEquals(String.valueOf(me.userId), ((TextView) tab.view(R.id.tv_id)).getText().toString());
        assertEquals("你好", ((TextView) tab.view(R.id.tv_sign)).getText().toString());
        assertEquals("2", ((TextView) tab.view(R.id.tv_follow)).getText().toString());
        assertEquals("1", ((TextView) tab.view(R.id.tv_fan)).getText().toString());
        assertEquals("0", ((TextView) tab.view(R.id.tv_friend)).getText().toString());

        // tab.click clears the click guards first; the copy shows a toast and puts the id in the
        // clipboard's first item.
        tab.click(R.id.tv_copy);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) tab.main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(String.valueOf(me.userId), cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // J143
    @Test
    public void aTipLightsTheRedDots() throws Exception {
        User me = server.signedInUser("提示");
        MineTab tab = new MineTab();
        // Before any tip, the dot is INVISIBLE rather than GONE.
        ServerRule.await(() -> tab.view(R.id.iv_guild_unread).getVisibility() == View.INVISIBLE);
        me.tips.add(10);
        // Adding a tip id to the user and calling getHotTip directly asks the server again without
        // waiting for a refresh.
        tab.main.mMineFragment.getHotTip();
        ServerRule.await(() -> tab.view(R.id.iv_guild_unread).getVisibility() == View.VISIBLE);
        // The same tip also lights the dot on the bottom bar's mine tab.
        assertEquals(View.VISIBLE, tab.main.findViewById(R.id.iv_unread_mine).getVisibility());
    }

    // J148
    @Test
    public void followCounterOpensTheContactsTab() throws Exception {
        server.signedInUser("关注");
        MineTab tab = new MineTab();
        tab.click(R.id.ll_mine_follow);
        // mCurrentIndex holds a string tag; the switch is confirmed by the message fragment being
        // shown and the mine fragment hidden.
        ServerRule.await(() -> "message_fragment".equals(tab.main.mCurrentIndex));
        assertTrue(tab.main.mMessageMainFragment.isAdded() && !tab.main.mMessageMainFragment.isHidden());
        assertTrue(tab.main.mMineFragment.isHidden());
    }

    // J154
    @Test
    public void levelsFollowTheExperience() throws Exception {
        User me = server.signedInUser("富豪");
        me.wealthExp = 2500;
        me.charmExp = 99;
        MineTab tab = new MineTab();
        final LevelActivity level = tab.open(R.id.ll_level);
        // 2500 wealth experience is expected to show as level 5 with 3600 as the next threshold
        // ("2500/3600"), while 99 charm experience is still level 0.
        ServerRule.await(() -> texts(level).contains("财富5级"));
        assertTrue(texts(level).contains("2500/3600"));
        assertTrue(texts(level).contains("魅力0级"));
        // each page shows the avatar loaded (not a resource) from the address the server sent, which
        // Glide's request for the view names; an empty address loads the default avatar
        for (androidx.fragment.app.Fragment page : level.getSupportFragmentManager().getFragments()) {
            final android.widget.ImageView icon = page.getView().findViewById(R.id.iv_icon);
            // A created-from resource id of -1 means the drawable did not come from a resource,
            // and the text of the Glide target tag must name the user's icon address as its model.
            ServerRule.await(() -> icon.getDrawable() != null && Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId() == -1
                    && String.valueOf(icon.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).contains("model=" + me.iconUrl + ","));
        }
    }

    // J169
    @Test
    public void farmEntryOpensTheFarmPage() throws Exception {
        server.signedInUser("农夫");
        MineTab tab = new MineTab();
        // farmUrl is static presenter state filled from the server, and the entry's intent is
        // built from it, so the click must wait until it is set.
        ServerRule.await(() -> MainPresenter.farmUrl != null);
        Intent browser = tab.click(R.id.ll_nongchang);
        // The url extra only has to start with the farm address, so it may carry more after it.
        assertTrue(browser.getStringExtra("url").startsWith(MainPresenter.farmUrl));
    }

    static String texts(android.app.Activity a) {
        // Starting at the decor view covers the whole window.
        return texts(a.getWindow().getDecorView());
    }

    /** The texts of v's text views, in order, each followed by '|'. */
    static String texts(View v) {
        // Builds the text depth-first, with each parent before its children.
        StringBuilder sb = new StringBuilder();
        texts(v, sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            // Every TextView adds a separator, even an empty one, so an empty text appears as a
            // lone "|".
            sb.append(((TextView) v).getText()).append('|');
        }
        // A view that is both a TextView and a ViewGroup adds its own text first, then its
        // children's.
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), sb);
            }
        }
    }
}
