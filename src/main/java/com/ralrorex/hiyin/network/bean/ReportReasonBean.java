package com.ralrorex.hiyin.network.bean;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

/** The report (or account cancel) causes: data is a list of {id, cause}. */
public class ReportReasonBean extends BaseHttpResponse {

    public static class Reason {
        public int id;
        public String cause;
    }

    public List<Reason> getReasons() {
        return JsonUtil.getBean(data, new TypeToken<List<Reason>>() {
        }.getType());
    }
}
