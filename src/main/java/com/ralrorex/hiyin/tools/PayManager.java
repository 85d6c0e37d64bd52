/*
 * Creates payment orders on the backend and hands each one to a payment channel: Alipay, WeChat,
 * UnionPay through a cashier library, or a fast-pay web page. A call runs from attemptPay,
 * optionally through getPayType to fetch channel codes, into pay, which posts the order and then
 * dispatches on the payment way to a channel method. The channel method posts again and opens an
 * SDK, an app scheme or a browser. One shared instance holds the current Activity, channel codes,
 * treasure parameters, redirect URL, IP address and order number, so overlapping payments would
 * overwrite each other's values. Outcomes arrive through mHandler for the Alipay SDK and through
 * payResult for other paths, and both call PayCallBack.paySuccess on success.
 */
package com.ralrorex.hiyin.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.alipay.sdk.app.PayTask;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.Constant;
import com.ralrorex.hiyin.dialog.ConfirmDialog;
import com.ralrorex.hiyin.dialog.LoadingDialog;
import com.ralrorex.hiyin.model.bean.order.PayOrderResponse;
import com.ralrorex.hiyin.model.bean.order.WeChatPayResponse;
import com.ralrorex.hiyin.model.bean.user.reponse.HttpResponseDynamicPayType;
import com.ralrorex.hiyin.module.auth.AuthActivity;
import com.ralrorex.hiyin.module.mine.MemberActivity;
import com.ralrorex.hiyin.module.mine.WalletActivity;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.module.web.AgreementActivity;
import com.ralrorex.hiyin.module.web.BrowserActivity;
import com.ralrorex.hiyin.network.bean.AgreementBean;
import com.ralrorex.hiyin.network.bean.MemberPayOrderBean;
import com.ralrorex.hiyin.network.bean.WeChatPayBean;
import com.ralrorex.hiyin.network.bean.WeChatPayWriteBean;
import com.ralrorex.hiyin.network.bean.ZhiFuBaoPayBean;
import com.ralrorex.hiyin.network.bean.ZhiFuBaoPayWriteBean;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.wxapi.WXManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.pay.paytypelibrary.OrderInfo;
import com.pay.paytypelibrary.PayUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.List;
import java.util.Map;

public class PayManager {


    private static final String TAG = "PayManager";
    /**
     * Static and replaced on every getInstance call. Every dialog, intent and instanceof check
     * uses whichever Activity was passed last.
     */
    private static Activity mActivity;
    private static PayManager payManager;
    /**
     * Channel code used for payment ways other than 1 and 2. It is set by attemptPay or by a
     * type-3 entry in getPayType, and unionPay reads it.
     */
    String cariPayUnion;
    private PayCallBack mPayCallBack;

    /**
     * Creates the instance lazily with a double check under the class lock. The activity is stored
     * on every call, even when the instance already exists, so each screen must call this before
     * paying.
     */
    public static PayManager getInstance(Activity activity) {
        mActivity = activity;
        if (payManager == null) {
            synchronized (PayManager.class) {
                if (payManager == null) {
                    payManager = new PayManager();
                }
            }
        }
        return payManager;
    }

    /**
     * WeChat channel code for payment way 1. pay, weChatPay and their callbacks compare it with
     * "ADA", "WX", "SAND", "H5" and "WX_H5".
     */
    String cariPay;
    /**
     * Alipay channel code for payment way 2. pay and aliPay branch on it.
     */
    String cariPayAli;
    /**
     * Starts at the wallet page and is overwritten in attemptPay by Activity type. An Activity of
     * none of the four checked types keeps the value left by the previous call. H5 channels, fast
     * pay and the Alipay routes send it as their return target.
     */
    String redirectUrl = Constant.SCHEME_APP + "://hybrid/page/mine/wallet";
    /**
     * treasureType selects the order endpoint in pay: above 0 means a treasure draw that also
     * sends drawNum, -1 means the first-recharge endpoint, and 0 means a plain price payment. Both
     * pay callbacks reset it to 0.
     */
    int treasureType = 0, drawNum[];

