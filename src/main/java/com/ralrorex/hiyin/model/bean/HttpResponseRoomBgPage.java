/*
 * Paged response body whose list carries RoomBg items; the paging fields come from
 * BaseHttpPageResponse.
 */
package com.ralrorex.hiyin.model.bean;

import com.ralrorex.hiyin.model.bean.room.RoomBg;
import com.module.tools.network.bean.BaseHttpPageResponse;

import java.util.List;

public class HttpResponseRoomBgPage extends BaseHttpPageResponse {

    public List<RoomBg> list;

}
