/*
 * Sends the entered bank name and number, with the cached user id, as a JSON POST to the
 * card-binding endpoint. On success it shows a toast, posts BindCardSuccessEvent and closes; on
 * failure it shows the server's message and stays open for another try. Both start() overloads
 * only put the type extra and open the screen.
 */
package com.ralrorex.hiyin.module.guild;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.mvpframe.view.IViewBase;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.event.BindCardSuccessEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Binding (type 0) or changing (type 1) the bank card withdrawals go to, opened from the withdraw
 * popup. Once the server has it, BindCardSuccessEvent makes the wallet reload its convert info.
 */
public class BindCardActivity extends BaseNewActivity {

    private EditText etBankName;
    private EditText etBankNo;

    public static void start(Activity from) {
        // Opening without a type means type 0.
        start(from, 0);
    }

    public static void start(Activity from, int type) {
        Intent intent = new Intent(from, BindCardActivity.class);
        intent.putExtra("type", type);
        from.startActivity(intent);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_bind_card);
    }

    @Override
    public void doInitViews() {
        etBankName = findViewById(R.id.et_bank_name);
        etBankNo = findViewById(R.id.et_bank_no);
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed and sent as they are, empty ones included, so whether
                // they are accepted is up to the server's answer.
                bind(etBankName.getText().toString().trim(), etBankNo.getText().toString().trim());
            }
        });
    }

    private void bind(String bankName, String bankNo) {
        JsonObject json = new JsonObject();
        json.addProperty("userId", UserCache.userId);
        json.addProperty("bankName", bankName);
        json.addProperty("bankNo", bankNo);
        HttpUtil.doPost("https://api.server.example/userApi/bankCard/bind", json.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                // Toast, event and finish are posted with runOnUiThread, so they run on the main
                // thread whatever thread the callback arrives on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(getString(R.string.mine_bank_bind_success));
                        // The event is posted before finish(), so listeners such as the wallet can
                        // reload while this screen closes.
                        EventBus.getDefault().post(new BindCardSuccessEvent());
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.iv_back));
    }

    @Override
    public void doSetPresenter() {
    }
}
