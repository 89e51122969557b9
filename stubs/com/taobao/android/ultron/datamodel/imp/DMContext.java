// Stand-in for the ultron component-model SDK's DMContext (com.taobao.android.ultron): the
// components, tree, templates, global and linkage data of the last parsed response.
package com.taobao.android.ultron.datamodel.imp;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.DynamicTemplate;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.IDMContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DMContext implements IDMContext {

    private final boolean gzip;
    private Context context;
    List<IDMComponent> components = new ArrayList<>();
    Map<String, DMComponent> componentMap = new LinkedHashMap<>();
    IDMComponent rootComponent;
    List<DynamicTemplate> templates = new ArrayList<>();
    JSONObject global = new JSONObject();
    JSONObject linkage = new JSONObject();
    JSONObject endpoint = new JSONObject();
    JSONObject structure = new JSONObject();
    private final SubmitModule submitModule = new SubmitModule();
    private final Serializer serializer = new Serializer();

    public DMContext(boolean gzip) {
        this.gzip = gzip;
    }

    public boolean isGzip() {
        return gzip;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public List<IDMComponent> getComponents() {
        return components;
    }

    public Map<String, DMComponent> getComponentMap() {
        return componentMap;
    }

    public DMComponent getComponentByName(String key) {
        return componentMap.get(key);
    }

    @Override
    public IDMComponent getRootComponent() {
        return rootComponent;
    }

    public List<DynamicTemplate> getTemplates() {
        return templates;
    }

    @Override
    public JSONObject getGlobal() {
        return global;
    }

    public JSONObject getLinkage() {
        return linkage;
    }

    public JSONObject getEndpoint() {
        return endpoint;
    }

    public JSONObject getStructure() {
        return structure;
    }

    public SubmitModule getSubmitModule() {
        return submitModule;
    }

    public Serializer getSerializer() {
        return serializer;
    }

    /** Writes a component of this page as the "params" text of a request, as the submit module does. */
    public static class Serializer {
        public String serialize(DMContext context, IDMComponent component) {
            return context.getSubmitModule().asyncRequestData(context, component);
        }
    }
}
