// Stand-in for the Weex text area component (com.taobao.weex.ui.component).
package com.taobao.weex.ui.component;

import android.content.Context;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.view.WXEditText;

public class Textarea extends WXComponent<WXEditText> {
    public Textarea(WXSDKInstance instance, WXVContainer parent, boolean lazy, BasicComponentData data) {
        super(instance, parent, lazy, data);
    }

    @Override
    protected WXEditText initComponentHostView(Context context) {
        WXEditText editText = new WXEditText(context);
        appleStyleAfterCreated(editText);
        return editText;
    }

    /** Applies the component's styles to a new text view (multi-line text input). */
    protected void appleStyleAfterCreated(WXEditText editText) {
        editText.setSingleLine(false);
    }
}
