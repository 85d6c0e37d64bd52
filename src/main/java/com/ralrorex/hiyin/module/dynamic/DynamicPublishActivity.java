/*
 * Collects text, picked pictures and at most one voice clip, then hands them to the presenter as a
 * new post, a topic post or a forward. Picked images go through onActivityResult, which records
 * each picture's size in mPicSizes and starts one upload per path. Each upload answer, success or
 * failure, takes the first pending size, so answers are paired with sizes by the order the uploads
 * were sent. Successful uploads collect in mResources, which publish copies into the write bean
 * together with the topic, the forward and at maps and the root id. A voice clip goes through
 * VoicePopup's listener and the presenter's access-token request, and a newer clip replaces the
 * earlier one.
 */
package com.ralrorex.hiyin.module.dynamic;

import android.app.Activity;
import android.chico.android.image.Chico;
import android.chico.android.image.util.MimeType;
import android.chico.android.image.util.SelectMode;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.module.tools.network.JsonUtil;
import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.BaseActivity;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.main.ImageSize;
import com.ralrorex.hiyin.module.dynamic.contract.DynamicPublishContract;
import com.ralrorex.hiyin.module.dynamic.presenter.DynamicPublishPresenter;
import com.ralrorex.hiyin.network.bean.DynamicPublishWriteBean;
import com.ralrorex.hiyin.network.bean.ReplyCommendWriteBean;
import com.ralrorex.hiyin.network.bean.UploadFileBean;
import com.ralrorex.hiyin.network.location.DynamicPublishBundle;
import com.ralrorex.hiyin.utils.IOUtil;
import com.ralrorex.hiyin.utils.SharedPreferenceUtils;
import com.ralrorex.hiyin.utils.StringUtils;
import com.ralrorex.hiyin.view.popup.VoicePopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态: writes a post, into a topic when opened from one, or forwards a post (the bundle
 * carries the forward chain, its @-map and the forwarded post's id). Photos (up to 9) come from the
 * image picker and are uploaded one by one; the post carries the uploaded ones as resources of type 0.
 * A voice clip recorded in VoicePopup goes to OSS and rides along as a resource of type 2 with its seconds.
 */
public class DynamicPublishActivity extends BaseActivity implements DynamicPublishContract.View {

    /**
     * Key under which start() stores the bundle and initData reads it back.
     */
    private static final String KEY_BUNDLE = "PUBLISH_BUNDLE";
    private static final int REQUEST_PIC = 1;
    /**
     * Cap that picCount is checked against, with pending uploads counted; it also bounds how many
     * pictures the picker may return.
     */
    private static final int MAX_PIC = 9;
    /**
     * Resource types sent with each upload and handed back in the upload callbacks, so picture
     * answers can be told from voice answers.
     */
    private static final int TYPE_PIC = 0;
    private static final int TYPE_VOICE = 2;

    private EditText etContent;
    private TextView tvTopic;
    private DynamicPublishPresenter mPresenter;
    private DynamicPublishBundle mBundle;
    private LinearLayout llPics;
    private TextView tvVoice;
    /**
     * Seconds of the latest recording, set before its upload starts so added() can attach them
     * when the answer comes.
     */
    private int mVoiceSeconds;
    /**
     * Every uploaded resource, with pictures in the order their answers arrived plus at most one
     * voice resource.
     */
    private final List<DynamicPublishWriteBean.Resource> mResources = new ArrayList<>();
    /** The picked pictures' sizes in the order their uploads were sent; each uploaded or failed picture takes the first. */
    private final List<ImageSize> mPicSizes = new ArrayList<>();
    /**
     * The voice entry currently inside mResources, kept so a new recording can replace it and
     * picCount can leave it out.
     */
    private DynamicPublishWriteBean.Resource mVoiceResource;

    /** bundle: null for a new post; a topic, or a post to forward. */
    public static void start(Activity activity, DynamicPublishBundle bundle) {
        Intent starter = new Intent(activity, DynamicPublishActivity.class);
        starter.putExtra(KEY_BUNDLE, bundle);
        activity.startActivity(starter);
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_dynamic_publish;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initPresenter() {
        mPresenter = new DynamicPublishPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        etContent = findViewById(R.id.et_content);
        tvTopic = findViewById(R.id.tv_topic);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_publish).setOnClickListener(this);
        findViewById(R.id.iv_add_pic).setOnClickListener(this);
        llPics = findViewById(R.id.ll_pics);
        tvVoice = findViewById(R.id.tv_voice);
        tvVoice.setOnClickListener(this);
        mBundle = (DynamicPublishBundle) getIntent().getSerializableExtra(KEY_BUNDLE);
        // A forward is recognised only by a dynamic id in the bundle, and publish() applies the
        // same test.
        boolean forward = mBundle != null && mBundle.getDynamicId() != null;
        ((TextView) findViewById(R.id.tv_title)).setText(forward ? "转发动态" : "发布动态");
        if (mBundle != null && !TextUtils.isEmpty(mBundle.getTopicName())) {
            tvTopic.setVisibility(View.VISIBLE);
            tvTopic.setText("#" + mBundle.getTopicName() + "#");
        } else {
            tvTopic.setVisibility(View.GONE);
        }
        if (forward) {
            // The chain text is shown only as a hint, so publishing an untouched box sends empty
            // content.
            etContent.setHint("//@" + mBundle.getDynamicPublisherName() + ":" + mBundle.getContent());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_publish && StringUtils.isNotFastClick()) {
            publish();
        } else if (id == R.id.iv_add_pic && picCount() < MAX_PIC) {
            Chico.with(this)
                    .mimeType(MimeType.IMAGE)
                    .selectMode(SelectMode.MODE_MULTIPLE)
                    .maxCount(MAX_PIC - picCount())
                    .result(REQUEST_PIC)
                    .launch();
        } else if (id == R.id.tv_voice) {
            VoicePopup popup = new VoicePopup(this, "录一段语音，1到5分钟");
            popup.setListener((audioFile, seconds) -> {
                mVoiceSeconds = (int) seconds;
                showLoading();
                // Voice goes through getAccessToken rather than uploadFile; its answer still
                // arrives in uploadFileSuccess with TYPE_VOICE.
                mPresenter.getAccessToken(0, 0, audioFile.getAbsolutePath(), "dynamic", TYPE_VOICE);
            });
            new XPopup.Builder(this).asCustom(popup).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results for other requests are ignored.
        if (requestCode != REQUEST_PIC || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<String> paths = data.getStringArrayListExtra(Chico.EXTRA_OUTPUT);
        for (int i = 0; paths != null && i < paths.size(); i++) {
            // Loading is shown once per path, and every upload answer hides it again.
            showLoading();
            // The size is queued in the same order the uploads are sent, because added() and
            // uploadFileFail() each take from the front.
            mPicSizes.add(IOUtil.getImageSize(paths.get(i)));
            mPresenter.uploadFile("", 0, 0, paths.get(i), "dynamic", TYPE_PIC);
        }
    }

    /** Pictures uploaded or still uploading; the voice clip is not counted. */
    private int picCount() {
        // For example, 4 resources including a voice clip plus 2 pending sizes gives 4 - 1 + 2 = 5
        // pictures.
        return mResources.size() - (mVoiceResource == null ? 0 : 1) + mPicSizes.size();
    }

    private void publish() {
        String content = etContent.getText().toString().trim();
        boolean forward = mBundle != null && mBundle.getDynamicId() != null;
        // A forward may go without words of its own; a new post needs some.
        if (TextUtils.isEmpty(content) && !forward && mResources.isEmpty()) {
            showToast("请输入动态内容");
            return;
        }
        DynamicPublishWriteBean bean = new DynamicPublishWriteBean();
        bean.setUserId(SharedPreferenceUtils.getInstance(this).getString("user_id"));
        bean.setContent(content);
        if (!mResources.isEmpty()) {
            // A copy goes into the bean, so uploads that finish later do not change what is being
            // sent.
            bean.setResourceList(new ArrayList<>(mResources));
        }
        if (mBundle != null) {
            // The topic id is taken from any bundle, forwards included.
            bean.setTopicId(mBundle.getTopicId());
            if (forward) {
                if (mBundle.getForwardMap() != null && mBundle.getForwardMap().getForwardMap() != null) {
                    // Both maps travel as JSON strings.
                    bean.setForwardMap(JsonUtil.getJson(mBundle.getForwardMap().getForwardMap()));
                }
                if (mBundle.getAtMap() != null && mBundle.getAtMap().getAtMap() != null) {
                    bean.setAtMap(JsonUtil.getJson(mBundle.getAtMap().getAtMap()));
                }
                // The root is the first post of the chain: the forwarded post itself when it is not a forward.
                String rootId = mBundle.getForwardIdList() != null && !mBundle.getForwardIdList().isEmpty()
                        ? mBundle.getForwardIdList().get(0) : mBundle.getDynamicId();
                // A root id that is not numeric makes parseInt throw NumberFormatException before
                // anything is sent.
                bean.setRootId(Integer.parseInt(rootId));
            }
        }
        showLoading();
        // The forward flag comes back in dynamicPublishSuccess.
        mPresenter.dynamicPublish("", bean, forward);
    }

    @Override
    public void dynamicPublishSuccess(boolean forward) {
        hideLoading();
        showToast("发布成功");
        finish();
    }

    @Override
    public void dynamicPublishFail(String error) {
        hideLoading();
        showToast(error);
    }

    @Override
    public void uploadFileSuccess(UploadFileBean data, int type) {
        // the OSS upload (voice) answers on its own thread
        runOnUiThread(() -> added(data, type));
    }

    /**
     * Builds a resource from the upload answer. A voice answer replaces any earlier clip and
     * updates the label. A picture answer takes the oldest pending size, gets a thumbnail view and
     * is appended.
     */
    private void added(UploadFileBean data, int type) {
        hideLoading();
        DynamicPublishWriteBean.Resource resource = new DynamicPublishWriteBean.Resource();
        resource.setResourceType(type);
        resource.setUrl(data.getPicUrl());
        if (type == TYPE_VOICE) {
            resource.setDuration(mVoiceSeconds);
            if (mVoiceResource != null) {
                // Drops the earlier clip so only the latest one rides with the post.
                mResources.remove(mVoiceResource);
            }
            mVoiceResource = resource;
            mResources.add(resource);
            // Shows the length as seconds, for example 75 becomes "75''".
            tvVoice.setText(mVoiceSeconds + "''");
            return;
        }
        resource.setThumbUrl(data.getLittlePicUrl());
        // Pairs this answer with the oldest pending size; if answers arrive in a different order
        // than the uploads were sent, the sizes end up on the wrong pictures.
        ImageSize wh = mPicSizes.remove(0);
        resource.setWidth(wh.width);
        resource.setHeight(wh.height);
        mResources.add(resource);
        ImageView iv = new ImageView(this);
        int size = getResources().getDimensionPixelSize(R.dimen.dynamic_publish_pic);
        // A square thumbnail of the dimension's size is appended to the strip in the order the
        // answers arrive.
        llPics.addView(iv, new LinearLayout.LayoutParams(size, size));
        ImageLoad.loadImage(this, data.getLittlePicUrl(), iv);
    }

    @Override
    public void uploadFileFail(String error, int type) {
        hideLoading();
        // Only picture failures take a pending size; a failed voice upload leaves any earlier clip
        // in place.
        if (type == TYPE_PIC) {
            mPicSizes.remove(0);
        }
        showToast(error);
    }

    @Override
    public void replyCommendSuccess() {
    }

    @Override
    public void replyCommendFail(String error) {
    }

    @Override
    public void onDestroyActivity() {
        mPresenter = null;
    }
}
