/*
 * Single callback through which PaperHistoryPresenter delivers a HttpResponsePaperHistory to its
 * screen, beside the IViewProgress contract.
 */
package com.ralrorex.hiyin.module.home.view;

import com.ralrorex.hiyin.model.bean.user.reponse.HttpResponsePaperHistory;
import com.ralrorex.hiyin.module.home.presenter.PaperHistoryPresenter;
import com.module.uiframe.view.IViewProgress;

public interface IViewPaperHistory extends IViewProgress<PaperHistoryPresenter> {



    void refreshHistory(HttpResponsePaperHistory httpResponse);
}
