package com.ralrorex.hiyin.module.web;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Minimal here: only the start the mine screens call; its own area writes the screen.
 */
public class AgreementActivity extends AppCompatActivity {

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
