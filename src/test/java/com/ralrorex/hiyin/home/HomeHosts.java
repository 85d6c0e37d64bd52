package com.ralrorex.hiyin.home;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.model.bean.dynamic.BarrageBean;
import com.ralrorex.hiyin.model.bean.room.UserRoom;
import com.ralrorex.hiyin.model.bean.room.reponse.RoomListBeanResponse;
import com.ralrorex.hiyin.module.home.presenter.HomeFMPartyPresenter;
import com.ralrorex.hiyin.module.home.view.IViewHomeFMParty;
import com.ralrorex.hiyin.module.voice.contract.VoiceRoomAttemptContract;
import com.ralrorex.hiyin.module.voice.contract.VoiceRoomContract;
import com.ralrorex.hiyin.module.voice.presenter.VoiceSearchPresenter;
import com.ralrorex.hiyin.module.voice.view.IViewVoiceSearch;
import com.ralrorex.hiyin.network.bean.GetActivityBean;
import com.ralrorex.hiyin.network.bean.PaperNumber;

/**
 * Hosts for the home presenters while the home screens that own them (HomeFMPartyFragment,
 * VoiceSearchActivity ...) wait for other areas' classes: each keeps what its presenter hands it.
 */
class HomeHosts {

    /** The home page's view, as HomeFMPartyFragment is to HomeFMPartyPresenter. */
    public static class FMParty extends BaseNewActivity<HomeFMPartyPresenter> implements IViewHomeFMParty {
        RoomListBeanResponse rooms;
        PaperNumber matchNum;
        GetActivityBean banners;
        BarrageBean barrage;

        @Override public void doSetContentView() { }
        @Override public void doInitViews() { }
        @Override public void doRegisterSubViews() { }
        @Override public void doSetPresenter() { setPresenter(new HomeFMPartyPresenter(this, this)); }
        @Override public void roomListSuccess(RoomListBeanResponse r) { rooms = r; }
        @Override public void refreshMatchNum(PaperNumber n) { matchNum = n; }
        @Override public void refreshMatchNumPaper(PaperNumber n) { }
        @Override public void getActivitySuccess(GetActivityBean b) { banners = b; }
        @Override public void setBarrageData(BarrageBean b) { barrage = b; }
    }

    /** The fate-match screen's view, as PredestinationActivity is to PredestinationPresenter. */
    public static class Fate extends BaseNewActivity<com.ralrorex.hiyin.module.home.presenter.PredestinationPresenter>
            implements com.ralrorex.hiyin.module.home.view.IViewPredestination {
        com.ralrorex.hiyin.network.bean.FateMatch fate;
        com.ralrorex.hiyin.network.bean.UserBaseInfoBean matched;
        boolean startReset;

        @Override public void doSetContentView() { }
        @Override public void doInitViews() { }
        @Override public void doRegisterSubViews() { }
        @Override public void doSetPresenter() { setPresenter(new com.ralrorex.hiyin.module.home.presenter.PredestinationPresenter(this, this)); }
        @Override public void setStartBtn() { startReset = true; }
        @Override public void showMatchAnimation(com.ralrorex.hiyin.network.bean.UserBaseInfoBean bean) { matched = bean; }
        @Override public void refreshFateMatch(com.ralrorex.hiyin.network.bean.FateMatch m) { fate = m; }
    }

    /** The search screen's view. */
    public static class Search extends BaseNewActivity<VoiceSearchPresenter> implements IViewVoiceSearch {
        UserRoom result;
        int followed = -1;

        @Override public void doSetContentView() { }
        @Override public void doInitViews() { }
        @Override public void doRegisterSubViews() { }
        @Override public void doSetPresenter() { setPresenter(new VoiceSearchPresenter(this, this)); }
        @Override public void refreshData(UserRoom room) { result = room; }
        @Override public void refreshItem(int position) { followed = position; }
    }

    /** A category grid's and the followed list's view. */
    public static class Lists extends AppCompatActivity implements VoiceRoomContract.View, VoiceRoomAttemptContract.View {
        RoomListBeanResponse rooms;
        String fail;

        @Override public Activity getActivity() { return this; }
        @Override public void roomListSuccess(RoomListBeanResponse r) { rooms = r; }
        @Override public void roomListFail(int code, String msg) { fail = msg; }
        @Override public void roomListFail(String msg) { fail = msg; }
    }
}
