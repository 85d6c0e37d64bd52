/*
 * Declares what HomeFMPartyPresenter can push to its screen on top of the IViewProgress contract:
 * a room list, two PaperNumber refreshes, activity data and barrage data.
 */
package com.ralrorex.hiyin.module.home.view;

import com.ralrorex.hiyin.model.bean.dynamic.BarrageBean;
import com.ralrorex.hiyin.model.bean.room.reponse.RoomListBeanResponse;
import com.ralrorex.hiyin.module.home.presenter.HomeFMPartyPresenter;
import com.ralrorex.hiyin.network.bean.GetActivityBean;
import com.ralrorex.hiyin.network.bean.PaperNumber;
import com.module.uiframe.view.IViewProgress;

public interface IViewHomeFMParty extends IViewProgress<HomeFMPartyPresenter> {


    void roomListSuccess(RoomListBeanResponse httpResponse);

    void refreshMatchNum(PaperNumber httpResponse);

    void refreshMatchNumPaper(PaperNumber httpResponse);


    void getActivitySuccess(GetActivityBean bean);


    void setBarrageData(BarrageBean bean);
}
