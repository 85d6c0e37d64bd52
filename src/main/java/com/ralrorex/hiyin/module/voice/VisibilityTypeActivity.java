/*
 * Lets the user pick one of three visibility levels for a post and returns it to the calling
 * screen. start opens it for a result with the current level, and initData shows a checkmark for
 * that level. Tapping a row moves the single visible checkmark. The finish button reads which
 * checkmark is visible and returns that level as the "type" extra with RESULT_OK, while back
 * closes without setting a result. The checkmark views themselves hold the selection between taps;
 * no field tracks it.
 */
package com.ralrorex.hiyin.module.voice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseActivity;
import com.ralrorex.hiyin.utils.StatusBarUtil;

public class VisibilityTypeActivity extends BaseActivity {

    private static final String KEY_TYPE = "key_type";
    private static final int DYNAMIC_PUBLISH_VISIBILITY_TYPE = 0X67;

    /**
     * The caller must handle the result in its onActivityResult under the same requestCode; type
     * is expected to be 0, 1 or 2 as listed at mType.
     */
    public static void start(Activity context, int type, int requestCode) {
        Intent intent = new Intent(context, VisibilityTypeActivity.class);
        intent.putExtra(KEY_TYPE, type);
        context.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    @BindView(R.id.iv_all_people)
    ImageView mIvAllPeople;
    @BindView(R.id.rl_all_people)
    RelativeLayout mRlAllPeople;
    @BindView(R.id.iv_friend_people)
    ImageView mIvFriendPeople;
    @BindView(R.id.rl_friend)
    RelativeLayout mRlFriend;
    @BindView(R.id.iv_self_people)
    ImageView mIvSelfPeople;
    @BindView(R.id.rl_self)
    RelativeLayout mRlSelf;

    private int mType;//0全部可见(默认) 1仅朋友可见 2仅自己可见
    /**
     * Level sent back on finish; it starts as the incoming mType, so it stays unchanged if no
     * checkmark turns out to be visible.
     */
    private int mNewChoiceType = 0;

    @Override
    public int setContentLayout() {
        return R.layout.activity_visibility_type;
    }

    @Override
    public void initToolBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without the extra, mType keeps its default 0 and the all-people row is checked.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mType = getIntent().getExtras().getInt(KEY_TYPE);
        }
        mTvFinish.setSelected(true);
        mNewChoiceType = mType;
        if (mType == 0) {
            mIvAllPeople.setVisibility(View.VISIBLE);
            mIvFriendPeople.setVisibility(View.INVISIBLE);
            mIvSelfPeople.setVisibility(View.INVISIBLE);
        } else if (mType == 1) {
            mIvAllPeople.setVisibility(View.INVISIBLE);
            mIvFriendPeople.setVisibility(View.VISIBLE);
            mIvSelfPeople.setVisibility(View.INVISIBLE);
        } else {
            mIvAllPeople.setVisibility(View.INVISIBLE);
            mIvFriendPeople.setVisibility(View.INVISIBLE);
            mIvSelfPeople.setVisibility(View.VISIBLE);
        }

    }

    @OnClick({R.id.ib_back, R.id.rl_all_people, R.id.rl_friend, R.id.rl_self, R.id.tv_finish})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                // Finishing without setResult leaves the result as RESULT_CANCELED, so the caller
                // keeps its old level.
                finish();
                break;
            case R.id.tv_finish:
                // The choice is read back from the checkmarks, so the row handlers below must
                // leave exactly one of them VISIBLE.
                int allVisibility = mIvAllPeople.getVisibility();
                int friendVisibility = mIvFriendPeople.getVisibility();
                int selfVisibility = mIvSelfPeople.getVisibility();

                // Checked in the order all, friend, self; the first VISIBLE one wins.
                if (allVisibility == View.VISIBLE) {//全部可见
                    mNewChoiceType = 0;
                } else if (friendVisibility == View.VISIBLE) {// 仅好友可见
                    mNewChoiceType = 1;
                } else if (selfVisibility == View.VISIBLE) {// 仅自己可见
                    mNewChoiceType = 2;
                }
                Intent intent = new Intent();
                // The result key is "type", not KEY_TYPE, so the caller must read it under that
                // name.
                intent.putExtra("type", mNewChoiceType);
                this.setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.rl_all_people:
                // Each row shows its own checkmark and hides the other two; tapping a row that is
                // already checked changes nothing.
                if (mIvAllPeople.getVisibility() != View.VISIBLE) {
                    mIvAllPeople.setVisibility(View.VISIBLE);
                    mIvFriendPeople.setVisibility(View.INVISIBLE);
                    mIvSelfPeople.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.rl_friend:
                if (mIvFriendPeople.getVisibility() != View.VISIBLE) {
                    mIvAllPeople.setVisibility(View.INVISIBLE);
                    mIvFriendPeople.setVisibility(View.VISIBLE);
                    mIvSelfPeople.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.rl_self:
                if (mIvSelfPeople.getVisibility() != View.VISIBLE) {
                    mIvAllPeople.setVisibility(View.INVISIBLE);
                    mIvFriendPeople.setVisibility(View.INVISIBLE);
                    mIvSelfPeople.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyActivity() {

    }
}
