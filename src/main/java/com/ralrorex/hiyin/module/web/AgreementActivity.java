/*
 * Displays a server-side agreement page as HTML in a WebView. When launched with a type, it
 * fetches the text from the agreement endpoint; when launched with ready content from an
 * AgreementBean, no request is made. onCreate chooses between the two by checking the content
 * extra first.
 */
package com.ralrorex.hiyin.module.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.network.bean.AgreementBean;
import com.ralrorex.hiyin.network.bean.login.AgreementResponse;

/**
 * Shows one of the server's agreement texts (HTML): start(context, type) loads it by type
 * (1 user agreement, 2 privacy policy, 10 official customer service ...), start(context, bean)
 * shows content the caller already has.
 */
public class AgreementActivity extends AppCompatActivity {

    private TextView mTvTitle;
    private WebView mWebView;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Only the bean's content is passed; with no type extra, the title stays as laid out and type
     * reads as 0.
     */
    public static void start(Context context, AgreementBean bean) {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra("content", bean.getContent());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        mTvTitle = findViewById(R.id.tv_title);
        mWebView = findViewById(R.id.web_view);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // 0 is the default when the activity was started with content instead of a type.
        int type = getIntent().getIntExtra("type", 0);
        // Only types 1 and 2 have a title string; other types keep the layout's title text.
        if (type == 1) {
            mTvTitle.setText(R.string.login_user_agreement);
        } else if (type == 2) {
            mTvTitle.setText(R.string.login_privacy);
        }
        String content = getIntent().getStringExtra("content");
        // Non-empty content wins over the type; an empty or absent string falls back to fetching
        // by type, e.g. start(context, 2) has no content extra and requests type 2.
        if (!TextUtils.isEmpty(content)) {
            showContent(content);
        } else {
            agreement(type);
        }
    }

    private void agreement(int type) {
        JsonObject object = new JsonObject();
        object.addProperty("type", type);
        HttpUtil.doPost("https://api.server.example/manageApi/centerService/agreement", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String json) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AgreementBean bean = JsonUtil.getBean(json, AgreementResponse.class).getData();
                        // isFinishing stops loading into a WebView whose activity is already
                        // closing; a null data object leaves the page blank.
                        if (bean != null && !isFinishing()) {
                            showContent(bean.getContent());
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    private void showContent(String content) {
        // With a null base URL, relative links in the HTML resolve against about:blank, and the
        // text is read as UTF-8.
        mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }
}
