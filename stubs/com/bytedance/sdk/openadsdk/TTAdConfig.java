// Stand-in for the TT ad SDK's TTAdConfig: the settings given to TTAdSdk.init.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    String appId;
    String appName;
    boolean useTextureView;
    int titleBarTheme;
    boolean allowShowNotify;
    int[] directDownloadNetworkType;
    boolean supportMultiProcess;
    boolean allowShowPageWhenScreenLock;
    boolean asyncInit;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder useTextureView(boolean use) {
            config.useTextureView = use;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder titleBarTheme(int theme) {
            config.titleBarTheme = theme;
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            config.allowShowNotify = allow;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            config.directDownloadNetworkType = types;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            config.supportMultiProcess = support;
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            config.allowShowPageWhenScreenLock = allow;
            return this;
        }

        public Builder asyncInit(boolean async) {
            config.asyncInit = async;
            return this;
        }

        /**
         * Each build returns this builder's single config object, so setters called afterwards
         * change configs already built, unlike the SDK, whose build creates a new TTAdConfig each
         * time.
         */
        public TTAdConfig build() {
            return config;
        }
    }
}
