/*
 * Shows room backgrounds in a two-column grid and returns the tapped one to the host activity. The
 * type argument, 1 or 2 per the field comment, decides whether the upload row is shown and which
 * items may be picked. The presenter reloads data on pull-to-refresh and after an upload, and
 * hands the result back through setData. An upload goes from the picker to onActivityResult, then
 * uploadFile, then uploadFileSuccess or uploadFileFail, which hide the progress shown before the
 * upload.
 */
package com.ralrorex.hiyin.module.room.fragment;

import android.app.Activity;
import android.chico.android.image.Chico;
import android.chico.android.image.util.GridDecoration;
import android.chico.android.image.util.MimeType;
import android.chico.android.image.util.SelectMode;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.adapter.RoomBgAdapter;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.model.bean.main.ImageSize;
import com.ralrorex.hiyin.model.bean.room.RoomBg;
import com.ralrorex.hiyin.module.room.RoomBgListActivity;
import com.ralrorex.hiyin.module.room.presenter.RoomBgListPresenter;
import com.ralrorex.hiyin.module.room.presenter.RoomBgPresenter;
import com.ralrorex.hiyin.module.room.view.IViewRoomBg;
import com.ralrorex.hiyin.network.bean.UploadFileBean;
import com.ralrorex.hiyin.utils.IOUtil;
import com.ralrorex.hiyin.utils.PXUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.adapter.QuickListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RoomBgFragment extends BaseNewFragment<RoomBgPresenter> implements IViewRoomBg, QuickListAdapter.OnItemClickListener {
    private RoomBgAdapter mBgAdapter;
    private Context mContext;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout page_refreshLayout;
    @BindView(R.id.iv_empty_icon)
    ImageView ivEmptyIcon;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;
    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.ll_upload)
    LinearLayout ll_upload;
    private int mNumber;
    private boolean mIsGift;
    /**
     * 1、系统背景
     * 2、用户背景
     */
    private int type = 1;

    private String roomBg;
    private List<RoomBg> list = new ArrayList<>();
    /**
     * This request code is passed to the picker's result call and checked in onActivityResult to
     * recognise the picker's reply.
     */
    private static final int PHOTO_REQUEST_CODE = 102;

    public static RoomBgFragment newInstance(int type) {
        RoomBgFragment fragment = new RoomBgFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void doInitViews() {
        type = getArguments().getInt("type");
        // Only type 2 shows the upload row; its click handler checks the type again before
        // launching the picker.
        ll_upload.setVisibility(type == 2?View.VISIBLE:View.GONE);
        rv.setLayoutManager(new GridLayoutManager(getActivity_(), 2));
        rv.addItemDecoration(new GridDecoration(2, PXUtil.dip2px(getContext(), 10), false));
        mBgAdapter = new RoomBgAdapter(getActivity_(),list);
        rv.setAdapter(mBgAdapter);
        mBgAdapter.setOnItemClickListener(this);
        // The cast requires the host to be RoomBgListActivity with a RoomBgListPresenter,
        // otherwise it throws ClassCastException.
        roomBg = ((RoomBgListPresenter) (((RoomBgListActivity)getActivity_()).getPresenter())).roomBg;
        ll_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type == 2){
                    // The picker is limited to one image despite the multiple-selection mode, and
                    // its reply comes back under PHOTO_REQUEST_CODE.
                    Chico.with(getActivity())
                            .mimeType(MimeType.IMAGE)
                            .selectMode(SelectMode.MODE_MULTIPLE)
                            .maxCount(1)
                            .result(PHOTO_REQUEST_CODE).launch();
                }
            }
        });
        page_refreshLayout.setEnableHeaderTranslationContent(true);
        // Load-more is off, so the list is reloaded only through pull-to-refresh or after an
        // upload.
        page_refreshLayout.setEnableLoadMore(false);
        page_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPresenter().getData();
            }
        });
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with request code 102 is handled; a missing or empty output list
        // shows no progress and uploads nothing.
        if (Activity.RESULT_OK == resultCode && requestCode == PHOTO_REQUEST_CODE) {
            ArrayList<String> output = data.getStringArrayListExtra("output");
            if(output != null && !output.isEmpty()) {
                showProgress();
                ImageSize imageSize = IOUtil.getImageSize(output.get(0));
                // Only the first picked path is uploaded, together with its measured width and
                // height and the "room" tag; the first argument is passed as null.
                getPresenter().uploadFile(null, imageSize.width,
                        imageSize.height, output.get(0),"room");
            }
        }
    }

    @Override
    public void doSetPresenter(){
        setPresenter(new RoomBgPresenter(getActivity_(),this));
        // Copies the current type field to the presenter; the field holds its default of 1 until
        // doInitViews reads the argument.
        getPresenter().type = type;
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_romm_bg, container, false);
        ButterKnife.bind(this,contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setData(List<RoomBg> list) {
        // The refresh animation is always ended first. A non-empty list replaces the adapter data;
        // a null or empty one only switches to the empty view and leaves the adapter's previous
        // items in place but hidden.
        if(page_refreshLayout != null){
            page_refreshLayout.finishRefresh();
        }
        if(list != null && list.size() > 0) {
            mBgAdapter.setDatas(list);
            rv.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        } else{
            rv.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void uploadFileFail(String msg) {
        hideProgress();
        ToastUtil.show(msg);
    }

    @Override
    public void uploadFileSuccess(UploadFileBean bean) {
        hideProgress();
        // Reloads the list so the newly uploaded background arrives through setData.
        getPresenter().getData();
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // Type 1 items can always be chosen; type 2 items only when isStatus is 1, and taps on the
        // others do nothing. The chosen RoomBg goes back under the selectBg extra with RESULT_OK,
        // and the activity finishes.
        if(type == 1 || mBgAdapter.datas.get(position).isStatus == 1) {
            RoomBg roomBg = mBgAdapter.datas.get(position);
            Intent intent = new Intent();
            intent.putExtra("selectBg", roomBg);
            getActivity_().setResult(Activity.RESULT_OK, intent);
            getActivity_().finish();
        }
    }

	@Override
	public void onDestroy() {
        super.onDestroy();
	}

	@Override
	public void onStop() {
        super.onStop();
        // Sets the adapter's stopAnimation flag and rebinds every item so the flag is applied to
        // the visible cells.
        if(mBgAdapter != null) {
            mBgAdapter.stopAnimation = true;
            mBgAdapter.notifyDataSetChanged();
        }
	}
}
