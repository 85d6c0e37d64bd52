/*
 * Binds a chat history list as rows of three kinds: centred tips (a tip's own text or a time
 * label) and message bubbles for the current user or for other users. bind sends each bubble
 * through showContent, which first records the sender's profile. showUserHead then copies that
 * profile into esUserInfoBean, and the renderer for the message type (text, emoji, image, voice,
 * notice card, gift) reads it. This order matters because each renderer returns early when a
 * profile is null. Voice playback shares one MediaPlayer across rows, tracked by playPos and
 * mCanPlayVideo. Animated emoji start and stop as rows attach to and detach from the window, and
 * their positions are kept in animationListPos.
 */
package com.ralrorex.hiyin.module.message.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.ImageViewerPopupView;
import com.ralrorex.hiyin.custom_view.OnSrcViewUpdateListener;
import com.ralrorex.hiyin.custom_view.SvgAndImageView;
import com.ralrorex.hiyin.custom_view.XPopup;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.message.ChatFrameAttr;
import com.ralrorex.hiyin.module.message.ChatGroupActivity;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.module.web.BrowserActivity;
import com.ralrorex.hiyin.network.bean.ActivityInfo;
import com.ralrorex.hiyin.network.bean.GetChatRecordBean;
import com.ralrorex.hiyin.network.socket.SocketChatEnterBean;
import com.ralrorex.hiyin.tool.ImageLoader;
import com.ralrorex.hiyin.tool.room.ChatRoomManager;
import com.ralrorex.hiyin.utils.KeyboardUtil;
import com.ralrorex.hiyin.utils.StringUtils;
import com.google.gson.JsonObject;
import com.module.tools.network.AESEncoder;
import com.module.tools.util.GetResourcesUtils;
import com.module.tools.util.Logger;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.TimeUtils;
import com.module.uiframe.adapter.QuickListAdapter;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Renderers read rows from the inherited datas list, indexing it directly with the bound position.
 */
public class ChatGroupAdapter extends QuickListAdapter<GetChatRecordBean.DataBean.ListBean> {

    private static final String TAG = "ChatAdapter";
    /**
     * 内容 其他人消息
     */
    public static final int TYPE_CONTENT_OTHER = 1;
    /**
     * 内容 个人消息
     */
    public static final int TYPE_CONTENT_MINE = 2;
    /**
     * 提示消息
     */
    public static final int TYPE_INFO = 0;
    /**
     * The frame animation running on the voice icon of the clip being played; it is stopped when
     * another voice row is tapped.
     */
    private AnimationDrawable animVoice;
    /**
     * False while a MediaPlayer created by a voice tap is still alive; true when no clip is
     * playing or the last one ended, failed or was stopped.
     */
    private boolean mCanPlayVideo = true;
    /**
     * 点击的音频在列表的位置
     */
    private int playPos = -1;
    /**
     * When true, emoji animations are not started on attach or on payload binds, though detaching
     * still stops them.
     */
    public boolean stopAnimation;
    public static Map<String, Long> mMapCountDown = new HashMap<>();
    public boolean cancelAllProgress = false;
    final private Activity mActivity;
    /**
     * Profile of the sender of the row being bound, set by showUserHead on every bubble bind and
     * read by showText, showVoice and showGift to choose own or other styling.
     */
    private SocketChatEnterBean.ESUserInfoBean esUserInfoBean;
    /**
     * Replaced with a new player on each voice tap; the previous one is released first when
     * mCanPlayVideo is false.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Adapter positions, stored as strings, of emoji rows whose animation was started; entries are
     * removed on detach.
     */
    public List<String> animationListPos = new ArrayList<>();

    /**
     * groupId may be null, in which case showVoice reports a played clip through the one-to-one
     * read call instead of the group call.
     */
    public ChatGroupAdapter(AppCompatActivity mActivity, List<GetChatRecordBean.DataBean.ListBean> lists, String groupId) {
        super(mActivity, lists);
        this.mActivity = mActivity;
        this.groupId = groupId;
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty or null list this returns -1, for which getLayoutId also returns -1.
        if (datas != null && datas.size() > 0) {
            // A row is a tip only when its type is 0 and it has no messageId, so a real text
            // message (type 0 with an id) still gets a bubble.
            if (datas.get(position).getMessageType() == 0 && TextUtils.isEmpty(datas.get(position).getMessageId())) {
                return TYPE_INFO;
            } else if (datas.get(position).getUserId() == UserCache.userId) {
                return TYPE_CONTENT_MINE;
            } else {
                return TYPE_CONTENT_OTHER;
            }
        } else {
            return -1;
        }
    }


