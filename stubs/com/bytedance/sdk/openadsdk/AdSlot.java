// Stand-in for the TT ad SDK's AdSlot: what an ad request asks for.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String codeId;
    int imgAcceptedWidth;
    int imgAcceptedHeight;
    float expressViewWidth;
    float expressViewHeight;
    boolean supportDeepLink;
    int adCount = 1;
    String rewardName;
    int rewardAmount;
    String userId;
    int orientation;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imgAcceptedWidth = width;
            slot.imgAcceptedHeight = height;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewWidth = width;
            slot.expressViewHeight = height;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            slot.supportDeepLink = support;
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public Builder setRewardName(String name) {
            slot.rewardName = name;
            return this;
        }

        public Builder setRewardAmount(int amount) {
            slot.rewardAmount = amount;
            return this;
        }

        public Builder setUserID(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        /**
         * The SDK's builder copies its settings into a new slot, but this one hands back the slot
         * it mutates, so setters called after build still change it.
         */
        public AdSlot build() {
            return slot;
        }
    }
}
