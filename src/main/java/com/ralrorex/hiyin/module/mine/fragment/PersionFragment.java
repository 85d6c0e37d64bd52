/*
 * Shows one user's profile in a fragment: constellation, signature, a recorded voice clip, hobby
 * tags, a gift wall preview and a guard list. newInstance stores the user id in the arguments.
 * doInitViews reads it back and wires two grid lists over lists the fragment owns.
 * onActivityCreated then hands the id to the presenter and asks it for guard data. Results arrive
 * through refreshGiftWall and refreshGuard, while the public setPersionInfo fills the text, voice
 * and tag views from a StrangerBean. Voice playback state lives in mediaPlayer and isPlaying,
 * which the click handler, playRecorder, stopPlayRecorder and onStop share, so a tap toggles play
 * and stop and onStop halts playback.
 */
package com.ralrorex.hiyin.module.mine.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseNewFragment;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.active.RegisterLabel;
import com.ralrorex.hiyin.model.bean.user.RankInfo;
import com.ralrorex.hiyin.model.bean.user.RankInfoGuard;
import com.ralrorex.hiyin.module.message.ChatGroupActivity;
import com.ralrorex.hiyin.module.mine.GiftWallActivity;
import com.ralrorex.hiyin.module.mine.GuardActivity;
import com.ralrorex.hiyin.module.mine.adapter.GiftWallAdapter;
import com.ralrorex.hiyin.module.mine.adapter.GuardListMineAdapter;
import com.ralrorex.hiyin.module.mine.presenter.PersionPresenter;
import com.ralrorex.hiyin.module.mine.view.IViewPersion;
import com.ralrorex.hiyin.network.bean.RoomGiftListBean;
import com.ralrorex.hiyin.network.bean.StrangerBean;
import com.ralrorex.hiyin.utils.StringUtils;
import com.xsy.lib.ShowButtonLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements IViewPersion so the presenter can push gift wall and guard results back into this
 * fragment's views.
 */
public class PersionFragment extends BaseNewFragment<PersionPresenter> implements IViewPersion {

