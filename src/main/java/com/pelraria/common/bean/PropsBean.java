/*
 * Turns a prop type code into a drawable resource id and a display label once, in the constructor,
 * and the getters only hand back what that parse stored. Numbered codes and the two "ecpect_"
 * codes set both an icon and a label. The "block_" codes set only an icon, so getLabel returns
 * null for them. A code that matches no case leaves iconRes at -1, while a null or empty code
 * leaves it at 0, the int default, because parsing returns before the switch.
 */
package com.pelraria.common.bean;

import android.text.TextUtils;

import com.facebook.stetho.common.LogUtil;
import com.welvilia.qmxtg.R;

/**
 * 道具类型
 */
public class PropsBean {
    private String propType;
    private String propId;

    /**
     * Holds 0 for a null or empty type, -1 for an unrecognised one, and otherwise a drawable id
     * from one of the two resource classes.
     */
    private int iconRes;
    /**
     * Stays null for "block_" codes, for unknown codes and for null or empty input.
     */
    private String label;

    public PropsBean(String propType, String propId) {
        this.propType = propType;
        this.propId = propId;
        // There are no setters, so this call is the only place iconRes and label are filled.
        parseType(propType);
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getLabel() {
        return label;
    }

    public String getPropId() {
        return propId;
    }

    private void parseType(String type) {
        // Logging comes before the empty check, so a null type is logged as the text "null".
        LogUtil.i("alex PropsBean parseType:" + type);
        // This check must come before the switch, because switching on a null String throws
        // NullPointerException; TextUtils.isEmpty covers both null and "".
        if (TextUtils.isEmpty(type)) return;
        switch (type) {
            case "1":
                iconRes = R.drawable.i_;
                label = "炸弹";
                break;
            case "2":
                iconRes = R.drawable.id;
                label = "锤子";
                break;
            case "3":
                iconRes = R.drawable.ih;
                label = "调色板";
                break;
            case "4":
                iconRes = R.drawable.ii;
                label = "糖果炮车";
                break;
            case "5":
                iconRes = R.drawable.ik;
                label = "糖果罐";
                break;
            case "6":
                iconRes = R.drawable.il;
                label = "步数卡+3";
                break;
            case "7":
                iconRes = R.drawable.im;
                label = "步数卡+5";
                break;
            case "8":
                iconRes = R.drawable.in;
                label = "换位卡";
                break;
            case "101":
                iconRes = R.drawable.ia;
                label = "随机火箭";
                break;
            case "102":
                iconRes = R.drawable.ib;
                label = "随机炸弹";
                break;
            case "103":
                iconRes = R.drawable.ic;
                label = "魔方块";
                break;
            case "203":
                iconRes = R.drawable.ig;
                label = "体力药水+30";
                break;
            case "202":
                // This icon comes from the com.pelraria.walkmonkey resource class; every other case
                // uses com.welvilia.qmxtg.
                iconRes = com.pelraria.walkmonkey.R.drawable.game_prop_202;
                label = "体力药水+5";
                break;
            case "201":
                iconRes = R.drawable.ie;
                label = "体力药水+1";
                break;
            case "401":
                iconRes = R.drawable.ij;
                label = "抽奖券";
                break;
            case "ecpect_diamond":
                iconRes = R.drawable.l6;
                label = "糖果";
                break;
            case "ecpect_ticket":
                iconRes = R.drawable.l7;
                label = "红包券";
                break;
            // From here on each case assigns only iconRes, so label keeps its null default.
            case "block_101":
                iconRes = R.drawable.ki;
                break;
            case "block_102":
                iconRes = R.drawable.kj;
                break;
            case "block_401":
                iconRes = R.drawable.kn;
                break;
            case "block_402":
                iconRes = R.drawable.ko;
                break;
            case "block_501":
                iconRes = R.drawable.kn;
                break;
            case "block_601":
                iconRes = R.drawable.ko;
                break;
            case "block_602":
                iconRes = R.drawable.kq;
                break;
            case "block_603":
                iconRes = R.drawable.kr;
                break;
            case "block_604":
                iconRes = R.drawable.ks;
                break;
            case "block_605":
                iconRes = R.drawable.kt;
                break;
            case "block_1":
                iconRes = R.drawable.kh;
                break;
            case "block_2":
                iconRes = R.drawable.kk;
                break;
            case "block_3":
                iconRes = R.drawable.kl;
                break;
            case "block_4":
                iconRes = R.drawable.km;
                break;
            case "block_5":
                iconRes = R.drawable.kp;
                break;
            // An unknown code sets iconRes to -1, which differs from the 0 left by empty input;
            // label stays null.
            default:
                iconRes = -1;
                break;
        }
    }
}
