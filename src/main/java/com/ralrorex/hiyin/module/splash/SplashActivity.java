package com.ralrorex.hiyin.module.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.dialog.ConfirmAgreeDialog;
import com.ralrorex.hiyin.module.login.LoginActivity;

/**
 * The launcher. On the first launch the user must accept the user agreement and privacy policy
 * (declining closes the app); then a stored login goes to MainActivity, none to LoginActivity.
 * jumpData (a link to open once in) is handed on.
 */
public class SplashActivity extends AppCompatActivity {

    /** Stored once the agreement dialog was accepted. */
    public static final String KEY_AGREE = "key_agree_privacy";

    private String jumpData;

    public static void start(Context context, String jumpData) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("jumpData", jumpData);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // A link opened from outside (hiyin://hybrid/...) comes as the intent's data.
        jumpData = getIntent().getData() != null ? getIntent().getDataString() : getIntent().getStringExtra("jumpData");
        if (SharedPreferenceUtil.getBoolean(KEY_AGREE)) {
            next();
            return;
        }
        ConfirmAgreeDialog dialog = new ConfirmAgreeDialog(this);
        dialog.setCallback(new ConfirmAgreeDialog.ConfirmDialogCallback() {
            @Override
            public void ok(int id, Object data) {
                SharedPreferenceUtil.saveBoolean(KEY_AGREE, true);
                next();
            }

            @Override
            public void cancel(int id, Object data) {
                finish();
            }
        });
        dialog.show();
    }

    private void next() {
        String token = SharedPreferenceUtil.getString("login_token");
        String userId = SharedPreferenceUtil.getString("user_id");
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(userId)) {
            if (TextUtils.isEmpty(jumpData)) {
                MainActivity.start(this);
            } else {
                MainActivity.start(this, jumpData);
            }
        } else {
            LoginActivity.start(this, jumpData);
        }
        finish();
    }
}
