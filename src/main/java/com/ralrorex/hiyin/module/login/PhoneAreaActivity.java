/*
 * Lists phone area codes and returns the one tapped. refreshPhone rebuilds the list that the
 * adapter was given. The adapter calls phoneSelect, which sets RESULT_OK with the code under
 * "code" and finishes.
 */
package com.ralrorex.hiyin.module.login;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.model.bean.active.PhoneArea;
import com.ralrorex.hiyin.model.bean.active.PhoneAreaList;
import com.ralrorex.hiyin.module.login.adapter.PhoneAreaAdapter;
import com.ralrorex.hiyin.module.login.presenter.PhoneAreaPresenter;
import com.ralrorex.hiyin.module.login.view.IViewPhoneArea;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择国家和地区: hot areas first, then all areas by letter; a tap returns its code ("code").
 */
public class PhoneAreaActivity extends BaseNewActivity<PhoneAreaPresenter> implements IViewPhoneArea {

    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private final List<PhoneArea> mAreas = new ArrayList<>();
    private PhoneAreaAdapter mAdapter;

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_phone_area);
    }

    @Override
    public void doInitViews() {
        find_view(R.id.iv_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = find_view(R.id.rv_area);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PhoneAreaAdapter(this, mAreas);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void doRegisterSubViews() {
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new PhoneAreaPresenter(this, this));
    }

    @Override
    public void refreshPhone(PhoneAreaList data) {
        mAreas.clear();
        if (data != null && data.hot != null && !data.hot.isEmpty()) {
            // The header entry goes in only when there are hot areas, so an empty hot list leaves
            // no empty section.
            mAreas.add(new PhoneArea("热门"));
            mAreas.addAll(data.hot);
        }
        // A null data or null parts leave the list with whatever was added, possibly nothing; the
        // adapter is still notified.
        if (data != null && data.attribution != null) {
            mAreas.addAll(data.attribution);
        }
        mAdapter.notifyDataSetChanged();
    }

    /** From PhoneAreaAdapter: the area tapped. */
    public void phoneSelect(String code) {
        Intent intent = new Intent();
        intent.putExtra("code", code);
        setResult(RESULT_OK, intent);
        finish();
    }
}
