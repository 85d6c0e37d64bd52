/*
 * Parses one response's data string in two ways, as a list of Guild or as a list of FamilyBean,
 * and each getter caches its result in its own field. Both getters decode the same data
 * independently and decrypt it through AESEncoder only when the text doesn't open with { or [.
 */
package com.ralrorex.hiyin.model.bean.guild.response;

import android.text.TextUtils;

import com.ralrorex.hiyin.model.bean.guild.FamilyBean;
import com.ralrorex.hiyin.model.bean.guild.Guild;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.lang.reflect.Type;
import java.util.List;

public class HttpReponseGuild extends BaseHttpResponse {
    public List<Guild> dataBean;
    public List<Guild> getDataBean () {
        if (signature == 0 || TextUtils.isEmpty(this.data)) {
            return dataBean;
        }
        Type type = new TypeToken<List<Guild>>(){}.getType();
        dataBean = JsonUtil.getBean(this.data.startsWith("{")||this.data.startsWith("[") ? this.data : AESEncoder.decrypt(signature, this.data), type);
        return dataBean;
    }

    public List<FamilyBean> mFamilyBeanList;
    /**
     * This uses the same fallback as getDataBean: with signature 0 or empty data it returns
     * mFamilyBeanList as last set, which is null if nothing was ever parsed.
     */
    public List<FamilyBean> getGuildList () {
        if (signature == 0 || TextUtils.isEmpty(this.data)) {
            return mFamilyBeanList;
        }
        Type type = new TypeToken<List<FamilyBean>>(){}.getType();
        mFamilyBeanList = JsonUtil.getBean(this.data.startsWith("{")||this.data.startsWith("[") ? this.data : AESEncoder.decrypt(signature, this.data), type);
        return mFamilyBeanList;
    }
}
