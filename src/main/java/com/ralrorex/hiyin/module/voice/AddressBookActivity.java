package com.ralrorex.hiyin.module.voice;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The blacklist / shield lists (minimal here: only the start the privacy screen calls).
 */
public class AddressBookActivity extends AppCompatActivity {

    public static void start(Activity activity, boolean black, boolean shield) {
        Intent intent = new Intent(activity, AddressBookActivity.class);
        intent.putExtra("black", black);
        intent.putExtra("shield", shield);
        activity.startActivity(intent);
    }
}
