/*
 * Read-only result of one level with getters only; the is_ flags and the counts are ints, while
 * score and goods stay strings. Absent keys leave 0 or null.
 */
package com.pelraria.busniess.xxl.bean;

/**
 * 关卡结果, parsed from the game's settle JSON and sent to /settle/index.
 */
public class GameInfo {
    private int lv;
    private int star;
    private String score;
    private String goods;
    private int is_success;
    private int step_num;
    private int is_challenge;

    public int getLv() {
        return lv;
    }

    public int getStar() {
        return star;
    }

    public String getScore() {
        return score;
    }

    public String getGoods() {
        return goods;
    }

    public int getIs_success() {
        return is_success;
    }

    public int getStep_num() {
        return step_num;
    }

    public int getIs_challenge() {
        return is_challenge;
    }
}
