/*
 * Binds a feed of posts into a RecyclerView. bind sends each non-null row to showContent, which
 * hides every optional section and then shows what the post carries: author header, text with
 * @-name links, one sized image or a three-column PicVideoAdapter grid, a voice clip, an active
 * card, a quoted root post and comment previews. Taps go to the OnClickListener from setListener
 * or open activities and popups directly. Rows share one MediaPlayer tracked by playPos and
 * mCanPlayVideo, GIF state in stopAnimation and animationListPos, and barrage data that two
 * runnables on mHandler draw into the holder last given to showChatRoomView.
 */
package com.ralrorex.hiyin.module.dynamic.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseApplication;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.CommIconsView;
import com.ralrorex.hiyin.custom_view.view.impl.animation.ChatRoomAnimationView;
import com.ralrorex.hiyin.event.DyLoadMoreEvent;
import com.ralrorex.hiyin.fragment.adapter.DynamicTopicAdapter;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.dynamic.BarrageBean;
import com.ralrorex.hiyin.model.bean.dynamic.BarrageList;
import com.ralrorex.hiyin.model.bean.main.HotChatRoom;
import com.ralrorex.hiyin.module.message.ChatActivity;
import com.ralrorex.hiyin.module.message.ChatGroupActivity;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.module.voice.TopicDetailActivity;
import com.ralrorex.hiyin.module.web.BrowserActivity;
import com.ralrorex.hiyin.network.bean.CommentBean;
import com.ralrorex.hiyin.network.bean.DynamicBean;
import com.ralrorex.hiyin.network.bean.DynamicResource;
import com.ralrorex.hiyin.network.bean.DynamicRootPostBean;
import com.ralrorex.hiyin.network.bean.MessageListBean;
import com.ralrorex.hiyin.network.bean.PeopleNearbyBean;
import com.ralrorex.hiyin.network.bean.PicBrowseResource;
import com.ralrorex.hiyin.network.bean.TopicDetailBean;
import com.ralrorex.hiyin.network.bean.TopicListBean;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.view.popup.PicBrowsePopup;
import com.google.gson.JsonObject;
import com.lxj.xpopup.core.BasePopupView;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ChangeImgUrlRule;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.TimeUtils;
import com.module.uiframe.adapter.QuickListAdapterNew;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * getItemViewType returns VIEW_TYPE_OTHER for every position, so each row inflates item_square and
 * goes through showContent; the nested PicVideoAdapter, NearbyAdapter and CommentSimpleAdapter
 * read this adapter's activity, mListener and GIF state directly.
 */
public class SquareAdapter extends QuickListAdapterNew<DynamicBean> {

    private static final String TAG = "SquareAdapter";

    /**
     * Passed as the last argument of showAnimation for the top-line barrage, while the rolling
     * barrages pass 0.
     */
    public static final int VIEW_TYPE_ACTIVE = 1;
    /**
     * Besides being the only view type, this value tags the top-line barrage view; onAnimationEnd
     * reads the tag back and removes a view tagged 999 from ll_room_3, while rolling barrages
     * carry 0 or 1 and go back to ll_room_1 or ll_room_2.
     */
    public static final int VIEW_TYPE_OTHER = 999;

    /**
     * Read by getItemCount and by the attach and detach hooks, while bind indexes the list
     * supplied by the base class; refresh swaps only this field, so both must describe the same
     * rows or positions go out of range.
     */
    private List<DynamicBean> mSquareList = new ArrayList<>();
    /**
     * Voice resources found on the last tap of a quoted post's voice row and of a post's own voice
     * row; they stay set between taps and across rows.
     */
    private DynamicResource mResourceVoiceRoot;
    private DynamicResource mResourceVoice;
    /**
     * Frame animation of whichever voice row is playing; play_animationVoice replaces it on each
     * start, and the stop and completion paths stop only this current instance.
     */
    private AnimationDrawable animVoice;

