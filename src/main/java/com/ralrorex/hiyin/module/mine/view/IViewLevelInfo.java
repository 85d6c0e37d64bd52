/*
 * Declares two result callbacks for a view bound to LevelInfoPresenter: one takes a single
 * LevelInfo, the other a list of LevelListBean.DataBean entries.
 */
package com.ralrorex.hiyin.module.mine.view;

import com.ralrorex.hiyin.model.bean.user.LevelInfo;
import com.ralrorex.hiyin.module.mine.presenter.LevelInfoPresenter;
import com.ralrorex.hiyin.network.bean.LevelListBean;
import com.module.uiframe.view.IViewProgress;

import java.util.List;

public interface IViewLevelInfo extends IViewProgress<LevelInfoPresenter> {
    void levelInfoSuccess(LevelInfo levelInfo);
    void levelListSuccess(List<LevelListBean.DataBean> levelList);
}
