/*
 * Backs a user profile screen. It finds the target user id either from a link's URL-encoded JSON
 * or from an intent extra. On create it records a visit, but only when viewing someone other than
 * the signed-in user, and then loads the profile. The follow, unfollow, add-friend, block, unblock
 * and rename actions each POST a JSON body built from mUserId or a caller-supplied bean, plus the
 * signed-in id from shared preferences. Every callback hands its work to runOnUiThread and first
 * checks that the view and its activity still exist, so responses that arrive after the screen is
 * gone are dropped. mUserId is the shared state and must be set before onCreate runs, because
 * onCreate compares it and sends it.
 */
package com.ralrorex.hiyin.module.mine.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.event.MessageUpdateItemEvent;
import com.ralrorex.hiyin.module.mine.view.IViewUserInfoNew;
import com.ralrorex.hiyin.network.bean.AddFriendWriteBean;
import com.ralrorex.hiyin.network.bean.AddVisitorRecordWriteBean;
import com.ralrorex.hiyin.network.bean.BlockShieldWriteBean;
import com.ralrorex.hiyin.network.bean.ModifyNicknameWriteBean;
import com.ralrorex.hiyin.network.bean.UnBlockWriteBean;
import com.ralrorex.hiyin.network.bean.user.StrangerResponse;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Drives an IViewUserInfoNew through the progress-aware base presenter. All network results reach
 * the view only through the activity's UI thread.
 */
public class UserInfoNewPresenter extends ProgressPresenter<IViewUserInfoNew> {

    /**
     * 用户id
     */
    private String mUserId;

