/*
 * Lets the user pick an animated sticker from a horizontal row of categories above a four-column
 * grid, with getEnjoys feeding both. On opening, category 0 is requested; its reply fills the
 * category row, selects the first category and chains a second request for that category's
 * stickers. Both adapters send clicks to the same onItemClick, which tells a category from a
 * sticker by whether animUrl is empty. A chosen sticker goes to the ChatEnjoyDialogCallback and
 * closes the popup. Dismissal sets the grid adapter's stopAnimation flag.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.dialog.adapter.ChatEnjoyAdapter;
import com.ralrorex.hiyin.dialog.adapter.ChatEnjoyTypeAdapter;
import com.ralrorex.hiyin.model.bean.message.response.HttpReponseChatEnjoy;
import com.ralrorex.hiyin.network.bean.ChatEnjoyBean;
import com.google.gson.JsonObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.adapter.QuickListAdapter;

import java.util.ArrayList;
import java.util.List;

public class EnjoyChatPopup extends BottomPopupView implements QuickListAdapter.OnItemClickListener {

    ChatEnjoyAdapter adapter2;
    ChatEnjoyTypeAdapter adapterType;
    private RecyclerView rv_emoji;
    private RecyclerView rv_emoji_type;
    private Context mContext;
    /**
     * Handed to adapterType at construction; onItemClick and getEnjoys read and flag its entries
     * by position.
     */
    List<ChatEnjoyBean> mEnjoyTypeBeans = new ArrayList<>();
    List<ChatEnjoyBean> mEnjoyBeansList = new ArrayList<>();
    /**
     * Position of the highlighted category; the code keeps select true on this entry alone.
     */
    int selectIndex = 0;

    public EnjoyChatPopup(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_chat_action;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        rv_emoji = findViewById(R.id.rv_emoji);
        rv_emoji_type = findViewById(R.id.rv_emoji_type);

        rv_emoji_type.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // The AppCompatActivity cast is also relied on by getEnjoys for runOnUiThread.
        adapterType = new ChatEnjoyTypeAdapter((AppCompatActivity) getContext(), mEnjoyTypeBeans);
        rv_emoji_type.setAdapter(adapterType);
        adapterType.setOnItemClickListener(this);

        rv_emoji.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter2 = new ChatEnjoyAdapter((AppCompatActivity) getContext(), mEnjoyBeansList);
        rv_emoji.setAdapter(adapter2);
        adapter2.setOnItemClickListener(this);

        // Category 0 fetches the category list rather than stickers; see getEnjoys.
        getEnjoys(0);
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        ChatEnjoyBean item = (ChatEnjoyBean) data;
        if (TextUtils.isEmpty(item.animUrl)) {  //not gif area,change select category
            // The old flag is cleared before the new one is set, and both rows are redrawn, so a
            // single category stays highlighted. Re-tapping the current category clears and sets
            // the same row, so it stays selected and its stickers reload.
            mEnjoyTypeBeans.get(selectIndex).select = false;
            adapterType.notifyItemChanged(selectIndex);
            mEnjoyTypeBeans.get(position).select = true;
            adapterType.notifyItemChanged(position);
            selectIndex = position;
            getEnjoys(mEnjoyTypeBeans.get(position).categoryId);
        } else {    //send to person
            // With no callback set, a sticker tap does nothing and the popup stays open.
            if (callback != null) {
                callback.sendEnjoyMessage(item);
                dismiss();
            }
        }
    }

    public interface ChatEnjoyDialogCallback {
        void sendEnjoyMessage(ChatEnjoyBean bean);
    }

    private ChatEnjoyDialogCallback callback;

    public void setCallback(ChatEnjoyDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Posts userId and categoryId as JSON. Both outcomes switch to the UI thread with
     * runOnUiThread before touching adapters or showing a toast.
     */
    private void getEnjoys(int categoryId) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("categoryId", categoryId);
        HttpUtil.doPost("https://emoticon-service.example/chatApi/emoticon/get", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                ((AppCompatActivity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpReponseChatEnjoy response = JsonUtil.getBean(result, HttpReponseChatEnjoy.class);
                        // The category-0 reply is the category list. Selection resets to its first
                        // entry, whose stickers are then requested, so each opening costs two
                        // requests.
                        if (categoryId == 0) {
                            adapterType.setDatas(response.getDataBean());
                            mEnjoyTypeBeans.get(selectIndex).select = false;
                            adapterType.notifyItemChanged(selectIndex);
                            mEnjoyTypeBeans.get(0).select = true;
                            adapterType.notifyItemChanged(0);
                            selectIndex = 0;
                            getEnjoys(mEnjoyTypeBeans.get(0).categoryId);
                        } else {
                            // Any other category's reply replaces the grid contents.
                            adapter2.setDatas(response.getDataBean());
                        }
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                ((AppCompatActivity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (adapter2 != null) {
            // Sets the flag, then rebinds every row so the adapter applies it. The null check
            // covers a dismissal where onCreate never ran.
            adapter2.stopAnimation = true;
            adapter2.notifyDataSetChanged();
        }
    }
}
