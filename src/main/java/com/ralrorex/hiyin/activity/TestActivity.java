/*
 * Test screen that fits a full-screen background image to a 750×1624 design and places a VIP
 * content row in proportion over it. After a delay, it writes two text views' on-screen positions
 * into those views. onCreate makes the status bar transparent in light mode and sizes a spacer
 * view to the status bar height. It then computes the image and row sizes from screen metrics and
 * loads the background drawable stretched to those bounds.
 */
package com.ralrorex.hiyin.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.utils.PXUtil;
import com.jaeger.library.StatusBarUtil;
import com.module.tools.util.ScreenUtils;

public class TestActivity extends AppCompatActivity {

    public ImageView iv_bg;
    public LinearLayout ll_vip_content;
    public TextView iv_1;
    public TextView iv_2;
    public View statueView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        StatusBarUtil.setTransparentForImageView(this, null);
        com.ralrorex.hiyin.utils.StatusBarUtil.setLightMode(this);

        iv_bg=findViewById(R.id.iv_bg);
        ll_vip_content=findViewById(R.id.ll_vip_content);
        iv_1 = findViewById(R.id.iv_1);
        iv_2 = findViewById(R.id.iv_2);

        // The spacer is optional; when present it gets the status bar height on KitKat and later,
        // and zero height below that.
        statueView = findViewById(R.id.vv_tatus);
        if (null != statueView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ScreenUtils.getStatusHeight(this));
                statueView.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                statueView.setLayoutParams(layoutParams);
            }
        }



        /**
         * 根据屏幕尺寸充满显示背景图
         */
        int width = ScreenUtils.getScreenWidth(getApplicationContext());
        // Height left below the status bar; the 1624-unit design height maps onto this area.
        int height = ScreenUtils.getScreenHeight(this)- ScreenUtils.getStatusHeight(getApplicationContext());



        // Design units per pixel in each direction; the larger ratio marks the axis that fits
        // tightest.
        double dvalue1 = (double) 750/width;
        double dvalue2 = (double) 1624/height;
        RelativeLayout.LayoutParams bg_params = (RelativeLayout.LayoutParams) iv_bg.getLayoutParams();
        RelativeLayout.LayoutParams vipinro_params = (RelativeLayout.LayoutParams) ll_vip_content.getLayoutParams();
        // The width fits tightest here, so the image fills the width and the row's margin adds
        // half the height the image leaves unused. For a 1080×2600 area: ratios 0.694 > 0.625,
        // image 1080×2338, row top 320/0.694 + (2600 − 2338.56)/2 = 591, row height 60/0.694 = 86.
        if (dvalue1 > dvalue2){//根据宽度拉伸/压缩
            bg_params.width = width;
            bg_params.height =  (int)((double)1624*width/750);

            vipinro_params.topMargin = (int) (320/dvalue1+(double)(height-1624/dvalue1)/2);//根据PX计算的ll_vip_content的margin_top
            vipinro_params.height = (int) (60/dvalue1);
        }else {//根据高度拉伸/压缩
            bg_params.height = height;
            bg_params.width = (int) ((double)height*750/1624);

            vipinro_params.topMargin = (int) ((double) 320/1624*height);//根据PX计算的ll_vip_content的margin_top
            vipinro_params.height = (int) ((double) height*((double) 60/1624));
        }

        iv_bg.setLayoutParams(bg_params);
        ll_vip_content.setLayoutParams(vipinro_params);
        // FIT_XY stretches the drawable to exactly the computed bounds, which keep the 750:1624
        // proportion.
        iv_bg.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoad.loadImage(getApplicationContext(), R.drawable.level_vip_label_bg,iv_bg);

        // Waits 3 seconds, well after layout, then writes each text view's on-screen x,y into
        // itself; iv_2's y is moved down by 20 dp converted to pixels.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int[] iv1Location = new int[2];
                        int[] iv2Location = {0,0};
                        iv_1.getLocationOnScreen(iv1Location);
                        iv_2.getLocationOnScreen(iv2Location);
                        iv_1.setText(iv1Location[0]+","+iv1Location[1]);
                        iv2Location[1]+= PXUtil.dip2px(20);
                        iv_2.setText(iv2Location[0]+","+iv2Location[1]+"");
                    }
                });

            }
        },3000);



    }
}
