package com.pelraria.busniess.xxl.bean;

import java.util.List;

/**
 * 购买道具结果 (/shop/buy_prop)
 */
public class ShopInfo {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PropBean> prop;

        public List<PropBean> getProp() {
            return prop;
        }
    }
}
