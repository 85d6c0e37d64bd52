/*
 * Shows a popup for picking a gift and sending it to people in a voice room. The presenter loads
 * the gift types, and a package type with id 0 is added at the end of that list. Each type gets
 * its own RoomGiftFragment, and tapping a type tab swaps which fragment is shown. The chosen gift
 * arrives through an EventBus GiftSelectEvent. The receiver is either the fixed user passed in or
 * the mic seats ticked in the seat list. The presenter reports its results back through the
 * RoomGiftPopupContract.View callbacks. Tab switching is gated by the static canSwithType flag,
 * which only showFragment sets true once the chosen fragment is visible.
 */
package com.ralrorex.hiyin.view.popup;

import android.app.Activity;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.Constant;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.dialog.ConfirmDialog;
import com.ralrorex.hiyin.dialog.ConfirmNoTitleDialog;
import com.ralrorex.hiyin.dialog.GiftNumSelectorDialog;
import com.ralrorex.hiyin.dialog.TipWithGrayDialog;
import com.ralrorex.hiyin.event.GiftCancelSelectEvent;
import com.ralrorex.hiyin.event.GiftSelectEvent;
import com.ralrorex.hiyin.fragment.RoomGiftFragment;
import com.ralrorex.hiyin.fragment.RoomGiftListFragment;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.room.GiftType;
import com.ralrorex.hiyin.model.bean.room.MicStatus;
import com.ralrorex.hiyin.model.bean.room.RoomUserInfo;
import com.ralrorex.hiyin.model.bean.user.OpenGiftInfo;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.module.room.adapter.RoomGiftMicAdapter;
import com.ralrorex.hiyin.module.room.adapter.RoomGiftTypeAdapter;
import com.ralrorex.hiyin.module.web.BrowserActivity;
import com.ralrorex.hiyin.network.bean.PersonCenterBean;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.ralrorex.hiyin.network.bean.RoomGiveGiftBean;
import com.ralrorex.hiyin.network.bean.RoomGiveGiftWriteBean;
import com.ralrorex.hiyin.network.bean.RoomMaster;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.view.popup.contract.RoomGiftPopupContract;
import com.ralrorex.hiyin.view.popup.presenter.RoomGiftPopupPresenter;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.TimeUtils;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.adapter.QuickListAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * The popup is its own click handler for every tappable view bound in initViews, and it acts as
 * the presenter's view.
 */
public class RoomGiftPopup extends BasePopupWindow implements RoomGiftPopupContract.View, View.OnClickListener {
    private RecyclerView rv_gift_type;
    private ImageView mIvIcon;
    private TextView mTvName;
    private TextView mTvGold;
    private TextView mTvDiamond;
    private LinearLayout mLlDiamondAdd;
    private ImageView iv_blank;
    private TextView mTvGiftNumber;
    private ImageView mIvRight;
    private ImageView mIvLeft;
    private RoomUserInfo mDataBean;
    /**
     * Holds the default quantity of one.
     */
    private int mNumber = 1;
    private TextView tv_type;
    private RoomGiftPopupPresenter mPresenter;
    private int mPitch;
    private RoomGiftMicAdapter mRoomGiftMicAdapter;
    private String mToken;
    private String mUserId;
    /**
     * Holds the fixed receiver. When it is non-null, the popup sends only to this user and hides
     * the seat list. When it is null, receivers come from the mic seats the user ticks.
     */
    public RoomUserInfo mSeatListBean;
    private RecyclerView rv_mic;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Index of the tab the user last switched to. It only changes through the type adapter's click
     * listener, so it can lag behind currentTab while a fragment is still being added.
     */
    int currentTypeIndex=0;
    /**
     * This flag is static, so every instance shares it. It is false while a fragment transaction
     * is pending and true once showFragment has shown the target fragment, and tab clicks are
     * ignored while it is false.
     */
    public static boolean canSwithType=false;
    private String mRoomId;
    private GiftNumSelectorDialog mGiftNumSelectorDialog;
    private LinearLayout mLlGift;
    /**
     * Callback through which the host learns about each gift the server accepted.
     */
    public interface onListener {
        void giveGiftNotify(RoomGiveGiftWriteBean bean);
    }

    public onListener onListener;
    /**
     * Set by the one-argument sendGift overload.
     */
    RoomGiveGiftBean.DataBean giveGiftWriteBean;
    private RelativeLayout rl_mics;
    private ImageView iv_intro;
    private LinearLayout ll_sender;
    private TextView tv_gift_send_single;
    private RelativeLayout rl_gift_detail;
    private TextView tv_gift_detail_title;
    private TextView tv_gift_detail_desc;
    private ImageView iv_gift_detail;
    private Button iv_user;
    private TextView tv_send;
    private Activity mContext;
    /**
     * The gift picked in the current tab. It is null after any tab switch or dismiss, and sendGift
     * refuses to send while it is null.
     */
    private RoomGiftListBean.DataBean currentGift;
    private Activity mActivity;

