/*
 * Lets the user open a room: they enter a name, pick a theme from a four-column grid and choose a
 * room type in a bottom popup. The tick button then passes the trimmed name and the adapter's
 * selected theme id to RoomStartPresenter.startRoom. Themes arrive through the IViewRoomStart
 * callbacks. roomThemeSuccess fills mRoomThemeAll with every theme and fills mRoomTheme, the list
 * the grid shows, with all but theme id 77. The room-type popup rebuilds mRoomTheme in place from
 * mRoomThemeAll and resets the adapter's selection to the first entry.
 */
package com.ralrorex.hiyin.module.room;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.custom_view.XPopup;
import com.ralrorex.hiyin.module.room.adapter.ThemeAdapter;
import com.ralrorex.hiyin.module.room.presenter.RoomStartPresenter;
import com.ralrorex.hiyin.module.room.view.IViewRoomStart;
import com.ralrorex.hiyin.network.bean.RoomThemeBean;
import com.ralrorex.hiyin.utils.StatusBarUtil;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.view.popup.CommBottomPopup;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RoomStartActivity extends BaseNewActivity<RoomStartPresenter> implements IViewRoomStart {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_start)
    ImageView tv_start;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.rv_theme)
    RecyclerView rvTheme;
    @BindView(R.id.ll_room_type)
    LinearLayout ll_room_type;
    @BindView(R.id.tv_type)
    TextView tv_type;

    private ThemeAdapter mThemeAdapter;
    /**
     * Handed to ThemeAdapter at creation. It is only cleared and refilled in place, never
     * reassigned, and each refill is followed by notifyDataSetChanged.
     */
    private List<RoomThemeBean.DataBean> mRoomTheme = new ArrayList<>();
    /**
     * Full theme list from the last successful load, including id 77. Both the load callback and
     * the type popup filter mRoomTheme from this list.
     */
    List<RoomThemeBean.DataBean> mRoomThemeAll = new ArrayList<>();

    /**
     * Starts the screen with a plain intent carrying no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RoomStartActivity.class));
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_romm_start);
        // Must follow setContentView, because binding looks the views up in the window that was
        // just set.
        ButterKnife.bind(this);
    }

    @Override
    public void doInitViews() {
        tvTitle.setText(getString(R.string.room_open));

        // The grid starts empty, because mRoomTheme has nothing in it until roomThemeSuccess fills
        // it.
        mThemeAdapter = new ThemeAdapter(getActivity_(), mRoomTheme);
        rvTheme.setLayoutManager(new GridLayoutManager(mActivity, 4));
        rvTheme.setAdapter(mThemeAdapter);
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed before it is checked, so whitespace alone counts as empty.
                // The 12-character limit applies to the trimmed text: "  abc  " passes and is sent
                // as "abc".
                String name = et_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show(getString(R.string.room_set_room_name));
                    return;
                }
                if (name.length()>12){
                    ToastUtil.show(getString(R.string.room_set_room_name_12));
                    return;
                }
                // The theme id comes from the adapter. This activity sets it to the first visible
                // theme after each load or type change.
                getPresenter().startRoom(name, mThemeAdapter.mThemeId);
            }
        });
        ll_room_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isNotFastClick()) return;
                // The popup opens only once the grid has at least one theme; before any themes
                // load, the tap does nothing.
                if(mRoomTheme.size()>0){
                    // the auction room is offered only when its theme (id 77) exists
                    String[] mList = new String[]{"畅聊房", "取消"};
                    // The option array is reassigned on any match, so the popup offers three
                    // entries when theme 77 exists and two when it does not. For example, themes
                    // 5, 77 and 9 give three options; themes 5 and 9 give two.
                    for(int x=0;x<mRoomThemeAll.size();x++){
                        if(mRoomThemeAll.get(x).getId()==77){
                            mList = new String[]{"畅聊房","拍卖房","取消"};
                        }
                    }

                    CommBottomPopup commBottomPopup = new CommBottomPopup(getActivity_(), mList);
                    new XPopup.Builder(mActivity)
                            .hasShadowBg(true)
                            .moveUpToKeyboard(false)
                            .enableDrag(true)
                            .asCustom(commBottomPopup)
                            .show();
                    // Effectively final copy, needed because the anonymous listener captures it
                    // while mList is reassigned above.
                    String[] finalMList = mList;
                    commBottomPopup.setListener(new CommBottomPopup.onListener() {
                        @Override
                        public void choicePos(int position) {
                            commBottomPopup.dismiss();
                            // position indexes the same array the popup shows. The last entry
                            // matches neither label test, so choosing it only closes the popup.
                            String item = finalMList[position];
                            if(item.contains("畅聊房")){
                                // The first type shows every theme except id 77 and selects the
                                // first one. With themes 5, 77 and 9, the grid becomes 5 and 9,
                                // and mThemeId becomes 5.
                                mRoomTheme.clear();
                                for(int x=0;x<mRoomThemeAll.size();x++){
                                    if(mRoomThemeAll.get(x).getId()!=77){
                                        mRoomTheme.add(mRoomThemeAll.get(x));
                                    }
                                }
                                // The adapter is notified once after the list changes and again
                                // after mThemeId changes, so the grid redraws with the new
                                // selection.
                                mThemeAdapter.notifyDataSetChanged();
                                mThemeAdapter.mThemeId = mRoomTheme.get(0).getId();
                                mThemeAdapter.notifyDataSetChanged();
                                tv_type.setText(item);
                            }else if(item.contains("拍卖房")){
                                tv_type.setText(item);
                                // The second type narrows the grid to theme 77 alone, which exists
                                // whenever this option is offered, so mThemeId becomes 77.
                                mRoomTheme.clear();

                                for(int x=0;x<mRoomThemeAll.size();x++){
                                    if(mRoomThemeAll.get(x).getId()==77){
                                        mRoomTheme.add(mRoomThemeAll.get(x));
                                    }
                                }
                                mThemeAdapter.notifyDataSetChanged();
                                mThemeAdapter.mThemeId = mRoomTheme.get(0).getId();
                                mThemeAdapter.notifyDataSetChanged();

                            }
                        }

                    });

                }
            }
        });
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.iv_back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new RoomStartPresenter(this, this));
    }

    @Override
    public void roomThemeFail(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void roomThemeSuccess(RoomThemeBean data) {
        // A null response or null list is ignored, and the current themes stay as they are.
        if (data != null && data.getData() != null) {
            mRoomThemeAll.clear();
            mRoomThemeAll.addAll(data.getData());
            mRoomTheme.clear();
            for(int x=0;x<mRoomThemeAll.size();x++){
                if(mRoomThemeAll.get(x).getId()!=77){
                    mRoomTheme.add(mRoomThemeAll.get(x));
                }
            }
            mThemeAdapter.notifyDataSetChanged();
            // The guard leaves mThemeId unchanged when the loaded list is empty or holds only id
            // 77.
            if (!mRoomTheme.isEmpty()) {
                mThemeAdapter.mThemeId = mRoomTheme.get(0).getId();
            }
            mThemeAdapter.notifyDataSetChanged();

        }
    }
}
