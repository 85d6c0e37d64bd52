/*
 * Binds a room's chat message list to RecyclerView rows, with one layout per kind of message.
 * getItemViewType maps each message's numeric messageType to a view-type constant; for type 0 it
 * also checks welcomeUserId. getLayoutId turns that constant into a layout, and bind sends the row
 * to a show method that fills it. Many rows build SpannableStrings whose nickname ranges open that
 * user's profile through the hosting RoomActivity's presenter. Welcome rows send a chat text via
 * ChatRoomManager, then mark every matching row in the shared datas list as welcomed and refresh
 * it. Emoji rows start and stop their animation as views attach, detach or get payload rebinds,
 * tracked in animationListPos and gated by stopAnimation.
 */
package com.ralrorex.hiyin.module.room.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.CommIconsView;
import com.ralrorex.hiyin.custom_view.ImageViewerPopupView;
import com.ralrorex.hiyin.custom_view.MyLinearLayoutManager;
import com.ralrorex.hiyin.custom_view.OnSrcViewUpdateListener;
import com.ralrorex.hiyin.custom_view.SvgAndImageView;
import com.ralrorex.hiyin.custom_view.XPopup;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.room.NewRoomManager;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.network.socket.SocketRoomBottle;
import com.ralrorex.hiyin.network.socket.SocketRoomChatBean;
import com.ralrorex.hiyin.network.socket.SocketRoomEnterBean;
import com.ralrorex.hiyin.tool.ImageLoader;
import com.ralrorex.hiyin.tool.room.ChatRoomManager;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.view.popup.RoomAucGiftWelcomePopup;
import com.module.tools.im.chat_room.bean.ESRoomUserInfo;
import com.module.tools.util.GetResourcesUtils;
import com.module.tools.util.Logger;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.uiframe.adapter.QuickListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间聊天适配器
 */
public class RoomChatAdapter extends QuickListAdapter<SocketRoomChatBean> {
    /**
     * View-type constants, not raw message types: getItemViewType maps message type 80 to
     * TYPE_INFO (0), 81 to TYPE_ACTIVE (7) and so on. TYPE_HI (84), TYPE_SYATEM (85),
     * TYPE_GAME_MESSAGE (97) and TYPE_HI_AGAIN (101) equal the message types they come from.
     */
    public static final int TYPE_INFO = 0; //公告
    public static final int TYPE_TEXT = 1; //文字聊天
    public static final int TYPE_EMOJI = 2; //表情
    public static final int TYPE_PIC = 3; //图片
    public static final int TYPE_MANAGER = 4; //房间设置
    public static final int TYPE_ENTER = 5; //进入房间
    public static final int TYPE_GIFT = 6; //礼物
    public static final int TYPE_ACTIVE = 7; //活动消息
    public static final int TYPE_WHEEL = 8; //大转盘消息
    public static final int TYPE_BOTTLE = 9; //捡瓶子消息
    public static final int TYPE_HI = 84; //欢迎
    public static final int TYPE_SYATEM = 85; //系统消息
    public static final int TYPE_CONTENT = 99;
    public static final int TYPE_GAME_MESSAGE = 97;//游戏消息
    public static final int TYPE_HI_AGAIN = 101;//欢迎语

    private static final String TAG = "RoomChatAdapter";
    /**
     * Adapter positions, stored as strings, of emoji rows whose animation was started.
     * emojiAnimationChange adds an entry when it starts or resumes a row and removes it when it
     * stops one.
     */
    public List<String> animationListPos = new ArrayList<>();
    /**
     * The same list handed to the superclass. getItemViewType and the welcome loops read it
     * directly, so changing an element here changes what its row shows on the next notify.
     */
    public List<SocketRoomChatBean> datas;
    /**
     * Read only by findRangeLinear to get the first and last visible rows.
     */
    public MyLinearLayoutManager linearLayoutManager;
    /**
     * When true, attaching a view does not start emoji animation, and payload rebinds stop it
     * instead of starting it.
     */
    public boolean stopAnimation;
    //连发计数功能
    public static List<String> continuousFlag = new ArrayList<>();
    public static List<Integer> countAgain = new ArrayList<>();
    /**
     * Welcome templates; showHIAgainMessage replaces "xxxx" with the target's nickname before
     * sending.
     */
    String[] welcomeArray = {"欢迎@xxxx 进来房间跟我们一起玩！", "欢迎宝宝@xxxx", "欢迎小可爱@xxxx 来到房间哦"};

    public RoomChatAdapter(AppCompatActivity context, List<SocketRoomChatBean> items, MyLinearLayoutManager linearLayoutManager) {
        super(context, items);
        datas = items;
        this.linearLayoutManager = linearLayoutManager;
        // animationListPos is an instance field, so it is already empty here; the clear just
        // starts tracking from nothing.
        animationListPos.clear();
    }

