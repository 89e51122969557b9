/*
 * Test screen that takes a template from its launch intent and registers it with both the older
 * and the newer search template loaders. It then shows the parameters and both results as text.
 */
package com.zalnotra.android.search.test;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

import app.list.padding.SearchActivity;
import app.weltenex.TestTemplateRegistry;
import lib.imagesearch.core.util.IntentUtils;
import base.framework.searchkit.template.core.loader.SearchTemplateHelper;

import java.util.Map;

public class SearchWelteNexActivity extends SearchActivity {

    public TextView templateInfoView;
    public TextView downloadStatusView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tbsearch_download_template);

        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : Bundle.EMPTY;
        String appUrl = "";
        for (String key : extras.keySet()) {
            appUrl = extras.getString(key);
            if (appUrl != null && appUrl.startsWith("http://")) {
                break;
            }
        }

        // A null appUrl makes Uri.parse throw. The error is only printed, and the intent keeps its
        // existing data.
        try {
            getIntent().setData(Uri.parse(appUrl));
        } catch (Throwable t) {
            t.printStackTrace();
        }

        templateInfoView = (TextView) findViewById(R.id.template_info);
        downloadStatusView = (TextView) findViewById(R.id.download_status);

        Map<String, String> searchParams = IntentUtils.getExtras(getIntent());
        templateInfoView.setText("测试模板内容：" + searchParams);
        String result = "旧版主搜：" +
                TestTemplateRegistry.registerTemplate(searchParams.get("tShowTmpl"), searchParams.get("templateUrl"))
                + "\n新版主搜：" + SearchTemplateHelper.loadTemplate(searchParams.get("tShowTmpl"), searchParams.get("templateUrl"));
        downloadStatusView.setText(result);
    }

    @Override
    public String getPageName() {
        return "page_search";
    }

    @Override
    public String getPageSpmB() {
        return "search";
    }
}
