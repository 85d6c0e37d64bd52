/*
 * Backs the "mine" screen: each request method builds a JSON body around the stored "user_id"
 * preference, posts it with HttpUtil, and on the callback moves onto the UI thread before parsing
 * the reply and handing it to the view. The only shared state is mView, which every callback reads
 * when the response arrives. personCenter and personCenterNong return early when the view or its
 * activity is gone. The other methods call mView.getActivity() directly, so they need a live view
 * at callback time. accountBrocast and checkGuild end by opening another activity or reporting
 * back through the view.
 */
package com.ralrorex.hiyin.module.mine.presenter;

import android.os.Handler;
import android.os.Looper;

import com.ralrorex.hiyin.model.bean.guild.response.HttpReponseGuildInfo;
import com.ralrorex.hiyin.model.bean.user.reponse.HttpResponseHotTip;
import com.ralrorex.hiyin.model.bean.user.request.TipRequest;
import com.ralrorex.hiyin.module.guild.GuildActivity;
import com.ralrorex.hiyin.module.guild.GuildInfoActivity;
import com.ralrorex.hiyin.module.mine.contract.MineContract;
import com.ralrorex.hiyin.module.room.OpenAboutActivity;
import com.ralrorex.hiyin.module.room.RoomStartActivity;
import com.ralrorex.hiyin.network.bean.user.BindListResponse;
import com.ralrorex.hiyin.network.bean.user.PersonCenterResponse;
import com.ralrorex.hiyin.network.bean.user.RoomCheckResponse;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

public class MinePresenter implements MineContract.Presenter {

    /**
     * Set once in the constructor and never cleared here, so a callback that arrives late still
     * reaches whatever view was passed in.
     */
    private MineContract.View mView;

    public MinePresenter(MineContract.View view) {
        this.mView = view;
    }

    @Override
    public void personCenter(String token, String userId) {

        // The body's userId is taken from the "user_id" preference at call time, so a value stored
        // after login is what gets sent.
        JsonObject object = new JsonObject();
        object.addProperty("userId", SharedPreferenceUtil.getString("user_id"));

        HttpUtil.doPost("https://server.example/userApi/user/getDetail", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                // The reply can arrive after the screen has gone away; returning here drops the
                // result instead of touching a missing activity.
                if (mView == null || mView.getActivity() == null) {
                    return;
                }
                // Parsing and the view call run inside runOnUiThread because personCenterSuccess
                // updates widgets, which must happen on the UI thread.
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PersonCenterResponse response = HttpUtil.parseData(result, PersonCenterResponse.class);
                        mView.personCenterSuccess(response.getData());
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                // Same early return as the success path, so a failure after the screen closes is
                // silently dropped.
                if (mView == null || mView.getActivity() == null) {
                    return;
                }
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.personCenterFail(msg);
                    }
                });
            }
        });
    }

    /**
     * Posts to a different endpoint but parses the reply as PersonCenterResponse and reports
     * through the same personCenterSuccess/personCenterFail pair as personCenter, so the view
     * cannot tell which of the two requests answered.
     */
    public void personCenterNong(String token, String userId) {

        JsonObject object = new JsonObject();
        object.addProperty("userId", SharedPreferenceUtil.getString("user_id"));

        HttpUtil.doPost("https://server.example/manageApi/centerService/isAudit", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView == null || mView.getActivity() == null) {
                    return;
                }
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PersonCenterResponse response = HttpUtil.parseData(result, PersonCenterResponse.class);
                        mView.personCenterSuccess(response.getData());
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mView == null || mView.getActivity() == null) {
                    return;
                }
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.personCenterFail(msg);
                    }
                });
            }
        });
    }


    @Override
    public void getTips(int[] categoryList) {
        TipRequest request = new TipRequest();
        request.categoryList = categoryList;
        // This method reads the id through SharedPreferenceUtils with the view's activity as
        // context, unlike the other methods. Integer.parseInt throws NumberFormatException when
        // the stored id is missing or not numeric, before any request is sent.
        request.userId = Integer.parseInt(SharedPreferenceUtils.getInstance(mView.getActivity()).getString("user_id"));
        HttpUtil.doPost("https://server.example/userApi/tip/isTip", JsonUtil.getJson(request), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                try {
                    // A main-looper Handler is used instead of runOnUiThread, so posting needs no
                    // activity. The try block only guards the post itself. An exception thrown
                    // later inside run() happens on the main thread and is not caught here.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            HttpResponseHotTip bean = JsonUtil.getBean(result, HttpResponseHotTip.class);
                            mView.setHotTip(bean.getDataBean());
                        }
                    });
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }

            // Failures are ignored: the view gets no callback, and any tip state it already shows
            // stays as it was.
            @Override
            public void onFailure(String msg) {

            }
        });
    }

    //判断是否绑定列表
    public void accountBind() {

        // Fetches the user's bind list and passes its data to checkBind. On failure it hides the
        // loading indicator and toasts the server message.
        JsonObject object = new JsonObject();
        object.addProperty("userId", SharedPreferenceUtil.getString("user_id"));

        HttpUtil.doPost("https://server.example/userApi/account/bindList", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BindListResponse response = HttpUtil.parseData(result, BindListResponse.class);
                        mView.checkBind(response.getData());
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                // Only the failure path calls hideLoad here; the success path leaves the view's
                // loading state to checkBind.
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.hideLoad();
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    //检查是否可以广播
    public void accountBrocast() {

        JsonObject object = new JsonObject();
        object.addProperty("userId", SharedPreferenceUtil.getString("user_id"));

        // Uses BaseStringCallback so that onFailure receives a numeric code. On success the room
        // id from the reply is passed to attemptJumpRoom.
        HttpUtil.doPost("https://server.example/voiceApi/room/check", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RoomCheckResponse response = HttpUtil.parseData(result, RoomCheckResponse.class);
                        mView.attemptJumpRoom(response.getData().roomId);
                    }
                });
            }

            @Override
            public void onFailure(final int code, final String msg) {
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The failure code picks the next step: 1032 shows the auth dialog, 201
                        // opens OpenAboutActivity and 202 opens RoomStartActivity. Any other code
                        // toasts the message with the code appended, e.g. msg "busy" and code 500
                        // give "busy(500)". hideLoad runs after every branch.
                        if (code == 1032) {
                            mView.showAuthDialog();
                        } else if (code == 201) {
                            OpenAboutActivity.start(mView.getActivity());
                        } else if (code == 202) {
                            RoomStartActivity.start(mView.getActivity());
                        } else {
                            ToastUtil.show(msg + "(" + code + ")");
                        }
                        mView.hideLoad();
                    }
                });
            }
        });
    }

    /**
     * Decides between two guild screens. It hides loading first, then a guildId of 0 opens
     * GuildActivity, and any other id opens GuildInfoActivity with the id as a string, e.g. 42
     * becomes "42".
     */
    public void checkGuild() {
        JsonObject object = new JsonObject();
        object.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        HttpUtil.doPost("https://server.example/userApi/guild/isJoinGuild", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.hideLoad();
                        HttpReponseGuildInfo response = HttpUtil.parseData(result, HttpReponseGuildInfo.class);
                        int mGuildId = response.getDataBean().guildId;
                        if (mGuildId == 0) {
                            GuildActivity.start(mView.getActivity());
                        } else {
                            GuildInfoActivity.start(mView.getActivity(), mGuildId + "");
                        }
                    }
                });
            }

            /**
             * @param msg 失败返回体
             */
            @Override
            public void onFailure(String msg) {
                // On failure it only hides loading and toasts; no guild screen is opened.
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.hideLoad();
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

}