    /**
     * A failure inside initViews is printed and swallowed, so the popup can still be built with
     * only part of its views and listeners bound.
     */
    public RoomGiftPopup(Activity context,String mRoomId,RoomUserInfo roomUserInfo) {
        super(context);
        mActivity = context;
        mContext = context;
        mSeatListBean=roomUserInfo;
        this.mRoomId = mRoomId;
        try {
            initViews();
        }catch (Exception e){
            System.out.println(e.getMessage());
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_gift);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        EventBus.getDefault().register(this);
        canSwithType=false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void setListener(onListener listener) {
        onListener = listener;
    }

    /**
     * Handler on the creating thread, used for delayed fragment re-entry and delayed tab jumps.
     */
    private Handler mHandler = new Handler();
    RoomGiftTypeAdapter roomGiftTypeAdapter;
    List<GiftType> giftTypeList = new ArrayList<>();
    /**
     * One flag per type index: "0" until showFragment has added that fragment, then "1".
     */
    private List<String> mStringList = new ArrayList<>();

    /**
     * Binds views and listeners, then builds the type adapter. It must run before setViewData,
     * which reads the adapter's list size and calls the presenter created just above. Finally it
     * asks the presenter for the gift types.
     */
    private void initViews() {
        mIvIcon = findViewById(R.id.ic_icon);
        mTvName = findViewById(R.id.tv_name);
        mTvGold = findViewById(R.id.tv_gold);
        iv_blank = findViewById(R.id.iv_blank);
        mTvDiamond = findViewById(R.id.tv_diamond);
        mLlDiamondAdd = findViewById(R.id.ll_diamond_add);
        mTvGiftNumber = findViewById(R.id.tv_gift_number2);
        rv_gift_type = findViewById(R.id.rv_gift_type);
        mIvRight = findViewById(R.id.iv_right);
        mIvLeft = findViewById(R.id.iv_left);
        mLlGift = findViewById(R.id.ll_gift);
        tv_type = findViewById(R.id.tv_type);
        rv_mic = findViewById(R.id.rv_mic);
        rl_mics = findViewById(R.id.rl_mics);
        iv_intro = findViewById(R.id.iv_intro);
        tv_gift_send_single = findViewById(R.id.tv_gift_send_single);
        tv_send = findViewById(R.id.tv_send);
        ll_sender = findViewById(R.id.ll_sender);
        rl_gift_detail = findViewById(R.id.rl_gift_detail);
        tv_gift_detail_title = findViewById(R.id.tv_gift_detail_title);
        tv_gift_detail_desc = findViewById(R.id.tv_gift_detail_desc);
        iv_gift_detail = findViewById(R.id.iv_gift_detail);
        // Token and user id are read once here and reused for every balance and send request.
        mToken = SharedPreferenceUtils.getInstance(mContext).getString("login_token");
        mUserId = SharedPreferenceUtils.getInstance(mContext).getString("user_id");
        mLlDiamondAdd.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
        mIvLeft.setOnClickListener(this);
        mLlGift.setOnClickListener(this);
        mTvGiftNumber.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        iv_blank.setOnClickListener(this);
        iv_intro.setOnClickListener(this);
        tv_gift_send_single.setOnClickListener(this);
        rl_gift_detail.setVisibility(View.GONE);
        mPresenter = new RoomGiftPopupPresenter(this);
        // The help button shows and hides with its word (说明) through the box holding both.
        ((View) iv_intro.getParent()).setVisibility(View.INVISIBLE);
        roomGiftTypeAdapter = new RoomGiftTypeAdapter((AppCompatActivity)mActivity, giftTypeList);
        rv_gift_type.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        rv_gift_type.setAdapter(roomGiftTypeAdapter);
        roomGiftTypeAdapter.setOnItemClickListener(new QuickListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                // Ignores taps on the current tab and taps that arrive while an earlier switch is
                // still pending. Clearing the flag at once blocks rapid double switches until
                // showFragment sets it again.
                if(currentTypeIndex!=position && canSwithType) {
                    canSwithType = false;
                    roomGiftTypeAdapter.selectIndex=position;
                    // Both the old and the new rows are redrawn so the highlight moves from one to
                    // the other.
                    roomGiftTypeAdapter.notifyItemChanged(currentTypeIndex);
                    roomGiftTypeAdapter.notifyItemChanged(position);
                    hideAllFragment();
                    showFragment(mFragments.get(position), position);
                    // Only the type with id 36 shows the help box with its icon; every other type
                    // hides it.
                    if(giftTypeList.get(position).id==36) {
                        ((View) iv_intro.getParent()).setVisibility(View.VISIBLE);
                    }else {
                        ((View) iv_intro.getParent()).setVisibility(View.GONE);
                    }
                    currentTypeIndex = position;
                    // The all-in-one button shows only on the last type in the adapter, and only
                    // when a fixed receiver exists.
                    mLlGift.setVisibility((currentTypeIndex == roomGiftTypeAdapter.datas.size() - 1 && mSeatListBean!=null)?View.VISIBLE:View.GONE);
                    setGuardUserData();
                }
            }
        });
        setViewData(mSeatListBean);
        mPresenter.roomGiftType();
        // Keeps a package gift's quantity within what the user owns. For example, with
        // getGiftNum() of 3, typing 5 resets the text to "3". That setText runs this watcher
        // again, but 3 is not below 3, so it stops there.
        mTvGiftNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(mTvGiftNumber.getText().toString())){

                    int nowNum=Integer.parseInt(mTvGiftNumber.getText().toString());
                    if(currentGift!=null) {
                        if(currentGift.getKnapsackType()==1) {
                            if (currentGift.getGiftNum()<nowNum) {
                                int number = currentGift.getGiftNum();
                                mTvGiftNumber.setText("" + number);
                                return;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Re-applies the receiver area for the current tab. Unlike setViewData, it neither rebuilds
     * the seat list nor hides the sender row when there is no fixed receiver.
     */
    public void setGuardUserData(){
        if(mSeatListBean!=null){
            rl_mics.setVisibility(View.GONE);
            ll_sender.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mSeatListBean.getNickName())) {
                mTvName.setText(mSeatListBean.getNickName());
                ImageLoad.loadImageCircle(mContext, mSeatListBean.getThumbIconUrl(), mIvIcon);
            }
            mLlGift.setVisibility((currentTypeIndex == roomGiftTypeAdapter.datas.size() - 1 && mSeatListBean!=null)?View.VISIBLE:View.GONE);

        }else {
            rl_mics.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Accepts a selection only when the event's type equals the id of the tab in currentTab, so
     * fragments of hidden tabs cannot change the pick. Before any fragment is shown, currentTab is
     * -1 and the list lookup throws. The catch then drops the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void giftNumberEvent(GiftSelectEvent event) {
        try{
            if(event.type == giftTypeList.get(currentTab).id) {
                currentGift = event.dataBean;
                mTvGiftNumber.setText(String.valueOf(event.number));
                //判断item数据中，是否存在自定义介绍，如果有，展示礼物详情
                showGiftDetail(event.dataBean);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }

    /**
     * The detail panel appears only when the gift has a non-empty introduction. Otherwise it is
     * hidden, so a gift without one clears an earlier gift's detail.
     */
    private void showGiftDetail (RoomGiftListBean.DataBean dataBean) {
        if (dataBean != null && !TextUtils.isEmpty(dataBean.getIntroduce())) {
            rl_gift_detail.setVisibility(View.VISIBLE);
            ImageLoad.loadImage(mContext, dataBean.getGiftUrl(), iv_gift_detail);
            tv_gift_detail_title.setText(dataBean.getGiftName());
            tv_gift_detail_desc.setText(dataBean.getIntroduce());
        } else {
            rl_gift_detail.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses between two receiver modes. With a user, it shows that user's name and avatar and
     * hides the seats. With null, it rebuilds the seat list from the room state. Either way it
     * then refreshes the balances.
     */
    public void setViewData(RoomUserInfo dataBean) {
        mSeatListBean=dataBean;
        if(mSeatListBean!=null) {
            rl_mics.setVisibility(View.GONE);
            ll_sender.setVisibility(View.VISIBLE);
            mTvName.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mSeatListBean.getNickName())) {
                mTvName.setText(mSeatListBean.getNickName());
                ImageLoad.loadImageCircle(mContext, mSeatListBean.getThumbIconUrl(), mIvIcon);
            }
            mLlGift.setVisibility((currentTypeIndex == roomGiftTypeAdapter.datas.size() - 1 && mSeatListBean!=null)?View.VISIBLE:View.GONE);
        }else {
            mLlGift.setVisibility((currentTypeIndex == roomGiftTypeAdapter.datas.size() - 1 && mSeatListBean!=null)?View.VISIBLE:View.GONE);
            rl_mics.setVisibility(View.VISIBLE);
            ll_sender.setVisibility(View.GONE);
            // A new list and a new adapter are built each time. The selection keys are positions
            // in this list, so any old selection would point at the wrong seats.
            micStatusList = new ArrayList<>();
            MicStatus sStatus=new MicStatus();
            RoomMaster roomMaster = NewRoomManager.getInstance().getCurrentRoomInfo().getRoomMaster();
            if (roomMaster != null) {
                sStatus.userId = ""+roomMaster.getUserId();
                sStatus.nickName = roomMaster.getNickName();
                sStatus.thumbIconUrl = roomMaster.getThumbIconUrl();
                sStatus.sex = roomMaster.getSex();
                micStatusList.add(sStatus);
            }
            // For room type 77, only the first two seats are scanned; otherwise every seat is
            // scanned. For example, with master "12" and seats "12", "0", "" and "34", the list
            // becomes the master followed by user 34.
            int size=(NewRoomManager.getInstance().getCurrentRoomInfo().getRoomType()==77)?2:NewRoomManager.getInstance().micStatusList.size();

            for (int i = 0; i < size; i++) {
                // Seats whose userId is empty or "0" are treated as having no user and are left
                // out of the list, as is the room master's seat (already first).
                if(!TextUtils.isEmpty(NewRoomManager.getInstance().micStatusList.get(i).userId)&&
                        !NewRoomManager.getInstance().micStatusList.get(i).userId.equals("0")&&
                        !NewRoomManager.getInstance().micStatusList.get(i).userId.equals(sStatus.userId)){
                    micStatusList.add(NewRoomManager.getInstance().micStatusList.get(i));

                }
            }
            mRoomGiftMicAdapter = new RoomGiftMicAdapter((AppCompatActivity)(getActivity()), micStatusList);
            // Clears any selection so the new adapter starts with no receivers.
            mRoomGiftMicAdapter.selectMap.clear();
            rv_mic.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rv_mic.setAdapter(mRoomGiftMicAdapter);
            mRoomGiftMicAdapter.setOnItemClickListener(new QuickListAdapter.OnItemClickListener() {
                @Override public void onItemClick(View view, int position, Object item) {
                    // Taps on an empty seat do nothing. A tap on the user's own seat shows a toast
                    // and changes nothing. Any other tap toggles that position's "true" entry,
                    // keyed by the position as a string.
                    if(micStatusList.get(position).userId!=null
                            && !micStatusList.get(position).userId.equals("0")) {
                        if (micStatusList.get(position).userId.equals(SharedPreferenceUtil.getString("user_id"))) {
                            ToastUtil.show("不能给自己送礼");
                            return;
                        } else {
                            if (mRoomGiftMicAdapter.selectMap.containsKey("" + position)) {
                                mRoomGiftMicAdapter.selectMap.remove("" + position);
                            } else {
                                mRoomGiftMicAdapter.selectMap.put("" + position, "true");
                            }
                        }
                        mRoomGiftMicAdapter.notifyItemChanged(position);
                    }
                }
            });

        }
        // Refreshes gold and diamond balances through the presenter; the result lands in
        // personCenterSuccess or personCenterFail.
        getUserData();

    }

    public void getUserData() {
        mPresenter.personCenter(mToken, mUserId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The blank area around the panel closes the popup.
            case R.id.iv_blank:
                dismiss();
                break;
            case R.id.iv_intro:
                // isNotFastClick throttles repeated taps on each of these actions.
                if(StringUtils.isNotFastClick()){
                    BrowserActivity.start(getActivity(), Constant.ROOMLUCKYURL);
                }
                break;
            // The arrow and the number label both open the quantity picker, but only once a gift
            // is chosen.
            case R.id.iv_right:
            case R.id.tv_gift_number2:
                if(StringUtils.isNotFastClick()){
                    if (currentGift != null) {
                        showGiftNumDialog(currentGift);
                    }
                }
                break;
            case R.id.ll_diamond_add:
                if(StringUtils.isNotFastClick()){
                    // The popup closes before the room activity opens its top-up popup, so the two
                    // are never shown together.
                    dismiss();
                    if(getActivity()!=null && getActivity() instanceof RoomActivity){
                        ((RoomActivity)getActivity()).showCrashPopup();
                    }
                }
                break;
            case R.id.tv_gift_send_single:
                if(StringUtils.isNotFastClick()) {
                    sendGift();
                }
                break;
            case R.id.ll_gift:
                if(StringUtils.isNotFastClick()) {
                    // Outside the last tab, or without a fixed receiver, this button sends like
                    // the single-send button. On the last tab with a receiver, it asks for
                    // confirmation and then gives away the whole package. If the package fragment
                    // holds no inner fragments, it shows a failure toast instead.
                    if (currentTypeIndex != roomGiftTypeAdapter.datas.size() - 1 || mSeatListBean==null) {
                        sendGift();
                    }else {
                        if(((RoomGiftFragment)mFragments.get(currentTypeIndex)).mFragments.size()>0){
                            ConfirmNoTitleDialog dialog = new ConfirmNoTitleDialog(getContext());
                            dialog.show(R.id.dialog_bind, getContext().getString(R.string.room_gift_all_confirm)
                                    , null, null, null);
                            dialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
                                @Override
                                public void ok(int id, Object object) {
                                    sendAllPackage();
                                }

                                @Override
                                public void cancel(int id, Object object) {

                                }
                            });
                        }else {
                            ToastUtil.show(getContext().getString(R.string.room_gift_all_fail));
                        }
                    }
                }
                break;
            case R.id.tv_type:
                if(StringUtils.isNotFastClick()) {
                    // Toggles between select-all (1) and clear-all (0) and swaps the label to
                    // match. Only seats with a user are touched, and the user's own seat is never
                    // selected. Only rows whose state actually changes are redrawn.
                    micSelectAll=micSelectAll==0?1:0;
                    tv_type.setText(micSelectAll == 0 ? "赠送全麦" : "取消全选");
                    for (int i = 0; i < micStatusList.size(); i++) {
                        if (!TextUtils.isEmpty(micStatusList.get(i).userId)&&
                                !micStatusList.get(i).userId.equals("0")) {
                            if(micSelectAll==1){
                                if (!mRoomGiftMicAdapter.selectMap.containsKey("" + i) &&
                                        !micStatusList.get(i).userId.equals(SharedPreferenceUtil.getString("user_id"))) {
                                    mRoomGiftMicAdapter.selectMap.put(String.valueOf(i), "true");
                                    mRoomGiftMicAdapter.notifyItemChanged(i);
                                }
                            }else{
                                if (mRoomGiftMicAdapter.selectMap.containsKey("" + i)) {
                                    mRoomGiftMicAdapter.selectMap.remove(String.valueOf(i));
                                    mRoomGiftMicAdapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 发送背包所有礼物
     */
    boolean sendAllPackage = false;

    /**
     * Asks the server to move everything in the user's package to the fixed receiver in this room.
     * A progress indicator stays up until either callback hides it.
     */
    private void sendAllPackage() {
        //背包全部赠送
        sendAllPackage = true;
        ((RoomActivity)getContext()).showProgress();
        // The body carries the sender id as a number, the receiver's userId and the room id.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", Integer.valueOf(UserCache.userId));
        jsonObject.addProperty("receiveUserId", mSeatListBean.userId);
        jsonObject.addProperty("roomId", NewRoomManager.getInstance().getRoomId());

        // The callbacks may run off the main thread, so each one switches to the UI thread through
        // the activity before touching views or toasts.
        HttpUtil.doPost("https://api.server.example/giftApi/gift/emptyUserKnapsack", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String json) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((RoomActivity)getContext()).hideProgress();
                        // On success, the balances are reloaded and, if the package tab is
                        // current, its list too. Then the popup closes.
                        getUserData();
                        if(currentGift!=null && giftTypeList.get(currentTypeIndex).id == 0){
                            ((RoomGiftFragment) mFragments.get(currentTab)).getPresenter().getData();
                        }
                        dismiss();
                    }
                });

            }

            @Override
            public void onFailure(int code, String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                        ((RoomActivity)getContext()).hideProgress();
                    }
                });

            }
        });
    }

    List<Integer> receiveUserIds;
    /**
     * Sends a request that was built elsewhere, straight to the presenter, without any of the
     * checks the no-argument overload makes.
     */
    public void sendGift(RoomGiveGiftWriteBean giveGiftWriteBean) {
        this.giveGiftWriteBean = this.giveGiftWriteBean;
        mPresenter.roomGiveGift(mToken, giveGiftWriteBean);
    }
    /**
     * Builds the request from the chosen gift, the typed quantity and the receivers. It stops with
     * a toast if no gift is chosen or if nobody would receive it.
     */
    public void sendGift() {
        if(currentGift==null) {
            ToastUtil.show(getContext().getString(R.string.room_gift_select));
            return;
        }
        receiveUserIds = new ArrayList<>();
        List<MicStatus> userList=new ArrayList<>();
        RoomGiveGiftWriteBean giveGiftWriteBean = new RoomGiveGiftWriteBean();
        //1-背包  2-房间
        giveGiftWriteBean.setKnapsackType((currentGift!=null && giftTypeList.get(currentTypeIndex).id == 0)?1:2);
        giveGiftWriteBean.setGiftId(currentGift.getGiftId());
        // The quantity goes out as the label's text. The watcher has already capped it for package
        // gifts.
        giveGiftWriteBean.setGiftNum(mTvGiftNumber.getText().toString());
        if(!TextUtils.isEmpty(mRoomId)) {
            giveGiftWriteBean.setRoomId(mRoomId);
        }
        giveGiftWriteBean.setUserId(mUserId);
        String giftUrl = currentGift.getGiftUrl();
        String dynamicPicture = currentGift.getDynamicPicture();

        // A fixed receiver is the only recipient. Otherwise, each seat entry marked "true" adds
        // that seat's user, in the map's key order. User ids are parsed as int, so a non-numeric
        // id throws here.
        if (mSeatListBean != null) {
            receiveUserIds.add(Integer.parseInt(mSeatListBean.getUserId()));
            MicStatus microphoneSeatBean = new MicStatus();
            microphoneSeatBean.userId = mSeatListBean.getUserId();
            microphoneSeatBean.nickName = mSeatListBean.nickName;
            microphoneSeatBean.sex = mSeatListBean.sex;
            microphoneSeatBean.thumbIconUrl = mSeatListBean.thumbIconUrl;
            userList.add(microphoneSeatBean);

        } else {
            if(mRoomGiftMicAdapter.selectMap!=null && mRoomGiftMicAdapter.selectMap.size()>0) {
                for (String key : mRoomGiftMicAdapter.selectMap.keySet()) {
                    int position = Integer.parseInt(key);
                    String value = mRoomGiftMicAdapter.selectMap.get(key);
                    if (!TextUtils.isEmpty(value)) {
                        if (value.equals("true")) {
                            receiveUserIds.add(Integer.parseInt(micStatusList.get(position).userId));
                            userList.add(micStatusList.get(position));
                        }
                    }
                }
            }
        }

        // An empty selection, for example seat mode with nothing ticked, never reaches the
        // presenter.
        if (receiveUserIds.size() == 0) {
            ToastUtil.show(getContext().getString(R.string.room_gift_man_who));
            return;
        }
        giveGiftWriteBean.setReceiveUserIds(receiveUserIds);
        giveGiftWriteBean.setSendSource(1);
        // Every type except id 36 gets a continuous flag built from sender, gift and current
        // millisecond time. For user "7" and gift 3 at time T, it is "7_to_3_T". The size check
        // guards the list lookup when no types have loaded.
        if (giftTypeList.size()>0 && giftTypeList.get(currentTypeIndex).id != 36) {
            giveGiftWriteBean.setContinuousFlag(giveGiftWriteBean.getUserId() + "_to_" + giveGiftWriteBean.getGiftId() + "_" + new Date().getTime());
        }

        mPresenter.roomGiveGift(mToken, giveGiftWriteBean);

    }

    /**
     * The dialog receives the number label itself. Any quantity it writes back therefore passes
     * through the watcher's cap.
     */
    private void showGiftNumDialog(RoomGiftListBean.DataBean currentGift) {
        mGiftNumSelectorDialog = new GiftNumSelectorDialog(mContext);
        mGiftNumSelectorDialog.show(currentGift, mTvGiftNumber);
    }


    @Override
    public void personCenterSuccess(PersonCenterBean data) {
        mTvGold.setText("" + data.getFragment());
        mTvDiamond.setText("" + data.getDiamond());
    }

    /**
     * Seat entries shown in seat mode; it is built in setViewData and indexed by the selection
     * keys.
     */
    List<MicStatus> micStatusList;
    @Override
    public void personCenterFail(String msg) {
        showToast(msg);
    }

    @Override
    public void roomGiveGiftSuccess(RoomGiveGiftWriteBean data) {
        if (onListener != null) {
            onListener.giveGiftNotify(data);
        }
        //发送成功后，刷新一下用户数据
        getUserData();
        if (currentGift!=null && giftTypeList.get(currentTypeIndex).id == 0) {
            //如果是背包礼物，还需要刷新背包
            ((RoomGiftFragment) mFragments.get(currentTab)).getPresenter().getData();
        }
    }

    @Override
    public void roomGiveGiftFail(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void refreshGiftType(List<GiftType> data) {
        try {
            giftTypeList.clear();
            giftTypeList.addAll(data);
            GiftType giftType2 = new GiftType();
            //礼物类型为背包
            giftType2.name = getContext().getString(R.string.room_gift_package);
            giftType2.id = 0;
            giftTypeList.add(giftType2);
            mFragments.clear();
            mFragments = new ArrayList<>();
            for (int i = 0; i < giftTypeList.size(); i++) {
                mFragments.add(RoomGiftFragment.newInstance(giftTypeList.get(i).id));
                mStringList.add("0");
            }
            showFragment(mFragments.get(0),0);
            roomGiftTypeAdapter.notifyDataSetChanged();
        }catch (Exception e){
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void showConfirmVipOpen(String msg) {
        try {
            TipWithGrayDialog dialog = new TipWithGrayDialog(getContext());
            dialog.show(R.id.dialog_user, getContext().getString(R.string.room_gift_package_need), null, null);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Index of the fragment last passed to showFragment; -1 until one has been shown.
     */
    private int currentTab = -1;

    @Override
    public void hideGiftAgain() {
        //判断是否还有连送礼物特效显示,有的话，隐藏
        if(getContext() !=null && getContext() instanceof RoomActivity) {
            if (((RoomActivity) getContext()).rl_lian_song!=null && ((RoomActivity) getContext()).rl_lian_song.getVisibility() == View.VISIBLE) {
                ((RoomActivity) getContext()).rl_lian_song.setVisibility(View.GONE);
                ((RoomActivity) getContext()).isShow = false;
            }
        }
    }

    @Override
    public void showLoveInput(int giveId) {
        try {
            InputLovePopup popup = new InputLovePopup(getContext());
            popup.showPopupWindow();
            popup.setAdjustInputMethod(false);
            popup.setOutSideDismiss(true);
            popup.setCallback(new InputLovePopup.InputPopupCallback() {
                @Override
                public void ok(int id, String content) {
                    sendLoveData(content, giveId);
                }

                @Override
                public void cancel(int id, String content) {

                }
            });
        }catch (Exception e){
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void showConfirmGuardOpen(String msg) {
        try {
            ConfirmNoTitleDialog dialog = new ConfirmNoTitleDialog(getContext());
            dialog.show(R.id.dialog_buy, msg, "", "开通", null);
            dialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
                @Override
                public void ok(int id, Object object) {
                    if (getContext() instanceof RoomActivity) {
                        new RoomGuardBuyPopup(getContext()).showPopupWindow();
                    }
                }

                @Override
                public void cancel(int id, Object object) {

                }
            });
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void showConfirmBuy(String msg) {
        //弹框提示，可跳转充值
        ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.show(R.id.dialog_buy, null, msg, null,"去充值",null);
        dialog.setCallback(new ConfirmDialog.ConfirmDialogCallback(){

            @Override
            public void ok(int id, Object object) {
                if(getContext()!=null && getContext() instanceof RoomActivity) {
                    ((RoomActivity) getActivity()).showCrashPopup();
                }
            }

            @Override
            public void cancel(int id, Object object) {
            }
        });
    }

    @Override
    public void showToast(String s) {
        ToastUtil.show(s);
    }

    @Override
    public Activity getActivity() {
        return mContext;
    }

    @Override
    public void onShowing() {
        super.onShowing();
        try {
            boolean isExit = false;
            String value = SharedPreferenceUtil.getString("key_open_gift_popup_number");
            List<OpenGiftInfo> openGiftInfos;
            if (TextUtils.isEmpty(value)) {
                openGiftInfos = new ArrayList<>();
            } else {
                openGiftInfos = JsonUtil.getBean(value, new TypeToken<List<OpenGiftInfo>>() {
                }.getType());
            }
            for (int i = 0; i < openGiftInfos.size(); i++) {
                if (openGiftInfos.get(i).userId.equals(SharedPreferenceUtil.getString("user_id"))) {
                    if (openGiftInfos.get(i).time.equals(TimeUtils.getCurDataTime("yyyy-MM-dd"))) {
                        openGiftInfos.get(i).openNum++;
                        if (openGiftInfos.get(i).openNum==10) {
                            mPresenter.roomChargePopup();
                        }
                        SharedPreferenceUtil.saveString("key_open_gift_popup_number",JsonUtil.getJson(openGiftInfos));
                    } else {
                        openGiftInfos.get(i).openNum = 1;
                        openGiftInfos.get(i).time=TimeUtils.getCurDataTime("yyyy-MM-dd");
                        SharedPreferenceUtil.saveString("key_open_gift_popup_number",JsonUtil.getJson(openGiftInfos));
                    }
                    isExit = true;
                    break;
                }
            }
            // A user with no stored entry is added with a count of 1.
            if (!isExit) {
                OpenGiftInfo openGiftInfo = new OpenGiftInfo();
                openGiftInfo.time = TimeUtils.getCurDataTime("yyyy-MM-dd");
                openGiftInfo.openNum = 1;
                openGiftInfo.userId = SharedPreferenceUtil.getString("user_id");
                openGiftInfos.add(openGiftInfo);
                SharedPreferenceUtil.saveString("key_open_gift_popup_number",JsonUtil.getJson(openGiftInfos));
            }
            // Only the package tab (id 0) and the type with id 61 reload their list each time the
            // popup opens. Then the receiver area is refreshed.
            if (giftTypeList.size() > 0 && giftTypeList.get(currentTypeIndex).id == 0) {
                ((RoomGiftFragment) mFragments.get(currentTab)).getPresenter().getData();
            } else if (giftTypeList.size() > 0 && giftTypeList.get(currentTypeIndex).id == 61) {
                ((RoomGiftFragment) mFragments.get(currentTab)).getPresenter().getData();
            }
            setGuardUserData();
        }catch (Exception e){
            System.out.println(e.getMessage());
        }
    }

    /**
     * Select-all state for the seat list: 0 means nothing was mass-selected, and 1 means
     * everything was.
     */
    int micSelectAll=0;
    @Override
    public void onDismiss() {
        try {
            currentGift = null;
            rl_gift_detail.setVisibility(View.GONE);
            mTvGiftNumber.setText("");
            ll_sender.setVisibility(View.GONE);
            if(receiveUserIds!=null) {
                receiveUserIds.clear();
            }
            micSelectAll=0;
            tv_type.setText(micSelectAll == 0 ? "赠送全麦" : "取消全选");
            RoomGiftFragment fragment = ((RoomGiftFragment) mFragments.get(currentTab));
            ((RoomGiftListFragment) fragment.mFragments.get(fragment.mCurrentPosition)).mCurrentPosition = -1;
            ((RoomGiftListFragment) fragment.mFragments.get(fragment.mCurrentPosition)).selectIndex = -1;
            ((RoomGiftListFragment) fragment.mFragments.get(fragment.mCurrentPosition)).refreshGift();
        }catch (Exception e){
            System.out.println(e.getMessage());
        }
    }



    /**
     * Makes the fragment at pos the visible tab. Each call first clears the chosen gift, the
     * quantity and the detail panel.
     */
    public void showFragment(Fragment fragment,int pos) {
        try {
            currentTab = pos;
            rl_gift_detail.setVisibility(View.GONE);
            mTvGiftNumber.setText("");
            currentGift = null;
            // The show branch runs only when the fragment is added, flagged "1" and hidden. In
            // every other case the fragment is added to the content container and flagged "1".
            // Switching stays blocked until a later show.
            if (!fragment.isAdded() || !mStringList.get(pos).equals("1") || fragment == null || !fragment.isHidden()) {
                canSwithType = false;
                mStringList.set(pos, "1");
                FragmentTransaction transaction = ((AppCompatActivity) mActivity).getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.gift_popup_content, fragment, pos + "");
                // commitAllowingStateLoss schedules the add rather than running it at once. After
                // 10 ms, any pos other than 0 hides every fragment and re-enters, so the second
                // pass can reach the show branch.
                transaction.commitAllowingStateLoss();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pos != 0) {
                            hideAllFragment();
                            showFragment(fragment, pos);
                        }
                    }
                }, 10);
            } else {
                // Reaching this branch is what re-enables tab switching.
                canSwithType = true;
                FragmentTransaction transaction = ((AppCompatActivity) mActivity).getSupportFragmentManager().beginTransaction();
                transaction.show(fragment);
                transaction.commit();
                // The package tab reloads its items. Any other tab instead posts a
                // cancel-selection event so no earlier pick stays marked.
                if (giftTypeList.size() > 0 && giftTypeList.get(currentTab).id == 0) {
                    //如果是背包礼物，还需要刷新背包
                    ((RoomGiftFragment) mFragments.get(currentTab)).getPresenter().getData();
                }else {
                    EventBus.getDefault().post(new GiftCancelSelectEvent());
                }
            }
        }catch (Exception e){
            System.out.println(e.getMessage());
        }
    }

    /**
     * A hide is committed only for a fragment that is not already hidden.
     */
    public void hideFragment(Fragment fragment) {
        if (fragment != null && !fragment.isHidden()) {
            FragmentTransaction transaction = ((AppCompatActivity) mActivity).getSupportFragmentManager().beginTransaction();
            transaction.hide(fragment);
            transaction.commit();
        }
    }
    private void hideAllFragment() {
        for(int i=0;i<mFragments.size();i++){
            if(mFragments.get(i)!=null){
                hideFragment(mFragments.get(i));
            }
        }
    }

    /**
     * Posts the entered message for the given giveId, with a progress indicator shown until either
     * callback runs on the UI thread.
     */
    private void sendLoveData(String s, int id) {
        ((RoomActivity)getContext()).showProgress();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", Integer.valueOf(UserCache.userId));
        jsonObject.addProperty("giveId", id);
        jsonObject.addProperty("message", s);

        HttpUtil.doPost("https://api.server.example/voiceApi/displayWall/message", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String json) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ((RoomActivity)getContext()).hideProgress();
                            ToastUtil.show(getContext().getString(R.string.success));
                        }catch (Exception e){
                            System.out.println(e.getMessage());
                        }
                    }
                });

            }


            @Override
            public void onFailure(int code, String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                        ((RoomActivity)getContext()).hideProgress();
                    }
                });

            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * After 500 ms, it looks for the type whose id equals luckyId and forces canSwithType on. It
     * then calls the tab click listener directly, which runs the normal switch path. Nothing
     * happens if that type is already current or not present. The listener shown ignores the view
     * argument, so a null child from getChildAt does no harm there.
     */
    public void showLuckyTab(int luckyId) {
        if(roomGiftTypeAdapter!=null && roomGiftTypeAdapter.datas!=null && roomGiftTypeAdapter.datas.size()>0){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < roomGiftTypeAdapter.datas.size(); i++) {
                        if(roomGiftTypeAdapter.datas.get(i).id==luckyId && currentTypeIndex!=i){
                            canSwithType=true;
                            roomGiftTypeAdapter.onItemClickListener.onItemClick(rv_gift_type.getChildAt(i), i, roomGiftTypeAdapter.datas.get(i));
                            return;
                        }
                    }
                }
            },500);
        }
    }
    /**
     * Does the same as showLuckyTab, but for the type whose id equals guardId. It waits 500 ms,
     * forces switching on and runs the normal tab click path.
     */
    public void showGuardTab(int guardId) {
        if(roomGiftTypeAdapter!=null && roomGiftTypeAdapter.datas!=null && roomGiftTypeAdapter.datas.size()>0){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < roomGiftTypeAdapter.datas.size(); i++) {
                        if(roomGiftTypeAdapter.datas.get(i).id==guardId && currentTypeIndex!=i){
                            canSwithType=true;
                            roomGiftTypeAdapter.onItemClickListener.onItemClick(rv_gift_type.getChildAt(i), i, roomGiftTypeAdapter.datas.get(i));
                            return;
                        }
                    }
                }
            },500);
        }
    }
}
