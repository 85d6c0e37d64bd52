/*
 * Robolectric tests that seed the in-process server store through ServerRule with gift tallies,
 * extra users and rooms, then open the gift wall or a profile from the mine tab and wait until the
 * screens show that state. The recursive list helper walks the fragment tree, descending into the
 * child fragment managers of added fragments, to find the RecyclerView of a given page class and
 * "type" argument. The tests use it to read the received (1), sent (2), collected (1) and
 * collecting (2) lists. Each list is measured and laid out by hand before its rows are read, so
 * getChildAt has bound rows to return.
 */
package com.ralrorex.hiyin.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.module.tools.network.HttpUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.module.mine.GiftWallActivity;
import com.ralrorex.hiyin.module.mine.LevelActivity;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.module.mine.fragment.GiftWallListFragment;
import com.ralrorex.hiyin.module.mine.fragment.GiftWallTuFragment;
import com.ralrorex.hiyin.server.GiftState;
import com.ralrorex.hiyin.server.RoomState;
import com.ralrorex.hiyin.server.User;
import com.flyco.tablayout.CommonTabLayout;
import com.youth.banner.Banner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Iterator;

/** The gift wall (J159): the catalogue with what the user received or sent lit, and the gift atlases. */
@RunWith(RobolectricTestRunner.class)
public class MineGiftWallTest {

    /**
     * JUnit builds a new test instance for each test method, so each test starts with its own
     * ServerRule and store.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** The list of the page of that class (GiftWallListFragment or GiftWallTuFragment) and type. */
    private static RecyclerView list(java.util.List<Fragment> fragments, Class<?> page, int type) {
        // Depth-first search that returns the first match in fragment order, checking a fragment
        // itself before its children.
        for (Fragment f : fragments) {
            // Short-circuiting means getArguments() is read only on fragments of the wanted class.
            // A matching page whose view does not exist yet is skipped, and the search goes on
            // into its children.
            if (page.isInstance(f) && f.getArguments().getInt("type") == type && f.getView() != null) {
                return f.getView().findViewById(R.id.rv);
            }
            // Only added fragments are searched into, because that is when their child fragment
            // manager holds pages that can have views.
            RecyclerView inner = f.isAdded() ? list(f.getChildFragmentManager().getFragments(), page, type) : null;
            if (inner != null) {
                return inner;
            }
        }
        // Null when no page matched. Callers either wait for a non-null result or use the result
        // straight away.
        return null;
    }

    /**
     * Starts the search from the activity's top-level fragments.
     */
    private static RecyclerView list(GiftWallActivity wall, Class<?> page, int type) {
        return list(wall.getSupportFragmentManager().getFragments(), page, type);
    }

