package com.ralrorex.hiyin.module.auth;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Real-name check before a withdrawal (minimal here: only the start the wallet calls).
 */
public class AuthExchangeActivity extends AppCompatActivity {

    public static void start(Context context, String userName, String idCard) {
        Intent intent = new Intent(context, AuthExchangeActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("idCard", idCard);
        context.startActivity(intent);
    }
}
