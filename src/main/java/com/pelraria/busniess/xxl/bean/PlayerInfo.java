package com.pelraria.busniess.xxl.bean;

/**
 * 机器人(对手)信息; the game host reads none of its fields.
 */
public class PlayerInfo {
}
