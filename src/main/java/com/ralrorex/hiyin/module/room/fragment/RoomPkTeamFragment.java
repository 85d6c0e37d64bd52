/*
 * Shows the eight seats at micStatusList indices 1 through 8 of the shared NewRoomManager list as
 * PKMicView items, and lets the user start or end a team PK. Whether a SocketPkInfo arrives in the
 * arguments picks the mode. With none, a three-option time selector and a create button appear.
 * With one, only an end button appears. The button's selected state carries that mode into
 * onClick, which calls createPk or endPk. Each of those posts JSON to the PK API and returns to
 * the UI thread to hide the activity's progress indicator.
 */
package com.ralrorex.hiyin.module.room.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.custom_view.view.impl.PKMicView;
import com.ralrorex.hiyin.model.bean.room.MicStatus;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.network.socket.SocketPkInfo;
import com.ralrorex.hiyin.utils.StringUtils;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

import java.util.List;

public class RoomPkTeamFragment extends BaseNewFragment implements View.OnClickListener {

    private PKMicView mic_1, mic_2, mic_3, mic_4,
            mic_5, mic_6, mic_7, mic_8;

    private TextView tv_five, tv_fifteen, tv_thirty, tv_sure;

    /**
     * Keys 0–7 map to mic_1..mic_8, so the fill loop in doInitViews can address a seat view by its
     * position in micStatusList.
     */
    private SparseArray<PKMicView> sparseArray = new SparseArray<>(8);

    private List<MicStatus> micStatusList;
    private LinearLayout ll_time_select;
    public TextView tv_pk_time;
    private RelativeLayout rl_pk_time;

    /**
     * Null when newInstance was given null; doInitViews branches on this to choose create or end
     * mode.
     */
    private SocketPkInfo data;

    private Context mContext;


