/*
 * Serializable holder of five public strings: callback link, ssoid, email, mobile number and user
 * name.
 */
package com.pelraria.busniess.xxl.bean;

import java.io.Serializable;

public class PayCheckBean implements Serializable {
    public String callbackUrl;//跳转链接
    public String ssoid;
    public String email;
    public String mobileNumber;
    public String userName;

    private static final long serialVersionUID = -6533336956249235944L;
}