    public UserInfoNewPresenter(AppCompatActivity activity_, IViewUserInfoNew mIView) {
        super(activity_, mIView);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        // A non-empty data string means the screen was opened from a link rather than from another
        // screen.
        String dataStr = intent.getDataString();
        if (!TextUtils.isEmpty(dataStr)) {//如果启动来源是外部链接
            //解码
            String data = null;
            try {
                // Decodes the link, then keeps the text after the first "parameters=" marker,
                // which must be a JSON object with an integer userId. For example, a decoded link
                // ending in parameters={"userId":42} gives strings[1] = {"userId":42} and mUserId
                // = "42". If the marker is absent, split returns one element and strings[1]
                // throws, which the catch below handles.
                data = URLDecoder.decode(dataStr, "UTF-8");
                String[] strings = data.split("parameters=");
                String parameters = strings[1];
                JSONObject jsonObject = new JSONObject(parameters);
                // Stored as a decimal string so it can be compared with the "user_id" preference
                // in onCreate.
                mUserId = String.valueOf(jsonObject.getInt("userId"));
            } catch (Exception e) {
                // Any failure lands here: decoding, a missing marker, bad JSON or a missing userId
                // key. The screen shows a toast and finishes, and mUserId stays unset.
                System.out.println(e.getMessage());
                ToastUtil.show("参数有误");
                getView().getActivity_().finish();
            }
        } else {//其他界面跳转到此界面
            if (intent != null && intent.getExtras() != null) {
                // Reads the "USER_ID" string extra; if the extras lack it, mUserId stays null.
                mUserId = intent.getExtras().getString("USER_ID");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        //添加访客记录
        if (!mUserId.equals(SharedPreferenceUtil.getString("user_id"))) {
            // A visit record is sent only when the viewed user is not the signed-in user. toUserId
            // is the viewed user and userId is the viewer.
            AddVisitorRecordWriteBean bean = new AddVisitorRecordWriteBean();
            bean.setToUserId(mUserId);
            bean.setUserId(SharedPreferenceUtil.getString("user_id") + "");
            addVisitorRecord(bean);
        }
        // The profile is fetched on every create, including when viewing one's own profile.
        getStranger();
    }

    /**
     * Left empty, so returning to the screen does not refetch. The profile is reloaded only by
     * onCreate and after a successful nickname change.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }


    /**
     * UserInfoNewPresenter
     * getStranger
     * 获取个人信息
     */
    public void getStranger() {
        // The body pairs the viewer (userId from preferences) with the viewed user (toUserId =
        // mUserId), so the server can return viewer-specific details.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        jsonObject.addProperty("toUserId", mUserId);
        HttpUtil.doPost("https://api.voiceapp.example/userApi/user/getStrangerDetail",
                jsonObject.toString(), new BaseStringCallback() {
                    @Override
                    public void onSuccess(final String result) {
                        // The response is parsed and delivered inside runOnUiThread so that view
                        // calls happen on the main thread. If the view or activity is already
                        // gone, the result is discarded.
                        if (getView() != null && getView().getActivity_() != null) {
                            getView().getActivity_().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    StrangerResponse bean = JsonUtil.getBean(result, StrangerResponse.class);
                                    getView().successPersionStranger(bean.getData());
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(final int code, final String message) {
                        if (getView() != null && getView().getActivity_() != null) {
                            getView().getActivity_().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Error code 1024 shows the view's empty placeholder instead
                                    // of a toast. Every other code shows the server message.
                                    if (code == 1024) {
                                        getView().showDefaultEmpty();
                                    } else {
                                        ToastUtil.show(message);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * UserInfoNewPresenter
     * addVisitorRecord
     * 添加访客记录
     */
    private void addVisitorRecord(AddVisitorRecordWriteBean bean) {
        // Runs fire-and-forget: both callbacks are empty, so the outcome never reaches the view or
        // the user.
        HttpUtil.doPost("https://api.voiceapp.example/userApi/v1/visitor/save",
                JsonUtil.getJson(bean), new BaseCallback() {
                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void onFailure(String message) {

                    }
                });
    }

    /**
     * UserInfoNewPresenter
     * addFriend
     * 添加好友
     */
    public void addFriend(final int id) {
        // id is the id of the view that triggered the request. It is handed back unchanged to
        // addFriendSuccess so the view knows which control to update.
        AddFriendWriteBean bean = new AddFriendWriteBean();
        bean.setFriendId(mUserId);
        bean.setUserId(SharedPreferenceUtil.getString("user_id") + "");
        bean.setType(1);
        HttpUtil.doPost("https://api.voiceapp.example/userApi/friend/makeFriend",
                JsonUtil.getJson(bean), new BaseStringCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (getView() != null && getView().getActivity_() != null) {
                            getView().getActivity_().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The success toast is skipped when the request came from
                                    // tv_bottom_left; every other trigger id gets it.
                                    if (id != R.id.tv_bottom_left) {
                                        ToastUtil.show("添加成功");
                                    }
                                    getView().addFriendSuccess(id);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (getView() != null && getView().getActivity_() != null) {
                            getView().getActivity_().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Both outcomes end in addFriendSuccess(id). A failure hides
                                    // the progress indicator and shows no message.
                                    getView().hideProgress();
                                    getView().addFriendSuccess(id);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * UserInfoNewPresenter
     * makeFriend
     * 关注
     */
    public void makeFriend() {
        // Sends the same request body as addFriend with type 1. It differs only in how the result
        // is shown: it hides progress, toasts, and calls makeFriendSuccess.
        AddFriendWriteBean bean = new AddFriendWriteBean();
        bean.setFriendId(mUserId);
        bean.setUserId(SharedPreferenceUtil.getString("user_id") + "");
        bean.setType(1);
        HttpUtil.doPost("https://api.voiceapp.example/userApi/friend/makeFriend",
                JsonUtil.getJson(bean), new BaseStringCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (getView() != null && getView().getActivity_() != null) {
                            getView().getActivity_().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getView().hideProgress();
                                    ToastUtil.show("关注成功");
                                    getView().makeFriendSuccess();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(final int code, final String message) {
                        if (getView() != null && getView().getActivity_() != null) {
                            getView().getActivity_().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getView().hideProgress();
                                    ToastUtil.show(message);
                                    // The server message is always toasted. Code 1060 is then
                                    // treated like success, so the view updates as if the follow
                                    // went through.
                                    if (code == 1060) {
                                        getView().makeFriendSuccess();
                                    }
                                }
                            });

                        }
                    }
                });
    }

    /**
     * UserInfoNewPresenter
     * deleteFriend
     * 取消关注
     */
    public void deleteFriend() {
        // Unlike the follow requests, no type is set; only the friend id and the viewer id are
        // sent.
        AddFriendWriteBean bean = new AddFriendWriteBean();
        bean.setFriendId(mUserId);
        bean.setUserId(SharedPreferenceUtil.getString("user_id") + "");
        HttpUtil.doPost("https://api.voiceapp.example/userApi/friend/unFriend",
                JsonUtil.getJson(bean), new BaseStringCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (getView() != null && getView().getActivity_() != null) {
                            getView().getActivity_().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Progress is hidden before the toast and the view update on
                                    // both paths, so the indicator never stays on after a
                                    // response.
                                    getView().hideProgress();
                                    ToastUtil.show("取消关注成功");
                                    getView().deleteFriendSuccess();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int code, final String message) {
                        if (getView() != null && getView().getActivity_() != null) {
                            getView().getActivity_().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getView().hideProgress();
                                    ToastUtil.show(message);
                                }
                            });

                        }
                    }
                });
    }

    /**
     * UserInfoNewPresenter
     * blockOrShield
     * 加入黑名单
     */
    public void blockOrShield(BlockShieldWriteBean bean) {
        // The caller fills the bean. On success the view's block flag is set to 1, and a
        // MessageUpdateItemEvent is posted so EventBus subscribers can refresh their message
        // items.
        HttpUtil.doPost("https://api.voiceapp.example/userApi/blacklist/pullBlack",
                JsonUtil.getJson(bean), new BaseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (getView() != null && getView().getActivity_() != null) {
                            getView().getActivity_().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show("加入黑名单成功");
                                    EventBus.getDefault().post(new MessageUpdateItemEvent());
                                    getView().setIsPullBlack(1);
                                }
                            });

                        }
                    }

                    @Override
                    public void onFailure(final String message) {
                        if (getView() != null && getView().getActivity_() != null) {
                            getView().getActivity_().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Failures only toast the server message; the view's block
                                    // flag is left as it was.
                                    ToastUtil.show(message);
                                }
                            });

                        }
                    }
                });
    }

    /**
     * UserInfoNewPresenter
     * unBlock
     * 移除黑名单
     */
    public void unBlock(UnBlockWriteBean bean) {
        HttpUtil.doPost("https://api.voiceapp.example/userApi/blacklist/unBlack",
                JsonUtil.getJson(bean), new BaseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (getView() != null && getView().getActivity_() != null) {
                            getView().getActivity_().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show("移除黑名单成功");
                                    // Reverses blockOrShield: the flag goes to 0 and the same
                                    // MessageUpdateItemEvent is posted.
                                    getView().setIsPullBlack(0);
                                    EventBus.getDefault().post(new MessageUpdateItemEvent());
                                }
                            });

                        }
                    }

                    @Override
                    public void onFailure(final String message) {
                        if (getView() != null && getView().getActivity_() != null) {
                            getView().getActivity_().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(message);
                                }
                            });

                        }
                    }
                });
    }

    /**
     * UserInfoNewPresenter
     * modifyNickname
     * 修改昵称
     */
    public void modifyNickname(ModifyNicknameWriteBean bean) {
        // On success the profile is fetched again through getStranger, so the nickname on screen
        // comes from the server rather than from local input.
        HttpUtil.doPost("https://api.voiceapp.example/userApi/friend/updateFriend",
                JsonUtil.getJson(bean), new BaseStringCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (getView() != null && getView().getActivity_() != null) {
                            getView().getActivity_().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show("修改成功");
                                    getStranger();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int code, final String message) {
                        if (getView() != null && getView().getActivity_() != null) {
                            getView().getActivity_().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A failed rename only shows the server message; the profile
                                    // is not reloaded.
                                    ToastUtil.show(message);
                                }
                            });
                        }
                    }
                });
    }

}
