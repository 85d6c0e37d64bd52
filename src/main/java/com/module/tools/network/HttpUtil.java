/*
 * Central HTTP layer: builds POST, GET and multipart requests carrying the stored login token and
 * app headers, encrypts JSON arguments with AESEncoder, decrypts the data field of responses, and
 * sends everything through one lazily built, shared OkHttpClient. init must run first, because
 * version lookup, the cache folder, asset loads and getResponse's error toast all read the stored
 * context. The synchronous calls (getResponse, doPost with a class, doGet returning String) block
 * the calling thread, while the Callback overloads enqueue and return at once. The client's
 * LocalServerInterceptor rewrites every URL through localUrl, and a 1010 code drives the
 * login-invalid callback through isStoredLogin.
 */
package com.module.tools.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.AppCrashReport;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static state, so every caller in the process shares one token, context, callback and
 * client.
 */
public class HttpUtil {

    // 接口请求地址
    public static final String HOST_VOICE = "https://api.voiceapp.example";
    public static final String HOST_WX = "https://api.weixin.qq.com";
    /**
     * These constants already include HOST_VOICE, so they suit doPost and doGet directly;
     * getResponse prepends HOST_VOICE itself and expects only the path.
     */
    public static final String BINDLIST = HOST_VOICE + "/userApi/account/bindList";
    public static final String BINDPAY = HOST_VOICE + "/userApi/weChat/bindPay";
    public static final String GETUSERBASE = HOST_VOICE + "/userApi/user/getBase";
    public static final String ISTIP = HOST_VOICE + "/userApi/tip/isTip";
    public static final String GETSTRANGER = HOST_VOICE + "/userApi/user/getStrangerDetail";
    public static final String MOMENTLIST = HOST_VOICE + "/postApi/post/getMoments";
    public static final String FRIENDROSTER = HOST_VOICE + "/userApi/friend/roster";
    public static final String DELETECOMMENTANDRELY = HOST_VOICE + "/postApi/post/deleteCommentAndReply";
    public static final String GIVEORCANCELPRAISE = HOST_VOICE + "/postApi/post/giveOrCancelPraise";
    public static final String PULLBLACK = HOST_VOICE + "/userApi/blacklist/pullBlack";
    public static final String ENJOYCHAT = HOST_VOICE + "/chatApi/emoticon/get";
    /**
     * Starts with "wss", so localUrl maps it through the "hiyin.ws" property rather than
     * "hiyin.server".
     */
    public static final String KEY_ROOM_CHAT_URL = "wss://api.voiceapp.example/visit";
    public static final String DELETENOTICE = HOST_VOICE + "/chatApi/notice/deleteNotice";

    public static final boolean SUB_GAME_KISTESTENV = false;

    /**
     * Created by getOkHttpClient under the class lock on first use and reused afterwards.
     */
    private static OkHttpClient okHttpClient;
    /**
     * Overwritten on every getToken call, so it holds the last value read from storage rather than
     * being read by the request code.
     */
    public static String token;
    /**
     * Null until init; getVersionCode, getVersionName, the client's cache folder, the asset loads
     * and getResponse's error toast all dereference it.
     */
    private static Context context;
    /**
     * May stay null; isStoredLogin checks it before any 1010 sign-out is fired.
     */
    public static LoginInvalidCallback callback;

    /**
     * Only stores the two references; no client is created here, so the first request builds it.
     */
    public static void init(Context context, LoginInvalidCallback loginInvalidCallback) {
        HttpUtil.callback = loginInvalidCallback;
        HttpUtil.context = context;


    }


    /**
     * Passes isShowToast true, so only a code 0 response comes back and every other code yields
     * null.
     */
    public static <T extends BaseHttpResponse> T getResponse(String url, String arg, Class classOfT) {
        return getResponse(url, arg, classOfT, true);
    }

