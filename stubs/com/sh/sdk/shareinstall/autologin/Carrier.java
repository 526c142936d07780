// Stand-in detail of the carrier one-tap login (ShareInstall SDK): the SIM's carrier and number,
// read from the phone. The token handed to the app stands for the carrier's one-time credential:
// Base64 (no wrap) of "<operatorType>:<number>", which the backend stand-in resolves back to the
// number.
package com.sh.sdk.shareinstall.autologin;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

class Carrier {
    final String operatorType;
    final String number;

    private Carrier(String operatorType, String number) {
        this.operatorType = operatorType;
        this.number = number;
    }

    static Carrier of(Context context) {
        String operator = "";
        String number = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simOperator = tm.getSimOperator();
            if (simOperator != null) {
                if (simOperator.matches("4600[02478]")) {
                    operator = "CM";
                } else if (simOperator.matches("4600[169]")) {
                    operator = "CU";
                } else if (simOperator.matches("460(03|05|11)")) {
                    operator = "CT";
                }
            }
            number = tm.getLine1Number();
        } catch (Exception e) {
        }
        if (number != null && number.startsWith("+86")) {
            number = number.substring(3);
        }
        return new Carrier(operator, TextUtils.isEmpty(number) || TextUtils.isEmpty(operator) ? null : number);
    }

    String maskedNumber() {
        if (number.length() < 7) {
            return number;
        }
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    String token() {
        return Base64.encodeToString((operatorType + ":" + number).getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
