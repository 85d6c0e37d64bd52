/*
 * Inflates level_layout into this LinearLayout and caches its background image, container and text
 * views. The two public view fields let callers adjust them directly. setLevelView ignores its
 * level argument and only hides the whole view.
 */
package com.ralrorex.hiyin.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrorex.hiyin.R;

public class LevelView extends LinearLayout {

    public ImageView iv_level_bg;
    public RelativeLayout rl_level;
    private TextView tv_level;

    public LevelView(Context context) {
        super(context);
        init(context);
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.level_layout, this, true);
        iv_level_bg = findViewById(R.id.iv_level_bg);
        rl_level = findViewById(R.id.rl_level);
        tv_level = findViewById(R.id.tv_level);
    }

    public void setLevelView(int level) {
        // GONE removes the view from layout, so it takes no space whatever level is passed.
        this.setVisibility(GONE);
    }

}
