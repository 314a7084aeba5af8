/*
 * Stand-in for the bytedance open ad SDK's request description (com.bytedance.sdk.openadsdk.AdSlot): the builder
 * keeps what it is given.
 */
package com.bytedance.sdk.openadsdk;

/**
 * build returns the same AdSlot its setters fill, so later setter calls change slots already
 * built; the SDK's build makes a new one.
 */
public class AdSlot {
    public String codeId;
    public float expressWidth;
    public float expressHeight;
    public int imageWidth;
    public int imageHeight;
    public int adCount = 1;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
