package com.ralrorex.hiyin.network.bean;

import com.module.tools.network.bean.BaseHttpResponse;

public class ReportReasonBean extends BaseHttpResponse {
}
