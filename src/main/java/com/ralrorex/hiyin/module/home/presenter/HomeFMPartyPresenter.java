/*
 * Loads the data for a home screen tab and hands each parsed result to the IViewHomeFMParty view:
 * the party room list, a page of campaign entries, the fate-match and paper counts, and barrage
 * data. Every request is a JSON POST through HttpUtil. Each callback switches to the view's
 * activity UI thread before it parses the reply and calls the view. onCreate fires four loads at
 * once, and onStart repeats only the count queries. getRoomId is not started by any lifecycle
 * method here and ends by entering the room the server returns. The class keeps no fields of its
 * own besides TAG, so each call stands on its own.
 */
package com.ralrorex.hiyin.module.home.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.dynamic.response.HttpResponseBarrage;
import com.ralrorex.hiyin.model.bean.room.RoomListBean;
import com.ralrorex.hiyin.model.bean.room.reponse.RoomListBeanResponse;
import com.ralrorex.hiyin.module.home.view.IViewHomeFMParty;
import com.ralrorex.hiyin.network.bean.home.GetActivityResponse;
import com.ralrorex.hiyin.network.bean.home.PaperNumberResponse;
import com.ralrorex.hiyin.tools.RoomInManager;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class HomeFMPartyPresenter extends ProgressPresenter<IViewHomeFMParty> {
    private static final String TAG = "HomeFMPartyPresenter";

    public HomeFMPartyPresenter(AppCompatActivity context, IViewHomeFMParty iViewHomeFMParty) {
        super(context, iViewHomeFMParty);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        // The four requests are sent without waiting on each other, so their callbacks may reach
        // the view in any order. Each one calls a different view method.
        getFMRoomList(1);
        getActivity(1, 20);
        fateMatchNum();
        getHotBanner();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        // Refetches both counts whenever the start callback runs, on top of the call made in
        // onCreate.
        fateMatchNum();
    }

    /**
     * 获取派对房间表List
     */
    public void getFMRoomList(int type) {
        // The try covers only building and sending the request. The callbacks run later on the UI
        // thread, so an exception thrown while parsing inside them is not caught here.
        try {
            JsonObject postObject = new JsonObject();
            // The user id comes from shared preferences here, while getActivity reads
            // UserCache.userId instead.
            postObject.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
            String postUrl = "https://api.example/voiceApi/room/homeList";

            HttpUtil.doPost(postUrl, postObject.toString(), new BaseStringCallback() {
                @Override
                public void onSuccess(final String response) {
                    // The reply is dropped when the view or its activity is already gone, so a
                    // late answer after the screen closes does not touch the view.
                    if (getView() != null && getView().getActivity_() != null) {
                        getView().getActivity_().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Parsing happens inside the Runnable on the UI thread, which is
                                // why the raw reply is captured as a final parameter.
                                RoomListBeanResponse item = HttpUtil.parseData(response, RoomListBeanResponse.class);
                                getView().roomListSuccess(item);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(int code, final String message) {
                    // A failure only shows the message as a toast. The room list already in the
                    // view is left as it was.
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

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * 查询匹配次数
     */
    public void fateMatchNum() {
        try {
            JsonObject postObject = new JsonObject();
            postObject.addProperty("userId", SharedPreferenceUtil.getString("user_id"));

            // Sends two independent queries. The fate-match count goes to refreshMatchNum, and the
            // paper count, from the same endpoint PaperPresenter.getPaperNum uses, goes to
            // refreshMatchNumPaper. Both replies are parsed into PaperNumberResponse.
            HttpUtil.doPost("https://api.example/voiceApi/fateMatch/num", postObject.toString(), new BaseStringCallback() {
                @Override
                public void onSuccess(final String response) {
                    if (getView() != null && getView().getActivity_() != null) {
                        getView().getActivity_().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PaperNumberResponse httpResponsePaperNumber = HttpUtil.parseData(response, PaperNumberResponse.class);
                                getView().refreshMatchNum(httpResponsePaperNumber.getData());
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
                                ToastUtil.show(message);
                            }
                        });
                    }
                }
            });

            // A separate JSON body is built for the second request; like the first, it carries
            // only the user id.
            JsonObject object = new JsonObject();
            object.addProperty("userId", SharedPreferenceUtil.getString("user_id"));

            HttpUtil.doPost("https://api.example/voiceApi/battle/paper/num", object.toString(), new BaseStringCallback() {
                @Override
                public void onSuccess(final String response) {
                    if (getView() != null && getView().getActivity_() != null) {
                        getView().getActivity_().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PaperNumberResponse httpResponsePaperNumber = HttpUtil.parseData(response, PaperNumberResponse.class);
                                getView().refreshMatchNumPaper(httpResponsePaperNumber.getData());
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
                                ToastUtil.show(message);
                            }
                        });
                    }
                }
            });

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * 获取首页活动列表
     */
    public void getActivity(int pageNum, int pageSize) {
        try {
            JsonObject postObject = new JsonObject();
            postObject.addProperty("pageNum", pageNum); // 页码
            postObject.addProperty("pageSize", pageSize); // 页码大小
            postObject.addProperty("userId", UserCache.userId);
            // type is fixed at 1 for every call and only the paging values vary. onCreate asks for
            // page 1 with 20 entries.
            postObject.addProperty("type", 1);
            String postUrl = "https://api.example/manageApi/homeMessage/getCampaign";

            HttpUtil.doPost(postUrl, postObject.toString(), new BaseStringCallback() {
                @Override
                public void onSuccess(final String response) {
                    if (getView() != null && getView().getActivity_() != null) {
                        getView().getActivity_().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This reply is parsed with JsonUtil.getBean rather than
                                // HttpUtil.parseData, and only its data part is passed to
                                // getActivitySuccess.
                                GetActivityResponse item = JsonUtil.getBean(response, GetActivityResponse.class);
                                getView().getActivitySuccess(item.getData());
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
                                ToastUtil.show(message);
                            }
                        });
                    }
                }
            });

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Asks the server for a room id in the given category and, on success, enters that room
     * through RoomInManager with this presenter's name as the source tag. Both outcomes hide the
     * progress indicator, so a caller that showed one sees it dismissed either way.
     */
    public void getRoomId(int categoryId) {
        try {
            JsonObject postObject = new JsonObject();
            postObject.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
            postObject.addProperty("categoryId", categoryId);

            HttpUtil.doPost("https://api.example/voiceApi/room/category/Id", postObject.toString(), new BaseStringCallback() {
                @Override
                public void onSuccess(final String response) {
                    if (getView() != null && getView().getActivity_() != null) {
                        getView().getActivity_().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                RoomListBean roomListBean = JsonUtil.getBean(response, RoomListBean.class);
                                // Progress is hidden before the room entry begins, so the
                                // indicator is already cleared when RoomInManager takes over.
                                getView().hideProgress();

                                // The room id is read from the nested getDataRoomId object of the
                                // reply.
                                RoomInManager.getInstance(getContext()).attemptEnterRoom("HomeFMPartyPresenter",
                                        roomListBean.getDataRoomId().getRoomId(), null);

                            }
                        });
                    }
                }

                @Override
                public void onFailure(int code, final String error) {
                    if (getView() != null && getView().getActivity_() != null) {
                        getView().getActivity_().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getView().hideProgress();
                                ToastUtil.show(error);
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Fetches barrage data for the user and passes its data part to setBarrageData. It uses
     * BaseCallback, whose failure callback receives only a message string.
     */
    public void getHotBanner() {
        JsonObject postObject = new JsonObject();
        postObject.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        HttpUtil.doPost("https://api.example/chatApi/hotSquare/barrage", postObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                getView().getActivity_().runOnUiThread(() -> {
                    HttpResponseBarrage getBarrageListResponse = HttpUtil.parseData(response, HttpResponseBarrage.class);
                    getView().setBarrageData(getBarrageListResponse.getDataBean());
                });
            }

            @Override
            public void onFailure(String error) {
                // A failure only shows the message as a toast, and any barrage data already shown
                // stays in place.
                getView().getActivity_().runOnUiThread(() -> ToastUtil.show(error));
            }
        });
    }

    /**
     * Nothing is read from the launching intent for this screen.
     */
    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }
}
