/*
 * Robolectric tests that drive the decoration store screens against the in-process server held by
 * ServerRule, then check both the screens and that server's data. setUp signs in the user 我 and
 * keeps that User and the server's DecoStore. A test can then seed diamonds, backpack items or
 * pretty-ID owners on them before openStore builds the screens. Each test taps and clicks, waits
 * with ServerRule.await until the server's state or the screen text catches up, and asserts on
 * balances, backpack sizes, toasts and button labels.
 */
package com.ralrorex.hiyin.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.custom_view.SvgaAndImageView;
import com.ralrorex.hiyin.module.storedeco.DecorateActivity;
import com.ralrorex.hiyin.server.DecoStore;
import com.ralrorex.hiyin.server.User;
import com.ralrorex.hiyin.room.RoomScreen;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The decoration store (我的 → 装扮): browsing, buying for myself or a friend, pretty IDs, and
 * wearing what I own, through the store's screens against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * JUnit builds the test class afresh for each test, so each test gets its own ServerRule.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The signed-in user's server-side record; tests set its diamond balance before a purchase and
     * read it back afterwards.
     */
    private User me;
    /**
     * The server's decoration store, holding the products, pretty IDs and each user's backpack,
     * which tests read to see what a purchase or wear changed.
     */
    private DecoStore deco;

    @Before
    public void setUp() {
        me = server.signedInUser("我");
        deco = server.server.store().deco;
    }

    /**
     * Goes through the mine tab's decorate entry and returns only once the store lists 星光头饰, so
     * callers can tap items without racing the product load.
     */
    private DecorateActivity openStore() throws Exception {
        MainActivity main = Screens.mineTab(server);
        DecorateActivity store = Screens.open(main, main.mMineFragment.getView().findViewById(R.id.ll_decorate),
                DecorateActivity.class);
        ServerRule.await(() -> Screens.texts(store.getWindow().getDecorView()).contains("星光头饰"));
        return store;
    }

    /** Waits for the picture of the card named name under root. */
    private static void awaitPicture(View root, String name, int iconId) throws Exception {
        // Finds the view showing name, steps up to its parent and looks up the icon there, so a
        // label and its icon must share one parent; iconId is iv_icon in the store grid and
        // sv_icon in the 我的 list.
        SvgaAndImageView icon = ((View) Screens.find(root, name).getParent()).findViewById(iconId);
        // The picture counts as loaded once the icon's background image view has a drawable.
        ServerRule.await(() -> icon.iv_bg.getDrawable() != null);
    }

    /** Taps the give popup's price button (buy or give). */
    private static void pay() throws Exception {
        // One popup serves both buying and giving, so the same price button pays in both cases.
        RoomScreen.click(Screens.popup().findViewById(R.id.ll_diamond_price));
    }

    @Test
    public void browseTheCategoriesAndPreviewAnItem() throws Exception { // J173
        DecorateActivity store = openStore();
        // The window's texts must hold the four categories in this order, each followed by a bar.
        assertTrue(Screens.texts(store.getWindow().getDecorView()).contains("头饰|座驾|气泡|房间背景|"));
        awaitPicture(store.getWindow().getDecorView(), "花环头饰", R.id.iv_icon);
        // 花环头饰 is selected before buying, so the popup describes it rather than the item selected
        // when the store opened.
        Screens.tapText(store.getWindow().getDecorView(), "花环头饰");
        RoomScreen.click(store.findViewById(R.id.tv_buy));
        View popup = Screens.popup();
        assertEquals("花环头饰", ((TextView) popup.findViewById(R.id.tv_decorate_name)).getText().toString());
        // The price of 花环头饰 is shown as the plain text 200.
        assertEquals("200", ((TextView) popup.findViewById(R.id.tv_diamond)).getText().toString());
    }

    @Test
    public void buyForMyselfAndWhenTheBalanceIsShort() throws Exception { // J174
        // 150 diamonds cover exactly one purchase of the item selected at open: the balance drops
        // to 50, so it costs 100, and a second purchase is short by 50.
        me.diamond = 150;
        DecorateActivity store = openStore();
        RoomScreen.click(store.findViewById(R.id.tv_buy));
        pay();
        // The purchase reaches the server asynchronously, so the backpack is polled before the
        // balance is read.
        ServerRule.await(() -> deco.backpack(me.userId).size() == 1);
        assertEquals(50, me.diamond);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // 100 more than the 50 left: the app offers the wallet
        RoomScreen.click(store.findViewById(R.id.tv_buy));
        pay();
        // The short balance is reported in a dialog rather than a toast, and the backpack still
        // holds only the first item.
        ServerRule.await(() -> Screens.dialog() != null && Screens.texts(Screens.dialog()).contains("钻石余额不足"));
        assertEquals(1, deco.backpack(me.userId).size());
    }

    @Test
    public void buyingWithTheCountClearedAsksForOneAndBuysNothing() throws Exception { // J174
        me.diamond = 150;
        DecorateActivity store = openStore();
        RoomScreen.click(store.findViewById(R.id.tv_buy));
        ((EditText) Screens.popup().findViewById(R.id.ed_gift_number2)).setText("");
        // With the count field emptied, paying is refused: the toast asks for at least one, and
        // neither the backpack nor the 150 diamonds change.
        pay();
        assertEquals("购买数量至少为1", ShadowToast.getTextOfLatestToast());
        assertEquals(0, deco.backpack(me.userId).size());
        assertEquals(150, me.diamond);
    }

    @Test
    public void myDecorationsShowWhatIJustBought() throws Exception { // J174, J178
        // 500 diamonds are enough for the room background bought here.
        me.diamond = 500;
        DecorateActivity store = openStore();
        // 海边日落 is only listed under 房间背景, so that category is opened first.
        Screens.tapText(store.getWindow().getDecorView(), "房间背景");
        Screens.tapText(store.getWindow().getDecorView(), "海边日落");
        RoomScreen.click(store.findViewById(R.id.tv_buy));
        pay();
        ServerRule.await(() -> deco.backpack(me.userId).size() == 1);
        // 我的 in the same screen: its 房间背景 page was not made yet
        Screens.tapText(store.getWindow().getDecorView(), "我的");
        // The 我的 tab's content is the activity's mDecorateFragment; its own 房间背景 tab is opened and
        // polled until the new purchase and its picture appear.
        View mineTab = store.mDecorateFragment.getView();
        Screens.tapText(mineTab, "房间背景");
        ServerRule.await(() -> Screens.texts(mineTab).contains("海边日落"));
        awaitPicture(mineTab, "海边日落", R.id.sv_icon);
    }

    @Test
    public void giveADecorationToAFriend() throws Exception { // J175
        me.diamond = 500;
        // The friend is added to both users' following lists, so each follows the other, and the
        // give dialog then lists 阿花.
        User friend = server.server.store().newUser();
        friend.nickName = "阿花";
        server.server.store().messageData.following(me.userId).add(friend.userId);
        server.server.store().messageData.following(friend.userId).add(me.userId);
        DecorateActivity store = openStore();
        // the give button reads 赠送
        Screens.tapText(store.findViewById(R.id.tv_bottom_give).getRootView(), "赠送");
        ServerRule.await(() -> Screens.dialog() != null && Screens.texts(Screens.dialog()).contains("阿花"));
        Screens.tapText(Screens.dialog(), "阿花");
        // Picking 阿花 in the dialog puts that name on the give popup before paying.
        assertEquals("阿花", ((TextView) Screens.popup().findViewById(R.id.tv_name)).getText().toString());
        pay();
        ServerRule.await(() -> ShadowToast.showedToast("赠送成功"));
        // The gift lands only in the friend's backpack; the buyer's own backpack stays empty.
        assertEquals(1, deco.backpack(friend.userId).size());
        assertEquals(0, deco.backpack(me.userId).size());
    }

    /** A headwear decoration (category 101) of mine, worn by nobody, for a day. */
    private DecoStore.Item owned(int productId) {
        // The item's id and productId are both the given product id, and its name is copied from
        // deco.products, so productId must be a product the store knows.
        DecoStore.Item item = new DecoStore.Item();
        item.id = productId;
        item.productId = productId;
        item.oneCategoryId = 101;
        item.productName = deco.products.get(productId).productName;
        // 86400000 ms is 24 hours from now.
        item.expiresAt = System.currentTimeMillis() + 86400000L;
        // The item goes straight into the backpack list the server serves, so it appears once the
        // store opens.
        deco.backpack(me.userId).add(item);
        return item;
    }

    /** The store's 我的 tab, once its first item can be worn. */
    private View myDecorations() throws Exception {
        DecorateActivity store = openStore();
        Screens.tapText(store.getWindow().getDecorView(), "我的");
        View mineTab = store.mDecorateFragment.getView();
        TextView confirm = mineTab.findViewById(R.id.tv_confirm);
        // The confirm button reads 使用 only after the first owned item has loaded, which is the
        // state these tests start from.
        ServerRule.await(() -> "使用".equals(confirm.getText().toString()));
        return mineTab;
    }

    /**
     * Opens the 靓号 tab and waits until its fragment lists 888888.
     */
    private View prettyTab(DecorateActivity store) throws Exception {
        Screens.tapText(store.getWindow().getDecorView(), "靓号");
        View pretty = store.prettyIdFragment.getView();
        ServerRule.await(() -> Screens.texts(pretty).contains("888888"));
        return pretty;
    }

    @Test
    public void buyAPrettyIdOnlyWhileUnsold() throws Exception { // J176
        // 1000 diamonds buy 888888 with 700 left, so it costs 300; the second attempt must leave
        // the 700 untouched.
        me.diamond = 1000;
        DecorateActivity store = openStore();
        View pretty = prettyTab(store);
        RoomScreen.click(pretty.findViewById(R.id.tv_buy));
        assertEquals("888888", ((TextView) Screens.popup().findViewById(R.id.tv_pretty)).getText().toString());
        pay();
        // Pretty 9001 is the one shown as 888888; its ownerId becomes my user id once the server
        // records the sale.
        ServerRule.await(() -> deco.pretties.get(9001).ownerId == me.userId);
        assertEquals(700, me.diamond);
        // Even after the tab shows 已拥有, tapping buy again still reaches the server, which answers
        // 该靓号已售出 and charges nothing.
        ServerRule.await(() -> Screens.texts(pretty).contains("已拥有"));
        RoomScreen.click(pretty.findViewById(R.id.tv_buy));
        pay();
        ServerRule.await(() -> ShadowToast.showedToast("该靓号已售出"));
        assertEquals(700, me.diamond);
    }

    @Test
    public void useAndTakeDownMyPrettyId() throws Exception { // J177
        // Pretty 9002 is given to me for a day before the store opens, so it is listed as mine.
        DecoStore.Pretty mine = deco.pretties.get(9002);
        mine.ownerId = me.userId;
        mine.expiresAt = System.currentTimeMillis() + 86400000L;
        DecorateActivity store = openStore();
        View pretty = prettyTab(store);
        // The confirm button for an owned ID becomes visible on the second page of the fragment's
        // pager.
        store.prettyIdFragment.vp.setCurrentItem(1);
        TextView confirm = pretty.findViewById(R.id.tv_confirm);
        ServerRule.await(() -> confirm.getVisibility() == View.VISIBLE);
        assertEquals("使用", confirm.getText().toString());
        RoomScreen.click(confirm);
        // Using it sets my pretty ID to 666666, the number of 9002, and the button turns to 取下;
        // taking it down sets the ID back to 0.
        ServerRule.await(() -> me.prettyId == 666666);
        ServerRule.await(() -> "取下".equals(confirm.getText().toString()));
        RoomScreen.click(confirm);
        ServerRule.await(() -> me.prettyId == 0);
    }

    @Test
    public void wearAndTakeOffMyDecorations() throws Exception { // J178
        // Two headwear items are owned, but the confirm button acts on the first only.
        owned(10101);
        owned(10102);
        TextView confirm = myDecorations().findViewById(R.id.tv_confirm);
        RoomScreen.click(confirm);
        // Worn shows on the server as productStatus 2 and goes back to 0 when taken off; the
        // second item stays 0 throughout.
        ServerRule.await(() -> deco.backpack(me.userId).get(0).productStatus == 2);
        ServerRule.await(() -> "取下".equals(confirm.getText().toString()));
        assertEquals(0, deco.backpack(me.userId).get(1).productStatus);
        RoomScreen.click(confirm);
        ServerRule.await(() -> deco.backpack(me.userId).get(0).productStatus == 0);
        ServerRule.await(() -> "使用".equals(confirm.getText().toString()));
    }

    @Test
    public void anEmptyCategoryOfMyDecorationsHasNothingToWear() throws Exception { // J178
        DecoStore.Item item = owned(10101);
        View mineTab = myDecorations();
        TextView confirm = mineTab.findViewById(R.id.tv_confirm);
        // 座驾 holds nothing owned, so clicking confirm hides the button and the headwear item stays
        // unworn.
        Screens.tapText(mineTab, "座驾");
        RoomScreen.click(confirm);
        ServerRule.await(() -> confirm.getVisibility() == View.GONE);
        assertEquals(0, item.productStatus);
    }
}