    // J159
    @Test
    public void wallLightsTheGiftsReceivedAndSent() throws Exception {
        User me = server.signedInUser("收礼");
        GiftState gifts = server.server.store().gifts;
        // The catalogue size is the denominator of the lit count and the expected row count of
        // each list, so every gift has a row, lit or not.
        final int all = gifts.gifts.size();
        // Takes the first two gifts in the map's key order. The first gets 3 received and 2 sent,
        // and the second gets 1 received, so two kinds are lit as received.
        Iterator<Integer> ids = gifts.gifts.keySet().iterator();
        int first = ids.next();
        GiftState.tally(gifts.received, me.userId, first, 3);
        GiftState.tally(gifts.received, me.userId, ids.next(), 1);
        GiftState.tally(gifts.sent, me.userId, first, 2);
        // 排名: one user has lit more kinds than me (3 to my 2), one fewer
        int more = server.server.store().newUser().userId;
        // This user gets one each of gifts 1 to 3: three kinds, one more than mine.
        for (int id : new int[]{1, 2, 3}) {
            GiftState.tally(gifts.received, more, id, 1);
        }
        // A third user gets nine of one gift. That is a single kind, fewer than mine, so this user
        // ranks below.
        GiftState.tally(gifts.received, server.server.store().newUser().userId, first, 9);

        final GiftWallActivity wall = new MineTab().open(R.id.ll_gift);
        final TextView light = wall.findViewById(R.id.tv_light);
        ServerRule.await(() -> ("点亮：2/" + all).equals(light.getText().toString()));
        // tv_number reads "2" because exactly one seeded user has lit more kinds than me.
        assertEquals("2", ((TextView) wall.findViewById(R.id.tv_number)).getText().toString());
        final RecyclerView received = list(wall, GiftWallListFragment.class, 1);
        ServerRule.await(() -> received.getAdapter().getItemCount() == all);
        // Without a measure and layout pass, the RecyclerView creates no child rows. The
        // 4000-pixel height leaves room for several rows.
        received.measure(0, 0);
        received.layout(0, 0, 480, 4000);
        // Row 0 is expected to be the first gift, with the received quantity of 3.
        assertTrue(MineTabTest.texts(received.getChildAt(0)).contains("x3"));
        final RecyclerView sent = list(wall, GiftWallListFragment.class, 2);
        // The sent page may not have created its view when the wall opens. The null check keeps
        // the wait from failing until it does.
        ServerRule.await(() -> sent != null && sent.getAdapter().getItemCount() == all);
        sent.measure(0, 0);
        sent.layout(0, 0, 480, 4000);
        assertTrue(MineTabTest.texts(sent.getChildAt(0)).contains("x2"));

        MineTab.allowClicks();
        // Tapping the lit count opens a window. topWindowView reads tv_lightUp ("2") and tv_sum
        // ("/" plus the catalogue size) from that window.
        light.performClick();
        ServerRule.await(() -> MineTab.topWindowView(wall, R.id.tv_lightUp) != null
                && "2".equals(((TextView) MineTab.topWindowView(wall, R.id.tv_lightUp)).getText().toString()));
        assertEquals("/" + all, ((TextView) MineTab.topWindowView(wall, R.id.tv_sum)).getText().toString());
    }

    // J159, J46: the backpack given with 全部送出 counts on the receiver's wall, which shows the gifts' pictures
    @Test
    public void backpackGivenAllAtOnceShowsOnTheWallWithThePictures() throws Exception {
        User giver = server.signedInUser("背包");
        RoomState.Room room = server.server.store().rooms.create(giver.userId, "背包的房间");
        User me = server.server.store().newUser();
        me.nickName = "收背包";
        // The expected charm is the sum over the giver's backpack of quantity times charmValue.
        // For example, 3 of a gift worth 10 and 5 worth 20 gives 130.
        int charm = 0;
        for (java.util.Map.Entry<Integer, Integer> e : server.server.store().gifts.packageOf(giver.userId).entrySet()) {
            charm += e.getValue() * server.server.store().gifts.gifts.get(e.getKey()).charmValue;
        }
        // Sent while the giver is still signed in, so the whole backpack goes from the giver to
        // the receiver in the giver's room. The response is not checked.
        HttpUtil.getResponse("/giftApi/gift/emptyUserKnapsack", "{\"receiveUserId\":" + me.userId + ",\"roomId\":" + room.roomId + "}",
                BaseHttpResponse.class);
        // Switches to the receiver, so the wall and level pages show the receiver's state.
        server.signIn(me);

        final GiftWallActivity wall = new MineTab().open(R.id.ll_gift);
        final TextView light = wall.findViewById(R.id.tv_light);
        // Two lit kinds means the backpack held two kinds of gift.
        ServerRule.await(() -> ("点亮：2/" + server.server.store().gifts.gifts.size()).equals(light.getText().toString()));
        final RecyclerView received = list(wall, GiftWallListFragment.class, 1);
        ServerRule.await(() -> received.getAdapter().getItemCount() == server.server.store().gifts.gifts.size());
        received.measure(0, 0);
        received.layout(0, 0, 480, 4000);
        // Rows 0 and 1 carry the backpack's quantities, x3 and x5.
        assertTrue(MineTabTest.texts(received.getChildAt(0)).contains("x3"));
        assertTrue(MineTabTest.texts(received.getChildAt(1)).contains("x5"));
        final ImageView icon = received.getChildAt(0).findViewById(R.id.iv_icon);
        // the picture came from the server (the layout's and Glide's placeholders are resources)
        ServerRule.await(() -> icon.getDrawable() != null && Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId() == -1);
        // the gifts count toward the receiver's charm level
        final LevelActivity level = new MineTab().open(R.id.ll_level);
        // The level page shows experience as "value/…", so the expected text is the summed charm
        // followed by a slash, such as "130/".
        final String experience = charm + "/";
        ServerRule.await(() -> MineTabTest.texts(level).contains(experience));
    }

