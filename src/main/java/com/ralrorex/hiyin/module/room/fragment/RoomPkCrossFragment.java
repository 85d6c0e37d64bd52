/*
 * Shows a searchable list of rooms that the current room can challenge, and sends a cross-room PK
 * invite for a chosen entry. On init the adapter is bound to beanList, and one request fills both
 * beanList (the entries on screen) and beanListAll (the full result kept for restoring). The
 * search button narrows beanList to the single matching room, and emptying the text box puts the
 * full list back. Network callbacks switch to the UI thread and cast the context to RoomActivity
 * for progress display and popups, so the fragment relies on that activity as its host.
 */
package com.ralrorex.hiyin.module.room.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.MyLinearLayoutManager;
import com.ralrorex.hiyin.model.bean.room.RoomListBean;
import com.ralrorex.hiyin.model.bean.room.reponse.RoomListBeanResponse;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.module.room.adapter.VoiceRoomPkListAdapter;
import com.ralrorex.hiyin.utils.KeyboardUtil;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RoomPkCrossFragment extends BaseNewFragment implements View.OnClickListener {
    @BindView(R.id.ry_data)
    RecyclerView ry_data;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.et_key)
    EditText et_key;
    private Context mContext;

    View view;
    VoiceRoomPkListAdapter voiceRoomPkListAdapter;
    /**
     * Backing list shared with the adapter; it is changed in place and then notifyDataSetChanged
     * is called, so this same instance must stay the one the adapter holds.
     */
    List<RoomListBean> beanList=new ArrayList<>();
    /**
     * Full server result, null until the first successful load; it is used only to refill
     * beanList.
     */
    List<RoomListBean> beanListAll;
    public static RoomPkCrossFragment newInstance() {
        // The arguments bundle is empty; nothing in this class reads from it.
        RoomPkCrossFragment fragment = new RoomPkCrossFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.popup_pk_cross, container, false);
        // Fills the three @BindView fields from the inflated layout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void doRegisterSubViews() {

    }

    @Override
    public void doInitViews() {

        tv_search.setOnClickListener(this);
        ry_data.setLayoutManager(new MyLinearLayoutManager(getContext()));
        voiceRoomPkListAdapter=new VoiceRoomPkListAdapter(getContext(),beanList);
        ry_data.setAdapter(voiceRoomPkListAdapter);
        // Starts loading the room list; the adapter already holds beanList, so the result only
        // needs a refresh.
        getRoomList();
        et_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty search box restores the full room list
                if(TextUtils.isEmpty(et_key.getText().toString())){
                    // Clearing before adding avoids duplicate entries when the box is emptied more
                    // than once.
                    beanList.clear();
                    if(beanListAll!=null){
                        beanList.addAll(beanListAll);
                    }
                    voiceRoomPkListAdapter.notifyDataSetChanged();
                }
            }
        });
        voiceRoomPkListAdapter.setOnInvateListener(new VoiceRoomPkListAdapter.OnInvateListener() {
            @Override
            public void invate(int position) {

                    // The position indexes beanList, the same list the adapter shows, so it refers
                    // to the entries currently on screen, filtered or not.
                    invateRoom(beanList.get(position).getRoomId());

            }
        });

    }

    /**
     * Sends an invite from the current room, taken from NewRoomManager, to invitedRoomId; the
     * progress indicator shown here is hidden by either callback.
     */
    private void invateRoom(int invitedRoomId) {
        ((RoomActivity)getContext()).showProgress();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        jsonObject.addProperty("invitedRoomId", invitedRoomId);
        HttpUtil.doPost("https://api.example/voiceApi/crossRoom/pk/room/invite", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String response) {
                // Skips UI work if the fragment is no longer attached when the response arrives.
                if(getContext()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((RoomActivity)getContext()).hideProgress();
                            ToastUtil.show("发送邀请成功");
                        }
                    });
                }
            }
            @Override
            public void onFailure(final int error_code, final String msg) {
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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.tv_search){
            String key=et_key.getText().toString();
            if(TextUtils.isEmpty(key)){
                ToastUtil.show("请输入您需要发起挑战的房间ID");
                return;
            }
            // A non-numeric key leaves keyNum null, which stops the loop before its first pass and
            // falls through to the not-found path.
            Integer keyNum=null;
            try {
                keyNum=Integer.parseInt(key);
            } catch (NumberFormatException e) {
                keyNum=null;
            }
            // Searches beanList as currently shown, so after an earlier narrowing only that entry
            // is checked until the box is emptied.
            for (int i = 0; keyNum!=null && i < beanList.size(); i++) {
                List<RoomListBean> searchList=new ArrayList<>();
                // Match against the room number, or the room id when no number is set
                if((beanList.get(i).getRoomNum()==0?beanList.get(i).getRoomId():beanList.get(i).getRoomNum())==keyNum.intValue()){
                    searchList.add(beanList.get(i));
                    // Only the first match is kept; the method returns right after refreshing the
                    // adapter and hiding the keyboard.
                    beanList.clear();
                    beanList.addAll(searchList);
                    voiceRoomPkListAdapter.notifyDataSetChanged();
                    KeyboardUtil.hideSoftInput(et_key);
                    return;
                }
            }
            // With no match the list is emptied, and it stays empty until the box is cleared or
            // the list is reloaded.
            ToastUtil.show("未查询到房间,请确认您输入的房间ID");
            KeyboardUtil.hideSoftInput(et_key);
            beanList.clear();
            voiceRoomPkListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts a request to finish the battle for the current room and, on success, closes the PK
     * popup in RoomActivity.
     */
    private void endPk() {
        ((RoomActivity)getContext()).showProgress();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        HttpUtil.doPost("https://api.example/voiceApi/battle/finish_mic", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String response) {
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
            public void onFailure(final int error_code, final String msg) {
                if(getContext()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((RoomActivity)getContext()).hideProgress();
                            // Failure code 2013 additionally makes the activity's presenter fetch
                            // the PK detail before the message is shown.
                            if(error_code==2013){
                                ((RoomActivity)getContext()).getPresenter().findPkDetail();
                            }
                            ToastUtil.show(msg);
                        }
                    });
                }
            }
        });
    }

    private void getRoomList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        HttpUtil.doPost("https://api.example/voiceApi/crossRoom/pk/room/info", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String response) {
                if(getContext()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parsing runs on the UI thread; beanList receives a copy of the items
                            // while beanListAll keeps the parsed list itself, so clearing beanList
                            // later leaves beanListAll intact.
                            RoomListBeanResponse beanResponse = HttpUtil.parseData(response, RoomListBeanResponse.class);
                            beanList.clear();
                            beanList.addAll(beanResponse.getDataList());
                            beanListAll=beanResponse.getDataList();
                            voiceRoomPkListAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
            @Override
            public void onFailure(final int error_code, final String msg) {
                if(getContext()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(msg);
                        }
                    });
                }
            }
        });
    }


    @Override
    public void doSetPresenter() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
