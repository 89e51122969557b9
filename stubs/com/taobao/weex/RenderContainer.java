// Stand-in for the Weex render container view (com.taobao.weex): the view a rendered page's root view
// is put in.
package com.taobao.weex;

import android.content.Context;
import android.widget.FrameLayout;

public class RenderContainer extends FrameLayout {
    public RenderContainer(Context context) {
        super(context);
    }
}
