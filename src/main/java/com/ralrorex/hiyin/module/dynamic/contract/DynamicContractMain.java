/*
 * Pairs an empty View and Presenter contract that only inherit the base interfaces.
 */
package com.ralrorex.hiyin.module.dynamic.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;

public interface DynamicContractMain {

    interface View extends IBaseView {

    }

    interface Presenter extends IBasePresenter {

    }
}
