/*
 * Page response whose list holds PaperHistoryInfo entries; HttpResponsePaperHistoryList uses it as
 * the parse target for its decoded data.
 */
package com.ralrorex.hiyin.model.bean.user.reponse;

import com.ralrorex.hiyin.model.bean.user.PaperHistoryInfo;
import com.module.tools.network.bean.BaseHttpPageResponse;

import java.util.List;

public class HttpResponsePaperHistory extends BaseHttpPageResponse {

    public List<PaperHistoryInfo> list;

}
