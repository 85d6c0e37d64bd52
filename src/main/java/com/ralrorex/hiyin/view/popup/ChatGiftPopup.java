/*
 * Bottom popup for sending a gift to one chat partner, given as a user id to the constructor. It
 * loads gift types through RoomGiftPopupPresenter, builds one RoomGiftFragment per type, and swaps
 * them with fragment transactions when a type tab is tapped. Gift picks arrive as GiftSelectEvent
 * over EventBus, which is registered in onViewCreated and unregistered in onDestroy; the picked
 * gift and the count text in tv_gift_number2 are the shared state the send path reads. Sending
 * builds a RoomGiveGiftWriteBean and hands it to the presenter, whose callbacks refresh balances,
 * notify onListener or open recharge, guard and love-wall dialogs. Showing the popup reloads the
 * current tab's list, and dismissing it clears the selection.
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
import com.ralrorex.hiyin.model.bean.room.GiftType;
import com.ralrorex.hiyin.module.message.ChatActivity;
import com.ralrorex.hiyin.module.mine.GuardActivity;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.module.room.adapter.RoomGiftTypeAdapter;
import com.ralrorex.hiyin.module.web.BrowserActivity;
import com.ralrorex.hiyin.network.bean.PersonCenterBean;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.ralrorex.hiyin.network.bean.RoomGiveGiftBean;
import com.ralrorex.hiyin.network.bean.RoomGiveGiftWriteBean;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.view.popup.contract.RoomGiftPopupContract;
import com.ralrorex.hiyin.view.popup.presenter.RoomGiftPopupPresenter;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.Logger;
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
 * Acts as the View side of RoomGiftPopupContract, so the presenter reports results back through
 * methods such as personCenterSuccess, refreshGiftType and roomGiveGiftSuccess; it also handles
 * its own button clicks.
 */
public class ChatGiftPopup extends BasePopupWindow implements RoomGiftPopupContract.View, View.OnClickListener {

    private TextView mTvGold;
    private LinearLayout mLlDiamondAdd;
    private TextView mTvDiamond;
    private TextView mTvGiftNumber;
    /**
     * Working copy of the count, used only by the minus button; the value actually sent is the
     * text of mTvGiftNumber.
     */
    private int mNumber = 1;
    /**
     * mContext and mActivity both hold the constructor's Activity; getActivity returns mContext,
     * while fragment transactions cast mActivity to AppCompatActivity, so the host must be an
     * AppCompatActivity.
     */
    private Activity mContext;
    private ImageView mIvLeft;
    private ImageView mIvRight;
    private RoomGiftPopupPresenter mPresenter;
    private Activity mActivity;
    private String mToken;
    private String mUserId;
    private GiftNumSelectorDialog mGiftNumSelectorDialog;
    /**
     * Gift last reported by a GiftSelectEvent for the visible tab. Null means nothing is picked,
     * which blocks sending and the count buttons; showFragment and onDismiss set it back to null.
     */
    private RoomGiftListBean.DataBean currentGift;
    private LinearLayout ll_fragment;
    private ImageView iv_blank;
    private TextView tv_dou;
    private int mPitch;
    public onListener onListener;

    /**
     * One RoomGiftFragment per entry of giftTypeList, in the same index order, rebuilt by
     * refreshGiftType.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private RecyclerView rv_gift_type;
    private LinearLayout ll_gift_bottom;
    RoomGiftTypeAdapter roomGiftTypeAdapter;
    private TextView tv_fragment_price;
    /**
     * Index into giftTypeList of the highlighted tab; it starts at 0 to match the first fragment
     * shown by refreshGiftType.
     */
    int currentTypeIndex = 0;
    List<GiftType> giftTypeList = new ArrayList<>();
    private LinearLayout ll_bottom_gift;
    /**
     * Per-tab flag parallel to mFragments: "0" until that fragment has been added to the fragment
     * manager, then "1", so showFragment knows whether to add it or only show it.
     */
    private List<String> mStringList = new ArrayList<>();
    private ImageView iv_intro;
    /**
     * Tab index last passed to showFragment; it stays -1 until refreshGiftType shows the first
     * fragment.
     */
    private int currentTab = -1;
    private TextView tv_gift_send_single;
    RoomGiveGiftBean.DataBean giveGiftWriteBean;
    boolean sendAllPackage = false;
    private Button iv_user;
    /**
     * The single receiver of every gift sent through sendGift().
     */
    int userId;


