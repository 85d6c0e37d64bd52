/*
 * Binds emoji cells, loading each item's image from emUrl and showing emName, while a public
 * stopAnimation flag switches binding between pausing GIFs and resuming or loading them. The emUrl
 * last loaded into a view is kept as a view tag keyed by R.id.iv_enjoy, so rebinding the same item
 * restarts its GIF instead of fetching it again.
 */
package com.ralrorex.hiyin.dialog.adapter;

import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.network.bean.ChatEnjoyBean;
import com.module.tools.util.Logger;
import com.module.uiframe.adapter.QuickListAdapter;

import java.util.List;

public class ChatEnjoyAdapter extends QuickListAdapter<ChatEnjoyBean> {
    private static final String TAG = ChatEnjoyAdapter.class.getSimpleName();
    private int layoutType = 0;
    /**
     * The same list reference handed to the base adapter in the constructor.
     */
    public List<ChatEnjoyBean> datas;// 数据

    /**
     * Read only inside bind, so a change takes effect the next time cells are bound.
     */
    public boolean stopAnimation;

    public ChatEnjoyAdapter(AppCompatActivity activity, List<ChatEnjoyBean> list) {
        super(activity, list);
        this.datas = list;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.chat_enjoy_item;
    }

    @Override
    public void bind(final VH holder, List<ChatEnjoyBean> list, final int position) {
        ChatEnjoyBean data = list.get(position);
        if (data == null) {
            return;
        }
        ImageView ivHead = holder.getView(R.id.iv_enjoy);
        //stopAnimation 时暂停gif播放，否则恢复播放或加载图片
        if (stopAnimation) {
            // Only GIF drawables are touched; while the flag is set nothing is loaded, so a cell
            // keeps whatever image it already held.
            if (ivHead.getDrawable() != null && ivHead.getDrawable() instanceof GifDrawable) {
                GifDrawable drawable = (GifDrawable) ivHead.getDrawable();
                drawable.stop();
                Logger.d("ChatEnjoyAdapterstopAnimation" + position);
            }
        } else {
            // A GIF of this item's emUrl already in the view is restarted rather than reloaded. Any
            // other drawable, or none, causes a fresh load of emUrl.
            if (ivHead.getDrawable() != null && ivHead.getDrawable() instanceof GifDrawable
                    && data.emUrl != null && data.emUrl.equals(ivHead.getTag(R.id.iv_enjoy))) {
                GifDrawable drawable = (GifDrawable) ivHead.getDrawable();
                drawable.start();
                Logger.d("ChatEnjoyAdapterstartAnimation" + position);
            } else {
                ImageLoad.loadImage(activity, data.emUrl, ivHead, -1);
                // This tag is what the restart check above compares against on the next bind.
                ivHead.setTag(R.id.iv_enjoy, data.emUrl);
                Logger.d("ChatEnjoyAdapterloadAnimation" + position);
            }
        }
        holder.setText(R.id.tv_name, data.emName);
    }

    @Override
    public void doInitCustomerViews(VH holder) {

    }
}
