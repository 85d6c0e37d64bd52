/*
 * Loads one block of content for a view through the ProgressPresenter base, which binds the
 * presenter to an activity and a view. getDynamic posts the stored user id and parses the reply as
 * a SquareResponse. It then passes that response's getDataMeng result to refreshMeng on the UI
 * thread, and shows any failure as a toast.
 */
package com.ralrorex.hiyin.module.dynamic.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.module.dynamic.view.IViewDynamicMeng;
import com.ralrorex.hiyin.network.bean.SquareMeng;
import com.ralrorex.hiyin.network.bean.home.SquareResponse;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class DynamicMengPresenter extends ProgressPresenter<IViewDynamicMeng> {

	public DynamicMengPresenter(AppCompatActivity activity, IViewDynamicMeng view) {
		super(activity, view);
	}

	/**
	 * Reads nothing from the launching intent.
	 */
	@Override
	public void doGetArgsFromIntent(Intent intent) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState, Intent intent) {
		super.onCreate(savedInstanceState, intent);
	}

	/**
	 * Does nothing when the presenter starts, so no request is made until getDynamic is called.
	 */
	@Override
	public void onStart() {

	}

	public void getDynamic() {
		JsonObject json = new JsonObject();
		// The user id is sent as a JSON string, not parsed to a number as the detail presenter
		// does. For example, stored id "42" gives {"userId":"42"}.
		json.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
		HttpUtil.doPost("https://api.app.example/postApi/post/drainage", json.toString(), new BaseStringCallback() {
			@Override
			public void onSuccess(final String result) {
				getView().getActivity_().runOnUiThread(() -> {
					// The explicit type argument fixes parseData's result as a SquareResponse. The
					// view receives only its getDataMeng part.
					SquareMeng dataMeng = HttpUtil.<SquareResponse>parseData(result, SquareResponse.class).getDataMeng();
					getView().refreshMeng(dataMeng);
				});
			}

			@Override
			public void onFailure(int errcode, final String message) {
				// The error code is not used, and the failure message is shown as a toast on the
				// UI thread.
				getView().getActivity_().runOnUiThread(() -> ToastUtil.show(message));
			}
		});
	}
}