    @Override
    public void bind(VH vh, List<GetChatRecordBean.DataBean.ListBean> list, int position) {
        GetChatRecordBean.DataBean.ListBean listBean = list.get(position);
        // Null rows are skipped, leaving the recycled view as it was.
        if (listBean == null) return;
        // The renderers read the row again from datas by position rather than from the list passed
        // in here.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_INFO:
                showTipInfo(vh, position);
                break;
            case TYPE_CONTENT_OTHER:
            case TYPE_CONTENT_MINE:
                showContent(vh, position);
                break;
        }
    }

    private void showTipInfo(VH viewHolder, int position) {

        try {
            // This test mirrors the TYPE_INFO rule in getItemViewType, so a tip row shows its own
            // text. Bubble rows, which also call this method from showContent, fall through to the
            // time label.
            if (!TextUtils.isEmpty(datas.get(position).getMessage()) && datas.get(position).getMessageType() == 0 && TextUtils.isEmpty(datas.get(position).getMessageId())) {
                viewHolder.getView(R.id.tv_tip).setVisibility(View.VISIBLE);
                viewHolder.setText(R.id.tv_tip, datas.get(position).getMessage());
            } else {
                GetChatRecordBean.DataBean.ListBean listBean = datas.get(position);
                String tipTime;
                // The previous row's time is passed only when there is a previous row and it is
                // not type 99. A first row, or a row after a type-99 row, gets null as the
                // previous time, so setMessageTime has nothing to compare against.
                if (position != 0
                        && position - 1 > -1 && datas.get(position - 1).getMessageType() != 99) {
                    if (position - 1 > -1 && !TextUtils.isEmpty(datas.get(position - 1).getCreateTime()))
                        tipTime = TimeUtils.setMessageTime(datas.get(position).getCreateTime(), datas.get(position - 1).getCreateTime(), position);
                    else tipTime = TimeUtils.setMessageTime(listBean.getCreateTime(), null, position);
                } else {
                    tipTime = TimeUtils.setMessageTime(listBean.getCreateTime(), null, position);
                }
                // An empty label hides tv_tip, so a recycled row does not keep a stale time.
                if (!TextUtils.isEmpty(tipTime)) {
                    viewHolder.getView(R.id.tv_tip).setVisibility(View.VISIBLE);
                    viewHolder.setText(R.id.tv_tip, tipTime);
                } else {
                    viewHolder.getView(R.id.tv_tip).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    private void showContent(VH viewHolder, int position) {
        GetChatRecordBean.DataBean.ListBean listBean = datas.get(position);
        // A userId of 0 leaves the earlier other-user profile in place. Each bind of another
        // user's message overwrites the shared mSocketUserInfoOther with that sender's icon, chat
        // frame, alias and frame attributes, which showUserHead reads right after.
        if (listBean.getUserId() != 0) {
            if (listBean.getUserId() != UserCache.userId) {
                SocketChatEnterBean.ESUserInfoBean userInfoBean = new SocketChatEnterBean.ESUserInfoBean();
                userInfoBean.setIconURL(listBean.getMessageOwner().iconURL);
                userInfoBean.setChatFrame(listBean.getMessageOwner().chatFrame);
                userInfoBean.setUserId(listBean.getUserId() + "");
                userInfoBean.setAlias(listBean.getMessageOwner().alias);
                userInfoBean.setChatFrameAttribute(listBean.getMessageOwner().chatFrameAttribute);
                mSocketUserInfoOther = userInfoBean;
            }
        }
        // showUserHead must run before the type renderers because it sets esUserInfoBean, which
        // they check for null.
        showUserHead(viewHolder, position, listBean);
        showTipInfo(viewHolder, position);
        // Types not listed here, such as 99, get only the head and the tip label.
        switch (listBean.getMessageType()) {
            case 0:
                showText(viewHolder, position, listBean);
                break;
            case 1:
                showEmoji(viewHolder, position, listBean);
                break;
            case 2:
                showImg(viewHolder, position, listBean);
                break;
            case 3://语音
                showVoice(viewHolder, position, listBean);
                break;
            case 7://公告
                showActive(viewHolder, position, listBean);
                break;
            case 15://礼物
                showGift(viewHolder, position, listBean);
                break;
        }
    }

    /**
     * 礼物: its name and count in the bubble, its picture under it
     */
    private void showGift(VH vh, int position, GetChatRecordBean.DataBean.ListBean listBean) {
        // Gift rows reuse the text bubble. showText styles the bubble and hides rl_img, then the
        // label is replaced and rl_img is shown again.
        if (listBean.getGiftInfo() == null || esUserInfoBean == null) return;
        showText(vh, position, listBean);
        vh.setText(R.id.tv_content, mActivity.getString(R.string.room_gift) + " " + listBean.getGiftInfo().getGiftName() + " x" + listBean.getGiftInfo().getGiftNum());
        vh.getView(R.id.rl_img).setVisibility(View.VISIBLE);
        ImageView iv = vh.getView(R.id.iv_image);
        ViewGroup.LayoutParams pms = iv.getLayoutParams();
        // The gift picture is forced to a 60dp square, overriding any size a recycled image row
        // left on iv_image.
        pms.width = pms.height = StringUtils.dp2px(60);
        iv.setLayoutParams(pms);
        // Clears any viewer listener that a recycled image row left on iv_image, so tapping a gift
        // picture opens nothing.
        iv.setOnClickListener(null);
        ImageLoad.loadImage(mActivity, listBean.getGiftInfo().getGiftUrl(), iv);
    }

    /**
     * 群通知
     */
    private void showActive(VH vh, int position, GetChatRecordBean.DataBean.ListBean listBean) {
        // Notice rows hide every other content block and show only the ll_official card.
        if (mSocketUserInfoMine == null || listBean == null) return;
        vh.getView(R.id.rl_bg).setVisibility(View.GONE);
        vh.getView(R.id.rl_img).setVisibility(View.GONE);
        vh.getView(R.id.rl_emoji).setVisibility(View.GONE);
        vh.getView(R.id.ll_official).setVisibility(View.VISIBLE);
        vh.getView(R.id.ll_room).setVisibility(View.GONE);
        vh.getView(R.id.rl_tip_message).setVisibility(View.GONE);
        // The unread dot is hidden only for rows whose sender differs from the current user's id.
        if (listBean.getUserId() != Integer.parseInt(mSocketUserInfoMine.getUserId())) {
            vh.getView(R.id.iv_unread).setVisibility(View.GONE);
        }
        ActivityInfo activityInfo = listBean.getActivityInfo();
        // Without activity info the card stays visible with whatever a recycled row left in it.
        if (activityInfo == null) return;
        ImageLoad.loadImage(mActivity, activityInfo.coverURL, (ImageView) vh.getView(R.id.iv_official_image));
        vh.setText(R.id.tv_official_name, activityInfo.title);
        vh.setText(R.id.tv_official_desc, activityInfo.intro);
        // On tap, the user id and the saved login token are put into a JSON object and passed with
        // the current time in seconds to AESEncoder.encrypt. The same seconds value becomes the
        // signature parameter, the URL-encoded result becomes data, and the link opens in
        // BrowserActivity.
        vh.getView(R.id.ll_official).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activityInfo != null) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("userId", UserCache.userId + "");
                    jsonObject.addProperty("token", SharedPreferenceUtil.getString("login_token"));
                    // Milliseconds divided by 1000 with truncation, e.g. 12345678 ms gives 12345.
                    long timestamp = (new Date().getTime() / 1000);
                    String data = AESEncoder.encrypt(timestamp, jsonObject.toString());
                    String urlStr = activityInfo.linkUrl + "?signature=" + timestamp + "&data=" + URLEncoder.encode(data);
                    BrowserActivity.start(mActivity, urlStr);
                }
            }
        });
    }


    private void showVoice(VH vh, int position, GetChatRecordBean.DataBean.ListBean listBean) {
        // Voice rows need the current user's profile and a voice payload; otherwise the row is
        // left untouched.
        if (mSocketUserInfoMine == null || listBean == null || listBean.getVoiceInfo() == null)
            return;
        vh.getView(R.id.rl_bg).setVisibility(View.VISIBLE);
        vh.getView(R.id.tv_content).setVisibility(View.GONE);
        vh.getView(R.id.ll_voice).setVisibility(View.VISIBLE);
        vh.getView(R.id.rl_img).setVisibility(View.GONE);
        vh.getView(R.id.rl_emoji).setVisibility(View.GONE);
        vh.getView(R.id.ll_room).setVisibility(View.GONE);
        vh.getView(R.id.ll_official).setVisibility(View.GONE);
        vh.getView(R.id.rl_tip_message).setVisibility(View.GONE);
        TextView mVoiceReadTv = vh.getView(R.id.tv_voice_time);
        ImageView mVoiceIconIv = vh.getView(R.id.iv_voice_icon);
        // The duration is followed by two single quotes, e.g. 7 shows as 7''.
        mVoiceReadTv.setText(listBean.getVoiceInfo().getDuration() + "''");
        mVoiceIconIv.setBackground(null);
        ImageView imageView = vh.getView(R.id.iv_voice_icon);
        String handColor = "#FF01B4FF";
        // Own messages tint the icon and duration white; other users' messages use handColor.
        int tranColor = esUserInfoBean.getUserId().equals(String.valueOf(UserCache.userId)) ? Color.parseColor("#FFFFFF") : Color.parseColor(handColor);
        // The first play frame is tinted through ChatGroupActivity.getAlphaBitmap to serve as the
        // still icon.
        Bitmap image = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.msg_voice_play_1);
        Bitmap alphaBitmap = ChatGroupActivity.getAlphaBitmap(image, tranColor);
        imageView.setImageBitmap(alphaBitmap);
        mVoiceReadTv.setTextColor(tranColor);
        // The tag holds the tint as a colour string. play_animationVoice parses it to tint every
        // frame, and the completion listener checks it before resetting the icon, so it must be
        // set before any tap.
        imageView.setTag(esUserInfoBean.getUserId().equals(String.valueOf(UserCache.userId)) ? "#ffffff" : handColor);
        vh.getView(R.id.rl_bg).setBackgroundResource(esUserInfoBean.getUserId().equals(String.valueOf(UserCache.userId)) ? R.mipmap.ic_chat_msg_bg2 : R.mipmap.ic_chat_msg_bg1);
        // An isAction of 0 on someone else's clip shows the unread dot; own clips and played clips
        // hide it.
        if (listBean.getIsAction() == 0 && listBean.getUserId() != UserCache.userId) {
            vh.getView(R.id.iv_unread).setVisibility(View.VISIBLE);
        } else {
            if (vh.getView(R.id.iv_unread) != null)
                vh.getView(R.id.iv_unread).setVisibility(View.GONE);
        }
        vh.getView(R.id.ll_voice).setOnClickListener(view -> {
            // isNotFastClick filters rapid repeated taps before any player state changes.
            if (!StringUtils.isNotFastClick()) return;
            // When mCanPlayVideo is false, a previous player still exists. It is released, its
            // animation stopped, and its row rebound through notifyItemChanged so the icon returns
            // to the still frame.
            if (!mCanPlayVideo) {
                mediaPlayer.release();
                if (playPos != -1) {
                    if (animVoice != null) {
                        animVoice.stop();
                    }
                    notifyItemChanged(playPos);
                }
            }
            // Tapping the row that is playing only stops it, so the same row acts as a play/stop
            // toggle.
            if (playPos == position) {
                playPos = -1;
                mCanPlayVideo = true;
                return;
            }
            GetChatRecordBean.DataBean.ListBean.VoiceInfoBean voiceInfoBean = datas.get(position).getVoiceInfo();
            if (voiceInfoBean == null) return;
            try {
                // The first play of someone else's clip marks it played locally (isAction 1) and
                // reports it. With no groupId, readAudio gets 1 and the sender id; otherwise
                // readAudioGroup gets 4 and the group id. Both also get the record id.
                if (datas.get(position).getIsAction() == 0 && UserCache.userId != listBean.getUserId()) {
                    datas.get(position).setIsAction(1);
                    if (groupId == null) {
                        ChatRoomManager.readAudio(1, String.valueOf(listBean.getUserId()), datas.get(position).getRecordId());
                    } else {
                        ChatRoomManager.readAudioGroup(4, groupId, datas.get(position).getRecordId());
                    }
                }
                if (listBean.getUserId() != UserCache.userId)
                    vh.getView(R.id.iv_unread).setVisibility(View.GONE);
                // A null URL returns after the read marking, so no player is created and the flags
                // stay reset.
                if (voiceInfoBean.getVoiceURL() == null) return;
                mCanPlayVideo = false;
                playPos = position;
                mediaPlayer = new MediaPlayer();
                // URLs starting with http, which includes https, go through Uri with the activity
                // context; anything else is passed as a local path.
                if (voiceInfoBean.getVoiceURL().startsWith("http")) {
                    mediaPlayer.setDataSource(mActivity, Uri.parse(voiceInfoBean.getVoiceURL()));
                } else {
                    mediaPlayer.setDataSource(voiceInfoBean.getVoiceURL());
                }
                // Playback and the icon animation begin only when asynchronous preparation
                // finishes.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        mediaPlayer.start();// 开始播放

                        play_animationVoice(vh.getView(R.id.iv_voice_icon));
                    }
                });
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener; the flags are reset so the next tap starts fresh.
                mediaPlayer.setOnErrorListener((player, what, extra) -> {
                    mCanPlayVideo = true;
                    playPos = -1;
                    player.release();
                    return true;
                });
                mediaPlayer.prepareAsync(); // prepare自动播放
                // Set after prepareAsync but before preparation can finish. On normal completion
                // it clears the play flags, releases the player, and restores the still icon if
                // the activity is not finishing.
                mediaPlayer.setOnCompletionListener(mediaPlayer1 -> {
                    mCanPlayVideo = true;
                    playPos = -1;
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    if (!mActivity.isFinishing()) {
                        if (mVoiceIconIv.getTag() != null) {
                            // The running frame animation lives in the icon's background, so it is
                            // stopped and removed before the still frame is put back as the image.
                            AnimationDrawable curentBackGround = (AnimationDrawable) mVoiceIconIv.getBackground();
                            if (curentBackGround != null) {
                                curentBackGround.stop();
                            }
                            mVoiceIconIv.setBackground(null);
                            mVoiceIconIv.setImageBitmap(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.msg_voice_play_1));
                        }
                    }
                });

            } catch (IOException e) {
                // An IOException here comes from setDataSource; the flags are reset and the new
                // player is released so the next tap can retry.
                mCanPlayVideo = true;
                playPos = -1;
                mediaPlayer.release();
                System.out.println(e.getMessage());
            }
        });
    }

    /**
     * 设置动画
     */
    private void play_animation(View view, ChatFrameAttr chatFrameAttr) {
        // animation-list的适配器
        AnimationDrawable drawable = new AnimationDrawable();
        // 帧动画的帧数
        int drawableRss = 0;
        // Counts consecutive frame drawables named chatbg_<lowercased uniqueId>_1, _2 and so on,
        // stopping at the first missing id or after 99.
        for (int indexQq = 1; indexQq < 100; indexQq++) {
            if (GetResourcesUtils.getDrawableId(mActivity, "chatbg_" + chatFrameAttr.uniqueId.toLowerCase() + "_" + indexQq) > 0) {
                drawableRss++;
            } else {
                break;
            }
        }
        // Frames are added for indexes 1 up to drawableRss - 1. Each frame lasts duration
        // (seconds, held as text) times 1000, integer-divided by drawableRss: a duration of "1.5"
        // with 6 frames found gives 1500 / 6 = 250 ms. With 0 or 1 frames found, none are added.
        for (int index = 1; index < drawableRss; index++) {
            if (GetResourcesUtils.getDrawableId(mActivity, "chatbg_" + chatFrameAttr.uniqueId.toLowerCase() + "_" + index) > 0) {
                // 添加到动画适配器中，每帧时长为总时长除以帧数
                drawable.addFrame(mActivity.getResources().getDrawable(GetResourcesUtils.getDrawableId(mActivity, "chatbg_" + chatFrameAttr.uniqueId.toLowerCase() + "_" + index)), (int) (Double.parseDouble(chatFrameAttr.duration) * 1000) / drawableRss);
                drawable.setOneShot(false); // 一直循环播放，如果设为true，只播放一次
            } else {
                break;
            }
        }
        // 将动画设置到背景中
        view.setBackground(drawable);
        // 别忘记start，否则不会运行
        drawable.stop();
        // Calling stop first makes start run the animation again from its first frame.
        drawable.start();
    }

    private void showImg(VH vh, int position, GetChatRecordBean.DataBean.ListBean listBean) {
        // Image rows need the current user's profile and an image URL; otherwise the row is left
        // untouched.
        if (mSocketUserInfoMine == null || listBean.getImageInfo() == null || listBean.getImageInfo().getImageURL() == null)
            return;
        vh.getView(R.id.rl_bg).setVisibility(View.GONE);
        vh.getView(R.id.rl_img).setVisibility(View.VISIBLE);
        vh.getView(R.id.rl_emoji).setVisibility(View.GONE);
        vh.getView(R.id.ll_room).setVisibility(View.GONE);
        vh.getView(R.id.ll_official).setVisibility(View.GONE);
        vh.getView(R.id.rl_tip_message).setVisibility(View.GONE);
        if (listBean.getUserId() != Integer.parseInt(mSocketUserInfoMine.getUserId())) {
            vh.getView(R.id.iv_unread).setVisibility(View.GONE);
        }
        ImageView iv = vh.getView(R.id.iv_image);
        CardView card = vh.getView(R.id.card_image);
        card.setRadius(StringUtils.dp2px(8.0f));
        card.setCardElevation(0);
        ViewGroup.LayoutParams pms = iv.getLayoutParams();
        // Landscape images are capped at screen width / 2.5 and scaled down proportionally. On a
        // 1080 px screen, an 800x400 image becomes 432 wide and 432*400/800 = 216 high. Smaller
        // images keep their own size.
        int maxWidth = (int) (ScreenUtils.getScreenWidth(mActivity) / 2.5);
        if (listBean.getImageInfo().getWidth() > listBean.getImageInfo().getHeight()) {
            if (maxWidth < listBean.getImageInfo().getWidth()) {
                pms.width = maxWidth;
                pms.height = (int) (1f * pms.width * listBean.getImageInfo().getHeight() / listBean.getImageInfo().getWidth());
            } else {
                pms.width = listBean.getImageInfo().getWidth();
                pms.height = listBean.getImageInfo().getHeight();
            }
        } else {
            // Portrait and square images use the tighter cap of screen width / 3.5. On a 1080 px
            // screen a 600x1800 image becomes 308 wide and about 924 high, which the clamp below
            // cuts to 616.
            int maxHeight = (int) (ScreenUtils.getScreenWidth(mActivity) / 3.5);
            if (maxHeight < listBean.getImageInfo().getWidth()) {
                pms.width = maxHeight;
                float rato1 = pms.width * 1.0f / listBean.getImageInfo().getWidth();
                int scalHeight1 = (int) (listBean.getImageInfo().getHeight() * rato1);
                pms.height = scalHeight1;
            } else {
                pms.width = listBean.getImageInfo().getWidth();
                pms.height = listBean.getImageInfo().getHeight();
            }
            // Limits tall images to twice their displayed width.
            if (pms.height > pms.width * 2)
                pms.height = pms.width * 2;
        }
        iv.setLayoutParams(pms);
        ImageLoad.loadImage(mActivity, listBean.getImageInfo().getImageURL(), iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtil.hideSoftInput(mActivity);
                List<Object> imgList = new ArrayList<>();
                int startIndex = 0;
                // Builds the gallery from every type-2 row with a non-empty URL, in list order.
                // tem counts only those rows, so startIndex is the tapped image's index within
                // imgList. For rows [text, imgA, text, imgB], tapping imgB gives [A, B] with
                // startIndex 1.
                for (int i = 0, tem = 0; i < datas.size(); i++) {
                    if (datas.get(i).getMessageType() == 2 && datas.get(i).getImageInfo() != null && !TextUtils.isEmpty(datas.get(i).getImageInfo().getImageURL())) {
                        imgList.add(datas.get(i).getImageInfo().getImageURL());
                        if (datas.get(i).getMessageId().equals(datas.get(position).getMessageId())) {
                            startIndex = tem;
                        }
                        tem++;
                    }
                }
                // The viewer opens from iv with the collected URLs at startIndex; the
                // source-update callback does nothing here.
                new XPopup.Builder(mActivity).asImageViewer(
                        iv,
                        startIndex,
                        imgList,
                        false,
                        false,
                        -1,
                        0,
                        0,
                        true,
                        new OnSrcViewUpdateListener() {
                            @Override
                            public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {

                            }
                        },
                        new ImageLoader()
                ).show();
            }
        });
    }


    /**
     * 图像表情
     */
    private void showEmoji(VH vh, int position, GetChatRecordBean.DataBean.ListBean listBean) {
        // Only the layout is switched here; the emoji animation itself is started in
        // onViewAttachedToWindow and in payload binds.
        if (listBean == null || mSocketUserInfoMine == null) return;
        vh.getView(R.id.rl_bg).setVisibility(View.GONE);
        vh.getView(R.id.rl_img).setVisibility(View.GONE);
        vh.getView(R.id.rl_emoji).setVisibility(View.VISIBLE);
        vh.getView(R.id.ll_room).setVisibility(View.GONE);
        vh.getView(R.id.ll_official).setVisibility(View.GONE);
        vh.getView(R.id.rl_tip_message).setVisibility(View.GONE);
        if (listBean.getUserId() != Integer.parseInt(mSocketUserInfoMine.getUserId())) {
            vh.getView(R.id.iv_unread).setVisibility(View.GONE);
        }

        if (listBean.getEmojiInfo() != null) {
            if (listBean.getEmojiInfo().animURL == null) {
                //如果没有svg
            }
        }
    }

    /**
     * 文字消息
     */
    private void showText(VH vh, int position, GetChatRecordBean.DataBean.ListBean listBean) {
        // Depends on showUserHead having set esUserInfoBean for this row; without it the bubble is
        // not styled.
        if (listBean == null || esUserInfoBean == null || mSocketUserInfoMine == null) return;
        vh.getView(R.id.rl_bg).setVisibility(View.VISIBLE);
        vh.getView(R.id.tv_content).setVisibility(View.VISIBLE);
        vh.getView(R.id.ll_voice).setVisibility(View.GONE);
        vh.getView(R.id.rl_img).setVisibility(View.GONE);
        vh.getView(R.id.rl_emoji).setVisibility(View.GONE);
        vh.getView(R.id.ll_room).setVisibility(View.GONE);
        vh.getView(R.id.ll_official).setVisibility(View.GONE);
        vh.getView(R.id.rl_tip_message).setVisibility(View.GONE);
        if (listBean.getUserId() != Integer.parseInt(mSocketUserInfoMine.getUserId())) {
            vh.getView(R.id.iv_unread).setVisibility(View.GONE);
        }

        vh.setText(R.id.tv_content, listBean.getMessage());
        TextView tv_content = ((TextView) vh.getView(R.id.tv_content));

        // Messages with sort 90 get the hot bubble backgrounds and a fixed blue text colour, for
        // own and other messages alike.
        if (listBean.getMessageSort() == 90) {
            tv_content.setTextColor(Color.parseColor("#FF546BBD"));
            vh.getView(R.id.rl_bg).setBackgroundResource(esUserInfoBean.getUserId().equals(String.valueOf(UserCache.userId)) ? R.drawable.chat_hot_right_bg : R.drawable.chat_hot_left_bg);
        } else {
            // Own messages use bubble bg2 with white text; other users' messages use bg1 with dark
            // text. The owner is decided by comparing the profile's string id with
            // UserCache.userId.
            vh.getView(R.id.rl_bg).setBackgroundResource(esUserInfoBean.getUserId().equals(String.valueOf(UserCache.userId)) ? R.mipmap.ic_chat_msg_bg2 : R.mipmap.ic_chat_msg_bg1);
            tv_content.setTextColor(Color.parseColor(esUserInfoBean.getUserId().equals(String.valueOf(UserCache.userId)) ? "#ffffff" : "#333333"));
        }

    }


    private void showUserHead(VH vh, int position, GetChatRecordBean.DataBean.ListBean listBean) {
        // Picks the current user's profile for own rows and the last recorded other-user profile
        // for the rest. If mSocketUserInfoMine has not been assigned, own rows show only their
        // tip.
        esUserInfoBean = UserCache.userId == listBean.getUserId() ? mSocketUserInfoMine : mSocketUserInfoOther;
        if (esUserInfoBean == null) return;
        // The nickname is shown only for other users. The VIP style is applied when the owner's
        // vip level is above 0.
        if (UserCache.userId != listBean.getUserId()) {
            vh.getView(R.id.tv_nick_name).setVisibility(View.VISIBLE);
            vh.setText(R.id.tv_nick_name, esUserInfoBean.getAlias());
            TextView startTv = vh.getView(R.id.tv_nick_name);
            if (listBean.getMessageOwner().vip > 0) {
                StringUtils.setNickNameStyle(startTv, listBean.getMessageOwner().vip);
            }
        }
        // An empty icon URL falls back to the grey default avatar, also drawn as a circle.
        if (!TextUtils.isEmpty(esUserInfoBean.getIconURL())) {
            ImageLoad.loadImageCircle(mActivity, esUserInfoBean.getIconURL(), (ImageView) vh.getView(R.id.iv_icon));
        } else {
            ImageLoad.loadImageCircle(mActivity, R.drawable.default_avater_gray, (ImageView) vh.getView(R.id.iv_icon));
        }

        // Tapping the avatar opens the sender's profile using the row's user id, not the
        // profile's.
        vh.getView(R.id.iv_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserInfoActivity.start(mActivity, listBean.getUserId() + "");
            }
        });

    }
    /**
     * Assigned from outside the adapter. Most renderers and the attach hooks return early while it
     * is null.
     */
    public SocketChatEnterBean.ESUserInfoBean mSocketUserInfoMine;
    /**
     * Overwritten by showContent on every bind of another user's message, so it always holds the
     * most recently bound sender.
     */
    public SocketChatEnterBean.ESUserInfoBean mSocketUserInfoOther;
    /**
     * Null means a one-to-one chat, as far as voice read reporting is concerned.
     */
    String groupId;
    int acceptPos;

    @Override
    public void onBindViewHolder(VH viewHolder, int position, List<Object> payloads) {
        try {
            Logger.d("ChatAdapter,onBindViewHolder==>payloads==>");
            // Without payloads this falls back to the full bind; with payloads only the emoji
            // animation is refreshed.
            if (payloads.isEmpty()) {
                onBindViewHolder(viewHolder, position);
            } else {
                // Rows are looked up by getAdapterPosition rather than by the position argument.
                // The loop stops once the sender profile is missing or animations are paused.
                for (Object ignored : payloads) {
                    if (datas.get(viewHolder.getAdapterPosition()).getMessageType() == 1) {
                        SvgAndImageView svgAndImageView = viewHolder.getView(R.id.iv_emoji);
                        if (!stopAnimation) {
                            svgAndImageView.setViewData(datas.get(viewHolder.getAdapterPosition()).getEmojiInfo().animURL);
                            Logger.d("ChatAdapteronViewAttachedToWindow==>startAnimationEmoji" + viewHolder.getAdapterPosition());
                            // Positions are stored as strings so the later remove call uses
                            // List.remove(Object) rather than remove(int index).
                            animationListPos.add(viewHolder.getAdapterPosition() + "");
                        }
                    }
                    if ((UserCache.userId == datas.get(viewHolder.getAdapterPosition()).getUserId() ? mSocketUserInfoMine : mSocketUserInfoOther) == null || stopAnimation) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void onViewAttachedToWindow(VH viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
        try {
            // getAdapterPosition can be -1 while updates are pending, so out-of-range positions
            // are ignored.
            if (0 > viewHolder.getAdapterPosition() || viewHolder.getAdapterPosition() >= datas.size())
                return;
            // Type-99 rows, and rows whose sender profile is missing, never start an emoji
            // animation.
            if (datas.get(viewHolder.getAdapterPosition()).getMessageType() == 99) return;
            if ((UserCache.userId == datas.get(viewHolder.getAdapterPosition()).getUserId() ? mSocketUserInfoMine : mSocketUserInfoOther) == null || stopAnimation) {
                return;
            }
            if (datas.get(viewHolder.getAdapterPosition()).getMessageType() == 1) {
                SvgAndImageView svgAndImageView = viewHolder.getView(R.id.iv_emoji);
                if (!stopAnimation) {
                    svgAndImageView.setViewData(datas.get(viewHolder.getAdapterPosition()).getEmojiInfo().animURL);
                    Logger.d("ChatAdapteronViewAttachedToWindow==>startAnimationEmoji" + viewHolder.getAdapterPosition());
                    animationListPos.add(viewHolder.getAdapterPosition() + "");
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void onViewDetachedFromWindow(VH viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
        // Uses the same bounds, type-99 and profile checks as attach, but not stopAnimation, so an
        // animation started earlier is still stopped.
        try {
            if (0 > viewHolder.getAdapterPosition() || viewHolder.getAdapterPosition() >= datas.size())
                return;
            if (datas.get(viewHolder.getAdapterPosition()).getMessageType() == 99) return;
            if ((UserCache.userId == datas.get(viewHolder.getAdapterPosition()).getUserId() ? mSocketUserInfoMine : mSocketUserInfoOther) == null)
                return;
            if (datas.get(viewHolder.getAdapterPosition()).getMessageType() == 1) {
                SvgAndImageView svgAndImageView = viewHolder.getView(R.id.iv_emoji);
                svgAndImageView.stopAnimation();
                // The string argument removes one matching entry rather than the element at that
                // index.
                animationListPos.remove(viewHolder.getAdapterPosition() + "");
                Logger.d("ChatAdapteronViewDetachedFromWindow==>stopAnimationEmoji" + viewHolder.getAdapterPosition());

            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getLayoutId(int viewType) {
        // Unknown view types, including the -1 from an empty list, get -1.
        switch (viewType) {
            case TYPE_CONTENT_OTHER:
                return R.layout.item_chat_other;
            case TYPE_CONTENT_MINE:
                return R.layout.item_chat_mine;
            case TYPE_INFO:
                return R.layout.chat_item_tip;
        }
        return -1;
    }

    @Override
    public void doInitCustomerViews(VH vh) {

    }

    /**
     * Builds a looping four-frame animation at 250 ms per frame, one second per cycle, with each
     * frame tinted by the colour string in the view's tag. The image bitmap is cleared so the
     * animated background shows, and stop before start restarts from the first frame.
     */
    final void play_animationVoice(View view) {
        ((ImageView) view).setImageBitmap(null);
        animVoice = new AnimationDrawable();
        List<Integer> nums = new ArrayList<>();
        nums.add(R.drawable.msg_voice_play_1);
        nums.add(R.drawable.msg_voice_play_2);
        nums.add(R.drawable.msg_voice_play_3);
        nums.add(R.drawable.msg_voice_play_4);
        for (int i = 0; i < nums.size(); i++) {
            Bitmap image = BitmapFactory.decodeResource(mActivity.getResources(), nums.get(i));
            Bitmap alphaBitmap = ChatGroupActivity.getAlphaBitmap(image, Color.parseColor(view.getTag().toString()));
            BitmapDrawable drawable = new BitmapDrawable(mActivity.getResources(), alphaBitmap);
            animVoice.addFrame(drawable, 250);
            animVoice.setOneShot(false);
        }
        view.setBackground(animVoice);
        animVoice.stop();
        animVoice.start();
    }
}