    /**
     * Prefixes url with HOST_VOICE, so pass only the path. Code 1010 toasts and fires the
     * login-invalid callback only while the token the request sent is still the stored one. With
     * isShowToast true, only code 0 returns the response; other codes return null and toast msg,
     * except 1010, which is toasted only with that callback. With isShowToast false,
     * the response is returned whatever its code. If doPost returns null, reading result.code
     * throws, and the outer catch reports it and returns null.
     */
    public static <T extends BaseHttpResponse> T getResponse(String url, String arg, Class classOfT, boolean isShowToast) {
        BaseHttpResponse result = null;
        try {
            url = HOST_VOICE + url;
            // The token is read before the request goes out, so a 1010 answer is matched against
            // the login that made the request and not one stored while it was in flight.
            String sent = getToken();
            try {
                result = HttpUtil.doPost(url, arg, classOfT);
            } catch (Exception e) {
                // Any exception from doPost, such as an I/O failure or timeout from execute, is
                // toasted and reported with the URL; result is still null here, so the report
                // shows null for it.
                ToastUtil.show(context.getString(R.string.response_error));
                AppCrashReport.reportNativeCrash(new HttpException("接口返回异常: ## " + url + " ## " + result + "##" + e.getMessage()));
                return null;
            }
            if (result.code == 1010 && isStoredLogin(sent)) {
                ToastUtil.show(result.msg);
                callback.loginInvalid();
            }
            if (isShowToast) {
                if (result.code == 0) {
                    return (T) result;
                } else {
                    // Left empty: 1010 is toasted above, with the sign-out, or not at all.
                    if (result.code == 1010) {

                    } else {
                        ToastUtil.show(result.msg);
                    }
                    return null;
                }
            } else {
                return (T) result;
            }
        } catch (Exception e) {
            AppCrashReport.reportNativeCrash(new HttpException(e));
            return (T) result;
        }
    }


    public static <T extends BaseHttpResponse> T doPost(String url, String arg, Class classOfT) throws Exception {
        return doPost(url, arg, true, classOfT);
    }

    /**
     * With isNeedRespCode true, an HTTP 200 body is parsed into classOfT and its data field
     * replaced by AESEncoder.decrypt(signature, data); any other status is toasted when offline or
     * reported otherwise, the response is closed and null returned. With false, the response is
     * closed unread and null returned.
     */
    public static <T extends BaseHttpResponse> T doPost(String url, String arg, boolean isNeedRespCode, Class classOfT) throws Exception {
        MediaType contentType = MediaType.parse("application/json; charset=utf-8");
        // A null or empty arg is sent as an encrypted empty string with no content type, unlike
        // the Callback overload, which keeps the JSON type.
        if (TextUtils.isEmpty(arg)) {
            contentType = null;
            arg = "";
        }
        Logger.d("url===>" + url);
        Logger.d("arg===>" + arg);
        RequestBody body = RequestBody.create(contentType, AESEncoder.encryptArgs(arg));
        // The same five headers are built in the Callback doPost and in doUploadFile; a header
        // added here must be added to both to keep requests alike.
        Request request = new Request.Builder()
                .url(url).addHeader("token", TextUtils.isEmpty(getToken()) ? "" : getToken())
                .addHeader("platform", "Android")
                .addHeader("version", getVersionName())//版本
                .addHeader("Accept-Language", getLanguage())//语言
                .addHeader("isEmulator", (DeviceUtil.isEmulator() ? 1 : 0) + "")//是否是模拟器
                .post(body)
                .build();
        Logger.d("header===>" + request.headers().toString());
        Call call = getDefaultOkHttp(url).newCall(request);
        if (isNeedRespCode) {
            Response response = call.execute();
            if (200 == response.code()) {
                // ResponseBody.string() reads the whole body and closes it, so the 200 path needs
                // no explicit close and the body can't be read a second time.
                T result = (T) JsonUtil.getBean(response.body().string(), classOfT);
                // data arrives encrypted and is decrypted with the signature field, so callers
                // only see the decrypted data.
                result.data = AESEncoder.decrypt(result.signature, result.data);
                Logger.d("HttpUtils===>resultStr=" + JsonUtil.getJson(result));
                return result;
            } else {
                // A non-200 status is told apart by connectivity: offline shows a toast, online
                // sends the status and response to the crash report.
                if (!NetWorkUtil.isNetworkAvailable()) {
                    ToastUtil.show("网络连接失败");
                } else {
                    AppCrashReport.reportNativeCrash(new HttpException(("接口返回异常: ## " + response.code() + " ## " + response)));
                }
                response.close();
            }
        } else {
            // The status is ignored; closing the response releases its connection.
            call.execute().close();
        }
        return null;
    }

    /**
     * Asynchronous, and sends only the one given header, without token, platform, version or
     * language.
     */
    public static void doGet(String reqUrl, String keyName, String keyValue, Callback callback) {
        Request request = new Request.Builder().url(reqUrl).addHeader(keyName, keyValue).get().build();
        getDefaultOkHttp(reqUrl).newCall(request).enqueue(callback);
    }

