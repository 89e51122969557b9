// Stand-in for the Weex container SDK's default image adapter (sdk.weex.adapter.impl): no image loading in pages without a render engine.
package sdk.weex.adapter.impl;

import android.widget.ImageView;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;

public class DefaultImageAdapter implements IWXImgLoaderAdapter {
    @Override
    public void setImage(String url, ImageView view, Object quality, Object strategy) {
    }
}
