/*
 * Holds app-wide URL constants, copied from ApiUrls when the class loads.
 */
package com.pelraria.busniess;

import com.pelraria.business.ApiUrls;

public class AppConstants {

    // 兑换申请后打开的订单页
    public static final String EXCHANGE_PAGE_URL = ApiUrls.myOrderPageUrl;
}
