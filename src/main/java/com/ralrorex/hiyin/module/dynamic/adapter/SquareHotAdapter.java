/*
 * Backs a two-column "hot" dynamic feed in which every item uses one card layout sized to half the
 * screen width. Each card shows the first resource's thumbnail at that resource's aspect ratio,
 * capped at half the screen height, along with the text, the poster's avatar and name, and a like
 * count. Clicks are handed to an optional OnClickListener, except card taps, which open a picture
 * browser. When a holder attaches, the adapter may post a load-more event and start a single-GIF
 * thumbnail animating. When it detaches, it stops that animation, and animationListPos records
 * which positions are currently playing.
 */
package com.ralrorex.hiyin.module.dynamic.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.event.DyLoadMoreEvent;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.module.mine.UserInfoActivity;
import com.ralrorex.hiyin.network.bean.DynamicBean;
import com.ralrorex.hiyin.network.bean.DynamicResource;
import com.ralrorex.hiyin.network.bean.PicBrowseResource;
import com.ralrorex.hiyin.view.popup.PicBrowsePopup;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.uiframe.adapter.QuickListAdapterNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SquareHotAdapter extends QuickListAdapterNew<DynamicBean> {

    private static final String TAG = "SquareHotAdapter";
    /**
     * The only view type this adapter returns; getLayoutId maps it to the card layout.
     */
    public static final int VIEW_TYPE_OTHER = 999;
    public static final int VIEW_TYPE_ACTIVE = 1;

    /**
     * Feed type given by the caller and passed unchanged in every DyLoadMoreEvent, so subscribers
     * can tell which list needs more data.
     */
    int type;

    /**
     * Adapter positions, stored as strings, of items whose GIF was started in
     * onViewAttachedToWindow and not yet stopped on detach. Because the entries are strings,
     * remove(...) matches by value rather than by index.
     */
    public List<String> animationListPos = new ArrayList<>();

    /**
     * GIF request options that skip both the memory and disk caches, so each attach fetches the
     * GIF again and shows the loading mipmap until it arrives or fails.
     */
    private RequestOptions options = new RequestOptions()
            .placeholder(R.mipmap.ic_banner_loading)
            .error(R.mipmap.ic_banner_loading)
            .skipMemoryCache(true)
            .priority(Priority.NORMAL)
            .diskCacheStrategy(DiskCacheStrategy.NONE);


    @Override
    public void onViewRecycled2(VH holder) {

        // Only one image is released per recycle: the thumbnail when the layout has one, and the
        // avatar only otherwise.
        if (holder.getView(R.id.iv_icon) != null) {
            ImageLoad.clearMemoryView(holder.getView(R.id.iv_icon));
        } else if (holder.getView(R.id.iv_user_portrait) != null) {
            ImageLoad.clearMemoryView(holder.getView(R.id.iv_user_portrait));
        }

    }

    public boolean canLoadMore = false;

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    private OnClickListener mListener;

    public interface OnClickListener {
        void itemClick(int position, DynamicBean dataBean);

        void likeClick(int position, DynamicBean dataBean);

        void portraitClick(int position, DynamicBean dataBean);

    }

    private List<DynamicResource> resourcePicVideo;

    /**
     * type is kept for load-more events; activity is used as the Glide context and the popup host.
     */
    public SquareHotAdapter(AppCompatActivity activity, List<DynamicBean> datas, int type) {
        super(activity, datas);
        this.type = type;
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case VIEW_TYPE_OTHER:
                return R.layout.item_square_hot;
        }
        // Unreachable in practice, because getItemViewType never returns anything but
        // VIEW_TYPE_OTHER.
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_OTHER;
    }

    @Override
    public void doInitCustomerViews(VH holder) {

    }

    int playPos = -1;
    /**
     * When true, attaching loads a matching GIF through ImageLoad.loadImage instead of the
     * animated Glide request, and the position is not recorded.
     */
    public boolean stopAnimation = false;

    @Override
    public void onViewAttachedToWindow(VH holder) {
        super.onViewAttachedToWindow(holder);

        // getAdapterPosition is -1 for a holder no longer tied to a position; that case and any
        // out-of-range index are skipped before datas.get is called.
        if (datas != null && datas.size() > 0 && holder.getAdapterPosition() > -1 && holder.getAdapterPosition() < datas.size()) {

            // Posts when fewer than five items remain after this one. With 20 items, attaching
            // position 16 gives 20 - 16 = 4 and posts, while position 15 gives 5 and does not.
            // Each attach among the last four positions posts again.
            if (datas.size() - holder.getAdapterPosition() < 5) {
                EventBus.getDefault().post(new DyLoadMoreEvent(type));
            }

            boolean emulatorGif = SharedPreferenceUtil.getBoolean("key_emulator_gif");

            List<DynamicResource> resourceList = datas.get(holder.getAdapterPosition()).getResourceList();
            // Only a single non-type-3 resource whose thumb URL contains ".gif" is animated here,
            // never on an emulator, and only while the "key_emulator_gif" preference is false.
            if (resourceList != null && resourceList.size() == 1
                    && resourceList.get(0).getResourceType() != 3
                    && !TextUtils.isEmpty(resourceList.get(0).getThumbUrl())
                    && resourceList.get(0).getThumbUrl().contains(".gif") && !DeviceUtil.isEmulator() && !emulatorGif) {

                String url = resourceList.get(0).getThumbUrl();
                ImageView imageView = holder.getView(R.id.iv_icon);
                if (stopAnimation) {
                    ImageLoad.loadImage(activity, url, imageView);
                } else {
                    // Avoids adding the same position twice when a holder reattaches without an
                    // intervening detach.
                    if (!animationListPos.contains("" + holder.getAdapterPosition())) {
                        animationListPos.add("" + holder.getAdapterPosition());
                    }
                    Glide.with(activity).asGif().apply(options).load(url).into(imageView);
                }
            }

        }
    }

    @Override
    public void onViewDetachedFromWindow(VH holder) {
        super.onViewDetachedFromWindow(holder);
        Logger.d("onViewDetachedFromWindow==>" + holder.getAdapterPosition());
        if (datas != null && datas.size() > 0 && holder.getAdapterPosition() > -1 && holder.getAdapterPosition() < datas.size()) {

            boolean emulatorGif = SharedPreferenceUtil.getBoolean("key_emulator_gif");

            List<DynamicResource> resourceList = datas.get(holder.getAdapterPosition()).getResourceList();
            // The same conditions as attach, including the "key_emulator_gif" preference being
            // false.
            if (resourceList != null && resourceList.size() == 1
                    && resourceList.get(0).getResourceType() != 3
                    && !TextUtils.isEmpty(resourceList.get(0).getThumbUrl())
                    && resourceList.get(0).getThumbUrl().contains(".gif") && !DeviceUtil.isEmulator() && !emulatorGif) {

                ImageView imageView = holder.getView(R.id.iv_icon);
                // The GIF is stopped, and the position removed from animationListPos, only once
                // Glide has actually set a GifDrawable. If the placeholder is still showing, the
                // position stays recorded.
                if (imageView.getDrawable() != null && imageView.getDrawable() instanceof GifDrawable) {
                    ((GifDrawable) imageView.getDrawable()).stop();
                    if (animationListPos.contains("" + holder.getAdapterPosition())) {
                        animationListPos.remove("" + holder.getAdapterPosition());
                    }
                }
            }

        }
    }

    @Override
    public void bind(VH holder, List<DynamicBean> mData, int position) {

        final DynamicBean listBean = mData.get(position);

        // A null entry is left without rebinding, so the recycled views keep whatever they showed
        // before.
        if (listBean == null)
            return;

        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_OTHER:
                showContent(holder, listBean);
                break;

        }

    }

    /**
     * 其他动态类型
     *
     * @param holder
     */
    private void showContent(final VH holder, final DynamicBean listBean) {

        // Any exception while binding, such as an empty or null resource list at get(0), is caught
        // and printed, and the remaining steps for that item are skipped.
        try {
            LinearLayout llItem = holder.getView(R.id.ll_item);
            ViewGroup.LayoutParams llItParams = llItem.getLayoutParams();
            // Half of the screen width minus 34dp of margins. On a 1080px screen where dip2px(34)
            // returns 102, the width is (1080 - 102) / 2.0 = 489.
            llItParams.width = (int) ((ScreenUtils.getScreenWidth(activity) - PXUtil.dip2px( 34)) / 2.0);
            llItem.setLayoutParams(llItParams);

            CardView cardView = holder.getView(R.id.cardView);
            ViewGroup.LayoutParams cardViParams = cardView.getLayoutParams();
            cardViParams.width = llItParams.width - PXUtil.dip2px( 6);
            // Keeps the first resource's aspect ratio. With a card width of 471 and a 400×600
            // resource, the height is 471 × 600 / 400 = 706.5, cast to 706.
            cardViParams.height = (int) (cardViParams.width * 1.0 * listBean.getResourceList().get(0).getHeight() / listBean.getResourceList().get(0).getWidth());
            // Caps the card at half the screen height; on a 2340px screen, 706 stays as is because
            // it is below 1170.
            cardViParams.height = (int) (cardViParams.height > (ScreenUtils.getScreenHeight(activity) / 2.0) ? (ScreenUtils.getScreenHeight(activity) / 2.0) : cardViParams.height);

            cardView.setLayoutParams(cardViParams);

            ImageLoad.loadImage(activity, listBean.getResourceList().get(0).getThumbUrl(), (ImageView) holder.getView(R.id.iv_icon));

            TextView tvTitle = holder.getView(R.id.tv_title);
            if (!TextUtils.isEmpty(listBean.getContent())) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(listBean.getContent());
            } else {
                tvTitle.setText("");
                tvTitle.setVisibility(View.GONE);
            }
            // Unlike the item and row handlers, title taps are reported even for nearby items.
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.itemClick(holder.getAdapterPosition(), listBean);
                    }
                }
            });


            ImageLoad.loadImageCircle(activity, listBean.getThumbIconUrl(), (ImageView) holder.getView(R.id.iv_user_portrait));
            // A non-empty remark takes precedence over the nickname.
            String nickName = TextUtils.isEmpty(listBean.getRemark()) ? listBean.getNickName() : listBean.getRemark();

            holder.setText(R.id.tv_name, nickName);
            TextView tvLike = holder.getView(R.id.tv_like);
            final ImageView ivLike = holder.getView(R.id.iv_like);
            tvLike.setText(listBean.getPraiseNum() + "");

            // The like icon's selected state reflects isPraise, and only the value 1 selects it.
            if (listBean.getIsPraise() == 1) {
                ivLike.setSelected(true);
            } else {
                ivLike.setSelected(false);
            }

            // Opens the browser at index 0 over all of the item's resources, using their full URLs
            // rather than the thumbnails shown in the card.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<DynamicResource> resourceList = new ArrayList<>();
                    resourceList.addAll(listBean.getResourceList() == null ? new ArrayList() : listBean.getResourceList());

                    List<PicBrowseResource> resources = new ArrayList<>();
                    for (int i = 0; i < resourceList.size(); i++) {
                        resources.add(new PicBrowseResource(resourceList.get(i).getWidth(), resourceList.get(i).getHeight(), resourceList.get(i).getUrl()));
                    }

                    PicBrowsePopup picBrowsePopup = new PicBrowsePopup(activity, resources, 0);
                    picBrowsePopup.showPopupWindow();
                }
            });
            // Item taps are not reported for nearby items. The position is read when the tap
            // happens, so it reflects any moves since binding.
            holder.itemView.setOnClickListener(view -> {
                if (mListener != null && !listBean.isNearbyItem()) {
                    mListener.itemClick(holder.getAdapterPosition(), listBean);
                }
            });
            holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null && !listBean.isNearbyItem()) {
                        mListener.itemClick(holder.getAdapterPosition(), listBean);
                    }
                }
            });
            holder.getView(R.id.iv_user_portrait).setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.portraitClick(holder.getAdapterPosition(), listBean);
                }
            });
            // The count and the icon both report the same likeClick; neither changes the shown
            // state here, so the listener has to update it.
            tvLike.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.likeClick(holder.getAdapterPosition(), listBean);
                }
            });
            ivLike.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.likeClick(holder.getAdapterPosition(), listBean);
                }
            });
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }


    }

    @Override
    public int getItemCount() {
        // Counts every entry, including null ones, which bind leaves as they were.
        return datas.size();
    }

    /**
     * Colours and links the names found in the item's content. The at-map and forward-map JSON are
     * merged, with forward entries overwriting at entries on the same key, and the poster's own
     * nickname is added last.
     */
    private void setContentSpan(String nickName, TextView textView, DynamicBean info) {

        String content = info.getContent().trim();
        String atMap = info.getAtMap();
        String reMap = info.getForwardMap();

        Map<String, Object> atmap = JsonUtil.jsonToMap(atMap);
        Map<String, Object> repmap = JsonUtil.jsonToMap(reMap);
        HashMap<String, Object> result = new HashMap<>();
        result.putAll((HashMap<String, Object>) atmap);
        result.putAll((HashMap<String, Object>) repmap);

        result.put(info.getNickName(), info.getUserId());

        SpannableString spannableString = new SpannableString(content);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        Set<String> keys = result.keySet();
        for (String key : keys) {

            String returnstr = "";
            // A non-empty nickName makes the search look for "@" plus the key; otherwise the bare
            // key is matched.
            if (!TextUtils.isEmpty(nickName)) {
                returnstr = "@" + key;
            } else {
                returnstr = key;
            }

            if (content.contains(returnstr)) {
                // Counts occurrences by how much the content shrinks when they are removed. For
                // "hi @bob and @bob" with "@bob", the length drops by 8, so 8 / 4 gives 2.
                int len = (content.length() - content.replace(returnstr, "").length()) / returnstr.length();

                int start = 0;
                int end = 0;

                for (int i = 0; i < len; i++) {
                    // Each search starts at the end of the previous match, so each occurrence gets
                    // its own pair of spans.
                    start = content.indexOf(returnstr, end);
                    end = start + returnstr.length();

                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF01B4FF")), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    // The map value is parsed as an int user id for the click span, so the value's
                    // string form must be a plain integer.
                    spannableString.setSpan(new TextClick(key, Integer.parseInt(result.get(key).toString())), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }

        }

        textView.setText(spannableString);
    }

    /**
     * Clickable region over a matched name; a tap opens that user's profile using the stored id.
     */
    private class TextClick extends ClickableSpan {
        public String key;
        public int id;

        public TextClick(String key, int id) {
            this.key = key;
            this.id = id;
        }

        @Override
        public void onClick(View widget) {
            UserInfoActivity.start(activity, String.valueOf(id));
        }

        /**
         * The empty body leaves the paint untouched, so the ClickableSpan default of link colour
         * and underline is not applied, and the colour comes from the ForegroundColorSpan instead.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }

}
