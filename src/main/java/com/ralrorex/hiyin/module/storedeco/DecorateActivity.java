/*
 * Hosts a three-tab shop screen: the store, pretty-number and decorate fragments sit in one
 * CommonTabLayout, with a shared header banner and a preview box above them. The fragments and
 * popups call back into the public methods here. Each callback first checks the current tab and
 * the fragment's current sub-page, then updates the preview box, the avatar header or the
 * fragment. Purchases from the give popup are packed into a PayWriteBean and sent to the store
 * fragment. The fragments are created in doInitViews, so every forwarding method depends on that
 * having run first.
 */
package com.ralrorex.hiyin.module.storedeco;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewActivity;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.custom_view.SvgaAndImageView;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.user.UserInfo;
import com.ralrorex.hiyin.module.room.TabEntity;
import com.ralrorex.hiyin.network.bean.CategoryDetailBean;
import com.ralrorex.hiyin.network.bean.ConsumptionWriteBean;
import com.ralrorex.hiyin.network.bean.DecorateBean;
import com.ralrorex.hiyin.network.bean.PayWriteBean;
import com.ralrorex.hiyin.tools.MySVGAParser;
import com.ralrorex.hiyin.utils.ScreenUtils;
import com.ralrorex.hiyin.view.popup.StoreGivePopup;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.PXUtil;
import com.module.tools.util.ToastUtil;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class DecorateActivity extends BaseNewActivity {
    @BindView(R.id.iv_decorate_icon)
    SvgaAndImageView mIvDecorateIcon;
    @BindView(R.id.tab_layout)
    CommonTabLayout tab;
    @BindView(R.id.iv_header)
    ImageView iv_header;
    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.rl_decorate)
    RelativeLayout rl_decorate;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;


    /**
     * Opens with no extras, so tabPos stays 0 and the store fragment is built with its default
     * constructor.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DecorateActivity.class);
        context.startActivity(intent);
    }

    /**
     * The category is handed to StoreFragment.newInstance in doInitViews, and the screen opens on
     * the store tab.
     */
    public static void start(Context context, int oneCateGory) {
    Intent intent = new Intent(context, DecorateActivity.class);
    intent.putExtra("oneCateGory", oneCateGory);
    context.startActivity(intent);
}

    /**
     * The fragments are kept as fields so the callbacks below can reach them directly, not only
     * through the tab layout.
     */
    StoreFragment mStoreFragment;
    public  DecorateFragment mDecorateFragment;
    public PrettyIdFragment prettyIdFragment;
    /**
     * Stays 0 unless the intent carries "tabPos"; 0 selects the store tab.
     */
    int tabPos;
    ArrayList<Fragment> mFragmentList;
    /**
     * Only tabPos goes into the intent; doInitViews switches to that tab only when it is greater
     * than 0.
     */
    public static void start(Context context, int tabPos, int rootId) {
        Intent intent = new Intent(context, DecorateActivity.class);
        intent.putExtra("tabPos", tabPos);
        context.startActivity(intent);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
        com.ralrorex.hiyin.utils.StatusBarUtil.setLightMode(this);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.activity_decorate);
        // Binding must come after setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void doInitViews() {
        mFragmentList = new ArrayList<>();

        if (getIntent() != null&& getIntent().hasExtra("tabPos")) {
            tabPos =  getIntent().getIntExtra("tabPos",0);
        }

        // hasExtra is checked because getIntExtra would otherwise return 0, which StoreFragment
        // would receive as a real category.
        if (getIntent() != null && getIntent().hasExtra("oneCateGory")) {
            mStoreFragment = StoreFragment.newInstance(getIntent().getIntExtra("oneCateGory",0));
        }else {
            mStoreFragment = StoreFragment.newInstance();
        }
          mDecorateFragment = DecorateFragment.newInstance();
          prettyIdFragment = PrettyIdFragment.newInstance();
          // The order of these adds fixes the tab indexes: 0 is store, 1 is pretty id and 2 is
          // decorate. The listener below and every callback compare getCurrentTab against these
          // numbers.
          mFragmentList.add(mStoreFragment);
        mFragmentList.add(prettyIdFragment);
        mFragmentList.add(mDecorateFragment);
        ArrayList<CustomTabEntity> arrayList = new ArrayList<>();
        String tabs[] = new String[]{"商城", "靓号", "我的"};
        for (int i = 0; i < tabs.length; i++) {
            // Both icon arguments are the transparent color, so the tabs show text only.
            arrayList.add(new TabEntity(tabs[i], R.color.transparent, R.color.transparent));
        }
        // The fragments are swapped into the R.id.content container as tabs change, in the same
        // order as the three labels.
        tab.setTabData(arrayList, getActivity_(), R.id.content, mFragmentList);
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 1 hides the avatar header and the preview box. Tabs 0 and 2 restore the
                // default banner and ask their fragment to redraw its preview through attemptShow.
                if (position == 1) {
                    iv_top.setImageResource(R.mipmap.shangcheng_bg2);
                    HideHeader();
                    mIvDecorateIcon.setVisibility(View.GONE);
                } else if (position == 0){
                    iv_top.setImageResource(R.mipmap.shangcheng_bg);
                    mStoreFragment.attemptShow();
                    mIvDecorateIcon.setVisibility(View.VISIBLE);
                }
                else {
                    mIvDecorateIcon.setVisibility(View.VISIBLE);
                    iv_top.setImageResource(R.mipmap.shangcheng_bg);
                    mDecorateFragment.attemptShow();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The banner keeps a 375:260 width-to-height ratio at full screen width. For example, a
        // 1080 px screen gives (int)(1080*260/375.0) = 748 px.
        ViewGroup.LayoutParams params1 = rl_top.getLayoutParams();
        params1.width = ScreenUtils.getScreenWidth(getActivity_());
        params1.height = (int) (ScreenUtils.getScreenWidth(getActivity_()) * 260 / 375.0);
        rl_top.setLayoutParams(params1);
        // Tab 0 is the layout's default, so only a positive tabPos needs an explicit switch.
        if (tabPos > 0)
            tab.setCurrentTab(tabPos);
    }

    @Override
    public void doSetPresenter() {

    }

    /**
     * Reads only the category id and attribute4 from the bean. When attribute4 gives no usable
     * width, it falls back to 375x250 dp for category 60 or to the full screen size otherwise,
     * with the default layer names for avatar and text. It then sizes and places the preview box
     * and loads the url by category.
     */
    private void setSvgaParams(CategoryDetailBean.DataBean.ListBean bean, String url) {
        CategoryDetailBean.DataBean.Attribute attribute = JsonUtil.getBean(bean.getAttribute4(), CategoryDetailBean.DataBean.Attribute.class);
        if (attribute == null || TextUtils.isEmpty(attribute.width)) {
            attribute = new CategoryDetailBean.DataBean.Attribute();
            attribute.width = bean.getOneCategoryId() == 60? PXUtil.dip2px(375) + "":ScreenUtils.getScreenWidth(getActivity_()) + "";
            attribute.height = bean.getOneCategoryId() == 60? PXUtil.dip2px(250) +"": ScreenUtils.getScreenHeight(getActivity_()) + "";
            attribute.iconName = "juxing1";
            attribute.textName = "juxing2";
        }
        int type = bean.getOneCategoryId();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_decorate.getLayoutParams();
        // Available height is the banner height minus 60 dp, minus the status bar and another 10
        // dp for category 110. At 1080 px and density 3 this is 748 - 180 = 568 px for most
        // categories.
        int height = (int) (ScreenUtils.getScreenWidth(getActivity_()) * 260 / 375.0) - PXUtil.dip2px(60) - ((type == 110) ?  ScreenUtils.getStatusHeight(getActivity_()) + PXUtil.dip2px(10):0);
        // Width follows the attribute's aspect ratio, for example 568/250*375 = 852 px.
        // Non-numeric attribute strings make parseInt throw here.
        int width = (int) (height * 1.0 / Integer.parseInt(attribute.height) * Integer.parseInt(attribute.width));
        // Only categories 60 and 110 use the computed size; category 17 gets a 130 dp square and
        // all others a 91 dp square.
        int boxHeight = type == 60 || type ==110 ? height : PXUtil.dip2px((type == 17) ? 130 : 91);
        int boxWidth = type == 60 || type ==110 ? width : PXUtil.dip2px((type == 17) ? 130 : 91);
        params.height = boxHeight;
        params.width = boxWidth;
        // The initial 20 is always replaced below: category 60 gets -20 dp, 17 and 110 get 20 dp,
        // and all others 50 dp.
        int bottomMarginDp  =  20 ;
        if (type == 60 ) {
            bottomMarginDp = -20;
        }else if (type == 17 || type == 110){
            bottomMarginDp = 20;
        }else {
            bottomMarginDp = 50;
        }
        params.bottomMargin = PXUtil.dip2px(bottomMarginDp);
        rl_decorate.setLayoutParams(params);

        // The scale type is reset on every call, so a CENTER_CROP left by an earlier category 110
        // preview does not carry over.
        mIvDecorateIcon.svga.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // With an empty url the box is still resized, but the previous content stays.
        if (!TextUtils.isEmpty(url)) {
            if (type == 110){
                mIvDecorateIcon.svga.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mIvDecorateIcon.setViewData(url);
            }else if (type != 60) {
                mIvDecorateIcon.setViewData(url, 2);
            } else {
                // Category 60 plays the SVGA with the user's avatar and alias filled in
                try {
                    CategoryDetailBean.DataBean.Attribute finalAttribute = attribute;
                    // A badly formed url throws in the URL constructor and is caught below with
                    // the same failure toast as a parse error.
                    MySVGAParser.getInstance().getSVGAParser().decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            try {
                                // The avatar is fetched as a circle-cropped bitmap without the
                                // memory cache, and falls back to the gray default avatar on
                                // error.
                                RequestOptions options = new RequestOptions()
                                        .priority(Priority.NORMAL)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .skipMemoryCache(true)
                                        .error(R.drawable.default_avater_gray)
                                        .centerCrop().circleCrop();
                                Glide.with(getActivity_())
                                        .asBitmap()
                                        .apply(options)
                                        .load(UserCache.userInfo.getThumbIconUrl())
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                                    // The avatar bitmap fills the SVGA layer named by
                                                    // iconName, and the caption fills the layer named by
                                                    // textName.
                                                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                                    SVGADrawable drawable = new SVGADrawable(videoItem,dynamicEntity);
                                                    dynamicEntity.setDynamicImage(bitmap, finalAttribute.iconName);
                                                    TextPaint textPaint = new TextPaint();
                                                    textPaint.setTextSize(24);
                                                    textPaint.setColor(Color.parseColor("#ffffffff"));
                                                    textPaint.setTextAlign(Paint.Align.CENTER);
                                                    textPaint.setLinearText(true);
                                                    // Any alias longer than 4 characters is cut to its
                                                    // first 5 and gets "..." appended. For example,
                                                    // "abcdefg" becomes "abcde..." and "abcde" becomes
                                                    // "abcde...".
                                                    String hyStr = UserCache.userInfo.getAlias().length() > 4 ? (UserCache.userInfo.getAlias().substring(0, 5) + "...") : UserCache.userInfo.getAlias();
                                                    // The suffix depends on whether getVip is greater
                                                    // than 0.
                                                    dynamicEntity.setDynamicText(hyStr + (UserCache.userInfo.getVip() > 0 ? " 驾到" : " 来了"), textPaint, finalAttribute.textName);
                                                    mIvDecorateIcon.svga.setImageDrawable(drawable);
                                                    mIvDecorateIcon.svga.startAnimation();
                                                    // The animated view replaces the static image view
                                                    // inside the same SvgaAndImageView.
                                                    mIvDecorateIcon.svga.setVisibility(View.VISIBLE);
                                                    mIvDecorateIcon.iv_bg.setVisibility(View.INVISIBLE);

                                            }

                                        });
                            } catch (Exception e) {
                                // This only catches failures while starting the image request; the
                                // callback above runs later, outside this try.
                                System.out.println(e.getMessage());
                            }
                        }

                        @Override
                        public void onError() {
                            ToastUtil.show("播放失败");
                        }
                    }, null);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    ToastUtil.show("播放失败");
                }
            }
        }

    }

    @Override
    public void doRegisterSubViews() {
        // The back button is registered through the base class by its view ID.
        registerSubView((IViewBase) find_view(R.id.iv_back));
    }

    // While the store tab is shown, the address book pager is looked up in the store's popup
    @Override
    public <T extends View> T findViewById(int id) {
        try {if (id == R.id.vp_address_main){
            if (mStoreFragment != null && tab.getCurrentTab() == 0)
            return mStoreFragment.addressBookPopup.findViewById(id);
        }}catch (Exception e){
            System.out.println(e.getMessage());
            return null;
        }

        return super.findViewById(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Forwarded as-is to the decorate fragment's presenter.
     */
    public void consumption(int lastPos, int position, ConsumptionWriteBean consumptionWriteBean) {
        mDecorateFragment.getPresenter().consumption(lastPos, position, consumptionWriteBean);
    }

    /**
     * This is the single purchase path; showGiveInfo routes both store and pretty-number purchases
     * through here.
     */
    public void payStore(PayWriteBean payWriteBean) {
        mStoreFragment.payStore(payWriteBean);
    }

    /**
     * Refreshes the user info and backpack in the decorate fragment, then the pretty id fragment's
     * user data.
     */
    public void getUserInfo() {
        mDecorateFragment.getPresenter().getUserInfo();
        mDecorateFragment.getPresenter().queryBackpack();
        prettyIdFragment.getUserInfo();
    }

    /**
     * The pos check drops callbacks from store sub-pages that are no longer current. The preview
     * picture is preferred over the main picture, and category 13 also shows the avatar header.
     */
    public void showStorePreview(CategoryDetailBean.DataBean.ListBean mDataBeans, int pos) {
        if (mDataBeans != null && tab.getCurrentTab() == 0 && mStoreFragment.currrentPos == pos) {
            mStoreFragment.showStorePreview(mDataBeans);
                String url = TextUtils.isEmpty(mDataBeans.getPreviewPicUrl()) ? mDataBeans.getPicUrl() : mDataBeans.getPreviewPicUrl();
            if (mDataBeans.getOneCategoryId() == 13) {
                showHeader();
            } else {
                HideHeader();
            }
            setSvgaParams(mDataBeans,url);
        }
        // This runs even when the guard above fails, so the box becomes visible without new
        // content.
        mIvDecorateIcon.setVisibility(View.VISIBLE);
    }

    public void showDecoratePreview(DecorateBean.DataBean.ListBean bean, int position, int lastPos, int subTabPos) {
        // Acts only on the last tab and only for the decorate fragment's current position. A null
        // item with position -1 clears the preview.
        if (bean != null && subTabPos == mDecorateFragment.currrentPos && tab.getCurrentTab() == tab.getTabCount() -1) {
            mDecorateFragment.showStorePreview(bean, position, lastPos);
            String url = TextUtils.isEmpty(bean.getPreviewPicUrl()) ? bean.getPicUrl() : bean.getPreviewPicUrl();
            mIvDecorateIcon.setVisibility(View.VISIBLE);

            if (bean.getOneCategoryId() == 13) {
                showHeader();
            } else {
                HideHeader();
            }
            // A throwaway ListBean carries only the two fields that setSvgaParams reads.
            CategoryDetailBean.DataBean.ListBean listBean = new CategoryDetailBean.DataBean.ListBean();
            listBean.setOneCategoryId(bean.getOneCategoryId());
            listBean.setAttribute4(bean.getAttribute4());
            setSvgaParams(listBean,url);
        }else if (bean == null && position == -1){
            // A non-null item for a non-current sub-page or another tab leaves everything
            // unchanged.
            mIvDecorateIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The nested if guards only the dismiss call, so the give popup is created on every call. On
     * tab 0 it gets the store fragment's selected item; on any other tab it gets the pretty id
     * fragment's item.
     */
    public void showGiveInfo(UserInfo data) {
        if (mStoreFragment != null &&mStoreFragment.addressBookPopup != null)
        if (mStoreFragment.addressBookPopup.isShow()) mStoreFragment.addressBookPopup.dismiss();
            StoreGivePopup inviteSettingPopup = new StoreGivePopup(mActivity, tab.getCurrentTab() == 0?  mStoreFragment.mDataBeans : prettyIdFragment.mDataBeans, data);
            inviteSettingPopup.showPopupWindow();
            inviteSettingPopup.setListener(new StoreGivePopup.onListener() {
                @Override
                public void onClick(int productId,int priceId, int payType, int bId, int targetId) {
                    // On tab 0, bId is sent as the amount, and a non-positive targetId makes the
                    // buyer the recipient. On other tabs, bId is the buy count and the number and
                    // code come from the pretty id fragment's selected item.
                    PayWriteBean bean = new PayWriteBean();
                    bean.setUserId(UserCache.userId + "");
                    if (tab.getCurrentTab() == 0) {
                        bean.setPayType(payType);
                        bean.setAmount(bId);
                        bean.setPriceId(priceId);
                        bean.setProductId(productId);
                        if (targetId > 0) {
                            bean.setTargetId(targetId);
                        }else {
                            bean.setTargetId(UserCache.userId);
                        }
                    }else {
                        bean.setBuyCount(bId);
                        bean.setPrettyNumber(prettyIdFragment.mDataBeans.getPrettyNumber());
                        bean.setProductCode(prettyIdFragment.mDataBeans.getProductCode());
                    }
                    if (mActivity instanceof DecorateActivity) {
                        ((DecorateActivity) mActivity).payStore(bean);
                    }

                }
            });
        }

        /**
         * Shows the header and loads the cached user's avatar into it as a circle.
         */
        public void showHeader(){
            iv_header.setVisibility(View.VISIBLE);
            ImageLoad.loadImageCircle(getActivity_(), UserCache.userInfo.getThumbIconUrl(), iv_header);
        }
        public void HideHeader(){
            iv_header.setVisibility(View.GONE);
        }

    /**
     * Works only on tab 1 with the fragment's sub-page 0. It stores the item in the fragment,
     * where showGiveInfo later reads it.
     */
    public void showPrettyPreview(CategoryDetailBean.DataBean.ListBean mDataBeans,int position) {
        if (tab.getCurrentTab() == 1 && prettyIdFragment.currrentPos == 0 ) {
            iv_header.setVisibility(View.GONE);
            prettyIdFragment.mDataBeans = mDataBeans;
            prettyIdFragment.showBuyDataView(mDataBeans);
        }
    }

    /**
     * The same as above for sub-page 1; note that lastPos is passed before position.
     */
    public void showPrettyMinePreview(CategoryDetailBean.DataBean.ListBean mDataBeans, int position, int lastPos , int subTabPos) {
        if (tab.getCurrentTab() == 1 && prettyIdFragment.currrentPos == 1 ) {
            iv_header.setVisibility(View.GONE);
            prettyIdFragment.mDataBeans = mDataBeans;
            prettyIdFragment.showUseDataView(mDataBeans,lastPos,position);
        }
    }

    /**
     * Refreshes only while the fragment shows sub-page 0.
     */
    public void refreshPrettyId(){
        if (prettyIdFragment != null && prettyIdFragment.currrentPos == 0)
        prettyIdFragment.refreshPretty();
    }
}
