// Stand-in for the Weex text input view (com.taobao.weex.ui.view).
package com.taobao.weex.ui.view;

import android.content.Context;
import androidx.appcompat.widget.AppCompatEditText;

public class WXEditText extends AppCompatEditText {
    public WXEditText(Context context) {
        super(context);
    }
}
