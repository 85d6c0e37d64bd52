/*
 * Second step of phone binding: it shows the masked number, runs a 60-second resend countdown,
 * collects a four-digit code and submits it through PhoneNumberVerifyPresenter with the stored
 * login token and user id. The presenter answers through the contract callbacks. These dismiss the
 * loading indicator and then either toast the error or open MainActivity and close this screen.
 * The countdown label also serves as state: resend works only while it shows the send label, which
 * TimeCount restores when it finishes. onDestroyActivity drops the presenter and cancels the
 * timer, so no later callback or tick acts on a closed screen.
 */
package com.ralrorex.hiyin.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.base.BaseActivity;
import com.ralrorex.hiyin.custom_view.PasswordUnderLineEditTextFour;
import com.ralrorex.hiyin.module.mine.contract.PhoneNumberVerifyContract;
import com.ralrorex.hiyin.module.mine.presenter.PhoneNumberVerifyPresenter;
import com.ralrorex.hiyin.network.bean.AccountBindWriteBean;
import com.ralrorex.hiyin.utils.KeyboardUtil;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;
import com.ralrorex.hiyin.utils.StatusBarUtil;
import com.ralrorex.hiyin.utils.StringUtils;

public class PhoneNumberVerifyActivity extends BaseActivity implements PhoneNumberVerifyContract.View {

    private static final String KEY_PHONE_NUMBER = "phone_number";

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_phone_number)
    TextView mTvPhoneNumber;
    @BindView(R.id.code)
    PasswordUnderLineEditTextFour mEtVerify;
    @BindView(R.id.tv_count_down)
    TextView mTvCountDown;
    @BindView(R.id.tv_next)
    LinearLayout mTvNext;
    private PhoneNumberVerifyPresenter mPresenter;
    private TimeCount mTimeCount;
    private String mPhoneNumber;
    private String mToken;
    private String mUserId;


    /**
     * Passes the number under KEY_PHONE_NUMBER, which initData reads back; if the extra is
     * missing, mPhoneNumber stays null.
     */
    public static void start(Activity activity, String phoneNum){
        Intent intent = new Intent(activity, PhoneNumberVerifyActivity.class);
        intent.putExtra(KEY_PHONE_NUMBER, phoneNum);
        activity.startActivity(intent);
    }
    @Override
    public int setContentLayout() {
        return R.layout.activity_phone_number_verify;
    }

    @Override
    public void initToolBar() {
        StatusBarUtil.setTransparentForImageView(this,null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initPresenter() {
        mPresenter = new PhoneNumberVerifyPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().getExtras() != null) {
            mPhoneNumber = getIntent().getExtras().getString(KEY_PHONE_NUMBER);
        }
        // Token and user id are read from shared preferences once here and reused for the bind
        // request.
        mToken = SharedPreferenceUtils.getInstance(mActivity).getString("login_token");
        mUserId = SharedPreferenceUtils.getInstance(mActivity).getString("user_id");

        // Starts the 60-second countdown at once with 1-second ticks, so resend stays blocked
        // until onFinish restores the send label.
        mTimeCount = new TimeCount(60*1000,1000);
        mTimeCount.start();

        mTvPhoneNumber.setText(StringUtils.hidePartNumber(mPhoneNumber));

        mEtVerify.changedText = null;
        mEtVerify.setTextIndexChangeListener(new PasswordUnderLineEditTextFour.TextIndexChangeListener() {
            @Override
            public void onTextFinish(String text) {

                // The next button is highlighted only for exactly four characters; for example
                // "123" deselects it and "1234" selects it.
                if(!TextUtils.isEmpty(text) && text.length() == 4){
                    mTvNext.setSelected(true);
                }else {
                    mTvNext.setSelected(false);
                }
            }
        });
    }



    @OnClick({R.id.iv_back,R.id.tv_count_down,R.id.tv_next})
    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.iv_back:
                if(StringUtils.isNotFastClick()){
                    finish();
                }
                break;

            case R.id.tv_count_down:
                // Resend is accepted only when the trimmed label equals the send string; during
                // the countdown the label reads something like "42s", so taps return early.
                if(!mTvCountDown.getText().toString().trim().equals(getString(R.string.phone_bind_phone_send))){
                    return;
                }
                if(mPresenter != null){
                    // The timer restarts before the request is sent, so the button is blocked
                    // again right away.
                    mTimeCount.start();
                    mPresenter.sendVerifyCode(mPhoneNumber);
                }
                break;

            case R.id.tv_next:
                String code = mEtVerify.getText().toString().trim();
                // Only emptiness is checked here; the four-digit highlight is not required to
                // submit.
                if(TextUtils.isEmpty(code)){
                    showToast(getString(R.string.login_input_verity_hint));
                    return;
                }

                KeyboardUtil.hideSoftInput(mActivity);

                AccountBindWriteBean bean = new AccountBindWriteBean();
                bean.setPhone(mPhoneNumber);
                bean.setCode(code);
                // The request carries the phone number from the intent, the entered code, type 0
                // and the stored user id.
                bean.setType(0);
                bean.setUserId(mUserId);
                if(mPresenter != null){
                    // The loading indicator shown here is dismissed in accountBindSuccess or
                    // accountBindFail.
                    showLoading(getString(R.string.phone_bind_phone_sending) + "...");
                    mPresenter.accountBind(mToken, bean);
                }
                break;
        }
    }

    @Override
    public void sendVerifyCodeSuccess() {
        hideLoading();
    }

    @Override
    public void sendVerifyCodeFail(String msg) {
        hideLoading();
        showToast(msg);
    }

    @Override
    public void accountBindSuccess() {
        hideLoading();
        // Opens MainActivity and finishes this screen, so back does not return to verification.
        MainActivity.start(mActivity);
        finish();
    }

    @Override
    public void accountBindFail(String msg) {

        hideLoading();
        showToast(msg);
    }


    @Override
    public void onDestroyActivity() {
        // A null presenter makes the mPresenter checks in onClick skip any further requests.
        mPresenter = null;
        if (mTimeCount != null){
            // Cancelling stops onTick and onFinish from touching the views after destruction.
            mTimeCount.cancel();
        }
        if(mTvCountDown != null){
            mTvCountDown.setText(getString(R.string.phone_bind_phone_send));
            mTvCountDown.setClickable(true);
            mTvCountDown.setTextColor(getResources().getColor(R.color.text_2071FF));
        }
    }




    /**
     * Drives mTvCountDown: each tick shows the whole seconds left and greys out and disables the
     * label; finishing restores the send label, the blue color and clickability.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mTvCountDown.setText(getString(R.string.phone_bind_phone_send));
            mTvCountDown.setClickable(true);
            mTvCountDown.setTextColor(getResources().getColor(R.color.text_2071FF));
        }

        @Override
        public void onTick(long millisUntilFinished) {

            mTvCountDown.setClickable(false);
            // Integer division drops the remainder; for example, 45300 ms left shows "45s".
            mTvCountDown.setText(millisUntilFinished / 1000 + "s");
            mTvCountDown.setTextColor(getResources().getColor(R.color.text_999999));
        }
    }
}
