/*
 * Renders a level badge whose background is one of six drawables, picked by bands of ten levels,
 * and whose text is either the level number or a label from the level_rang string array. Both
 * public setters call setBg first, and setBg also sets visibility, so a level below 1 hides the
 * whole view unless the force flag from the last setLevelView call is set. setLevelViewRang also
 * resizes rl_level to a fixed 50x30 dp box.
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

public class LevelWorthView extends LinearLayout {
    public ImageView iv_level_bg;
    public RelativeLayout rl_level;
    private TextView tv_level;
    String[] level_rang;
    /**
     * Kept between calls and read by setBg, so setLevelViewRang uses whatever value setLevelView
     * last stored.
     */
    boolean force;
    public LevelWorthView(Context context) {
        super(context);
        init(context);
    }

    public LevelWorthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LevelWorthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.level_worth_layout, this, true);
        iv_level_bg = findViewById(R.id.iv_level_bg);
        rl_level = findViewById(R.id.rl_level);
        tv_level = findViewById(R.id.tv_level);
        level_rang = getResources().getStringArray(R.array.level_rang);


    }

    /**
     *  设置等级信息
     *  level 等级
     * */
    public void setLevelView(int level) {
        setLevelView(level, false);
    }
    /**
     *  设置等级信息
     *  level 等级
     * */
    public void setLevelView(int level, boolean force) {
        // Stored before setBg, which reads it. With force true and level 0 the view stays visible,
        // gets the level_dj_1 background and shows "0".
        this.force = force;
        setBg(level);
        if (level > 0 || force) {
            setLevelText(level + "");
        }
    }


    /**
     *  设置等级信息 显示等级范围
     *  rang 等级
     * */
    public void setLevelViewRang(int rang) {
        setBg(rang);
        if (rang > 0) {
            // The array index is (rang - 1) / 10, so 25 picks level_rang[2] and 10 picks level_rang[0].
            // The array needs at least (rang - 1) / 10 + 1 entries.
            setLevelText(level_rang[(rang - 1) / 10]);
        }
        setScaleParams();
    }

    private void setBg(int rang) {
        // Levels below 1 hide the badge unless forced, and the background is then left as it was.
        if (rang < 1&&!force) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);

            // Bands are 1-10 level_dj_1, 11-20 level_dj_2, up to 41-50 level_dj_5, and 51 and
            // above keep this level_dj_6 default. For example, 37 picks level_dj_3, and a forced
            // value below 1 falls into the first band.
            int bgType = GetResourcesUtils.getDrawableId(getContext(), "level_dj_6");

            if (rang < 11) {
                bgType = GetResourcesUtils.getDrawableId(getContext(),"level_dj_1");
            }else if(rang < 21){
                bgType = GetResourcesUtils.getDrawableId(getContext(),"level_dj_2");
            }else if(rang < 31){
                bgType = GetResourcesUtils.getDrawableId(getContext(),"level_dj_3");
            }else if(rang < 41){
                bgType = GetResourcesUtils.getDrawableId(getContext(),"level_dj_4");
            }else if(rang < 51){
                bgType = GetResourcesUtils.getDrawableId(getContext(),"level_dj_5");
            }

            ImageLoad.loadImage(getContext(), bgType, iv_level_bg);

        }

    }

    private void setLevelText(String lev) {
        tv_level.setText(lev);
    }


    /**
     * Changes the existing layout params of rl_level in place, so rl_level must already have
     * params from the inflated layout.
     */
    public void setScaleParams() {
        ViewGroup.LayoutParams params = rl_level.getLayoutParams();
        params.width = PXUtil.dip2px(50);
        params.height = PXUtil.dip2px(30);
        rl_level.setLayoutParams(params);
    }


}
