/*
 * A response wrapper whose getData lazily decrypts the inherited payload when it does not start
 * with [ or {. It then parses the text into RoomWheelRankBeanPages and caches the result.
 */
package com.ralrorex.hiyin.network.bean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;

public class RoomBottleRankBean extends BaseHttpResponse {

	private RoomWheelRankBeanPages dataBean;

	public RoomWheelRankBeanPages getData() {
		if (signature != 0 && !TextUtils.isEmpty(data)) {
			String decryptData = data;
			if (!data.startsWith("[") && !data.startsWith("{"))
				decryptData = AESEncoder.decrypt(signature, data);
			// Passes a TypeToken type instead of a class, which selects JsonUtil's Type-based
			// overload.
			dataBean = JsonUtil.getBean(decryptData, new TypeToken<RoomWheelRankBeanPages>() {
			}.getType());
			return dataBean;
		} else {
			return dataBean;
		}
	}
}
