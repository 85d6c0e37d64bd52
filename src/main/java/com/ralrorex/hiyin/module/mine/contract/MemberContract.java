/*
 * Pairs the member-centre view and presenter. One memberCenter request for a token and user id is
 * answered with the centre data or a failure message. The view also has callbacks for an interest
 * list and for updated VIP data in a UserBaseInfoBean.
 */
package com.ralrorex.hiyin.module.mine.contract;

import com.ralrorex.hiyin.base.IBasePresenter;
import com.ralrorex.hiyin.base.IBaseView;
import com.ralrorex.hiyin.model.bean.member.InterestListBean;
import com.ralrorex.hiyin.network.bean.MemberCenterBean;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;

import java.util.List;

/**
 * @Des 会员中心
 */
public interface MemberContract {

    interface View extends IBaseView {
        void memberCenterSuccess(MemberCenterBean memberCenterBean);

        void memberCenterFail(String message);

        void memberCenterInterstSuccess(List<InterestListBean> interestList);

        void updateVip(UserBaseInfoBean userBaseInfoBean);
    }

    interface Presenter extends IBasePresenter {
        void memberCenter(String token, String userId);
    }
}