    /**
     * Set through setListener. The content text taps, the quoted-text tap, the follow icon and
     * both grid touch handlers call it without a null check, so it must be set before rows are
     * touched.
     */
    private OnClickListener mListener;
    /**
     * True when no voice clip is playing. A voice tap sets it false before playback, and
     * completion or a failed prepare sets it back; together with playPos it decides whether a tap
     * first stops the current clip.
     */
    public boolean mCanPlayVideo = true;
    /**
     * Adapter positions, as strings, of rows whose GIF was started. Entries are added only if
     * absent, so each position appears at most once, and removal passes a String, which calls
     * List.remove(Object) rather than removing by index.
     */
    public List<String> animationListPos = new ArrayList<>();
    /**
     * False until the first showChatRoomView with barrage data; after that, each new call removes
     * both runnables from mHandler before posting them again, so pending runs are cleared before
     * the restart.
     */
    boolean isRun;
    /**
     * GIF request options with the same loading image as placeholder and error, and with both
     * memory and disk caching turned off, so every attach in onViewAttachedToWindow fetches the
     * GIF anew.
     */
    private RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_banner_loading)
            .error(R.mipmap.ic_banner_loading)
            .skipMemoryCache(true)
            .priority(Priority.NORMAL)
            .diskCacheStrategy(DiskCacheStrategy.NONE);

    /**
     * Each callback receives holder.getAdapterPosition() taken at tap time, which RecyclerView
     * reports as -1 when the row is no longer bound to a position.
     */
    public interface OnClickListener {
        void itemClick(int position, DynamicBean bean);

        void itemRootClick(int position, DynamicBean bean);

        void portraitClick(int position, DynamicBean bean);

        void msgClick(int position, DynamicBean bean);

        void forwardClick(int position, DynamicBean bean);

        void likeClick(int position, DynamicBean bean);

        void elseClick(int position, DynamicBean bean);

        /**
         * Declared for image previews, but the image taps in this adapter open PicBrowsePopup
         * themselves and only test mListener for null.
         */
        void previewPic(BasePopupView popup, int position);

        void friendAddClick(int position, int userId);

        /**
         * Fired by showActive after it has written the signed link back into the bean's first
         * resource.
         */
        void ActiveClick(int position, DynamicBean bean);

        /**
         * Fired by NearbyAdapter rows, with the position inside mPeopleNearby rather than the feed
         * position.
         */
        void friendItemClick(int position, PeopleNearbyBean.DataBean bean);
    }

    /**
     * Feed kind supplied by the constructor: it goes into every DyLoadMoreEvent, and the value 4
     * turns adapter position 0 into a topic header that skips all other row content.
     */
    private int type;
    /**
     * index2 is the position in barrageList that mRunnable2 shows next and that insertBarrage
     * inserts behind; index is only incremented by mRunnable after each top-line show.
     */
    int index, index2;//热聊大厅下标
    /**
     * Rebuilt on every bind of a row with several media items, so these fields point at the grid
     * adapter of the most recently bound row, not of any particular row.
     */
    private PicVideoAdapter mPicVideoAdapter;
    private PicVideoAdapter mPicVideoAdapter2;
    /**
     * Row last passed to showChatRoomView; both barrage runnables fetch their views from this
     * holder on every run, so they draw into whichever row it is now.
     */
    QuickListAdapterNew.VH holder;
    /**
     * Non-.amr resources of the row being bound, created anew in showContent before classifying;
     * each grid adapter keeps a reference to the list created for its own row.
     */
    private List<DynamicResource> resourcePicVideo;
    private List<DynamicResource> resourcePicVideoRoot;

    /**
     * Data for NearbyAdapter, which calls size() and get() on it without a null check; refresh
     * replaces it.
     */
    public List<PeopleNearbyBean.DataBean> mPeopleNearby;
    /**
     * Must be non-empty for a topic placeholder row to show its horizontal topic strip; the same
     * list is handed to every DynamicTopicAdapter.
     */
    public List<TopicListBean.DataBean> mTopicListBean;
    DynamicTopicAdapter mDynamicTopicAdapter;
    /**
     * The single player shared by all voice rows; a new tap releases the previous one before
     * creating a replacement, so only one clip plays at a time.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Touch timestamps shared by both grid touch listeners: a press whose up comes more than 500
     * ms after its down sets isLongClick and is not forwarded as a row click.
     */
    long timeMove;
    long timeDown = 0;
    boolean isLongClick = false;
    public boolean canLoadMore = false;

    public SquareAdapter(AppCompatActivity activity, List<DynamicBean> list) {
        super(activity, list);
        this.mSquareList = list;
    }

    public SquareAdapter(AppCompatActivity activity, List<DynamicBean> squareList, List<PeopleNearbyBean.DataBean> nearbyList) {
        super(activity, squareList);
        this.mSquareList = squareList;
        this.mPeopleNearby = nearbyList;
    }

    public SquareAdapter(AppCompatActivity activity, List<DynamicBean> squareList, List<PeopleNearbyBean.DataBean> nearbyList, int type) {
        super(activity, squareList);
        this.mSquareList = squareList;
        this.mPeopleNearby = nearbyList;
        this.type = type;
    }

    /**
     * Fullest constructor; the shorter ones leave type at 0 and the nearby or topic lists null,
     * which disables the type 4 header and the topic strip.
     */
    public SquareAdapter(AppCompatActivity activity, List<DynamicBean> squareList, List<PeopleNearbyBean.DataBean> nearbyList, int type, List<TopicListBean.DataBean> topicList) {
        super(activity, squareList);
        this.mSquareList = squareList;
        this.mPeopleNearby = nearbyList;
        this.mTopicListBean = topicList;
        this.type = type;
    }

    /**
     * Frees image memory when a row is recycled. The checks form an else-if chain, so only the
     * first listed image view that the row contains is cleared, and the rest keep their images
     * until their next load.
     */
    @Override
    public void onViewRecycled2(QuickListAdapterNew.VH vh) {
        if (vh.getView(R.id.iv_one) != null) {
            Logger.d("SquareAdapter==>onViewRecycled2==>iv_one");
            ImageLoad.clearMemoryView((ImageView) vh.getView(R.id.iv_one));
        } else if (vh.getView(R.id.iv_one_root) != null) {
            Logger.d("SquareAdapter==>onViewRecycled2==>iv_one_root");
            ImageLoad.clearMemoryView((ImageView) vh.getView(R.id.iv_one_root));
        } else if (vh.getView(R.id.iv_icon) != null) {
            ImageLoad.clearMemoryView((ImageView) vh.getView(R.id.iv_icon));
        } else if (vh.getView(R.id.iv_active_icon) != null) {
            ImageLoad.clearMemoryView((ImageView) vh.getView(R.id.iv_active_icon));
        } else if (vh.getView(R.id.iv_active_icon_root) != null) {
            ImageLoad.clearMemoryView((ImageView) vh.getView(R.id.iv_active_icon_root));
        } else if (vh.getView(R.id.iv_user_portrait) != null) {
            ImageLoad.clearMemoryView((ImageView) vh.getView(R.id.iv_user_portrait));
        }
    }

    /**
     * Barrage data set by setBarrageViews; showChatRoomView starts the runnables only when both
     * topList and barrageList are non-null, and insertBarrage edits these lists in place while the
     * runnables read them.
     */
    public BarrageBean mBarrageBean;

    /**
     * Shows the barrage area of the given row and makes it the target of both runnables; a tap on
     * that area opens the group chat for the barrage channel.
     */
    private void showChatRoomView(QuickListAdapterNew.VH holder) {
        holder.getView(R.id.ll_chat_room).setVisibility(View.VISIBLE);
        this.holder = holder;
        //显示弹幕
        if (mBarrageBean != null && mBarrageBean.barrageList != null && mBarrageBean.topList != null) {
            // On a repeated call the pending runs are removed first, so restarting does not leave
            // an extra delayed run of each runnable queued on mHandler.
            if (isRun) {
                mHandler.removeCallbacks(mRunnable);
                mHandler.removeCallbacks(mRunnable2);
            } else {
                isRun = true;
            }
            mHandler.post(mRunnable);
            mHandler.post(mRunnable2);
        }

        holder.getView(R.id.ll_chat_room).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBarrageBean != null) {
                    // Builds a chat entry from the barrage's channelId with a fixed alias and sort
                    // 5 and opens it as a group chat; without barrage data the tap does nothing.
                    MessageListBean.DataBean.ChatListBean listBean = new MessageListBean.DataBean.ChatListBean();
                    listBean.setGroupId(mBarrageBean.channelId);
                    listBean.setAlias("热聊大厅");
                    listBean.setSort(5);
                    ChatGroupActivity.start(activity, listBean);
                }
            }
        });
    }

    public void startRoomAniamtion() {
    }

    public void stopRoomAniamtion() {
    }

    /**
     * Only stores the data. The runnables read the field on every run, so a replacement shows from
     * their next run, but nothing starts until showChatRoomView is called.
     */
    public void setBarrageViews(BarrageBean barrageBean) {
        this.mBarrageBean = barrageBean;
    }

    /**
     * 弹幕
     *
     * @param message
     */
    public void insertBarrage(HotChatRoom message) {
        // A type 1 message overwrites the text and icon of the first top entry; with no top entry
        // it falls through to the barrage list. Any other message is inserted just after index2
        // and one item is removed, so barrageList keeps its size. With [a,b,c,d] and index2 1 it
        // goes in at 2, giving [a,b,n,c,d], then index 0 is dropped, leaving [b,n,c,d]; with
        // index2 4 the insert index 5 reaches size + 1, so n goes in at 0 and the last item is
        // dropped, leaving [n,a,b,c]. An empty or null list discards the message.
        if (mBarrageBean != null) {
            if (message.type == 1 && mBarrageBean.topList != null && mBarrageBean.topList.size() > 0) {//特殊消息更新头部
                mBarrageBean.topList.get(0).message = message.message;
                mBarrageBean.topList.get(0).thumbIconURL = message.thumbIconURL;
            } else if (mBarrageBean.barrageList != null && mBarrageBean.barrageList.size() > 0) {
                int autoAddIndex = index2 + 1;
                if (autoAddIndex >= mBarrageBean.barrageList.size() + 1) {
                    autoAddIndex = 0;
                }
                mBarrageBean.barrageList.add(autoAddIndex, new BarrageList(message.thumbIconURL, message.message, message.type));
                mBarrageBean.barrageList.remove(autoAddIndex == 0 ? mBarrageBean.barrageList.size() - 1 : 0);
            }
        }
    }

    /**
     * Shows one top-line barrage and reschedules itself. It first sizes the left icon from the
     * screen width: on a 1080 px screen where 26 dp is 78 px, height is (1080 - 78) * 200 / 698 =
     * 287 and width 287 / 200 * 250 = 358. A new ChatRoomAnimationView tagged VIEW_TYPE_OTHER is
     * added to ll_room_3 on each run, and its duration callback posts the next run after timeDelay
     * + 100 ms, so the loop lasts while topList stays non-empty.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            ImageView topIcon = holder.getView(R.id.iv_chat_room_left);
            int frameHeight = (int) ((ScreenUtils.getScreenWidth(activity) - PXUtil.dip2px(26)) * 200 / 698.0);
            int frameWidth = (int) (frameHeight / 200.0 * 250);//根据高宽比计算的宽度
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) topIcon.getLayoutParams();
            layoutParams1.width = frameWidth;//根据高宽比计算的宽度
            layoutParams1.height = frameHeight;//根据高宽比计算的高度
            topIcon.setLayoutParams(layoutParams1);
            FrameLayout fr_room_1 = holder.getView(R.id.ll_room_1);
            FrameLayout fr_room_2 = holder.getView(R.id.ll_room_2);
            FrameLayout fr_room_3 = holder.getView(R.id.ll_room_3);
            if (mBarrageBean.topList != null && mBarrageBean.topList.size() > 0) {

                ChatRoomAnimationView chatRoomAnimationView = new ChatRoomAnimationView(activity);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, PXUtil.dip2px(30));
                // Centres the 30 dp line in a third of the frame height; with the 287 px frame and
                // 25 dp as 75 px this gives (95.7 - 75) / 2, a margin of 10 px.
                layoutParams.topMargin = (int) ((frameHeight / 3.0 - PXUtil.dip2px(25)) / 2.0);
                chatRoomAnimationView.setTag(VIEW_TYPE_OTHER);
                fr_room_3.addView(chatRoomAnimationView, layoutParams);
                chatRoomAnimationView.setAnimationCallback(new ChatRoomAnimationView.AnimationCallback() {
                    @Override
                    public void onAnimationEnd() {
                        // The tag decides which container the finished view is removed from, so it
                        // must match the container it was added to: 999 means ll_room_3, an even
                        // tag ll_room_1 and an odd tag ll_room_2.
                        if (chatRoomAnimationView.getTag() != null) {
                            int mTage = Integer.parseInt(chatRoomAnimationView.getTag().toString());
                            if (mTage == VIEW_TYPE_OTHER) {
                                fr_room_3.removeView(chatRoomAnimationView);
                            } else {
                                if (mTage % 2 == 0) {
                                    fr_room_1.removeView(chatRoomAnimationView);
                                } else {
                                    fr_room_2.removeView(chatRoomAnimationView);
                                }
                            }
                        }
                    }

                    @Override
                    public void onAnimationDurationSelf(int timeDelay) {
                        index++;
                        mHandler.postDelayed(mRunnable, (timeDelay + 100));
                    }

                });
                chatRoomAnimationView.showAnimation(mBarrageBean.topList.get(0).thumbIconURL, mBarrageBean.topList.get(0).message, VIEW_TYPE_ACTIVE);
            }
        }
    };


    /**
     * Rolls the ordinary barrages through two alternating lines. index2 wraps to 0 when it equals
     * the list size, and its parity picks the container and the tag; with three items the order is
     * room_1, room_2, room_1, then room_1 again after the wrap. The next run is posted from the
     * duration callback after timeDelay + 100 ms.
     */
    private Runnable mRunnable2 = new Runnable() {
        @Override
        public void run() {
            ImageView topIcon = holder.getView(R.id.iv_chat_room_left);
            int frameHeight = (int) ((ScreenUtils.getScreenWidth(activity) - PXUtil.dip2px(26)) * 200 / 698.0);
            int frameWidth = (int) (frameHeight / 200.0 * 250);//根据高宽比计算的宽度
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) topIcon.getLayoutParams();
            layoutParams1.width = frameWidth;//根据高宽比计算的宽度
            layoutParams1.height = frameHeight;//根据高宽比计算的高度
            topIcon.setLayoutParams(layoutParams1);
            FrameLayout fr_room_1 = holder.getView(R.id.ll_room_1);
            FrameLayout fr_room_2 = holder.getView(R.id.ll_room_2);
            FrameLayout fr_room_3 = holder.getView(R.id.ll_room_3);
            if (mBarrageBean.barrageList != null && mBarrageBean.barrageList.size() > 0) {

                ChatRoomAnimationView chatRoomAnimationView = new ChatRoomAnimationView(activity);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, PXUtil.dip2px(30));
                layoutParams.topMargin = (int) ((frameHeight / 3.0 - PXUtil.dip2px(25)) / 2.0);
                // Resets only on exact equality with the size; any index2 from 0 to size - 1 is
                // then used directly by get(index2) below.
                if (index2 == mBarrageBean.barrageList.size()) {
                    index2 = 0;
                }
                if (index2 % 2 == 0) {
                    fr_room_1.addView(chatRoomAnimationView, layoutParams);
                } else {
                    fr_room_2.addView(chatRoomAnimationView, layoutParams);
                }
                chatRoomAnimationView.setTag(index2 % 2);
                chatRoomAnimationView.setAnimationCallback(new ChatRoomAnimationView.AnimationCallback() {
                    @Override
                    public void onAnimationEnd() {
                        if (chatRoomAnimationView.getTag() != null) {
                            int mTage = Integer.parseInt(chatRoomAnimationView.getTag().toString());
                            if (mTage == VIEW_TYPE_OTHER) {
                                fr_room_3.removeView(chatRoomAnimationView);
                            } else {
                                if (mTage % 2 == 0) {
                                    fr_room_1.removeView(chatRoomAnimationView);
                                } else {
                                    fr_room_2.removeView(chatRoomAnimationView);
                                }
                            }
                        }
                    }

                    @Override
                    public void onAnimationDurationSelf(int timeDelay) {
                        index2++;
                        mHandler.postDelayed(mRunnable2, (timeDelay + 100));
                    }

                });
                chatRoomAnimationView.showAnimation(mBarrageBean.barrageList.get(index2).thumbIconURL, mBarrageBean.barrageList.get(index2).message, 0);
            }
        }
    };

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the adapter; the barrage runnables touch views, so that must be the main thread.
     */
    Handler mHandler = new Handler();

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Replaces the feed and nearby lists and redraws every row with notifyDataSetChanged.
     */
    public void refresh(List<DynamicBean> squareList, List<PeopleNearbyBean.DataBean> nearbyList) {
        this.mSquareList = squareList;
        this.mPeopleNearby = nearbyList;
        notifyDataSetChanged();
    }

    /**
     * Only VIEW_TYPE_OTHER has a layout; any other type gets -1, which getItemViewType never
     * produces.
     */
    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case VIEW_TYPE_OTHER:
                return R.layout.item_square;
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_OTHER;
    }

    /**
     * A null entry returns early, so a recycled row keeps whatever its previous bind left in its
     * views.
     */
    @Override
    public void bind(QuickListAdapterNew.VH vh, List<DynamicBean> data, int position) {
        DynamicBean listBean = data.get(position);
        if (null == listBean) return;
        if (getItemViewType(position) == VIEW_TYPE_OTHER) {
            showContent(vh, listBean);
        }
    }

    /**
     * Posts a DyLoadMoreEvent when fewer than five rows remain after the attached one: with 20
     * rows, position 16 posts and position 15 does not. The event is posted on every such attach,
     * so scrolling back and forth can post it again. It then starts the GIF of a single-image post
     * or of its quoted post when the thumbnail URL contains .gif, the device is not an emulator
     * and the key_emulator_gif preference is false.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull QuickListAdapterNew.VH holder) {
        super.onViewAttachedToWindow(holder);
        if (null != mSquareList && mSquareList.size() > 0 && holder.getAdapterPosition() > -1 && holder.getAdapterPosition() < mSquareList.size()) {
            if (mSquareList.size() - holder.getAdapterPosition() < 5) {
                EventBus.getDefault().post(new DyLoadMoreEvent(type));
            }

            boolean isEmulatorGif = SharedPreferenceUtil.getBoolean("key_emulator_gif");
            List<DynamicResource> resourceList = mSquareList.get(holder.getAdapterPosition()).getResourceList();
            if (null != resourceList && resourceList.size() == 1 && resourceList.get(0).getResourceType() != 3 && !TextUtils.isEmpty(resourceList.get(0).getThumbUrl())
                    && resourceList.get(0).getThumbUrl().contains(".gif") && !DeviceUtil.isEmulator() && !isEmulatorGif) {
                String picUrl = resourceList.get(0).getThumbUrl();
                ImageView ivPic = holder.getView(R.id.iv_one);
                // With stopAnimation set the thumbnail goes through ImageLoad.loadImage instead of
                // the GIF request; otherwise the position is recorded as animating before Glide
                // loads the GIF with the uncached options.
                if (stopAnimation) {
                    ImageLoad.loadImage(activity, picUrl, ivPic);
                } else {
                    if (!animationListPos.contains("" + holder.getAdapterPosition())) {
                        animationListPos.add("" + holder.getAdapterPosition());
                    }
                    Glide.with(activity).asGif().apply(options).load(picUrl).into(ivPic);
                }
            }
            //重新加载gif
            if (mSquareList.get(holder.getAdapterPosition()).getRootPost() != null) {
                List<DynamicResource> resourceListRoot = mSquareList.get(holder.getAdapterPosition()).getRootPost().getResourceList();
                if (null != resourceListRoot && resourceListRoot.size() == 1 && resourceListRoot.get(0).getResourceType() != 3 && !TextUtils.isEmpty(resourceListRoot.get(0).getThumbUrl())
                        && resourceListRoot.get(0).getThumbUrl().contains(".gif") && !DeviceUtil.isEmulator() && !isEmulatorGif) {
                    String picUrl = resourceListRoot.get(0).getThumbUrl();
                    ImageView ivPic = holder.getView(R.id.iv_one_root);
                    if (stopAnimation) {
                        // When animation is stopped the position is dropped from animationListPos
                        // before the static load.
                        if (animationListPos.contains("" + holder.getAdapterPosition())) {
                            animationListPos.remove("" + holder.getAdapterPosition());
                        }
                        ImageLoad.loadImage(activity, resourceListRoot.get(0).getThumbUrl(), ivPic);
                    } else {
                        if (!animationListPos.contains("" + holder.getAdapterPosition())) {
                            animationListPos.add("" + holder.getAdapterPosition());
                        }
                        Glide.with(activity).asGif().apply(options).load(picUrl).into(ivPic);
                    }
                }
            }
        }
    }

    /**
     * Mirrors the attach hook: under the same single-GIF conditions it stops a GifDrawable already
     * shown in iv_one or iv_one_root and removes the row from animationListPos; a view whose
     * drawable is not yet a GifDrawable is left alone.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull QuickListAdapterNew.VH holder) {
        super.onViewDetachedFromWindow(holder);
        Logger.d("onViewDetachedFromWindow==>" + holder.getAdapterPosition());
        if (null != mSquareList && mSquareList.size() > 0 && holder.getAdapterPosition() > -1 && holder.getAdapterPosition() < mSquareList.size()) {
            boolean isEmulatorGif = SharedPreferenceUtil.getBoolean("key_emulator_gif");
            List<DynamicResource> resourceList = mSquareList.get(holder.getAdapterPosition()).getResourceList();
            if (null != resourceList && resourceList.size() == 1 && resourceList.get(0).getResourceType() != 3 && !TextUtils.isEmpty(resourceList.get(0).getThumbUrl())
                    && resourceList.get(0).getThumbUrl().contains(".gif") && !DeviceUtil.isEmulator() && !isEmulatorGif) {
                ImageView ivPic = holder.getView(R.id.iv_one);
                if (ivPic.getDrawable() != null) {
                    if (ivPic.getDrawable() instanceof GifDrawable) {
                        ((GifDrawable) ivPic.getDrawable()).stop();
                        if (animationListPos.contains("" + holder.getAdapterPosition())) {
                            animationListPos.remove("" + holder.getAdapterPosition());
                        }
                    }
                }
            }
            if (mSquareList.get(holder.getAdapterPosition()).getRootPost() != null) {
                List<DynamicResource> resourceListRoot = mSquareList.get(holder.getAdapterPosition()).getRootPost().getResourceList();
                if (null != resourceListRoot && resourceListRoot.size() == 1 && resourceListRoot.get(0).getResourceType() != 3 && !TextUtils.isEmpty(resourceListRoot.get(0).getThumbUrl())
                        && resourceListRoot.get(0).getThumbUrl().contains(".gif") && !DeviceUtil.isEmulator() && !isEmulatorGif) {
                    String resurl = resourceListRoot.get(0).getThumbUrl();
                    ImageView ivPicRoot = holder.getView(R.id.iv_one_root);
                    if (ivPicRoot.getDrawable() != null) {
                        if (ivPicRoot.getDrawable() instanceof GifDrawable) {
                            ((GifDrawable) ivPicRoot.getDrawable()).stop();
                            if (animationListPos.contains("" + holder.getAdapterPosition())) {
                                animationListPos.remove("" + holder.getAdapterPosition());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the active card and attaches the shared header, counts, comments and click handlers.
     * The tap turns the first resource's link L into L + ?signature= + epoch seconds + &data= +
     * the URL-encoded result of AESEncoder over a JSON of userId and the stored login token. The
     * URL is written back only when the stored link lacks ?signature=, so later taps reuse the
     * first URL and its time, and resourceList must be non-empty or get(0) throws.
     */
    private void showActive(QuickListAdapterNew.VH holder, DynamicBean listBean) {
        TextView tvContent = holder.getView(R.id.tv_content_text);
        if (!TextUtils.isEmpty(listBean.getContent())) {
            this.setContentSpan("@", tvContent, listBean);
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setText("");
            tvContent.setVisibility(View.GONE);
        }

        DynamicResource resource = listBean.getResourceList().get(0);
        holder.setText(R.id.tv_active_title, resource.getTitle());
        holder.setText(R.id.tv_active_content, resource.getDescription());
        ImageLoad.loadImage(activity, resource.getThumbUrl(), (ImageView) holder.getView(R.id.iv_active_icon));
        holder.getView(R.id.ll_active).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    JsonObject object = new JsonObject();
                    object.addProperty("userId", "" + UserCache.userId);
                    object.addProperty("token", SharedPreferenceUtil.getString("login_token"));
                    long time = new Date().getTime() / 1000;
                    String data = AESEncoder.encrypt(time, object.toString());
                    String url = resource.getLink() + "?signature=" + time + "&data=" + URLEncoder.encode(data);
                    if (listBean.getResourceList().get(0).getLink() == null || !listBean.getResourceList().get(0).getLink().contains("?signature=")) {
                        listBean.getResourceList().get(0).setLink(url);
                    }
                    mListener.ActiveClick(holder.getAdapterPosition(), listBean);
                }
            }
        });
        showUserData(holder, listBean);
        showMsgAndlike(holder, listBean);
        this.setCommentList(holder, listBean);
        setOnclick(holder, listBean);
    }

    /**
     * Attaches the same header and toolbar listeners that showContent sets at its end; the row tap
     * is suppressed for nearby items.
     */
    private void setOnclick(QuickListAdapterNew.VH holder, DynamicBean listBean) {
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null && !listBean.isNearbyItem()) {
                mListener.itemClick(holder.getAdapterPosition(), listBean);
            }
        });

        holder.getView(R.id.iv_user_portrait).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.portraitClick(holder.getAdapterPosition(), listBean);
            }
        });

        holder.getView(R.id.tv_msg).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.msgClick(holder.getAdapterPosition(), listBean);
            }
        });

        holder.getView(R.id.tv_transmit).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.forwardClick(holder.getAdapterPosition(), listBean);
            }
        });
        holder.getView(R.id.ll_like).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.likeClick(holder.getAdapterPosition(), listBean);
            }
        });
        holder.getView(R.id.iv_more).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.elseClick(holder.getAdapterPosition(), listBean);
            }
        });
    }


    /**
     * The whole bind runs inside one try that only prints the exception message, so a failure
     * part-way leaves the later sections of the row as the recycled view had them. Every optional
     * section is hidden first, so each later step only turns on what the current post carries.
     */
    private void showContent(QuickListAdapterNew.VH holder, DynamicBean listBean) {
        try {
            LinearLayout llVoice = holder.getView(R.id.ll_voice);
            LinearLayout llTopic = holder.getView(R.id.ll_topic);
            RecyclerView rvRootPicVideo = holder.getView(R.id.rv_pic_video);
            holder.getView(R.id.ll_active).setVisibility(View.GONE);
            llVoice.setVisibility(View.GONE);
            rvRootPicVideo.setVisibility(View.GONE);
            llTopic.setVisibility(View.GONE);

            ImageView ivOneRoot = holder.getView(R.id.iv_one_root);
            ImageView ivOne = holder.getView(R.id.iv_one);
            ivOneRoot.setVisibility(View.GONE);
            ivOne.setVisibility(View.GONE);

            holder.getView(R.id.rl_topic).setVisibility(View.GONE);
            holder.getView(R.id.ll_chat_room).setVisibility(View.GONE);
            holder.getView(R.id.ll_item_1).setVisibility(View.GONE);
            holder.getView(R.id.ll_root).setVisibility(View.GONE);
            //点赞
            TextView tvLike = holder.getView(R.id.tv_like);
            ImageView ivLike = holder.getView(R.id.iv_like);

            //动态顶部有话题详情占位
            if (holder.getAdapterPosition() == 0 && type == 4) {
                llTopic.setVisibility(View.VISIBLE);
                setTopicDeltail(holder, listBean.getTopicDetailBean());
                return;
            }
            //话题列表占位
            if (listBean.isTopicItem()) {
                holder.getView(R.id.ll_item_1).setVisibility(View.GONE);
                if (mTopicListBean != null && mTopicListBean.size() > 0) {
                    //设置为话题数据
                    setTopicList(holder, listBean);
                } else {
                    holder.getView(R.id.rl_topic).setVisibility(View.GONE);
                }
            } else {
                holder.getView(R.id.ll_item_1).setVisibility(View.VISIBLE);
                showUserData(holder, listBean);
                showMsgAndlike(holder, listBean);
            }
            //话题
            String topicName = listBean.getTopicName();
            TextView tvTopic = holder.getView(R.id.tv_topic);
            // An empty topic name hides the chip; otherwise it shows the name after # and opens
            // TopicDetailActivity with this post's topic id.
            if (TextUtils.isEmpty(topicName)) {
                tvTopic.setVisibility(View.GONE);
                tvTopic.setText("");
            } else {
                tvTopic.setVisibility(View.VISIBLE);
                tvTopic.setText("#" + topicName);
                tvTopic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TopicDetailActivity.start(activity, listBean.getTopicId(), topicName);
                    }
                });
            }
            //分类动态资源
            List<DynamicResource> resourceList = listBean.getResourceList();
            resourcePicVideo = new ArrayList<>();
            TextView voiceTime = holder.getView(R.id.tv_voice_time);
            if (null != resourceList) {
                if (resourceList.get(0).getResourceType() == 3) {
                    holder.getView(R.id.ll_active).setVisibility(View.VISIBLE);
                    llVoice.setVisibility(View.GONE);
                    rvRootPicVideo.setVisibility(View.GONE);
                    setActiveData(holder, resourceList.get(0));
                } else {
                    for (int j = 0; j < resourceList.size(); j++) {
                        if (!resourceList.get(j).getUrl().endsWith(".amr")) {
                            resourcePicVideo.add(resourceList.get(j));
                        }
                    }
                    //俩者都有
                    if (resourceList.size() > resourcePicVideo.size()) {
                        for (int j = 0; j < resourceList.size(); j++) {
                            if (resourceList.get(j).getUrl().endsWith(".amr")) {
                                llVoice.setVisibility(View.VISIBLE);
                                voiceTime.setText(resourceList.get(j).getDuration() + "''");
                                holder.getView(R.id.iv_voice_ripple).setBackground(null);
                                ImageLoad.loadImage(activity, R.drawable.dy_voice_play_1, (ImageView) holder.getView(R.id.iv_voice_ripple));
                            }
                        }
                    } else {//只有其中一个
                        llVoice.setVisibility(View.GONE);
                    }
                }
            } else {
                llVoice.setVisibility(View.GONE);
            }

            //声音
            ImageView iv_voice_ripple = holder.getView(R.id.iv_voice_ripple);
            // If a clip is playing, the tap first stops it, stops its animation and rebinds its
            // row through notifyItemChanged so the icon resets; tapping the playing row again ends
            // there, as a stop toggle. Otherwise the first .amr resource of this post is played
            // from the start, and completion resets the icon but leaves playPos as it was.
            llVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //停止
                    if (!mCanPlayVideo && playPos != -1) {
                        //停止音乐、恢复图标
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            if (animVoice != null) {
                                animVoice.stop();
                            }

                            notifyItemChanged(playPos);
                            mCanPlayVideo = true;
                            if (playPos == holder.getAdapterPosition()) {
                                return;
                            }
                        }
                    }

                    for (int j = 0; j < resourceList.size(); j++) {
                        if (resourceList.get(j).getUrl().endsWith(".amr")) {
                            mResourceVoice = resourceList.get(j);
                            break;
                        }
                    }

                    // mResourceVoice keeps its value between taps, so this null test fails only
                    // before any voice resource has been found.
                    if (null != mResourceVoice) {
                        mCanPlayVideo = false;
                        playPos = holder.getAdapterPosition();
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        // prepare() loads the source synchronously on the calling thread, so
                        // playback starts only after it returns; on any exception mCanPlayVideo
                        // goes back to true while playPos keeps the new position.
                        mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(activity, Uri.parse(mResourceVoice.getUrl()));
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                            play_animationVoice(iv_voice_ripple);
                            mediaPlayer.setOnCompletionListener(mp -> {
                                mCanPlayVideo = true;
                                if (animVoice != null)
                                    animVoice.stop();
                                iv_voice_ripple.setBackground(null);
                                ImageLoad.loadImage(activity, R.drawable.dy_voice_play_1, iv_voice_ripple);
                            });
                        } catch (Exception e) {
                            mCanPlayVideo = true;
                            System.out.println(e.getMessage());
                        }
                    }
                }
            });

            //内容
            TextView tvContent = holder.getView(R.id.tv_content_text);
            // setContentSpan trims the content and parses the at maps, so it runs only when
            // content is present; empty content clears and hides the view so a recycled row does
            // not show old text.
            if (!TextUtils.isEmpty(listBean.getContent())) {
                setContentSpan("@", tvContent, listBean);
                tvContent.setVisibility(View.VISIBLE);
            } else {
                tvContent.setText("");
                tvContent.setVisibility(View.GONE);
            }

            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.itemClick(holder.getAdapterPosition(), listBean);
                }
            });

            // Unlike resourcePicVideo, this copy keeps .amr items too, so [jpg, amr] counts two
            // and goes to the grid, which then shows only the jpg; only a post whose sole resource
            // is not type 3 uses the single image view.
            List<DynamicResource> resourcePicVideo2 = new ArrayList<>();
            resourcePicVideo2.addAll(listBean.getResourceList() == null ? new ArrayList<>() : listBean.getResourceList());
            if (resourcePicVideo2.size() > 0) {
                if (resourcePicVideo2.size() == 1 && resourcePicVideo2.get(0).getResourceType() != 3) {
                    ImageView ivPicVideoIcon = ivOne;
                    ivPicVideoIcon.setVisibility(View.VISIBLE);
                    rvRootPicVideo.setVisibility(View.GONE);
                    DynamicResource resourceBean = resourcePicVideo2.get(0);
                    ViewGroup.LayoutParams layoutParams = ivPicVideoIcon.getLayoutParams();

                    // Scales the single image to at most half the screen on its long side. On a
                    // 1080 x 2160 screen at density 3, a 1200 x 800 image is capped at 180 dp =
                    // 540 px wide, scale 0.45, height 360, above the 216 px floor of a tenth of
                    // screen height. A 600 x 1800 image is capped at 360 dp = 1080 px tall, scale
                    // 0.6, width 360, above the 180 px floor of a sixth of screen width. Equal
                    // sides take the second branch.
                    int width = resourceBean.getWidth();
                    int height = resourceBean.getHeight();
                    int widthDp = PXUtil.px2dip(ScreenUtils.getScreenWidth(BaseApplication.getInstance()) / 2);
                    int heightDp = PXUtil.px2dip(ScreenUtils.getScreenHeight(BaseApplication.getInstance()) / 2);
                    if (width > height) {
                        float widthDpAuto = 0;
                        if (PXUtil.px2dip(width) <= widthDp) {
                            widthDpAuto = PXUtil.px2dip(width);
                        } else {
                            widthDpAuto = widthDp;
                        }
                        float scale = PXUtil.dip2px(widthDpAuto) * 1.0f / resourceBean.getWidth();
                        layoutParams.height = (int) (resourceBean.getHeight() * scale);
                        layoutParams.width = PXUtil.dip2px(widthDpAuto);
                        layoutParams.height = (int) (layoutParams.height < ScreenUtils.getScreenHeight(activity) / 10.0 ? ScreenUtils.getScreenHeight(activity) / 10.0 : layoutParams.height);
                    } else {
                        float heightDpAuto = 0;
                        if (PXUtil.px2dip(height) <= heightDp) {
                            heightDpAuto = PXUtil.px2dip(height);
                        } else {
                            heightDpAuto = heightDp;
                        }
                        float scale = PXUtil.dip2px(heightDpAuto) * 1.0f / resourceBean.getHeight();
                        layoutParams.width = (int) (resourceBean.getWidth() * scale);
                        layoutParams.height = PXUtil.dip2px(heightDpAuto);
                        layoutParams.width = (int) (layoutParams.width < ScreenUtils.getScreenWidth(activity) / 6.0 ? ScreenUtils.getScreenWidth(activity) / 6.0 : layoutParams.width);
                    }
                    ivOne.setLayoutParams(layoutParams);

                    // A GIF on a real device is not loaded here; onViewAttachedToWindow loads it,
                    // and this branch only stops a GifDrawable already shown when stopAnimation is
                    // set. Other images load now, and on an emulator at a 200 px request width
                    // with matching height, so a 540 x 360 view asks for 200 x 133.
                    if (resourceBean.getThumbUrl().contains(".gif") && !DeviceUtil.isEmulator()) {
                        if (stopAnimation) {
                            if (ivPicVideoIcon.getDrawable() != null) {
                                if (ivPicVideoIcon.getDrawable() instanceof GifDrawable) {
                                    ((GifDrawable) ivPicVideoIcon.getDrawable()).stop();
                                    if (animationListPos.contains("" + holder.getAdapterPosition())) {
                                        animationListPos.remove("" + holder.getAdapterPosition());
                                    }
                                    Logger.e("stopAnimation==>gif==>单图" + holder.getAdapterPosition());
                                }
                            }
                        }
                    } else {
                        if (DeviceUtil.isEmulator()) {
                            int setWidth = 200;
                            ImageLoad.loadImage(activity, resourceBean.getThumbUrl(), setWidth, (int) (setWidth / (layoutParams.width * 1.0) * layoutParams.height), ivPicVideoIcon);
                        } else {
                            ImageLoad.loadImage(activity, resourceBean.getThumbUrl(), ivPicVideoIcon);
                        }
                    }
                    // Opens the picture browser at index 0 over every resource of the post;
                    // mListener is only tested for null, not called.
                    ivPicVideoIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                List<PicBrowseResource> mPicBrowseResourceBean = new ArrayList<>();
                                for (int i = 0; i < resourcePicVideo2.size(); i++) {
                                    mPicBrowseResourceBean.add(new PicBrowseResource(resourcePicVideo2.get(i).getWidth(), resourcePicVideo2.get(i).getHeight(), resourcePicVideo2.get(i).getUrl()));
                                }
                                new PicBrowsePopup(activity, mPicBrowseResourceBean, 0).showPopupWindow();
                            }
                        }
                    });
                } else {
                    // Several media items go to a three-column grid over the filtered
                    // resourcePicVideo list, with a new adapter on every bind; a single type 3
                    // resource also lands here and gives an empty grid, since resourcePicVideo
                    // stays empty on the active-card path.
                    rvRootPicVideo.setVisibility(View.VISIBLE);
                    mPicVideoAdapter = new PicVideoAdapter(resourcePicVideo, holder.getAdapterPosition());
                    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, 3);
                    rvRootPicVideo.setLayoutManager(layoutManager);
                    rvRootPicVideo.setAdapter(mPicVideoAdapter);

                    //图片
                    rvRootPicVideo.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (v.getId() != 0) {
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        timeDown = System.currentTimeMillis();
                                        isLongClick = false;
                                        break;
                                    case MotionEvent.ACTION_UP:
                                        timeMove = System.currentTimeMillis();
                                        if (timeMove - timeDown > 500) {
                                            isLongClick = true;
                                        }
                                        if (!isLongClick) {
                                            //拿到相关的点击位置和事件
                                            mListener.itemClick(holder.getAdapterPosition(), listBean);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                            return false;// 不消费 还交给子View
                        }
                    });
                }
            } else {
                rvRootPicVideo.setVisibility(View.GONE);
            }
            // Reset to visible on each bind because only the deleted-original case below hides it.
            holder.getView(R.id.tv_transmit).setVisibility(View.VISIBLE);

            //=================================转发部分===============================
            LinearLayout llRoot = holder.getView(R.id.ll_root);
            LinearLayout llVoiceRoot = holder.getView(R.id.ll_root_voice);
            TextView tvContentRoot = holder.getView(R.id.tv_root_content);
            TextView voiceTimeRoot = holder.getView(R.id.tv_root_voice_time);
            ImageView mIvRootVoiceRipple = holder.getView(R.id.iv_root_voice_ripple);
            RecyclerView rvPicVideoRoot = holder.getView(R.id.rv_root_pic_video);
            holder.getView(R.id.ll_active_root).setVisibility(View.GONE);
            llVoiceRoot.setVisibility(View.GONE);
            rvPicVideoRoot.setVisibility(View.GONE);
            DynamicRootPostBean dynamicRootPostBean = listBean.getRootPost();
            if (listBean.getRootId() != 0 && dynamicRootPostBean == null) {
                llRoot.setVisibility(View.VISIBLE);
                llVoiceRoot.setVisibility(View.GONE);
                rvPicVideoRoot.setVisibility(View.GONE);
                tvContentRoot.setVisibility(View.VISIBLE);
                tvContentRoot.setText("抱歉,此动态已被作者删除");
                holder.getView(R.id.tv_transmit).setVisibility(View.GONE);
            } else {
                if (null != dynamicRootPostBean && dynamicRootPostBean.getContent() != null) {
                    llRoot.setVisibility(View.VISIBLE);
                    holder.getView(R.id.ll_active_root).setVisibility(View.GONE);
                    llVoiceRoot.setVisibility(View.GONE);
                    rvPicVideoRoot.setVisibility(View.GONE);
                    //内容
                    String nickname = dynamicRootPostBean.getNickName();
                    String contentRoot = dynamicRootPostBean.getContent();
                    String contentRootEt = "";
                    if (!TextUtils.isEmpty(contentRoot)) {
                        contentRootEt = "@" + nickname + ":" + contentRoot;
                    } else {
                        contentRootEt = "@" + nickname + ":";
                    }
                    DynamicBean rootBean = new DynamicBean();
                    rootBean.setContent(contentRootEt);
                    rootBean.setNickName(listBean.getNickName());
                    rootBean.setUserId(listBean.getUserId());
                    rootBean.setAtMap(listBean.getAtMap());
                    rootBean.setForwardMap(listBean.getForwardMap());
                    this.setContentSpan("@", tvContentRoot, rootBean);
                    tvContentRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.itemRootClick(holder.getAdapterPosition(), listBean);
                        }
                    });
                    //分类动态资源
                    List<DynamicResource> resourceListRoot = dynamicRootPostBean.getResourceList();
                    // Same split as the main resources: type 3 first goes to the root active card,
                    // otherwise .amr items enable the root voice row and the rest collect in
                    // resourcePicVideoRoot.
                    resourcePicVideoRoot = new ArrayList<>();
                    if (null != resourceListRoot && resourceListRoot.size() > 0) {
                        if (resourceListRoot.get(0).getResourceType() == 3) {
                            holder.getView(R.id.ll_active_root).setVisibility(View.VISIBLE);
                            llVoiceRoot.setVisibility(View.GONE);
                            rvPicVideoRoot.setVisibility(View.GONE);
                            setActiveDataRoot(holder, resourceListRoot.get(0));
                        } else {
                            for (int j = 0; j < resourceListRoot.size(); j++) {
                                if (!resourceListRoot.get(j).getUrl().endsWith(".amr")) {
                                    resourcePicVideoRoot.add(resourceListRoot.get(j));
                                }
                            }
                            //俩者都有
                            if (resourceListRoot.size() > resourcePicVideoRoot.size()) {
                                for (int j = 0; j < resourceListRoot.size(); j++) {
                                    if (resourceListRoot.get(j).getUrl().endsWith(".amr")) {
                                        llVoiceRoot.setVisibility(View.VISIBLE);
                                        voiceTimeRoot.setText(resourceListRoot.get(j).getDuration() + "''");
                                        holder.getView(R.id.iv_root_voice_ripple).setBackground(null);
                                        ImageLoad.loadImage(activity, R.drawable.dy_voice_play_1, (ImageView) holder.getView(R.id.iv_root_voice_ripple));
                                    }
                                }
                            } else {//只有其中一个
                                llVoiceRoot.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        llVoiceRoot.setVisibility(View.GONE);
                    }

                    //声音
                    llVoiceRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //停止
                            if (!mCanPlayVideo && playPos != -1) {
                                //停止音乐、恢复图标
                                if (mediaPlayer != null) {
                                    mediaPlayer.stop();
                                    if (animVoice != null) {
                                        animVoice.stop();
                                    }
                                    notifyItemChanged(playPos);
                                    mCanPlayVideo = true;
                                    if (playPos == holder.getAdapterPosition()) {
                                        return;
                                    }
                                }
                            }

                            for (int j = 0; j < resourceListRoot.size(); j++) {
                                if (resourceListRoot.get(j).getUrl().endsWith(".amr")) {
                                    mResourceVoiceRoot = resourceListRoot.get(j);
                                }
                            }
                            if (mResourceVoiceRoot != null) {
                                mCanPlayVideo = false;
                                if (mediaPlayer != null) {
                                    mediaPlayer.release();
                                }
                                mediaPlayer = new MediaPlayer();
                                try {
                                    mediaPlayer.setDataSource(activity, Uri.parse(mResourceVoiceRoot.getUrl()));
                                    mediaPlayer.prepare();
                                    mediaPlayer.start();
                                    playPos = holder.getAdapterPosition();
                                    play_animationVoice(mIvRootVoiceRipple);
                                    mediaPlayer.setOnCompletionListener(mp -> {
                                        mCanPlayVideo = true;
                                        if (animVoice != null)
                                            animVoice.stop();
                                        holder.getView(R.id.iv_root_voice_ripple).setBackground(null);
                                        ImageLoad.loadImage(activity, R.drawable.dy_voice_play_1, mIvRootVoiceRipple);
                                    });
                                } catch (IOException e) {
                                    mCanPlayVideo = true;
                                    System.out.println(e.getMessage());
                                }
                            }
                        }
                    });


                    // Copies each filtered root resource into a new DynamicResource with cover,
                    // duration, size, id, type, thumbnail and URL; the grid and the single view
                    // read these copies instead of the root post's objects.
                    List<DynamicResource> resourcePicVideoParams = new ArrayList<>();
                    for (int i = 0; i < resourcePicVideoRoot.size(); i++) {
                        DynamicResource mResource = new DynamicResource();
                        mResource.setCoverUrl(resourcePicVideoRoot.get(i).getCoverUrl());
                        mResource.setDuration(resourcePicVideoRoot.get(i).getDuration());
                        mResource.setHeight(resourcePicVideoRoot.get(i).getHeight());
                        mResource.setId(resourcePicVideoRoot.get(i).getId());
                        mResource.setResourceType(resourcePicVideoRoot.get(i).getResourceType());
                        mResource.setThumbUrl(resourcePicVideoRoot.get(i).getThumbUrl());
                        mResource.setUrl(resourcePicVideoRoot.get(i).getUrl());
                        mResource.setWidth(resourcePicVideoRoot.get(i).getWidth());
                        mResource.setResourceType(resourcePicVideoRoot.get(i).getResourceType());
                        resourcePicVideoParams.add(mResource);
                    }
                    //图片
                    if (resourcePicVideoParams.size() > 0) {
                        if (resourcePicVideoParams.size() == 1 && resourcePicVideoParams.get(0).getResourceType() != 3) {
                            ImageView ivPicVideoIcon = ivOneRoot;
                            ivPicVideoIcon.setVisibility(View.VISIBLE);
                            rvPicVideoRoot.setVisibility(View.GONE);
                            ViewGroup.LayoutParams layoutParams = ivPicVideoIcon.getLayoutParams();

                            int width = resourcePicVideoParams.get(0).getWidth();
                            int height = resourcePicVideoParams.get(0).getHeight();
                            int widthDp = PXUtil.px2dip(ScreenUtils.getScreenWidth(BaseApplication.getInstance()) / 2);
                            int heightDp = PXUtil.px2dip(ScreenUtils.getScreenHeight(BaseApplication.getInstance()) / 2);
                            if (width > height) {
                                float widthDpAuto = 0;
                                if (PXUtil.px2dip(width) <= widthDp) {
                                    widthDpAuto = PXUtil.px2dip(width);
                                } else {
                                    widthDpAuto = widthDp;
                                }
                                float scale = PXUtil.dip2px(widthDpAuto) * 1.0f / resourcePicVideoParams.get(0).getWidth();
                                layoutParams.height = (int) (resourcePicVideoParams.get(0).getHeight() * scale);
                                layoutParams.width = PXUtil.dip2px(widthDpAuto);
                                layoutParams.height = (int) (layoutParams.height < ScreenUtils.getScreenHeight(activity) / 10.0 ? ScreenUtils.getScreenHeight(activity) / 10.0 : layoutParams.height);
                            } else {
                                float heightDpAuto = 0;
                                if (PXUtil.px2dip(height) <= heightDp) {
                                    heightDpAuto = PXUtil.px2dip(height);
                                } else {
                                    heightDpAuto = heightDp;
                                }
                                float scale = PXUtil.dip2px(heightDpAuto) * 1.0f / resourcePicVideoParams.get(0).getHeight();
                                layoutParams.width = (int) (resourcePicVideoParams.get(0).getWidth() * scale);
                                layoutParams.height = PXUtil.dip2px(heightDpAuto);
                                layoutParams.width = (int) (layoutParams.width < ScreenUtils.getScreenWidth(activity) / 6.0 ? ScreenUtils.getScreenWidth(activity) / 6.0 : layoutParams.width);
                            }
                            ivOneRoot.setLayoutParams(layoutParams);

                            if (resourcePicVideoParams.get(0).getThumbUrl().contains(".gif") && !DeviceUtil.isEmulator()) {
                                if (stopAnimation) {
                                    if (ivPicVideoIcon.getDrawable() != null) {
                                        if (ivPicVideoIcon.getDrawable() instanceof GifDrawable) {
                                            ((GifDrawable) ivPicVideoIcon.getDrawable()).stop();
                                            if (animationListPos.contains("" + holder.getAdapterPosition())) {
                                                animationListPos.remove("" + holder.getAdapterPosition());
                                            }
                                            Logger.e("stopAnimation==>gif==>单图" + holder.getAdapterPosition());
                                        }
                                    }
                                }
                            } else {
                                if (DeviceUtil.isEmulator()) {
                                    int setWidth = 200;
                                    ImageLoad.loadImage(activity, resourcePicVideoParams.get(0).getThumbUrl(), setWidth, (int) (setWidth / (layoutParams.width * 1.0) * layoutParams.height), ivPicVideoIcon);
                                } else {
                                    ImageLoad.loadImage(activity, resourcePicVideoParams.get(0).getThumbUrl(), ivPicVideoIcon);
                                }
                            }
                            // Builds URL-only copies of every root resource, .amr items included,
                            // so the browser popup gets the width and height of a fresh
                            // DynamicResource rather than the real ones.
                            List<DynamicResource> resourcePicVideo3 = new ArrayList<>();
                            for (int i = 0; i < dynamicRootPostBean.getResourceList().size(); i++) {
                                DynamicResource mResource = new DynamicResource();
                                mResource.setUrl(dynamicRootPostBean.getResourceList().get(i).getUrl());
                                resourcePicVideo3.add(mResource);
                            }
                            ivPicVideoIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mListener != null) {
                                        List<PicBrowseResource> mPicBrowseResourceBean = new ArrayList<>();
                                        for (int i = 0; i < resourcePicVideo3.size(); i++) {
                                            mPicBrowseResourceBean.add(new PicBrowseResource(resourcePicVideo3.get(i).getWidth(), resourcePicVideo3.get(i).getHeight(), resourcePicVideo3.get(i).getUrl()));
                                        }
                                        new PicBrowsePopup(activity, mPicBrowseResourceBean, 0).showPopupWindow();
                                    }
                                }
                            });
                        } else {
                            // Passing type 2 makes PicVideoAdapter use the narrower cell size; a
                            // short press on this grid calls itemRootClick instead of itemClick.
                            rvPicVideoRoot.setVisibility(View.VISIBLE);
                            mPicVideoAdapter2 = new PicVideoAdapter(resourcePicVideoParams, 2, holder.getAdapterPosition());
                            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, 3);
                            rvPicVideoRoot.setLayoutManager(layoutManager);
                            rvPicVideoRoot.setAdapter(mPicVideoAdapter2);
                            //图片
                            rvPicVideoRoot.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (v.getId() != 0) {
                                        switch (event.getAction()) {
                                            case MotionEvent.ACTION_DOWN:
                                                timeDown = System.currentTimeMillis();
                                                isLongClick = false;
                                                break;
                                            case MotionEvent.ACTION_UP:
                                                timeMove = System.currentTimeMillis();
                                                if (timeMove - timeDown > 500) {
                                                    isLongClick = true;
                                                }
                                                if (!isLongClick) {
                                                    //拿到相关的点击位置和事件
                                                    mListener.itemRootClick(holder.getAdapterPosition(), listBean);
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                    return false;// 不消费 还交给子View
                                }
                            });
                        }
                    } else {
                        rvPicVideoRoot.setVisibility(View.GONE);
                    }
                } else {
                    llRoot.setVisibility(View.GONE);
                }
            }


            //评论接口
            this.setCommentList(holder, listBean);

            // Row and ll_item taps open the post unless it is a nearby item.
            holder.itemView.setOnClickListener(v -> {
                if (mListener != null && !listBean.isNearbyItem()) {
                    mListener.itemClick(holder.getAdapterPosition(), listBean);
                }
            });

            holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null && !listBean.isNearbyItem()) {
                        mListener.itemClick(holder.getAdapterPosition(), listBean);
                    }
                }
            });
            // The quoted block only navigates when the root post exists with a non-zero id, so the
            // deleted-original notice is not clickable.
            llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null && listBean != null && listBean.getRootPost() != null && listBean.getRootPost().getId() != 0) {
                        mListener.itemRootClick(holder.getAdapterPosition(), listBean);
                    }
                }
            });

            holder.getView(R.id.iv_user_portrait).setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.portraitClick(holder.getAdapterPosition(), listBean);
                }
            });

            holder.getView(R.id.tv_msg).setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.msgClick(holder.getAdapterPosition(), listBean);
                }
            });

            holder.getView(R.id.tv_transmit).setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.forwardClick(holder.getAdapterPosition(), listBean);
                }
            });
            holder.getView(R.id.ll_like).setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.likeClick(holder.getAdapterPosition(), listBean);
                }
            });
            holder.getView(R.id.iv_more).setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.elseClick(holder.getAdapterPosition(), listBean);
                }
            });
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * A null detail returns early and leaves the header as last bound. The same image URL feeds
     * the icon and the background, which is sized to screen width by 150 dp and loaded through
     * loadImageBlurRounder with 20; any exception is printed and the rest of the header is
     * skipped.
     */
    private void setTopicDeltail(QuickListAdapterNew.VH holder, TopicDetailBean topicDetailBean) {
        if (topicDetailBean == null) return;
        try {
            ImageLoad.loadImage(activity, topicDetailBean.getUrl(), (ImageView) holder.getView(R.id.iv_icon));
            holder.setText(R.id.tv_topic_name, topicDetailBean.getTopicName());
            holder.setText(R.id.tv_party, topicDetailBean.getJoinNum() + activity.getString(R.string.egg_attend));
            holder.setText(R.id.tv_dynamic, topicDetailBean.getPostNum() + activity.getString(R.string.dynamic_voice_number));
            holder.setText(R.id.tv_desc, topicDetailBean.getDescription());
            ImageView bgImg = holder.getView(R.id.iv_bg);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bgImg.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth(activity);
            layoutParams.height = com.ralrorex.hiyin.utils.PXUtil.dip2px(activity, 150);
            bgImg.setLayoutParams(layoutParams);
            ImageLoad.loadImageBlurRounder(activity, topicDetailBean.getUrl(), bgImg, 20);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Places the horizontal topic strip from the screen width: on a 1080 px screen where 24 dp is
     * 72 px and 60 dp is 180 px, frame height is 1008 * 200 / 698 = 288, the offset 57, and the
     * top margin (288 - 57 - 180) / 2 + 57 = 82. A new DynamicTopicAdapter over the shared
     * mTopicListBean is set on every bind.
     */
    private void setTopicList(QuickListAdapterNew.VH holder, DynamicBean listBean) {
        holder.getView(R.id.rl_topic).setVisibility(View.VISIBLE);
        RecyclerView rvTopic = holder.getView(R.id.rv_topic);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvTopic.getLayoutParams();
        int frameHeight = (int) ((ScreenUtils.getScreenWidth(activity) - PXUtil.dip2px(24)) * 200 / 698.0);
        int topOffset = (int) (frameHeight * 0.2);
        layoutParams.topMargin = (int) ((frameHeight - topOffset - PXUtil.dip2px(60)) / 2.0) + topOffset;//根据高宽比计算的高度
        rvTopic.setLayoutParams(layoutParams);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTopic.setLayoutManager(linearLayoutManager);
        mDynamicTopicAdapter = new DynamicTopicAdapter(activity, mTopicListBean);
        rvTopic.setAdapter(mDynamicTopicAdapter);
    }

    /**
     * Shows the post's comment list through a new CommentSimpleAdapter, with no layout manager set
     * here, and offers the more link only when commentNum exceeds 5, so 6 shows it and 5 does not;
     * the link calls msgClick like the comment count does.
     */
    private void setCommentList(QuickListAdapterNew.VH holder, DynamicBean listBean) {
        //评论接口
        RecyclerView recyclerView = holder.getView(R.id.ry_comment);
        TextView tvMoreComment = holder.getView(R.id.tv_more_comment);
        List<CommentBean> mCommentBeans = listBean.getCommentList();
        if (mCommentBeans != null && mCommentBeans.size() > 0) {
            CommentSimpleAdapter mCommentSimpleAdapter = new CommentSimpleAdapter(mCommentBeans, listBean);
            recyclerView.setAdapter(mCommentSimpleAdapter);
            recyclerView.setVisibility(View.VISIBLE);
            tvMoreComment.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.msgClick(holder.getAdapterPosition(), listBean);
                }
            });

            if (listBean.getCommentNum() > 5) {
                tvMoreComment.setVisibility(View.VISIBLE);
            } else {
                tvMoreComment.setVisibility(View.GONE);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            tvMoreComment.setVisibility(View.GONE);
        }
    }

    /**
     * Writes comment and like counts, clears the forward label, and marks the like icon and count
     * selected only when isPraise is 1.
     */
    private void showMsgAndlike(QuickListAdapterNew.VH holder, DynamicBean listBean) {
        holder.setText(R.id.tv_msg, listBean.getCommentNum() + "");
        holder.setText(R.id.tv_transmit, "");
        ImageView ivLike = holder.getView(R.id.iv_like);
        TextView tvLike = holder.getView(R.id.tv_like);
        tvLike.setText(listBean.getPraiseNum() + "");
        if (listBean.getIsPraise() == 1) {
            tvLike.setSelected(true);
            ivLike.setSelected(true);
        } else {
            tvLike.setSelected(false);
            ivLike.setSelected(false);
        }
    }

    /**
     * Fills the author header. The remark, when present, replaces the nickname. Follow is offered
     * only for another user whose role is not 3 and who is not followed yet, and its tap calls
     * friendAddClick only while isFollow is 0. Chat is offered for any other user whose role is
     * not 3 and opens ChatActivity with sort 1 for a friend and 3 otherwise, behind
     * isNotFastClick. The offline state uses INVISIBLE, so the dot's space stays reserved.
     */
    private void showUserData(QuickListAdapterNew.VH holder, DynamicBean listBean) {
        ImageLoad.loadImageCircle(activity, listBean.getThumbIconUrl(), (ImageView) holder.getView(R.id.iv_user_portrait));
        holder.setText(R.id.tv_name, TextUtils.isEmpty(listBean.getRemark()) ? listBean.getNickName() : listBean.getRemark());
        StringUtils.setNickNameStyle((TextView) holder.getView(R.id.tv_name), listBean.getVip());
        holder.setText(R.id.tv_time, TimeUtils.formatRelative(activity, listBean.getCreateTime()));

        ((CommIconsView) holder.getView(R.id.icons)).setIconData(listBean.getAge(), listBean.getSex(), listBean.getPlutocratLevel(), listBean.getVip(),
                listBean.getWealthLevel(), listBean.getCharmLevel(), listBean.getIsAuthentication());

        ImageView iv_attention = holder.getView(R.id.iv_attention);
        iv_attention.setVisibility((listBean.getUserId() != UserCache.userId && listBean.getRole() != 3 && listBean.getIsFollow() != 1) ? View.VISIBLE : View.GONE);
        iv_attention.setSelected(listBean.getIsFollow() == 1);
        iv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listBean.getIsFollow() == 0) {
                    mListener.friendAddClick(holder.getAdapterPosition(), listBean.getUserId());
                }
            }
        });

        ImageView iv_chat = holder.getView(R.id.iv_chat);
        iv_chat.setVisibility((listBean.getUserId() != UserCache.userId && listBean.getRole() != 3) ? View.VISIBLE : View.GONE);
        holder.getView(R.id.iv_chat).setOnClickListener(v -> {
            if (StringUtils.isNotFastClick()) {
                MessageListBean.DataBean.ChatListBean dataBean = new MessageListBean.DataBean.ChatListBean();
                dataBean.setSort(listBean.getIsFriend() == 1 ? 1 : 3);// 1好友   3陌生人
                dataBean.setAlias(listBean.getNickName());
                dataBean.setTargetId(listBean.getUserId());
                dataBean.setThumbIconURL(listBean.getThumbIconUrl());
                dataBean.setSex(listBean.getSex());
                ChatActivity.start(activity, dataBean);
            }
        });

        //是否在线
        holder.getView(R.id.iv_online).setVisibility(listBean.getOnLine() == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void doInitCustomerViews(QuickListAdapterNew.VH holder) {
    }

    /**
     * mSquareList must be non-null, since size() is called on it directly.
     */
    @Override
    public int getItemCount() {
        return mSquareList.size();
    }

    private void setContentSpan(String symbol, TextView textView, DynamicBean listBean) {
        String wholeContent = listBean.getContent().trim();
        String atJson = listBean.getAtMap();
        String forwardAtJson = listBean.getForwardMap();

        Map<String, Object> atContent = (HashMap) JsonUtil.jsonToMap(atJson);
        Map<String, Object> forwardContent = (HashMap) JsonUtil.jsonToMap(forwardAtJson);
        atContent.putAll(forwardContent);
        atContent.put(listBean.getNickName(), listBean.getUserId());
        SpannableString spannableString = new SpannableString(wholeContent);

        // ClickableSpan only receives taps when the TextView has a movement method such as
        // LinkMovementMethod.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        for (String key : atContent.keySet()) {
            String keyName = TextUtils.isEmpty(symbol) ? key : "@" + key;
            if (!wholeContent.contains(keyName)) {
                continue;
            }
            int wholeLength = wholeContent.length();
            int keyNameLength = keyName.length();
            int occurTime = (wholeLength - wholeContent.replace(keyName, "").length()) / keyNameLength;
            int lastIndex = 0;
            int keyNameIndex;
            for (int k = 0; k < occurTime; k++) {
                keyNameIndex = wholeContent.indexOf(keyName, lastIndex);
                lastIndex = keyNameIndex + keyNameLength;
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF01B4FF"));
                spannableString.setSpan(colorSpan, keyNameIndex, lastIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                TextClick click = new TextClick(key, Integer.parseInt(atContent.get(key).toString()));
                spannableString.setSpan(click, keyNameIndex, lastIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        textView.setText(spannableString);
    }

    /**
     * Opens the profile of the mapped user id. The empty updateDrawState skips ClickableSpan's
     * default link colour and underline, so the look comes only from the ForegroundColorSpan.
     */
    private class TextClick extends ClickableSpan {
        public String key;
        public int id;

        public TextClick(String key, int id) {
            this.key = key;
            this.id = id;
        }

        @Override
        public void onClick(@NonNull View widget) {
            UserInfoActivity.start(activity, String.valueOf(id));
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
        }
    }


    /**
     * Fills the active card with a thumbnail rewritten by ChangeUrlWithRule with 100. Unlike
     * showActive, each tap builds a fresh signed URL with the current time and opens
     * BrowserActivity directly, without storing it or calling the listener.
     */
    private void setActiveData(QuickListAdapterNew.VH holder, DynamicResource resource) {
        holder.setText(R.id.tv_active_title, resource.getTitle());
        holder.setText(R.id.tv_active_content, resource.getDescription());
        ImageLoad.loadImage(activity, ChangeImgUrlRule.ChangeUrlWithRule(resource.getThumbUrl(), "100"), (ImageView) holder.getView(R.id.iv_active_icon));
        holder.getView(R.id.ll_active).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsonObject object = new JsonObject();
                object.addProperty("userId", "" + UserCache.userId);
                object.addProperty("token", SharedPreferenceUtil.getString("login_token"));
                long time = new Date().getTime() / 1000;
                String data = AESEncoder.encrypt(time, object.toString());
                String url = resource.getLink() + "?signature=" + time + "&data=" + URLEncoder.encode(data);

                BrowserActivity.start(activity, url);
            }
        });
    }

    /**
     * Same as setActiveData for the quoted post's card, with the thumbnail rule 200.
     */
    private void setActiveDataRoot(QuickListAdapterNew.VH holder, DynamicResource resource) {
        holder.setText(R.id.tv_active_title_root, resource.getTitle());
        holder.setText(R.id.tv_active_content_root, resource.getDescription());
        ImageLoad.loadImage(activity, ChangeImgUrlRule.ChangeUrlWithRule(resource.getThumbUrl(), "200"), (ImageView) holder.getView(R.id.iv_active_icon_root));
        holder.getView(R.id.ll_active_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsonObject object = new JsonObject();
                object.addProperty("userId", "" + UserCache.userId);
                object.addProperty("token", SharedPreferenceUtil.getString("login_token"));
                long time = new Date().getTime() / 1000;
                String data = AESEncoder.encrypt(time, object.toString());
                String url = resource.getLink() + "?signature=" + time + "&data=" + URLEncoder.encode(data);

                BrowserActivity.start(activity, url);
            }
        });
    }


    /**
     * Grid cells of one post's media. type 2 marks the quoted post's grid and narrows the cells,
     * and parentPosition is the feed row recorded in animationListPos when a cell's GIF starts or
     * stops.
     */
    class PicVideoAdapter extends RecyclerView.Adapter<PicVideoAdapter.PicVideoViewHolder> {

        private List<DynamicResource> mPicAndVideoResourceBeans;
        int type = 0;
        int parentPosition = 0;

        public PicVideoAdapter(List<DynamicResource> mPicAndVideoResourceBeans, int parentPosition) {
            this.mPicAndVideoResourceBeans = mPicAndVideoResourceBeans;
            this.parentPosition = parentPosition;
        }

        public PicVideoAdapter(List<DynamicResource> mPicAndVideoResourceBeans, int type, int parentPosition) {
            this.mPicAndVideoResourceBeans = mPicAndVideoResourceBeans;
            this.type = type;
            this.parentPosition = parentPosition;
        }

        /**
         * Clears a cell's image memory when the inner RecyclerView recycles it.
         */
        @Override
        public void onViewRecycled(@NonNull PicVideoViewHolder holder) {
            super.onViewRecycled(holder);
            if (holder.mIvPicVideoIcon != null) {
                Logger.d("SquareAdapter==>onViewRecycled==>" + "morePic" + holder.getAdapterPosition());
                ImageLoad.clearMemoryView(holder.mIvPicVideoIcon);
            }
        }

        @NonNull
        @Override
        public PicVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity)
                    .inflate(R.layout.item_dynamic_picture_video, parent, false);
            PicVideoViewHolder holder = new PicVideoViewHolder(view);
            return holder;
        }

        /**
         * Sizes each cell as a square from the screen width: on a 1080 px screen at density 3,
         * (1080 - 120) / 3 = 320 px, or (1080 - 183) / 3 = 299 for type 2. On a real device a URL
         * containing .gif in any letter case starts a GIF load unless stopAnimation is set, in
         * which case only a shown GifDrawable is stopped. A tap opens the browser over all items
         * at this cell's index.
         */
        @Override
        public void onBindViewHolder(@NonNull PicVideoViewHolder holder, int position) {
            String url = mPicAndVideoResourceBeans.get(position).getThumbUrl();
            holder.mIvDelete.setVisibility(View.GONE);
            holder.mIvButtonIcon.setVisibility(View.GONE);
            holder.mIvPicVideoIcon.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = holder.mIvPicVideoIcon.getLayoutParams();
            layoutParams.height = (int) ((ScreenUtils.getScreenWidth(activity) - PXUtil.dip2px(40)) / 3.0);
            if (type == 2) {
                layoutParams.height = (int) ((ScreenUtils.getScreenWidth(activity) - PXUtil.dip2px(61)) / 3.0);
            }
            layoutParams.width = layoutParams.height;
            holder.mIvPicVideoIcon.setLayoutParams(layoutParams);
            if (!DeviceUtil.isEmulator()) {
                if (url.toLowerCase().contains(".gif")) {
                    if (stopAnimation) {
                        if (holder.mIvPicVideoIcon.getDrawable() != null) {
                            if (holder.mIvPicVideoIcon.getDrawable() instanceof GifDrawable) {
                                ((GifDrawable) holder.mIvPicVideoIcon.getDrawable()).stop();
                                if (animationListPos.contains("" + parentPosition)) {
                                    animationListPos.remove("" + parentPosition);
                                }
                                Logger.e("SquareAdapter停止gif多图" + holder.getAdapterPosition());
                            }
                        }
                    } else {
                        if (!animationListPos.contains("" + parentPosition)) {
                            animationListPos.add("" + parentPosition);
                        }
                        ImageLoad.loadImagGif(activity, url, holder.mIvPicVideoIcon, -1);
                    }
                } else {
                    if (DeviceUtil.isEmulator()) {
                        url = ChangeImgUrlRule.ChangeUrlWithRule(url, "100");
                    }
                    ImageLoad.loadImage(activity, url, holder.mIvPicVideoIcon);
                }
            } else {
                if (DeviceUtil.isEmulator()) {
                    url = ChangeImgUrlRule.ChangeUrlWithRule(url, "100");
                }
                ImageLoad.loadImage(activity, url, holder.mIvPicVideoIcon);
            }
            holder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    List<PicBrowseResource> mPicBrowseResourceBean = new ArrayList<>();
                    for (int i = 0; i < mPicAndVideoResourceBeans.size(); i++) {
                        mPicBrowseResourceBean.add(new PicBrowseResource(mPicAndVideoResourceBeans.get(i).getWidth(), mPicAndVideoResourceBeans.get(i).getHeight(), mPicAndVideoResourceBeans.get(i).getUrl()));
                    }
                    new PicBrowsePopup(activity, mPicBrowseResourceBean, position).showPopupWindow();
                }
            });
            holder.mCardView.setRadius(15);
            holder.mCardView.setCardElevation(0);
        }

        /**
         * Repeats the cell sizing and, when animation is allowed, restarts an existing GifDrawable
         * instead of reloading it, loading only when none is shown yet; with stopAnimation, GIFs
         * are stopped and other images loaded again.
         */
        @Override
        public void onViewAttachedToWindow(@NonNull PicVideoViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            if (holder.getAdapterPosition() > -1 && holder.getAdapterPosition() < mPicAndVideoResourceBeans.size()) {
                String url = mPicAndVideoResourceBeans.get(holder.getAdapterPosition()).getThumbUrl();
                ViewGroup.LayoutParams layoutParams = holder.mIvPicVideoIcon.getLayoutParams();
                layoutParams.height = (int) ((ScreenUtils.getScreenWidth(activity) - PXUtil.dip2px(40)) / 3.0);
                if (type == 2) {
                    layoutParams.height = (int) ((ScreenUtils.getScreenWidth(activity) - PXUtil.dip2px(61)) / 3.0);
                }
                layoutParams.width = layoutParams.height;
                holder.mIvPicVideoIcon.setLayoutParams(layoutParams);

                if (stopAnimation) {
                    if (url.contains(".gif") && !DeviceUtil.isEmulator()) {
                        if (holder.mIvPicVideoIcon.getDrawable() != null) {
                            if (holder.mIvPicVideoIcon.getDrawable() instanceof GifDrawable) {
                                ((GifDrawable) holder.mIvPicVideoIcon.getDrawable()).stop();
                                if (animationListPos.contains("" + parentPosition)) {
                                    animationListPos.remove("" + parentPosition);
                                }
                                Logger.e("gif==>停止gif多图" + holder.getAdapterPosition());
                            }
                        }
                    } else {
                        if (DeviceUtil.isEmulator()) {
                            url = ChangeImgUrlRule.ChangeUrlWithRule(url, "100");
                        }
                        ImageLoad.loadImage(activity, url, holder.mIvPicVideoIcon);
                    }
                } else {
                    if (url.contains(".gif") && !DeviceUtil.isEmulator()) {//多图gif
                        if (holder.mIvPicVideoIcon.getDrawable() != null && holder.mIvPicVideoIcon.getDrawable() instanceof GifDrawable) {
                            ((GifDrawable) holder.mIvPicVideoIcon.getDrawable()).start();
                            if (!animationListPos.contains("" + parentPosition)) {
                                animationListPos.add("" + parentPosition);
                            }
                            Logger.e("gif==>start" + holder.getAdapterPosition());
                        } else {
                            Logger.e("gif==>load" + holder.getAdapterPosition());
                            ImageLoad.loadImagGif(activity, url, holder.mIvPicVideoIcon);
                        }
                    }
                }
            }
        }

        /**
         * Stops a cell's GIF when it leaves the screen and removes the parent row from
         * animationListPos.
         */
        @Override
        public void onViewDetachedFromWindow(@NonNull PicVideoViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            Logger.e("PicVideoAdapter==onViewDetachedFromWindow==>" + holder.getAdapterPosition());
            if (holder.getAdapterPosition() > -1 && holder.getAdapterPosition() < mPicAndVideoResourceBeans.size()) {
                String url = mPicAndVideoResourceBeans.get(holder.getAdapterPosition()).getThumbUrl();
                if (url.contains(".gif") && !DeviceUtil.isEmulator()) {//多图gif
                    if (holder.mIvPicVideoIcon.getDrawable() != null) {
                        if (holder.mIvPicVideoIcon.getDrawable() instanceof GifDrawable) {
                            Logger.e("gif==>stop" + holder.getAdapterPosition());
                            if (animationListPos.contains("" + parentPosition)) {
                                animationListPos.remove("" + parentPosition);
                            }
                            ((GifDrawable) holder.mIvPicVideoIcon.getDrawable()).stop();
                        }
                    }
                }
            }
        }

        /**
         * Null-safe count, so a grid built over a null list shows nothing.
         */
        @Override
        public int getItemCount() {
            return mPicAndVideoResourceBeans == null ? 0 : mPicAndVideoResourceBeans.size();
        }

        /**
         * ButterKnife binds the four views of item_dynamic_picture_video by id when the holder is
         * created.
         */
        class PicVideoViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.iv_pic_video_icon)
            ImageView mIvPicVideoIcon;
            @BindView(R.id.card_view)
            CardView mCardView;
            @BindView(R.id.iv_delete)
            ImageView mIvDelete;
            @BindView(R.id.iv_button_icon)
            ImageView mIvButtonIcon;

            public PicVideoViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

    }


    /**
     * Builds a looping frame animation of the five voice images, 200 ms each for a one-second
     * cycle, decoding new bitmaps on every call. The image is cleared and the animation set as
     * background, which is why the completion handlers clear the background and reload the first
     * frame; stop before start makes it begin at the first frame.
     */
    private void play_animationVoice(View voiceIcon) {
        ImageView imageView = ((ImageView) voiceIcon);
        imageView.setImageBitmap(null);
        animVoice = new AnimationDrawable();
        List<Integer> mIntegerList = new ArrayList<>();
        mIntegerList.add(R.drawable.dy_voice_play_1);
        mIntegerList.add(R.drawable.dy_voice_play_2);
        mIntegerList.add(R.drawable.dy_voice_play_3);
        mIntegerList.add(R.drawable.dy_voice_play_4);
        mIntegerList.add(R.drawable.dy_voice_play_5);
        for (int i = 0; i < mIntegerList.size(); i++) {
            Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), mIntegerList.get(i));
            BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), icon);
            animVoice.addFrame(drawable, 200);
            animVoice.setOneShot(false);
        }
        imageView.setBackground(animVoice);
        animVoice.stop();
        animVoice.start();
    }


    /**
     * Adapter position of the last voice clip started, -1 before any; completion does not reset
     * it, so mCanPlayVideo decides whether it still counts as playing.
     */
    public int playPos = -1;
    /**
     * Set from outside; when true, the bind and attach paths stop GIFs and load still images
     * instead of starting animation.
     */
    public boolean stopAnimation = false;

    //=====================================附属内部类Adapter=================================//
    class NearbyAdapter extends RecyclerView.Adapter<NearbyAdapter.NearbyViewHolder> {

        @NonNull
        @Override
        public NearbyAdapter.NearbyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View holder = LayoutInflater.from(activity)
                    .inflate(R.layout.item_nearby, parent, false);
            NearbyAdapter.NearbyViewHolder mNearbyViewHolder = new NearbyAdapter.NearbyViewHolder(holder);
            return mNearbyViewHolder;
        }

        /**
         * Formats distance given in km: above 1 it shows whole km truncated, so 2.7 reads 2 km; up
         * to 1 it converts to metres through a BigDecimal built from the decimal string, so 0.1234
         * gives 123.4 and rounds to 123 m, and exactly 1 gives 1000 m. The name is set only when
         * non-empty, and both taps report this adapter's position.
         */
        @Override
        public void onBindViewHolder(@NonNull NearbyAdapter.NearbyViewHolder holder, int position) {
            PeopleNearbyBean.DataBean dataBean = mPeopleNearby.get(position);
            String icon = dataBean.getThumbIconUrl();
            int sex = dataBean.getSex();
            String name = dataBean.getNickName();
            double distance = dataBean.getDistance();
            if (distance > 1) {
                holder.mTvDistance.setText((int) distance + " km");
            } else {
                BigDecimal bg = new BigDecimal(String.valueOf(distance));
                BigDecimal b3 = bg.multiply(new BigDecimal("1000"));
                long meterDistance = Math.round(b3.doubleValue());
                holder.mTvDistance.setText(meterDistance + " m");
            }
            if (icon != null) {
                ImageLoad.loadImageCircle(activity, icon, holder.mIvIcon);
            }
            if (sex == 1) {
                ImageLoad.loadImage(activity, R.mipmap.ic_sex_man, holder.mIvSex);
            } else {
                ImageLoad.loadImage(activity, R.mipmap.ic_sex_woman, holder.mIvSex);
            }
            if (!TextUtils.isEmpty(name)) {
                holder.mTvName.setText(name);
                StringUtils.setNickNameStyle(holder.mTvName, dataBean.getVip());
            }
            holder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.friendItemClick(position, dataBean);
                }
            });
            holder.mTvAddFriend.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.friendAddClick(position, mPeopleNearby.get(position).getUserId());
                }
            });
        }

        /**
         * mPeopleNearby must be non-null whenever this adapter is attached.
         */
        @Override
        public int getItemCount() {
            return mPeopleNearby.size();
        }

        class NearbyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.iv_icon)
            ImageView mIvIcon;
            @BindView(R.id.iv_sex)
            ImageView mIvSex;
            @BindView(R.id.tv_distance)
            TextView mTvDistance;
            @BindView(R.id.tv_add_friend)
            TextView mTvAddFriend;
            @BindView(R.id.tv_name)
            TextView mTvName;

            public NearbyViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

    }

    /**
     * Shows every comment in the given list, with the remark or nickname followed by a colon;
     * tapping the name opens that commenter's profile.
     */
    class CommentSimpleAdapter extends RecyclerView.Adapter<CommentSimpleAdapter.CommentSimpleViewHolder> {

        List<CommentBean> mCommentBeans;
        DynamicBean listBean;

        public CommentSimpleAdapter(List<CommentBean> mCommentBeans, DynamicBean listBean) {
            this.mCommentBeans = mCommentBeans;
            this.listBean = listBean;
        }

        @NonNull
        @Override
        public CommentSimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity)
                    .inflate(R.layout.item_comment_simple, parent, false);
            CommentSimpleViewHolder holder = new CommentSimpleViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull CommentSimpleViewHolder holder, int position) {
            CommentBean commentInfo = mCommentBeans.get(position);
            holder.tv_comment_reply_content.setText(commentInfo.content);
            holder.tv_comment_reply_name.setText((TextUtils.isEmpty(commentInfo.remark) ? commentInfo.nickName : commentInfo.remark) + ": ");
            holder.tv_comment_reply_name.setOnClickListener(v -> UserInfoActivity.start(activity, commentInfo.userId));
        }

        @Override
        public int getItemCount() {
            return mCommentBeans.size();
        }

        class CommentSimpleViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_comment_reply_name)
            TextView tv_comment_reply_name;
            @BindView(R.id.tv_comment_reply_content)
            TextView tv_comment_reply_content;

            public CommentSimpleViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

    }

}
