package com.ralrorex.hiyin.model.bean.room.reponse;

import com.module.tools.network.bean.BaseHttpResponse;

/**
 * A room answer whose data is read directly as JSON (e.g. the unread chat count).
 */
public class HttpResponseRoomBase extends BaseHttpResponse {
}
