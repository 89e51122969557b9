// Stand-in for the maker's image SDK's ImageStrategyConfig (image-loading strategy per business
// name and id). Only what the chat's image layout calls: s(name, id) gives a builder, a() builds.
// The image loading here (TUrlImageView stand-in) applies no strategy, so the config is inert.
package com.taobao.tao.image;

public class ImageStrategyConfig {

    public final String bizName;
    public final int bizId;

    ImageStrategyConfig(String bizName, int bizId) {
        this.bizName = bizName;
        this.bizId = bizId;
    }

    public static Builder s(String bizName, int bizId) {
        return new Builder(bizName, bizId);
    }

    public static class Builder {
        final String bizName;
        final int bizId;

        Builder(String bizName, int bizId) {
            this.bizName = bizName;
            this.bizId = bizId;
        }

        public ImageStrategyConfig a() {
            return new ImageStrategyConfig(bizName, bizId);
        }
    }
}
