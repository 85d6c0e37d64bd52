/*
 * Turns the answer's data string into the nested RoomRobRedPackageBean.DataBean that describes a
 * grabbed red packet; getDataBean decodes, parses and caches it in dataBean.
 */
package com.ralrorex.hiyin.model.bean.room.reponse;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.network.bean.RoomRobRedPackageBean;

/**
 * Result of grabbing a red packet: what was won and from whom.
 */
public class HttpResponseRoomRedPackage extends BaseHttpResponse {

    public RoomRobRedPackageBean.DataBean dataBean;

    public RoomRobRedPackageBean.DataBean getDataBean() {
        // With signature 0 or empty data the getter parses nothing and returns dataBean unchanged.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<RoomRobRedPackageBean.DataBean>() {
            }.getType());
            return dataBean;
        }
        return dataBean;
    }
}
