/*
 * Diamond transfer page: onCreateView binds the balance text and the two inputs and loads the
 * balance. getUserInfo and send both post a JSON body carrying the user id from shared preferences
 * through post, which runs the Done callback or a failure toast on the activity's UI thread. A
 * successful transfer reloads the balance, so the figure shown comes from the server rather than
 * being reduced locally.
 */
package com.ralrorex.hiyin.module.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.model.bean.user.reponse.HttpResponseUserBase;

/**
 * 转赠: the diamond balance, and a transfer of diamonds to another user by ID.
 */
public class WalletZhuanFragment extends Fragment {

    private TextView mTvDiamond;
    private EditText mEtUser;
    private EditText mEtNum;

    public static WalletZhuanFragment newInstance() {
        return new WalletZhuanFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_zhuan, container, false);
        mTvDiamond = view.findViewById(R.id.tv_zhuan_diamond);
        mEtUser = view.findViewById(R.id.et_zhuan_user);
        mEtNum = view.findViewById(R.id.et_zhuan_num);
        view.findViewById(R.id.tv_zhuan_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // Runs after the three views are set, so the answer finds mTvDiamond ready.
        getUserInfo();
        return view;
    }

    /** Reloads the balance. */
    public void getUserInfo() {
        JsonObject object = new JsonObject();
        object.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        post("/userApi/user/getDetail", object, new Done() {
            @Override
            public void ok(String result) {
                HttpResponseUserBase bean = HttpUtil.parseData(result, HttpResponseUserBase.class);
                // getUserInfo is public and can run before onCreateView has set mTvDiamond; the
                // balance is then fetched but not shown.
                if (mTvDiamond != null) {
                    mTvDiamond.setText("钻石余额: " + bean.getDataBean().getDiamond());
                }
            }
        });
    }

    private void send() {
        // Both fields are trimmed, so input of only spaces counts as empty.
        String toUserId = mEtUser.getText().toString().trim();
        String num = mEtNum.getText().toString().trim();
        // Only emptiness is checked: the count goes out as typed, so values such as 0 or letters
        // reach the server unchanged.
        if (TextUtils.isEmpty(toUserId) || TextUtils.isEmpty(num)) {
            ToastUtil.show("请输入对方ID和转赠数量");
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        object.addProperty("toUserId", toUserId);
        // num is added as a JSON string, not a number.
        object.addProperty("num", num);
        post("/orderApi/convert/send", object, new Done() {
            @Override
            public void ok(String result) {
                ToastUtil.show("转赠成功");
                // The balance is fetched again instead of being computed here.
                getUserInfo();
            }
        });
    }

    private interface Done {
        void ok(String result);
    }

    private void post(String path, JsonObject object, final Done done) {
        // Joins path onto the fixed base address.
        HttpUtil.doPost("https://api.server.example" + path, object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                // When the fragment is no longer attached, getActivity is null and the answer is
                // dropped: no callback and no toast.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            done.ok(result);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, final String msg) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(msg);
                        }
                    });
                }
            }
        });
    }
}
