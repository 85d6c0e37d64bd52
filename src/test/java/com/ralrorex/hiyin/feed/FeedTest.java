package com.ralrorex.hiyin.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.fragment.present.DynamicPresenter;
import com.ralrorex.hiyin.fragment.view.IViewDynamic;
import com.ralrorex.hiyin.module.dynamic.contract.DynamicDetailContract;
import com.ralrorex.hiyin.module.dynamic.presenter.DynamicDetailPresenter;
import com.ralrorex.hiyin.module.dynamic.presenter.DynamicMengPresenter;
import com.ralrorex.hiyin.module.dynamic.view.IViewDynamicMeng;
import com.ralrorex.hiyin.module.voice.contract.ReplyDetailContract;
import com.ralrorex.hiyin.module.voice.contract.TopicDetailContract;
import com.ralrorex.hiyin.module.voice.presenter.ReplyDetailPresenter;
import com.ralrorex.hiyin.module.voice.presenter.TopicDetailPresenter;
import com.ralrorex.hiyin.network.bean.AddFriendWriteBean;
import com.ralrorex.hiyin.network.bean.BlockShieldWriteBean;
import com.ralrorex.hiyin.network.bean.CommentListBean;
import com.ralrorex.hiyin.network.bean.DynamicBean;
import com.ralrorex.hiyin.network.bean.DynamicDetailBean;
import com.ralrorex.hiyin.network.bean.DynamicPublishWriteBean;
import com.ralrorex.hiyin.network.bean.ForwardListBean;
import com.ralrorex.hiyin.network.bean.LikeWriteBean;
import com.ralrorex.hiyin.network.bean.ReplyCommendWriteBean;
import com.ralrorex.hiyin.network.bean.ReplyListBean;
import com.ralrorex.hiyin.network.bean.SquareBean;
import com.ralrorex.hiyin.network.bean.SquareMeng;
import com.ralrorex.hiyin.network.bean.TopicDetailBean;
import com.ralrorex.hiyin.server.FeedStore;
import com.ralrorex.hiyin.server.User;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The dynamic feed's presenters against the server replacement: the feed lists, publishing and
 * forwarding, praise, comments and replies, deleting, hiding and blocking, following, topics,
 * the newbie square, and the rules the server checks.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @Rule
    public ServerRule server = new ServerRule();

    private AppCompatActivity activity;
    private final Views views = new Views();
    private User me;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        me = server.signedInUser("我");
    }

    private FeedStore feed() {
        return server.server.store().feed;
    }

    private User other(String name) {
        User u = server.server.store().newUser();
        u.nickName = name;
        return u;
    }

    /** Publishes through the app's own write bean and HttpUtil, as the publish screen does. */
    private BaseHttpResponse publish(User author, String content, String topicId, int rootId) {
        // the author is signed in for this request only
        com.module.tools.util.SharedPreferenceUtil.saveString("login_token", server.server.store().login(author));
        DynamicPublishWriteBean bean = new DynamicPublishWriteBean();
        bean.setUserId(String.valueOf(author.userId));
        bean.setContent(content);
        bean.setTopicId(topicId);
        bean.setRootId(rootId);
        BaseHttpResponse r = HttpUtil.getResponse("/postApi/post/createPost", JsonUtil.getJson(bean), BaseHttpResponse.class, false);
        com.module.tools.util.SharedPreferenceUtil.saveString("login_token", server.server.store().login(me));
        return r;
    }

    private FeedStore.Post post(User author, String content) {
        assertEquals(0, publish(author, content, null, 0).code);
        FeedStore.Post last = null;
        for (FeedStore.Post p : feed().posts.values()) {
            last = p;
        }
        return last;
    }

    private DynamicPresenter feedOf(int type) {
        DynamicPresenter presenter = new DynamicPresenter(activity, views.of(IViewDynamic.class, activity));
        presenter.type = type;
        return presenter;
    }

    @SuppressWarnings("unchecked")
    private List<DynamicBean> await(String call) throws Exception {
        ServerRule.await(() -> views.last(call) != null);
        Object[] args = views.last(call);
        views.clear();
        return args.length > 0 && args[0] instanceof List ? (List<DynamicBean>) args[0] : null;
    }

    private static LikeWriteBean like(FeedStore.Post p, int give) {
        LikeWriteBean bean = new LikeWriteBean();
        bean.setPostId(String.valueOf(p.id));
        bean.setGiveOrCancel(give);
        bean.setToUserId(p.userId);
        bean.setType(0);
        return bean;
    }

    @Test
    public void squareListsNewestFirstAndHotListsTheMostPraisedFirst() throws Exception {
        FeedStore.Post first = post(other("阿花"), "第一条");
        post(other("小北"), "第二条");
        first.praisedBy.add(other("小南").userId);
        DynamicPresenter square = feedOf(3);
        square.getData(1);
        List<DynamicBean> list = await("refreshDynamic");
        assertEquals(2, list.size());
        assertEquals("第二条", list.get(0).getContent());
        DynamicPresenter hot = feedOf(5);
        hot.getData(1);
        list = await("refreshDynamic");
        assertEquals("第一条", list.get(0).getContent());
        assertEquals(1, list.get(0).getPraiseNum());
    }

    @Test
    public void laterPagesAppend() throws Exception {
        User a = other("阿花");
        for (int i = 0; i < 12; i++) {
            post(a, "第" + i + "条");
        }
        DynamicPresenter square = feedOf(3);
        square.getData(1);
        assertEquals(10, await("refreshDynamic").size());
        assertEquals(2, square.mAllSquarePages);
        square.getData(2);
        assertEquals(2, await("addDynimic").size());
    }

    @Test
    public void publishedPostComesOnTopAndAnEmptyPostIsRefused() throws Exception {
        post(other("阿花"), "旧的");
        BaseHttpResponse empty = publish(me, "  ", null, 0);
        assertEquals("动态内容不能为空", empty.msg);
        post(me, "今天唱了一首歌");
        DynamicPresenter square = feedOf(3);
        square.squareTopOne();
        ServerRule.await(() -> views.last("squareSuccessOne") != null);
        DynamicBean top = (DynamicBean) views.last("squareSuccessOne")[0];
        assertEquals("今天唱了一首歌", top.getContent());
        assertEquals(me.userId, top.getUserId());
    }

    @Test
    public void forwardAPostAndSeeItInTheForwardList() throws Exception {
        FeedStore.Post root = post(other("阿花"), "原文");
        assertEquals(0, publish(me, "", null, root.id).code);
        assertEquals(0, publish(other("小北"), "转一下", null, root.id).code);
        assertEquals("该动态已删除", publish(me, "", null, 999).msg);
        DynamicDetailPresenter detail = new DynamicDetailPresenter(views.of(DynamicDetailContract.View.class, activity));
        detail.forwardList("", String.valueOf(me.userId), 1, 10, String.valueOf(root.id));
        ServerRule.await(() -> views.last("forwardListSuccess") != null);
        ForwardListBean forwards = (ForwardListBean) views.last("forwardListSuccess")[0];
        assertEquals(2, forwards.getData().getList().size());
        detail.dynamicDetail("", String.valueOf(me.userId), String.valueOf(root.id));
        ServerRule.await(() -> views.last("dynamicDetailSuccess") != null);
        assertEquals(2, ((DynamicDetailBean) views.last("dynamicDetailSuccess")[0]).getForwardNum());
    }

    @Test
    public void praiseTogglesOnAndOff() throws Exception {
        FeedStore.Post p = post(other("阿花"), "点个赞");
        DynamicPresenter square = feedOf(3);
        square.likeOperator(0, like(p, 1));
        ServerRule.await(() -> views.last("refreshPraise") != null);
        assertTrue(p.praisedBy.contains(me.userId));
        views.clear();
        square.likeOperator(0, like(p, 0));
        ServerRule.await(() -> views.last("refreshPraise") != null);
        assertFalse(p.praisedBy.contains(me.userId));
    }

    @Test
    public void commentOnAPostAndReadItsComments() throws Exception {
        FeedStore.Post p = post(other("阿花"), "有人吗");
        DynamicDetailPresenter detail = new DynamicDetailPresenter(views.of(DynamicDetailContract.View.class, activity));
        ReplyCommendWriteBean bean = new ReplyCommendWriteBean();
        bean.setPostId(String.valueOf(p.id));
        bean.setToUserId(String.valueOf(p.userId));
        bean.setUserId(String.valueOf(me.userId));
        bean.setContent(" ");
        detail.replyCommend("", bean);
        ServerRule.await(() -> views.last("replyCommendFail") != null);
        assertEquals("评论内容不能为空", views.last("replyCommendFail")[0]);
        bean.setContent("我在");
        detail.replyCommend("", bean);
        ServerRule.await(() -> views.last("replyCommendSuccess") != null);
        bean.setContent("我也在");
        views.clear();
        detail.replyCommend("", bean);
        ServerRule.await(() -> views.last("replyCommendSuccess") != null);
        detail.commentList("", String.valueOf(me.userId), 1, 10, String.valueOf(p.id));
        ServerRule.await(() -> views.last("commentListSuccess") != null);
        CommentListBean comments = (CommentListBean) views.last("commentListSuccess")[0];
        assertEquals(2, comments.getData().getList().size());
        assertEquals("我在", comments.getData().getList().get(0).getContent());
    }

    @Test
    public void replyToACommentAndPraiseIt() throws Exception {
        FeedStore.Post p = post(other("阿花"), "有人吗");
        DynamicDetailPresenter detail = new DynamicDetailPresenter(views.of(DynamicDetailContract.View.class, activity));
        ReplyCommendWriteBean comment = new ReplyCommendWriteBean();
        comment.setPostId(String.valueOf(p.id));
        comment.setContent("沙发");
        detail.replyCommend("", comment);
        ServerRule.await(() -> feed().comments.size() == 1);
        int commentId = feed().comments.keySet().iterator().next();
        ReplyDetailPresenter thread = new ReplyDetailPresenter(views.of(ReplyDetailContract.View.class, activity));
        for (String text : new String[]{"板凳", "地板"}) {
            ReplyCommendWriteBean reply = new ReplyCommendWriteBean();
            reply.setPostId(String.valueOf(p.id));
            reply.setCommentId(String.valueOf(commentId));
            reply.setContent(text);
            views.clear();
            thread.replyCommend("", reply);
            ServerRule.await(() -> views.last("replyCommendSuccess") != null);
        }
        thread.replyList("", String.valueOf(me.userId), 1, 10, String.valueOf(commentId));
        ServerRule.await(() -> views.last("replyListSuccess") != null);
        ReplyListBean replies = (ReplyListBean) views.last("replyListSuccess")[0];
        assertEquals(2, replies.getData().getTotal());
        LikeWriteBean like = new LikeWriteBean();
        like.setPostId(String.valueOf(p.id));
        like.setCommentId(commentId);
        like.setGiveOrCancel(1);
        like.setType(1);
        thread.likeOperator("", like);
        ServerRule.await(() -> views.last("likeOperatorSuccess") != null);
        assertTrue(feed().comments.get(commentId).praisedBy.contains(me.userId));
    }

    @Test
    public void deleteMyPostButNotAnothers() throws Exception {
        FeedStore.Post mine = post(me, "我的");
        FeedStore.Post theirs = post(other("阿花"), "别人的");
        DynamicPresenter square = feedOf(3);
        square.deleteDynamic(0, String.valueOf(theirs.userId), String.valueOf(theirs.id));
        ServerRule.await(() -> "只能删除自己的动态".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(feed().posts.containsKey(theirs.id));
        square.deleteDynamic(1, String.valueOf(me.userId), String.valueOf(mine.id));
        ServerRule.await(() -> views.last("deleteDynamicSuccess") != null);
        assertEquals(1, views.last("deleteDynamicSuccess")[0]);
        assertFalse(feed().posts.containsKey(mine.id));
    }

    @Test
    public void hiddenPostsAndBlockedAuthorsLeaveTheSquare() throws Exception {
        User a = other("阿花");
        User b = other("小北");
        FeedStore.Post hidden = post(a, "一");
        post(a, "二");
        post(b, "三");
        DynamicPresenter square = feedOf(3);
        square.hideOrBlock(2, String.valueOf(me.userId), String.valueOf(hidden.id));
        ServerRule.await(() -> views.last("hideOrBlockSuccess") != null);
        BlockShieldWriteBean block = new BlockShieldWriteBean();
        block.setUserId(String.valueOf(me.userId));
        block.setToUserId(String.valueOf(b.userId));
        block.setRating(1);
        square.blockOrShield(block);
        ServerRule.await(() -> views.last("blockOrShieldSuccess") != null);
        square.getData(1);
        List<DynamicBean> list = await("refreshDynamic");
        assertEquals(1, list.size());
        assertEquals("二", list.get(0).getContent());
    }

    @Test
    public void followAnAuthorThenTheFollowingFeedListsOnlyTheirPosts() throws Exception {
        User a = other("阿花");
        post(a, "一");
        post(a, "二");
        post(other("小北"), "三");
        DynamicPresenter following = feedOf(1);
        following.getData(1);
        assertEquals(0, await("refreshDynamic").size());
        AddFriendWriteBean follow = new AddFriendWriteBean();
        follow.setUserId(String.valueOf(me.userId));
        follow.setFriendId(String.valueOf(a.userId));
        follow.setType(1);
        following.addFriend(follow, 0);
        ServerRule.await(() -> views.last("addFriendSuccess") != null);
        following.getData(1);
        List<DynamicBean> list = await("refreshDynamic");
        assertEquals(2, list.size());
        assertEquals(1, list.get(0).getIsFollow());
        follow.setFriendId(String.valueOf(me.userId));
        following.addFriend(follow, 0);
        ServerRule.await(() -> "不能关注自己".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aUsersPostsOnTheirProfile() throws Exception {
        User a = other("阿花");
        post(a, "一");
        post(a, "二");
        post(other("小北"), "三");
        DynamicPresenter profile = feedOf(0);
        profile.toUserId = a.userId;
        profile.getData(1);
        assertEquals(2, await("refreshDynamic").size());
        assertEquals(2, profile.mAllPages);
    }

    @Test
    public void topicPageShowsItsHeaderAndOnlyItsPosts() throws Exception {
        assertEquals(0, publish(other("阿花"), "心情不错", "1", 0).code);
        assertEquals(0, publish(other("小北"), "也不错", "1", 0).code);
        assertEquals(0, publish(other("小南"), "别的", "2", 0).code);
        TopicDetailPresenter topic = new TopicDetailPresenter(views.of(TopicDetailContract.View.class, activity));
        topic.topicDetail("", "1");
        ServerRule.await(() -> views.last("topicDetailSuccess") != null);
        TopicDetailBean header = (TopicDetailBean) views.last("topicDetailSuccess")[0];
        assertEquals("今日份心情", header.getTopicName());
        assertEquals(2, header.getPostNum());
        topic.square("", String.valueOf(me.userId), 1, 12, 4, "", "1");
        ServerRule.await(() -> views.last("squareSuccess") != null);
        SquareBean posts = (SquareBean) views.last("squareSuccess")[0];
        assertEquals(2, posts.getList().size());
        assertEquals("今日份心情", posts.getList().get(0).getTopicName());
        topic.topicDetail("", "99");
        ServerRule.await(() -> views.last("topicDetailFail") != null);
        assertEquals("话题不存在", views.last("topicDetailFail")[0]);
    }

    @Test
    public void newbieSquareListsTheNewestAccounts() throws Exception {
        other("萌新一");
        other("萌新二");
        DynamicMengPresenter meng = new DynamicMengPresenter(activity, views.of(IViewDynamicMeng.class, activity));
        meng.getDynamic();
        ServerRule.await(() -> views.last("refreshMeng") != null);
        SquareMeng data = (SquareMeng) views.last("refreshMeng")[0];
        assertNotNull(data.drainageList);
        assertEquals("萌新二", data.drainageList.get(0).nickName);
        assertEquals("萌新一", data.drainageList.get(1).nickName);
    }
}
