package com.ralrorex.hiyin.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The main screen with its tabs (minimal here: only what the mine screens call).
 */
public class MainActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Red dots of the tabs, from the tip flags JSON the mine tab loaded. */
    public void setHotTip(String data) {
    }
}