    /** me has received one of each gift of type 36 and gift 1, as the atlas tests count them. */
    private GiftState receiveAtlasGifts(User me) {
        // Tallies one of each gift of type 36 plus gift 1 into the received map, and returns the
        // shared GiftState so callers can count its types.
        GiftState gifts = server.server.store().gifts;
        for (GiftState.Gift g : gifts.gifts.values()) {
            if (g.type == 36 || g.giftId == 1) {
                GiftState.tally(gifts.received, me.userId, g.giftId, 1);
            }
        }
        return gifts;
    }

    // J159
    @Test
    public void atlasTabListsTheAtlasesCollectedAndCollectingAndOpensOne() throws Exception {
        User me = server.signedInUser("集图");
        GiftState gifts = receiveAtlasGifts(me);
        final GiftWallActivity wall = new MineTab().open(R.id.ll_gift);
        CommonTabLayout tabs = wall.findViewById(R.id.tab_layout);
        ((View) tabs.getTitleView(1).getParent().getParent()).performClick();
        final TextView light = wall.findViewById(R.id.tv_light);
        // Exactly one atlas is complete out of all gift types.
        ServerRule.await(() -> ("集齐：1/" + gifts.types.size()).equals(light.getText().toString()));
        assertEquals("1", ((TextView) wall.findViewById(R.id.tv_number)).getText().toString());
        // The collecting page is looked up again on every poll, because its view may not exist
        // yet. It should hold every type except the completed one.
        ServerRule.await(() -> {
            RecyclerView collecting = list(wall, GiftWallTuFragment.class, 2);
            return collecting != null && collecting.getAdapter().getItemCount() == gifts.types.size() - 1;
        });
        final RecyclerView collected = list(wall, GiftWallTuFragment.class, 1);
        ServerRule.await(() -> collected.getAdapter().getItemCount() == 1);
        collected.measure(0, 0);
        collected.layout(0, 0, 480, 2000);
        // The row's texts joined by "|": the atlas name and 3 of its 3 gifts.
        assertEquals("幸运|3/3|", MineTabTest.texts(collected.getChildAt(0)));
        collected.getChildAt(0).performClick();
        final Banner gallery = wall.findViewById(R.id.banner);
        // Opening the completed atlas fills the banner with its three gifts.
        ServerRule.await(() -> gallery.getAdapter() != null && gallery.getRealCount() == 3);
    }

    // J144, J159
    @Test
    public void profileAtlasCountsTheGiftsOfEachTabAndOpensOne() throws Exception {
        User me = server.signedInUser("图鉴");
        GiftState gifts = receiveAtlasGifts(me);
        final UserInfoActivity page = new MineTab().open(R.id.rl_head);
        RecyclerView atlas = null;
        // The loop keeps the last GiftWallTuFragment it meets. Its view must already exist, or
        // findViewById fails.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            atlas = f instanceof GiftWallTuFragment ? f.getView().findViewById(R.id.rv) : atlas;
        }
        final RecyclerView list = atlas;
        ServerRule.await(() -> list.getAdapter().getItemCount() == gifts.types.size());
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // The first row counts 1 of 11 gifts and the second row 3 of 3, matching what
        // receiveAtlasGifts tallied.
        assertEquals("礼物|1/11|", MineTabTest.texts(list.getChildAt(0)));
        assertEquals("幸运|3/3|", MineTabTest.texts(list.getChildAt(1)));
        // Opening the second row fills the profile's banner_tu with its three gifts.
        list.getChildAt(1).performClick();
        final Banner gallery = page.findViewById(R.id.banner_tu);
        ServerRule.await(() -> gallery.getAdapter() != null && gallery.getRealCount() == 3);
    }
}
