/*
 * Keeps a map from test template name to URL. registerTemplate rejects an empty name or URL with a
 * logged error message, creates the map on first use, stores the pair and returns a status string
 * naming the template.
 */
package app.weltenex;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 测试用途：添加测试weex模板
 */

public class TestTemplateRegistry {


    /**
     * Stays null until the first successful registration; registering an existing name replaces
     * its URL.
     */
    public static Map<String, String> templates;

    public static String registerTemplate(String name, String url){
        if (TextUtils.isEmpty(name)) {
            String msg = "模板名称为空";
            Log.e("WelteNexUtil", msg);
            return msg;
        }

        if (TextUtils.isEmpty(url)) {
            String msg = "模板地址为空";
            Log.e("WelteNexUtil", msg);
            return msg;
        }

        if (templates == null) {
            Log.d("WelteNexUtil", "创建测试模板集合");
            templates = new HashMap<>(1);
        }
        templates.put(name, url);

        return "测试模板应用成功：" + name;
    }
}
