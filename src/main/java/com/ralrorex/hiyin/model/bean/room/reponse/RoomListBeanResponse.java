package com.ralrorex.hiyin.model.bean.room.reponse;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.model.bean.room.RoomListBean;

import java.util.List;

/**
 * Room lists. Paged lists carry a page object (getData); plain lists an array (getDataList). Use
 * the getter that matches the answer.
 */
public class RoomListBeanResponse extends BaseHttpResponse {

    public RoomPage dataBean;
    public List<RoomListBean> dataList;

    public RoomPage getData() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<RoomPage>() {
            }.getType());
            return dataBean;
        }
        return dataBean;
    }

    public List<RoomListBean> getDataList() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataList = JsonUtil.getBean(dataDecode, new TypeToken<List<RoomListBean>>() {
            }.getType());
            return dataList;
        }
        return dataList;
    }

    /**
     * One page of rooms: pageNum is this page (from 1), pages the page count.
     */
    public static class RoomPage {
        public int pageNum;
        public int pages;
        public List<RoomListBean> list;

        public int getPages() {
            return pages;
        }

        public List<RoomListBean> getList() {
            return list;
        }
    }
}
