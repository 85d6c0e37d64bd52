/*
 * Tests the family presenters directly against the stub server. Each presenter gets a Views proxy
 * that records view calls, and each test waits on a recorded call, a toast or FamilyStore state.
 * setUp signs in the owner and opens MainActivity, which then serves as the presenters' activity.
 * Each test starts with create(), which makes the owner's family and returns it from the store.
 * Users are switched with signIn, which replaces the stored token so later requests act as that
 * user.
 */
package com.ralrorex.hiyin.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.guild.Guild;
import com.ralrorex.hiyin.module.family.presenter.CreateFamilyPresenter;
import com.ralrorex.hiyin.module.family.presenter.FamilyEditPresenter;
import com.ralrorex.hiyin.module.family.presenter.FamilyInPresenter;
import com.ralrorex.hiyin.module.family.presenter.FamilyInfoFrPresenter;
import com.ralrorex.hiyin.module.family.view.IViewCreateFamily;
import com.ralrorex.hiyin.module.family.view.IViewFamilyEdit;
import com.ralrorex.hiyin.module.family.view.IViewFamilyIn;
import com.ralrorex.hiyin.module.family.view.IViewFamilyInfoFr;
import com.ralrorex.hiyin.server.FamilyStore;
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
 * Families through their presenters against the server replacement: create, apply to join, the
 * owner's review, my role and dismissing. No screen of the program hosts these presenters yet
 * (their views are unnamed), so each runs with a recording view.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

    @Rule
    public ServerRule server = new ServerRule();

    private AppCompatActivity activity;
    private final Views views = new Views();
    /**
     * The account signed in by setUp; create() looks up the new family by this user's id.
     */
    private User owner;

    @Before
    public void setUp() {
        owner = server.signedInUser("族长");
        activity = server.mainScreen();
    }

    /**
     * Sets only the stored token and UserCache.userId. Unlike ServerRule.signIn, it leaves the
     * stored user_id and UserCache.mToken as they were.
     */
    private void signIn(User u) {
        SharedPreferenceUtil.saveString("login_token", server.server.store().login(u));
        UserCache.userId = u.userId;
    }

    private FamilyStore.Family create() throws Exception {
        CreateFamilyPresenter create = new CreateFamilyPresenter(activity, views.of(IViewCreateFamily.class, activity));
        create.createGuild("星光家族", "http://127.0.0.1/icon.png");
        // Creation is confirmed only by this toast; once it shows, the family is read back from
        // the store by its owner.
        ServerRule.await(() -> ShadowToast.showedToast("提交成功,等待审核"));
        return server.server.store().families.familyOf(owner.userId);
    }

    @Test
    public void createAFamilyOnlyOnce() throws Exception { // J189
        FamilyStore.Family f = create();
        assertEquals("星光家族", f.name);
        CreateFamilyPresenter again = new CreateFamilyPresenter(activity, views.of(IViewCreateFamily.class, activity));
        // A second creation by the same owner is expected to be refused. The refusal text arrives
        // as the first argument of showErrorDialog.
        again.createGuild("第二个", "");
        ServerRule.await(() -> views.last("showErrorDialog") != null);
        assertEquals("你已加入家族", views.last("showErrorDialog")[0]);
    }

    @Test
    public void applyToJoinAndTheOwnerAgrees() throws Exception { // J191
        FamilyStore.Family f = create();
        User a = server.server.store().newUser();
        a.nickName = "阿花";
        User b = server.server.store().newUser();
        b.nickName = "小北";
        // Each applicant signs in and applies in turn. Waiting for the store to list the request
        // before the next signIn keeps a request in flight from being sent with the next user's
        // token.
        for (User u : new User[]{a, b}) {
            signIn(u);
            FamilyInfoFrPresenter info = new FamilyInfoFrPresenter(activity, views.of(IViewFamilyInfoFr.class, activity));
            info.id = String.valueOf(f.id);
            info.joinGuild();
            ServerRule.await(() -> f.joinRequests.contains(u.userId));
        }
        signIn(owner);
        FamilyInPresenter review = new FamilyInPresenter(activity, views.of(IViewFamilyIn.class, activity));
        review.id = String.valueOf(f.id);
        // With type 1, getIn's answer is expected through refreshInvite, where the first argument
        // holds both pending requests.
        review.type = 1;
        review.getIn();
        ServerRule.await(() -> views.last("refreshInvite") != null);
        @SuppressWarnings("unchecked")
        List<Guild> requests = (List<Guild>) views.last("refreshInvite")[0];
        assertEquals(2, requests.size());
        // After the owner's answer for the first applicant, that user becomes a member and only
        // the other request is left, going from 2 to 1.
        review.joinAction(1, a.userId, 0);
        ServerRule.await(() -> views.last("removeData") != null);
        assertTrue(f.members.contains(a.userId));
        assertEquals(1, f.joinRequests.size());
    }

    @Test
    public void anInvitationIsRefusedOrAcceptedOnlyOnce() throws Exception { // J191
        FamilyStore.Family f = create();
        User a = server.server.store().newUser();
        signIn(a);
        // accepting recreates the screen: a plain host here
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FamilyInfoFrPresenter info = new FamilyInfoFrPresenter(host, views.of(IViewFamilyInfoFr.class, host));
        info.id = String.valueOf(f.id);
        // The invitation is put straight into the store, since the test only exercises the
        // invitee's answer.
        f.invitations.add(a.userId);
        // Answering with 2 is expected to consume the invitation without membership. A second
        // answer then finds no invitation, and the toast says so.
        info.joinGuildAction(2);
        ServerRule.await(() -> f.invitations.isEmpty());
        assertTrue(!f.members.contains(a.userId));
        info.joinGuildAction(1);
        // String.valueOf turns a null latest toast into the text "null", so startsWith can be
        // called before any toast has shown.
        ServerRule.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("邀请不存在"));
        // Once a new invitation is stored, answering with 1 makes the user a member.
        f.invitations.add(a.userId);
        info.joinGuildAction(1);
        ServerRule.await(() -> f.members.contains(a.userId));
    }

    @Test
    public void theOwnerSeesTheDismissOptionAndDismisses() throws Exception { // J190
        FamilyStore.Family f = create();
        FamilyEditPresenter edit = new FamilyEditPresenter(activity, views.of(IViewFamilyEdit.class, activity));
        // The family id goes in as the "id" string extra, the form onCreate reads it from.
        edit.onCreate(null, new Intent().putExtra("id", String.valueOf(f.id)));
        ServerRule.await(() -> views.last("setJieSanVisibility") != null);
        // For the creator, the dismiss option's visibility argument is expected to equal
        // FamilyStore.OWNER.
        assertEquals(FamilyStore.OWNER, views.last("setJieSanVisibility")[0]);
        edit.dissmissGuild();
        ServerRule.await(() -> views.last("finishAndResult") != null);
        // Dismissing removes the only family, so the store's family map ends empty.
        assertTrue(server.server.store().families.families.isEmpty());
    }
}
