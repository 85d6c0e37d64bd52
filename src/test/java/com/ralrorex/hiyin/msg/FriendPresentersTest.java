/*
 * Exercises two presenters directly against the ServerRule server. Each gets an anonymous View
 * that writes its callback results into one-element arrays, which the test polls with
 * ServerRule.await; null there means no callback yet. A plain Activity built with each test
 * instance serves as getActivity. The remark tests save a remark and read it back, or expect the
 * server's error for an unknown friend id. The recommendation tests check who is returned and that
 * a rebound adapter row drops an old name.
 */
package com.ralrorex.hiyin.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.tools.network.JsonUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.activity.adapter.RecommendAdapter;
import com.ralrorex.hiyin.module.message.contract.CommendFriendContract;
import com.ralrorex.hiyin.module.message.presenter.CommendFriendPresenter;
import com.ralrorex.hiyin.module.mine.contract.UserNicknameModifyContract;
import com.ralrorex.hiyin.module.mine.presenter.UserNicknameModifyPresenter;
import com.ralrorex.hiyin.network.bean.CommendFriendBean;
import com.ralrorex.hiyin.network.bean.ModifyNicknameWriteBean;
import com.ralrorex.hiyin.network.bean.PersonCenterBean;
import com.ralrorex.hiyin.network.bean.StrangerBean;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * J124 (friend remark), J125 (recommended people): no screen of the program offers these
 * presenters, so they run with a recording view.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendPresentersTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * A bare Activity that only serves as the presenters' context and the adapter's host.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    // J124
    @Test
    public void remarkIsSavedAndShownInTheProfile() throws Exception {
        User friend = server.server.store().newUser();
        friend.nickName = "小红";
        User me = server.signedInUser("我");
        // One-element arrays can be written from the anonymous View; await polls them until a
        // callback fills them.
        final StrangerBean[] shown = {null};
        final String[] result = {null};
        UserNicknameModifyPresenter p = new UserNicknameModifyPresenter(new UserNicknameModifyContract.View() {
            @Override public Activity getActivity() { return activity; }
            @Override public void getStrangerListSuccess(StrangerBean bean) { shown[0] = bean; }
            @Override public void getStrangerListFail(String message) { result[0] = message; }
            // "ok" marks success so it shares one slot with failure messages.
            @Override public void modifyNicknameSuccess() { result[0] = "ok"; }
            @Override public void modifyNicknameFail(String message) { result[0] = message; }
        });
        ModifyNicknameWriteBean bean = new ModifyNicknameWriteBean();
        bean.setUserId(String.valueOf(me.userId));
        bean.setFriendId(String.valueOf(friend.userId));
        bean.setRemark("闺蜜");
        // The remark is saved first; the profile is read only after the save's callback has
        // answered.
        p.modifyNickname(me.token, bean);
        ServerRule.await(() -> result[0] != null);
        assertEquals("ok", result[0]);
        p.getStranger(me.token, String.valueOf(me.userId), String.valueOf(friend.userId));
        ServerRule.await(() -> shown[0] != null);
        // The profile shows the saved remark alongside the friend's own nickname.
        assertEquals("闺蜜", shown[0].getRemark());
        assertEquals("小红", shown[0].getNickName());
    }

    // J124
    @Test
    public void remarkForUnknownUserFails() throws Exception {
        User me = server.signedInUser("我");
        final String[] result = {null};
        UserNicknameModifyPresenter p = new UserNicknameModifyPresenter(new UserNicknameModifyContract.View() {
            @Override public Activity getActivity() { return activity; }
            @Override public void getStrangerListSuccess(StrangerBean bean) { }
            @Override public void getStrangerListFail(String message) { }
            @Override public void modifyNicknameSuccess() { result[0] = "ok"; }
            @Override public void modifyNicknameFail(String message) { result[0] = message; }
        });
        ModifyNicknameWriteBean bean = new ModifyNicknameWriteBean();
        bean.setUserId(String.valueOf(me.userId));
        // An id the test never created, so the server answers with its unknown-user message.
        bean.setFriendId("999");
        bean.setRemark("x");
        p.modifyNickname(me.token, bean);
        ServerRule.await(() -> result[0] != null);
        assertEquals("用户不存在", result[0]);
        // Nothing is stored under the key "myId:999" after the refusal.
        assertNull(server.server.store().messageData.remarks.get(me.userId + ":999"));
    }

    // J125
    @Test
    public void recommendationsListPeopleNotFollowedYet() throws Exception {
        User a = server.server.store().newUser();
        a.nickName = "甲";
        User b = server.server.store().newUser();
        b.nickName = "乙";
        User c = server.server.store().newUser();
        c.nickName = "丙";
        User me = server.signedInUser("我");
        // Only b is followed, so the result should hold a and c but neither b nor me.
        server.server.store().messageData.following(me.userId).add(b.userId);
        final CommendFriendBean[] got = {null};
        new CommendFriendPresenter(new CommendFriendContract.View() {
            @Override public Activity getActivity() { return activity; }
            @Override public void personCenterSuccess(PersonCenterBean bean) { }
            @Override public void personCenterFail(String msg) { }
            @Override public void commendFriendSuccess(CommendFriendBean bean) { got[0] = bean; }
            @Override public void commendFriendFail(String msg) { }
        }).commendFriend(String.valueOf(me.userId), "0", 20, 1);
        ServerRule.await(() -> got[0] != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < got[0].getData().getList().size(); i++) {
            names.add(got[0].getData().getList().get(i).getNickName());
        }
        assertTrue(names.contains("丙") && names.contains("甲"));
        assertFalse(names.contains("乙") || names.contains("我"));
    }

    // J125
    @Test
    public void aRecycledRecommendationRowShowsNoEarlierName() {
        List<CommendFriendBean.DataBean.ListBean> people = new ArrayList<>();
        // JsonUtil builds a row from JSON as a server answer would arrive.
        people.add(JsonUtil.getBean("{\"nickName\":\"甲\",\"thumbIconUrl\":\"https://images.example/1.png\"}", CommendFriendBean.DataBean.ListBean.class));
        RecommendAdapter adapter = new RecommendAdapter(activity, people);
        RecyclerView rows = new RecyclerView(activity);
        rows.setLayoutManager(new LinearLayoutManager(activity));
        rows.setAdapter(adapter);
        // Measuring and laying out the list makes it bind and attach its first row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        TextView name = rows.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("甲", name.getText().toString());
        // The replacement row has an empty nickname and no picture URL.
        people.set(0, JsonUtil.getBean("{\"nickName\":\"\"}", CommendFriendBean.DataBean.ListBean.class));
        adapter.notifyDataSetChanged();
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // The same TextView comes back after the relayout, so the row was rebound in place.
        assertEquals(name, rows.getChildAt(0).findViewById(R.id.tv_name));
        // The empty name must replace the earlier 甲, not leave it.
        assertEquals("", name.getText().toString());
    }
}
