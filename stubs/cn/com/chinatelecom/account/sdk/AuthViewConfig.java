// Stand-in for China Telecom's one-tap login page settings (cn.com.chinatelecom.account.sdk):
// each setter keeps its arguments under its own name.
package cn.com.chinatelecom.account.sdk;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AuthViewConfig {
    private final Map<String, Object[]> values;

    private AuthViewConfig(Map<String, Object[]> values) {
        this.values = Collections.unmodifiableMap(values);
    }

    public static class Builder {
        private final Map<String, Object[]> values = new HashMap<>();

        private Builder put(String name, Object... args) {
            values.put(name, args);
            return this;
        }

        public Builder setNavParentView(int a0, int a1) {
            return put("setNavParentView", a0, a1);
        }

        public Builder setNavGoBackView(int a0, int a1) {
            return put("setNavGoBackView", a0, a1);
        }

        public Builder setNavTitleView(int a0, String a1, int a2, int a3) {
            return put("setNavTitleView", a0, a1, a2, a3);
        }

        public Builder setLogoView(int a0, int a1, int a2, int a3, boolean a4, int a5) {
            return put("setLogoView", a0, a1, a2, a3, a4, a5);
        }

        public Builder setDesinNumberView(int a0, int a1, int a2, int a3) {
            return put("setDesinNumberView", a0, a1, a2, a3);
        }

        public Builder setBrandView(int a0, int a1) {
            return put("setBrandView", a0, a1);
        }

        public Builder setLoginParentView(int a0, int a1, int a2, int a3, int a4, int a5) {
            return put("setLoginParentView", a0, a1, a2, a3, a4, a5);
        }

        public Builder setLoginBtnView(int a0, String a1, int a2, int a3) {
            return put("setLoginBtnView", a0, a1, a2, a3);
        }

        public Builder setLoginLoadingView(int a0, int a1) {
            return put("setLoginLoadingView", a0, a1);
        }

        public Builder setOtherLoginView(int a0, int a1, String a2, int a3, int a4, boolean a5) {
            return put("setOtherLoginView", a0, a1, a2, a3, a4, a5);
        }

        public Builder setPrivacyParentView(int a0, int a1) {
            return put("setPrivacyParentView", a0, a1);
        }

        public Builder setPrivacyCheckBox(int a0, int a1, int a2) {
            return put("setPrivacyCheckBox", a0, a1, a2);
        }

        public Builder setPrivacyTextView(int a0, String a1, int a2, int a3) {
            return put("setPrivacyTextView", a0, a1, a2, a3);
        }

        public Builder setCtAccountPrivacyProtocolLink(int a0, int a1, int a2) {
            return put("setCtAccountPrivacyProtocolLink", a0, a1, a2);
        }

        public Builder setCustomPrivacyProtocolLink(int a0, int a1, int a2, String a3, String a4) {
            return put("setCustomPrivacyProtocolLink", a0, a1, a2, a3, a4);
        }

        public Builder setDialogView(int a0, int a1, int a2, int a3) {
            return put("setDialogView", a0, a1, a2, a3);
        }

        public Builder setDialogPrivacyText(int a0, String a1, int a2, int a3) {
            return put("setDialogPrivacyText", a0, a1, a2, a3);
        }

        public Builder setDialogCtAccountPrivacyProtocolLink(int a0, int a1, int a2) {
            return put("setDialogCtAccountPrivacyProtocolLink", a0, a1, a2);
        }

        public Builder setDialogCustomPrivacyProtocolLink(int a0, int a1, int a2, String a3, String a4) {
            return put("setDialogCustomPrivacyProtocolLink", a0, a1, a2, a3, a4);
        }

        public Builder setPrivacyWebviewActivity(int a0, int a1) {
            return put("setPrivacyWebviewActivity", a0, a1);
        }

        public AuthViewConfig build() {
            return new AuthViewConfig(values);
        }
    }
}
