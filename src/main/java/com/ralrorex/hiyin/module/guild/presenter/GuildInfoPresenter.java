/*
 * Drives the guild page through the IViewGuildInfo view. onStart runs two independent requests.
 * getGuildInfo first asks which guild the user is in and only then loads this guild's details;
 * getIsTip loads the request badge. Joining goes through accountBind, which checks real-name
 * authentication and then calls joinGuild or joinGuildAction(1); leaving calls guideQuit, which
 * reloads the info. Every request body starts from params(), each reply reaches the view through
 * runOnUiThread, and fail handles the errors of most requests.
 */
package com.ralrorex.hiyin.module.guild.presenter;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.guild.Guild;
import com.ralrorex.hiyin.model.bean.guild.response.HttpReponseGuildInfo;
import com.ralrorex.hiyin.module.guild.view.IViewGuildInfo;
import com.ralrorex.hiyin.network.bean.user.BindListResponse;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

/**
 * Presenter for the guild page: the guild's info and the user's role in it, the join-request
 * badge, applying to join (after the real-name check), answering an invitation and leaving.
 */
public class GuildInfoPresenter extends ProgressPresenter<IViewGuildInfo> {

    /**
     * All endpoints share HOST_VOICE and take their body from params(); joinGuildAction adds
     * invitationAction to it.
     */
    public static final String GUILD_INFO = HttpUtil.HOST_VOICE + "/userApi/guild/details/info";
    public static final String IS_JOIN_GUILD = HttpUtil.HOST_VOICE + "/userApi/guild/isJoinGuild";
    public static final String IS_TIP = HttpUtil.HOST_VOICE + "/userApi/guild/join/isTip";
    public static final String JOIN = HttpUtil.HOST_VOICE + "/userApi/guild/join";
    public static final String INVITATION_ACTION = HttpUtil.HOST_VOICE + "/userApi/guild/invitation/action";
    public static final String QUIT = HttpUtil.HOST_VOICE + "/userApi/guild/quit";

    /** The guild shown, from the intent's "id". */
    public String id;
    /** The user's role in this guild: -1 not a member, 2 a plain member, above 0 may manage. */
    public int memberRole = -1;
    /** Seconds left of a pending leave request, -1 when none. */
    public long remainingTime = -1;
    /** The guild the user is in, 0 when none. */
    public int joinGuildId;

    public GuildInfoPresenter(AppCompatActivity context, IViewGuildInfo view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        // Every request body sends this value as guildId; a missing extra leaves it null.
        id = intent.getStringExtra("id");
    }

    @Override
    public void onStart() {
        // The two requests don't wait for each other; their replies can arrive in either order and
        // update separate parts of the view.
        getGuildInfo();
        getIsTip();
    }

    /**
     * Starts cls with an intent that has no extras, so no guild id is passed on.
     */
    public void jump_to(Class<?> cls) {
        getContext().startActivity(new Intent(getContext(), cls));
    }

    /**
     * Builds a new object on each call, so joinGuildAction can add its field without affecting
     * other requests.
     */
    private JsonObject params() {
        JsonObject paramJson = new JsonObject();
        paramJson.addProperty("userId", UserCache.userId);
        paramJson.addProperty("guildId", id);
        return paramJson;
    }

