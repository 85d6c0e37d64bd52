package com.ralrorex.hiyin.fragment.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.hiyin.fragment.present.DynamicPresenter;
import com.ralrorex.hiyin.model.bean.dynamic.BarrageBean;
import com.ralrorex.hiyin.network.bean.DynamicBean;
import com.ralrorex.hiyin.network.bean.PeopleNearbyBean;

import java.util.List;

/**
 * A post feed (hot, square, following, a user's posts) fed by DynamicPresenter.
 */
public interface IViewDynamic extends IViewProgress<DynamicPresenter> {

    /** Page 1 arrived: replaces the list. */
    void refreshDynamic(List<DynamicBean> datas, PeopleNearbyBean friendBean);

    /** A later page arrived: appends it. */
    void addDynimic(List<DynamicBean> datas);

    /** The newest post, after one was published. */
    void squareSuccessOne(DynamicBean dynamicBean);

    void setBarrageData(BarrageBean bean);

    /** The praise of the post at position was toggled. */
    void refreshPraise(int position);

    void deleteDynamicSuccess(int position);

    void hideOrBlockSuccess(int position);

    void blockOrShieldSuccess();

    void addFriendSuccess(int position);

    /** A request ended without a list: closes the header or footer. */
    void finishLoading();

    void showNetEmptyView();
}
