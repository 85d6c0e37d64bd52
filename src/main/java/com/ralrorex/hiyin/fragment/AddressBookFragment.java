/*
 * Shows a contact list loaded through AddressBookPresenter, grouped under A–Z section headers,
 * with a side letter bar and a second list for search results. The presenter's addressBook call
 * returns through addressBookSuccess into addData, which rebuilds mAllData and alphaIndexer.
 * AddressBookAdapter draws mAllData, and the letter bar and scroll listener use alphaIndexer and
 * mAllData to jump to sections and to show a floating letter bubble. The type argument picks
 * friends, blacklist or shield list. On the latter two, a tap offers removal through unBlock,
 * whose success reloads the list. One Handler carries the bubble hide and the delayed jumps, and
 * onDestroy empties it and removes the bubble window.
 */
package com.ralrorex.hiyin.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.custom_view.CommIconsView;
import com.ralrorex.hiyin.event.RefreshAddressMainEvent;
import com.ralrorex.hiyin.fragment.present.AddressBookPresenter;
import com.ralrorex.hiyin.fragment.view.IViewAddressBook;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.user.UserInfo;
import com.ralrorex.hiyin.module.message.ChatActivity;
import com.ralrorex.hiyin.module.storedeco.DecorateActivity;
import com.ralrorex.hiyin.network.bean.AddressBookBean;
import com.ralrorex.hiyin.network.bean.MessageListBean;
import com.ralrorex.hiyin.network.bean.UnBlockWriteBean;
import com.ralrorex.hiyin.tools.RoomInManager;
import com.ralrorex.hiyin.utils.FirstLetterUtil;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.view.LetterListView;
import com.ralrorex.hiyin.view.popup.CommBottomPopup;
import com.lxj.xpopup.XPopup;
import com.module.tools.util.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements IViewAddressBook so the presenter can report back through addressBookSuccess and
 * unBlockSuccess.
 */
public class AddressBookFragment extends BaseNewFragment<AddressBookPresenter> implements IViewAddressBook {

    @BindView(R.id.lv_letter)
    LetterListView mLvLetter;
    @BindView(R.id.rv_data)
    RecyclerView mRvData;

