package com.ralrorex.hiyin.model.bean.guild;

/**
 * A guild income record (HttpResponseWater). No screen in the app reads its fields yet.
 */
public class Water {
}
