/*
 * Hosts the auction setting screen as two tabs, each a RoomAuctionSetFragment created for index 0
 * or 1 and placed in the activity's frame_auction_content container. The constructors store the
 * optional auction code and timeout text and build the tabs. onShowing then copies code and
 * timeout into both fragments and has each run roomAuctionSet, so the values are pushed again
 * every time the popup appears. The popup closes on a tap on the blank area or when a
 * RoomAuctionEvent arrives through EventBus, and dismiss unregisters from the bus; only the
 * single-argument constructor registers with it.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.event.RoomAuctionEvent;
import com.ralrorex.hiyin.module.room.TabEntity;
import com.ralrorex.hiyin.module.room.fragment.RoomAuctionSetFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

public class RoomAucPaiSetPopup extends BasePopupWindow implements View.OnClickListener {
    //tab集合
    private ArrayList<Fragment> mFragmentList;
    /**
     * Selected tab index. It starts at 0 and the tab listener updates it, so the previously
     * selected title can be shrunk.
     */
    int currentIndex;
    private CommonTabLayout auction_set_tab;
    private ImageView iv_blank ;
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_auction_set);
    }

    /**
     * Caps the popup at 70% of the screen height, e.g. 1400 px on a 2000 px screen.
     */
    public int getMaxHeight() {
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .7f);
    }

    /**
     * Ignores the requested value and always applies getMaxHeight().
     */
    @Override
    public BasePopupWindow setMaxHeight(int maxHeight) {
        return super.setMaxHeight(getMaxHeight());
    }

    /**
     * Auction code and timeout text forwarded to both fragments; either may be null.
     */
    public String code;
    public String timeout;
    /**
     * Registers for RoomAuctionEvent so that event closes the popup; code and timeout stay null
     * with this constructor.
     */
    public RoomAucPaiSetPopup(Context context) {
        super(context);
        EventBus.getDefault().register(this);
        auction_set_tab = findViewById(R.id.auction_set_tab);
        iv_blank = findViewById(R.id.iv_blank);
        iv_blank.setOnClickListener(this);
        initTabData();
    }
    /**
     * Sets code and timeout before initTabData, so the fragments are created with them; this
     * constructor does not register with EventBus.
     */
    public RoomAucPaiSetPopup(Context context,String code,String timeout) {
        super(context);
        this.code=code;
        this.timeout=timeout;
        auction_set_tab = findViewById(R.id.auction_set_tab);
        iv_blank = findViewById(R.id.iv_blank);
        iv_blank.setOnClickListener(this);
        initTabData();
    }
    @Override
    public void onShowing() {
        super.onShowing();
        // The size check guards the casts. Both fragments get the current code and timeout again
        // before roomAuctionSet runs.
        if (mFragmentList!=null&&mFragmentList.size()==2){
            ((RoomAuctionSetFragment)mFragmentList.get(0)).code=code;
            ((RoomAuctionSetFragment)mFragmentList.get(0)).timeOut=timeout;
            ((RoomAuctionSetFragment)mFragmentList.get(1)).code=code;
            ((RoomAuctionSetFragment)mFragmentList.get(1)).timeOut=timeout;
            ((RoomAuctionSetFragment)mFragmentList.get(0)).roomAuctionSet();
            ((RoomAuctionSetFragment)mFragmentList.get(1)).roomAuctionSet();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.iv_blank){
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregisters after the superclass dismiss, pairing with the registration in the
        // single-argument constructor.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; any RoomAuctionEvent posted while this popup is registered
     * closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomAuction(RoomAuctionEvent event) {
        dismiss();
    }
    /**
     * 初始化Tab
     */
    private void initTabData() {
        mFragmentList = new ArrayList<>();//存放fragment
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<CustomTabEntity>();
        for (int i = 0; i < 2; i++) { //初始化tab
            TabEntity entity = new TabEntity(i == 0?"亲密拍":"娱乐拍");
            tabEntities.add(entity);
            mFragmentList.add(RoomAuctionSetFragment.newInstance(i,code,timeout));
        }
        // Casts the context to AppCompatActivity, whose fragment manager puts the fragments in
        // frame_auction_content, so the popup must be opened from such an activity.
        auction_set_tab.setTabData(tabEntities, ((AppCompatActivity) getContext()), R.id.frame_auction_content, mFragmentList);
        //动态改变大小
        for (int i = 0; i < tabEntities.size(); i++) {
            TextView tabTextView = auction_set_tab.getTitleView(i);
            tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimensionPixelSize(i==currentIndex ?R.dimen.text_size_17sp: R.dimen.text_size_15sp));
            tabTextView.setTypeface(i==currentIndex ?Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        auction_set_tab.setCurrentTab(currentIndex);
        auction_set_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // On a real switch, the new tab grows to 19sp bold and the previous one drops to
                // 16sp normal; reselecting the current tab changes nothing.
                if (currentIndex != position) {
                    //动态加大选中标题字体
                    TextView tabTextView = auction_set_tab.getTitleView(position);
                    tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.text_size_19sp));
                    tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    //动态缩小未选中标题字体
                    TextView tabTextView1 = auction_set_tab.getTitleView(currentIndex);
                    tabTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.text_size_16sp));
                    tabTextView1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    currentIndex = position;//替换当前位置
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

}
