/*
 * Serializable pair whose constructor stores the name into n and the phone into p.
 */
package com.pelraria.busniess.contacts;

import java.io.Serializable;

public class ContactsInfo implements Serializable {

    /**
     * 联系人信息
     */
    public String n;
    public String p;

    public ContactsInfo(String name, String phone) {
        this.n = name;
        this.p = phone;
    }

}
