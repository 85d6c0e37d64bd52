/*
 * Shows five toggle icons whose selected state mirrors boolean entries in SharedPreferenceUtil,
 * with one key per icon. doInitViews copies each stored value onto its icon, and onClick flips the
 * stored value and the icon together. Three keys are linked: channel_agro_chat_room,
 * channel_agro_sang and channel_agro_sang_card. Switching one of these on clears the other two,
 * both in storage and on screen. channel_agro and channel_agro_hui_sheng toggle on their own.
 */
package com.ralrorex.hiyin.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.utils.StatusBarUtil;
import com.ralrorex.hiyin.utils.StringUtils;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.SharedPreferenceUtil;

public class ArgoChannelSetActivity extends BaseNewActivity {

    @BindView(R.id.iv_agro)
    ImageView iv_agro;
    @BindView(R.id.iv_agro_hui)
    ImageView iv_agro_hui;
    @BindView(R.id.iv_agro_channle)
    ImageView iv_agro_channle;
    @BindView(R.id.iv_agro_sang)
    ImageView iv_agro_sang;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_agro_channle3)
    ImageView iv_agro_channle3;


    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ArgoChannelSetActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void doSetPresenter() {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void doSetContentView() {
        // bind must come after setContentView, because the binding looks views up in the decor
        // view and throws for any id that has not been inflated yet.
        setContentView(R.layout.activity_argo_channel_set);
        ButterKnife.bind(this);
    }

    @Override
    public void doInitViews() {
        tv_title.setText("频道声音设置");
        boolean channel_agro = SharedPreferenceUtil.getBoolean("channel_agro");
        iv_agro.setSelected(channel_agro);

        boolean channel_agro_hui = SharedPreferenceUtil.getBoolean("channel_agro_hui_sheng");
        iv_agro_hui.setSelected(channel_agro_hui);

        boolean channel_agro_channle = SharedPreferenceUtil.getBoolean("channel_agro_chat_room");
        iv_agro_channle.setSelected(channel_agro_channle);

        boolean channel_agro_sang = SharedPreferenceUtil.getBoolean("channel_agro_sang");
        iv_agro_sang.setSelected(channel_agro_sang);

        boolean  channel_agro_sang_card = SharedPreferenceUtil.getBoolean("channel_agro_sang_card");
        iv_agro_channle3.setSelected(channel_agro_sang_card);
    }

    @Override
    public void doRegisterSubViews() {
        // The back view must implement IViewBase or this cast throws ClassCastException. It is
        // registered with the base activity rather than handled in onClick.
        IViewBase ivBack = (IViewBase) find_view(R.id.iv_back);
        registerSubView(ivBack);
    }


    /**
     * The binding routes clicks on all five ids here and switches on the view id; the back view is
     * not among them.
     */
    @OnClick({R.id.iv_agro, R.id.iv_agro_hui, R.id.iv_agro_sang, R.id.iv_agro_channle,R.id.iv_agro_channle3})

    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_agro:
                // Each case changes anything only when StringUtils.isNotFastClick() returns true;
                // otherwise the click is dropped.
                if (StringUtils.isNotFastClick()){
                    // Flips the stored value rather than the icon's selected state, so the
                    // preference is what counts. For example, stored false is saved as true and
                    // the icon becomes selected.
                    boolean channel_agro = SharedPreferenceUtil.getBoolean("channel_agro");
                    SharedPreferenceUtil.saveBoolean("channel_agro", !channel_agro);
                    iv_agro.setSelected(!channel_agro);
                }
                break;

            case R.id.iv_agro_hui:
                if (StringUtils.isNotFastClick()){
                    boolean channel_agro_hui = SharedPreferenceUtil.getBoolean("channel_agro_hui_sheng");
                    SharedPreferenceUtil.saveBoolean("channel_agro_hui_sheng", !channel_agro_hui);
                    iv_agro_hui.setSelected(!channel_agro_hui);
                }
                break;


            case R.id.iv_agro_channle:
                if (StringUtils.isNotFastClick()){
                    boolean channel_agro_channle = SharedPreferenceUtil.getBoolean("channel_agro_chat_room");
                    SharedPreferenceUtil.saveBoolean("channel_agro_chat_room", !channel_agro_channle);
                    iv_agro_channle.setSelected(!channel_agro_channle);
                    // channel_agro_channle holds the old value here. The branch runs only when
                    // chat room goes from false to true, so sang and sang_card are saved false and
                    // deselected. Switching chat room off leaves the other two unchanged.
                    if(!channel_agro_channle){
                        iv_agro_sang.setSelected(channel_agro_channle);
                        SharedPreferenceUtil.saveBoolean("channel_agro_sang", channel_agro_channle);

                        iv_agro_channle3.setSelected(channel_agro_channle);
                        SharedPreferenceUtil.saveBoolean("channel_agro_sang_card", channel_agro_channle);
                    }
                }
                break;
            case R.id.iv_agro_channle3:
                if (StringUtils.isNotFastClick()){
                    boolean  channel_agro_sang_card = SharedPreferenceUtil.getBoolean("channel_agro_sang_card");
                    SharedPreferenceUtil.saveBoolean("channel_agro_sang_card", !channel_agro_sang_card);
                    iv_agro_channle3.setSelected(!channel_agro_sang_card);

                    // Unlike the other two linked cases, this clears chat room and sang whether
                    // sang_card was just switched on or off; turning sang_card off leaves all
                    // three false.
                    SharedPreferenceUtil.saveBoolean("channel_agro_chat_room", false);
                    iv_agro_channle.setSelected(false);

                    iv_agro_sang.setSelected(false);
                    SharedPreferenceUtil.saveBoolean("channel_agro_sang", false);

                }
                break;

            case R.id.iv_agro_sang:
                if (StringUtils.isNotFastClick()){
                    boolean channel_agro_sang = SharedPreferenceUtil.getBoolean("channel_agro_sang");
                    SharedPreferenceUtil.saveBoolean("channel_agro_sang", !channel_agro_sang);
                    iv_agro_sang.setSelected(!channel_agro_sang);

                    // Works like the chat room case: when sang goes from false to true,
                    // channel_agro_sang is false, so sang_card and chat room are saved false and
                    // deselected.
                    if(!channel_agro_sang){
                        iv_agro_channle3.setSelected(channel_agro_sang);
                        SharedPreferenceUtil.saveBoolean("channel_agro_sang_card", channel_agro_sang);

                        SharedPreferenceUtil.saveBoolean("channel_agro_chat_room", channel_agro_sang);
                        iv_agro_channle.setSelected(channel_agro_sang);
                    }
                }
                break;


        }
    }
}
