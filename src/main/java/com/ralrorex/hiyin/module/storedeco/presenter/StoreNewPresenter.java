/*
 * Runs a store screen with one tab per product category. onCreate starts a loader for the category
 * list, setStoreCategory turns those categories into tab titles and StoreCategoryFragment pages,
 * and each onStart posts for user details to refresh the diamond balance. payStore posts a
 * purchase to one of two endpoints depending on the target id. On success it refreshes balances
 * here and in the hosting DecorateActivity; on failure it either shows a toast or, for code 10000,
 * shows a dialog that opens the wallet.
 */
package com.ralrorex.hiyin.module.storedeco.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.dialog.ConfirmNoTitleDialog;
import com.ralrorex.hiyin.model.bean.user.reponse.HttpResponseUserBase;
import com.ralrorex.hiyin.model.loader.StoreCategoryLoader;
import com.ralrorex.hiyin.module.mine.WalletActivity;
import com.ralrorex.hiyin.module.storedeco.DecorateActivity;
import com.ralrorex.hiyin.module.storedeco.fragment.StoreCategoryFragment;
import com.ralrorex.hiyin.module.storedeco.view.IViewStore;
import com.ralrorex.hiyin.network.bean.CategoryGoodListBean;
import com.ralrorex.hiyin.network.bean.PayWriteBean;
import com.ralrorex.hiyin.network.bean.UserBaseInfoBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.ArrayList;
import java.util.List;

public class StoreNewPresenter extends ProgressPresenter<IViewStore> {
    /**
     * The category list last passed to setStoreCategory; index i matches tab i and fragment i.
     */
    public List<CategoryGoodListBean.DataBean> data;
    /**
     * Replaced by a new list on every setStoreCategory call.
     */
    public ArrayList<Fragment> mFragmentList;

    public StoreNewPresenter(AppCompatActivity activity, IViewStore viewStore) {
        super(activity, viewStore);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intentParams) {
        super.onCreate(savedInstanceState, intentParams);

        //獲取店鋪商品分類
        categoryGoodList();
    }



    @Override
    public void onStart() {
        getUserInfo();

    }

    @Override
    public void doGetArgsFromIntent(Intent intentParams) {

    }

    /**
     * 獲取店鋪商品分類
     */
    private void categoryGoodList() {
        Bundle args = new Bundle();
        JsonObject params = new JsonObject();
        params.addProperty("userId", UserCache.userId);
        args.putString("data",params.toString());
        // The category request JSON, holding only the user id, reaches the loader as the "data"
        // string in args, and the loader is given this presenter.
        restartLoader(R.id.store, args, new StoreCategoryLoader(getContext(), this));
    }

    /**
     * 獲取用戶信息
     */
    public void getUserInfo() {
        //---user info
        JsonObject params = new JsonObject();
        params.addProperty("userId", UserCache.userId);
        // Unlike DecorateNewPresenter, user info here is fetched with a direct POST rather than a
        // loader, and the parsed data bean goes to setUserInfo.
        HttpUtil.doPost("https://api.decorshop.example/userApi/user/getDetail", params.toString(),
                new BaseStringCallback() {
                    @Override
                    public void onSuccess(String result) {
                        getView().getActivity_().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                HttpResponseUserBase httpResponseUserBase = HttpUtil.parseData(result, HttpResponseUserBase.class);
                                setUserInfo(httpResponseUserBase.getDataBean());
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        getView().getActivity_().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(message);
                            }
                        });
                    }
                });
    }

    /**
     * 設置用戶信息
     */
    public void setUserInfo(UserBaseInfoBean info) {
        getView().setDiamond(info);
    }

    /**
     * 設置店鋪商品分類標籤頁
     */
    public void setStoreCategory(List<CategoryGoodListBean.DataBean> dataBeans) {
        // Kept alongside the tabs so that position i in data, in the title array and in
        // mFragmentList refers to the same category.
        data=dataBeans;
        String[] title=new String[dataBeans.size()];
        mFragmentList = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            title[i]=dataBeans.get(i).getCategoryName();
            // Each fragment gets its category id and its tab index: with categories [A, B],
            // fragment 0 gets A's id and index 0, and fragment 1 gets B's id and index 1.
            mFragmentList.add(StoreCategoryFragment.newInstance(dataBeans.get(i).getId(),i));
        }
        getView().setTabView(title,mFragmentList);
    }

    /**
     * 購買商品
     */
    public void payStore(PayWriteBean writeBean){
        try {
            String url="/orderApi/v1/prettyNumberStore/startBuy";
            // A null or 0 target id keeps the startBuy path, while any other id, such as 12,
            // switches to the pricePayment path.
            if(writeBean.getTargetId()!=null && writeBean.getTargetId()!=0){
               url="/orderApi/payment/pricePayment";
            }
            // Copied into a local that is never reassigned because the anonymous callback can only
            // capture effectively final variables, and url may have been reassigned above.
            String finalUrl = url;
            HttpUtil.doPost("https://api.decorshop.example" + url, JsonUtil.getJson(writeBean),
                    new BaseStringCallback() {
                        @Override
                        public void onSuccess(String result) {
                            getView().getActivity_().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // When the target is nonzero and equals the current user id
                                    // the exchange message is shown, otherwise the gift message;
                                    // with no target it is always the exchange message.
                                    if(writeBean.getTargetId()!=null && writeBean.getTargetId()!=0){
                                        ToastUtil.show(writeBean.getTargetId()==UserCache.userId?"兑换成功":"赠送成功");
                                    }else {
                                        ToastUtil.show("兑换成功");
                                    }
                                    getView().hideProgress();
                                    // After this presenter's own balance refresh, the context is
                                    // cast to DecorateActivity to refresh its user info too, so
                                    // the presenter must be hosted by that activity.
                                    getUserInfo();
                                    ((DecorateActivity)getContext()).getUserInfo();
                                    // Only purchases sent to the startBuy path also refresh the
                                    // activity's pretty id.
                                    if(finalUrl.contains("/orderApi/v1/prettyNumberStore/startBuy")){
                                        ((DecorateActivity) getContext()).refreshPrettyId();
                                    }
                                    ((DecorateActivity)getContext()).getUserInfo();
                                }
                            });
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            getView().getActivity_().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getView().hideProgress();
                                    // Failure code 10000 shows a dialog whose confirm button opens
                                    // WalletActivity and whose cancel does nothing; every other
                                    // code just shows the message.
                                    if (code == 10000) {
                                        ConfirmNoTitleDialog dialog = new ConfirmNoTitleDialog(getContext());
                                        dialog.show(R.id.tv_pay, message, null, "去充值", null);
                                        dialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
                                            @Override
                                            public void ok(int id, Object o) {
                                                WalletActivity.start(getContext());
                                            }

                                            @Override
                                            public void cancel(int id, Object o) {

                                            }
                                        });
                                    } else {
                                        ToastUtil.show(message);
                                    }
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }


}
