/*
 * Shows a queue of activity promotions one at a time in a full-screen dialog. show stores the list
 * and closes at once if no user_id is stored. Otherwise it loads the icon of the entry at index
 * and records in preferences that this entry was shown to the user. Tapping the icon opens the
 * entry's target in one of three ways: a web page with an encrypted login payload, a room, or an
 * app-scheme intent. Tapping either the icon or close advances index and dismisses, then re-shows
 * the dialog with the next entry after 200 ms until the list runs out.
 */
package com.ralrorex.hiyin.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.activity.MainActivity;
import com.ralrorex.hiyin.base.Constant;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.glide.ImageLoad;
import com.ralrorex.hiyin.model.bean.active.Active;
import com.ralrorex.hiyin.model.bean.active.ActiveSave;
import com.ralrorex.hiyin.module.web.BrowserActivity;
import com.ralrorex.hiyin.tools.RoomInManager;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.AESEncoder;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.Logger;
import com.module.tools.util.SharedPreferenceUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveDialog extends com.module.mvpframe.view.customer_view.FullScreenDialog implements View.OnClickListener {
    private static final String TAG = "Cannot invoke method length() on null object";

    /**
     * Stores the guildId from the last show call.
     */
    public int id;

    public Button iv_close,
            ok;
    public ImageView icon;

    public ActiveDialog(Context context) {
        super(context);
    }

    public ActiveDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ActiveDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void initViews(View v) {
        setCanceledOnTouchOutside(false);
        iv_close = find_view(R.id.iv_close);
        ok = find_view(R.id.btn_ok);
        icon = find_view(R.id.icon);
        icon.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }

    /**
     * Entries to display. There must be an element at index whenever show or onClick runs, since
     * both read actives.get(index) without a bounds check.
     */
    List<Active> actives;

    public void show(int guildId, List<Active> actives) {
        this.id = guildId;
        this.actives = actives;
        // The dialog is shown before the login check, so with no user_id it opens and closes
        // immediately, and that close still calls showSign through dismiss.
        super.show();
        if (TextUtils.isEmpty(SharedPreferenceUtil.getString("user_id")))
            dismiss();
        else {

            ImageLoad.loadImage(getContext(), actives.get(index).iconUrl, icon, -1);
            saveData();
        }
    }

    /**
     * Keeps one record per user and entry under key_active_warn_time. It loads the stored JSON
     * list, removes the last record matching UserCache.userId and this entry's id, and appends a
     * fresh record stamped with the current time. Example: stored [(user 1, id 5), (user 1, id 7)]
     * while showing id 5 to user 1 gives [(1, 7), (1, 5, now)].
     */
    private void saveData() {
        String time = SharedPreferenceUtil.getString("key_active_warn_time");
        List<ActiveSave> lAs = new ArrayList<>();
        if (!TextUtils.isEmpty(time)) {
            lAs = JsonUtil.getBean(time, new TypeToken<List<ActiveSave>>(){}.getType());
        }
        ActiveSave as = new ActiveSave();
        // parseInt throws NumberFormatException if the stored user_id is not a decimal integer;
        // show only checks that it is non-empty.
        as.userId = Integer.parseInt(SharedPreferenceUtil.getString("user_id"));
        as.id = actives.get(index).id;
        as.saveTime = System.currentTimeMillis();
        int i = -1;
        for (int j = 0; j < lAs.size(); j++) {
            if (lAs.get(j).userId == UserCache.userId && lAs.get(j).id == actives.get(index).id) {
                i = j;
            }
        }
        if (i != -1) {
            lAs.remove(i);
        }
        lAs.add(as);
        SharedPreferenceUtil.saveString("key_active_warn_time", JsonUtil.getJson(lAs));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon:
                if (!TextUtils.isEmpty(actives.get(index).toFinishPath)) {
                    if(actives.get(index).toFinishPath.startsWith("http")){
                        JsonObject jo = new JsonObject();
                        jo.addProperty("userId", UserCache.userId + "");
                        jo.addProperty("token", SharedPreferenceUtil.getString("login_token"));
                        // Seconds since the epoch; the same value goes into the encryption and is
                        // sent as the signature parameter.
                        long mTimestamp = new Date().getTime() / 1000;
                        String encryptedData = AESEncoder.encrypt(mTimestamp, jo.toString());
                        // The parameters are joined with '?', so signature and data become the
                        // path's first query parameters. encode escapes the ciphertext for use in
                        // a URL.
                        String url = actives.get(index).toFinishPath + "?signature=" + mTimestamp + "&data=" + URLEncoder.encode(encryptedData);
                        BrowserActivity.start(getActivity(), url);
                    }else if (actives.get(index).toFinishPath.contains("hybrid/action/room/enter")){
                        // Expects the path to contain parameters= followed by a JSON object;
                        // without that segment, index 1 is out of range and throws.
                        String jsonParams = actives.get(index).toFinishPath.split("parameters=")[1];
                        try {
                            JSONObject jsonObject = new JSONObject(jsonParams);
                            // The roomId test looks at the whole path text. If the JSON itself
                            // lacks that key, getLong throws JSONException, which the catch below
                            // prints and ignores.
                            boolean isContainRoomId = actives.get(index).toFinishPath.contains("roomId");
                            if (isContainRoomId) {
                                // The long id is narrowed to int for attemptEnterRoom, so values
                                // beyond int range wrap.
                                int roomId = (int) jsonObject.getLong("roomId");
                                RoomInManager.getInstance(getActivity()).attemptEnterRoom(TAG, roomId, null);
                                Logger.e("派对跳转"+roomId);
                            }
                        } catch (JSONException e) {
                            System.out.println(e.getMessage());
                        }

                    }else if (actives.get(index).toFinishPath.startsWith(Constant.SCHEME_APP)) {
                        getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(actives.get(index).toFinishPath)));
                    }
                }
                // The next entry is queued before dismissing, so the dialog closes now and reopens
                // with the next entry 200 ms later.
                checkShowNext();
                dismiss();
                break;
            case R.id.iv_close:
                checkShowNext();
                dismiss();
                break;
        }
    }

    /**
     * Every close calls showSign, including the brief ones between queued entries. The cast
     * requires the dialog's activity to be a MainActivity.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        ((MainActivity) getActivity()).showSign();
    }

    /**
     * Moves index forward and, if an entry remains, posts to a Handler on the calling thread's
     * looper to reload the icon, record the entry and show again after 200 ms. Example: with 3
     * entries, closing the first sets index to 1 and reopens; closing the third sets index to 3
     * and posts nothing.
     */
    private void checkShowNext() {
        index++;
        if (actives.size() > index) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ImageLoad.loadImage(getContext(), actives.get(index).iconUrl, icon, -1);
                    saveData();
                    ActiveDialog.this.show();
                }
            }, 200);
        }
    }

    /**
     * Position in actives. It only increases and show does not reset it, so a later show on the
     * same instance continues from the current position.
     */
    int index = 0;

    @Override
    public int getLayoutResourceId() {
        return R.layout.active_dialog;
    }
}
