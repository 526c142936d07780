/*
 * Immutable options object with one enabled flag, copied from a Builder at build time.
 */
package com.pelraria.busniess.login.bean;

/**
 * 登录保存选项，由 Builder 生成。
 */
public class LoginOptions {
    private final boolean enabled;

    private LoginOptions(Builder builder) {
        this.enabled = builder.enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static class Builder {
        /**
         * Stays false unless setEnabled is called.
         */
        private boolean enabled;

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            // Returns the builder so calls can be chained.
            return this;
        }

        public LoginOptions build() {
            return new LoginOptions(this);
        }
    }
}
