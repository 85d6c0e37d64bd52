/*
 * Shows a popup listing a room's activity banners in two horizontal rows, with both lists taken
 * from the hosting RoomActivity. The constructor itself calls onCreate, which binds the lists and
 * the dismiss area. A tap on the top row goes straight to the activity's bannerJump. A tap on the
 * second row is routed by activity type and jump URL to bannerJump, the in-app browser, the guild
 * check or a deep-link intent. The guild check asks the server whether the user is in a guild and
 * opens the matching guild screen.
 */
package com.ralrorex.hiyin.view.popup;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.base.Constant;
import com.ralrorex.hiyin.base.UserCache;
import com.ralrorex.hiyin.model.bean.guild.response.HttpReponseGuildInfo;
import com.ralrorex.hiyin.module.guild.GuildActivity;
import com.ralrorex.hiyin.module.guild.GuildInfoActivity;
import com.ralrorex.hiyin.module.room.RoomActivity;
import com.ralrorex.hiyin.module.room.adapter.RoomActionAdapter;
import com.ralrorex.hiyin.module.room.adapter.RoomActionTopAdapter;
import com.ralrorex.hiyin.module.room.adapter.RoomActionTopMoreAdapter;
import com.ralrorex.hiyin.module.web.BrowserActivity;
import com.ralrorex.hiyin.network.bean.RoomActivityDisplay;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class RoomActionBottomActivePopup  extends BasePopupWindow {
    private ImageView iv_blank;
    private RecyclerView rv;
    private RecyclerView ry_action;
    RoomActionAdapter mAdapter;

    /**
     * Calls onCreate right away, so the rows are filled as soon as the popup is built, before it
     * is shown.
     */
    public RoomActionBottomActivePopup(Context context) {
        super(context);
        onCreate();
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.room_action_more_active);
    }

    protected void onCreate() {
        rv = findViewById(R.id.rv);
        ry_action = findViewById(R.id.ry_action);
        // Tapping the blank area outside the rows closes the popup.
        iv_blank = findViewById(R.id.blank);
        iv_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        ry_action.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Both rows read lists held by RoomActivity; under any other host neither adapter is set.
        if (getContext() != null && getContext() instanceof RoomActivity){
            final List<RoomActivityDisplay> bannerDataAction = ((RoomActivity) getContext()).bannerDataAction;

            // A null or empty list hides its row instead of leaving an empty strip.
            if (bannerDataAction != null && bannerDataAction.size() > 0) {
                RoomActionTopAdapter roomActionTopAdapter = new RoomActionTopAdapter( getContext(),bannerDataAction);
                ry_action.setAdapter(roomActionTopAdapter);
                ry_action.setVisibility(View.VISIBLE);
                roomActionTopAdapter.setOnItemClick(new RoomActionTopAdapter.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        ((RoomActivity)getContext()).bannerJump(bannerDataAction.get(position));
                        // The popup closes after every top-row jump.
                        dismiss();
                    }
                });
            } else {
                ry_action.setVisibility(View.GONE);
            }

            final List<RoomActivityDisplay> bannerDataActionMore = ((RoomActivity) getContext()).bannerDataActionMore;

            if (bannerDataActionMore != null && bannerDataActionMore.size() > 0) {
                RoomActionTopMoreAdapter roomActionTopAdapter = new RoomActionTopMoreAdapter( getContext(),bannerDataActionMore);
                rv.setAdapter(roomActionTopAdapter);
                rv.setVisibility(View.VISIBLE);
                roomActionTopAdapter.setOnItemClick(new RoomActionTopMoreAdapter.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                    // The branches are tried in order. Type "2" with a URL uses bannerJump, then
                    // an http URL opens the in-app browser, then a URL with the app scheme is
                    // handled as a deep link. A banner that matches none of these, such as one
                    // with an empty URL, only closes the popup.
                    if (bannerDataActionMore.get(position).activityType.equals("2") && !TextUtils.isEmpty(bannerDataActionMore.get(position).jumpUrl)) {
                        ((RoomActivity)getContext()).bannerJump(bannerDataActionMore.get(position));
                    } else if (!TextUtils.isEmpty(bannerDataActionMore.get(position).jumpUrl) && bannerDataActionMore.get(position).jumpUrl.startsWith("http")) {

                        BrowserActivity.start(getContext(), bannerDataActionMore.get(position).jumpUrl);
                    } else if (!TextUtils.isEmpty(bannerDataActionMore.get(position).jumpUrl) && bannerDataActionMore.get(position).jumpUrl.contains(Constant.SCHEME_APP)) {
                        if (bannerDataActionMore.get(position).jumpUrl.contains("hybrid/action/guild/enter")) {
                            // Entering a guild needs a server check, so checkGuild's callback
                            // picks the screen.
                            checkGuild();
                        }
                        else if (bannerDataActionMore.get(position).jumpUrl.contains("hybrid/page/user/giftWall")) {
                            String url = bannerDataActionMore.get(position).jumpUrl;
                            if (!bannerDataActionMore.get(position).jumpUrl.contains("targetId")) {
                                // When the gift wall link has no targetId, the current user's id
                                // is inserted before each closing brace, e.g. {"a":1} becomes
                                // {"a":1,"targetId":42} for user 42.
                                url = url.replace("}", ",\"targetId\":" + UserCache.userId + "}");
                                try {
                                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                } catch (ActivityNotFoundException e) {
                                    // A link that no installed app handles is only logged, and the
                                    // popup still closes.
                                    System.out.println(e.getMessage());
                                }
                            } else {
                                try {
                                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bannerDataActionMore.get(position).jumpUrl)));
                                } catch (ActivityNotFoundException e) {
                                    System.out.println(e.getMessage());
                                }
                            }
                        }  else {
                            try {
                                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bannerDataActionMore.get(position).jumpUrl)));
                            } catch (ActivityNotFoundException e) {
                                System.out.println(e.getMessage());
                            }
                        }

                    }
                        // Runs after every branch, including the guild check, whose reply arrives
                        // after the popup has closed.
                        dismiss();
                    }
                });
            } else {
                rv.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Posts the stored user id and, on the UI thread, opens GuildActivity when the reply's guildId
     * is 0, or GuildInfoActivity for that id otherwise; a failure shows the server message.
     */
    public void checkGuild() {
        JsonObject jsonObject = new JsonObject();
        // The id is read from SharedPreferences under user_id, while the gift wall link above
        // takes it from UserCache.
        jsonObject.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        HttpUtil.doPost("https://api.app.example/userApi/guild/isJoinGuild", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {

                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpReponseGuildInfo httpReponseBase = HttpUtil.parseData(result, HttpReponseGuildInfo.class);
                        // 0 means the user is in no guild.
                        int guildId = httpReponseBase.getDataBean().guildId;
                        //判断公会状态
                        if (guildId == 0) {
                            //未加入公会
                            GuildActivity.start(getContext());
                        } else {
                            // The numeric id is passed as text, e.g. 15 becomes "15".
                            GuildInfoActivity.start(getContext(), guildId + "");
                        }
                    }
                });
            }

            @Override
            public void onFailure(final String msg) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }
}
