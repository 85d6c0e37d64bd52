/*
 * Shows a room's settings, lets the user toggle and edit them, and sends the edited values to
 * RoomSetPresenter as one JSON object. refreshUI fills the form from a RoomInfoBean, and
 * roomSetSuccess closes it after a save. onClick reads the state back from the views, so the
 * selected flags of the toggle icons are the form's only record of the switches. The chosen
 * background is the one value kept outside the views: backgroundUrl is fed by refreshUI and by the
 * background chooser's result.
 */
package com.ralrorex.hiyin.module.room;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.gson.JsonObject;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.view.IViewProgress;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.custom_view.RoomBgView;
import com.ralrorex.hiyin.model.bean.room.RoomBg;
import com.ralrorex.hiyin.module.room.presenter.RoomSetPresenter;
import com.ralrorex.hiyin.network.bean.RoomInfoBean;

import butterknife.ButterKnife;

/**
 * Room settings for the owner and managers: name, password lock, topic, hiding the room and
 * closing the public screen. Opened from the room with a request code; RESULT_OK after a save
 * makes the room reload its info.
 */
public class RoomSetActivity extends BaseNewActivity<RoomSetPresenter> implements IViewProgress<RoomSetPresenter> {
    /**
     * Intent extra holding the room id. onClick reads it again when it opens the blacklist, so
     * start must put it.
     */
    public static final String KEY_ROOM_ID = "roomId";
    /**
     * Request code for the background chooser. onActivityResult accepts a chosen background only
     * when the result carries this code.
     */
    private static final int REQUEST_BACKGROUND = 105;
    /**
     * The background the save will send. It is set from the loaded room info and replaced by a
     * choice from the chooser; while it is null, the save leaves backgroundUrl out of the request.
     */
    private String backgroundUrl;

    TextView mTvFinish;
    ImageView mIvCover;
    CardView mCardViewCover;
    RoomBgView mIvBackground;
    CardView mCardViewBackground;
    EditText mEtRoomName;
    EditText mEtRoomPassword;
    ImageView mIvOpen;
    RelativeLayout mRlSetManager;
    RelativeLayout mRlSetBlackList;
    RelativeLayout rl_screen;
    RelativeLayout rl_pk;
    ImageView iv_hide;
    ImageView iv_pk_set;
    ImageView iv_hide_screen;
    LinearLayout ll_duration;
    LinearLayout ll_topic;
    EditText et_room_topic;
    TextView tv_start_time;
    TextView tv_end_time;
    LinearLayout ll_room_type;
    TextView tv_room_type;

    /**
     * The caller gets its requestCode back in its own onActivityResult, where RESULT_OK from
     * roomSetSuccess marks a saved change.
     */
    public static void start(Activity activity, String roomId, int requestCode) {
        Intent intent = new Intent(activity, RoomSetActivity.class);
        intent.putExtra(KEY_ROOM_ID, roomId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void doSetContentView() {
        // setContentView must come before ButterKnife.bind, which looks views up in the content
        // that is already laid out.
        setContentView(R.layout.activity_room_set);
        ButterKnife.bind(this);
    }

    @Override
    public void doInitViews() {
    }

    @Override
    public void doRegisterSubViews() {
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new RoomSetPresenter(this, this));
    }

    public void refreshUI(RoomInfoBean bean) {
        mEtRoomName.setText(bean.getName());
        mEtRoomPassword.setText(bean.getPassword());
        // A null or empty password counts as unlocked: the lock icon is deselected and the
        // password field hidden. This matches how onClick builds the save.
        boolean locked = !TextUtils.isEmpty(bean.getPassword());
        mIvOpen.setSelected(locked);
        mEtRoomPassword.setVisibility(locked ? View.VISIBLE : View.GONE);
        et_room_topic.setText(bean.getLiveTopic());
        iv_hide.setSelected(bean.isHide());
        // isBanScreen arrives as an int. Only 1 selects the icon; any other value leaves the
        // public screen open.
        iv_hide_screen.setSelected(bean.getIsBanScreen() == 1);
        backgroundUrl = bean.getBackgroundUrl();
        mIvBackground.setViewData(backgroundUrl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four checks matter. Another request code or a cancelled chooser keeps the current
        // background, and without the selectBg extra there would be no RoomBg to read picUrl from.
        if (requestCode == REQUEST_BACKGROUND && resultCode == RESULT_OK && data != null && data.hasExtra("selectBg")) {
            backgroundUrl = ((RoomBg) data.getSerializableExtra("selectBg")).picUrl;
            mIvBackground.setViewData(backgroundUrl);
        }
    }

    public void roomSetSuccess() {
        ToastUtil.show("修改成功");
        // RESULT_OK goes back to the activity that called start with a request code, and finish
        // then returns there.
        setResult(RESULT_OK);
        finish();
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.rl_set_black_list) {
            RoomBlackActivity.start(this, getIntent().getStringExtra(KEY_ROOM_ID));
        } else if (id == R.id.id_background) {
            RoomBgListActivity.start(this, backgroundUrl, REQUEST_BACKGROUND);
        } else if (id == R.id.iv_open) {
            // Toggling the lock only changes view state. The typed password stays in the field and
            // is sent only if the lock is still on at save time.
            mIvOpen.setSelected(!mIvOpen.isSelected());
            mEtRoomPassword.setVisibility(mIvOpen.isSelected() ? View.VISIBLE : View.GONE);
        } else if (id == R.id.iv_hide) {
            iv_hide.setSelected(!iv_hide.isSelected());
        } else if (id == R.id.iv_hide_screen) {
            iv_hide_screen.setSelected(!iv_hide_screen.isSelected());
        } else if (id == R.id.tv_finish) {
            String name = mEtRoomName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.show("请输入房间名称");
                return;
            }
            // With the lock off, the password is sent as an empty string, which is how refreshUI
            // reads an unlocked room. Turning the lock off therefore clears the password on save.
            String password = mIvOpen.isSelected() ? mEtRoomPassword.getText().toString().trim() : "";
            // The password dialog (PwdInputDialog) takes exactly 6 characters.
            if (mIvOpen.isSelected() && password.length() != 6) {
                ToastUtil.show("请输入6位房间密码");
                return;
            }
            JsonObject data = new JsonObject();
            data.addProperty("name", name);
            data.addProperty("password", password);
            data.addProperty("liveTopic", et_room_topic.getText().toString().trim());
            // Both switches go out as 1 or 0. Example: hide selected and public screen not
            // selected give isHide 1 and isBanScreen 0.
            data.addProperty("isHide", iv_hide.isSelected() ? 1 : 0);
            data.addProperty("isBanScreen", iv_hide_screen.isSelected() ? 1 : 0);
            if (backgroundUrl != null) {
                data.addProperty("backgroundUrl", backgroundUrl);
            }
            // The form stays open after this call until roomSetSuccess finishes it.
            getPresenter().roomSet(data);
        }
    }
}