    /**
     * Records the treasure parameters and then delegates. When treasureType is above 0, drawNum
     * must be non-null because pay iterates over it.
     */
    public void attemptPay(int productId, int priceId, int mCurrentPayType, int payType, int mCurrentPayWay, int treasureType, int[] drawNum, String Md5, String cariPay) {
        this.treasureType = treasureType;
        this.drawNum = drawNum;
        attemptPay(productId, priceId, mCurrentPayType, payType, mCurrentPayWay, Md5, cariPay);
    }
    /**
     * Sets only treasureType and passes null in place of Md5, so channelMd5 goes out as null.
     * drawNum keeps whatever an earlier call stored.
     */
    public void attemptPay(int productId, int priceId, int mCurrentPayType, int payType, int mCurrentPayWay,  String Md5, String cariPay,int treasureType) {
        this.treasureType = treasureType;
        attemptPay(productId, priceId, mCurrentPayType, payType, mCurrentPayWay, null, cariPay);
    }

    /**
     * Main entry point. It picks the redirect URL from the Activity type, starts a lookup of the
     * IP address, and then either fetches the channel codes or uses the one supplied.
     */
    public void attemptPay(int productId, int priceId, int payType, int mCurrentPayType, int mCurrentPayWay, String Md5, String cariPay) {
        if (mActivity instanceof MemberActivity) {
            redirectUrl = Constant.SCHEME_APP + "://hybrid/page/mine/vip";
        } else if (mActivity instanceof RoomActivity) {
            redirectUrl = Constant.SCHEME_APP + "://hybrid/room/crash";
        } else if (mActivity instanceof BrowserActivity) {
            redirectUrl = Constant.SCHEME_APP + "://hybrid/page/browser";
        } else if (mActivity instanceof WalletActivity) {
            redirectUrl = Constant.SCHEME_APP + "://hybrid/page/mine/wallet";
        }
        // The lookup runs on its own thread and nothing waits for it. If the order response comes
        // back first, the request beans carry the previous mIpAddress, or null on the first
        // payment.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mIpAddress = StringUtils.GetNetIp();
            }
        }).start();
        // A null cariPay means the channel is unknown, so getPayType fetches all codes before
        // calling pay. Otherwise the code goes into the slot for the way: 1 is WeChat, 2 is
        // Alipay, and any other value uses the union slot.
        if (cariPay == null) {
            this.getPayType(productId, priceId, payType, mCurrentPayType, mCurrentPayWay, Md5);
        } else {
            if (mCurrentPayWay == 1) {
                this.cariPay = cariPay;
            } else if (mCurrentPayWay == 2) {
                this.cariPayAli = cariPay;
            } else {
                this.cariPayUnion = cariPay;
            }
            this.pay(productId, priceId, payType, mCurrentPayType, mCurrentPayWay, Md5);
        }
    }

    /**
     * Builds the order body and chooses the endpoint. A MemberActivity is checked first, then
     * treasureType. Example: treasureType 2 with drawNum {1, 3} sends drawNum [1,3], treasureType
     * 2 and priceId to the treasure endpoint. The amount field carries mCurrentPayType.
     */
    public void pay(int productId, int priceId, int payType, int mCurrentPayType, int mCurrentPayWay, String Md5) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", SharedPreferenceUtil.getString("user_id"));

        jsonObject.addProperty("productId", productId);
        jsonObject.addProperty("amount", mCurrentPayType);
        jsonObject.addProperty("payType", payType);
        jsonObject.addProperty("channelMd5", Md5);
        String url = "";
        // A MemberActivity takes precedence even when treasureType is set, and priceId is sent
        // under the nobilityWay key.
        if (mActivity instanceof MemberActivity) {
            jsonObject.addProperty("nobilityWay", priceId);
            url = "/orderApi/payment/nobility";
        } else if (treasureType > 0) {
            JsonArray jsonArray = new JsonArray();
            for (int i = 0; i < drawNum.length; i++) {
                jsonArray.add(drawNum[i]);
            }
            jsonObject.add("drawNum", jsonArray);
            jsonObject.addProperty("treasureType", treasureType);
            jsonObject.addProperty("priceId", priceId);
            url = "/orderApi/payment/dig/treasure";
        } else if (treasureType == -1) {
            jsonObject.addProperty("priceId", priceId);
            url = "/orderApi/payment/firstFlushPayment";
        } else {
            jsonObject.addProperty("priceId", priceId);
            url = "/orderApi/payment/pricePayment";
        }
        // The callbacks post to mHandler. That handler was built with the no-argument constructor,
        // so the posted runnables run on the looper of the thread that created the instance.
        HttpUtil.doPost("https://api.shop.example" + url, jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadialog();
                        // Resetting here means a later call that does not set treasureType again
                        // falls back to the price endpoint.
                        treasureType = 0;
                        // Both the bean and its data are dereferenced without a check. The order
                        // number is kept in the public orderNo field.
                        PayOrderResponse bean = JsonUtil.getBean(result, PayOrderResponse.class);
                        MemberPayOrderBean data = bean.getData();
                        orderNo = data.getOrderNo();
                        // Way 2 is Alipay. It stops with a toast when nothing can open the alipays
                        // scheme, then routes ADA_ALI_PUB to the life-account page, ADA_ALI_SUB to
                        // the mini program, and every other code through aliPay.
                        if (mCurrentPayWay == 2) {
                            if (!hasApplication()) {
                                ToastUtil.show("您还未安装支付宝客户端");
                                return;
                            }

                            ZhiFuBaoPayWriteBean payWriteBean = new ZhiFuBaoPayWriteBean();
                            payWriteBean.setOrderNo(data.getOrderNo());
                            payWriteBean.setIpAddress(mIpAddress);
                            payWriteBean.setProductName(data.getProductName());
                            payWriteBean.setTotalAmount(data.getTotalAmount());
                            if (cariPayAli.equals("ADA_ALI_PUB")) {
                                adaAliPubProgram(payWriteBean);
                            } else if (cariPayAli.equals("ADA_ALI_SUB")) {
                                aliMiniProgram(payWriteBean, data.getAlipayMiniSubAppId());
                            } else {
                                aliPay(payWriteBean);
                            }
                        } else if (mCurrentPayWay == 1) {
                            // Way 1 is WeChat. It stops with a toast when the WeChat app is
                            // missing. "ADA" opens the mini program named by ghOriId, and other
                            // codes go through weChatPay.
                            if (!WXManager.isWXAppInstalled()) {
                                ToastUtil.show(mActivity.getString(R.string.wechat_not_yet));
                                return;
                            }
                            WeChatPayWriteBean writeBean = new WeChatPayWriteBean();
                            writeBean.setIpAddress(mIpAddress);
                            writeBean.setOrderNo(data.getOrderNo());
                            writeBean.setProductName(data.getProductName());
                            writeBean.setTotalAmount(data.getTotalAmount());
                            if (cariPay.equals("ADA")) {
                                if (mActivity instanceof WalletActivity) {
                                    ((WalletActivity) mActivity).showProgress();
                                }
                                wxMiniProgram(writeBean, data.getGhOriId(), Md5);
                            } else {
                                weChatPay(writeBean);
                            }
                        } else if (mCurrentPayWay == 3) {
                            WeChatPayWriteBean binding = new WeChatPayWriteBean();
                            binding.setOrderNo(data.getOrderNo());
                            binding.setProductName(data.getProductName());
                            binding.setTotalAmount(data.getTotalAmount());
                            unionPay( binding);
                        } else if (mCurrentPayWay == 4) {
                            WeChatPayWriteBean binding = new WeChatPayWriteBean();
                            binding.setOrderNo(data.getOrderNo());
                            binding.setProductName(data.getProductName());
                            binding.setTotalAmount(data.getTotalAmount());
                            binding.setRedirectURL(redirectUrl);
                            fastPay(binding);
                        }

                    }
                });
            }

            @Override
            public void onFailure(String message) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadialog();
                        treasureType = 0;
                        // An error message containing "1032" opens a dialog whose confirm button
                        // starts AuthActivity and whose cancel button does nothing. Other messages
                        // are shown as a toast.
                        if (message.contains("1032")) {
                            ConfirmDialog confirmDialog = new ConfirmDialog(mActivity);
                            confirmDialog.setCallback(new ConfirmDialog.ConfirmDialogCallback() {
                                @Override
                                public void ok(int id, Object object) {

                                    AuthActivity.start(mActivity);
                                }

                                @Override
                                public void cancel(int id, Object object) {

                                }
                            });
                            confirmDialog.show(R.id.dialog_auth, null, "实名认证后才可进行该操作，快去认证吧！", null, "去认证", null);

                        } else {
                            ToastUtil.show(message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Created on first use and bound to the Activity current at that moment. Later calls reuse
     * that same dialog even after mActivity changes.
     */
    private LoadingDialog loadingDialog;

    /**
     * Only weChatPay calls this. Every other path only hides the dialog, which is a no-op while it
     * is still null.
     */
    private void showLoadialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mActivity);
        }
        loadingDialog.show();
    }

    private void hideLoadialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Asks the package manager for activities that can handle a VIEW intent on the alipays scheme.
     * It returns true when at least one matches.
     */
    private boolean hasApplication() {
        PackageManager manager = mActivity.getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        return list != null && list.size() > 0;
    }


    /**
     * Fetches the user's channel list and then continues to pay. pid and size are passed on as
     * productId and priceId.
     */
    public void getPayType(int pid, int size, int payType, int mCurrentPayType, int mCurrentPayWay, String Md5) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        HttpUtil.doPost("https://api.shop.example" + "/orderApi/product/dynamicPayType", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            HttpResponseDynamicPayType bean = JsonUtil.getBean(result, HttpResponseDynamicPayType.class);
                            // A missing body or list returns silently, with no toast and no order.
                            if (bean == null || bean.getDataBean() == null) {
                                return;
                            }

                            // An entry with payType 2 fills the WeChat slot. payType 1 fills the
                            // Alipay slot only when the caller's payType is also 1. payType 3
                            // fills the union slot. A later entry of the same type overwrites an
                            // earlier one.
                            for (int i = 0; i < bean.getDataBean().size(); i++) {
                                if (bean.getDataBean().get(i).payType == 2) {
                                    cariPay = bean.getDataBean().get(i).payExtra;
                                } else if (bean.getDataBean().get(i).payType == 1 && bean.getDataBean().get(i).payType == payType) {
                                    cariPayAli = bean.getDataBean().get(i).payExtra;
                                } else if (bean.getDataBean().get(i).payType == 3) {
                                    cariPayUnion = bean.getDataBean().get(i).payExtra;
                                }
                            }

                            // Runs even when no entry matched, in which case that slot keeps its
                            // previous value or null.
                            pay(pid, size, payType, mCurrentPayType, mCurrentPayWay, Md5);

                        }
                    });
                }

            }

            @Override
            public void onFailure(String s) {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            ToastUtil.show(s);
                        }
                    });
                }

            }
        });
    }

    /**
     * Overwritten by each successful order creation in pay.
     */
    public String orderNo;

    /**
     * Registers the app with the WeChat API and launches the release build of the mini program
     * whose original ID is gId. The path query carries product name, order number, amount and IP
     * address, appended as they are.
     */
    public void wxMiniProgram(WeChatPayWriteBean binding, String gId, String Md5) {
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
        String wxAppId = "YOUR_WECHAT_APP_ID";
        api.registerApp(wxAppId);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = gId;//原始ID
        req.path = "pages/zf/index?productName=" + binding.getProductName() + "&orderNo=" + binding.getOrderNo() + "&totalAmount=" + binding.getTotalAmount() + "&ipAddress=" + binding.getIpAddress();////拉起的小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//拉起正式版本
        api.sendReq(req);
    }

    /**
     * Opens Alipay through its scheme with a qrcode parameter that joins a fixed prefix, the order
     * number, the amount and redirectUrl with "@". Any exception, including a missing handler, is
     * printed and then dropped.
     */
    public void adaAliPubProgram(ZhiFuBaoPayWriteBean payWriteBean) {
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp?saId=10000007&qrcode=" + "https://www.shop.example/ali_life?params=123456@" + payWriteBean.getOrderNo() + "@" + payWriteBean.getTotalAmount() + "@" + redirectUrl)));
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Opens the Alipay mini program by app ID with a page parameter made of product name, order
     * number and amount joined by "@". There is no try block, so a start failure propagates to the
     * caller.
     */
    public void aliMiniProgram(ZhiFuBaoPayWriteBean payWriteBean, String alipayMiniSubAppId) {
        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp?appId=" + alipayMiniSubAppId + "&page=pages/index/zf?params=" + payWriteBean.getProductName() + "@" + payWriteBean.getOrderNo() + "@" + payWriteBean.getTotalAmount())));
    }

    /**
     * Passes the transaction number tn to the UnionPay assistant with the mode string "00".
     */
    public void startUnionpay(Context context, String tn) {
        UPPayAssistEx.startPay(context, null, null, tn, "00");
    }

    /**
     * Picks the endpoint by cariPayAli, and the three H5 codes also attach redirectUrl. Example:
     * "SAND_H5" posts to the sand web endpoint and the returned URL opens in jumpToWeb. A code
     * outside the four named ones posts to the app endpoint, but only "ALI" gets a response
     * branch.
     */
    private void aliPay(ZhiFuBaoPayWriteBean writeBean) {
        String url = "";
        if (cariPayAli.equals("ALI_H5")) {
            writeBean.setRedirectURL(redirectUrl);
            url = "/orderApi/payment/aliPay/phoneWeb";
        } else if (cariPayAli.equals("SAND")) {
            url = "/orderApi/payment/sandPay/ali/app";
        } else if (cariPayAli.equals("ADA_H5")) {
            writeBean.setRedirectURL(redirectUrl);
            url = "/orderApi/payment/adaPay/alipayWap";
        } else if (cariPayAli.equals("SAND_H5")) {
            writeBean.setRedirectURL(redirectUrl);
            url = "/orderApi/payment/sandPay/ali/web";
        } else {
            url = "/orderApi/payment/aliPay/app";
        }
        HttpUtil.doPost("https://api.shop.example" + url, JsonUtil.getJson(writeBean), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            hideLoadialog();
                            // "ALI" hands the signed data to the Alipay SDK. "SAND" serialises the
                            // data, with redirectUrl as jump_scheme, for PayUtil.CashierPay.
                            // "ALI_H5" shows the returned HTML form through AgreementActivity. The
                            // two remaining H5 codes open the URL.
                            if (cariPayAli.equals("ALI")) {
                                ZhiFuBaoPayBean bean = HttpUtil.parseData(result, ZhiFuBaoPayBean.class);
                                ZhiFuBaoPaySuccess(bean);
                            } else if (cariPayAli.equals("SAND")) {
                                WeChatPayResponse response = HttpUtil.parseData(result, WeChatPayResponse.class);
                                WeChatPayBean data = response.getData();
                                data.setJump_scheme(redirectUrl);
                                PayUtil.CashierPay(mActivity, JsonUtil.getJson(data));
                            } else if (cariPayAli.equals("ALI_H5")) {
                                WeChatPayResponse response = HttpUtil.parseData(result, WeChatPayResponse.class);
                                WeChatPayBean data = response.getData();
                                AgreementBean agreementBean = new AgreementBean();
                                agreementBean.setContent(data.getForm());
                                AgreementActivity.start(mActivity, agreementBean);
                            } else if (cariPayAli.equals("SAND_H5") || cariPayAli.equals("ADA_H5")) {
                                WeChatPayResponse response = HttpUtil.parseData(result, WeChatPayResponse.class);
                                WeChatPayBean data = response.getData();
                                jumpToWeb(data.getUrl());
                            }

                        }
                    });
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            hideLoadialog();
                            ToastUtil.show(message);
                        }
                    });
                }
            }
        });
    }

    /**
     * When some activity resolves the VIEW intent, the user picks a browser from a chooser.
     * Otherwise the same intent is started directly without a chooser.
     */
    private void jumpToWeb(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);

