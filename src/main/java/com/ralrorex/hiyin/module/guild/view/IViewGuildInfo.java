package com.ralrorex.hiyin.module.guild.view;

import com.ralrorex.hiyin.model.bean.guild.Guild;
import com.ralrorex.hiyin.module.guild.presenter.GuildInfoPresenter;
import com.module.uiframe.view.IViewProgress;

/**
 * A guild's page: its info, the tab set for the user's role, the join-request badge and the
 * real-name prompt before joining.
 */
public interface IViewGuildInfo extends IViewProgress<GuildInfoPresenter> {

    void setMoreVisibility();

    void setHotTip(String isTip);

    void setGuildInfo(Guild guild);

    void showAuthenticationDialog();
}
