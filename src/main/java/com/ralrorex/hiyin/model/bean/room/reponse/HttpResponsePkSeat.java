/*
 * Reads one answer's data string in either of two shapes: getDataBean parses it as a PkSeatBean
 * into dataBean, and getDataBeanRoom parses it as a RoomPkChangeInfo into dataBeanRoom. Both
 * getters decode the same inherited data in the same way, and neither touches the other's field.
 */
package com.ralrorex.hiyin.model.bean.room.reponse;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.model.bean.room.PkSeatBean;
import com.ralrorex.hiyin.model.bean.room.RoomPkChangeInfo;

/**
 * Cross-room PK seats: getDataBean for the seat list, getDataBeanRoom for the PK state of both
 * rooms. Use the getter that matches the answer.
 */
public class HttpResponsePkSeat extends BaseHttpResponse {

    public PkSeatBean dataBean;
    public RoomPkChangeInfo dataBeanRoom;

    public PkSeatBean getDataBean() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            // Unencrypted JSON is recognised only by its first character: { or [ means it is used
            // as is, and anything else is passed to AESEncoder.decrypt with the signature.
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<PkSeatBean>() {
            }.getType());
            return dataBean;
        }
        return dataBean;
    }

    public RoomPkChangeInfo getDataBeanRoom() {
        // Same guard as getDataBean: signature 0 or empty data returns dataBeanRoom as it was.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBeanRoom = JsonUtil.getBean(dataDecode, new TypeToken<RoomPkChangeInfo>() {
            }.getType());
            return dataBeanRoom;
        }
        return dataBeanRoom;
    }
}
