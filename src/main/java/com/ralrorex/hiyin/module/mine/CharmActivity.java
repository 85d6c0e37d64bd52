package com.ralrorex.hiyin.module.mine;

import android.content.Context;
import android.content.Intent;

/**
 * 魅力值, from the room's user card: opens the level page (LevelActivity), whose tabs show the
 * wealth and charm levels.
 */
public class CharmActivity {

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, LevelActivity.class);
        context.startActivity(intent);
    }
}
