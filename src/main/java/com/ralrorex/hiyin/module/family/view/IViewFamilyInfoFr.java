package com.ralrorex.hiyin.module.family.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.hiyin.model.bean.guild.Guild;
import com.ralrorex.hiyin.module.family.presenter.FamilyInfoFrPresenter;

/**
 * A family's page: its info, and the real-name prompt before joining.
 */
public interface IViewFamilyInfoFr extends IViewProgress<FamilyInfoFrPresenter> {

    void setGuildInfo(Guild guild);

    void showAuthenticationDialog();
}
