/*
 * initData reads the tab type from the arguments, sets up the list, and asks the rank endpoint for
 * that type. The answer is posted to the activity's UI thread, where it replaces mList and
 * refreshes RankAdapter. The empty text shows when the list has no entries. The adapter reads
 * mList directly, so every change to it must be followed by a notify call.
 */
package com.ralrorex.hiyin.module.rank.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseFragment;
import com.ralrorex.hiyin.base.UserCache;
import com.bumptech.glide.Glide;
import com.ralrorex.hiyin.model.bean.user.RankInfo;
import com.ralrorex.hiyin.model.bean.user.reponse.HttpResponseRank;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of RankActivity: the users ranked by charm (type 1, gifts received) or by contribution
 * (type 2, gifts sent), highest first.
 */
public class RankFragment extends BaseFragment {

    /**
     * Argument key that newInstance writes and initData reads.
     */
    private static final String KEY_TYPE = "type";

    private int mType;
    /**
     * One list instance shared with RankAdapter; it is changed only on the UI thread and then
     * followed by notifyDataSetChanged.
     */
    private final List<RankInfo> mList = new ArrayList<>();
    private RecyclerView rvRank;
    private TextView tvEmpty;
    private RankAdapter mAdapter;

    public static RankFragment newInstance(int type) {
        RankFragment fragment = new RankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setContentLayout() {
        return R.layout.fragment_rank;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Missing arguments or a missing key both fall back to type 1, the charm ranking.
        mType = getArguments() == null ? 1 : getArguments().getInt(KEY_TYPE, 1);
        // This relies on getView(), so initData must run after the fragment's view exists.
        rvRank = getView().findViewById(R.id.rv_rank);
        tvEmpty = getView().findViewById(R.id.tv_empty_text);
        rvRank.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new RankAdapter();
        rvRank.setAdapter(mAdapter);
        rankList();
    }

    private void rankList() {
        JsonObject json = new JsonObject();
        json.addProperty("userId", UserCache.userId);
        json.addProperty("type", mType);
        HttpUtil.doPost("https://voice.host.example/voiceApi/rank/list", json.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String body) {
                // The answer can arrive after the fragment is detached, when getActivity() is
                // null; the answer is then dropped.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseRank response = HttpUtil.parseData(body, HttpResponseRank.class);
                        // Clearing first makes each answer replace the list rather than append to
                        // it.
                        mList.clear();
                        // A null data field leaves the list empty, and the empty text is then
                        // shown.
                        if (response.getDataBean() != null) {
                            mList.addAll(response.getDataBean());
                        }
                        mAdapter.notifyDataSetChanged();
                        tvEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }

            @Override
            public void onFailure(int code, final String msg) {
                // The same detach check applies before the error toast is shown.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(msg);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyFragment() {
    }

    class RankAdapter extends RecyclerView.Adapter<RankAdapter.RankViewHolder> {

        @Override
        public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RankViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_rank, parent, false));
        }

        @Override
        public void onBindViewHolder(RankViewHolder holder, int position) {
            RankInfo info = mList.get(position);
            // The list comes back highest first, so position 0 is shown as rank 1 and position 9
            // as rank 10.
            holder.tvRank.setText(String.valueOf(position + 1));
            holder.tvName.setText(info.nickName);
            // The number shown next to each name is taken from showValue as the server sends it.
            holder.tvValue.setText(String.valueOf(info.showValue));
            // Glide is tied to the row view, so a recycled row's pending load follows that view.
            Glide.with(holder.itemView).load(info.thumbIconUrl).into(holder.ivHead);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class RankViewHolder extends RecyclerView.ViewHolder {
            TextView tvRank;
            TextView tvName;
            TextView tvValue;
            ImageView ivHead;

            RankViewHolder(View itemView) {
                super(itemView);
                tvRank = itemView.findViewById(R.id.tv_rank);
                tvName = itemView.findViewById(R.id.tv_name);
                tvValue = itemView.findViewById(R.id.tv_value);
                ivHead = itemView.findViewById(R.id.iv_head);
            }
        }
    }
}
