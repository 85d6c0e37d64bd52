/*
 * Declares the callbacks an achievement-list screen bound to AchievementListPresenter implements:
 * one takes the list data, one takes badges, one takes an integer status result and one takes a
 * count.
 */
package com.ralrorex.hiyin.module.mine.view;

import com.ralrorex.hiyin.model.bean.user.BadgeBean;
import com.ralrorex.hiyin.module.mine.presenter.AchievementListPresenter;
import com.ralrorex.hiyin.network.bean.AchievementListBean;
import com.module.uiframe.view.IViewProgress;

import java.util.List;

public interface IViewAchievementList extends IViewProgress<AchievementListPresenter> {
    void refreshData(AchievementListBean.DataBean data);
    void refreshBadgeData(List<BadgeBean> data);
    void AchievementSuccess(int status);
    void refreshNum(int num);
}