    public static String doGet(String url) throws Exception {
        return doGet(url, true);
    }

    /**
     * Sends only the token header, without the empty-string substitution doPost uses and without
     * the app headers. A non-200 status toasts net_error followed by the code, e.g. a 500 appends
     * "500" to that message.
     */
    public static String doGet(String url, boolean isNeedRespCode) throws Exception {
        Request request = new Request.Builder()
                .addHeader("token", getToken()).url(url).get().build();
        Call call = getDefaultOkHttp(url).newCall(request);
        if (isNeedRespCode) {
            Response response = call.execute();
            if (200 == response.code()) {
                String resultStr = response.body().string();
                Logger.d("HttpUtils===>resultStr=" + resultStr);
                return resultStr;
            } else {
                if (!NetWorkUtil.isNetworkAvailable()) {
                    ToastUtil.show("网络连接失败");
                } else {
                    ToastUtil.show(context.getString(R.string.net_error) + response.code());
                }
                response.close();
            }
        } else {
            call.execute().close();
        }
        return null;
    }

    /**
     * No headers at all; the callback receives the raw response.
     */
    public static void doGet(String url, Callback callback) {
        Request request = new Request.Builder().url(url).get().build();
        getDefaultOkHttp(url).newCall(request).enqueue(callback);
    }


    /**
     * A null arg returns without enqueueing, so the callback is never invoked; an empty arg still
     * posts with the JSON content type.
     */
    public static void doPost(String url, String arg, Callback callback) {
        if (arg == null) {
            return;
        }
        MediaType contentType = MediaType.parse("application/json; charset=utf-8");
        Logger.d("doPost url==>" + url);
        Logger.d("doPost arg==>" + arg);
        RequestBody body = RequestBody.create(contentType, AESEncoder.encryptArgs(arg));
        Request request = new Request.Builder()
                .url(url).addHeader("token", TextUtils.isEmpty(getToken()) ? "" : getToken())
                .addHeader("platform", "Android")
                .addHeader("version", getVersionName())
                .addHeader("Accept-Language", getLanguage())
                .addHeader("isEmulator", (DeviceUtil.isEmulator() ? 1 : 0) + "")//是否是模拟器
                .post(body)
                .build();
        Logger.d("doPost header==>" + request.headers().toString());
        // The response reaches callback on an OkHttp worker thread, not the main thread.
        getDefaultOkHttp(url).newCall(request).enqueue(callback);
    }


