package com.ralrorex.hiyin.module.storedeco.view;

import androidx.fragment.app.Fragment;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.hiyin.module.storedeco.presenter.StoreNewPresenter;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;

import java.util.ArrayList;

/**
 * The decoration store: the balance and the category tabs with their pages.
 */
public interface IViewStore extends IViewProgress<StoreNewPresenter> {

    void setDiamond(UserBaseInfoBean data);

    void setTabView(String[] mTitles, ArrayList<Fragment> mFragmentList);
}