    /**
     * Empty payloads mean a full rebind. Each payload whose string is "stop" stops the emoji view
     * directly, without touching animationListPos. Any other non-null or null payload goes through
     * emojiAnimationChange(holder, null), which resumes or loads the animation unless
     * stopAnimation is set. Exceptions are printed and swallowed, so a failing payload leaves the
     * row as it was.
     */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        try {
            Logger.d("RoomChatAdapter,onBindViewHolder==>payloads==>");
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                for (Object payload : payloads) {
                    if (payload != null&&payload.toString().equals("stop")){
                        ((SvgAndImageView) holder.getView(R.id.iv_emoji)).stopAnimation();
                    }else {
                        emojiAnimationChange(holder, null); //停止或开始表情动画
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Returns -1 when datas is null or the message type is unknown. getLayoutId has no layout for
     * -1 and bind's default branch does nothing for it. Example: messageType 0 with welcomeUserId
     * 12 gives TYPE_HI_AGAIN, messageType 0 with welcomeUserId 0 gives TYPE_TEXT, and messageType
     * 84 gives TYPE_HI.
     */
    @Override
    public int getItemViewType(int position) {
        if (datas == null) {
            return -1;
        }
        if (datas.get(position).getMessageType() == 80) {
            return TYPE_INFO;
        } else if (datas.get(position).getMessageType() == 81) {
            return TYPE_ACTIVE;
        } else if (datas.get(position).getMessageType() == 82) {
            return TYPE_WHEEL;
        } else if (datas.get(position).getMessageType() == 83) {
            return TYPE_BOTTLE;
        } else if (datas.get(position).getMessageType() == 1) {
            return TYPE_EMOJI;
        } else if (datas.get(position).getMessageType() == 2) {
            return TYPE_PIC;
        } else if (datas.get(position).getMessageType() == 0) {
            // A plain text message that names a welcome target is drawn with the welcome-reply
            // layout instead of the plain chat layout.
            if (datas.get(position).getWelcomeUserId() != 0) {
                return TYPE_HI_AGAIN;
            }
            return TYPE_TEXT;
        } else if (datas.get(position).getMessageType() == 5) {
            return TYPE_ENTER;
        } else if (datas.get(position).getMessageType() == 6) {
            return TYPE_GIFT;
        } else if (datas.get(position).getMessageType() == 4) {
            return TYPE_MANAGER;
        } else if (datas.get(position).getMessageType() == 97) {
            return TYPE_GAME_MESSAGE;
        } else if (datas.get(position).getMessageType() == 85) {
            return TYPE_SYATEM;
        } else if (datas.get(position).getMessageType() == TYPE_HI) {
            return TYPE_HI;
        } else if (datas.get(position).getMessageType() == 101) {
            return TYPE_HI_AGAIN;
        }
        return -1;
    }

    /**
     * Wheel and bottle rows share chat_room_bottle, which is why showWheel and showBottle both
     * write into tv_bottle. Unknown types return -1.
     */
    @Override
    public int getLayoutId(int type) {
        int id = -1;
        switch (type) {
            case TYPE_INFO://房间公告
                id = R.layout.chat_room_notice;
                break;
            case TYPE_EMOJI: //表情
                id = R.layout.item_room_chat_emoji;
                break;
            case TYPE_PIC: //图片
                id = R.layout.item_room_chat_pic;
                break;
            case TYPE_TEXT://文字聊天
                id = R.layout.item_room_chat;
                break;
            case TYPE_MANAGER: //房间设置
                id = R.layout.chat_room_manager;
                break;
            case TYPE_ENTER:  //进入房间
                id = R.layout.chat_room_enter;
                break;
            case TYPE_GIFT://礼物
                id = R.layout.chat_room_gift;
                break;
            case TYPE_ACTIVE://消息内容
                id = R.layout.chat_room_active;
                break;
            case TYPE_WHEEL: //转盘活动
            case TYPE_BOTTLE://捡瓶子消息
                id = R.layout.chat_room_bottle;
                break;
            case TYPE_HI: //欢迎
                id = R.layout.item_room_welcome;
                break;
            case TYPE_SYATEM:
                id = R.layout.chat_room_system;
                break;
            case TYPE_GAME_MESSAGE://游戏消息
                id = R.layout.chat_room_game_user;
                break;

            case TYPE_HI_AGAIN:
                id = R.layout.item_room_welcome_hi;
                break;
            default:
                break;
        }
        return id;
    }

    @Override
    public void doInitCustomerViews(VH holder) {

    }

    /**
     * The view type comes from getItemViewType(position), which reads datas rather than the list
     * argument; both are the same list when the superclass passes its items. A null item is
     * skipped, leaving the recycled view's old content.
     */
    @Override
    public void bind(VH holder, List<SocketRoomChatBean> list, int position) {
        SocketRoomChatBean item = list.get(position);
        if (item == null) return;
        switch (getItemViewType(position)) {
            case TYPE_INFO://房间公告
                showInfo(holder, item);
                break;
            case TYPE_ACTIVE://活动消息
                showActive(holder, item);
                break;
            case TYPE_WHEEL:  //转盘
                showWheel(holder, item);
                break;
            case TYPE_BOTTLE://捡瓶子消息
                showBottle(holder, item);
                break;
            case TYPE_EMOJI://表情
                showEmoji(holder, item);
                break;
            case TYPE_PIC: //图片
                showPic(holder, item);
                break;
            case TYPE_TEXT:  //聊天
                showContent(holder, item);
                break;
            case TYPE_MANAGER: //房间设置
                showManager(holder, item);
                break;
            case TYPE_ENTER://进入房间
                showEnter(holder, item);
                break;
            case TYPE_GIFT://礼物
                showGift(holder, item);
                break;
            case TYPE_GAME_MESSAGE://游戏消息
                showGameMessage(holder, item);
                break;
            case TYPE_SYATEM:
                showSystemMessage(holder, item);
                break;
            case TYPE_HI:
                showHIMessage(holder, item);
                break;
            case TYPE_HI_AGAIN:
                showHIAgainMessage(holder, item);
                break;
            default:
                break;
        }
    }

    /**
     * Fills a master-welcome row (message type 84) from its masterWelcomeBean. The button labels
     * depend on whether the current user, read from the "user_id" preference, is the welcomed
     * newcomer. The newcomer sees a greeting and a gift to the room master; everyone else sees a
     * welcome and a gift to the newcomer.
     */
    private void showHIMessage(VH holder, SocketRoomChatBean item) {
        setUserData(holder, item);
        TextView textView = holder.getView(R.id.tv_hi_info);
        SpannableString span;
        String message = item.getMasterWelcomeBean().getMessage();
        span = new SpannableString(message);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        String keyWord = item.getMasterWelcomeBean().getWelcomeNickName();
        // Only the first occurrence of the nickname is styled. Example: message "欢迎小明加入" with
        // nickname "小明" gives start 2 and end 4, bold and clickable.
        int start = message.indexOf(keyWord, 0);
        int end = start + keyWord.length();
        span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(new TextClick(keyWord, item.getMasterWelcomeBean().getWelcomeUserId()), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(span);
        holder.setText(R.id.tv_hi, SharedPreferenceUtil.getString("user_id").equals(item.getMasterWelcomeBean().getWelcomeUserId() + "") ? "跟大家say Hi" : "欢迎呀");
        holder.setText(R.id.tv_hi_gift, SharedPreferenceUtil.getString("user_id").equals(item.getMasterWelcomeBean().getWelcomeUserId() + "") ? "给房主送份小礼" : "送份小礼");
        // isWelcome 0 shows the button at full opacity; once it is 1 the button is dimmed to 0.7
        // and its click returns early.
        if (item.getMasterWelcomeBean().getIsWelcome() == 0) {
            holder.getView(R.id.tv_hi).setAlpha(1.0f);
        } else {
            holder.getView(R.id.tv_hi).setAlpha(0.7f);
        }
        holder.getView(R.id.tv_hi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is throttled. A new messageId is generated and saved under
                // ROOM_MESSAGE_ID before sending. Others send "欢迎新人@nickname" tagged with the
                // newcomer's id and name; the newcomer sends the greeting without a target.
                if (StringUtils.isNotFastClick()) {
                    if (item.getMasterWelcomeBean().getIsWelcome() == 1) return;
                    String messageId = StringUtils.sendMessageId(SharedPreferenceUtil.getString("user_id"));
                    SharedPreferenceUtil.saveString("ROOM_MESSAGE_ID", messageId);
                    if (!SharedPreferenceUtil.getString("user_id").equals(item.getMasterWelcomeBean().getWelcomeUserId() + "")) {
                        //发送欢迎语
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("欢迎新人");
                        stringBuilder.append("@" + item.getMasterWelcomeBean().getWelcomeNickName());
                        ChatRoomManager.sendText(NewRoomManager.getInstance().getRoomId(), stringBuilder.toString(), messageId, 1, item.getMasterWelcomeBean().getWelcomeUserId(), item.getMasterWelcomeBean().getWelcomeNickName());
                    } else {
                        ChatRoomManager.sendText(NewRoomManager.getInstance().getRoomId(), "新人报到，大家好鸭！", messageId, 1);
                    }
                    // The welcome target is copied into this item's welcomeUserId and
                    // welcomeNickname so the loop below matches it too. The item's view type stays
                    // TYPE_HI, because welcomeUserId is only checked for message type 0.
                    item.setMessageIdSend(messageId);
                    item.getMasterWelcomeBean().setIsWelcome(1);
                    item.setWelcomeUserId(item.getMasterWelcomeBean().getWelcomeUserId());
                    item.setWelcomeNickname(item.getMasterWelcomeBean().getWelcomeNickName());
                    // Every row naming the same welcome target is marked hasWelcome 1, which hides
                    // its reply button. Every TYPE_HI row for the same newcomer is marked
                    // isWelcome 1, which dims it. Each changed row is refreshed, so all buttons
                    // for this newcomer become inactive at once.
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).getWelcomeUserId() == item.getWelcomeUserId()) {
                            datas.get(i).setHasWelcome(1);
                            datas.get(i).setMessageIdSend(messageId);
                            notifyItemChanged(i);
                        } else if (datas.get(i).getMessageType() == TYPE_HI && datas.get(i).getMasterWelcomeBean().getWelcomeUserId() == item.getWelcomeUserId()) {
                            datas.get(i).getMasterWelcomeBean().setIsWelcome(1);
                            datas.get(i).setMessageIdSend(messageId);
                            notifyItemChanged(i);
                        }
                    }

                    // Scrolls to the newest message so the sent welcome comes into view.
                    if (activity != null && activity instanceof RoomActivity) {
                        ((RoomActivity) activity).scrollMessageBottom();
                    }
                    notifyItemChanged(holder.getAdapterPosition());
                }

            }
        });
        // When the current user is the newcomer, the gift popup targets the current room's master;
        // otherwise it targets the newcomer. The id is passed as a string.
        holder.getView(R.id.tv_hi_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = null;
                String name = null;
                if (SharedPreferenceUtil.getString("user_id").equals(item.getMasterWelcomeBean().getWelcomeUserId() + "")) {
                    id = "" + NewRoomManager.getInstance().getCurrentRoomInfo().getRoomMaster().getUserId();
                    name = NewRoomManager.getInstance().getCurrentRoomInfo().getRoomMaster().getNickName();
                } else {
                    id = "" + item.getMasterWelcomeBean().getWelcomeUserId();
                    name = item.getMasterWelcomeBean().getWelcomeNickName();
                }
                new RoomAucGiftWelcomePopup(view.getContext(), id, name).showPopupWindow();
            }
        });

    }

    /**
     * Fills a welcome-reply row. The bubble background depends on vip: above 2 it uses the
     * drawable named "vip_chat_bg_" plus the level, so vip 5 uses "vip_chat_bg_5"; otherwise
     * vip_chat_bg_0. The reply button and its label show only while hasWelcome is not 1.
     */
    private void showHIAgainMessage(VH holder, SocketRoomChatBean item) {
        setUserData(holder, item);
        holder.getView(R.id.tv_content_name).setBackgroundResource(item.getVip() > 2 ? GetResourcesUtils.getDrawableId(activity, "vip_chat_bg_" + item.getVip()) : R.drawable.vip_chat_bg_0);
        TextView textView = holder.getView(R.id.tv_content_name);
        ImageView iv_again = holder.getView(R.id.iv_again);
        int keyId = item.getWelcomeUserId();
        iv_again.setVisibility(item.getHasWelcome() == 1 ? View.GONE : View.VISIBLE);
        holder.getView(R.id.tv_again_label).setVisibility(iv_again.getVisibility());
        iv_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hasWelcome is set before sending and this click has no fast-click check. A
                // second tap before the rebind hides the button can therefore send again.
                item.setHasWelcome(1);
                double random = Math.random();
                // Math.random() is in [0, 1), so the index is 0, 1 or 2, one for each entry of
                // welcomeArray. For example, 0.72 gives 2.16, truncated to 2.
                int index = (int) (random * welcomeArray.length);
                // Unlike showHIMessage, the messageId here is built from UserCache.userId rather
                // than the "user_id" preference.
                String messageId = StringUtils.sendMessageId(String.valueOf(UserCache.userId));
                SharedPreferenceUtil.saveString("ROOM_MESSAGE_ID", messageId);
                // Example: index 1 and nickname "Amy" give "欢迎宝宝@Amy".
                String s = welcomeArray[index].replace("xxxx", item.getWelcomeNickname());
                ChatRoomManager.sendText(NewRoomManager.getInstance().getRoomId(), s, messageId, 1, item.getWelcomeUserId(), item.getWelcomeNickname());
                item.setMessageIdSend(messageId);
                // Same marking pass as in showHIMessage. This row matches itself through its own
                // welcomeUserId and is refreshed, which hides its button.
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).getWelcomeUserId() == item.getWelcomeUserId()) {
                        datas.get(i).setHasWelcome(1);
                        datas.get(i).setMessageIdSend(messageId);
                        notifyItemChanged(i);
                    } else if (datas.get(i).getMessageType() == TYPE_HI && datas.get(i).getMasterWelcomeBean().getWelcomeUserId() == item.getWelcomeUserId()) {
                        datas.get(i).getMasterWelcomeBean().setIsWelcome(1);
                        datas.get(i).setMessageIdSend(messageId);
                        notifyItemChanged(i);
                    }
                }
            }
        });
        // Bolds the first occurrence of the welcome nickname in the message and makes it open that
        // user's profile via keyId.
        SpannableString span;
        String message = item.getMessage();
        span = new SpannableString(message);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        String keyWord = item.getWelcomeNickname();
        int start = message.indexOf(keyWord, 0);
        int end = start + keyWord.length();
        span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(new TextClick(keyWord, keyId), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(span);
    }

    private void showGameMessage(VH holder, SocketRoomChatBean item) {
        ((TextView) holder.getView(R.id.pub_msg_View)).setText(item.getMessage());
    }

    /**
     * Builds "nickName notice", so the nickname starts at 0. It is coloured blue and opens the
     * profile of userId cast to int.
     */
    private void showWheel(VH holder, SocketRoomChatBean item) {
        if (item == null || item.getSocketRoomWheel() == null) return;
        TextView tv = holder.getView(R.id.tv_bottle);
        String s = item.getSocketRoomWheel().nickName + " " + item.getSocketRoomWheel().notice;
        SpannableString span = new SpannableString(s);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        String keyWord = item.getSocketRoomWheel().nickName;
        int start = s.indexOf(keyWord, 0);
        int end = start + keyWord.length();
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF01B4FF")), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(new TextClick(keyWord, (int) item.getSocketRoomWheel().userId), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(span);
    }


    /**
     * When the first gift is marked isAppoint 1, the text gets the "好运连连" prefix, so indexOf finds
     * the nickname at 4 instead of 0. The row background follows bean.color 1 to 3; any other
     * value keeps room_item_bg_1.
     */
    private void showBottle(VH holder, SocketRoomChatBean item) {
        if (item == null || item.getSocketRoomBottle() == null) return;
        SocketRoomBottle bean = item.getSocketRoomBottle();
        TextView tv = holder.getView(R.id.tv_bottle);
        String s = bean.nickName + " " + bean.notice;
        if (bean.giftInfo.size() > 0 && bean.giftInfo.get(0).isAppoint == 1) {
            s = "好运连连" + bean.nickName + " " + bean.notice;
        }
        SpannableString span = new SpannableString(s);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        String keyWord = bean.nickName;
        int start = s.indexOf(keyWord, 0);
        int end = start + keyWord.length();
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF01B4FF")), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        span.setSpan(new TextClick(keyWord, (int) bean.userId), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(span);
        LinearLayout ll_item = holder.getView(R.id.ll_item);
        int color = R.drawable.room_item_bg_1;
        switch (bean.color) {
            case 1:
                color = R.drawable.room_item_bg_1;
                break;
            case 2:
                color = R.drawable.room_item_bg_2;
                break;
            case 3:
                color = R.drawable.room_item_bg_3;
                break;
        }
        ll_item.setBackgroundResource(color);
    }

    private void showManager(VH holder, SocketRoomChatBean item) {
        ((TextView) holder.getView(R.id.tv_set_name)).setText(item.getMessage());
    }

    /**
     * Rows with no gift info or no receivers return before touching the view. Example gift text:
     * name "玫瑰", price 10, count 3 gives "玫瑰(10) x3".
     */
    private void showGift(VH holder, SocketRoomChatBean item) {
        if (item.getGiftInfo() == null || item.getGiftInfo().receivers == null || item.getGiftInfo().receivers.size() == 0)
            return;
        TextView tvGiftText = holder.getView(R.id.tv_to_name);
        setContentSpan(item, tvGiftText, item.getGiftInfo().giftName + "(" + item.getGiftInfo().giftPrice + ")" + " x" + item.getGiftInfo().giftNum);
    }

    /**
     * The greet button shows only when the room manager's current index is above -1 and the
     * entering user is not the current user. Its label follows the button's visibility.
     */
    private void showEnter(VH holder, SocketRoomChatBean item) {
        SocketRoomEnterBean enterBean = item.getSocketRoomEnterBean();
        if (enterBean == null) return;
        ImageView ivHi = holder.getView(R.id.iv_enter_hi);
        if (NewRoomManager.getInstance().getCurrentIndex() > -1 && !enterBean.getUserId().equals(UserCache.userId + "")) {
            ivHi.setVisibility(View.VISIBLE);
        } else {
            ivHi.setVisibility(View.GONE);
        }
        holder.getView(R.id.tv_enter_hi_label).setVisibility(ivHi.getVisibility());
        TextView tvName = holder.getView(R.id.tv_enter_name);
        tvName.setText(enterBean.getAlias() + ": ");

        if (enterBean.getVip() > 0) {
            StringUtils.setNickNameStyle(tvName,enterBean.getVip()   );
        } else {
            // Rows are recycled, so a previous VIP row's shader and colour must be cleared or they
            // would stay on this name.
            tvName.getPaint().setShader(null);
            tvName.setTextColor(activity.getResources().getColor(R.color.white));
        }
        ((CommIconsView) holder.getView(R.id.icons)).setIconData(-1,enterBean.getSex(),enterBean.getPlutocratLevel(),
                enterBean.getVip(),enterBean.getWealthLevel(),enterBean.getCharmLevel(),0,enterBean.getNameplate());

        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isNotFastClick()) {
                    //userId(请求人的) ResponseUserId（被请求人的）
                    String responseUserId = enterBean.getUserId();
                    ((RoomActivity) activity).getPresenter().roomUserInfo(responseUserId);
                }
            }
        });

        // The click sends "欢迎" plus the alias plus the room's quick-welcome text, or "进入房间" when
        // none is set. It then scrolls to the bottom.
        ivHi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isNotFastClick()) {
                    String messageId = StringUtils.sendMessageId(String.valueOf(UserCache.userId));
                    SharedPreferenceUtil.saveString("ROOM_MESSAGE_ID", messageId);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("欢迎").append(enterBean.getAlias());
                    stringBuilder.append(TextUtils.isEmpty(NewRoomManager.getInstance().getCurrentRoomInfo().getQuickWelcome()) ? "进入房间" : NewRoomManager.getInstance().getCurrentRoomInfo().getQuickWelcome());
                    ChatRoomManager.sendText(NewRoomManager.getInstance().getRoomId(), stringBuilder.toString(), messageId, 1);
                    if (activity != null && activity instanceof RoomActivity) {
                        ((RoomActivity) activity).scrollMessageBottom();
                    }
                }
            }
        });

    }

    private void showSystemMessage(VH holder, SocketRoomChatBean item) {
        if (item == null) return;
        TextView tvInfo = holder.getView(R.id.tv_label_system);
        tvInfo.setText(item.getMessage());
    }

    /**
     * Fills only the sender header; the emoji animation itself is driven by attach, detach and
     * payload rebinds.
     */
    private void showEmoji(VH holder, SocketRoomChatBean item) {
        setUserData(holder, item);
        if (item.getEmojiInfo() != null && item.getEmojiInfo().animURL == null) {
        }
    }


    /**
     * Reads the first and last visible positions only when the host is a RoomActivity; otherwise
     * both stay 0. The range is then widened by one row on each side within bounds. Example:
     * visible 3..7 with 20 items gives 2..8; visible 0..19 with 20 items stays 0..19.
     */
    private int[] findRangeLinear() {
        int[] rangeArr = new int[2];
        if (activity instanceof RoomActivity) {
            rangeArr[0] = linearLayoutManager.findFirstVisibleItemPosition();
            rangeArr[1] = linearLayoutManager.findLastVisibleItemPosition();
        }
        rangeArr[0] = (rangeArr[0] - 1 < 0) ? rangeArr[0] : rangeArr[0] - 1;
        rangeArr[1] = (rangeArr[1] + 1 >= datas.size()) ? rangeArr[1] : rangeArr[1] + 1;
        return rangeArr;
    }

    @Override
    public void onViewAttachedToWindow(VH holder) {
        super.onViewAttachedToWindow(holder);
        // The position check guards the datas lookups in emojiAnimationChange against views whose
        // position is gone.
        if (holder.getAdapterPosition() > -1 && holder.getAdapterPosition() < datas.size()) {
            int[] rangeArr = findRangeLinear();
            //符合在屏幕内的条件 并且到了展示动画的时机
            if (holder.getItemViewType() == TYPE_EMOJI && !stopAnimation && (rangeArr[0] <= holder.getAdapterPosition() && holder.getAdapterPosition() <= rangeArr[1] || holder.getAdapterPosition() == datas.size() - 1)) {
                emojiAnimationChange(holder, null); //停止或开始表情动画
            }
        }
    }

    /**
     * 表情动画变化，stop 为 "stop" 时停止动画
     */
    private void emojiAnimationChange(@NonNull VH holder, String stop) {
        // The view's tag holds the emName of the emoji last loaded into it. This lets a recycled
        // view tell whether to resume the animation or reload it.
        SvgAndImageView svgAndImageView = holder.getView(R.id.iv_emoji);
        if (stop != null && stop.equals("stop")) {
            svgAndImageView.stopAnimation();
            if (animationListPos.contains(holder.getAdapterPosition() + "")) {
                animationListPos.remove(holder.getAdapterPosition() + "");
                Logger.d("RoomChatAdapterstopAnimation==>" + holder.getAdapterPosition());
            }
            return;
        }
        if (!stopAnimation) {
            // Reads the item at the holder's adapter position, so callers must pass a holder with
            // a valid position.
            String url = datas.get(holder.getAdapterPosition()).getEmojiInfo().animURL;
            //首次设置tag 第一次进入界面的
            if (svgAndImageView.getTag() == null) {
                svgAndImageView.setTag(datas.get(holder.getAdapterPosition()).getEmojiInfo().emName);
                svgAndImageView.setViewData(url);
                //sourceUrl不等于Tag的 复用回来的不一样的
            } else if (svgAndImageView.getTag() != null && !svgAndImageView.getTag().toString().equals(datas.get(holder.getAdapterPosition()).getEmojiInfo().emName)) {
                svgAndImageView.stopAnimation();
                svgAndImageView.setTag(datas.get(holder.getAdapterPosition()).getEmojiInfo().emName);
                svgAndImageView.setViewData(url);
            } else {
                svgAndImageView.startAnimation();
                Logger.d("RoomChatAdapterstartAnimation==>恢复");
            }
            Logger.d("RoomChatAdapterstartAnimation==>" + holder.getAdapterPosition());
            if (!animationListPos.contains(holder.getAdapterPosition() + "")) {
                animationListPos.add(holder.getAdapterPosition() + "");
            }
        } else {
            svgAndImageView.stopAnimation();
            if (animationListPos.contains(holder.getAdapterPosition() + "")) {
                animationListPos.remove(holder.getAdapterPosition() + "");
                Logger.d("RoomChatAdapterstopAnimation==>" + holder.getAdapterPosition());
            }
        }
    }

    /**
     * Stops a detached emoji row's animation and drops its position from animationListPos.
     */
    @Override
    public void onViewDetachedFromWindow(VH holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.getAdapterPosition() > -1 && holder.getAdapterPosition() < datas.size() && holder.getItemViewType() == TYPE_EMOJI) {
            emojiAnimationChange(holder, "stop"); //停止或开始表情动画
        }
    }

    /**
     * Landscape images are capped at screen width / 2.5 with height scaled: on a 1080 screen the
     * cap is 432, so 864x432 becomes 432x216. Portrait or square images are capped at width / 4
     * (270), then height is clamped to twice the width. So 540x1620 becomes 270x810, then 270x540.
     * Smaller images keep their natural size, but portrait ones are still clamped.
     */
    private void showPic(VH holder, SocketRoomChatBean item) {
        setUserData(holder, item);
        if (item.getImageInfo() != null && !TextUtils.isEmpty(item.getImageInfo().getLitimg())) {
            ImageView ivContent = holder.getView(R.id.iv_content_icon);
            SocketRoomChatBean.ImageInfo imageInfo = item.getImageInfo();
            ViewGroup.LayoutParams layoutParams = ivContent.getLayoutParams();
            int maxWidth = (int) (ScreenUtils.getScreenWidth(activity) / 2.5);
            if (imageInfo.getWidth() > imageInfo.getHeight()) {
                if (maxWidth < imageInfo.getWidth()) {
                    layoutParams.width = maxWidth;
                    layoutParams.height = (int) (1.0f * layoutParams.width * imageInfo.getHeight() / imageInfo.getWidth());
                } else {
                    layoutParams.width = imageInfo.getWidth();
                    layoutParams.height = imageInfo.getHeight();
                }
            } else {
                int maxWidthHeight = ScreenUtils.getScreenWidth(activity) / 4;
                if (maxWidthHeight < imageInfo.getWidth()) {
                    layoutParams.width = maxWidthHeight;
                    float bili = 1.0f * layoutParams.width / imageInfo.getWidth();
                    layoutParams.height = (int) (bili * imageInfo.getHeight());
                } else {
                    layoutParams.width = imageInfo.getWidth();
                    layoutParams.height = imageInfo.getHeight();
                }

                if (layoutParams.height > 2 * layoutParams.width) {
                    layoutParams.height = 2 * layoutParams.width;
                }
            }
            ivContent.setLayoutParams(layoutParams);
            ImageLoad.loadImage(activity, imageInfo.getImageURL(), ivContent, -1);
            // Collects every image URL in datas in list order. lookIndex is this message's place
            // in that list, matched by messageId. Example: images in rows 2, 5 and 9, tapping row
            // 5 gives lookIndex 1, so the viewer opens on the second image.
            holder.getView(R.id.iv_content_icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<Object> dataList = new ArrayList<>();
                    int position = 0;
                    int lookIndex = 0;
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).getImageInfo() != null && !TextUtils.isEmpty(datas.get(i).getImageInfo().getImageURL())) {
                            dataList.add(datas.get(i).getImageInfo().getImageURL());
                            //找到要查看图片的位置
                            if (datas.get(i).getMessageId().equals(item.getMessageId())) {
                                lookIndex = position;
                            }
                            position++;
                        }
                    }
                    new XPopup.Builder(activity).asImageViewer((ImageView) holder.getView(R.id.iv_content_icon), lookIndex, dataList, false, false, -1, 0, 0, true,
                            new OnSrcViewUpdateListener() {
                                @Override
                                public void onSrcViewUpdate(ImageViewerPopupView popupView, int position) {
                                    //没有更新位置的操作
                                }
                            }, new ImageLoader()).show();
                }
            });
        }
    }

    /**
     * Plain text row: sender header plus the message in a bubble chosen by vip, the same way as in
     * showHIAgainMessage.
     */
    private void showContent(VH holder, SocketRoomChatBean item) {
        setUserData(holder, item);
        holder.getView(R.id.tv_content_name).setBackgroundResource(item.getVip()>2?GetResourcesUtils.getDrawableId(activity, "vip_chat_bg_"+item.getVip()):R.drawable.vip_chat_bg_0);
        holder.setText(R.id.tv_content_name, item.getMessage());
    }

    /**
     * Shared header for text, emoji, picture and welcome rows: name, VIP style, level icons and
     * role badge. Role 1 shows the host icon, 2 the manager icon, and any other positive value the
     * root icon. Zero or less hides the badge.
     */
    private void setUserData(VH holder, SocketRoomChatBean item) {
        TextView tv = holder.getView(R.id.tv_name);
        tv.setText(item.getAlias());

        if (item.getVip() > 0) {
            StringUtils.setNickNameStyle(tv,item.getVip());
        } else {
            tv.getPaint().setShader(null);
            tv.setTextColor(activity.getResources().getColor(R.color.white));
        }

        ((CommIconsView) holder.getView(R.id.icons)).setIconData(-1,item.getSex(),item.getPlutocratLevel(),
                item.getVip(),item.getWealthLevel(),
                item.getCharmLevel(),0,item.getNameplate());
        int role = item.getRole();
        if (role > 0) {
            ImageView iv = holder.getView(R.id.iv_office);
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(role == 1 ? R.mipmap.room_host_ic : (role == 2 ? R.mipmap.room_manage_ic : R.mipmap.room_root_ic));
        } else {
            holder.getView(R.id.iv_office).setVisibility(View.GONE);
        }
        //点击用户名 进入用户资料 点击事件
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isNotFastClick()) {
                    //userId(请求人的) ResponseUserId（被请求人的）
                    String responseUserId = item.getUserId();
                    if (activity instanceof RoomActivity) {
                        ((RoomActivity) activity).getPresenter().roomUserInfo(responseUserId);
                    }
                }
            }
        });
    }

    /**
     * Colours the first occurrence of the room_agreement_info string yellow inside the
     * announcement. A tap anywhere on the text opens the web page through the presenter.
     * Exceptions are printed and swallowed.
     */
    private void showInfo(VH holder, SocketRoomChatBean item) {
        try {
            TextView tvInfo = holder.getView(R.id.tv_notice);
            SpannableString spannableString;
            //公告内容
            String roomInfo = item.getMessage();
            spannableString = new SpannableString(roomInfo);
            //点击字符串
            String agreement = activity.getString(R.string.room_agreement_info);
            int startSpan = roomInfo.indexOf(agreement);
            int endSpan = startSpan + agreement.length();
            //加载黄色
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEB3B")), startSpan, endSpan, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvInfo.setText(spannableString);
            tvInfo.setOnClickListener(view -> {
                ((RoomActivity) activity).getPresenter().jumpToWebActivty();
            });
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }

    private void showActive(VH holder, SocketRoomChatBean item) {
        try {
            TextView tvActive = holder.getView(R.id.tv_active);
            tvActive.setText(item.getMessage());
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Builds "sender + room_gift string + receivers joined by 、 + two spaces + giftText". Each
     * nickname is coloured and clickable. Example: sender "A", receivers "B" and "C", giftText
     * "花(1) x2" give "A <room_gift> B、C  花(1) x2".
     */
    private void setContentSpan(SocketRoomChatBean item, TextView tvContent, String giftText) {
        String show = "";
        show = item.getGiftInfo().senders.nickName + " " + activity.getString(R.string.room_gift) + " ";
        // The sender comes first and then the receivers, matching their order in the text. This
        // lets each search start after the previous match.
        List<ESRoomUserInfo> ids = new ArrayList<>();
        ids.add(item.getGiftInfo().senders);
        ids.addAll(item.getGiftInfo().receivers);
        for (int i = 0; i < item.getGiftInfo().receivers.size(); i++) {
            show += item.getGiftInfo().receivers.get(i).nickName + (i == item.getGiftInfo().receivers.size() - 1 ? "" : "、");
        }
        show += "  " + giftText;
        SpannableString span = new SpannableString(show);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        int textStart = 0;
        for (int i = 0; i < ids.size(); i++) {
            String keyWord = ids.get(i).nickName;
            // Searching from textStart maps repeated nicknames to successive occurrences, rather
            // than styling the first one twice.
            int start = show.indexOf(keyWord, textStart);
            textStart = start + keyWord.length();
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF01B4FF")), start, textStart, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            span.setSpan(new TextClick(keyWord, (int) ids.get(i).userId), start, textStart, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        tvContent.setText(span);
    }

    /**
     * Span that opens the profile of its stored user id. The click is throttled and runs only when
     * the host is a RoomActivity.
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
            if (StringUtils.isNotFastClick() && activity instanceof RoomActivity) {
                //userId(请求人的) ResponseUserId（被请求人的）
                ((RoomActivity) activity).getPresenter().roomUserInfo("" + id);
            }
        }

        /**
         * Without this override ClickableSpan would underline the text and apply the link colour,
         * replacing the blue ForegroundColorSpan and bold styles set alongside it.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            //不修改文字样式
        }
    }
}
