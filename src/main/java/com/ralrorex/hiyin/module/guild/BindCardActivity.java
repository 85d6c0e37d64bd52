package com.ralrorex.hiyin.module.guild;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.R;

/**
 * Minimal: binding (type 0) or changing (type 1) the bank card withdrawals go to, opened from the
 * withdraw popup; its screen is not written yet.
 */
public class BindCardActivity extends AppCompatActivity {

    public static void start(Activity from) {
        start(from, 0);
    }

    public static void start(Activity from, int type) {
        Intent intent = new Intent(from, BindCardActivity.class);
        intent.putExtra("type", type);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_guild_list);
    }
}
