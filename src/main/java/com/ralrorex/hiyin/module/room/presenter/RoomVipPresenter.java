/*
 * Drives the user lists of the current room's auction panel. The type field picks between the
 * auction/user list and the auction/value list, and the presenter also loads role holders, loads
 * auction participants and adds or removes a room role. Every call except roomManagerList reads
 * the room id from the NewRoomManager singleton. Callers set type and typeUp before calling
 * fetchUser. When typeUp is 3, the first page is stored in pageBean and a role-2 role-list request
 * follows; its result goes to roomManagerListSuccess instead of refreshUsers. All view calls run
 * on the view activity's UI thread.
 */
package com.ralrorex.hiyin.module.room.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.room.reponse.HttpResponseRoomSeat;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.view.IViewRoomVip;
import com.ralrorex.hiyin.network.bean.RoomManagerAddDeleteWriteBean;
import com.ralrorex.hiyin.network.bean.RoomUserListBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.List;

public class RoomVipPresenter extends ProgressPresenter<IViewRoomVip> {

    private final int pageSize = 15;

    /**
     * A value of 2 sends fetchUser to fetchUserShenjia; any other value uses the auction/user
     * endpoint.
     */
    public int type = 1;

    public int mAllSquarePages;

    /**
     * Only the value 3 is checked: together with page 1 it replaces the list refresh with a
     * role-list request.
     */
    public int typeUp;

    /**
     * Holds the latest page from the auction/user endpoint. fetchUserShenjia does not update it.
     */
    public RoomUserListBean.PageBean pageBean;

    public RoomVipPresenter(AppCompatActivity activity, IViewRoomVip iViewRoomVip) {
        super(activity, iViewRoomVip);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void doGetArgsFromIntent(Intent args) {

    }

    /**
     * Both branches ask for 50 items per page. Page 1 is treated as the first page.
     */
    public void fetchUser(int page) {
        if (type == 2) {
            fetchUserShenjia(page);
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        jsonObject.addProperty("pageNum", page);

        jsonObject.addProperty("pageSize", 50);
        HttpUtil.doPost("https://voice.service.example/voiceApi/room/auction/user", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RoomUserListBean bean = HttpUtil.parseData(result, RoomUserListBean.class);
                        pageBean = bean.getData();
                        // For example, typeUp 3 with page 1 calls roomManagerList(roomId, 2),
                        // while typeUp 3 with page 2 calls refreshUsers(pageBean) as usual.
                        if (typeUp == 3 && page == 1) {
                            roomManagerList(NewRoomManager.getInstance().getRoomId(), 2);
                        } else {
                            getView().refreshUsers(pageBean);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // finishFresh follows the toast so the view can end the refresh it started
                        // before this request.
                        ToastUtil.show(message);
                        getView().finishFresh();
                    }
                });
            }
        });
    }

    /**
     * Posts roomId and role. On success the whole parsed bean goes to roomManagerListSuccess; on
     * failure only a toast is shown.
     */
    public void roomManagerList(String roomId, int role) {
        JsonObject object = new JsonObject();
        object.addProperty("roomId", roomId);
        object.addProperty("role", role);

        HttpUtil.doPost("https://voice.service.example/voiceApi/room/getRoomRoleUserList", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RoomUserListBean bean = HttpUtil.parseData(result, RoomUserListBean.class);
                        getView().roomManagerListSuccess(bean);
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });

    }

    /**
     * Uses the same body as fetchUser but calls the value endpoint. That reply holds its items in
     * getDataList rather than a page, so they are wrapped in a new PageBean to give refreshUsers
     * the same shape.
     */
    public void fetchUserShenjia(int page) {
        final String roomId = NewRoomManager.getInstance().getRoomId();

        final JsonObject obj = new JsonObject();
        obj.addProperty("roomId", roomId);
        obj.addProperty("pageNum", page);
        obj.addProperty("pageSize", 50);

        HttpUtil.doPost("https://voice.service.example/voiceApi/room/auction/value", obj.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final RoomUserListBean shenjiabean = HttpUtil.parseData(result, RoomUserListBean.class);
                        RoomUserListBean.PageBean pBean = new RoomUserListBean.PageBean();
                        List<RoomUserListBean.DataBean> dataList = shenjiabean.getDataList();
                        // The page count is fixed at 1 and the list is the returned items, so 12
                        // items arrive as a single page of 12.
                        pBean.pages = 1;
                        pBean.list = dataList;
                        getView().refreshUsers(pBean);
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                        getView().finishFresh();
                    }
                });
            }
        });
    }

    /**
     * Posts the user id and room id and passes the list inside getDataBeanList to
     * refreshAuctionParTakeList. Any exception from parsing or from that view call is caught and
     * printed, and the view then receives nothing.
     */
    public void auctionPartakeList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        HttpUtil.doPost("https://voice.service.example/voiceApi/v1/room/auction/partake/list", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null && getView().getActivity_() != null) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                HttpResponseRoomSeat bean = HttpUtil.parseData(result, HttpResponseRoomSeat.class);
                                getView().refreshAuctionParTakeList(bean.getDataBeanList().list);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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
                            ToastUtil.show(message);
                        }
                    });
                }
            }
        });
    }

    /**
     * The bean is serialized by JsonUtil as the request body. On success the reply body is not
     * read; the same bean and pos are handed back to the view. On failure only a toast is shown.
     */
    public void roomManagerAddDelete(RoomManagerAddDeleteWriteBean bean, int pos) {
        HttpUtil.doPost("https://voice.service.example/voiceApi/room/role", JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null && getView().getActivity_() != null) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getView().roomManagerAddDeleteSuccess(bean, pos);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getView() != null && getView().getActivity_() != null) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(msg);
                        }
                    });
                }
            }
        });
    }
}
