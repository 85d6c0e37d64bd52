package com.ralrorex.hiyin.module.room;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Minimal here: only the start the mine screens call; its own area writes the screen.
 */
public class OpenAboutActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, OpenAboutActivity.class);
        context.startActivity(intent);
    }
}
