/*
 * Holds a position with optional sub-positions; the one-argument constructor leaves subPos null.
 */
package com.ralrorex.hiyin.model.bean.main;

import java.util.List;

public class SquareAniPos {
    public int pos;
    public List<Integer> subPos;

    public SquareAniPos(int pos, List<Integer> subPos) {
        this.pos = pos;
        this.subPos = subPos;
    }

    public SquareAniPos(int pos) {
        this.pos = pos;
    }
}
