/*
 * Keeps a DynamicContractMain view in a presenter that sends no requests and adds no methods
 * beyond the empty contract.
 */
package com.ralrorex.hiyin.module.dynamic.presenter;

import com.ralrorex.hiyin.module.dynamic.contract.DynamicContractMain;

public class DynamicMainPresenter implements DynamicContractMain.Presenter {

    private DynamicContractMain.View mView;

    public DynamicMainPresenter(DynamicContractMain.View view) {
        this.mView = view;
    }
}
