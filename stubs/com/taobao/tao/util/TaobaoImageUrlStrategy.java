// Stand-in for the maker's image url strategy: decideUrl gives the url as it is (no resizing
// suffix here); the excluded domain paths are kept. The holder keeps the process's instance.
package com.taobao.tao.util;

import com.taobao.tao.image.ImageStrategyConfig;

public class TaobaoImageUrlStrategy {
    public volatile String[] excludeDomainPaths;

    public static TaobaoImageUrlStrategy getInstance() {
        return TImageUrlStrategyHolder.instance;
    }

    public void setExcludeDomainPath(String[] paths) {
        this.excludeDomainPaths = paths;
    }

    public String decideUrl(String sourceUrl, int desiredLevel, ImageStrategyConfig config) {
        return sourceUrl;
    }

    public static class TImageUrlStrategyHolder {
        public static final TaobaoImageUrlStrategy instance = new TaobaoImageUrlStrategy();
    }
}
