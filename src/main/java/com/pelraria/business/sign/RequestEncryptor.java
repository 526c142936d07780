package com.pelraria.business.sign;

import com.pelraria.business.utils.EncryptUtils;

/**
 * Encrypts the rOSwHu payload of RequestSender.sendRequestWithSign and decrypts encrypted reply fields.
 * Uses the one codec of EncryptUtils (Base64 of the UTF-8 text) for every mode.
 */
public class RequestEncryptor {

    public static String encrypt(String json, int mode) {
        return EncryptUtils.encode(json);
    }

    public static String decrypt(String data) {
        try {
            return EncryptUtils.decode(data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }
}
