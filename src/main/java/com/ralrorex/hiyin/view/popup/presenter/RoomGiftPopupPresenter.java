/*
 * Runs the gift popups' network calls: the tab list, the user's detail, a multi-give and a balance
 * check for the top-up offer. Each request posts JSON through HttpUtil and hands its result to the
 * view through onUi. onUi runs the result on the UI thread of the view's activity, and drops it
 * when there is no activity. Response data is read through decode, which takes plain JSON as it is
 * or decrypts the payload with its signature. A failed give is sorted by its code into a top-up,
 * membership or guard prompt, or else a plain failure.
 */
package com.ralrorex.hiyin.view.popup.presenter;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.room.GiftType;
import com.ralrorex.hiyin.network.bean.RoomGiveGiftWriteBean;
import com.ralrorex.hiyin.network.bean.user.PersonCenterResponse;
import com.ralrorex.hiyin.view.popup.contract.RoomGiftPopupContract;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Gift tabs, balances and giving for the gift popups. Answers reach the view on its activity's UI
 * thread.
 */
public class RoomGiftPopupPresenter implements RoomGiftPopupContract.Presenter {

    /** The server's answer when the balance does not cover the gifts (as the auction popups read it). */
    public static final int CODE_NO_BALANCE = 10000;
    /** The gift needs membership. */
    public static final int CODE_NEED_VIP = 10002;
    /** The gift needs a guard of the receiver. */
    public static final int CODE_NEED_GUARD = 10003;

    /**
     * The popup that receives every answer; whether it has an activity decides whether answers are
     * delivered at all.
     */
    private final RoomGiftPopupContract.View mView;

    public RoomGiftPopupPresenter(RoomGiftPopupContract.View view) {
        this.mView = view;
    }

    /**
     * When getActivity returns null, the runnable is dropped, so the view gets no callback.
     */
    private void onUi(Runnable runnable) {
        if (mView.getActivity() != null) {
            mView.getActivity().runOnUiThread(runnable);
        }
    }

    /**
     * Returns null for a missing response or empty data. Data that starts like a JSON object or
     * array is used as it is; any other text is decrypted with the response's signature.
     */
    private static String decode(BaseHttpResponse response) {
        if (response == null || TextUtils.isEmpty(response.data)) {
            return null;
        }
        return response.data.startsWith("{") || response.data.startsWith("[") ? response.data
                : AESEncoder.decrypt(response.signature, response.data);
    }

    @Override
    public void roomGiftType() {
        HttpUtil.doPost("https://gift.example/giftApi/gift/typeList", new JsonObject().toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String json) {
                // Decoding and parsing happen on the callback's thread before switching to the UI
                // thread. With no data, the view gets an empty list instead of null.
                String data = decode(HttpUtil.parseData(json, BaseHttpResponse.class));
                final List<GiftType> list = data == null ? new ArrayList<GiftType>()
                        : JsonUtil.<List<GiftType>>getBean(data, new TypeToken<List<GiftType>>() {
                }.getType());
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        mView.refreshGiftType(list);
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                // A failed tab load only hands its message to the view's showToast.
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        mView.showToast(msg);
                    }
                });
            }
        });
    }

    @Override
    public void personCenter(String token, String userId) {
        JsonObject object = new JsonObject();
        object.addProperty("userId", userId);
        HttpUtil.doPost("https://server.example/userApi/user/getDetail", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String json) {
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        // This answer is parsed on the UI thread, unlike in roomGiftType.
                        PersonCenterResponse response = HttpUtil.parseData(json, PersonCenterResponse.class);
                        mView.personCenterSuccess(response.getData());
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        mView.personCenterFail(msg);
                    }
                });
            }
        });
    }

    @Override
    public void roomGiveGift(String token, final RoomGiveGiftWriteBean bean) {
        // Hiding the continuous-send effect is queued before the request is sent, so it runs
        // whatever the answer is.
        onUi(new Runnable() {
            @Override
            public void run() {
                mView.hideGiftAgain();
            }
        });
        HttpUtil.doPost("https://gift.example/giftApi/gift/giveMulti", JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override
            public void onSuccess(final String json) {
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        // Success is reported with the request bean before the answer is read.
                        mView.roomGiveGiftSuccess(bean);
                        // A love-wall gift answers the id of its give record, to post the message with.
                        String data = decode(HttpUtil.parseData(json, BaseHttpResponse.class));
                        // Only an answer that is a JSON object is parsed; null, an array or other
                        // text gives no love-wall prompt.
                        JsonObject answer = data == null || !data.startsWith("{") ? null : JsonParser.parseString(data).getAsJsonObject();
                        // giveId must be present and above zero. For example, a giveId of 0 asks
                        // for no message.
                        if (answer != null && answer.has("giveId") && answer.get("giveId").getAsInt() > 0) {
                            mView.showLoveInput(answer.get("giveId").getAsInt());
                        }
                    }
                });
            }

            @Override
            public void onFailure(final int code, final String msg) {
                onUi(new Runnable() {
                    @Override
                    public void run() {
                        // The three known codes each open their own confirm dialog with the
                        // message. Any other code goes to roomGiveGiftFail.
                        if (code == CODE_NO_BALANCE) {
                            mView.showConfirmBuy(msg);
                        } else if (code == CODE_NEED_VIP) {
                            mView.showConfirmVipOpen(msg);
                        } else if (code == CODE_NEED_GUARD) {
                            mView.showConfirmGuardOpen(msg);
                        } else {
                            mView.roomGiveGiftFail(msg);
                        }
                    }
                });
            }
        });
    }

    /** Offers the top-up when the diamond balance is spent. */
    @Override
    public void roomChargePopup() {
        // Sent with an empty body, unlike personCenter, which adds userId.
        JsonObject object = new JsonObject();
        HttpUtil.doPost("https://server.example/userApi/user/getDetail", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String json) {
                final PersonCenterResponse response = HttpUtil.parseData(json, PersonCenterResponse.class);
                // The top-up is offered only when the parsed answer has data and the diamond
                // balance is zero or below. A positive balance or an unreadable answer leads to no
                // callback.
                if (response != null && response.getData() != null && response.getData().getDiamond() <= 0) {
                    onUi(new Runnable() {
                        @Override
                        public void run() {
                            mView.showConfirmBuy("钻石余额不足，去充值吧");
                        }
                    });
                }
            }

            // Failures are ignored, so a failed check shows no prompt.
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }
}
