/*
 * Declares the callbacks a view bound to CrashPresenter implements: convert info, showing and
 * hiding a popup, user base info, recharge category data, a cashier payment as a JSONObject, a
 * WeChat mini-program payment with its order id, and a list of Active items.
 */
package com.ralrorex.hiyin.module.mine.view;

import com.ralrorex.hiyin.model.bean.active.Active;
import com.ralrorex.hiyin.model.bean.user.ConvertInfo;
import com.ralrorex.hiyin.module.mine.presenter.CrashPresenter;
import com.ralrorex.hiyin.network.bean.CategoryDetailBean;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.ralrorex.hiyin.network.bean.WeChatPayWriteBean;
import com.module.uiframe.view.IViewProgress;

import java.util.List;

import org.json.JSONObject;

public interface IViewCrash extends IViewProgress<CrashPresenter> {
    void refreshConvertInfo(ConvertInfo convertInfo);

    void refreshPopup();

    void hidePopup();
    void setUserData(UserBaseInfoBean bean);
    void refreshRecharge(CategoryDetailBean.DataBean data);
    void CashierPay(JSONObject data);
    /**
     * Takes both the payment bean and the order id it belongs to.
     */
    void wxMiniProgram(WeChatPayWriteBean bean, String orderId);
    void setData(List<Active> objects);
}
