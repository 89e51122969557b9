package com.zalnotra.android.widgets.ui;

//加载状态
public enum LazLoadMoreAdapter$LodingState {
    //加载状态
    LOADING,
    //加载完毕
    LOADING_COMPLETE,
    //结束
    LOADING_END,
    //非加载状态
    LOADING_NON
}
