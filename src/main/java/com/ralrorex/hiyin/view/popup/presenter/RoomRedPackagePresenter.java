/*
 * Posts a red-packet request as JSON to the URL the caller passes and reports the outcome to the
 * view. On success, the response data is decoded and parsed into RoomSendRedPackageBean before the
 * view is called. Both success and failure are delivered through the view's activity on the UI
 * thread.
 */
package com.ralrorex.hiyin.view.popup.presenter;

import com.ralrorex.hiyin.module.room.contract.RoomRedPackageContract;
import com.ralrorex.hiyin.network.bean.RoomSendRedPackageBean;
import com.ralrorex.hiyin.network.bean.RoomSendRedPackageWriteBean;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

/**
 * Sends a red packet for RoomRedPackCreatePopup; answers reach the view on its UI thread.
 */
public class RoomRedPackagePresenter implements RoomRedPackageContract.Presenter {

    private final RoomRedPackageContract.View mView;

    public RoomRedPackagePresenter(RoomRedPackageContract.View view) {
        mView = view;
    }

    @Override
    public void roomSendRedPackage(String url, RoomSendRedPackageWriteBean request) {
        HttpUtil.doPost(url, JsonUtil.getJson(request), new BaseStringCallback() {
            @Override
            public void onSuccess(String json) {
                BaseHttpResponse response = HttpUtil.parseData(json, BaseHttpResponse.class);
                // Data that starts with "{" is plain JSON, and null stays null. Any other text, an
                // array included, is decrypted with the response's signature.
                String data = response.data == null || response.data.startsWith("{") ? response.data
                        : AESEncoder.decrypt(response.signature, response.data);
                final RoomSendRedPackageBean bean = JsonUtil.getBean(data, RoomSendRedPackageBean.class);
                // Parsing happens on the network callback's thread; only the call to the view is
                // moved to the UI thread, through the activity the view returns.
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.roomSendRedPackageSuccess(bean);
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.roomSendRedPackageFail(msg);
                    }
                });
            }
        });
    }
}
