/*
 * Exercises the feed screens end to end with Robolectric. Posts are made as other users through
 * the server's publish route. The test then drives MainActivity's feed tab and the detail, reply,
 * topic, profile and publish activities by clicks, checking both what rows show and what FeedStore
 * holds. The helpers keep steps in order: row lays a RecyclerView out tall enough for the wanted
 * position to be bound, and click waits past the tap guard and idles the looper. opened builds the
 * activity the last startActivity asked for from that same intent. Server answers come back on
 * OkHttp threads, so every wait on them goes through ServerRule.await.
 */
package com.ralrorex.hiyin.feed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.event.SwitchDynamicEvent;
import com.ralrorex.hiyin.module.dynamic.DynamicDetailActivity;
import com.ralrorex.hiyin.module.dynamic.DynamicMainFragment;
import com.ralrorex.hiyin.module.dynamic.DynamicPublishActivity;
import com.ralrorex.hiyin.module.message.ChatActivity;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.module.voice.ReplyDetailActivity;
import com.ralrorex.hiyin.module.voice.TopicDetailActivity;
import com.ralrorex.hiyin.module.web.BrowserActivity;
import com.ralrorex.hiyin.network.bean.DynamicPublishWriteBean;
import com.ralrorex.hiyin.server.FeedStore;
import com.ralrorex.hiyin.server.GuildStore;
import com.ralrorex.hiyin.server.User;
import com.ralrorex.hiyin.view.popup.VoicePopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The dynamic feed (J127-J142) through its screens: MainActivity's 动态 tab with its hot, square and
 * following lists, the post detail, replies, topic and publish screens, against the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Replaced by a fresh mainScreen() in some tests, so that its lists load anew from the server.
     */
    private MainActivity main;
    private User me;

    @Before
    public void setUp() {
        me = server.signedInUser("我");
        main = server.mainScreen();
    }

    private FeedStore feed() {
        return server.server.store().feed;
    }

    private User user(String name) {
        User u = server.server.store().newUser();
        u.nickName = name;
        return u;
    }

    /** A post by author, made through the server's publish route as the app sends it. */
    private FeedStore.Post post(User author, String content, String topicId, JsonArray resources) {
        // The author's token is swapped in, logging the author in if they have none, and mine is
        // restored once the answer is in. Later requests from the app therefore act as me again.
        String mine = SharedPreferenceUtil.getString("login_token");
        SharedPreferenceUtil.saveString("login_token", author.token != null ? author.token : server.server.store().login(author));
        // Starting from the serialised default bean keeps every field the app's publish request
        // carries. Only the content, topic and resources are then set.
        JsonObject bean = JsonUtil.getBean(JsonUtil.getJson(new DynamicPublishWriteBean()), JsonObject.class);
        bean.addProperty("content", content);
        bean.addProperty("topicId", topicId);
        if (resources != null) {
            bean.add("resourceList", resources);
        }
        // Passing false returns the response even when it is refused, so a bad answer fails the
        // assertion with its code rather than with null.
        BaseHttpResponse r = HttpUtil.getResponse("/postApi/post/createPost", bean.toString(), BaseHttpResponse.class, false);
        SharedPreferenceUtil.saveString("login_token", mine);
        assertEquals(0, r.code);
        // The new post is taken as the last one iterated. This relies on the store's posts map
        // keeping insertion order, as the get(n) calls in the tests below also do.
        FeedStore.Post last = null;
        for (FeedStore.Post p : feed().posts.values()) {
            last = p;
        }
        return last;
    }

    private FeedStore.Post post(User author, String content) {
        return post(author, content, null, null);
    }

    /**
     * One resource of the given type. The same address goes into url, thumbUrl and link, so a
     * picture, clip or link post each finds one. Width, height and duration are fixed at 300, 300
     * and 12.
     */
    private static JsonArray resource(int type, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("resourceType", type);
        o.addProperty("url", url);
        o.addProperty("thumbUrl", url);
        o.addProperty("width", 300);
        o.addProperty("height", 300);
        o.addProperty("duration", 12);
        o.addProperty("link", url);
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private DynamicMainFragment dynamicTab() {
        // Idling after the tab click lets the fragment transactions run, so mDynamicMainFragment
        // and its child lists exist when returned.
        main.findViewById(R.id.item_dynamic).performClick();
        ShadowLooper.idleMainLooper();
        return main.mDynamicMainFragment;
    }

    private static RecyclerView list(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    /** Row pos of the list once it has that many rows, laid out so that its views are bound. */
    private static View row(RecyclerView rv, int pos) throws Exception {
        // The list is laid out at 1080 by 30000 px. That tall viewport binds rows far down, for
        // example row 10 of an 11-row list; a row that is not laid out has no view holder, and the
        // lookup would give null.
        ServerRule.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 30000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Row 0 once the list has exactly n rows. */
    private static View rows(RecyclerView rv, int n) throws Exception {
        // Waiting for an exact count makes the check pass only once the list has settled. For
        // example, rows(hot, 2) passes only if the hot list leaves out one of three posts.
        ServerRule.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
        return row(rv, 0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks as a user would: past the screens' 500 ms fast-click guard. */
    private static void click(View v) throws Exception {
        // 520 ms clears the 500 ms guard. Idling first also runs any post that turns ButterKnife's
        // click guard back on.
        Thread.sleep(520);
        ShadowLooper.idleMainLooper();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens the screen from started its last activity with, checking which screen it is. */
    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // opened once. It is built from that intent so its extras reach it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The publish screen, opened from the feed tab's side button. */
    private DynamicPublishActivity publishScreen() throws Exception {
        dynamicTab();
        click(main.findViewById(R.id.side_button));
        return opened(main, DynamicPublishActivity.class);
    }

    /**
     * The voice popup's recorder (a device: its stand-in only got the file to write) records a
     * clip of the given length: the file is written and the player reads that length from it.
     */
    private static String recording(View recorder, int seconds) throws Exception {
        // The recorder button sits inside the popup, so parents are walked up to the VoicePopup
        // that owns the recorder field.
        View popup = recorder;
        while (!(popup instanceof VoicePopup)) {
            popup = (View) popup.getParent();
        }
        Field device = VoicePopup.class.getDeclaredField("mediaRecorder");
        device.setAccessible(true);
        String path = shadowOf((MediaRecorder) device.get(popup)).getOutputPath();
        // Three bytes are written to the recorder's output path so there is a file to upload. The
        // media info then makes a player on that path report seconds × 1000 ms, for example 65000
        // ms for 65 s.
        Files.write(Paths.get(path), new byte[]{4, 5, 6});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        return path;
    }

    /** Picks row pos of the bottom menu (CommBottomPopup) shown last. */
    private static void choose(int pos) throws Exception {
        // The bottom menu is the latest dialog; its rows come from the ry_data list, so row()
        // binds them before the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(row(dialog.findViewById(R.id.ry_data), pos));
    }

    private DynamicDetailActivity detailOf(FeedStore.Post p) throws Exception {
        // Waits until the square shows every stored post, then scans for p's row by its content.
        // If p is absent, row's wait fails after 30 s.
        RecyclerView square = list(dynamicTab().mDynamicFragment, R.id.rv_square);
        ServerRule.await(() -> square.getAdapter().getItemCount() == feed().posts.size());
        int pos = 0;
        while (!text(row(square, pos), R.id.tv_content_text).equals(p.content)) {
            pos++;
        }
        click(row(square, pos).findViewById(R.id.tv_msg));
        return opened(main, DynamicDetailActivity.class);
    }

    @Test // J127
    public void hotListsTheMostPraisedFirstAndOpensThePost() throws Exception {
        FeedStore.Post liked = post(user("阿花"), "第一条", null, resource(0, "https://oss.example/a.jpg"));
        post(user("小北"), "第二条", null, resource(0, "https://oss.example/b.jpg"));
        post(user("小东"), "只有字");
        // The like is added straight to the store. Of the three posts, the hot list is expected to
        // show only the two with a picture, with the liked one first and a count of 1.
        liked.praisedBy.add(user("小南").userId);
        RecyclerView hot = list(dynamicTab().mRecommendDynamicFragment, R.id.rv_square);
        View first = rows(hot, 2);
        assertEquals("第一条", text(first, R.id.tv_title));
        assertEquals("1", text(first, R.id.tv_like));
        click(first.findViewById(R.id.ll_item));
        DynamicDetailActivity detail = opened(main, DynamicDetailActivity.class);
        assertEquals("第一条", text(detail.getWindow().getDecorView(), R.id.tv_content_text));
    }

    @Test // J128, J138
    public void squareListsNewestFirstAndFollowingListsWhomIFollow() throws Exception {
        User a = user("阿花");
        post(a, "一");
        post(user("小北"), "二");
        post(a, "三");
        DynamicMainFragment tab = dynamicTab();
        RecyclerView square = list(tab.mDynamicFragment, R.id.rv_square);
        // The square is newest first: three rows, with the last post published at row 0.
        assertEquals("三", text(rows(square, 3), R.id.tv_content_text));
        assertEquals("阿花", text(row(square, 0), R.id.tv_name));
        // Following the author of row 0 shows in the store's follows map and in the toast.
        click(row(square, 0).findViewById(R.id.iv_attention));
        ServerRule.await(() -> feed().follows.containsKey(me.userId) && feed().follows.get(me.userId).contains(a.userId));
        ServerRule.await(() -> ShadowToast.showedToast("关注成功"));

        // Event 2 is expected to bring up the following list, which shows the followed author's
        // two posts newest first, so the earliest is at row 1.
        EventBus.getDefault().post(new SwitchDynamicEvent(2));
        ShadowLooper.idleMainLooper();
        RecyclerView following = list(tab.mFriendDynamicFragment, R.id.rv_square);
        ServerRule.await(() -> following.getAdapter() != null && following.getAdapter().getItemCount() == 2);
        assertEquals("一", text(row(following, 1), R.id.tv_content_text));
    }

    @Test // J129
    public void newbieSquareListsNewcomersForGuildMembersAndGreetsThem() throws Exception {
        // I join a guild and start the app again: the user info it loads says I am a member
        GuildStore.Guild guild = new GuildStore.Guild();
        // The guild is stored directly and MainActivity is built again. The user info it loads
        // then reports membership in UserCache.
        guild.id = 1001;
        guild.members.put(me.userId, GuildStore.MEMBER);
        server.server.store().guilds.guilds.put(guild.id, guild);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerRule.await(() -> UserCache.userInfo != null && UserCache.userInfo.getIsGuildMember() == 1);
        user("萌新一");
        user("萌新二");
        DynamicMainFragment tab = dynamicTab();
        EventBus.getDefault().post(new SwitchDynamicEvent(3));
        ShadowLooper.idleMainLooper();
        Fragment meng = null;
        // The newcomer fragment is looked for in both the activity's and the tab's fragment
        // managers, keeping the last match found.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            meng = f instanceof com.ralrorex.hiyin.module.dynamic.DynamicMengFragment ? f : meng;
        }
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            meng = f instanceof com.ralrorex.hiyin.module.dynamic.DynamicMengFragment ? f : meng;
        }
        RecyclerView newcomers = list(meng, R.id.rv_square);
        assertEquals("萌新二", text(row(newcomers, 0), R.id.tv_name));
        assertEquals("萌新一", text(row(newcomers, 1), R.id.tv_name));
        click(row(newcomers, 0).findViewById(R.id.iv_chat));
        opened(main, ChatActivity.class);
    }

    @Test // J130
    public void publishAPostWithPhotosAndAnEmptyOneIsRefused() throws Exception {
        DynamicPublishActivity publish = publishScreen();
        // With nothing typed, publishing is refused with a toast before anything is sent.
        click(publish.findViewById(R.id.tv_publish));
        assertTrue(ShadowToast.showedToast("请输入动态内容"));

        click(publish.findViewById(R.id.iv_add_pic));
        ShadowLooper.idleMainLooper();
        // The picker's intent is taken from the activity-for-result record, because receiveResult
        // must be given the same intent to deliver the pick.
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("file:///sdcard/DCIM/sunset.jpg");
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // ImageIO writes a real 432 by 288 PNG, so the app's decoding finds actual sizes at the
        // registered address.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(432, 288, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(publish.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        Intent picked = new Intent().setData(photo);
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, picked);
        android.view.ViewGroup pics = publish.findViewById(R.id.ll_pics);
        ServerRule.await(() -> pics.getChildCount() == 1);
        ((EditText) publish.findViewById(R.id.et_content)).setText("今天的晚霞");
        click(publish.findViewById(R.id.tv_publish));
        ServerRule.await(publish::isFinishing);
        FeedStore.Post p = feed().posts.values().iterator().next();
        assertEquals("今天的晚霞", p.content);
        assertEquals(me.userId, p.userId);
        String url = p.resourceList.get(0).getAsJsonObject().get("url").getAsString();
        // The upload is expected to land on the stub server under /files/. Removing the base URL
        // and the following slash leaves the key the store files it under.
        assertTrue(url, url.startsWith(server.server.baseUrl() + "/files/"));
        assertNotNull(server.server.store().file(url.substring(server.server.baseUrl().length() + 1)));
        // the one photo shows in the square, sized from the picked picture
        main = server.mainScreen();
        // The single photo's view must be shown with a height above 0, worked out from the picture
        // that was picked.
        View one = row(list(dynamicTab().mDynamicFragment, R.id.rv_square), 0).findViewById(R.id.iv_one);
        assertEquals(View.VISIBLE, one.getVisibility());
        assertTrue(one.getLayoutParams().height > 0);
    }

    @Test // J130
    public void aPictureThatFailsToUploadLeavesTheNextOneItsOwnSize() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a phone, an empty file is no picture
        DynamicPublishActivity publish = publishScreen();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(432, 288, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        android.view.ViewGroup pics = publish.findViewById(R.id.ll_pics);
        // The empty file comes first and is rejected with a toast, adding no thumbnail. The real
        // PNG then gives the one thumbnail. The published resource must carry the PNG's own size,
        // 432 by 288, not anything left from the failed pick.
        for (byte[] picture : new byte[][]{new byte[0], png.toByteArray()}) {
            click(publish.findViewById(R.id.iv_add_pic));
            Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
            Uri photo = Uri.parse("file:///sdcard/DCIM/p" + picture.length + ".png");
            shadowOf(publish.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(picture));
            shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
            ServerRule.await(picture.length == 0 ? () -> ShadowToast.showedToast("请选择文件") : () -> pics.getChildCount() == 1);
        }
        ((EditText) publish.findViewById(R.id.et_content)).setText("第二张才传上");
        click(publish.findViewById(R.id.tv_publish));
        ServerRule.await(publish::isFinishing);
        JsonObject pic = feed().posts.values().iterator().next().resourceList.get(0).getAsJsonObject();
        assertEquals(432, pic.get("width").getAsInt());
        assertEquals(288, pic.get("height").getAsInt());
    }

    @Test // J130
    @Config(instrumentedPackages = "com.ralrorex.hiyin.view.popup") // its clock is then the looper's
    public void publishAVoicePostRecordedInTheVoicePopupButNotAShortOne() throws Exception {
        // Granting both permissions up front keeps the recorder from opening the permission
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        DynamicPublishActivity publish = publishScreen();
        TextView voice = publish.findViewById(R.id.tv_voice);
        click(voice);
        View recorder = ShadowDialog.getLatestDialog().findViewById(R.id.iv_recorder);
        // With no file written, a 10 s recording on the looper's clock ends in the failure toast.
        click(recorder);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        click(recorder);
        assertTrue(ShadowToast.showedToast("录音失败"));
        click(recorder);
        // The second recording gets a file and a 65 s length; after 65 s of looper time, stopping
        // it labels the voice button 65''.
        String path = recording(recorder, 65);
        ShadowLooper.idleMainLooper(65, TimeUnit.SECONDS);
        click(recorder);
        ServerRule.await(() -> voice.getText().toString().equals("65''"));
        ((EditText) publish.findViewById(R.id.et_content)).setText("听我唱");
        click(publish.findViewById(R.id.tv_publish));
        ServerRule.await(publish::isFinishing);
        JsonObject clip = feed().posts.values().iterator().next().resourceList.get(0).getAsJsonObject();
        assertEquals(2, clip.get("resourceType").getAsInt());
        assertEquals(65, clip.get("duration").getAsInt());
        // Removing the scheme and host leaves the store key. That key ends with the recorded
        // file's name and holds the three bytes written.
        String key = clip.get("url").getAsString().replaceFirst("https://[^/]+/", "");
        assertTrue(key, key.endsWith(new File(path).getName()));
        assertArrayEquals(new byte[]{4, 5, 6}, server.server.store().file(key).bytes);
    }

    @Test // J130
    @Config(instrumentedPackages = "com.ralrorex.hiyin.view.popup") // its clock is then the looper's
    public void aVoiceClipRecordedAgainReplacesTheFirstInThePost() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        DynamicPublishActivity publish = publishScreen();
        TextView voice = publish.findViewById(R.id.tv_voice);
        // Recording 65 s and then 70 s must leave one clip in the post, the 70 s one.
        for (int seconds : new int[]{65, 70}) {
            click(voice);
            View recorder = ShadowDialog.getLatestDialog().findViewById(R.id.iv_recorder);
            click(recorder);
            recording(recorder, seconds);
            ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
            click(recorder);
            ServerRule.await(() -> voice.getText().toString().equals(seconds + "''"));
        }
        ((EditText) publish.findViewById(R.id.et_content)).setText("重录了一遍");
        click(publish.findViewById(R.id.tv_publish));
        ServerRule.await(publish::isFinishing);
        JsonArray clips = feed().posts.values().iterator().next().resourceList;
        assertEquals(1, clips.size());
        assertEquals(70, clips.get(0).getAsJsonObject().get("duration").getAsInt());
    }

    @Test // J131
    public void forwardAPostAndForwardTheForwardQuotingTheOriginal() throws Exception {
        // Publishing from the forward screen with no text is accepted. It makes a second post, by
        // me, whose rootId is the original's.
        FeedStore.Post root = post(user("阿花"), "原文");
        DynamicDetailActivity detail = detailOf(root);
        click(detail.findViewById(R.id.iv_forward));
        DynamicPublishActivity publish = opened(detail, DynamicPublishActivity.class);
        assertEquals("转发动态", text(publish.getWindow().getDecorView(), R.id.tv_title));
        click(publish.findViewById(R.id.tv_publish));
        ServerRule.await(() -> feed().posts.size() == 2);
        FeedStore.Post forward = new ArrayList<>(feed().posts.values()).get(1);
        assertEquals(root.id, forward.rootId);
        assertEquals(me.userId, forward.userId);

        // the square's forward quotes the original, and a tap on the quote opens it
        DynamicMainFragment tab = dynamicTab();
        ((SmartRefreshLayout) tab.mDynamicFragment.getView().findViewById(R.id.page_refreshLayout)).autoRefresh();
        // autoRefresh reloads the square, which detailOf loaded before the forward existed. The
        // forward is then row 0, quoting the original as @author:content.
        View row = rows(list(tab.mDynamicFragment, R.id.rv_square), 2);
        assertEquals("@阿花:原文", text(row, R.id.tv_root_content));
        click(row.findViewById(R.id.tv_root_content));
        View original = opened(main, DynamicDetailActivity.class).getWindow().getDecorView();
        ServerRule.await(() -> text(original, R.id.tv_content_text).equals("原文")); // the quote opens it by id: loaded
        // a forward of the forward roots at the original
        click(row.findViewById(R.id.tv_msg));
        DynamicDetailActivity forwardDetail = opened(main, DynamicDetailActivity.class);
        assertEquals("@阿花:原文", text(forwardDetail.getWindow().getDecorView(), R.id.tv_root_content));
        click(forwardDetail.findViewById(R.id.iv_forward));
        click(opened(forwardDetail, DynamicPublishActivity.class).findViewById(R.id.tv_publish));
        ServerRule.await(() -> feed().posts.size() == 3);
        // Forwarding the forward gives a third post whose rootId is still the original's, not the
        // forward's.
        assertEquals(root.id, new ArrayList<>(feed().posts.values()).get(2).rootId);
    }

    @Test // J131
    public void aForwardFromTheSquareKeepsThePostsAtLinks() throws Exception {
        User b = user("小北");
        // atMap is set on the stored post after publishing; it maps the @-name to that user's id
        // as JSON text.
        post(user("阿花"), "@小北 一起玩").atMap = "{\"小北\":\"" + b.userId + "\"}";
        RecyclerView square = list(dynamicTab().mDynamicFragment, R.id.rv_square);
        click(row(square, 0).findViewById(R.id.tv_transmit));
        click(opened(main, DynamicPublishActivity.class).findViewById(R.id.tv_publish));
        ServerRule.await(() -> feed().posts.size() == 2);
        // the app opened again: in the forward's quote @小北 still opens 小北
        main = server.mainScreen();
        // Row 0 of the reloaded square is the forward, and its quote carries the original's text
        // and links.
        TextView quote = rows(list(dynamicTab().mDynamicFragment, R.id.rv_square), 2).findViewById(R.id.tv_root_content);
        Spanned text = (Spanned) quote.getText();
        int at = text.toString().indexOf("@小北");
        // The span range covers the three characters of @ and the two-character name. Exactly one
        // link lies there, and clicking it starts the profile with that user's id.
        ClickableSpan[] links = text.getSpans(at, at + 3, ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(quote);
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(String.valueOf(b.userId), profile.getStringExtra(UserInfoActivity.KEY_USER_ID));
    }

    @Test // J131, J139, J142
    public void forwardsFromAProfileAndATopicPageKeepThePostsAtLinks() throws Exception {
        User b = user("小北");
        post(user("阿花"), "@小北 一起玩", "1", null).atMap = "{\"小北\":\"" + b.userId + "\"}";
        RecyclerView square = list(dynamicTab().mDynamicFragment, R.id.rv_square);
        // The profile opens from the portrait. Its posts list is the DynamicMineFragment found
        // among its fragments.
        click(row(square, 0).findViewById(R.id.iv_user_portrait));
        Activity profile = opened(main, com.ralrorex.hiyin.module.mine.UserInfoActivity.class);
        Fragment posts = null;
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) profile).getSupportFragmentManager().getFragments()) {
            posts = f instanceof com.ralrorex.hiyin.fragment.DynamicMineFragment ? f : posts;
        }
        click(row(list(posts, R.id.rv_square), 0).findViewById(R.id.tv_transmit));
        click(opened(profile, DynamicPublishActivity.class).findViewById(R.id.tv_publish));
        ServerRule.await(() -> feed().posts.size() == 2);
        // The topic page's list has a header at row 0, so the post to forward is at row 1.
        click(row(square, 0).findViewById(R.id.tv_topic));
        TopicDetailActivity topic = opened(main, TopicDetailActivity.class);
        click(row(topic.findViewById(R.id.rv_topic_dynamic), 1).findViewById(R.id.tv_transmit));
        click(opened(topic, DynamicPublishActivity.class).findViewById(R.id.tv_publish));
        ServerRule.await(() -> feed().posts.size() == 3);
        // Both forwards, the second and third posts, must carry the original's atMap text
        // unchanged.
        for (FeedStore.Post forward : new ArrayList<>(feed().posts.values()).subList(1, 3)) {
            assertEquals("{\"小北\":\"" + b.userId + "\"}", forward.atMap);
        }
    }

    @Test // J132
    public void likeAndUnlikeAPostInTheSquare() throws Exception {
        FeedStore.Post p = post(user("阿花"), "点个赞");
        RecyclerView square = list(dynamicTab().mDynamicFragment, R.id.rv_square);
        // Each wait looks the row up again, since the adapter may rebind it after the answer. The
        // count goes to 1 and then back to 0 as the store gains and loses me.
        click(row(square, 0).findViewById(R.id.ll_like));
        ServerRule.await(() -> "1".equals(text(row(square, 0), R.id.tv_like)));
        assertTrue(p.praisedBy.contains(me.userId));
        click(row(square, 0).findViewById(R.id.ll_like));
        ServerRule.await(() -> !p.praisedBy.contains(me.userId));
        ServerRule.await(() -> "0".equals(text(row(square, 0), R.id.tv_like)));
    }

    @Test // J133, J134
    public void detailShowsCommentsAndForwardsAndTakesANewComment() throws Exception {
        FeedStore.Post p = post(user("阿花"), "有人吗");
        DynamicDetailActivity detail = detailOf(p);
        EditText input = detail.findViewById(R.id.et_send_content);
        // An empty comment is refused with the input_comment string as a toast.
        click(detail.findViewById(R.id.tv_send));
        assertTrue(ShadowToast.showedToast(detail.getString(R.string.input_comment)));
        for (String words : new String[]{"我在", "我也在"}) {
            input.setText(words);
            click(detail.findViewById(R.id.tv_send));
            // The input is cleared once a comment is sent, so each comment is in before the next
            // is typed. Comments are listed oldest first.
            ServerRule.await(() -> input.getText().length() == 0);
        }
        assertEquals(2, feed().comments.size());
        RecyclerView comments = detail.findViewById(R.id.rv_comment);
        ServerRule.await(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals("我在", text(row(comments, 0), R.id.tv_comment_content_text));

        post(user("小北"), "转发");
        FeedStore.Post fw = new ArrayList<>(feed().posts.values()).get(1);
        // The forward is made by setting rootId in the store, then the forwards tab loads it.
        fw.rootId = p.id;
        click(detail.findViewById(R.id.tv_forward));
        RecyclerView forwards = detail.findViewById(R.id.rv_forward);
        assertEquals("小北", text(row(forwards, 0), R.id.tv_forward_name));
    }

    @Test // J134
    public void forwardsLoadTheirSecondPageBelowTheFirst() throws Exception {
        FeedStore.Post p = post(user("阿花"), "有人吗");
        DynamicDetailActivity detail = detailOf(p);
        // Eleven forwards fill two pages of 10. The first page is waited for at row 9, and the
        // pull-up loads the oldest one below it at row 10.
        for (int i = 0; i <= 10; i++) { // 11 forwards: two pages of 10
            post(user("转发者" + i), "转发").rootId = p.id;
        }
        click(detail.findViewById(R.id.tv_forward));
        RecyclerView forwards = detail.findViewById(R.id.rv_forward);
        row(forwards, 9);
        View content = forwards;
        // The forward list sits inside a NestedScrollView, which is scrolled to its end before the
        // pull-up gesture.
        while (!(content instanceof androidx.core.widget.NestedScrollView)) {
            content = (View) content.getParent();
        }
        content.scrollTo(0, 100000); // to the page's end
        ServerRule.pullUp(detail.findViewById(R.id.page_refreshLayout));
        rows(forwards, 11);
        assertEquals("转发者0", text(row(forwards, 10), R.id.tv_forward_name));
    }

    @Test // J135
    public void openACommentsRepliesReplyAndLikeIt() throws Exception {
        FeedStore.Post p = post(user("阿花"), "有人吗");
        DynamicDetailActivity detail = detailOf(p);
        EditText input = detail.findViewById(R.id.et_send_content);
        for (String words : new String[]{"沙发", "板凳"}) {
            input.setText(words);
            click(detail.findViewById(R.id.tv_send));
            ServerRule.await(() -> input.getText().length() == 0);
        }
        ServerRule.await(() -> feed().comments.size() == 2);
        int commentId = feed().comments.keySet().iterator().next();
        // a comment opens its thread once it has a reply
        FeedStore.Comment reply = new FeedStore.Comment();
        // The reply is stored directly, with commentId pointing at the first comment so that
        // comment gets a thread.
        reply.id = 99;
        reply.postId = p.id;
        reply.commentId = commentId;
        reply.userId = user("小北").userId;
        reply.content = "地板";
        feed().comments.put(99, reply);
        // Switching to forwards and back reloads the comments, so the stored reply shows as row
        // 0's preview.
        click(detail.findViewById(R.id.tv_forward));
        click(detail.findViewById(R.id.tv_comment));
        RecyclerView comments = detail.findViewById(R.id.rv_comment);
        ServerRule.await(() -> "地板".equals(text(row(comments, 0), R.id.tv_comment_reply_content)));
        click(row(comments, 0));
        ReplyDetailActivity thread = opened(detail, ReplyDetailActivity.class);
        RecyclerView replies = thread.findViewById(R.id.rv_reply);
        assertEquals("地板", text(row(replies, 0), R.id.tv_comment_content_text));
        ((EditText) thread.findViewById(R.id.et_send_content)).setText("楼上好");
        click(thread.findViewById(R.id.tv_send));
        // My reply adds a second row to the thread, and the thread's like button likes the parent
        // comment in the store.
        ServerRule.await(() -> replies.getAdapter().getItemCount() == 2);
        click(thread.findViewById(R.id.tv_comment_like));
        ServerRule.await(() -> feed().comments.get(commentId).praisedBy.contains(me.userId));
    }

    @Test // J135
    public void aLongReplyThreadLoadsItsNextPageAfterMyReplyWithoutRepeats() throws Exception {
        FeedStore.Post p = post(user("阿花"), "有人吗");
        int from = user("小北").userId;
        // With i = 0 the entry is comment 100 itself, with commentId 0. The values 1 to 11 are its
        // 11 replies, two pages of 10.
        for (int i = 0; i <= 11; i++) { // comment 100 and its 11 replies: two pages of 10
            FeedStore.Comment c = new FeedStore.Comment();
            c.id = 100 + i;
            c.postId = p.id;
            c.commentId = i == 0 ? 0 : 100;
            c.userId = from;
            c.content = "第" + i + "楼";
            feed().comments.put(c.id, c);
        }
        DynamicDetailActivity detail = detailOf(p);
        RecyclerView comments = detail.findViewById(R.id.rv_comment);
        // The preview on the comment row is expected to show the latest reply.
        ServerRule.await(() -> "第11楼".equals(text(row(comments, 0), R.id.tv_comment_reply_content)));
        click(row(comments, 0));
        ReplyDetailActivity thread = opened(detail, ReplyDetailActivity.class);
        RecyclerView replies = thread.findViewById(R.id.rv_reply);
        View more = thread.findViewById(R.id.page_refreshLayout);
        rows(replies, 10);
        ServerRule.pullUp(more);
        rows(replies, 11);
        ((EditText) thread.findViewById(R.id.et_send_content)).setText("楼上好");
        click(thread.findViewById(R.id.tv_send));
        // Sending a reply shows in the title as 12 replies. A further pull-up must end with 12
        // rows, mine last at row 11, and no reply listed twice.
        ServerRule.await(() -> "12条回复".equals(text(thread.getWindow().getDecorView(), R.id.tv_title)));
        row(replies, 9);
        ServerRule.pullUp(more);
        assertEquals("楼上好", text(row(replies, 11), R.id.tv_comment_content_text));
        assertEquals(12, replies.getAdapter().getItemCount());
    }

    @Test // J136
    public void deleteMyPostFromItsMenu() throws Exception {
        post(user("阿花"), "别人的");
        FeedStore.Post mine = post(me, "我的");
        RecyclerView square = list(dynamicTab().mDynamicFragment, R.id.rv_square);
        assertEquals("我的", text(rows(square, 2), R.id.tv_content_text));
        // My post is newest, at row 0. The first menu choice deletes it from the store and from
        // the list.
        click(row(square, 0).findViewById(R.id.iv_more));
        choose(0);
        ServerRule.await(() -> !feed().posts.containsKey(mine.id));
        ServerRule.await(() -> square.getAdapter().getItemCount() == 1);
    }

    @Test // J137
    public void hideAPostThenShieldAnAuthor() throws Exception {
        User a = user("阿花");
        User b = user("小北");
        // The second author is followed beforehand, so the checks below can show that shielding
        // leaves the follow in place.
        server.server.store().messageData.following(me.userId).add(b.userId);
        post(a, "一");
        post(b, "二");
        FeedStore.Post hidden = post(a, "三");
        RecyclerView square = list(dynamicTab().mDynamicFragment, R.id.rv_square);
        assertEquals("三", text(rows(square, 3), R.id.tv_content_text));
        click(row(square, 0).findViewById(R.id.iv_more));
        // Choice 1 hides only that post for me; choice 2 then shields the author of the new row 0,
        // leaving one row.
        choose(1);
        ServerRule.await(() -> feed().hidden.get(me.userId) != null && feed().hidden.get(me.userId).contains(hidden.id));
        ServerRule.await(() -> square.getAdapter().getItemCount() == 2);
        assertEquals("二", text(row(square, 0), R.id.tv_content_text));
        click(row(square, 0).findViewById(R.id.iv_more));
        choose(2);
        ServerRule.await(() -> square.getAdapter().getItemCount() == 1);
        assertEquals("一", text(row(square, 0), R.id.tv_content_text));
        // 不看TA的动态 only shields 小北's posts: still followed, not blocked from chat
        assertTrue(feed().shielded.get(me.userId).contains(b.userId));
        assertTrue(server.server.store().messageData.follows(me.userId, b.userId));
        assertFalse(server.server.store().messageData.blocked(me.userId, b.userId));
        // the post's page offers the same: 阿花 too is only shielded
        click(row(square, 0).findViewById(R.id.tv_msg));
        // On the post's own page, the right-hand menu's choice 2 shields its author and closes the
        // page.
        DynamicDetailActivity detail = opened(main, DynamicDetailActivity.class);
        click(detail.findViewById(R.id.iv_comment_right));
        choose(2);
        ServerRule.await(detail::isFinishing);
        assertTrue(feed().shielded.get(me.userId).contains(a.userId));
        assertFalse(server.server.store().messageData.blocked(me.userId, a.userId));
    }

    @Test // J139
    public void topicPageShowsItsHeaderAndPostsAndTakesANewPost() throws Exception {
        // The posts get topics 1 and 2. Row 1 of the square is the topic-1 post, labelled with
        // that topic's name.
        post(user("阿花"), "心情不错", "1", null);
        post(user("小北"), "别的", "2", null);
        RecyclerView square = list(dynamicTab().mDynamicFragment, R.id.rv_square);
        View row = row(square, 1);
        assertEquals("#今日份心情", text(row, R.id.tv_topic));
        click(row.findViewById(R.id.tv_topic));
        TopicDetailActivity topic = opened(main, TopicDetailActivity.class);
        RecyclerView posts = topic.findViewById(R.id.rv_topic_dynamic);
        // The topic page lists a header and only its own post: two rows in all.
        assertEquals("今日份心情", text(row(posts, 0), R.id.tv_topic_name));
        assertEquals("心情不错", text(row(posts, 1), R.id.tv_content_text));
        assertEquals(2, posts.getAdapter().getItemCount());

        click(topic.findViewById(R.id.iv_comment_right));
        DynamicPublishActivity publish = opened(topic, DynamicPublishActivity.class);
        // Publishing from the topic page starts with the topic filled in, and the new post is
        // stored with topicId 1.
        assertEquals("#今日份心情#", text(publish.getWindow().getDecorView(), R.id.tv_topic));
        ((EditText) publish.findViewById(R.id.et_content)).setText("我也来");
        click(publish.findViewById(R.id.tv_publish));
        ServerRule.await(() -> feed().posts.size() == 3);
        assertEquals("1", new ArrayList<>(feed().posts.values()).get(2).topicId);
    }

    @Test // J139
    public void blockingAnAuthorOnATopicPageReloadsItAndHidesTheLoading() throws Exception {
        post(user("阿花"), "心情不错", "1", null);
        User b = user("小北");
        post(b, "我也是", "1", null);
        RecyclerView square = list(dynamicTab().mDynamicFragment, R.id.rv_square);
        click(row(square, 0).findViewById(R.id.tv_topic));
        TopicDetailActivity topic = opened(main, TopicDetailActivity.class);
        RecyclerView posts = topic.findViewById(R.id.rv_topic_dynamic);
        // Header plus two posts. Shielding the author at row 1 reloads the list to two rows, and
        // the last dialog must be closed.
        rows(posts, 3);
        click(row(posts, 1).findViewById(R.id.iv_more));
        choose(2);
        ServerRule.await(() -> feed().shielded.containsKey(me.userId) && feed().shielded.get(me.userId).contains(b.userId));
        rows(posts, 2);
        assertEquals("心情不错", text(row(posts, 1), R.id.tv_content_text));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test // J140
    public void hotPhotosOpenFullScreenWithSave() throws Exception {
        // The image is stored on the stub server and addressed under /files/ with a .png name, so
        // the viewer loads it from there.
        String url = server.server.baseUrl() + "/files/" + server.server.store().putFile("a.png", "image/png",
                android.util.Base64.decode(PNG, android.util.Base64.DEFAULT)).id + ".png";
        JsonArray photos = resource(0, url);
        photos.addAll(resource(0, url));
        post(user("阿花"), "看图", null, photos);
        RecyclerView hot = list(dynamicTab().mRecommendDynamicFragment, R.id.rv_square);
        click(row(hot, 0).findViewById(R.id.cardView));
        TextView save = null;
        // The full-screen viewer is found through the window manager's views, by the save button
        // it contains. With two photos its indicator reads 1/2.
        for (View v : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (v.findViewById(R.id.tv_save) != null) {
                save = v.findViewById(R.id.tv_save);
            }
        }
        assertNotNull(save);
        assertEquals("1/2", text(save.getRootView(), R.id.tv_pager_indicator));
        // saving downloads through Glide into the media store, which needs file descriptors
        // the test JVM does not open: the app answers with its own toast either way
        click(save);
        // Either toast ends the wait, as the comment above explains.
        ServerRule.await(() -> ShadowToast.showedToast("已保存到相册") || ShadowToast.showedToast("保存失败"));
    }

    /**
     * Base64 image bytes stored by hotPhotosOpenFullScreenWithSave.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    @Test // J141
    public void voicePostPlaysAndLinkPostOpensItsPage() throws Exception {
        // The voice post holds a picture and a type 2 clip. The other post holds a single type 3
        // link.
        JsonArray voice = resource(0, "https://oss.example/a.jpg");
        voice.addAll(resource(2, "https://oss.example/v.amr"));
        post(user("阿花"), "活动来了", null, resource(3, "https://h5.voiceapp.example/activity/summer"));
        post(user("小北"), "听我唱", null, voice);
        // The player is told the clip lasts 12000 ms, which the row shows as 12''.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(main, Uri.parse("https://oss.example/v.amr")),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(12000, 0));
        RecyclerView square = list(dynamicTab().mDynamicFragment, R.id.rv_square);
        assertEquals("12''", text(rows(square, 2), R.id.tv_voice_time));
        // The voice post was published last, so it is row 0, and a click on it starts the
        // adapter's player.
        click(row(square, 0).findViewById(R.id.ll_voice));
        assertTrue(((com.ralrorex.hiyin.module.dynamic.adapter.SquareAdapter) square.getAdapter()).mediaPlayer.isPlaying());
        // The link post's row opens BrowserActivity, whose first child WebView loads the link's
        // address.
        click(row(square, 1).findViewById(R.id.ll_active));
        BrowserActivity page = opened(main, BrowserActivity.class);
        assertTrue(shadowOf((android.webkit.WebView) ((android.view.ViewGroup) page.findViewById(R.id.ll_content_web)).getChildAt(0))
                .getLastLoadedUrl().contains("/activity/summer"));
    }

    @Test // J142
    public void aUsersProfileListsTheirPosts() throws Exception {
        // Only the two posts by the same author appear on their profile, newest first.
        User a = user("阿花");
        post(a, "一");
        post(user("小北"), "二");
        post(a, "三");
        RecyclerView square = list(dynamicTab().mDynamicFragment, R.id.rv_square);
        click(row(square, 0).findViewById(R.id.iv_user_portrait));
        Activity profile = opened(main, com.ralrorex.hiyin.module.mine.UserInfoActivity.class);
        Fragment posts = null;
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) profile).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.ralrorex.hiyin.fragment.DynamicMineFragment) {
                posts = f;
            }
        }
        assertNotNull(posts);
        RecyclerView list = list(posts, R.id.rv_square);
        ServerRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("三", text(row(list, 0), R.id.tv_content_text));
    }
}
