package com.taobao.message.opensdk.widget.shimmer;

/**
 * A view that shows a shimmering placeholder while its first content loads.
 */
public interface IShimmerLoadingView {
    void shimmering();

    void stopShimmering();

    void finishShimmering();
}
