package com.taobao.android.searchbaseframe.chitu;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.business.recommend.RecommendModule;

/**
 * The framework's debug panel: shows which framework the page runs, whether the debug tool is on
 * and the panel address it was given. The opener sets sdk before starting it.
 */
public class ChituPanelActivity extends Activity {

    public static CoreContext sdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        StringBuilder sb = new StringBuilder();
        if (sdk == null) {
            sb.append("no search framework");
        } else {
            RecommendModule.ChituBuilder chitu = sdk.getRecommendModule().getChituBuilder();
            sb.append(sdk.getBizName()).append('\n')
                    .append("ChiTu ").append(sdk.chitu().isEnabled() ? "on" : "off").append('\n')
                    .append(chitu.name == null ? "" : chitu.name).append('\n')
                    .append(chitu.panelUrl == null ? "" : chitu.panelUrl);
        }
        text.setText(sb);
        setContentView(text);
    }
}