    @BindView(R.id.tv_star)
    TextView tvStar;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.tv_gift_label)
    TextView tvGiftLabel;
    @BindView(R.id.iv_gift)
    ImageView ivGift;
    @BindView(R.id.tv_heart)
    TextView tvHeart;

    @BindView(R.id.rv_gift)
    RecyclerView rvGift;
    @BindView(R.id.rl_gift)
    RelativeLayout rlGift;

    @BindView(R.id.iv_heart_play)
    ImageView ivHeartPlay;
    @BindView(R.id.rl_heart)
    RelativeLayout rlHeart;

    @BindView(R.id.rv_guard)
    RecyclerView rv_guard;

    @BindView(R.id.tv_no_label)
    TextView tv_no_label;
    @BindView(R.id.tv_no_heart)
    TextView tv_no_heart;
    @BindView(R.id.tv_gift)
    TextView tv_gift;
    @BindView(R.id.tv_tujian)
    TextView tv_tujian;


    /**
     * Set at the start of setPersionInfo, the same method that makes the voice row visible; the
     * voice click reads the clip URL from it.
     */
    StrangerBean bean;

    private GiftWallAdapter mAdapter;
    private GuardListMineAdapter mAdapterGuard;

    /**
     * These lists are handed by reference to the adapters in doInitViews, so the refresh methods
     * clear and refill them in place and then call notifyDataSetChanged rather than assigning new
     * lists.
     */
    private List<RoomGiftListBean.DataBean> mGiftListBean = new ArrayList<>();
    private List<RankInfo> mGuardListBean = new ArrayList<>();
    List<RegisterLabel> hobbiesTag = new ArrayList<>();

    /**
     * The id goes into the arguments Bundle under the key "userId", which doInitViews reads back
     * with the same key.
     */
    public static PersionFragment newInstance(int userId) {
        PersionFragment fragment = new PersionFragment();
        Bundle args = new Bundle();
        args.putInt("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    private int userId;

    @Override
    public View doInflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.persion_fragment, container, false);
        // Fills every @BindView field and attaches the @OnClick handler; the bound fields stay
        // null until this has run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void doInitViews() {
        // Bundle.getInt yields 0 if newInstance never stored the key.
        userId = getArguments().getInt("userId");
        //礼物墙
        rvGift.setLayoutManager(new GridLayoutManager(getContext(), 5));
        // Five columns, matching the cap of five gifts that refreshGiftWall applies, so the
        // preview is at most one row.
        mAdapter = new GiftWallAdapter(getContext(), mGiftListBean, 1);
        rvGift.setAdapter(mAdapter);

        //守护
        rv_guard.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Three columns, matching the three placeholder entries refreshGuard inserts when there
        // are no guards, so the empty state fills exactly one row.
        mAdapterGuard = new GuardListMineAdapter(getContext(), mGuardListBean, userId);
        rv_guard.setAdapter(mAdapterGuard);
    }


    @Override
    public void doRegisterSubViews() {
    }


    @Override
    public void doSetPresenter() {
        setPresenter(new PersionPresenter(getActivity_(), this));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on doInitViews having already read userId from the arguments; the presenter keeps
        // its own copy in its userId field.
        getPresenter().userId = userId;
        getPresenter().getGuard(userId);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the voice clip when the fragment is no longer visible, using the same flags the
        // click handler checks.
        if (mediaPlayer != null && isPlaying) {
            stopPlayRecorder();
        }
    }

    /**
     * rl_guard has no bound field in this class; the binding class attaches the click listener by
     * id only.
     */
    @OnClick({R.id.rl_gift, R.id.rl_heart, R.id.rl_guard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_guard:
                GuardActivity.start(getActivity(), userId);
                break;
            case R.id.rl_gift:
                GiftWallActivity.start(getActivity(), userId);
                break;
            case R.id.rl_heart:
                // The tap is dropped when StringUtils.isNotFastClick returns false, so rapid taps
                // cannot start and stop the clip back to back.
                if (!StringUtils.isNotFastClick()) {
                    return;
                }
                // isPlaying is already true while the clip is still preparing, so a second tap
                // during preparation takes the stop branch.
                if (!isPlaying) {
                    playRecorder(bean.getHeartVoice().fileUrl);
                } else {
                    stopPlayRecorder();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshGiftWall(RoomGiftListBean.GiftMineWall giftMineWall) {
        try {
            // Shows collected over total, e.g. giftGetNum 3 and giftSumNum 20 give "3/20"; a null
            // nested object throws and lands in the catch with later views left unchanged.
            tv_gift.setText(giftMineWall.giftCollect.giftGetNum + "/" + giftMineWall.giftCollect.giftSumNum);
            tv_tujian.setText(giftMineWall.atlasCollect.atlasLightNum + "/" + giftMineWall.atlasCollect.atlasLightSum);
            mGiftListBean.clear();

            // Keeps at most the first five entries: with 8 collected gifts, indices 0 to 4 are
            // copied into the adapter's list.
            if (giftMineWall.collectList.size()>5){
                mGiftListBean.addAll(giftMineWall.collectList.subList(0, 5));
            }else {
                mGiftListBean.addAll(giftMineWall.collectList);
            }


            mAdapter.notifyDataSetChanged();
            // On the signed-in user's own profile the gift section shows even when empty; for
            // anyone else it shows only when at least one gift was copied.
            if (userId == UserCache.userId) {
                rlGift.setVisibility(View.VISIBLE);
            } else {
                rlGift.setVisibility(mGiftListBean.size() > 0 ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshGuard(RankInfoGuard guard) {
        try {
            // A null or empty guard list becomes three blank RankInfo objects, so the adapter
            // still draws three cells.
            if (guard.guardList.list == null || guard.guardList.list.size() <= 0) {
                List<RankInfo> list = new ArrayList<>();
                list.add(new RankInfo());
                list.add(new RankInfo());
                list.add(new RankInfo());
                mGuardListBean.clear();
                mGuardListBean.addAll(list);
                mAdapterGuard.notifyDataSetChanged();
            } else {
                mGuardListBean.clear();
                mGuardListBean.addAll(guard.guardList.list);
                mAdapterGuard.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes straight into the bound views, so it must run after the view is inflated and bound;
     * any exception is caught and only its message is printed.
     */
    public void setPersionInfo(StrangerBean strangerBean) {
        try {
            bean = strangerBean;
            // An empty constellation hides the view instead of showing blank text.
            if (!TextUtils.isEmpty(strangerBean.getConstellation())) {
                tvStar.setVisibility(View.VISIBLE);
                tvStar.setText(strangerBean.getConstellation());
            } else {
                tvStar.setVisibility(View.GONE);
            }
            // "-" stands in for a missing or empty signature.
            tvSign.setText(TextUtils.isEmpty(strangerBean.getSignature()) ? "-" : strangerBean.getSignature());

            // The voice row needs both a heartVoice object and a non-empty fileUrl; otherwise the
            // tv_no_heart text takes its place.
            if (strangerBean.getHeartVoice() != null && !TextUtils.isEmpty(strangerBean.getHeartVoice().fileUrl)) {
                rlHeart.setVisibility(View.VISIBLE);
                tv_no_heart.setVisibility(View.GONE);
                // The idle icon is the first voice frame passed through
                // ChatGroupActivity.getAlphaBitmap with the same colour the animation frames use,
                // set as the background.
                Bitmap decodeResource = BitmapFactory.decodeResource(getActivity_().getResources(), R.drawable.msg_voice_play_1);
                Bitmap alphaBitmap = ChatGroupActivity.getAlphaBitmap(decodeResource, Color.parseColor("#ffffff"));
                ivHeartPlay.setBackground(new BitmapDrawable(alphaBitmap));
                tvHeart.setText(strangerBean.getHeartVoice().duration + "''");
                ivHeartPlay.setVisibility(View.VISIBLE);
            } else {
                rlHeart.setVisibility(View.GONE);
                tv_no_heart.setVisibility(View.VISIBLE);
            }
            // Clears tags from any earlier call, so calling this method again does not duplicate
            // them.
            mShowBtnLayout.removeAllViews();
            if (strangerBean.getHobbiesTag() != null && strangerBean.getHobbiesTag().size() != 0) {
                tv_no_label.setVisibility(View.GONE);
                for (int i = 0; i < strangerBean.getHobbiesTag().size(); i++) {
                    View layout = LayoutInflater.from(getActivity()).inflate(R.layout.register_label_sub_item, mShowBtnLayout, false);
                    TextView tv_label = layout.findViewById(R.id.tv_label_sub);
                    tv_label.setText(strangerBean.getHobbiesTag().get(i).hobbiesName);
                    // Each tag view records its position in the hobbies list as its tag.
                    layout.setTag(i);

                    tv_label.setTextColor(Color.parseColor("#FF7081FF"));
                    tv_label.setBackgroundResource(R.drawable.shape_7081ff_r_5_mine);
                    mShowBtnLayout.addView(layout);
                }

            } else {
                tv_no_label.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }

    /**
     * Created by playRecorder and set back to null on completion or when setDataSource fails.
     */
    public MediaPlayer mediaPlayer;

    /**
     * True from the start of playRecorder until completion, a setDataSource failure or
     * stopPlayRecorder; the click handler and onStop both read it.
     */
    public boolean isPlaying = false;

    @BindView(R.id.mShowBtnLayout)
    ShowButtonLayout mShowBtnLayout;

    /**
     * A new MediaPlayer is created on every call. prepareAsync() loads the clip off the main
     * thread, and start() runs once the player is prepared.
     */
    private void playRecorder(String path) {
        // The flag is set before the player exists, so stop requests during preparation are
        // honoured.
        isPlaying = true;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(path));
            // The animation starts only after the prepared player has been started.
            mediaPlayer.setOnPreparedListener(player -> {
                player.start();
                play_animationVoice(ivHeartPlay);
            });
            // On completion the player is released, the idle icon becomes the image again, and the
            // animated background is stopped and removed.
            mediaPlayer.setOnCompletionListener(player -> {
                isPlaying = false;
                player.release();
                mediaPlayer = null;
                Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.drawable.msg_voice_play_1);
                Bitmap alphaBitmap = ChatGroupActivity.getAlphaBitmap(decodeResource, Color.parseColor("#ffffff"));
                ivHeartPlay.setImageBitmap(alphaBitmap);
                if (ivHeartPlay.getBackground() instanceof AnimationDrawable) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) ivHeartPlay.getBackground();
                    animationDrawable.stop();
                }
                ivHeartPlay.setBackground(null);
            });
            // prepareAsync returns at once; playback and the animation begin in the prepared
            // listener above.
            mediaPlayer.prepareAsync();

        } catch (IOException e) {
            System.out.println(e.getMessage());
            isPlaying = false;
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    /**
     * Does nothing unless a player exists and the playing flag is set.
     */
    public void stopPlayRecorder() {
        if (mediaPlayer != null && isPlaying) {
            isPlaying = false;
            // release() also stops playback and, unlike stop(), is allowed while the clip is still
            // preparing.
            mediaPlayer.release();

            // Stops the frame animation when it is the current background; it is only there once
            // playback has started.
            if (ivHeartPlay != null) {
                Drawable background = ivHeartPlay.getBackground();
                if (background instanceof AnimationDrawable) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) ivHeartPlay.getBackground();
                    animationDrawable.stop();
                }
            }


            // The idle state after stopping shows the icon as the image with no background, the
            // same state the completion listener leaves.
            Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.drawable.msg_voice_play_1);
            Bitmap alphaBitmap = ChatGroupActivity.getAlphaBitmap(decodeResource, Color.parseColor("#ffffff"));
            ivHeartPlay.setImageBitmap(alphaBitmap);
            ivHeartPlay.setBackground(null);
        }
    }


    /**
     * Builds a looping four-frame animation at 250 ms per frame, a one-second cycle, with each
     * frame tinted the same way as the idle icon.
     */
    private void play_animationVoice(View v) {
        ImageView imageView = (ImageView) v;
        // Clears the image so the animated background is not covered by it.
        imageView.setImageBitmap(null);
        AnimationDrawable frameAnim = new AnimationDrawable();

        List<Integer> drawableIds = new ArrayList<Integer>();

        drawableIds.add(R.drawable.msg_voice_play_1);

        drawableIds.add(R.drawable.msg_voice_play_2);

        drawableIds.add(R.drawable.msg_voice_play_3);

        drawableIds.add(R.drawable.msg_voice_play_4);

        for (int i = 0; i < drawableIds.size(); i++) {
            Bitmap decodeResource = BitmapFactory.decodeResource(getActivity_().getResources(), drawableIds.get(i));
            Bitmap alphaBitmap = ChatGroupActivity.getAlphaBitmap(decodeResource, Color.parseColor("#ffffff"));
            frameAnim.addFrame(new BitmapDrawable(getActivity_().getResources(), alphaBitmap), 250);
            // false makes the frames repeat until stop() is called on completion or in
            // stopPlayRecorder.
            frameAnim.setOneShot(false);
        }

        v.setBackground(frameAnim);
        // Stopping before starting makes the animation begin again from its first frame.
        frameAnim.stop();
        frameAnim.start();
    }


}
