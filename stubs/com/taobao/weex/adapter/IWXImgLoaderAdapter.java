// Stand-in for the Weex image loader adapter (com.taobao.weex.adapter).
package com.taobao.weex.adapter;

import android.widget.ImageView;

public interface IWXImgLoaderAdapter {
    void setImage(String url, ImageView view, Object quality, Object strategy);
}