    /**
     * Each top-level key of the JSON arg becomes a plain text form part (values through getString,
     * so a number 5 becomes "5"), then the file is added as the part named "file". These fields
     * are not passed through encryptArgs.
     */
    public static void doUploadFile(String url, String arg, String filePathUrl, Callback callback) {
        if (arg == null || filePathUrl == null) {
            return;
        }
        Logger.d("doPost url==>" + url);
        Logger.d("doPost arg==>" + arg);
        File file = null;
        try {
            // filePathUrl is URL-decoded first, so "%20" in the path becomes a space before the
            // file is opened.
            file = new File(URLDecoder.decode(filePathUrl, "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        try {
            JSONObject jsonObject = new JSONObject(arg);
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                multipartBuilder.addFormDataPart(key, jsonObject.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The file name is URL-encoded for the part header, and create(null, file) gives the
            // part no content type.
            multipartBuilder.addFormDataPart("file", URLEncoder.encode(file.getName(), "UTF-8"), RequestBody.create(null, file));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        MultipartBody multipartBody = multipartBuilder.build();
        Request request = new Request.Builder()
                .url(url).addHeader("token", TextUtils.isEmpty(getToken()) ? "" : getToken())
                .addHeader("platform", "Android")
                .addHeader("version", getVersionName())
                .addHeader("Accept-Language", getLanguage())
                .addHeader("isEmulator", (DeviceUtil.isEmulator() ? 1 : 0) + "")//是否是模拟器
                .post(multipartBody)
                .build();
        getDefaultOkHttp(url).newCall(request).enqueue(callback);
    }

    /**
     * Posts an empty argument through the Callback overload, which keeps the JSON content type.
     */
    public static void doPost(String url, Callback callback) {
        doPost(url, "", callback);
    }


    /**
     * sign is ignored; every URL gets the same shared client.
     */
    public static OkHttpClient getDefaultOkHttp(String sign) {
        return getOkHttpClient();
    }

    /**
     * Reads storage on every call instead of caching, so a new login is used by the very next
     * request.
     */
    public static String getToken() {
        token = SharedPreferenceUtil.getString("login_token");
        return token;
    }

    /**
     * Whether a request sent with sentToken acts on a 1010 answer: only while that login is still the
     * stored one, not one replaced since the request, and while someone listens for the sign-out.
     */
    static boolean isStoredLogin(String sentToken) {
        return callback != null && getToken().equals(sentToken);
    }

    /**
     * -1 marks "not yet read"; getVersionCode fills it from the package info.
     */
    public static int versionCode = -1;
    public static String versionName;

    /**
     * If the lookup fails, -1 is kept and the lookup is tried again on the next call.
     */
    public static int getVersionCode() {
        if (versionCode == -1) {
            try {
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionCode;
    }

    /**
     * Cached after the first non-empty read; the value is sent as the version header on each
     * encrypted POST and upload.
     */
    public static String getVersionName() {
        if (TextUtils.isEmpty(versionName)) {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }

    public static String language;

    /**
     * Maps the stored language key to a locale tag: "en" becomes "en_US" and any other value gets
     * "_CN" appended, e.g. "zh" gives "zh_CN" and an empty value gives "_CN". It is read fresh on
     * every request.
     */
    public static String getLanguage(){
        language = SharedPreferenceUtil.getString("key_language");
        if (language.equals("en")){
            language += "_US";
        }else{
            language += "_CN";
        }
        return language;
    }

    /**
     * For JSON received outside doPost, for example in a Callback; applies the same decryption of
     * data and skips it when getBean returns null.
     */
    public static <T extends BaseHttpResponse> T parseData(String json, Type type) {
        T result = JsonUtil.getBean(json, type);
        if (result != null) {
            result.data = AESEncoder.decrypt(result.signature, result.data);
        }
        return result;
    }

    public static boolean isDebug() {
        return false;
    }

    /**
     * Built once on first use and then shared by every request. Each timeout is 30 s. The cache is
     * capped at 5 * 1024 * 1024 = 5,242,880 bytes in the "http_cache" folder of the app's files
     * directory.
     */
    private static synchronized OkHttpClient getOkHttpClient() {
        try {
            if (okHttpClient == null) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);

                // certificate chain and host name are checked by OkHttp's platform defaults
                OkHttpClient.Builder builder = new OkHttpClient.Builder();

                // Retry on connection failure is off, so a dropped connection fails the call once
                // instead of OkHttp repeating the request.
                builder.connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(false)
                        .cache(new Cache(new File(context.getFilesDir(), "http_cache"), 5 * 1024 * 1024))
                        .eventListener(new EventListener() {

                            @Override
                            public void responseBodyStart(Call call) {
                                super.responseBodyStart(call);
                            }

                            @Override
                            public void responseBodyEnd(Call call, long byteCount) {
                                super.responseBodyEnd(call, byteCount);

                            }
                        })
                        .protocols(Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1))
                        .addInterceptor(new LocalServerInterceptor());
                okHttpClient = builder.build();
            }
        } catch (Exception e) {
            // Any build failure, such as a null context when init was not called, reaches the
            // caller as an unchecked exception.
            throw new RuntimeException(e);
        }
        return okHttpClient;
    }

    /**
     * Builds a TLS context that trusts only the certificate read from the asset, held under alias
     * "0" in an in-memory key store. Any failure is printed and null is returned.
     */
    private static SSLContext getSLLContext() {
        SSLContext sslContext = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream cert = context.getAssets().open("gdroot-g2.crt");

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initializes an empty store; setCertificateEntry throws on a store that
            // was never loaded.
            keyStore.load(null);
            keyStore.setCertificateEntry(Integer.toString(0), cf.generateCertificate(cert));

            sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return sslContext;
    }


    /**
     * With the system property "hiyin.server" set (e.g. "http://127.0.0.1:8080"), url's scheme, host
     * and port are replaced by it, so the request goes to the local server replacement (stubs/);
     * "hiyin.ws" does the same for ws/wss URLs. Unset, url is returned as given.
     */
    public static String localUrl(String url) {
        // Any URL starting with "ws", including "wss", reads the ws property.
        String local = System.getProperty(url.startsWith("ws") ? "hiyin.ws" : "hiyin.server");
        int host = url.indexOf("://");
        if (TextUtils.isEmpty(local) || host < 0) {
            return url;
        }
        int rest = host + 3;
        while (rest < url.length() && url.charAt(rest) != '/' && url.charAt(rest) != '?') {
            rest++;
        }
        return local + url.substring(rest);
    }

    /**
     * Sends every request to localUrl of its URL.
     */
    public static class LocalServerInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String url = localUrl(request.url().toString());
            // Method, headers and body are kept and only the URL changes; with no property set the
            // URL is rebuilt unchanged.
            return chain.proceed(request.newBuilder().url(url).build());
        }
    }

    /**
     * getResponse and doPost create it only to hand to AppCrashReport, not to throw.
     */
    public static class HttpException extends Exception {
        public HttpException() {
            super();
        }

        public HttpException(String message) {
            super(message);
        }

        public HttpException(String message, Throwable cause) {
            super(message, cause);
        }

        public HttpException(Throwable cause) {
            super(cause);
        }
    }


    public static class SevenLeException extends Exception {
        public SevenLeException() {
            super();
        }

        public SevenLeException(String message) {
            super(message);
        }

        public SevenLeException(String message, Throwable cause) {
            super(message, cause);
        }

        public SevenLeException(Throwable cause) {
            super(cause);
        }
    }

    /**
     * When offline the request is forced to the cache, so an entry missing from the cache gives
     * OkHttp's 504 response instead of a network attempt.
     */
    public static class CacheInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder requestBuilder = request.newBuilder();
            if (!NetWorkUtil.isNetworkAvailable(context)) {
                // 无网络情况下使用离线缓存
                requestBuilder.cacheControl(CacheControl.FORCE_CACHE);
            }
            request = requestBuilder.build();
            return chain.proceed(request);
        }
    }

