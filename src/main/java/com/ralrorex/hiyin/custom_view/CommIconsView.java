/*
 * A row of user badges inflated from one layout: sex and age, two level icons, an auth mark,
 * wealth and charm levels, and an optional image loaded from a URL. setIconData shows each badge
 * whose value is set and hides the rest, so the same view can be rebound with new data.
 */
package com.ralrorex.hiyin.custom_view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.module.tools.util.GetResourcesUtils;

public class CommIconsView extends LinearLayout {

    private SexAgeView iv_sex;
    public ImageView iv_vip, iv_vip_shen,iv_auth;
    private LevelWorthView LevelWorthView;
    private LevelCharmView level_charm_view;
    public ImageView iv_ming;


    public CommIconsView(Context context) {
        super(context);
        init(context);
    }

    public CommIconsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommIconsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Inflates the layout with this view as parent and attaches it, then caches the children that
     * setIconData uses; every constructor runs it.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.comm_icon_layout, this, true);
        iv_sex = findViewById(R.id.iv_sex);
        iv_vip_shen = findViewById(R.id.iv_vip_shen);
        iv_vip = findViewById(R.id.iv_vip);
        LevelWorthView = findViewById(R.id.level_worth_view);
        level_charm_view = findViewById(R.id.level_charm_view);
        iv_auth = findViewById(R.id.iv_auth);
        iv_ming = findViewById(R.id.iv_ming);
    }

    /**
     * Same as the full overload with no icon URL, so iv_ming is hidden.
     */
    public void setIconData(int age, int sex, int shenLevel,
                            int level, int wealthLevel, int charm_level,int authFlag) {
        setIconData(age, sex, shenLevel, level, wealthLevel, charm_level,authFlag,null);
    }

    public void setIconData(int age, int sex, int shenLevel,
                            int level, int wealthLevel, int charm_level,int authFlag,String iconUrl) {
        // The sex/age badge needs sex above 0 and age other than -1.
        if (sex > 0 && age != -1) {
            iv_sex.setAgeSex(age, sex);
            iv_sex.setVisibility(View.VISIBLE);
        } else {
            iv_sex.setVisibility(View.GONE);
        }
        // Level icons are looked up by drawable name: shenLevel 3 becomes vip_shen_3 and level 2
        // becomes vip_leavel_2. A value of 0 or less hides the icon.
        if (shenLevel > 0) {
            iv_vip_shen.setImageResource(GetResourcesUtils.getDrawableId(getContext(), "vip_shen_" + shenLevel));
            iv_vip_shen.setVisibility(VISIBLE);
        } else {
            iv_vip_shen.setVisibility(GONE);
        }
        if (level > 0) {
            iv_vip.setImageResource(GetResourcesUtils.getDrawableId(getContext(), "vip_leavel_" + level));
            iv_vip.setVisibility(VISIBLE);
        } else {
            iv_vip.setVisibility(GONE);
        }
        // iv_auth gets no image here; only its visibility follows authFlag.
        if (authFlag > 0){
            iv_auth.setVisibility(VISIBLE);
        }else {
            iv_auth.setVisibility(GONE);
        }
        // The wealth and charm views draw themselves from the level passed in; each is hidden when
        // its level is 0 or less.
        if (wealthLevel > 0) {
            LevelWorthView.setLevelView(wealthLevel);
            LevelWorthView.setVisibility(VISIBLE);
        } else {
            LevelWorthView.setVisibility(GONE);
        }
        if (charm_level > 0) {
            // The charm badge also receives sex.
            level_charm_view.setLevelView(charm_level, sex);
            level_charm_view.setVisibility(VISIBLE);
        } else {
            level_charm_view.setVisibility(GONE);
        }
        // A null or empty iconUrl hides iv_ming; otherwise the image is loaded through ImageLoad
        // and the view is shown.
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoad.loadImage(getContext(),iconUrl,iv_ming);
            iv_ming.setVisibility(VISIBLE);
        } else {
            iv_ming.setVisibility(GONE);
        }
    }
}