    /**
     * Created on the constructing thread; runs the delayed re-show in showFragment and the delayed
     * tab switch in showLuckyTab.
     */
    private Handler mHandler = new Handler();
    /**
     * Rebuilt on each send and cleared in onDismiss.
     */
    List<Integer> receiveUserIds;

    /**
     * Everything is set up at once in initViews, including the balance and gift-type requests,
     * before the popup is ever shown.
     */
    public ChatGiftPopup(Activity context, int userId) {
        super(context);
        mActivity = context;
        mContext = context;
        this.userId = userId;
        initViews();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_chat_gift);
    }


    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        // Registering here lets giftNumberEvent receive gift picks on the main thread; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        // The flag is static, so this reset affects every instance of the popup.
        canSwithType = false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    public void setListener(onListener onListener) {
        this.onListener = onListener;
    }

    /**
     * Called from roomGiveGiftSuccess with the bean the presenter returns after a successful send.
     */
    public interface onListener {
        void giveGiftNotify(RoomGiveGiftWriteBean room);
    }


    /**
     * Set true only when showFragment reuses an already-added fragment or when showLuckyTab
     * switches tabs; fresh adds and manual tab taps set it false.
     */
    public static boolean canSwithType;

    private void initViews() {
        mTvGold  = findViewById(R.id.tv_gold);
        ll_fragment = findViewById(R.id.ll_fragment);
        ll_bottom_gift = findViewById(R.id.ll_bottom_gift);
        tv_dou       =findViewById(R.id.tv_dou);
        iv_blank       =findViewById(R.id.iv_blank);
        mTvDiamond          = findViewById(R.id.tv_diamond);
        mLlDiamondAdd   =findViewById(R.id.ll_diamond_add);
        mTvGiftNumber = findViewById(R.id.tv_gift_number2);
        rv_gift_type = findViewById(R.id.rv_gift_type);
        tv_fragment_price = findViewById(R.id.tv_fragment_price);
        mIvRight = findViewById(R.id.iv_right);
        mIvLeft = findViewById(R.id.iv_left);
        iv_intro = findViewById(R.id.iv_intro);
        ll_gift_bottom = findViewById(R.id.ll_gift_bottom);
        tv_gift_send_single = findViewById(R.id.tv_gift_send_single);
  
        // Token and user id are read once here, so this instance keeps using them for every
        // request it makes.
        mToken    =SharedPreferenceUtils.getInstance(mContext).getString("login_token");
        mUserId          = SharedPreferenceUtils.getInstance(mContext).getString("user_id");
        mLlDiamondAdd       .setOnClickListener(this);
        mIvRight.setOnClickListener(this);
        mIvLeft.setOnClickListener(this);
        mTvGiftNumber.setOnClickListener(this);
        iv_blank.setOnClickListener(this);
        iv_intro.setOnClickListener(this);
        tv_gift_send_single   .setOnClickListener(this);
        //礼物信息初始化
        mPresenter = new RoomGiftPopupPresenter(this);

        // The help button shows and hides with its word (说明) through the box holding both.
        ((View) iv_intro.getParent()).setVisibility(View.INVISIBLE);
        // Tabs are laid out horizontally; taps go to the click listener below, which is also
        // invoked directly by showLuckyTab.
        roomGiftTypeAdapter = new RoomGiftTypeAdapter((AppCompatActivity) mActivity, giftTypeList, 1);
        rv_gift_type.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        rv_gift_type.setAdapter(roomGiftTypeAdapter);


        roomGiftTypeAdapter.setOnItemClickListener(new QuickListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object obj) {
                // Tapping the tab that is already selected does nothing. Otherwise the old and new
                // rows are redrawn so the highlight moves, every fragment is hidden, and the new
                // one is shown through showFragment, which also clears the picked gift and count.
                if (currentTypeIndex != position) {
                    canSwithType = false;
                    roomGiftTypeAdapter.selectIndex = position;
                    roomGiftTypeAdapter.notifyItemChanged(currentTypeIndex);
                    roomGiftTypeAdapter.notifyItemChanged(position);

                    hideAllFragment();
                    showFragment(mFragments.get(position), position);
                    // Type id 36 shows the help box; any other type removes it with GONE rather
                    // than the INVISIBLE used at start.
                    if (giftTypeList.get(position).id == 36) {
                        ((View) iv_intro.getParent()).setVisibility(View.VISIBLE);
                    } else {
                        ((View) iv_intro.getParent()).setVisibility(View.GONE);
                    }
                    // Updated only after the old index has been used for notifyItemChanged above,
                    // so the previous row is redrawn unhighlighted.
                    currentTypeIndex = position;

                    // Type id 61 swaps the count-and-send row for the ll_fragment panel that shows
                    // a fragment price; giftNumberEvent checks which of the two is visible to
                    // decide what to update.
                    if (giftTypeList.get(currentTypeIndex).id == 61) {
                        ll_bottom_gift.setVisibility(View.GONE);
                        ll_fragment.setVisibility(View.VISIBLE);

                    } else {
                        ll_bottom_gift.setVisibility(View.VISIBLE);
                        ll_fragment.setVisibility(View.GONE);
                    }
                }

            }
        });

        // Both calls are network requests whose results arrive later in personCenterSuccess and
        // refreshGiftType.
        getUserData();
        mPresenter.roomGiftType();
        mTvGiftNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For backpack gifts (knapsack type 1) the count is capped at what is owned: with
                // 5 owned and 9 entered, the text is rewritten to 5, which fires this watcher
                // again with 5, and that pass stops because 5 is not above 5.
                if (!TextUtils.isEmpty(mTvGiftNumber.getText().toString())) {
                    int num = Integer.parseInt(mTvGiftNumber.getText().toString());
                    if (currentGift != null && currentGift.getKnapsackType() == 1) {
                        if (currentGift.getGiftNum() < num) {
                            num = currentGift.getGiftNum();
                            mTvGiftNumber.setText(num + "");
                        }
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void giftNumberEvent(GiftSelectEvent event) {
        try {
            // Only events whose type equals the visible tab's type id are applied, so fragments of
            // hidden tabs cannot replace the selection; any exception, such as one from a lookup
            // before the list loads, is caught and printed.
            if (event.type == giftTypeList.get(currentTab).id) {
                currentGift=event.dataBean;
                // With the fragment panel showing, the gift's fragment price is displayed and the
                // count is left as it is.
                if (ll_fragment.getVisibility() == View.VISIBLE) {
                    tv_fragment_price.setText(currentGift.getFragmentPrice() + "");
                } else {
                    mTvGiftNumber.setText(String.valueOf(event.number));
                }
            }

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    //获取个人中心数据
    public void getUserData() {
        // The result fills the three balance labels in personCenterSuccess, or a failure toast is
        // shown.
        mPresenter.personCenter(mToken, mUserId);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_blank:
                dismiss();
                break;
            case R.id.iv_intro:
                // isNotFastClick debounces the tap so rapid presses do not open the browser page
                // twice.
                if (StringUtils.isNotFastClick())
                    BrowserActivity.start(getActivity(), Constant.ROOMLUCKYURL);
                break;
            case R.id.iv_left:
                // The minus button does nothing until a gift is picked, or when the count is
                // already 1 or less. Otherwise it decrements, for example 3 to 2, and dims itself
                // to 0.7 alpha once the new value reaches 1.
                if (currentGift != null) {
                    mNumber = Integer.parseInt(mTvGiftNumber.getText().toString());
                    if (mNumber <= 1) {
                        return;
                    }
                    mNumber = Integer.parseInt(mTvGiftNumber.getText().toString());
                    mNumber--;
                    if (mNumber <= 1) {
                        mIvLeft.setAlpha(0.7f);
                    } else {
                        mIvLeft.setAlpha(1f);
                    }
                    mTvGiftNumber.setText("" + mNumber);
                }
                break;
            case R.id.iv_right:
            // The plus button and the count label both open the number picker, which receives the
            // count view itself to write the chosen number into.
            case R.id.tv_gift_number2:
                if (StringUtils.isNotFastClick()) {
                    if (currentGift != null) {
                        showGiftNumDialog(currentGift);
                    }
                }
                break;
            case R.id.ll_diamond_add:
                if (StringUtils.isNotFastClick()) {
                    // The popup is dismissed before asking the host to open its recharge popup;
                    // only ChatActivity and GuardActivity hosts are handled.
                    dismiss();
                    if (getActivity() != null && getActivity() instanceof ChatActivity) {
                        ((ChatActivity) getActivity()).showCrashPopup();
                    }
                    if (getActivity() != null && getActivity() instanceof GuardActivity) {
                        ((GuardActivity) getActivity()).showCrashPopup();
                    }
                }
                break;
            case R.id.tv_gift_send_single:
                if (StringUtils.isNotFastClick()) {
                    sendGift();
                }
                break;
        }
    }

    /**
     * Sends a bean built by the caller, using this popup's stored token.
     */
    public void sendGift(RoomGiveGiftWriteBean giveGiftWriteBean) {
        giveGiftWriteBean = giveGiftWriteBean;
        mPresenter.roomGiveGift(mToken, giveGiftWriteBean);
    }

    //礼物发送逻辑
    public void sendGift() {
        // Without a picked gift, the user is told to pick one and nothing is sent.
        if (currentGift == null) {
            ToastUtil.show(getContext().getString(R.string.room_gift_select));
            return;
        }
        receiveUserIds = new ArrayList<>();
        List<String> giftart = new ArrayList<>();
        final RoomGiveGiftWriteBean giveGiftWriteBean = new RoomGiveGiftWriteBean();
        // Knapsack type 1 is sent when the selected tab's type id is 0, otherwise 2.
        giveGiftWriteBean.setKnapsackType(currentGift != null && giftTypeList.get(currentTypeIndex).id == 0 ? 1 : 2);
        giveGiftWriteBean.setGiftId(currentGift.getGiftId());
        giveGiftWriteBean.setGiftName(currentGift.getGiftName());
        giveGiftWriteBean.setGiftUrl(currentGift.getGiftUrl());
        // The count is sent as the raw text of the count view, so whatever the watcher and number
        // picker left there is what the server gets.
        giveGiftWriteBean.setGiftNum(mTvGiftNumber.getText().toString());
        giveGiftWriteBean.setUserId(mUserId);
        String giftUrl = currentGift.getGiftUrl();
        String giftBinUrl = currentGift.getDynamicPicture();


        //选择收礼人员
        receiveUserIds.add(userId);

        if (receiveUserIds.size() == 0) {
            ToastUtil.show(getContext().getString(R.string.room_gift_man_who));
            return;
        }
        giveGiftWriteBean.setReceiveUserIds(receiveUserIds);
        giveGiftWriteBean.setSendSource(2);

        // Except for type id 36, each send gets a continuous flag made of sender, gift and current
        // milliseconds, e.g. user 12 sending gift 7 at time 1000 gives "12_to_7_1000", so sends in
        // different milliseconds never share a flag.
        if (giftTypeList.size() > 0 && giftTypeList.get(currentTypeIndex).id != 36) {
            //连发标记唯一
            giveGiftWriteBean.setContinuousFlag(giveGiftWriteBean.getUserId() + "_to_" + giveGiftWriteBean.getGiftId() + "_" + new Date().getTime());
        }

        mPresenter.roomGiveGift(mToken, giveGiftWriteBean);
    }

    // 显示礼物个数dialog
    private void showGiftNumDialog(RoomGiftListBean.DataBean data) {
        // A new dialog is created on every open, and the field keeps only the latest one.
        mGiftNumSelectorDialog = new GiftNumSelectorDialog(mContext);
        mGiftNumSelectorDialog.show(data, mTvGiftNumber);
    }

    @Override
    public void personCenterSuccess(PersonCenterBean bean) {
        // The fragment balance goes into the gold label, followed by diamonds and beans, each
        // shown as a plain number.
        mTvGold.setText(bean.getFragment() + "");
        mTvDiamond                   .setText(bean.getDiamond() + "");
        tv_dou                         .setText(bean.getBeansCoin() + "");

    }

    @Override
    public void personCenterFail(String message) {
        showToast(message);
    }


    @Override
    public void roomGiveGiftSuccess(RoomGiveGiftWriteBean bean) {
        // After a send, the listener is told, balances are reloaded, and when the tab's type id is
        // 0 that tab's gift list is reloaded so owned counts stay current.
        if (onListener != null) {
            onListener.giveGiftNotify(bean);
        }
        getUserData();
        if (currentGift != null && giftTypeList.get(currentTypeIndex).id == 0) {
            RoomGiftFragment giftFragment = (RoomGiftFragment) mFragments.get(currentTab);
            giftFragment.getPresenter().getData();
        }

    }

    @Override
    public void roomGiveGiftFail(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void refreshGiftType(List<GiftType> list) {
        try {
            // The server list is copied, every type with id 36 is dropped, and then one fragment
            // and one "0" flag are created per remaining type. For example, types [0, 36, 61]
            // become [0, 61] with two fragments, and the id 0 tab is shown.
            giftTypeList.clear();
            giftTypeList.addAll(list);
            mFragments.clear();
            mFragments = new ArrayList<>();
            List<GiftType> remove = new ArrayList<>();
            for (int i = 0; i < giftTypeList.size(); i++) {
                if (giftTypeList.get(i).id == 36) {
                    remove.add(giftTypeList.get(i));
                }

            }
            if (remove.size() > 0) {
                giftTypeList.removeAll(remove);
            }
            for (int i = 0; i < giftTypeList.size(); i++) {
                mFragments.add(RoomGiftFragment.newInstance(giftTypeList.get(i).id));
                mStringList.add("0");
            }
            // Position 0 takes the add path in showFragment, and its delayed re-show is skipped
            // because the position is 0.
            showFragment(mFragments.get(0), 0);
            roomGiftTypeAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }

    @Override
    public void showConfirmVipOpen(String message) {
        try {
            // Shows a gray tip dialog with the package-need text from resources.
            new TipWithGrayDialog(getContext()).show(R.id.dialog_user, getContext().getString(R.string.room_gift_package_need), null, null);

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void hideGiftAgain() {
        // Only a RoomActivity host is affected: its rl_lian_song view is hidden and isShow cleared
        // when that view is visible.
        if (getContext() != null && getContext() instanceof RoomActivity) {
            if (null != ((RoomActivity) getContext()).rl_lian_song && ((RoomActivity) getContext()).rl_lian_song.getVisibility() == View.VISIBLE) {
                ((RoomActivity) getContext()).rl_lian_song.setVisibility(View.GONE);
                ((RoomActivity) getContext()).isShow = false;
            }
        }
    }


    @Override
    public void showLoveInput(final int giveId) {
        try {
            InputLovePopup inputLovePopup = new InputLovePopup(getContext());
            inputLovePopup.showPopupWindow();

            inputLovePopup.setAdjustInputMethod(false);
            inputLovePopup.setOutSideDismiss(true);

            inputLovePopup.setCallback(new InputLovePopup.InputPopupCallback() {
                @Override
                public void ok(int type, String message) {

                    sendLoveData(message, giveId);


                }

                @Override
                public void cancel(int type, String value) {

                }
            });

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }

    @Override
    public void showConfirmGuardOpen(String message) {
        try {
            ConfirmNoTitleDialog dialog = new ConfirmNoTitleDialog(getContext());
            // The buy button opens RoomGuardBuyPopup only when the host is a RoomActivity; for any
            // other host the tap only closes the dialog.
            dialog.show(R.id.dialog_buy, message, "", "开通", null);
            dialog.setCallback(new ConfirmNoTitleDialog.ConfirmDialogCallback() {
                @Override
                public void ok(int type, Object obj) {
                    if (getContext() instanceof RoomActivity) {
                        RoomGuardBuyPopup user = new RoomGuardBuyPopup(getContext());
                        user.showPopupWindow();
                    }
                }

                @Override
                public void cancel(int type, Object obj) {

                }
            });
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }


    @Override
    public void showConfirmBuy(String message) {
        ConfirmDialog dialog = new ConfirmDialog(getContext());
        // Confirming asks a ChatActivity or GuardActivity host to open its recharge popup; other
        // hosts get nothing.
        dialog.show(R.id.dialog_buy, null, message, null, "去充值", null);
        dialog.setCallback(new ConfirmDialog.ConfirmDialogCallback() {
            @Override
            public void ok(int type, Object obj) {
                if (getContext() != null && getContext() instanceof ChatActivity) {
                    ((ChatActivity) getActivity()).showCrashPopup();
                } else if (getContext() != null && getContext() instanceof GuardActivity) {
                    ((GuardActivity) getActivity()).showCrashPopup();
                }

            }

            @Override
            public void cancel(int type, Object obj) {
            }
        });
    }


    @Override
    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public Activity getActivity() {
        // Returns the Activity passed to the constructor, which the presenter and the click
        // handlers use as the host.
        return mContext;
    }

    //显示时刷新礼物数据
    @Override
    public void onShowing() {
        super.onShowing();
        try {
            // On every show, tabs with type id 0 or 61 reload their gift list; the other tabs keep
            // what they already have.
            if (giftTypeList.size() > 0 && giftTypeList.get(currentTypeIndex).id == 0) {
                RoomGiftFragment giftFragment = (RoomGiftFragment) mFragments.get(currentTab);
                giftFragment.getPresenter().getData();

            } else if (giftTypeList.size() > 0 && giftTypeList.get(currentTypeIndex).id == 61) {
                RoomGiftFragment giftFragment = (RoomGiftFragment) mFragments.get(currentTab);
                giftFragment.getPresenter().getData();
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    //消失的时候刷新页面
    @Override
    public void onDismiss() {
        try {
            // Clears the pick and count, then resets the inner RoomGiftListFragment of the current
            // tab: its position and selection go to -1 and it redraws, so the next open starts
            // with nothing highlighted. Any missing piece throws and is caught.
            currentGift = null;
            mTvGiftNumber.setText("");
            if (receiveUserIds != null) {
                receiveUserIds.clear();
            }
            RoomGiftFragment giftFragment = (RoomGiftFragment) mFragments.get(currentTab);
            ((RoomGiftListFragment) giftFragment.mFragments.get(giftFragment.mCurrentPosition)).mCurrentPosition = -1;
            ((RoomGiftListFragment) giftFragment.mFragments.get(giftFragment.mCurrentPosition)).selectIndex = -1;
            ((RoomGiftListFragment) giftFragment.mFragments.get(giftFragment.mCurrentPosition)).refreshGift();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }   //显示fragment


    /**
     * Two paths, chosen by the mStringList flag. A fragment already flagged "1", attached and
     * hidden, is only shown; types 0 and 61 then reload their list, and the other types post
     * GiftCancelSelectEvent to drop an old selection. Otherwise the fragment is added, flagged
     * "1", and 10 ms later, for positions other than 0, everything is hidden and this method runs
     * again, now taking the show path.
     */
    public void showFragment(Fragment fragment, int position) {
        try {
            currentTab = position;
            // Clearing the count and gift on every switch stops a gift picked in the previous tab
            // from being sent.
            mTvGiftNumber.setText("");
            currentGift = null;
            if (fragment.isAdded() && mStringList.get(position).equals("1") && fragment != null && fragment.isHidden()) {
                canSwithType = true;
                FragmentTransaction ft = ((AppCompatActivity) mActivity).getSupportFragmentManager().beginTransaction();
                ft.show(fragment);
                ft.commit();
                if (giftTypeList.size() > 0 && giftTypeList.get(currentTab).id == 0) {
                    RoomGiftFragment giftFragment = (RoomGiftFragment) mFragments.get(currentTab);
                    giftFragment.getPresenter().getData();
                } else if (giftTypeList.size() > 0 && giftTypeList.get(currentTab).id == 61) {
                    RoomGiftFragment giftFragment = (RoomGiftFragment) mFragments.get(currentTab);
                    giftFragment.getPresenter().getData();
                } else {
                    EventBus.getDefault().post(new GiftCancelSelectEvent());
                }
            } else {
                canSwithType = false;
                mStringList.set(position, "1");
                FragmentTransaction ft = ((AppCompatActivity) mActivity).getSupportFragmentManager().beginTransaction();
                ft.add(R.id.gift_popup_content, fragment, "" + position);
                // commitAllowingStateLoss lets the add proceed even after the activity has saved
                // its state; the show path uses a plain commit.
                ft.commitAllowingStateLoss();

                // commit is asynchronous, so isAdded would still be false right after it; the
                // short delay lets the add finish before the re-show takes the show path.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (position != 0) {
                            hideAllFragment();
                            showFragment(fragment, position);
                        }
                    }
                }, 10);


            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }


    //隐藏fragment
    public void hideFragment(Fragment fragment) {
        // Only fragments that are currently visible get a hide transaction.
        if (fragment != null && !fragment.isHidden()) {
            FragmentTransaction ft = ((AppCompatActivity) mActivity).getSupportFragmentManager().beginTransaction();
            ft.hide(fragment);
            ft.commit();
        }
    }


    //隐藏所有 fragment
    private void hideAllFragment() {
        for (int i = 0; i < mFragments.size(); i++) {
            if (mFragments.get(i) != null) {
                hideFragment(mFragments.get(i));
            }
        }
    }

    //发送表白墙留言
    private void sendLoveData(String message, final int giveId) {

        // Posts the love-wall message as JSON and shows a progress view while it runs, when the
        // host supports one.
        if (getContext() instanceof RoomActivity) ((RoomActivity) getContext()).showProgress();
        // The progress view is only used when the host is a RoomActivity.
        final JsonObject jsonObject = new JsonObject();

        // The sender id comes from UserCache, not from the mUserId read from preferences.
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("giveId", giveId);
        jsonObject.addProperty("message", message);
        HttpUtil.doPost("https://api.voice.example/voiceApi/displayWall/message", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String response) {
                // Both callbacks switch to the UI thread before touching toasts or the progress
                // view, whatever thread HttpUtil calls them on.
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (getContext() instanceof RoomActivity) ((RoomActivity) getContext()).hideProgress();
                            ToastUtil.show(getContext().getString(R.string.success));
                        } catch (Exception e) {
                            System.out.println(e.getMessage());
                        }


                    }
                });

            }

            @Override
            public void onFailure(int code, final String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                        if (getContext() instanceof RoomActivity) ((RoomActivity) getContext()).hideProgress();
                    }
                });
            }

        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Logs every dismiss; onDismiss does the actual state reset.
        Logger.d("onDismiss==>");

    }

    /**
     * Does nothing until the tab list has loaded. After 500 ms it finds the first tab whose type
     * id equals selectId and, if that tab is not current, sets canSwithType and fires the
     * adapter's click listener as a tap would, which goes through the same tab-switch path.
     */
    public void showLuckyTab(final int selectId) {
        if (null != roomGiftTypeAdapter && null != roomGiftTypeAdapter.datas && roomGiftTypeAdapter.datas.size() > 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < roomGiftTypeAdapter.datas.size(); i++) {
                        if (roomGiftTypeAdapter.datas.get(i).id == selectId) {
                            if (currentTypeIndex != i) {
                                canSwithType = true;
                                roomGiftTypeAdapter.onItemClickListener.onItemClick(rv_gift_type.getChildAt(i), i, roomGiftTypeAdapter.datas.get(i));
                                break;
                            }
                        }
                    }
                }
            }, 500);

        }

    }


}
