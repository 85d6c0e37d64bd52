/*
 * Finds the room screen's views under a root view, stores each one in a field of a RoomActivity,
 * and sends taps on some of them to that activity's single onClick method. The main constructor
 * runs top to bottom: it looks each view up by id, checks it against the field's declared type and
 * assigns it. For views that take taps, it also keeps the view in a private field and installs a
 * debouncing listener that calls target.onClick. unbind undoes this in two passes: it nulls every
 * activity field the constructor filled, then removes each listener and drops the private
 * references. Binding needs the layout to already exist, and unbind may be called only once for
 * each instance.
 */
package com.ralrorex.hiyin.module.room;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.custom_view.RoomBgView;
import com.ralrorex.hiyin.custom_view.view.impl.AuctionMicView;
import com.ralrorex.hiyin.custom_view.view.impl.MicView;
import com.ralrorex.hiyin.custom_view.view.impl.animation.HorizontalAnimationView;
import com.ralrorex.hiyin.view.CircleWithRedBoradeProgressBar;
import com.flyco.tablayout.SlidingTabLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.youth.banner.Banner;

/**
 * Keeps the activity and every view that got a click listener, so unbind can undo exactly what the
 * constructor set up. Views bound only to activity fields need no private reference, because
 * unbind reaches them through the activity.
 */
