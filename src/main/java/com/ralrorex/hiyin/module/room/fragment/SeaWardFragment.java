/*
 * Reads a JSON list of won gifts from its arguments and shows it in a three-column grid through
 * SeaAwardAdapter. newInstance packs the JSON and a total into the argument Bundle, which the
 * framework keeps when it recreates the fragment. onCreateView parses the list anew each time the
 * view is built.
 */
package com.ralrorex.hiyin.module.room.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.module.tools.network.JsonUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.module.room.adapter.SeaAwardAdapter;
import com.ralrorex.hiyin.network.bean.RoomWheelListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of RoomSeaAwardPopup: the won gifts of its slice (JSON of the gift list), three a row.
 */
public class SeaWardFragment extends Fragment {

    private static final String KEY_JSON = "json";
    private static final String KEY_TOTAL = "total";

    public static SeaWardFragment newInstance(String json, int total) {
        SeaWardFragment fragment = new SeaWardFragment();
        Bundle args = new Bundle();
        args.putString(KEY_JSON, json);
        args.putInt(KEY_TOTAL, total);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sea_ward, container, false);
        RecyclerView rv_award = view.findViewById(R.id.rv_award);
        List<RoomWheelListBean.DataBean> list = null;
        if (getArguments() != null) {
            // The Type token tells JsonUtil to build a list of RoomWheelListBean.DataBean rather
            // than a raw list.
            list = JsonUtil.getBean(getArguments().getString(KEY_JSON),
                    new TypeToken<List<RoomWheelListBean.DataBean>>() {}.getType());
        }
        // Three columns, so seven gifts fill rows of 3, 3 and 1.
        rv_award.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // With no arguments, or when getBean gives null, the adapter gets an empty list, so it is
        // never handed null.
        rv_award.setAdapter(new SeaAwardAdapter(getContext(), list == null ? new ArrayList<RoomWheelListBean.DataBean>() : list));
        return view;
    }
}
