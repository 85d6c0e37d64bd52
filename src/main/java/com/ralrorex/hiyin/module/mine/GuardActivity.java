/*
 * Shows a two-tab guard list for a target user and handles payment results that come back to this
 * screen. The target id comes either from an int extra set by start or from a JSON payload after
 * "parameters=" in the intent's data URI. doInitViews parses that id first, because setTabData
 * reads toUserId for the first tab title and passes it to each GuardFragment. Afterwards, three
 * sources act on whichever popup is showing (the RoomCrashPopup or the current tab's GuardFragment
 * gift popup) or hand the order to PayManager: EventBus UpdateWheelEvent posts, payment URIs
 * delivered through onNewIntent, and activity results for request codes 100 and 10.
 */
package com.ralrorex.hiyin.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.event.UpdateWheelEvent;
import com.ralrorex.hiyin.module.mine.fragment.GuardFragment;
import com.ralrorex.hiyin.tools.PayManager;
import com.ralrorex.hiyin.view.popup.RoomCrashPopup;
import com.flyco.tablayout.SlidingTabLayout;
import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.Logger;
import com.module.tools.util.ToastUtil;
import com.pay.paytypelibrary.OrderInfo;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class GuardActivity extends BaseNewActivity{

    @BindView(R.id.tab)
    SlidingTabLayout tab;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * Holds the GuardFragments in tab order. The popup lookups below index it with
     * tab.getCurrentTab() or 0, so it must be built by setTabData before any of them run.
     */
    ArrayList<Fragment> mFragmentList;
    /**
     * Index of the tab whose title is currently styled 17sp bold. It starts at 0 because
     * setTabData styles tab 0 that way up front.
     */
    int currentIndex = 0;
    /**
     * Target user id as a string. It becomes "-1" when the screen was started with neither a
     * toUserId extra nor a data URI.
     */
    String toUserId;


    /**
     * Passes the cached own user id along with toUserId, but parseIntent reads back only toUserId
     * from the extras.
     */
    public static void start(Activity activity, int toUserId){
        Intent intent = new Intent(activity, GuardActivity.class);
        intent.putExtra("userId", UserCache.userId);
        intent.putExtra("toUserId", toUserId);
        activity.startActivity(intent);
    }

    /**
     * Sets toUserId from the intent. With no data URI it uses the int extra, defaulting to -1.
     * With a URI containing "parameters=", the text after the first occurrence is parsed as JSON:
     * for example parameters={"targetId":42} gives "42", and a payload without targetId falls back
     * to the cached own id. A URI without "parameters=" leaves toUserId as it was, and JSON or
     * other errors are printed and swallowed.
     */
    private void parseIntent(Intent mIntent){
        if(null == mIntent)
            return;
        try{
            Uri data = mIntent.getData();
            if(null == data || TextUtils.isEmpty(data.toString())){
                toUserId = mIntent.getIntExtra("toUserId", -1)+"";

            }else{
                if(data.toString().contains("parameters=")){
                    String str = data.toString();
                    String params = str.split("parameters=")[1];
                    JSONObject object;
                    try {
                        object = new JSONObject(params);
                        if(object.has("targetId")){

                            toUserId = object.getInt("targetId")+"";
                        }else{
                            toUserId = UserCache.userId+"";
                        }
                    } catch (JSONException e) {
                        System.out.println(e.getMessage());
                    }
                }
            }

        }catch(Exception e){
            System.out.println(e.getMessage());
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
    }


    @Override
    public void doSetPresenter() {

    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_guard);
        ButterKnife.bind(this);
    }

    /**
     * Redirects lookups of the two gift popup ids to the first fragment's gift popup while that
     * popup is showing, so callers searching the activity find views that live in the popup's
     * window. Any exception, for example before mFragmentList exists, returns null instead of
     * falling back to the normal lookup.
     */
    @Override
    public <T extends View> T findViewById(int id) {
        try{
            if(id == R.id.gift_popup_viewpager || id == R.id.gift_popup_content){
                if(null != ((GuardFragment)mFragmentList.get(0)).chatGiftPopup && ((GuardFragment)mFragmentList.get(0)).chatGiftPopup.isShowing()){
                    return ((GuardFragment)mFragmentList.get(0)).chatGiftPopup.findViewById(id);
                }
            }
        }catch(Exception e){
            System.out.println(e.getMessage());
            return null;
        }
        return super.findViewById(id);
    }

    @Override
    public void doInitViews() {

        // Must run before setTabData, which reads toUserId.
        parseIntent(getIntent());

        setTabData();
    }

    private void setTabData() {

        // The first title depends on whether the target is the viewer: matching ids give 我的守护 and
        // other ids give Ta的守护. The second title is always 我守护的人.
        String[]tabTitles = new String[]{toUserId.equals(UserCache.userId+"") ? "我的守护" : "Ta的守护", "我守护的人"};

        mFragmentList = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {

            // Fragment types are 1-based: tab 0 gets type 1 and tab 1 gets type 2, both for the
            // same toUserId.
            mFragmentList.add(GuardFragment.newInstance(i + 1, toUserId));
        }
        tab.setViewPager(vp, tabTitles, getActivity_(), mFragmentList);

        // Gives the initially selected tab 0 the same 17sp bold style that onPageSelected later
        // applies, plus a fixed dark colour.
        final TextView tabTv = tab.getTitleView(0);
        tabTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_17sp));
        tabTv.setTextColor(Color.parseColor("#333333"));
        tabTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Enlarges and bolds the newly selected tab, then resets the previous one to 16sp
                // normal. For a swipe from 0 to 1, tab 1 becomes 17sp bold, tab 0 becomes 16sp
                // normal, and currentIndex becomes 1.
                if(currentIndex != position){
                    final TextView tabTv = tab.getTitleView(position);
                    tabTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_17sp));
                    tabTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    final TextView lastTabTv = tab.getTitleView(currentIndex);
                    lastTabTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_16sp));
                    lastTabTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                    currentIndex = position;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }



    @Override
    public void doRegisterSubViews() {
        // The cast requires the back button view to implement IViewBase; otherwise a
        // ClassCastException is thrown.
        registerSubView((IViewBase) find_view(R.id.iv_back));
    }



    /**
     * Set only by showCrashPopup. The refresh paths check it for null and isShowing before calling
     * it.
     */
    RoomCrashPopup roomCrashPopup;
    public void showCrashPopup(){

        // Each call creates a new popup and replaces the reference, so later refreshes reach only
        // the most recently shown one.
        roomCrashPopup = new RoomCrashPopup(getActivity_());
        roomCrashPopup.setBackgroundColor(Color.TRANSPARENT);
        roomCrashPopup.showPopupWindow();
    }

    /**
     * 刷新正在显示的弹窗中的用户数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateWheelEvent(UpdateWheelEvent mEventMsg){

        if(null != roomCrashPopup && roomCrashPopup.isShowing()){
            roomCrashPopup.getUserData();
        }

        // Only the gift popup of the currently selected tab's fragment is refreshed; the other
        // tab's popup is left as is.
        if(null != ((GuardFragment)mFragmentList.get(tab.getCurrentTab())).chatGiftPopup && ((GuardFragment)mFragmentList.get(tab.getCurrentTab())).chatGiftPopup.isShowing()){
            ((GuardFragment)mFragmentList.get(tab.getCurrentTab())).chatGiftPopup.getUserData();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try{
            // Reads a payment result code from the redirect URI. The payCode query parameter is
            // tried first; otherwise the whole URI is URL-decoded and the JSON after "parameters="
            // is read, with payCode taken as an int, so parameters={"payCode":2} yields "2".
            Uri data = intent.getData();
            if(null != data){
                Logger.d("支付结果==>"+data.toString());
                String payCode = null;
                if(!TextUtils.isEmpty(data.getQueryParameter("payCode"))){
                    payCode = data.getQueryParameter("payCode");

                }else{
                    // A failure in decoding, splitting or JSON parsing is printed and leaves
                    // payCode null, which leads to the refresh-only branch below.
                    try {
                        String myURL = URLDecoder.decode(data.toString(), "UTF-8");
                        String str = myURL;
                        String params = str.split("parameters=")[1];
                        JSONObject object;
                        try {
                            object = new JSONObject(params);
                            if(object.has("payCode")){
                                payCode = object.getInt("payCode")+"";
                            }
                        } catch (JSONException e) {
                            System.out.println(e.getMessage());
                        }
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                }

                // Code "2" shows the success toast and refreshes open popups, and "1" shows the
                // cancel toast. Any other non-null code shows a pending message, and no code at
                // all refreshes the popups without a toast.
                if(null != payCode && payCode.equals("2")){
                    ToastUtil.show(getString(R.string.vip_pay_success));
                    if(null != roomCrashPopup && roomCrashPopup.isShowing()){
                        roomCrashPopup.getUserData();
                    }

                    if(null != ((GuardFragment)mFragmentList.get(tab.getCurrentTab())).chatGiftPopup && ((GuardFragment)mFragmentList.get(tab.getCurrentTab())).chatGiftPopup.isShowing()){
                        ((GuardFragment)mFragmentList.get(tab.getCurrentTab())).chatGiftPopup.getUserData();
                    }
                }else if(null != payCode && payCode.equals("1")){
                    ToastUtil.show(getString(R.string.vip_pay_cancel));
                }else{
                    if(null != payCode){
                        ToastUtil.show("支付结果确认中");
                    }else{
                        if(null != roomCrashPopup && roomCrashPopup.isShowing()){
                            roomCrashPopup.getUserData();
                        }

                        if(null != ((GuardFragment)mFragmentList.get(tab.getCurrentTab())).chatGiftPopup && ((GuardFragment)mFragmentList.get(tab.getCurrentTab())).chatGiftPopup.isShowing()){
                            ((GuardFragment)mFragmentList.get(tab.getCurrentTab())).chatGiftPopup.getUserData();
                        }
                    }
                }


            }

        }catch(Exception e){

                System.out.println(e.getMessage());
        }
    }


    /**
     * 处理微信支付和银联支付的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //RESULT_OK = -1
        if (requestCode == 100) {
            if (RESULT_OK == resultCode) {
                OrderInfo orderInfo_ = (OrderInfo) data.getSerializableExtra("orderInfo");
                if (orderInfo_ != null) {
                    if(!TextUtils.isEmpty(orderInfo_.getTokenId())){
                        PayManager mManager = PayManager.getInstance(mActivity);
                        mManager.startWxpay(this, orderInfo_);
                    }else if(!TextUtils.isEmpty(orderInfo_.getTradeNo())){
                        PayManager mManager = PayManager.getInstance(this);
                        mManager.startUnionpay(this, orderInfo_.getTradeNo());
                    }
                }
            } else {
                //操作失败，提示错误
                ToastUtil.show("支付失败(100)");
            }
        } else if (requestCode == 10) {
            // Request 10 forwards the "pay_result" string to PayManager.payResult. A missing
            // extras bundle shows a failure toast and returns instead.
            if (RESULT_OK == resultCode) {
                Bundle bd = data.getExtras();
                if (bd == null) {
                    ToastUtil.show("支付失败data(10)");
                    return;
                }
                String result = bd.getString("pay_result");
                PayManager mManager = PayManager.getInstance(this);
                mManager.payResult(result);

            } else {
                ToastUtil.show("支付失败(10)");
            }
        }
    }




}
