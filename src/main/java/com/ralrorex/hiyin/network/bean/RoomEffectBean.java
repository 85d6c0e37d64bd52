package com.ralrorex.hiyin.network.bean;

/** A sound effect of the room's effect panel. */
public class RoomEffectBean {

    /** Drawable of the effect's button. */
    private int image;
    private String name;
    /** File of the effect under assets/. */
    private String effect;

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getEffect() {
        return effect;
    }

    public RoomEffectBean(int image, String name, String effect) {
        this.image = image;
        this.name = name;
        this.effect = effect;
    }
}
