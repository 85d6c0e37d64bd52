package com.ralrorex.hiyin.module.family.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.hiyin.model.bean.guild.Guild;
import com.ralrorex.hiyin.module.family.presenter.FamilyInPresenter;

import java.util.List;

/**
 * A manager's list of join or leave requests.
 */
public interface IViewFamilyIn extends IViewProgress<FamilyInPresenter> {

    void refreshInvite(List<Guild> list);

    /** The request at position was answered. */
    void removeData(int position);
}
