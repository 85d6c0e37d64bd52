/*
 * Decodes the response data into a list of UserInfo. The TypeToken keeps the element type at
 * runtime, so each entry becomes a UserInfo rather than a map. As elsewhere, text not starting
 * with { or [ is decrypted with signature before parsing.
 */
package com.ralrorex.hiyin.network.bean.login;

import android.text.TextUtils;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.model.bean.user.UserInfo;

import java.util.List;

public class UserInfoResponse extends BaseHttpResponse {

    private transient List<UserInfo> dataList;

    /** Decodes data into the list of users (the room's friend suggestions). */
    public List<UserInfo> getDataList() {
        if (!TextUtils.isEmpty(data)) {
            String json = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataList = JsonUtil.getBean(json, new TypeToken<List<UserInfo>>() {
            }.getType());
        }
        return dataList;
    }
}
