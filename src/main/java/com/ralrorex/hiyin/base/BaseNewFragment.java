package com.ralrorex.hiyin.base;

import com.module.mvpframe.presenter.IPresenterBase;
import com.module.mvpframe.view.Fragment.BaseFragment;
import com.ralrorex.hiyin.dialog.LoadingDialog;

/**
 * The app's fragment of the MVP frame: com.module.mvpframe's BaseFragment (inflate, init views,
 * register sub-views, set presenter) plus the progress indicator of progress views.
 */
public abstract class BaseNewFragment<P extends IPresenterBase> extends BaseFragment<P> {

    private LoadingDialog mProgressDialog;

    public void showProgress() {
        if (getActivity() == null) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingDialog(getActivity());
        }
        mProgressDialog.show();
    }

    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        hideProgress();
        super.onDestroyView();
    }
}
