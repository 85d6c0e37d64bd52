/*
 * Pairs the account-security view and presenter. The presenter loads bind status, fetches WeChat
 * info from a given URL with an app id and secret, fetches a WeChat user by open id and binds an
 * account. The view gets one success and one failure callback for each of these four requests.
 */
package com.ralrorex.hiyin.module.mine.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.AccountBindWriteBean;
import com.ralrorex.hiyin.network.bean.BindListBean;
import com.ralrorex.hiyin.network.bean.WeChatInfoBean;
import com.ralrorex.hiyin.network.bean.WeChatUserBean;

/**
 * @Des 账号安全
 */
public interface AccountSafeContract {

    interface View extends IBaseView {
        void bindListSuccess(BindListBean bindListBean);

        /**
         * Each failure callback receives only a message string.
         */
        void bindListFail(String message);

        void getWeChatInfoSuccess(WeChatInfoBean weChatInfoBean);

        void getWeChatInfoFail(String message);

        void getWeChatUserInfoSuccess(WeChatUserBean weChatUserBean);

        void getWeChatUserInfoFail(String message);

        void accountBindSuccess();

        void accountBindFail(String message);
    }

    interface Presenter extends IBasePresenter {

        //账号绑定状态
        void bindList(String token, String userId);

        void getWeChatInfo(String url, String wxAppId, String wxSecret);

        void getWeChatUserInfo(String url, String openId);

        void accountBind(String token, AccountBindWriteBean accountBindWriteBean);

    }
}
