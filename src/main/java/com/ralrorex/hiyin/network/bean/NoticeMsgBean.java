/*
 * Response holding a page of notice messages. getData turns the inherited data string into a
 * DataBean with the page count and the list. Each entry exposes its title, description, picture
 * URL, link and creation time as public fields.
 */
package com.ralrorex.hiyin.network.bean;

import android.text.TextUtils;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

public class NoticeMsgBean extends BaseHttpResponse {

    private transient DataBean dataBean;

    /** Decodes data (plain JSON, or encrypted with signature); null while data is empty. */
    public DataBean getData() {
        if (!TextUtils.isEmpty(data)) {
            // Text starting with { or [ is parsed as is. Otherwise it goes through
            // AESEncoder.decrypt with signature before JsonUtil parses it, and each call repeats
            // this and overwrites dataBean.
            String json = data.startsWith("{") || data.startsWith("[") ? data : AESEncoder.decrypt(signature, data);
            dataBean = JsonUtil.getBean(json, DataBean.class);
        }
        return dataBean;
    }

    public static class DataBean {

        private int pages;
        private List<ListBean> list;

        public int getPages() {
            return pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            public String msgTitle;
            public String msgDesc;
            public String msgPhotoUrl;
            public String msgLinkUrl;
            public String createTime;
        }
    }
}
