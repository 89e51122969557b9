/*
 * Builds a name-to-template map from the response's template array, copying each entry's fields
 * into a TemplateBean.
 */
package com.taobao.android.searchbaseframe.parse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.searchbaseframe.CoreContext;
import com.taobao.android.searchbaseframe.nx3.bean.TemplateBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the "templates" list of a response into templates by name.
 */
public class TemplateListParser {

    public static Map<String, TemplateBean> parse(JSONArray array, CoreContext core) {
        // A fresh map is returned even for a null array, so callers need no null check.
        Map<String, TemplateBean> templates = new HashMap<>();
        if (array == null) {
            return templates;
        }
        for (int i = 0; i < array.size(); i++) {
            JSONObject json = array.getJSONObject(i);
            // Entries that are not objects or lack a templateName are skipped, since the name is
            // the map key.
            if (json == null || json.getString("templateName") == null) {
                continue;
            }
            TemplateBean bean = new TemplateBean();
            bean.templateName = json.getString("templateName");
            bean.version = json.getString("version");
            bean.url = json.getString("url");
            bean.md5 = json.getString("md5");
            bean.type = json.getString("type");
            // A later entry with the same name replaces an earlier one.
            templates.put(bean.templateName, bean);
        }
        return templates;
    }
}
