/*
 * Response body of a prop purchase: BaseInfo carries the envelope, and DataBean holds only the
 * resulting prop list.
 */
package com.pelraria.busniess.xxl.bean;

import java.util.List;

/**
 * 购买道具结果 (/shop/buy_prop)
 */
public class ShopInfo extends BaseInfo<ShopInfo.DataBean> {
    public static class DataBean {
        private List<PropBean> prop;

        public List<PropBean> getProp() {
            return prop;
        }
    }
}
