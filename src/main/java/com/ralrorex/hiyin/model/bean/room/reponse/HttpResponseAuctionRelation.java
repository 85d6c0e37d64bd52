/*
 * Parses data into a list of AuctionRelation, with a TypeToken carrying the element type for Gson.
 * Text not starting with "{" or "[" is decrypted with signature beforehand.
 */
package com.ralrorex.hiyin.model.bean.room.reponse;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.network.bean.AuctionRelation;

import java.util.List;

/**
 * A user's auction relations.
 */
public class HttpResponseAuctionRelation extends BaseHttpResponse {

    public List<AuctionRelation> dataBean;

    public List<AuctionRelation> getDataBean() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            // The list is rebuilt on each call while signature and data are set, and stored in
            // dataBean.
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<List<AuctionRelation>>() {
            }.getType());
            return dataBean;
        }
        // With no signature or no data, the stored list is returned, null if none was decoded.
        return dataBean;
    }
}
