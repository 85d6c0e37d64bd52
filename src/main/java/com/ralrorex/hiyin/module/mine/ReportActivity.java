package com.ralrorex.hiyin.module.mine;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The report page. Minimal here (the feed area's copy): only the start method the feed calls;
 * the mine area owns the full screen.
 */
public class ReportActivity extends AppCompatActivity {

    public static final String KEY_ID = "id";
    public static final String KEY_TYPE = "type";

    /** Opens the report page for a target (a post, user, room or guild id) of the given type. */
    public static void start(Context context, String id, String type) {
        Intent starter = new Intent(context, ReportActivity.class);
        starter.putExtra(KEY_ID, id);
        starter.putExtra(KEY_TYPE, type);
        context.startActivity(starter);
    }
}