    /**
     * 获取公会信息: first the guild the user is in (joinGuildId), then this guild's info with
     * the user's role and pending leave time.
     */
    public void getGuildInfo() {
        // The details are loaded only after this reply, so joinGuildId is already set when
        // setGuildInfo runs.
        HttpUtil.doPost(IS_JOIN_GUILD, params().toString(), new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                HttpReponseGuildInfo response = HttpUtil.parseData(data, HttpReponseGuildInfo.class);
                joinGuildId = response.getDataBean().guildId;
                loadInfo();
            }

            @Override
            public void onFailure(String message) {
                // A failure here ends the chain, and the details are not loaded.
                fail(message);
            }
        });
    }

    private void loadInfo() {
        HttpUtil.doPost(GUILD_INFO, params().toString(), new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                // The reply is parsed twice: once as raw JSON to read the optional remainingTime,
                // and once as a Guild bean for everything else.
                BaseHttpResponse base = HttpUtil.parseData(data, BaseHttpResponse.class);
                JsonObject json = JsonUtil.getBean(base.data, JsonObject.class);
                HttpReponseGuildInfo reponseGuildInfo = HttpUtil.parseData(data, HttpReponseGuildInfo.class);
                Guild guild = reponseGuildInfo.getDataBean();
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both fields are set before the view calls, so those calls see this
                        // reply's values.
                        getView().hideProgress();
                        memberRole = guild.memberRole;
                        // A reply without remainingTime resets it to -1, meaning no pending leave;
                        // a value such as 86400 is stored as is.
                        remainingTime = json.has("remainingTime") ? json.get("remainingTime").getAsLong() : -1;
                        getView().setGuildInfo(guild);
                        getView().setMoreVisibility();
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                fail(message);
            }
        });
    }

    /**
     * Whether join requests wait for an answer: the badge on the member tab.
     */
    public void getIsTip() {
        HttpUtil.doPost(IS_TIP, params().toString(), new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                BaseHttpResponse base = HttpUtil.parseData(data, BaseHttpResponse.class);
                // The data is turned into text with String.valueOf, and the view decides how to
                // show it.
                String isTip = String.valueOf(base.data);
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().setHotTip(isTip);
                    }
                });
            }

            // Failures are ignored: the badge keeps its current state and no toast is shown.
            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * 申请加入
     */
    public void joinGuild() {
        // Within this presenter, it is called only from accountBind after the authentication
        // check.
        HttpUtil.doPost(JOIN, params().toString(), new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        // Success only means the application was filed and still awaits review, so
                        // the page is not reloaded.
                        ToastUtil.show("申请加入成功,等待审核");
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                fail(message);
            }
        });
    }

    /**
     * Answers the invitation: 1 accepts, 2 refuses; the page then reloads.
     */
    public void joinGuildAction(int action) {
        JsonObject paramJson = params();
        paramJson.addProperty("invitationAction", action);
        HttpUtil.doPost(INVITATION_ACTION, paramJson.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show("操作成功");
                        // recreate rebuilds the activity, so the page loads its data afresh with
                        // the new membership.
                        getView().getActivity_().recreate();
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                fail(message);
            }
        });
    }

    /**
     * 退出公会: the server starts the leave request; the page then reloads with its remaining time.
     */
    public void guideQuit() {
        HttpUtil.doPost(QUIT, params().toString(), new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show("操作成功");
                        // Unlike joinGuildAction, this reloads the data in place instead of
                        // recreating the activity.
                        getGuildInfo();
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                fail(message);
            }
        });
    }

    /**
     * Gate for joining: inType 1 applies, any other value accepts the invitation; both need the
     * real-name authentication first.
     */
    public void accountBind(int inType) {
        JsonObject json = new JsonObject();
        json.addProperty("userId", UserCache.userId);
        HttpUtil.doPost(HttpUtil.HOST_VOICE + "/userApi/account/bindList", json.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String data) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        BindListResponse bindListResponse = HttpUtil.parseData(data, BindListResponse.class);
                        // An isAuthentication of 0 stops both paths at the authentication dialog;
                        // any other value lets the request go ahead.
                        if (bindListResponse.getData().getIsAuthentication() == 0) {
                            getView().showAuthenticationDialog();
                        } else if (inType == 1) {
                            joinGuild();
                        } else {
                            joinGuildAction(1);
                        }
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                fail(message);
            }
        });
    }

    /**
     * The shared error path for every request here except getIsTip: on the UI thread it hides the
     * progress and then shows the message.
     */
    private void fail(String message) {
        getView().getActivity_().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getView().hideProgress();
                ToastUtil.show(message);
            }
        });
    }
}
