/*
 * Reads the same data text in two shapes: getDataBean parses it as a list of RankInfo, and
 * getDataBeanPages parses it as a RankInfoGuard. Both decrypt with the signature first unless the
 * text already starts with "{" or "[". Each getter caches its result in its own field, and neither
 * reads the other's field.
 */
package com.ralrorex.hiyin.model.bean.user.reponse;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.user.RankInfo;
import com.ralrorex.hiyin.model.bean.user.RankInfoGuard;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class HttpResponseRank extends BaseHttpResponse {
    public List<RankInfo> dataBean;
    /**
     * Filled only by getDataBeanPages; getDataBean never touches it.
     */
    public RankInfoGuard rankInfoPages;

    public List<RankInfo> getDataBean() {
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(dataDecode, new TypeToken<List<RankInfo>>() {
            }.getType());
            return dataBean;
        }
        return dataBean;
    }

    public RankInfoGuard getDataBeanPages() {
        // Decodes the same data as getDataBean, so calling both decrypts and parses the payload
        // twice.
        if (signature != 0 && !TextUtils.isEmpty(data)) {
            String dataDecode = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            rankInfoPages = JsonUtil.getBean(dataDecode, new TypeToken<RankInfoGuard>() {
            }.getType());
            return rankInfoPages;
        }
        return rankInfoPages;
    }
}
