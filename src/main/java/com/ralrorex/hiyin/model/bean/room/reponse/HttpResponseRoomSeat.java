/*
 * Reads one answer's data string either as the seat list, a List of MicStatus (getDataBean into
 * dataBean), or as an AuctionBidderBean (getDataBeanList into dataBeanList). Both getters decode
 * the inherited data the same way on each call.
 */
package com.ralrorex.hiyin.model.bean.room.reponse;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.model.bean.room.AuctionBidderBean;
import com.ralrorex.hiyin.model.bean.room.MicStatus;

import java.util.List;

/**
 * Room seats: getDataBean for the seat list, getDataBeanList for the auction lists. Use the getter
 * that matches the answer.
 */
public class HttpResponseRoomSeat extends BaseHttpResponse {

    public List<MicStatus> dataBean;
    public AuctionBidderBean dataBeanList;

    public List<MicStatus> getDataBean() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            // A list answer starting with [ is parsed directly; text starting with neither { nor [
            // is first decrypted with signature.
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<List<MicStatus>>() {
            }.getType());
            return dataBean;
        }
        return dataBean;
    }

    public AuctionBidderBean getDataBeanList() {
        // Only dataBeanList is written here; dataBean keeps its old value.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBeanList = JsonUtil.getBean(dataDecode, new TypeToken<AuctionBidderBean>() {
            }.getType());
            return dataBeanList;
        }
        return dataBeanList;
    }
}
