/*
 * Shows the paper screen, where the user writes a short note, picks a target sex and sends it
 * through the presenter. The user can also receive a note, which opens in a popup, and watch three
 * rows of scrolling wall text. The presenter calls back into refreshNumber, showReceivePopup,
 * hideContent and refreshWall. Wall strings are dealt round-robin into three lists, and each row
 * runs its own runnable on one shared Handler, where each bubble's reported duration schedules the
 * next bubble. onPause cancels the queued row steps, and once a wall has been received onResume
 * restarts them from the stored per-row indexes.
 */
package com.ralrorex.hiyin.module.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.view.impl.animation.PaperWallAnimationView;
import com.ralrorex.hiyin.module.home.presenter.PaperPresenter;
import com.ralrorex.hiyin.module.home.view.IViewPaper;
import com.ralrorex.hiyin.network.bean.PaperNumber;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.ralrorex.hiyin.utils.StatusBarUtil;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.view.popup.PaperOpenPopup;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PaperActivity extends BaseNewActivity<PaperPresenter> implements IViewPaper {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_comment_right)
    TextView tv_comment_right;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.ll_send_content)
    LinearLayout ll_send_content;
    @BindView(R.id.tv_send_label)
    TextView tv_send_label;
    @BindView(R.id.tv_send_sex)
    ImageView tv_send_sex;
    @BindView(R.id.tv_receive)
    TextView tv_receive;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.iv_up)
    ImageView iv_up;
    /**
     * Canned note texts, loaded from a string array resource in doInitViews; the refresh button
     * and the first expand of the send panel both pick one of them at random.
     */
    String[] paper_refresh;

    /**
     * Target sex sent with the note, kept as 1 or 2. The value 1 goes with the iv_sex_man button
     * and its icon, and 2 goes with iv_sex_woman. The initial 2 is replaced in doInitViews.
     */
    int sex = 2;
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PaperActivity.class));
    }
    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setDarkMode(this);
    }
    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_paper);
        ButterKnife.bind(this);
    }

    /**
     * Sets up the right-hand title text as the link to the send history and starts with the send
     * panel collapsed behind its label.
     */
    @Override
    public void doInitViews() {
        tv_comment_right.setText("发送记录");
        tv_comment_right.setVisibility(View.VISIBLE);
        tv_comment_right.setTextColor(Color.parseColor("#99A18AF9"));
        tv_comment_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv_comment_right.setBackgroundResource(R.color.transparent);
        tv_send_label.setVisibility(View.VISIBLE);
        ll_send_content.setVisibility(View.GONE);
        paper_refresh = getResources().getStringArray(R.array.paper_refresh);
        // Defaults the target to the opposite of the cached user's sex: a user sex of 1 gives 2,
        // and any other value, including 2, gives 1. The icon set on the next line follows the
        // chosen value.
        sex = UserCache.userInfo.getSex()==1?2:1;
        tv_send_sex.setImageResource(sex==1?R.mipmap.paper_xb_nan: R.mipmap.paper_xb_nv);
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.iv_back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new PaperPresenter(this,this));
    }

    /**
     * Handles every click bound for this screen. The label and the arrow share one toggle branch,
     * so tapping either one expands or collapses the send panel.
     */
    @OnClick({R.id.tv_receive, R.id.tv_comment_right,R.id.tv_send, R.id.iv_sex_man, R.id.iv_sex_woman,R.id.iv_up,R.id.iv_refresh,R.id.tv_send_label})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_receive:
                getPresenter().receivePaper();
                break;
            case R.id.tv_comment_right:
                PaperHistoryActivity.start(getActivity_());
                break;
            case R.id.iv_refresh:
                // Picks a uniform index into paper_refresh (for example, a length of 5 gives 0 to
                // 4) and puts the cursor after the last character of the chosen text.
                int random = new Random().nextInt(paper_refresh.length);
                et_content.setText(paper_refresh[random]);
                et_content.setSelection(paper_refresh[random].length());
                break;
            case R.id.tv_send_label:
            case R.id.iv_up:
                if(ll_send_content.getVisibility()==View.VISIBLE){
                    ll_send_content.setVisibility(View.GONE);
                    tv_send_label.setVisibility(View.VISIBLE);
                    iv_up.setImageResource(R.mipmap.paper_up_ic);
                }else {
                    ll_send_content.setVisibility(View.VISIBLE);
                    tv_send_label.setVisibility(View.GONE);
                    iv_up.setImageResource(R.mipmap.paper_down_ic);
                    // Only an empty box is filled on expand, so text the user typed survives a
                    // collapse and re-expand. hideContent clears the box, so the next expand after
                    // it gets a fresh random line.
                    if(TextUtils.isEmpty(et_content.getText().toString())){
                        int random1 = new Random().nextInt(paper_refresh.length);
                        et_content.setText(paper_refresh[random1]);
                        et_content.setSelection(paper_refresh[random1].length());
                    }
                }
                break;
            case R.id.tv_send:
                String content  = et_content.getText().toString();
                // Empty input shows a prompt and returns without touching the progress indicator
                // or the presenter.
                if (TextUtils.isEmpty(content)){
                    ToastUtil.show("请输入纸条内容");
                    return;
                }
                // Rapid repeat taps are dropped by StringUtils.isNotFastClick, so one send request
                // goes out per accepted tap, with the progress indicator shown just before it.
                if (StringUtils.isNotFastClick()){
                    showProgress();
                    getPresenter().sendPaper(content,sex);
                }
                break;
            case R.id.iv_sex_man:
                // Picking the sex that is already selected does nothing; otherwise the field and
                // the icon change together.
                if(sex != 1){
                    sex = 1;
                    tv_send_sex.setImageResource(R.mipmap.paper_xb_nan);
                }
                break;
            case R.id.iv_sex_woman:
                if(sex != 2){
                    sex = 2;
                    tv_send_sex.setImageResource(R.mipmap.paper_xb_nv);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 开启纸条
     */
    PaperOpenPopup paperOpenPopup;
    @Override
    public void showReceivePopup(UserBaseInfoBean userBaseInfoBean) {
        // A new popup is built for each received user and replaces the reference to the previous
        // one.
        paperOpenPopup = new PaperOpenPopup(mActivity,userBaseInfoBean);
        paperOpenPopup.setBackgroundColor(Color.TRANSPARENT);
        paperOpenPopup.showPopupWindow();
    }

    @Override
    public void refreshNumber(PaperNumber number) {
        // A null count is ignored and the old text stays. Each label shows used over allowed; for
        // example, userReceiveNum 2 and receiveNum 5 give "接收纸条 2/5".
        if(number!=null){
            tv_receive.setText(("接收纸条 "+number.userReceiveNum+"/"+number.receiveNum));
            tv_number.setText((""+number.userSendNum+"/"+number.sendNum));
        }
    }

    /**
     * Returns the send area to the same collapsed state that doInitViews sets up, with an empty
     * box and the arrow back on its up icon.
     */
    @Override
    public void hideContent() {
        et_content.setText("");
        iv_up.setImageResource(R.mipmap.paper_up_ic);
        ll_send_content.setVisibility(View.GONE);
        tv_send_label.setVisibility(View.VISIBLE);
    }

    @BindView(R.id.ll_room_1)
    FrameLayout fr_room_1;
    @BindView(R.id.ll_room_2)
    FrameLayout fr_room_2;
    @BindView(R.id.ll_room_3)
    FrameLayout fr_room_3;

    /**
     * First non-empty wall received; it is also what onResume checks before restarting the rows.
     */
    String[] wall;
    /**
     * Per-row texts: wall item i goes to row i % 3.
     */
    List<String> wall1 = new ArrayList<>();
    List<String> wall2 = new ArrayList<>();
    List<String> wall3 = new ArrayList<>();
    @Override
    public void refreshWall(String[] wall) {
        // Only the first non-empty wall is taken; once this.wall is set, later calls are ignored
        // and the rows keep their texts. For example, with 7 items row 1 gets items 0, 3 and 6,
        // row 2 gets 1 and 4, and row 3 gets 2 and 5.
        if(wall!=null&&wall.length>0&&this.wall==null){
            this.wall = wall;
            for (int i = 0; i < wall.length; i++) {
                int index  =i%3;
                if(index==0){
                    wall1.add(wall[i]);
                }else if(index==1){
                    wall2.add(wall[i]);
                }else if(index==2){
                    wall3.add(wall[i]);
                }
            }
            showChatView();
        }
    }
    /**
     * Cancels any queued step of a row that has run before, so a restart never leaves two
     * schedules for one row. It then posts the first step of each non-empty row. An empty row is
     * never posted, so its get(index) never runs on an empty list.
     */
    private void showChatView() {
        if (isRun) {
            mHandler.removeCallbacks(mRunnable);
        }
        if (isRun2) {
            mHandler.removeCallbacks(mRunnable2);
        }
        if (isRun3) {
            mHandler.removeCallbacks(mRunnable3);
        }
        // 只为有内容的行启动动画
        if (!wall1.isEmpty()) mHandler.post(mRunnable);
        if (!wall2.isEmpty()) mHandler.post(mRunnable2);
        if (!wall3.isEmpty()) mHandler.post(mRunnable3);
    }



    /**
     * 聊天泡泡显示
     */
    Handler mHandler = new Handler();
    /**
     * Each flag is set on its row's first step and cleared by stopRoomAnimation; the flags decide
     * which queued callbacks get removed.
     */
    boolean isRun, isRun2, isRun3;
    /**
     * Position of the next text in each row. These are not reset on pause, so a resumed row
     * carries on from where it stopped.
     */
    int index,index2,index3;

    /**
     * One step of row 1. It adds a full-width, 30dp-high bubble for the
     * current text, and the bubble decides when the next step runs.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isRun) {
                isRun = true;
            }
            final PaperWallAnimationView chatRoomAnimationView = new PaperWallAnimationView(getActivity_());
            LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PXUtil.dip2px(30));
            // Wraps at the end of the list: with three texts the index runs 0, 1, 2, and then 3 is
            // reset to 0.
            if(index==wall1.size()) index=0;
            fr_room_1.addView(chatRoomAnimationView, slp);
            // The tag carries the index into the showAnimation call below.
            chatRoomAnimationView.setTag(index);

            chatRoomAnimationView.setAnimationCallback(new PaperWallAnimationView.AnimationCallback() {
                @Override
                public void onAnimationEnd() {
                    // When the bubble's animation ends, the bubble is removed from the row, so
                    // finished bubbles do not pile up in the frame.
                    if (chatRoomAnimationView.getTag() != null) {
                        int index = Integer.parseInt(chatRoomAnimationView.getTag().toString());
                        fr_room_1.removeView(chatRoomAnimationView);
                    }
                }

                // The bubble reports how long to wait; the index then moves on and the next step
                // is posted after that delay. This makes the chain self-scheduling until
                // stopRoomAnimation removes it.
                @Override
                public void onAnimationDurationSelf(int duration, int isShane) {
                    index++;
                    mHandler.postDelayed(mRunnable, duration);
                }
            });
            chatRoomAnimationView.showAnimation(wall1.get(index), Integer.parseInt(chatRoomAnimationView.getTag().toString()));
        }
    };
    /**
     * Same cycle as mRunnable, for row 2, using wall2, index2 and fr_room_2.
     */
    private Runnable mRunnable2 = new Runnable() {
        @Override
        public void run() {
            if (!isRun2) {
                isRun2 = true;
            }
            final PaperWallAnimationView chatRoomAnimationView = new PaperWallAnimationView(getActivity_());
            LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PXUtil.dip2px(30));
            if(index2==wall2.size()) index2=0;
            fr_room_2.addView(chatRoomAnimationView, slp);
            chatRoomAnimationView.setTag(index2);

            chatRoomAnimationView.setAnimationCallback(new PaperWallAnimationView.AnimationCallback() {
                @Override
                public void onAnimationEnd() {
                    if (chatRoomAnimationView.getTag() != null) {
                        int index = Integer.parseInt(chatRoomAnimationView.getTag().toString());
                        fr_room_2.removeView(chatRoomAnimationView);
                    }
                }

                @Override
                public void onAnimationDurationSelf(int duration, int isShane) {
                    index2++;
                    mHandler.postDelayed(mRunnable2, duration);
                }
            });
            chatRoomAnimationView.showAnimation(wall2.get(index2), Integer.parseInt(chatRoomAnimationView.getTag().toString()));
        }
    };
    /**
     * Same cycle as mRunnable, for row 3, using wall3, index3 and fr_room_3.
     */
    private Runnable mRunnable3 = new Runnable() {
        @Override
        public void run() {
            if (!isRun3) {
                isRun3 = true;
            }
            final PaperWallAnimationView chatRoomAnimationView = new PaperWallAnimationView(getActivity_());
            LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PXUtil.dip2px(30));
            if(index3==wall3.size()) index3=0;
            fr_room_3.addView(chatRoomAnimationView, slp);
            chatRoomAnimationView.setTag(index3);

            chatRoomAnimationView.setAnimationCallback(new PaperWallAnimationView.AnimationCallback() {
                @Override
                public void onAnimationEnd() {
                    if (chatRoomAnimationView.getTag() != null) {
                        int index = Integer.parseInt(chatRoomAnimationView.getTag().toString());
                        fr_room_3.removeView(chatRoomAnimationView);
                    }
                }

                @Override
                public void onAnimationDurationSelf(int duration, int isShane) {
                    index3++;
                    mHandler.postDelayed(mRunnable3, duration);
                }
            });
            chatRoomAnimationView.showAnimation(wall3.get(index3), Integer.parseInt(chatRoomAnimationView.getTag().toString()));
        }
    };

    /**
     * 关闭动画
     */
    public void stopRoomAnimation() {
        // Removes only the queued next steps and does not touch bubbles already in the frames.
        // With the flags cleared, a later showChatView skips the removal for these rows.
        if (isRun) {
            mHandler.removeCallbacks(mRunnable);
            isRun = false;
        }
        if (isRun2) {
            mHandler.removeCallbacks(mRunnable2);
            isRun2 = false;
        }
        if (isRun3) {
            mHandler.removeCallbacks(mRunnable3);
            isRun3 = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing cancels the queued row steps, so no new bubbles are added while the screen is
        // hidden.
        stopRoomAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows restart only after refreshWall has accepted a wall, since before that there is
        // nothing to show.
        if (this.wall!=null&&this.wall.length>0) {
            showChatView();
        }
    }
}
