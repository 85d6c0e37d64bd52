/*
 * Holds one shared OSSClient, built only when HttpUtil.localUrl maps the OSS endpoint to a
 * different address.
 */
package com.ralrorex.hiyin.base;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.module.tools.network.HttpUtil;

public class OSSWrapper {

    private static final OSSWrapper WRAPPER = new OSSWrapper();
    public static OSSClient mClient = null;

    private OSSWrapper() {
    }

    public static OSSWrapper sharedWrapper() {
        return WRAPPER;
    }

    public OSSClient getClient() {
        // With the local server replacement set (HttpUtil.localUrl), puts go to it instead of OSS.
        String endpoint = HttpUtil.localUrl(OSS_ENDPOINT);
        // The client is built once and cached in the public static mClient. While localUrl returns
        // the endpoint unchanged, nothing is built and null is returned unless mClient was
        // assigned elsewhere.
        if (mClient == null && !endpoint.equals(OSS_ENDPOINT)) {
            mClient = new OSSClient(BaseApplication.getInstance(), endpoint,
                    new OSSStsTokenCredentialProvider("local", "local", "local"));
        }
        return mClient;
    }

    private static final String OSS_ENDPOINT = "http://oss-cn-shanghai.aliyuncs.com";
    private static final String STS_INFO_URL = "http://*.*.*.*:****/sts/getsts";


}