    public static RoomPkTeamFragment newInstance(SocketPkInfo data) {
        RoomPkTeamFragment fragment = new RoomPkTeamFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Kept from doInflateContentView so doInitViews can look up child views, so inflation has to
     * happen before doInitViews.
     */
    View view;

    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        view = inflater.inflate(R.layout.popup_pk_team, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doInitViews() {
        data = (SocketPkInfo) getArguments().getSerializable("data");
        mic_1 = view.findViewById(R.id.mic_1);
        mic_2 = view.findViewById(R.id.mic_2);
        mic_3 = view.findViewById(R.id.mic_3);
        mic_4 = view.findViewById(R.id.mic_4);
        mic_5 = view.findViewById(R.id.mic_5);
        mic_6 = view.findViewById(R.id.mic_6);
        mic_7 = view.findViewById(R.id.mic_7);
        mic_8 = view.findViewById(R.id.mic_8);
        tv_five = view.findViewById(R.id.tv_five);
        tv_fifteen = view.findViewById(R.id.tv_fifteen);
        tv_thirty = view.findViewById(R.id.tv_thirty);
        tv_sure = view.findViewById(R.id.tv_sure);
        ll_time_select = view.findViewById(R.id.ll_time_select);
        tv_pk_time = view.findViewById(R.id.tv_pk_time);
        rl_pk_time = view.findViewById(R.id.rl_pk_time);
        sparseArray.put(0, mic_1);
        sparseArray.put(1, mic_2);
        sparseArray.put(2, mic_3);
        sparseArray.put(3, mic_4);
        sparseArray.put(4, mic_5);
        sparseArray.put(5, mic_6);
        sparseArray.put(6, mic_7);
        sparseArray.put(7, mic_8);
        // subList(1, 9) covers source indices 1 to 8 and skips index 0, so the shared list must
        // hold at least nine entries or this throws IndexOutOfBoundsException; the result is a
        // view backed by the manager's list, not a copy.
        micStatusList = NewRoomManager.getInstance().micStatusList.subList(1, 9);
        // The sublist always has eight elements, matching sparseArray keys 0–7; for example
        // micStatusList index 0 (source index 1) goes to mic_1.
        for (int i = 0; i < micStatusList.size(); i++) {
            sparseArray.get(i).setUserData(micStatusList.get(i), 1);
        }
        tv_sure.setOnClickListener(this);
        tv_five.setOnClickListener(this);
        tv_fifteen.setOnClickListener(this);
        tv_thirty.setOnClickListener(this);
        // No PK data means the panel opens to start a PK; updateTimeSelector runs first so the
        // default pkTime 0 shows tv_five selected.
        if (data == null) {
            //发起
            updateTimeSelector();
            ll_time_select.setVisibility(View.VISIBLE);
            rl_pk_time.setVisibility(View.GONE);
            // Selected marks create mode; onClick reads tv_sure.isSelected() later to choose
            // createPk, while the else branch clears it to choose endPk.
            tv_sure.setSelected(true);
            tv_sure.setText(getContext().getString(R.string.room_pk_create));
        } else {
            //结束
            ll_time_select.setVisibility(View.GONE);
            tv_sure.setSelected(false);
            tv_sure.setText(getContext().getString(R.string.room_pk_end));
        }
    }


    @Override
    public void doSetPresenter() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Index of the chosen duration: 0 for tv_five, 1 for tv_fifteen, 2 for tv_thirty; createPk
     * sends it as pkTime + 1.
     */
    int pkTime = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_five:
                // Tapping the option already chosen changes nothing, so the selector is only
                // redrawn on a real change.
                if (pkTime != 0) {
                    pkTime = 0;
                    updateTimeSelector();
                }
                break;
            case R.id.tv_fifteen:

                if (pkTime != 1) {
                    pkTime = 1;
                    updateTimeSelector();
                }
                break;
            case R.id.tv_thirty:

                if (pkTime != 2) {
                    pkTime = 2;
                    updateTimeSelector();
                }
                break;
            case R.id.tv_sure:
                try {
                    // Acts only when StringUtils.isNotFastClick5() is true and the activity's
                    // mic_pk_0 is not visible. A failed RoomActivity cast or a null view throws,
                    // and the catch only prints the stack trace, so the click does nothing.
                    if (StringUtils.isNotFastClick5() && ((RoomActivity) getActivity_()).mic_pk_0.getVisibility() != View.VISIBLE) {
                        if (tv_sure.isSelected()) {
                            createPk();
                        } else {
                            endPk();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Shows progress, then posts userId from shared preferences and the current roomId; the PK
     * ends on the server, and this fragment only hides the progress indicator when the response
     * arrives.
     */
    private void endPk() {
        ((RoomActivity)getContext()).showProgress();
        JsonObject param = new JsonObject();
        param.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        param.addProperty("roomId", NewRoomManager.getInstance().getRoomId());

        HttpUtil.doPost("https://api.example/voiceApi/pk/endTeamPk", param.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String string) {
                // getContext() is null once the fragment is detached, so a late response skips the
                // UI work instead of calling into a missing activity.
                if(getContext()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((RoomActivity)getContext()).hideProgress();
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(getContext()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((RoomActivity)getContext()).hideProgress();
                            // Besides the toast, failure code 2013 also asks the activity
                            // presenter for PK details through findPkDetail.
                            if (code == 2013){
                                ((RoomActivity)getContext()).getPresenter().findPkDetail();
                            }
                            ToastUtil.show(msg);
                        }
                    });
                }
            }
        });
    }

    /**
     * Same request pattern as endPk plus a type field; e.g. choosing tv_thirty sets pkTime 2, so
     * type is 3. On success the PK popup is also closed.
     */
    private void createPk() {
        ((RoomActivity)getContext()).showProgress();
        JsonObject param = new JsonObject();
        param.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        param.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        param.addProperty("type", pkTime + 1);
        HttpUtil.doPost("https://api.example/voiceApi/pk/createTeamPk", param.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String string) {
                if(getContext()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((RoomActivity)getContext()).hideProgress();
                            ((RoomActivity)getContext()).hidePkPopup();
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(getContext()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((RoomActivity)getContext()).hideProgress();
                            ToastUtil.show(msg);
                        }
                    });
                }
            }
        });
    }

    /**
     * Exactly one of the three options ends up selected, the one matching pkTime 0, 1 or 2.
     */
    private void updateTimeSelector() {
        tv_five.setSelected(pkTime == 0);
        tv_fifteen.setSelected(pkTime == 1);
        tv_thirty.setSelected(pkTime == 2);
    }
}
