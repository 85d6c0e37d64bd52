package com.ralrorex.hiyin.module.auth;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.ralrorex.hiyin.R;

/**
 * Real-name check before a withdrawal: AuthActivity's form, filled in with the name and identity
 * card number the wallet already knows.
 */
public class AuthExchangeActivity extends AuthActivity {

    public static void start(Context context, String userName, String idCard) {
        Intent intent = new Intent(context, AuthExchangeActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("idCard", idCard);
        context.startActivity(intent);
    }

    @Override
    public void doInitViews() {
        super.doInitViews();
        ((EditText) findViewById(R.id.et_name)).setText(getIntent().getStringExtra("userName"));
        ((EditText) findViewById(R.id.et_id_card)).setText(getIntent().getStringExtra("idCard"));
    }
}
