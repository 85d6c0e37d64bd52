/*
 * Decodes data into an AuctionSetBean. It decrypts with signature unless the text already starts
 * with "{" or "[", and keeps the result in dataBean.
 */
package com.ralrorex.hiyin.model.bean.room.reponse;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.model.bean.room.AuctionSetBean;

/**
 * Auction kinds the host can choose.
 */
public class HttpResponseAuctionSet extends BaseHttpResponse {

    public AuctionSetBean dataBean;

    public AuctionSetBean getDataBean() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            // Runs again on every call with data present, overwriting the previous dataBean.
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<AuctionSetBean>() {
            }.getType());
            return dataBean;
        }
        // Zero signature or empty data returns the cached bean as it stands, possibly null.
        return dataBean;
    }
}
