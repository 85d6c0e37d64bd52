package com.ralrorex.hiyin.base;

import com.alibaba.sdk.android.oss.OSSClient;

/**
 * Eager singleton. getClient returns the public static mClient as last assigned, null until
 * something sets it.
 */
public class OSSWrapper {

    private static final OSSWrapper WRAPPER = new OSSWrapper();
    public static OSSClient mClient = null;

    private OSSWrapper() {
    }

    public static OSSWrapper sharedWrapper() {
        return WRAPPER;
    }

    public OSSClient getClient() {
        return mClient;
    }

    private static final String OSS_ENDPOINT = "http://oss-cn-shanghai.aliyuncs.com";
    private static final String STS_INFO_URL = "http://*.*.*.*:****/sts/getsts";


}
