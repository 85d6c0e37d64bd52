package com.ralrorex.hiyin.module.family.view;

import com.module.uiframe.view.IViewProgress;
import com.ralrorex.hiyin.model.bean.guild.Guild;
import com.ralrorex.hiyin.module.family.presenter.FamilyEditPresenter;
import com.ralrorex.hiyin.network.bean.UploadFileBean;

/**
 * Editing a family: its info, the cover upload, my role (which shows dismissing) and the end of
 * the screen after an update or dismissal.
 */
public interface IViewFamilyEdit extends IViewProgress<FamilyEditPresenter> {

    void setGuildInfo(Guild guild);

    void uploadFileSuccess(UploadFileBean data);

    /** memberRole: my role in the family; dismissing shows only for its owner. */
    void setJieSanVisibility(int memberRole);

    void finishAndResult();
}
