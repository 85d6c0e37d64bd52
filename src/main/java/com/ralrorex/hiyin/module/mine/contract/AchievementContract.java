/*
 * Declares a view callback that reports finished and total achievement counts; the presenter adds
 * nothing to IBasePresenter.
 */
package com.ralrorex.hiyin.module.mine.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;

/**
 * @Des 成就
 */
public interface AchievementContract {

    interface View extends IBaseView {
        void refreshNum(int finish,int all);
    }

    interface Presenter extends IBasePresenter {
    }
}
