/*
 * Reads one answer's data string either as a list of RoomActivityDisplay entries (getData, stored
 * in dataBean) or as a RoomActivityGame (getDataGame, stored in dataGame). Each getter decodes and
 * parses the data anew on every call.
 */
package com.ralrorex.hiyin.model.bean.room.reponse;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.network.bean.RoomActivityDisplay;
import com.ralrorex.hiyin.network.bean.RoomActivityGame;

import java.util.List;

/**
 * Room activity entries (getData), or the room game configuration (getDataGame). Use the getter
 * that matches the answer.
 */
public class HttpResponseRoomActivityDisplay extends BaseHttpResponse {

    public List<RoomActivityDisplay> dataBean;
    public RoomActivityGame dataGame;

    public List<RoomActivityDisplay> getData() {
        // Nothing is parsed when signature is 0 or data is empty; dataBean then keeps whatever it
        // last held.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<List<RoomActivityDisplay>>() {
            }.getType());
            return dataBean;
        }
        return dataBean;
    }

    public RoomActivityGame getDataGame() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            // Decodes in the same way as getData; only the parse type and the field written
            // differ, so dataBean is left untouched here.
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataGame = JsonUtil.getBean(dataDecode, new TypeToken<RoomActivityGame>() {
            }.getType());
            return dataGame;
        }
        return dataGame;
    }
}