    /**
     * Search result list. SearchAdapter draws mSearchData into it with no section headers.
     */
    @BindView(R.id.rv_search_data)
    RecyclerView mRvSearchData;
    @BindView(R.id.tv_no_search_result)
    TextView mTvNoSearchResult;

    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.tv_empty_text)
    TextView tv_empty_text;

    @BindView(R.id.page_refreshLayout)
    SmartRefreshLayout page_refreshLayout;


    private static final String TAG = "AddressBookFragment";

    /**
     * Read once in doInitViews. Both go with every addressBook request, and mUserId is also the
     * sender of an unBlock request.
     */
    private String mToken, mUserId;

    private LinearLayoutManager mLayoutManager;
    /**
     * Points at the friendList of the latest response. addData removes the lettered entries from
     * it, so it ends up holding only the tail entries.
     */
    private List<AddressBookBean.DataBean> mData;

    /**
     * Tied to the looper of the thread that builds the fragment. It carries the bubble hide and
     * the delayed letter-bar jump.
     */
    private Handler handler = new Handler();
    /**
     * A single reused instance, so removeCallbacks can cancel a pending hide before a new one is
     * posted.
     */
    private OverlayThread overlayThread;
    /**
     * Floating letter bubble, added straight to the window manager rather than to the fragment
     * layout.
     */
    private TextView overlay;


    /**
     * Set by initOverlay. onScrolled touches the bubble only once this is true.
     */
    private boolean mReady = false;
    /**
     * True while the user drags or the list coasts after a fling. The letter bar clears it so its
     * own jump does not drive the bubble in onScrolled.
     */
    private boolean isScroll = false;

    /**
     * Maps a section letter to the position in mAllData of that section's first entry, and "#" to
     * the start of the tail of entries with no A–Z letter. addData clears it and fills it again on
     * every rebuild.
     */
    private HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();

    /**
     * Labels for the side letter bar: A–Z plus "#" for the tail of entries without a letter.
     */
    public static String[] mItemList = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#",};

    /**
     * A–Z only. addData compares each entry's letter with these, ignoring case, to decide whether
     * the entry goes into the sorted part.
     */
    private String[] mLetter = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private AddressBookAdapter mAddressBookAdapter;

    /**
     * Scratch list of entries with an A–Z letter, rebuilt by addData. Its size is the index in
     * mAllData where the tail begins.
     */
    private List<AddressBookBean.DataBean> mLetterData = new ArrayList<>();
    /**
     * Backing list of the main adapter: sorted lettered entries first, then all the rest.
     */
    private List<AddressBookBean.DataBean> mAllData = new ArrayList<>();

    /**
     * Backing list of SearchAdapter.
     */
    private List<AddressBookBean.DataBean> mSearchData = new ArrayList<>();

    @BindView(R.id.empty)
    RelativeLayout empty;

    private SearchAdapter mSearchAdapter;

    private List<AddressBookBean.DataBean> mSelectData = new ArrayList<>();
    /** 1 friends, 2 the users I blacklisted (黑名单), 3 the users I shielded (屏蔽). */
    private int type;

    private String keyWord = "";//搜索关键词


    public AddressBookFragment() {

    }

    /**
     * The list kind travels in the arguments bundle, so a re-created fragment gets it back.
     * doInitViews reads it with 1 as the default.
     */
    public static AddressBookFragment newInstance(int type) {
        AddressBookFragment fragment = new AddressBookFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_address_book, container, false);
        // Fills every @BindView field of the fragment from this layout. Those fields stay null
        // until this runs.
        ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void doInitViews() {
        mToken = SharedPreferenceUtils.getInstance(getContext()).getString("login_token");
        mUserId = SharedPreferenceUtils.getInstance(getContext()).getString("user_id");
        // Missing arguments and a missing "type" key both give 1, the friends list.
        type = getArguments() == null ? 1 : getArguments().getInt("type", 1);

        tv_empty_text.setText(getString(R.string.address_book_no_people));

        page_refreshLayout.setEnableHeaderTranslationContent(true);
        // There is no paging here. The footer is told there is no more data, so pulling down is
        // the only way to reload.
        page_refreshLayout.setNoMoreData(true);
        page_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Closes the header after 200 ms no matter how the request goes. The list itself
                // changes only when addressBookSuccess arrives.
                page_refreshLayout.finishRefresh(200);
                //---------刷新数据--------

                getPresenter().addressBook(mToken, mUserId, keyWord, type);
            }
        });

        // Kept in a field so onScrolled can ask it for the first visible position.
        mLayoutManager = new LinearLayoutManager(getContext());
        mRvData.setLayoutManager(mLayoutManager);

        mAddressBookAdapter = new AddressBookAdapter();
        mRvData.setAdapter(mAddressBookAdapter);

        mLvLetter.setmItemList(mItemList);
        // Created before the bubble exists, so a hide Runnable is always there whenever the bubble
        // is shown.
        overlayThread = new OverlayThread();
        initOverlay();

        // Letter bar touches go to LetterListViewListener, which looks positions up in
        // alphaIndexer.
        mLvLetter.setOnTouchingLetterChangedListener(new LetterListViewListener());

        mRvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Dragging and settling both count as user scrolling. Any other state, such as
                // idle, ends it.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:    // 拖动
                    case RecyclerView.SCROLL_STATE_SETTLING:    // 惯性滚动
                        isScroll = true;
                        break;
                    default:
                        // 停止滚动
                        isScroll = false;
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Ignores scroll events that no user gesture caused, such as the jump started by
                // the letter bar.
                if (!isScroll) {
                    return;
                }

                if (mReady) {
                    // 显示第一个可见项的首字母
                    overlay.setText((mAllData.get(mLayoutManager.findFirstVisibleItemPosition())).getLetter());
                    overlay.setVisibility(View.VISIBLE);
                    // Removing the pending hide and posting it again keeps the bubble up until 700
                    // ms after the last scroll event.
                    handler.removeCallbacks(overlayThread);
                    handler.postDelayed(overlayThread, 700);
                }

            }
        });

        mSearchAdapter = new SearchAdapter();
        // The search list gets its own layout manager, because a RecyclerView cannot share one
        // with another list.
        mRvSearchData.setLayoutManager(new LinearLayoutManager(getActivity_()));
        mRvSearchData.setAdapter(mSearchAdapter);
    }


    @Override
    public void doRegisterSubViews() {
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new AddressBookPresenter(getActivity_(), this));
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asks for the list once the activity exists, using the current keyword and list kind. The
        // answer comes back through addressBookSuccess.
        getPresenter().addressBook(mToken, mUserId, keyWord, type);
    }

    @Override
    public void addressBookSuccess(AddressBookBean bean) {
        // The progress indicator goes away before the rebuild, so it is cleared even if addData
        // fails partway.
        hideProgress();
        addData(bean);
    }

    @Override
    public void unBlockSuccess() {
        // Reloads the whole list, so the user just taken off the blacklist or shield list drops
        // out of it.
        getPresenter().addressBook(mToken, mUserId, keyWord, type);
    }

    /** On the 黑名单 and 屏蔽 lists a tap offers to take the user off the list. */
    private void showRemovePopup(final AddressBookBean.DataBean bean) {
        // Option 0 is the removal label for the current list kind. Option 1 only closes the popup.
        String[] mList = {type == 2 ? "移出黑名单" : "取消屏蔽", getString(R.string.cancel)};
        final CommBottomPopup commBottomPopup = new CommBottomPopup(getActivity_(), mList);
        new XPopup.Builder(getActivity_())
                .hasShadowBg(true)
                .moveUpToKeyboard(false)
                .enableDrag(true)
                .asCustom(commBottomPopup)
                .show();
        commBottomPopup.setListener(new CommBottomPopup.onListener() {
            @Override
            public void choicePos(int index) {
                commBottomPopup.dismiss();
                // Only index 0 acts. The request carries the current user, the tapped user and a
                // rating chosen by list kind, and its success reloads the list through
                // unBlockSuccess.
                if (index == 0) {
                    UnBlockWriteBean writeBean = new UnBlockWriteBean();
                    writeBean.setUserId(mUserId);
                    writeBean.setToUserId(bean.getUserId());
                    writeBean.setRating(type == 2 ? 0 : 1);
                    getPresenter().unBlock(writeBean);
                }
            }
        });
    }


    /**
     * Rebuilds mAllData. Entries whose letter is A–Z are sorted first and all other entries
     * follow. The index is filled as it goes. Example: letters B, A, "3" give mAllData = [A, B, 3]
     * and an index of A→0, B→1, "#"→2. If any step throws, the rebuild stops there: the adapter is
     * notified of what mAllData holds and no event is posted.
     */
    private void addData(AddressBookBean bean) {
        try {
            // All three are emptied before anything is read, so a rebuild never mixes old and new
            // entries.
            mLetterData.clear();
            mAllData.clear();
            alphaIndexer.clear();
            if (bean != null && bean.dataBean != null && bean.dataBean.friendList != null) {
                // mData becomes the response's own list, so the removeAll below changes that list
                // rather than a copy.
                mData = bean.dataBean.friendList;
            } else {
                mData = bean.getData().friendList;
            }

            //取备注或昵称的首字母
            for (int i = 0; i < mData.size(); i++) {

                String remark = mData.get(i).getRemark();
                // An entry with neither remark nor nickname gets no letter and never reaches
                // mLetterData. It stays in mData and lands in the tail.
                if (TextUtils.isEmpty(remark) && TextUtils.isEmpty(mData.get(i).getNickName())) {
                    continue;
                }
                // The remark wins over the nickname, the same choice onBindViewHolder makes for
                // the shown name.
                if (TextUtils.isEmpty(remark)) {
                    String firstLetter = FirstLetterUtil.getFirstLetter(mData.get(i).getNickName());
                    mData.get(i).setLetter(firstLetter);
                } else {
                    String firstLetter = FirstLetterUtil.getFirstLetter(remark);
                    mData.get(i).setLetter(firstLetter);
                }

                // At most one of the 26 letters can match, in either case, so each entry is added
                // once at most.
                for (int z = 0; z < mLetter.length; z++) {
                    if (mLetter[z].equalsIgnoreCase(mData.get(i).getLetter()))
                        mLetterData.add(mData.get(i));
                }
            }

            //除去字母
            mData.removeAll(mLetterData);

            //把字母排好序
            Collections.sort(mLetterData, new Comparator<AddressBookBean.DataBean>() {
                @Override
                public int compare(AddressBookBean.DataBean lhs, AddressBookBean.DataBean rhs) {
                    // For these one-character letters, hashCode equals the character code, so
                    // entries are ordered by character code. Collections.sort is stable, so
                    // entries sharing a letter keep the server's order, and a lowercase letter
                    // sorts after every uppercase one.
                    return lhs.getLetter().hashCode() - rhs.getLetter().hashCode();
                }
            });

            mAllData.addAll(mLetterData);
            // What removeAll left in mData becomes the tail that the "#" key of the index points
            // at.
            mAllData.addAll(mData);

            for (int j = 0; j < mAllData.size(); j++) {
                final String currentStr = mAllData.get(j).getLetter();


                // The first entry is compared with a single space, which equals no A–Z letter, so
                // a lettered first entry always opens a section.
                final String previewStr = j - 1 >= 0 ? mAllData.get(j - 1).getLetter() : " ";
                boolean flag = false;

                for (int i = 0; i < mLetter.length; i++) {
                    // A section starts only where the letter changes from the previous entry. The
                    // index then stores this position under the letter exactly as the entry holds
                    // it.
                    if (!previewStr.equals(currentStr)) {

                        if (mLetter[i].equalsIgnoreCase(currentStr)) {
                            alphaIndexer.put(currentStr, j);
                            flag = true;
                            break;
                        }
                    }
                }
                // flag stays false for an entry without an A–Z letter and also for a repeat of the
                // previous letter. Either way, "#" gets the count of lettered entries.
                if (!flag) {
                    alphaIndexer.put("#", mLetterData.size());
                }
            }


            // Both branches notify the adapter. They differ only in the empty view, which is shown
            // when mAllData ends up with no entries.
            if (mAllData.size() > 0 && mAddressBookAdapter != null) {
                mAddressBookAdapter.notifyDataSetChanged();
                empty.setVisibility(View.GONE);
            } else {
                if (mAddressBookAdapter != null)
                    mAddressBookAdapter.notifyDataSetChanged();
                empty.setVisibility(View.VISIBLE);
            }

            // Tells any EventBus subscriber that the list was rebuilt.
            EventBus.getDefault().post(new RefreshAddressMainEvent());
        } catch (Exception e) {
            System.out.println(e.getMessage());
            if (mAddressBookAdapter != null)
                mAddressBookAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Plays a looping animation of four frames behind an ImageView. Each frame is decoded, passed
     * through ImageLoad.getAlphaBitmap with white, and shown for 250 ms, so one loop lasts a
     * second. The foreground bitmap is cleared first so only the animated background shows. A view
     * that is not an ImageView fails the cast, and the catch swallows the error.
     */
    private void play_animationVoice(View view) {
        try {
            ((ImageView) view).setImageBitmap(null);
            AnimationDrawable animationDrawable = new AnimationDrawable();
            List<Integer> imgResList = new ArrayList<>();
            imgResList.add(R.drawable.msg_voice_play_1);
            imgResList.add(R.drawable.msg_voice_play_2);
            imgResList.add(R.drawable.msg_voice_play_3);
            imgResList.add(R.drawable.msg_voice_play_4);
            for (int i = 0; i < imgResList.size(); i++) {
                Bitmap alphaBitmap = ImageLoad.getAlphaBitmap(((BitmapFactory.decodeResource(getResources(), imgResList.get(i)))), Color.parseColor("#ffffff"));
                animationDrawable.addFrame(new BitmapDrawable(getResources(), alphaBitmap), 250);
                // Not one-shot, so the animation keeps repeating until a detach handler stops it.
                animationDrawable.setOneShot(false);
            }
            view.setBackground(animationDrawable);
            animationDrawable.stop();
            animationDrawable.start();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }

    /**
     * 初始化汉语拼音首字母弹出提示框
     */
    private void initOverlay() {
        try {
            mReady = true;
            overlay = (TextView) LayoutInflater.from(getActivity_()).inflate(R.layout.overlay, null);
            overlay.setVisibility(View.INVISIBLE);
            // A translucent, wrap-content window of application type that takes neither touches
            // nor focus, so it floats over the list without catching input.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            WindowManager windowManager = (WindowManager) getActivity_().getSystemService(Context.WINDOW_SERVICE);
            // From here on the bubble belongs to the activity's window manager, so onDestroy must
            // remove it by hand.
            windowManager.addView(overlay, lp);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Handles touches on the side letter bar. It jumps the main list to the start of the section
     * and shows the letter in the bubble for 700 ms.
     */
    private class LetterListViewListener implements LetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {
            // Clearing isScroll keeps the coming jump from also driving the bubble in onScrolled.
            isScroll = false;
            // When the index has no entry for the touched letter, nothing happens: no jump and no
            // bubble.
            if (alphaIndexer != null && alphaIndexer.size() > 0 && alphaIndexer.get(s.toLowerCase()) != null) {
                int position = alphaIndexer.get(s.toLowerCase());
                // The jump runs 200 ms later on the handler. scrollToPosition brings the row into
                // view at once, with no smooth animation.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRvData.scrollToPosition(position);
                    }
                }, 200);

                overlay.setText(s);
                overlay.setVisibility(View.VISIBLE);
                handler.removeCallbacks(overlayThread);
                handler.postDelayed(overlayThread, 700);
            }
        }
    }

    /**
     * Posted on the handler. It hides the bubble again.
     */
    private class OverlayThread implements Runnable {

        @Override
        public void run() {
            overlay.setVisibility(View.GONE);
        }
    }

    /**
     * Draws mAllData as contact rows, with a section header on the first row of each section. Play
     * status is filled in when a row attaches, not when it binds.
     */
    class AddressBookAdapter extends RecyclerView.Adapter<AddressBookAdapter.AddressBookViewHolder> {

        @Override
        public AddressBookViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            return new AddressBookViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_address_book, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final AddressBookViewHolder holder, final int position) {
            ImageLoad.loadImageCircle(getContext(), mAllData.get(position).getThumbIconUrl(), holder.mIvIcon);

            String remark = mAllData.get(position).getRemark();
            // Shows the remark when set, else the nickname, the same source addData uses for the
            // letter.
            if (TextUtils.isEmpty(remark)) {
                holder.mTvName.setText(mAllData.get(position).getNickName());
            } else {
                holder.mTvName.setText(remark);
            }
            StringUtils.setNickNameStyle(holder.mTvName, mAllData.get(position).getVip());


            // Example: letters A, A, B give headers on rows 0 and 2 and none on row 1. Row 0
            // always shows its header.
            if (position > 0 && mAllData.get(position).getLetter().equals(mAllData.get(position - 1).getLetter())) {
                holder.mTvType.setText("");
                holder.mTvType.setVisibility(View.GONE);
            } else {
                holder.mTvType.setText(mAllData.get(position).getLetter());
                holder.mTvType.setVisibility(View.VISIBLE);
            }

            // Flips the entry's select flag and mirrors it on the box. position is the one
            // captured when the row was bound.
            holder.cb_choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mAllData.get(position).setSelect(!mAllData.get(position).isSelect());
                    holder.cb_choice.setChecked(mAllData.get(position).isSelect());

                }
            });

            holder.icons.setIconData(mAllData.get(position).getAge(), mAllData.get(position).getSex(),
                    mAllData.get(position).getPlutocratLevel(), mAllData.get(position).getVip(),
                    mAllData.get(position).getWealthLevel(), mAllData.get(position).getCharmLevel(), 0);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that StringUtils.isNotFastClick rejects do nothing.
                    if (!StringUtils.isNotFastClick()) {
                        return;
                    }
                    // Inside DecorateActivity, a tap picks this friend for showGiveInfo. On the
                    // 黑名单 and 屏蔽 lists it offers removal. Anywhere else it opens a chat.
                    if (type > 1) {
                        showRemovePopup(mAllData.get(position));
                    } else if (AddressBookFragment.this.getContext() instanceof DecorateActivity) {
                        UserInfo userInfo = new UserInfo();
                        userInfo.userId =mAllData.get(position).getUserId();
                        userInfo.thumbIconUrl = mAllData.get(position).getThumbIconUrl();
                        userInfo.nickName = mAllData.get(position).getNickName();

                        ((DecorateActivity) AddressBookFragment.this.getContext()).showGiveInfo(userInfo);
                    } else {
                        MessageListBean.DataBean.ChatListBean chatListBean = new MessageListBean.DataBean.ChatListBean();
                        chatListBean.setSort(1);
                        chatListBean.setAlias(TextUtils.isEmpty(mAllData.get(position).getRemark()) ? mAllData.get(position).getNickName() : mAllData.get(position).getRemark());
                        // The user id must parse as an int, or Integer.valueOf throws and no chat
                        // opens.
                        chatListBean.setTargetId(Integer.valueOf(mAllData.get(position).getUserId()));
                        chatListBean.setThumbIconURL(mAllData.get(position).getThumbIconUrl());
                        chatListBean.setSex(mAllData.get(position).getSex());
                        ChatActivity.start(AddressBookFragment.this.getActivity_(), chatListBean);
                    }
                }
            });

            holder.ll_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Enters the room only when roomId is not 0 and gameCode is "0". Any other
                    // play status ignores the tap.
                    if (mAllData.get(position).getPlayStatus().roomId != 0
                            && !TextUtils.isEmpty(mAllData.get(position).getPlayStatus().gameCode)
                            && mAllData.get(position).getPlayStatus().gameCode.equals("0")) {
                        RoomInManager.getInstance(getActivity_()).attemptEnterRoom("AddressBookFragment", mAllData.get(position).getPlayStatus().roomId, position);
                    }
                }
            });


        }

        /**
         * Fills the play status row each time the row comes on screen and starts its animation.
         * The bounds check keeps a stale or missing position (-1) away from mAllData.get.
         */
        @Override
        public void onViewAttachedToWindow(@NonNull AddressBookViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            try {
                if (-1 < holder.getAdapterPosition() && holder.getAdapterPosition() < mAllData.size()) {//防止越界
                    AddressBookBean.DataBean dataBean = mAllData.get(holder.getAdapterPosition());
                    if (dataBean.getPlayStatus() != null) {
                        holder.ll_play.setVisibility(View.VISIBLE);
                        if (dataBean.getPlayStatus().roomId != 0
                                && !TextUtils.isEmpty(dataBean.getPlayStatus().gameCode)
                                && dataBean.getPlayStatus().gameCode.equals("0")) {
                            // In-room rows tag tv_play with the room id and add R.string.ing to
                            // the game name. Other rows that have a game code tag it with that
                            // code, so the tag's type depends on the branch.
                            holder.tv_play.setTag(dataBean.getPlayStatus().roomId);
                            holder.tv_play.setText(dataBean.getPlayStatus().gameName + getString(R.string.ing));
                        } else if (!TextUtils.isEmpty(dataBean.getPlayStatus().gameCode)) {
                            holder.tv_play.setText(dataBean.getPlayStatus().gameName);
                            holder.tv_play.setTag(dataBean.getPlayStatus().gameCode);
                        }

                        // Started for every row with a play status, whichever branch ran above.
                        play_animationVoice(holder.iv_play);
                    } else {
                        holder.ll_play.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }

        /**
         * Stops the animation started on attach, so rows off screen do not keep cycling frames.
         */
        @Override
        public void onViewDetachedFromWindow(@NonNull AddressBookViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            try {
                Logger.e("AddressBookFragmentonViewDetachedFromWindow,pos=" + holder.getAdapterPosition());
                if (-1 < holder.getAdapterPosition() && holder.getAdapterPosition() < mAllData.size()) {//防止越界
                    if (mAllData.get(holder.getAdapterPosition()).getPlayStatus() != null) {
                        if (holder.iv_play.getBackground() != null && holder.iv_play.getBackground() instanceof AnimationDrawable) {
                            ((AnimationDrawable) holder.iv_play.getBackground()).stop();
                        }
                    }
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }


        @Override
        public int getItemCount() {
            return mAllData == null ? 0 : mAllData.size();
        }

        /**
         * ButterKnife.bind in the constructor fills these fields through
         * AddressBookFragment$AddressBookAdapter$AddressBookViewHolder_ViewBinding.
         */
        class AddressBookViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_type)
            TextView mTvType;
            @BindView(R.id.iv_icon)
            ImageView mIvIcon;

            @BindView(R.id.tv_name)
            TextView mTvName;
            @BindView(R.id.icons)
            CommIconsView icons;
            @BindView(R.id.rl_item)
            RelativeLayout mRlItem;

            @BindView(R.id.cb_choice)
            CheckBox cb_choice;


            @BindView(R.id.ll_play)
            LinearLayout ll_play;
            @BindView(R.id.iv_play)
            ImageView iv_play;
            @BindView(R.id.tv_play)
            TextView tv_play;

            AddressBookViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Uses the same row layout as the main list, drawn from mSearchData, with no section header
     * and a hidden checkbox. A tap either picks the user in DecorateActivity or opens a chat, and
     * never shows the removal popup.
     */
    class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {

        @Override
        public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SearchViewHolder(LayoutInflater.from(getActivity_()).inflate(R.layout.item_address_book, parent, false));
        }

        @Override
        public void onBindViewHolder(final SearchViewHolder holder, final int position) {


            holder.mTvType.setVisibility(View.GONE);

            ImageLoad.loadImageCircle(getActivity_(), mSearchData.get(position).getThumbIconUrl(), holder.mIvIcon);

            String remark = mSearchData.get(position).getRemark();
            if (TextUtils.isEmpty(remark)) {
                holder.mTvName.setText(mSearchData.get(position).getNickName());
            } else {
                holder.mTvName.setText(remark);
            }
            StringUtils.setNickNameStyle(holder.mTvName, mSearchData.get(position).getVip());
            holder.icons.setIconData(mSearchData.get(position).getAge(), mSearchData.get(position).getSex(), mSearchData.get(position).getPlutocratLevel(), mSearchData.get(position).getVip(), mSearchData.get(position).getWealthLevel(), mSearchData.get(position).getCharmLevel(), 0);

            holder.cb_choice.setVisibility(View.GONE);
            // A toggle here copies the select flag to the first entry in mAllData with the same
            // user id and redraws the main list, keeping both lists in step.
            holder.cb_choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSearchData.get(position).setSelect(!mSearchData.get(position).isSelect());
                    holder.cb_choice.setChecked(mSearchData.get(position).isSelect());

                    //------------------更新状态---------------
                    for (int i = 0; i < mAllData.size(); i++) {
                        if (mAllData.get(i).getUserId().equals(mSearchData.get(position).getUserId())) {
                            mAllData.get(i).setSelect(mSearchData.get(position).isSelect());
                            mAddressBookAdapter.notifyDataSetChanged();
                            break;
                        }
                    }

                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils.isNotFastClick()) {
                        return;
                    }
                    if (AddressBookFragment.this.getContext() instanceof DecorateActivity) {
                        UserInfo userInfo = new UserInfo();
                        userInfo.userId =mSearchData.get(position).getUserId();
                        userInfo.thumbIconUrl = mSearchData.get(position).getThumbIconUrl();
                        userInfo.nickName = mSearchData.get(position).getNickName();

                        ((DecorateActivity) AddressBookFragment.this.getContext()).showGiveInfo(userInfo);
                    } else {
                        MessageListBean.DataBean.ChatListBean chatListBean = new MessageListBean.DataBean.ChatListBean();
                        chatListBean.setSort(1);
                        chatListBean.setAlias(TextUtils.isEmpty(mSearchData.get(position).getRemark()) ? mSearchData.get(position).getNickName() : mSearchData.get(position).getRemark());
                        // As in the main list, the user id must parse as an int, or
                        // Integer.valueOf throws.
                        chatListBean.setTargetId(Integer.valueOf(mSearchData.get(position).getUserId()));
                        chatListBean.setThumbIconURL(mSearchData.get(position).getThumbIconUrl());
                        chatListBean.setSex(mSearchData.get(position).getSex());
                        ChatActivity.start(AddressBookFragment.this.getActivity_(), chatListBean);
                    }


                }
            });

            holder.ll_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same room rule as the main list: roomId not 0 and gameCode "0".
                    if (mSearchData.get(position).getPlayStatus().roomId != 0
                            && !TextUtils.isEmpty(mSearchData.get(position).getPlayStatus().gameCode)
                            && mSearchData.get(position).getPlayStatus().gameCode.equals("0")) {
                        RoomInManager.getInstance(getActivity_()).attemptEnterRoom("AddressBookFragment", mSearchData.get(position).getPlayStatus().roomId, position);
                    }
                }
            });
        }

        @Override
        public void onViewAttachedToWindow(@NonNull SearchViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            try {
                // Same bounds check and play status rules as the main list's attach handler,
                // applied to mSearchData.
                if (-1 < holder.getAdapterPosition() && holder.getAdapterPosition() < mSearchData.size()) {//防止越界
                    AddressBookBean.DataBean dataBean = mSearchData.get(holder.getAdapterPosition());
                    if (dataBean.getPlayStatus() != null) {
                        holder.ll_play.setVisibility(View.VISIBLE);
                        if (dataBean.getPlayStatus().roomId != 0
                                && !TextUtils.isEmpty(dataBean.getPlayStatus().gameCode)
                                && dataBean.getPlayStatus().gameCode.equals("0")) {
                            holder.tv_play.setTag(dataBean.getPlayStatus().roomId);
                            holder.tv_play.setText(dataBean.getPlayStatus().gameName + getString(R.string.ing));
                        } else if (!TextUtils.isEmpty(dataBean.getPlayStatus().gameCode)) {
                            holder.tv_play.setText(dataBean.getPlayStatus().gameName);
                            holder.tv_play.setTag(dataBean.getPlayStatus().gameCode);
                        }

                        play_animationVoice(holder.iv_play);
                    } else {
                        holder.ll_play.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull SearchViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            try {
                Logger.e("AddressBookFragmentonViewDetachedFromWindow,pos=" + holder.getAdapterPosition());
                // Stops the row animation once the row leaves the screen.
                if (-1 < holder.getAdapterPosition() && holder.getAdapterPosition() < mSearchData.size()) {//防止越界
                    if (mSearchData.get(holder.getAdapterPosition()).getPlayStatus() != null) {
                        if (holder.iv_play.getBackground() != null && holder.iv_play.getBackground() instanceof AnimationDrawable) {
                            ((AnimationDrawable) holder.iv_play.getBackground()).stop();
                        }
                    }
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }

        @Override
        public int getItemCount() {

            return mSearchData == null ? 0 : mSearchData.size();
        }


        class SearchViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_type)
            TextView mTvType;
            @BindView(R.id.iv_icon)
            ImageView mIvIcon;

            @BindView(R.id.tv_name)
            TextView mTvName;
            @BindView(R.id.icons)
            CommIconsView icons;
            @BindView(R.id.rl_item)
            RelativeLayout mRlItem;

            @BindView(R.id.cb_choice)
            CheckBox cb_choice;

            @BindView(R.id.ll_play)
            LinearLayout ll_play;
            @BindView(R.id.iv_play)
            ImageView iv_play;
            @BindView(R.id.tv_play)
            TextView tv_play;

            public SearchViewHolder(View view) {
                super(view);
                // Fills these fields through
                // AddressBookFragment$SearchAdapter$SearchViewHolder_ViewBinding.
                ButterKnife.bind(this, view);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Drops any pending bubble hide or letter-bar jump, so none runs after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        // The bubble was added to the window manager, not the fragment layout, so it has to be
        // removed here. The checks skip removal when the bubble was never created or never
        // attached.
        if (overlay != null && overlay.isAttachedToWindow()) {
            ((WindowManager) overlay.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(overlay);
        }
        super.onDestroy();
    }
}
