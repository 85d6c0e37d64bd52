/*
 * Screen where the user types a real name and an identity card number; pressing submit posts both,
 * together with UserCache.userId, as a JSON body to the server's certify endpoint. On success it
 * shows a confirmation toast and closes. On failure it shows the server's message and the screen
 * stays open with the input intact.
 */
package com.ralrorex.hiyin.module.auth;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.base.UserCache;

/**
 * Real-name authentication: the user's real name and identity card number go to the server, which
 * records the account as verified.
 */
public class AuthActivity extends BaseNewActivity {

    /**
     * Read only when submit is pressed; AuthExchangeActivity pre-fills these same views through
     * their ids after doInitViews has run.
     */
    private EditText etName;
    private EditText etIdCard;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AuthActivity.class));
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_auth);
    }

    @Override
    public void doInitViews() {
        etName = findViewById(R.id.et_name);
        etIdCard = findViewById(R.id.et_id_card);
        TextView submit = findViewById(R.id.tv_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed before sending, so " ABC " is sent as "ABC".
                certify(etName.getText().toString().trim(), etIdCard.getText().toString().trim());
            }
        });
    }

    private void certify(String realName, String idCard) {
        JsonObject json = new JsonObject();
        json.addProperty("userId", UserCache.userId);
        json.addProperty("realName", realName);
        json.addProperty("idCard", idCard);
        HttpUtil.doPost("https://api.example/userApi/user/certify", json.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                // runOnUiThread makes the toast and finish run on the main thread, at once if the
                // callback is already on it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(getString(R.string.auth_success));
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    @Override
    public void doRegisterSubViews() {
        // The cast requires the view at iv_back to implement IViewBase; any other view type makes
        // this throw ClassCastException.
        registerSubView((IViewBase) find_view(R.id.iv_back));
    }

    @Override
    public void doSetPresenter() {
    }
}
