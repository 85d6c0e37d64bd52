package com.ralrorex.hiyin.module.guild;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.R;

/**
 * Minimal: opened from the guild page with the guild's id; its screen is not written yet.
 */
public class GuildAddRoomActivity extends AppCompatActivity {

    public static void start(Activity from, String id) {
        Intent intent = new Intent(from, GuildAddRoomActivity.class);
        intent.putExtra("id", id);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_guild_list);
    }
}