    /**
     * Adds "Connection: close" to each request, so the server closes the socket after the response
     * and it isn't pooled for reuse.
     */
    public static class NetInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            builder.addHeader("Connection", "close");
            Request request = builder.build();
            return chain.proceed(request);
        }
    }


    /**
     * Accepts a server chain only when the auth type is ECDHE_RSA, the default platform trust
     * managers accept it, and the leaf matches the public key, subject and issuer of the
     * certificate bundled in assets. checkClientTrusted accepts any client chain.
     */
    public static class MyX509TrustManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (chain == null) {
                throw new CertificateException("checkServerTrusted: X509Certificate array is null");
            }

            if (chain.length < 1) {
                throw new CertificateException("checkServerTrusted: X509Certificate is empty");
            }

            if (authType == null || !(authType.equals("ECDHE_RSA"))) {
                throw new CertificateException("checkServerTrusted: AuthType is not ECDHE_RSA");
            }

            try {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory
                        .getInstance("X509");
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] trustmanagers = trustManagerFactory
                        .getTrustManagers();
                for (TrustManager trustManager : trustmanagers) {
                    ((X509TrustManager) trustManager).checkServerTrusted(chain,
                            authType);
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            }
            CertificateFactory cf = null;
            InputStream inStream = null;
            String publicKey = "";
            String subject = "";
            String issuer = "";
            // If the asset can't be read, publicKey stays empty and never equals the server's hex
            // key, so the check below throws.
            try {
                cf = CertificateFactory.getInstance("X.509");
                inStream = context.getAssets().open("user.didiyuyin.cer");
                X509Certificate oc = (X509Certificate) cf
                        .generateCertificate(inStream);
                // Keys are compared as the hex of their encoded bytes read as a positive
                // BigInteger, which drops leading zero bytes from both sides alike.
                publicKey = new BigInteger(1, oc.getPublicKey().getEncoded())
                        .toString(16);
                subject = oc.getSubjectDN().getName();
                issuer = oc.getIssuerDN().getName();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Only chain[0], the leaf certificate, is pinned; the rest of the chain is left to the
            // platform check above.
            X509Certificate serverCert = (X509Certificate) chain[0];
            PublicKey serverPublicKey = serverCert.getPublicKey();
            if (!(publicKey.equals(new BigInteger(1,
                    serverPublicKey.getEncoded()).toString(16)))) {
                throw new CertificateException(
                        "server's PublicKey is not equals to client's PublicKey");
            }
            if (!(subject.equals(serverCert.getSubjectDN().getName()))) {
                throw new CertificateException(
                        "server's subject is not equals to client's subject");
            }

            if (!(issuer.equals(serverCert.getIssuerDN().getName()))) {
                throw new CertificateException(
                        "server's issuser is not equals to client's issuser");
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // The empty array names no issuers for client certificates.
            return new X509Certificate[0];
        }
    }

}
