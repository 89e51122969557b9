package com.taobao.global.hybrid.h5;

/**
 * The plain H5 page: a BaseH5Fragment that keeps its toolbar (the page's title shows in it; the
 * arguments can still make it transparent or hide it, see BaseH5Fragment).
 */
public class CommonH5Fragment extends BaseH5Fragment {

    @Override
    public boolean isHideToolbar() {
        return false;
    }
}
