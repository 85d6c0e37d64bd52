/*
 * Shows a charm-level badge: a background image chosen by level band and gender, with either the
 * level number or a band label on top. The three constructors inflate the layout and cache its
 * child views. setLevelView stores the force flag, then sets the background and the number.
 * setLevelViewRang reuses the stored flag, shows the label and resizes the container to 50×30 dp.
 * A level below 1 hides the badge unless the flag is set.
 */
package com.ralrorex.hiyin.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.utils.PXUtil;
import com.module.tools.util.GetResourcesUtils;

public class LevelCharmView extends LinearLayout {
    /**
     * Loaded once in init and indexed by band of ten levels in setLevelViewRang.
     */
    String level_rang[];
    public ImageView iv_level_bg;
    public RelativeLayout rl_level;
    private TextView tv_level;
    /**
     * Set only by the three-argument setLevelView and kept between calls; setLevelBg and
     * setLevelViewRang both read it.
     */
    boolean force;

    public LevelCharmView(Context context) {
        super(context);
        init(context);
    }

    public LevelCharmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LevelCharmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.level_charm_layout, this, true);
        iv_level_bg = findViewById(R.id.iv_level_bg);
        rl_level = findViewById(R.id.rl_level);
        tv_level = findViewById(R.id.tv_level);
        level_rang = getResources().getStringArray(R.array.level_rang);
    }

    public void setLevelView(int level, int gender) {
        setLevelView(level, gender, false);
    }

    public void setLevelView(int level, int gender, boolean force) {
        // Stored before setLevelBg runs, because that method reads it to decide whether a level
        // below 1 stays visible.
        this.force = force;
        setLevelBg(level, gender);
        // Shows the raw number, so a forced level 0 reads "0".
        setLevelText(level + "");

    }

    public void setLevelViewRang(int level, int gender) {
        setLevelBg(level, gender);
        // This reads force as left by the last setLevelView call, so a forced view keeps its
        // number here. Level 25 shows level_rang[2], so the array needs (level - 1) / 10 + 1 entries.
        if (level > 0 && !force) {
            setLevelText(level_rang[((level - 1) / 10)]);
        }

        setScaleParams();
    }

    private void setLevelBg(int level, int gender) {
        // GONE also frees the badge's layout space. A forced level of 0 or less falls through to
        // the level_ml_1 background, since it is below 11.
        if (level < 1 && !force) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // One background per band of ten levels; above 50 uses level_ml_6, gender 2 uses the "_nv" variants
            int imgId = GetResourcesUtils.getDrawableId(getContext(), "level_ml_6" + (gender == 2 ? "_nv" : ""));
            // The upper bounds are tested in ascending order. For example, level 37 fails the
            // checks for 11, 21 and 31, then passes "< 41" and gets level_ml_4.
            if (level < 11) {
                imgId = GetResourcesUtils.getDrawableId(getContext(), "level_ml_1" + (gender != 2 ? "" : "_nv"));
            } else if (level < 21) {
                imgId = GetResourcesUtils.getDrawableId(getContext(), "level_ml_2" + (gender != 2 ? "" : "_nv"));
            } else if (level < 31) {
                imgId = GetResourcesUtils.getDrawableId(getContext(), "level_ml_3" + (gender != 2 ? "" : "_nv"));
            } else if (level < 41) {
                imgId = GetResourcesUtils.getDrawableId(getContext(), "level_ml_4" + (gender != 2 ? "" : "_nv"));
            } else if (level < 51) {
                imgId = GetResourcesUtils.getDrawableId(getContext(), "level_ml_5" + (gender != 2 ? "" : "_nv"));
            }
            ImageLoad.loadImage(getContext(), imgId, iv_level_bg);
        }
    }

    private void setLevelText(String level) {
        tv_level.setText(level);
    }

    /**
     * Sets a fixed 50×30 dp size on each call, converted to pixels by PXUtil.dip2px. It needs
     * rl_level to already have layout params, which the inflated layout provides.
     */
    public void setScaleParams() {
        ViewGroup.LayoutParams levelParams = rl_level.getLayoutParams();
        levelParams.width = PXUtil.dip2px(50f);
        levelParams.height = PXUtil.dip2px(30f);
        rl_level.setLayoutParams(levelParams);
    }

}