//判断系统中是否有可处理该Intent的Activity
        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
            Logger.d("dev = " + intent.resolveActivity(mActivity.getPackageManager()).getClassName());
            mActivity.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Uri uri = Uri.parse(url);
            Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
            mActivity.startActivity(intent2);
        }
    }

    String aliPayData;

    /**
     * Drops the first and last characters of data before paying, so "\"a=1&b=2\"" becomes a=1&b=2.
     * data must be non-null and at least two characters long, or substring throws.
     */
    public void ZhiFuBaoPaySuccess(ZhiFuBaoPayBean mdata) {
        hideLoadialog();
        aliPayData = mdata.data;
        aliPayData = aliPayData.substring(1, aliPayData.length() - 1);
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map then
        // reaches mHandler as message 1.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                String orderInfo = aliPayData;

                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Handles message 1 from ZhiFuBaoPaySuccess and also runs the runnables posted from pay.
     * Status "9000" shows a success toast and calls the callback, "8000" shows a pending toast,
     * and any other value, null included, shows a failure toast.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                Map<String, String> map = (Map<String, String>) msg.obj;
                String resultStatus = map.get("resultStatus");
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtil.show("支付成功");
                    if (mPayCallBack != null) {
                        mPayCallBack.paySuccess();
                    }
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    ToastUtil.show("支付结果确认中");
                } else {
                    ToastUtil.show("支付失败");
                }
            }
        }
    };

    /**
     * Written by the thread started in attemptPay and read while building the request beans in
     * pay.
     */
    private String mIpAddress;

    /**
     * Picks the endpoint by cariPay, with WX_H5 and H5 also sending redirectUrl, and shows the
     * loading dialog before posting. A code other than the named ones posts to the app-signature
     * endpoint.
     */
    private void weChatPay(WeChatPayWriteBean writeBean) {
        String url = "";
        if (cariPay.equals("WX_H5")) {
            writeBean.setRedirectURL(redirectUrl);
            url = "/orderApi/payment/weChatPay/webSignSignatureAction";
        } else if (cariPay.equals("SAND")) {
            url = "/orderApi/payment/sandPay/wechat/app";
        } else if (cariPay.equals("H5")) {
            writeBean.setRedirectURL(redirectUrl);
            url = "/orderApi/payment/sandPay/wechat/miniPay";
        } else {
            url = "/orderApi/payment/weChatPay/appSignSignatureAction";
        }
        showLoadialog();
        HttpUtil.doPost("https://api.shop.example" + url, JsonUtil.getJson(writeBean), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            // Parse or launch errors are printed, the loading dialog is closed
                            // and a failure message is shown.
                            try {
                                WeChatPayResponse bean = JsonUtil.getBean(result, WeChatPayResponse.class);
                                hideLoadialog();
                                WeChatPayBean data = bean.getData();
                                // "WX" builds a PayReq from the signed fields and passes it to
                                // WXManager.pay. The cast requires mActivity to be an
                                // AppCompatActivity, and a failed cast lands in the catch block
                                // below.
                                if (cariPay.equals("WX")) {
                                    PayReq req = new PayReq();
                                    req.appId = "YOUR_WECHAT_APP_ID";
                                    req.partnerId = data.getPartnerId();
                                    req.prepayId = data.getPrepayId();
                                    req.packageValue = data.getPackageX();
                                    req.nonceStr = data.getNonceStr();
                                    req.timeStamp = data.getTimeStamp();
                                    req.sign = data.getPaySign();
                                    WXManager.pay((AppCompatActivity) mActivity, req);
                                    if (mActivity instanceof WalletActivity) {
                                        ((WalletActivity) mActivity).showProgress();
                                    }
                                } else if (cariPay.equals("SAND")) {
                                    if (mActivity instanceof WalletActivity) {
                                        ((WalletActivity) mActivity).showProgress();
                                    }
                                    PayUtil.CashierPay(mActivity, JsonUtil.getJson(data));
                                } else if (cariPay.equals("H5") || cariPay.equals("WX_H5")) {
                                    jumpToWeb(data.getUrl());
                                }

                            } catch (Exception e) {
                                System.out.println(e.getMessage());
                                hideLoadialog();
                                ToastUtil.show("支付失败");
                            }
                        }
                    });
                }

            }

            @Override
            public void onFailure(String s) {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(s);
                            hideLoadialog();
                        }
                    });
                }
            }
        });
    }

    /**
     * Only the "SAND" code is handled. Any other value shows a configuration-error toast and
     * returns before a request is made.
     */
    private void unionPay(WeChatPayWriteBean writeBean) {
        String url = "";
        if (cariPayUnion.equals("SAND")) {
            url = "/orderApi/payment/sand-pay/unionpay/app";
        } else {
          ToastUtil.show("支付通道配置出错");
            return;
        }
        HttpUtil.doPost("https://api.shop.example" + url, JsonUtil.getJson(writeBean), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                WeChatPayResponse bean = JsonUtil.getBean(result, WeChatPayResponse.class);
                                hideLoadialog();
                                WeChatPayBean data = bean.getData();
                                // A successful response is serialised for the cashier library, and
                                // a parse failure shows the failure toast.
                                if (cariPayUnion.equals("SAND")) {
                                    PayUtil.CashierPay(mActivity, JsonUtil.getJson(data));
                                }
                            } catch (Exception e) {
                                System.out.println(e.getMessage());
                                hideLoadialog();
                                ToastUtil.show("支付失败");
                            }
                        }
                    });
                }

            }

            @Override
            public void onFailure(String s) {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(s);
                            hideLoadialog();
                        }
                    });
                }
            }
        });
    }

    /**
     * Posts to the fixed fast-payment endpoint and opens the returned URL in a browser. Parse
     * errors and request failures both close the dialog and show a toast.
     */
    private void fastPay(WeChatPayWriteBean writeBean) {
        String url = "/orderApi/payment/sandPay/fastpayment";
        HttpUtil.doPost("https://api.shop.example" + url, JsonUtil.getJson(writeBean), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                WeChatPayResponse bean = JsonUtil.getBean(result, WeChatPayResponse.class);
                                hideLoadialog();
                                WeChatPayBean data = bean.getData();
                                jumpToWeb(data.getUrl());
                            } catch (Exception e) {
                                System.out.println(e.getMessage());
                                hideLoadialog();
                                ToastUtil.show("支付失败");
                            }
                        }
                    });
                }

            }

            @Override
            public void onFailure(String s) {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(s);
                            hideLoadialog();
                        }
                    });
                }
            }
        });
    }

    /**
     * Maps a text result, compared without regard to case: "success" calls the callback, "fail"
     * and "cancel" get their own toasts, and anything else is treated as a payment error. A null
     * result is logged and ignored.
     */
    public void payResult(String result) {
        Log.i(TAG, "result:" + result);
        if (result == null) {
            return;
        }
        String msg;
        if (result.equalsIgnoreCase("success")) {
            msg = "支付成功";
            //成功回调
            if (mPayCallBack != null) {
                mPayCallBack.paySuccess();
            }
        } else if (result.equalsIgnoreCase("fail")) {
            msg = "支付失败";
        } else if (result.equalsIgnoreCase("cancel")) {
            msg = "用户取消支付";
        } else {
            msg = "支付异常";
        }
        ToastUtil.show(msg);
    }

    /**
     * Only one callback is held, so each screen should set its own before paying. It is called
     * both from mHandler and from payResult.
     */
    public void setPayCallBack(PayCallBack mPayCallBack) {
        this.mPayCallBack = mPayCallBack;
    }

    /**
     * Implemented by screens that react to a confirmed payment.
     */
    public interface PayCallBack {
        public void paySuccess();
    }

    /**
     * 微信小程序支付
     *
     * @param orderInfo
     */
    public void startWxpay(Context context, OrderInfo orderInfo) {
        // A null order is ignored without any message.
        if (orderInfo == null) {
            return;
        }
        Logger.d("orderInfo==>" + orderInfo.toString());
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = orderInfo.getGhOriId();//原始ID
        // "token_id=" is appended directly after getPathUrl, so that path must already end with
        // "?" or "&". For example, "pages/pay/index?" with token abc gives
        // "pages/pay/index?token_id=abc".
        req.path = orderInfo.getPathUrl() + "token_id=" + orderInfo.getTokenId();////拉起的小程序页面的可带参路径，不填默认拉起小程序首页
        //微信小程序版本
        if (!TextUtils.isEmpty(orderInfo.getMiniProgramType())) {
            req.miniprogramType = Integer.parseInt(orderInfo.getMiniProgramType());
        } else {
            req.miniprogramType = 0;
        }
        api.sendReq(req);
    }
}
