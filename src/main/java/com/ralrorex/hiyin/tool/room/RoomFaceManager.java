package com.ralrorex.hiyin.tool.room;

import android.content.Context;

import com.ralrorex.hiyin.R;
import com.ralrorex.hiyin.network.bean.RoomEffectBean;
import com.ralrorex.hiyin.network.bean.RoomEnjoyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's seat faces (an svga in assets each) and sound effects (a file in assets each).
 * The mic views show face type t (below 14) at list position t + 2, type 21 at 1 and type 22
 * at 2; the effect dialog shows 10 effects.
 */
public class RoomFaceManager {
    private static final int FACE_COUNT = 16;
    private static final int EFFECT_COUNT = 10;

    public static List<RoomEnjoyBean> getEnjoyData(Context context) {
        List<RoomEnjoyBean> list = new ArrayList<>();
        for (int i = 0; i < FACE_COUNT; i++) {
            list.add(new RoomEnjoyBean(R.mipmap.ic_room_sound_effect, "表情" + (i + 1), "face_" + i));
        }
        return list;
    }

    public static List<RoomEffectBean> getEffectData(Context context) {
        List<RoomEffectBean> list = new ArrayList<>();
        for (int i = 0; i < EFFECT_COUNT; i++) {
            list.add(new RoomEffectBean(R.mipmap.ic_room_sound_effect, "音效" + (i + 1), "effect_" + i + ".mp3"));
        }
        return list;
    }

    /**
     * The picture of a game face's result (dice point or finger-guess hand), shown on the seat
     * after the face's animation.
     */
    public static int getGameResultResourceId(int faceType, int resultIndex) {
        return R.mipmap.ic_room_sound_effect;
    }
}
