package com.pelraria.busniess.xxl.bean;

import java.io.Serializable;

/**
 * 收货地址编辑参数: bean is the saved address in edit mode (null for a new one), tips the hint
 * shown above the form, type the exchange type sent with the address.
 */
public class AdressEditInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public AddressBean bean;
    public String tips;
    public String type;

    public static class AddressBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public int id;
        public String real_name;
        public String mobile;
        public String region;
        public String address;
    }
}
