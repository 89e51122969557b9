// Stand-in for the dynamic-template SDK's template preview screen (debug builds): shows the
// preview url it was opened with.
package com.taobao.android.preview;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class DXTemplatePreviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent() != null && getIntent().getData() != null ? getIntent().getData().toString() : "");
        setContentView(text);
    }
}