public class RoomActivity_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and nulled by unbind. unbind treats null here as proof that it
   * already ran.
   */
  private RoomActivity target;

  /**
   * Each view7f… field holds one view that received a click listener. Only unbind reads these
   * fields, so it can clear that listener later; a view with an activity field and a listener ends
   * up referenced from both places.
   */
  private View view7f090299;

  private View view7f090349;

  private View view7f090259;

  private View view7f09025b;

  private View view7f09025c;

  private View view7f090472;

  private View view7f0902af;

  private View view7f09025a;

  private View view7f09034b;

  private View view7f090836;

  private View view7f0902bd;

  private View view7f0908af;

  private View view7f0902f8;

  private View view7f090223;

  private View view7f09023f;

  private View view7f09023d;

  private View view7f0903d8;

  private View view7f0903d7;

  private View view7f090257;

  private View view7f0905f9;

  private View view7f090308;

  private View view7f090333;

  private View view7f0907b6;

  private View view7f0903ea;

  /**
   * Binds against the activity window's decor view, which holds whatever setContentView installed.
   * If this runs before the content view is set, the first required lookup (room_bg) fails and
   * throws.
   */
  public RoomActivity_ViewBinding(RoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup searches the hierarchy under source, so source must contain every id below. The
   * first view that is missing or of the wrong type throws IllegalStateException. Fields assigned
   * before that point stay set, the rest stay untouched, and no binding object is returned to
   * unbind them.
   */
  public RoomActivity_ViewBinding(final RoomActivity target, View source) {
    this.target = target;

    // A scratch variable reused for each view that needs both an activity field and a listener.
    // The same instance is cast, stored privately and given the listener.
    View view;
    // The quoted description is used only in the exception message. It names the field that could
    // not be bound when the id is absent or the view has another class.
    target.roomBg = Utils.findRequiredViewAsType(source, R.id.room_bg, "field 'roomBg'", RoomBgView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    // The view is fetched untyped first because the same object is needed three ways: cast for the
    // field, as a plain View for the private reference, and as the listener's host. The
    // description names the field and the method, so a failure reports both bindings.
    view = Utils.findRequiredView(source, R.id.iv_focus, "field 'ivFocus' and method 'onClick'");
    // castView checks the already-found instance against ImageView. On a mismatch it throws
    // IllegalStateException with the description, not a bare ClassCastException.
    target.ivFocus = Utils.castView(view, R.id.iv_focus, "field 'ivFocus'", ImageView.class);
    view7f090299 = view;
    // DebouncingOnClickListener ignores a click while an earlier debounced click is still pending
    // re-enable on the main thread. Its enable flag is shared by all such listeners, so a tap on
    // one bound view can briefly swallow a near-simultaneous tap on another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous class captures the final target parameter, not the field. Clearing
        // this.target in unbind therefore does not stop it; only removing the listener does. Every
        // tap in this class ends up in the same onClick, which receives just the tapped view and
        // must tell the sources apart from it.
        target.onClick(v);
      }
    });
    // Same field-plus-listener sequence as ivFocus. The view goes into its own private field so
    // unbind can clear this listener separately.
    view = Utils.findRequiredView(source, R.id.iv_room_more, "field 'ivRoomMore' and method 'onClick'");
    target.ivRoomMore = Utils.castView(view, R.id.iv_room_more, "field 'ivRoomMore'", ImageView.class);
    view7f090349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a field only: taps on tvNumber are not routed to onClick by this binding.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    // mic0 to mic8 come from ids mic_0 to mic_8 in the same order. Each is a required MicView, so
    // a layout without any one of the nine fails the whole bind.
    target.mic0 = Utils.findRequiredViewAsType(source, R.id.mic_0, "field 'mic0'", MicView.class);
    target.mic1 = Utils.findRequiredViewAsType(source, R.id.mic_1, "field 'mic1'", MicView.class);
    target.mic2 = Utils.findRequiredViewAsType(source, R.id.mic_2, "field 'mic2'", MicView.class);
    target.mic3 = Utils.findRequiredViewAsType(source, R.id.mic_3, "field 'mic3'", MicView.class);
    target.mic4 = Utils.findRequiredViewAsType(source, R.id.mic_4, "field 'mic4'", MicView.class);
    target.mic5 = Utils.findRequiredViewAsType(source, R.id.mic_5, "field 'mic5'", MicView.class);
    target.mic6 = Utils.findRequiredViewAsType(source, R.id.mic_6, "field 'mic6'", MicView.class);
    target.mic7 = Utils.findRequiredViewAsType(source, R.id.mic_7, "field 'mic7'", MicView.class);
    target.mic8 = Utils.findRequiredViewAsType(source, R.id.mic_8, "field 'mic8'", MicView.class);
    target.llMics = Utils.findRequiredViewAsType(source, R.id.ll_mics, "field 'llMics'", LinearLayout.class);
    // The field and the id have different names: rl_mic is filled from R.id.rl_mic_eight. A search
    // of the layout has to use the id, not the field name.
    target.rl_mic = Utils.findRequiredViewAsType(source, R.id.rl_mic_eight, "field 'rl_mic'", RelativeLayout.class);
    // The three bottom-bar image views below follow the same pattern. Each gets an activity field,
    // a private reference and a listener that forwards to onClick.
    view = Utils.findRequiredView(source, R.id.iv_bottom_enjoy, "field 'ivBottomEnjoy' and method 'onClick'");
    target.ivBottomEnjoy = Utils.castView(view, R.id.iv_bottom_enjoy, "field 'ivBottomEnjoy'", ImageView.class);
    view7f090259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom_more, "field 'ivBottomMore' and method 'onClick'");
    target.ivBottomMore = Utils.castView(view, R.id.iv_bottom_more, "field 'ivBottomMore'", ImageView.class);
    view7f09025b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom_present, "field 'ivBottomPresent' and method 'onClick'");
    target.ivBottomPresent = Utils.castView(view, R.id.iv_bottom_present, "field 'ivBottomPresent'", ImageView.class);
    view7f09025c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The class check accepts SVGAImageView or any subclass placed in the layout, since the lookup
    // casts to the declared type.
    target.full_animation = Utils.findRequiredViewAsType(source, R.id.full_animation, "field 'full_animation'", SVGAImageView.class);
    target.full_img = Utils.findRequiredViewAsType(source, R.id.full_img, "field 'full_img'", ImageView.class);
    target.llActivity = Utils.findRequiredViewAsType(source, R.id.ll_activity, "field 'llActivity'", LinearLayout.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    target.enter_animation = Utils.findRequiredViewAsType(source, R.id.enter_animation, "field 'enter_animation'", SVGAImageView.class);
    target.rl_enter_vip = Utils.findRequiredViewAsType(source, R.id.rl_enter_vip, "field 'rl_enter_vip'", RelativeLayout.class);
    target.ll_enter_desc = Utils.findRequiredViewAsType(source, R.id.ll_enter_desc, "field 'll_enter_desc'", LinearLayout.class);
    target.iv_enter_icon = Utils.findRequiredViewAsType(source, R.id.iv_enter_icon, "field 'iv_enter_icon'", ImageView.class);
    target.iv_enter_vip_icon = Utils.findRequiredViewAsType(source, R.id.iv_enter_vip_icon, "field 'iv_enter_vip_icon'", ImageView.class);
    target.tv_enter_info = Utils.findRequiredViewAsType(source, R.id.tv_enter_info, "field 'tv_enter_info'", TextView.class);
    target.tv_enter_label = Utils.findRequiredViewAsType(source, R.id.tv_enter_label, "field 'tv_enter_label'", TextView.class);
    // animationContainer is filled from the generic id R.id.container. findViewById returns the
    // first match in its depth-first search, so another view with that id earlier under source
    // would be bound instead.
    target.animationContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'animationContainer'", FrameLayout.class);
    target.iv_center_bottom = Utils.findRequiredViewAsType(source, R.id.iv_center_bottom, "field 'iv_center_bottom'", ImageView.class);
    target.iv_center_top = Utils.findRequiredViewAsType(source, R.id.iv_center_top, "field 'iv_center_top'", ImageView.class);
    target.tvPkTime = Utils.findRequiredViewAsType(source, R.id.tv_pk_time, "field 'tvPkTime'", TextView.class);
    target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
    // The R ids are horizontal_animaiton and horizontal_animaiton2, spelled as shown. Renaming
    // either in the layout without changing it here makes the bind throw.
    target.horizontalAnimationView = Utils.findRequiredViewAsType(source, R.id.horizontal_animaiton, "field 'horizontalAnimationView'", HorizontalAnimationView.class);
    target.horizontalAnimationView2 = Utils.findRequiredViewAsType(source, R.id.horizontal_animaiton2, "field 'horizontalAnimationView2'", HorizontalAnimationView.class);
    // A container can take the listener too. Taps on ll_rank's children that the children do not
    // handle themselves go to ll_rank and so reach onClick.
    view = Utils.findRequiredView(source, R.id.ll_rank, "field 'll_rank' and method 'onClick'");
    target.ll_rank = Utils.castView(view, R.id.ll_rank, "field 'll_rank'", LinearLayout.class);
    view7f090472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a field only; this view gets no listener from this class.
    target.iv_auction_contribute = Utils.findRequiredViewAsType(source, R.id.iv_auction_contribute, "field 'iv_auction_contribute'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_gui, "field 'iv_gui' and method 'onClick'");
    target.iv_gui = Utils.castView(view, R.id.iv_gui, "field 'iv_gui'", ImageView.class);
    view7f0902af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three rank slots and the next-rank view are plain field bindings. Their click handling,
    // if any, is not set up by this class.
    target.iv_rank_1 = Utils.findRequiredViewAsType(source, R.id.iv_rank_1, "field 'iv_rank_1'", ImageView.class);
    target.iv_rank_2 = Utils.findRequiredViewAsType(source, R.id.iv_rank_2, "field 'iv_rank_2'", ImageView.class);
    target.iv_rank_3 = Utils.findRequiredViewAsType(source, R.id.iv_rank_3, "field 'iv_rank_3'", ImageView.class);
    target.iv_rank_next = Utils.findRequiredViewAsType(source, R.id.iv_rank_next, "field 'iv_rank_next'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_bottom_message, "field 'iv_bottom_message' and method 'onClick'");
    target.iv_bottom_message = Utils.castView(view, R.id.iv_bottom_message, "field 'iv_bottom_message'", ImageView.class);
    view7f09025a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_unread is declared as a TextView despite its iv_ prefix. The cast follows the declared
    // type, so the layout must put a TextView, or a subclass, at this id.
    target.iv_unread = Utils.findRequiredViewAsType(source, R.id.iv_unread, "field 'iv_unread'", TextView.class);
    // Same field-plus-listener sequence; the tapped ImageView itself is what onClick receives.
    view = Utils.findRequiredView(source, R.id.iv_room_type, "field 'iv_room_type' and method 'onClick'");
    target.iv_room_type = Utils.castView(view, R.id.iv_room_type, "field 'iv_room_type'", ImageView.class);
    view7f09034b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_ID is filled from R.id.ID, an id whose name does not match the field.
    target.tv_ID = Utils.findRequiredViewAsType(source, R.id.ID, "field 'tv_ID'", TextView.class);
    target.tv_net = Utils.findRequiredViewAsType(source, R.id.tv_net, "field 'tv_net'", TextView.class);
    // bannerUp and banner are two separate Banner views, from banner_active_up and banner_active.
    // They are bound independently, and this binding never configures them.
    target.bannerUp = Utils.findRequiredViewAsType(source, R.id.banner_active_up, "field 'bannerUp'", Banner.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_active, "field 'banner'", Banner.class);
    target.ll_point = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'll_point'", LinearLayout.class);
    target.ll_point_up = Utils.findRequiredViewAsType(source, R.id.ll_point_up, "field 'll_point_up'", LinearLayout.class);
    target.rl_lian_song = Utils.findRequiredViewAsType(source, R.id.rl_lian_song, "field 'rl_lian_song'", RelativeLayout.class);
    // The progress bar type is the app's own class, named as it stands. The layout must declare
    // exactly that class or a subclass at lian_song_progress.
    target.lian_song_progress = Utils.findRequiredViewAsType(source, R.id.lian_song_progress, "field 'lian_song_progress'", CircleWithRedBoradeProgressBar.class);
    target.iv_lock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", ImageView.class);
    target.llHot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'llHot'", LinearLayout.class);
    target.llLeftProgress = Utils.findRequiredViewAsType(source, R.id.ll_left_progress, "field 'llLeftProgress'", LinearLayout.class);
    target.llRightProgress = Utils.findRequiredViewAsType(source, R.id.ll_right_progress, "field 'llRightProgress'", LinearLayout.class);
    target.tvPkLeft = Utils.findRequiredViewAsType(source, R.id.tv_pk_left, "field 'tvPkLeft'", TextView.class);
    target.tvPkRight = Utils.findRequiredViewAsType(source, R.id.tv_pk_right, "field 'tvPkRight'", TextView.class);
    target.llPkTop = Utils.findRequiredViewAsType(source, R.id.ll_pk_top, "field 'llPkTop'", LinearLayout.class);
    target.ll_left_pk_mics = Utils.findRequiredViewAsType(source, R.id.ll_left_pk_mics, "field 'll_left_pk_mics'", LinearLayout.class);
    target.ll_right_pk_mics = Utils.findRequiredViewAsType(source, R.id.ll_right_pk_mics, "field 'll_right_pk_mics'", LinearLayout.class);
    target.ivCenterLabel = Utils.findRequiredViewAsType(source, R.id.iv_center_label, "field 'ivCenterLabel'", ImageView.class);
    target.iv_win_pk_left = Utils.findRequiredViewAsType(source, R.id.iv_win_pk_left, "field 'iv_win_pk_left'", ImageView.class);
    target.iv_win_pk_right = Utils.findRequiredViewAsType(source, R.id.iv_win_pk_right, "field 'iv_win_pk_right'", ImageView.class);
    target.tv_online = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tv_online'", TextView.class);
    target.ll_mic = Utils.findRequiredViewAsType(source, R.id.ll_mic, "field 'll_mic'", LinearLayout.class);
    // A TextView can take a click listener as well. The cast only has to match the field's
    // declared type, not a button type.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tv_follow' and method 'onClick'");
    target.tv_follow = Utils.castView(view, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    view7f090836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_mic_more = Utils.findRequiredViewAsType(source, R.id.rl_mic_more, "field 'rl_mic_more'", RelativeLayout.class);
    target.ll_base_gift = Utils.findRequiredViewAsType(source, R.id.ll_base_gift, "field 'll_base_gift'", LinearLayout.class);
    target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", FrameLayout.class);
    // The tab strip and the ViewPager are bound independently. This binding does not connect them.
    target.tab_message = Utils.findRequiredViewAsType(source, R.id.tab_message, "field 'tab_message'", SlidingTabLayout.class);
    target.vp_room_message = Utils.findRequiredViewAsType(source, R.id.vp_room_message, "field 'vp_room_message'", ViewPager.class);
    target.ry_red_package = Utils.findRequiredViewAsType(source, R.id.ry_red_package, "field 'ry_red_package'", RecyclerView.class);
    target.ll_hello = Utils.findRequiredViewAsType(source, R.id.ll_hello, "field 'll_hello'", LinearLayout.class);
    target.ry_hello = Utils.findRequiredViewAsType(source, R.id.ry_hello, "field 'ry_hello'", RecyclerView.class);
    // The close control of the ll_hello panel gets a listener. The panel and its list just above
    // are field bindings only.
    view = Utils.findRequiredView(source, R.id.iv_hello_close, "field 'iv_hello_close' and method 'onClick'");
    target.iv_hello_close = Utils.castView(view, R.id.iv_hello_close, "field 'iv_hello_close'", ImageView.class);
    view7f0902bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_win_pk_right_cross = Utils.findRequiredViewAsType(source, R.id.iv_win_pk_right_cross, "field 'iv_win_pk_right_cross'", ImageView.class);
    target.iv_win_pk_left_cross = Utils.findRequiredViewAsType(source, R.id.iv_win_pk_left_cross, "field 'iv_win_pk_left_cross'", ImageView.class);
    // mic_pk_0 and mic_pk_00 are typed as MicView, the same class as the regular seats, and are
    // bound from ids of the same names.
    target.mic_pk_0 = Utils.findRequiredViewAsType(source, R.id.mic_pk_0, "field 'mic_pk_0'", MicView.class);
    target.mic_pk_00 = Utils.findRequiredViewAsType(source, R.id.mic_pk_00, "field 'mic_pk_00'", MicView.class);
    // The field and the id differ: tv_meiLi_0 comes from R.id.tv_meiLi_pk_0, and the description
    // uses the field name. Of the pair, only this view gets a listener; tv_meiLi_00 on the
    // following line is a plain field.
    view = Utils.findRequiredView(source, R.id.tv_meiLi_pk_0, "field 'tv_meiLi_0' and method 'onClick'");
    target.tv_meiLi_0 = Utils.castView(view, R.id.tv_meiLi_pk_0, "field 'tv_meiLi_0'", TextView.class);
    view7f0908af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_meiLi_00 = Utils.findRequiredViewAsType(source, R.id.tv_meiLi_pk_00, "field 'tv_meiLi_00'", TextView.class);
    // tv_support and tv_quit_pk are bound without listeners here, even though their names suggest
    // actions.
    target.tv_support = Utils.findRequiredViewAsType(source, R.id.tv_support, "field 'tv_support'", TextView.class);
    target.tv_quit_pk = Utils.findRequiredViewAsType(source, R.id.tv_quit_pk, "field 'tv_quit_pk'", TextView.class);
    target.ll_pk_55 = Utils.findRequiredViewAsType(source, R.id.ll_pk_55, "field 'll_pk_55'", LinearLayout.class);
    target.ll_pk_555 = Utils.findRequiredViewAsType(source, R.id.ll_pk_555, "field 'll_pk_555'", LinearLayout.class);
    // mic_11 to mic_88, and then mic_111 to mic_888, are two more sets of eight MicViews, each
    // bound to the id of the same name. Every one is required, so the layout must declare all
    // sixteen.
    target.mic_11 = Utils.findRequiredViewAsType(source, R.id.mic_11, "field 'mic_11'", MicView.class);
    target.mic_22 = Utils.findRequiredViewAsType(source, R.id.mic_22, "field 'mic_22'", MicView.class);
    target.mic_33 = Utils.findRequiredViewAsType(source, R.id.mic_33, "field 'mic_33'", MicView.class);
    target.mic_44 = Utils.findRequiredViewAsType(source, R.id.mic_44, "field 'mic_44'", MicView.class);
    target.mic_55 = Utils.findRequiredViewAsType(source, R.id.mic_55, "field 'mic_55'", MicView.class);
    target.mic_66 = Utils.findRequiredViewAsType(source, R.id.mic_66, "field 'mic_66'", MicView.class);
    target.mic_77 = Utils.findRequiredViewAsType(source, R.id.mic_77, "field 'mic_77'", MicView.class);
    target.mic_88 = Utils.findRequiredViewAsType(source, R.id.mic_88, "field 'mic_88'", MicView.class);
    target.mic_111 = Utils.findRequiredViewAsType(source, R.id.mic_111, "field 'mic_111'", MicView.class);
    target.mic_222 = Utils.findRequiredViewAsType(source, R.id.mic_222, "field 'mic_222'", MicView.class);
    target.mic_333 = Utils.findRequiredViewAsType(source, R.id.mic_333, "field 'mic_333'", MicView.class);
    target.mic_444 = Utils.findRequiredViewAsType(source, R.id.mic_444, "field 'mic_444'", MicView.class);
    target.mic_555 = Utils.findRequiredViewAsType(source, R.id.mic_555, "field 'mic_555'", MicView.class);
    target.mic_666 = Utils.findRequiredViewAsType(source, R.id.mic_666, "field 'mic_666'", MicView.class);
    target.mic_777 = Utils.findRequiredViewAsType(source, R.id.mic_777, "field 'mic_777'", MicView.class);
    target.mic_888 = Utils.findRequiredViewAsType(source, R.id.mic_888, "field 'mic_888'", MicView.class);
    // vv_pk_temp and vv_pk_temp2 are also typed as MicView, so the views at those ids must be
    // MicView or a subclass.
    target.vv_pk_temp = Utils.findRequiredViewAsType(source, R.id.vv_pk_temp, "field 'vv_pk_temp'", MicView.class);
    target.vv_pk_temp2 = Utils.findRequiredViewAsType(source, R.id.vv_pk_temp2, "field 'vv_pk_temp2'", MicView.class);
    target.mic_auction = Utils.findRequiredViewAsType(source, R.id.mic_auction, "field 'mic_auction'", MicView.class);
    target.ll_left_1 = Utils.findRequiredViewAsType(source, R.id.ll_left_1, "field 'll_left_1'", LinearLayout.class);
    target.ll_left_2 = Utils.findRequiredViewAsType(source, R.id.ll_left_2, "field 'll_left_2'", LinearLayout.class);
    target.ll_right_1 = Utils.findRequiredViewAsType(source, R.id.ll_right_1, "field 'll_right_1'", LinearLayout.class);
    target.ll_right_2 = Utils.findRequiredViewAsType(source, R.id.ll_right_2, "field 'll_right_2'", LinearLayout.class);
    // ivBottomVoice is filled from R.id.iv_microphone. An error message names ivBottomVoice while
    // the layout uses iv_microphone, so check both names when a bind fails.
    view = Utils.findRequiredView(source, R.id.iv_microphone, "field 'ivBottomVoice' and method 'onClick'");
    target.ivBottomVoice = Utils.castView(view, R.id.iv_microphone, "field 'ivBottomVoice'", ImageView.class);
    view7f0902f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The R id ivBottomMc is camel-cased, unlike most ids in this file, and the field has the same
    // name.
    view = Utils.findRequiredView(source, R.id.ivBottomMc, "field 'ivBottomMc' and method 'onClick'");
    target.ivBottomMc = Utils.castView(view, R.id.ivBottomMc, "field 'ivBottomMc'", ImageView.class);
    view7f090223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_auction_online and iv_auction_deal both forward to the same onClick as every other
    // listener here.
    view = Utils.findRequiredView(source, R.id.iv_auction_online, "field 'iv_auction_online' and method 'onClick'");
    target.iv_auction_online = Utils.castView(view, R.id.iv_auction_online, "field 'iv_auction_online'", ImageView.class);
    view7f09023f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_auction_deal, "field 'iv_auction_deal' and method 'onClick'");
    target.iv_auction_deal = Utils.castView(view, R.id.iv_auction_deal, "field 'iv_auction_deal'", ImageView.class);
    view7f09023d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_auction_down, ll_auction_mic and ry_auction_pai are field-only bindings. The matching
    // container ll_auction_pai below is the one that takes taps.
    target.iv_auction_down = Utils.findRequiredViewAsType(source, R.id.iv_auction_down, "field 'iv_auction_down'", ImageView.class);
    target.ll_auction_mic = Utils.findRequiredViewAsType(source, R.id.ll_auction_mic, "field 'll_auction_mic'", LinearLayout.class);
    target.ry_auction_pai = Utils.findRequiredViewAsType(source, R.id.ry_auction_pai, "field 'ry_auction_pai'", RecyclerView.class);
    // A LinearLayout listener, as with ll_rank: taps on children that do not handle them fall
    // through to onClick.
    view = Utils.findRequiredView(source, R.id.ll_auction_pai, "field 'll_auction_pai' and method 'onClick'");
    target.ll_auction_pai = Utils.castView(view, R.id.ll_auction_pai, "field 'll_auction_pai'", LinearLayout.class);
    view7f0903d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_auction_on_mic, "field 'll_auction_on_mic' and method 'onClick'");
    target.ll_auction_on_mic = Utils.castView(view, R.id.ll_auction_on_mic, "field 'll_auction_on_mic'", LinearLayout.class);
    view7f0903d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The auction text views from here to mic_auction_detail are plain field bindings that hold
    // the auction panel's labels.
    target.tv_auction_on_mic = Utils.findRequiredViewAsType(source, R.id.tv_auction_on_mic, "field 'tv_auction_on_mic'", TextView.class);
    target.tv_auction_on_mic_number = Utils.findRequiredViewAsType(source, R.id.tv_auction_on_mic_number, "field 'tv_auction_on_mic_number'", TextView.class);
    target.tv_auction_type = Utils.findRequiredViewAsType(source, R.id.tv_auction_type, "field 'tv_auction_type'", TextView.class);
    target.tv_auction_time = Utils.findRequiredViewAsType(source, R.id.tv_auction_time, "field 'tv_auction_time'", TextView.class);
    target.tv_auction_price = Utils.findRequiredViewAsType(source, R.id.tv_auction_price, "field 'tv_auction_price'", TextView.class);
    target.tv_auction_rank = Utils.findRequiredViewAsType(source, R.id.tv_auction_rank, "field 'tv_auction_rank'", TextView.class);
    target.tv_auction_offer = Utils.findRequiredViewAsType(source, R.id.tv_auction_offer, "field 'tv_auction_offer'", TextView.class);
    target.mic_auction_detail = Utils.findRequiredViewAsType(source, R.id.mic_auction_detail, "field 'mic_auction_detail'", LinearLayout.class);
    // The bottom auction image view follows the field-plus-listener sequence, with its own private
    // reference.
    view = Utils.findRequiredView(source, R.id.iv_bottom_auction, "field 'iv_bottom_auction' and method 'onClick'");
    target.iv_bottom_auction = Utils.castView(view, R.id.iv_bottom_auction, "field 'iv_bottom_auction'", ImageView.class);
    view7f090257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_auction_result = Utils.findRequiredViewAsType(source, R.id.rl_auction_result, "field 'rl_auction_result'", RelativeLayout.class);
    // rl_auction_contribute is clickable as a whole, while iv_auction_contribute near the top is a
    // separate field-only view.
    view = Utils.findRequiredView(source, R.id.rl_auction_contribute, "field 'rl_auction_contribute' and method 'onClick'");
    target.rl_auction_contribute = Utils.castView(view, R.id.rl_auction_contribute, "field 'rl_auction_contribute'", RelativeLayout.class);
    view7f0905f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_auction_result_fail = Utils.findRequiredViewAsType(source, R.id.iv_auction_result_fail, "field 'iv_auction_result_fail'", ImageView.class);
    target.iv_auction_result_left = Utils.findRequiredViewAsType(source, R.id.iv_auction_result_left, "field 'iv_auction_result_left'", ImageView.class);
    target.iv_auction_result_right = Utils.findRequiredViewAsType(source, R.id.iv_auction_result_right, "field 'iv_auction_result_right'", ImageView.class);
    target.svg_auction_result_success = Utils.findRequiredViewAsType(source, R.id.svg_auction_result_success, "field 'svg_auction_result_success'", SVGAImageView.class);
    // auction_mic1 to auction_mic3 are bound before auction_mic0. The lookups are independent, so
    // the order only decides which missing view gets reported first.
    target.auction_mic1 = Utils.findRequiredViewAsType(source, R.id.auction_mic1, "field 'auction_mic1'", AuctionMicView.class);
    target.auction_mic2 = Utils.findRequiredViewAsType(source, R.id.auction_mic2, "field 'auction_mic2'", AuctionMicView.class);
    target.auction_mic3 = Utils.findRequiredViewAsType(source, R.id.auction_mic3, "field 'auction_mic3'", AuctionMicView.class);
    target.auction_mic0 = Utils.findRequiredViewAsType(source, R.id.auction_mic0, "field 'auction_mic0'", AuctionMicView.class);
    target.ll_bidder = Utils.findRequiredViewAsType(source, R.id.ll_bidder, "field 'll_bidder'", LinearLayout.class);
    // From here on the views get a listener but no activity field. The description mentions only
    // the method, and the private field is the only reference kept, so unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_notice, "method 'onClick'");
    view7f090308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Listener-only binding, same as iv_notice: the activity cannot reach this view through a
    // field.
    view = Utils.findRequiredView(source, R.id.iv_recommend, "method 'onClick'");
    view7f090333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Listener-only: a tap on tv_auction reaches onClick with this view as the argument.
    view = Utils.findRequiredView(source, R.id.tv_auction, "method 'onClick'");
    view7f0907b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Listener-only. This is the last lookup, so the constructor finishes only when every earlier
    // id was found with the right type.
    view = Utils.findRequiredView(source, R.id.ll_chat, "method 'onClick'");
    view7f0903ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local so the null check and every field clear below use one
    // reference while this.target is cleared.
    RoomActivity target = this.target;
    // A second call throws instead of doing nothing, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so if a later step throws, the instance still counts as
    // unbound and another call throws here.
    this.target = null;

    // Nulling the activity's fields stops the activity from holding the views after unbinding.
    // Activity code that touches these fields afterwards gets null, not a stale view.
    target.roomBg = null;
    target.tvRoomName = null;
    target.ivFocus = null;
    target.ivRoomMore = null;
    target.tvNumber = null;
    target.mic0 = null;
    target.mic1 = null;
    target.mic2 = null;
    target.mic3 = null;
    target.mic4 = null;
    target.mic5 = null;
    target.mic6 = null;
    target.mic7 = null;
    target.mic8 = null;
    target.llMics = null;
    target.rl_mic = null;
    target.ivBottomEnjoy = null;
    target.ivBottomMore = null;
    target.ivBottomPresent = null;
    target.full_animation = null;
    target.full_img = null;
    target.llActivity = null;
    target.rlBg = null;
    target.enter_animation = null;
    target.rl_enter_vip = null;
    target.ll_enter_desc = null;
    target.iv_enter_icon = null;
    target.iv_enter_vip_icon = null;
    target.tv_enter_info = null;
    target.tv_enter_label = null;
    target.animationContainer = null;
    target.iv_center_bottom = null;
    target.iv_center_top = null;
    target.tvPkTime = null;
    target.llLabel = null;
    target.horizontalAnimationView = null;
    target.horizontalAnimationView2 = null;
    target.ll_rank = null;
    target.iv_auction_contribute = null;
    target.iv_gui = null;
    target.iv_rank_1 = null;
    target.iv_rank_2 = null;
    target.iv_rank_3 = null;
    target.iv_rank_next = null;
    target.iv_bottom_message = null;
    target.iv_unread = null;
    target.iv_room_type = null;
    target.tv_ID = null;
    target.tv_net = null;
    target.bannerUp = null;
    target.banner = null;
    target.ll_point = null;
    target.ll_point_up = null;
    target.rl_lian_song = null;
    target.lian_song_progress = null;
    target.iv_lock = null;
    target.llHot = null;
    target.llLeftProgress = null;
    target.llRightProgress = null;
    target.tvPkLeft = null;
    target.tvPkRight = null;
    target.llPkTop = null;
    target.ll_left_pk_mics = null;
    target.ll_right_pk_mics = null;
    target.ivCenterLabel = null;
    target.iv_win_pk_left = null;
    target.iv_win_pk_right = null;
    target.tv_online = null;
    target.ll_mic = null;
    target.tv_follow = null;
    target.rl_mic_more = null;
    target.ll_base_gift = null;
    target.rl_video = null;
    target.tab_message = null;
    target.vp_room_message = null;
    target.ry_red_package = null;
    target.ll_hello = null;
    target.ry_hello = null;
    target.iv_hello_close = null;
    target.iv_win_pk_right_cross = null;
    target.iv_win_pk_left_cross = null;
    target.mic_pk_0 = null;
    target.mic_pk_00 = null;
    target.tv_meiLi_0 = null;
    target.tv_meiLi_00 = null;
    target.tv_support = null;
    target.tv_quit_pk = null;
    target.ll_pk_55 = null;
    target.ll_pk_555 = null;
    target.mic_11 = null;
    target.mic_22 = null;
    target.mic_33 = null;
    target.mic_44 = null;
    target.mic_55 = null;
    target.mic_66 = null;
    target.mic_77 = null;
    target.mic_88 = null;
    target.mic_111 = null;
    target.mic_222 = null;
    target.mic_333 = null;
    target.mic_444 = null;
    target.mic_555 = null;
    target.mic_666 = null;
    target.mic_777 = null;
    target.mic_888 = null;
    target.vv_pk_temp = null;
    target.vv_pk_temp2 = null;
    target.mic_auction = null;
    target.ll_left_1 = null;
    target.ll_left_2 = null;
    target.ll_right_1 = null;
    target.ll_right_2 = null;
    target.ivBottomVoice = null;
    target.ivBottomMc = null;
    target.iv_auction_online = null;
    target.iv_auction_deal = null;
    target.iv_auction_down = null;
    target.ll_auction_mic = null;
    target.ry_auction_pai = null;
    target.ll_auction_pai = null;
    target.ll_auction_on_mic = null;
    target.tv_auction_on_mic = null;
    target.tv_auction_on_mic_number = null;
    target.tv_auction_type = null;
    target.tv_auction_time = null;
    target.tv_auction_price = null;
    target.tv_auction_rank = null;
    target.tv_auction_offer = null;
    target.mic_auction_detail = null;
    target.iv_bottom_auction = null;
    target.rl_auction_result = null;
    target.rl_auction_contribute = null;
    target.iv_auction_result_fail = null;
    target.iv_auction_result_left = null;
    target.iv_auction_result_right = null;
    target.svg_auction_result_success = null;
    target.auction_mic1 = null;
    target.auction_mic2 = null;
    target.auction_mic3 = null;
    target.auction_mic0 = null;
    target.ll_bidder = null;

    // Each listener captures the activity, so it is removed before the private reference is
    // dropped. Otherwise a view kept alive elsewhere would keep forwarding taps to the unbound
    // activity. These fields are read without null checks, which relies on the constructor having
    // completed, and a constructor that throws never yields an instance.
    view7f090299.setOnClickListener(null);
    view7f090299 = null;
    view7f090349.setOnClickListener(null);
    view7f090349 = null;
    view7f090259.setOnClickListener(null);
    view7f090259 = null;
    view7f09025b.setOnClickListener(null);
    view7f09025b = null;
    view7f09025c.setOnClickListener(null);
    view7f09025c = null;
    view7f090472.setOnClickListener(null);
    view7f090472 = null;
    view7f0902af.setOnClickListener(null);
    view7f0902af = null;
    view7f09025a.setOnClickListener(null);
    view7f09025a = null;
    view7f09034b.setOnClickListener(null);
    view7f09034b = null;
    view7f090836.setOnClickListener(null);
    view7f090836 = null;
    view7f0902bd.setOnClickListener(null);
    view7f0902bd = null;
    view7f0908af.setOnClickListener(null);
    view7f0908af = null;
    view7f0902f8.setOnClickListener(null);
    view7f0902f8 = null;
    view7f090223.setOnClickListener(null);
    view7f090223 = null;
    view7f09023f.setOnClickListener(null);
    view7f09023f = null;
    view7f09023d.setOnClickListener(null);
    view7f09023d = null;
    view7f0903d8.setOnClickListener(null);
    view7f0903d8 = null;
    view7f0903d7.setOnClickListener(null);
    view7f0903d7 = null;
    view7f090257.setOnClickListener(null);
    view7f090257 = null;
    view7f0905f9.setOnClickListener(null);
    view7f0905f9 = null;
    view7f090308.setOnClickListener(null);
    view7f090308 = null;
    view7f090333.setOnClickListener(null);
    view7f090333 = null;
    view7f0907b6.setOnClickListener(null);
    view7f0907b6 = null;
    // The four listener-only views are cleared the same way. They had no activity field, so this
    // is their only cleanup.
    view7f0903ea.setOnClickListener(null);
    view7f0903ea = null;
  }
}
