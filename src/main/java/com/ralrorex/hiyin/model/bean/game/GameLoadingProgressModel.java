package com.ralrorex.hiyin.model.bean.game;

/**
 * Loading progress of the game engine: stage and result code of the step, progress 0..100.
 */
public class GameLoadingProgressModel {
    public int stage;
    public int retCode;
    public int progress;
}
