/*
 * Lets the feedback presenter submit an AdviceWriteBean with a token and answer the view through
 * adviceSuccess, which carries no data, or adviceFail with a message.
 */
package com.ralrorex.hiyin.module.mine.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.network.bean.AdviceWriteBean;

/**
 * @Des 意见反馈
 */
public interface AdviceContract {

    interface View extends IBaseView {

        void adviceSuccess();

        void adviceFail(String message);
    }

    interface Presenter extends IBasePresenter {
        void advice(String token, AdviceWriteBean adviceWriteBean);
    }
}
