/*
 * Declares empty charm view and presenter interfaces that add nothing beyond IBaseView and
 * IBasePresenter.
 */
package com.ralrorex.hiyin.module.mine.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;

/**
 * @Des 魅力值
 */
public interface CharmContract {

    interface View extends IBaseView {
    }

    interface Presenter extends IBasePresenter {
    }
}
