package com.ralrorex.hiyin.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.fragment.present.AddressBookPresenter;
import com.ralrorex.hiyin.fragment.view.IViewAddressBook;
import com.ralrorex.hiyin.module.message.presenter.AddressMainPresenter;
import com.ralrorex.hiyin.module.message.view.IViewAddressMain;
import com.ralrorex.hiyin.network.bean.AddressBookBean;
import com.ralrorex.hiyin.server.MessageData;
import com.ralrorex.hiyin.server.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J109 (search friends and groups), J122 (contact counts). */
@RunWith(RobolectricTestRunner.class)
public class RosterTest {

    @Rule
    public ServerRule server = new ServerRule();

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /** The lifecycle part of a view that the presenters don't use. */
    abstract static class ViewBase<P> {
        public void setPresenter(P presenter) { }
        public P getPresenter() { return null; }
        public void setActivity(AppCompatActivity activity) { }
        public void onCreate(Bundle savedInstanceState, Intent intent) { }
        public void onStart() { }
        public void onResume() { }
        public void onPause() { }
        public void onStop() { }
        public void onDestroy() { }
        public void onActivityResult(int requestCode, int resultCode, Intent data) { }
        public void onSaveInstanceState(Bundle outState) { }
        public void onRestoreInstanceState(Bundle savedInstanceState) { }
        public boolean onBackButtonPressed() { return false; }
        public void showProgress() { }
        public void hideProgress() { }
    }

    @Test
    public void searchFindsFriendsByNameOrRemarkAndMyGroups() throws Exception {
        User a = server.server.store().newUser();
        a.nickName = "小红";
        User b = server.server.store().newUser();
        b.nickName = "阿明";
        User c = server.server.store().newUser();
        c.nickName = "小刚";
        User me = server.signedInUser("我");
        MessageData d = server.server.store().messageData;
        d.following(me.userId).add(a.userId);
        d.following(me.userId).add(b.userId);
        d.remarks.put(me.userId + ":" + b.userId, "小明");
        MessageData.Group g = new MessageData.Group();
        g.groupId = 3;
        g.groupName = "小窝群";
        g.members.add(me.userId);
        d.groups.put(3, g);
        final AddressBookBean[] got = {null};
        class View extends ViewBase<AddressBookPresenter> implements IViewAddressBook {
            @Override public void addressBookSuccess(AddressBookBean bean) { got[0] = bean; }
            @Override public AppCompatActivity getActivity_() { return activity; }
        }
        new AddressBookPresenter(activity, new View()).addressBook(me.token, String.valueOf(me.userId), "小");
        ServerRule.await(() -> got[0] != null);
        // 小刚 matches but is no friend; 阿明 matches through the remark
        assertEquals(2, got[0].getData().friendList.size());
        assertEquals("小红", got[0].getData().friendList.get(0).getNickName());
        assertEquals("小明", got[0].getData().friendList.get(1).getRemark());
        assertEquals(1, got[0].getData().groupList.size());
        assertEquals("小窝群", got[0].getData().groupList.get(0).groupName);
    }

    @Test
    public void contactCountsFollowMutualFollows() throws Exception {
        User a = server.server.store().newUser();
        User b = server.server.store().newUser();
        User me = server.signedInUser("我");
        MessageData d = server.server.store().messageData;
        d.following(me.userId).add(a.userId);
        d.following(me.userId).add(b.userId);
        d.following(a.userId).add(me.userId);
        final String[][] counts = {null};
        class View extends ViewBase<AddressMainPresenter> implements IViewAddressMain {
            @Override public void refreshTab(String[] data) { counts[0] = data; }
            @Override public AppCompatActivity getActivity_() { return activity; }
        }
        new AddressMainPresenter(activity, new View()).getFansFollow();
        ServerRule.await(() -> counts[0] != null);
        assertEquals("1", counts[0][0]);
        assertEquals("2", counts[0][1]);
        assertEquals("1", counts[0][2]);
        assertTrue(d.friends(me.userId, a.userId));
    }
}
