// Stand-in for the ultron component-model SDK's ParseResponseHelper (com.taobao.android.ultron):
// reads a page response (data, hierarchy, container, global, linkage, endpoint) into a DMContext.
package com.taobao.android.ultron.datamodel.imp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.DynamicTemplate;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class ParseResponseHelper {

    private final DMContext context;

    public ParseResponseHelper(DMContext context) {
        this.context = context;
    }

    public boolean parseResponse(MtopResponse response) {
        return response != null && parseResponse(response.getBytedata());
    }

    public boolean parseResponse(byte[] response) {
        if (response == null) {
            return false;
        }
        return parseResponse(JSON.parseObject(new String(response, StandardCharsets.UTF_8)));
    }

    /** Takes the whole response ({"data": {...}}) or its data object; false when it has no tree. */
    public boolean parseResponse(JSONObject response) {
        if (response == null) {
            return false;
        }
        JSONObject data = response.containsKey("hierarchy") ? response : response.getJSONObject("data");
        if (data == null || data.getJSONObject("hierarchy") == null || data.getJSONObject("data") == null) {
            return false;
        }
        JSONObject components = data.getJSONObject("data");
        JSONObject hierarchy = data.getJSONObject("hierarchy");
        JSONObject structure = hierarchy.getJSONObject("structure");
        if (structure == null) {
            structure = new JSONObject();
        }
        JSONObject container = data.getJSONObject("container");
        JSONArray containers = container == null ? null : container.getJSONArray("data");

        context.componentMap.clear();
        context.components = new ArrayList<>();
        context.templates = new ArrayList<>();
        context.structure = structure;
        context.global = orEmpty(data.getJSONObject("global"));
        context.linkage = orEmpty(data.getJSONObject("linkage"));
        context.endpoint = orEmpty(data.getJSONObject("endpoint"));
        if (containers != null) {
            for (int i = 0; i < containers.size(); i++) {
                JSONObject entry = containers.getJSONObject(i);
                DynamicTemplate template = new DynamicTemplate();
                template.name = entry.getString("name");
                template.version = entry.getString("version");
                template.url = entry.getString("url");
                template.containerType = entry.getString("containerType");
                JSONArray types = entry.getJSONArray("type");
                template.type = new ArrayList<>();
                if (types != null) {
                    for (int t = 0; t < types.size(); t++) {
                        template.type.add(types.getString(t));
                    }
                }
                if (!"native".equals(template.containerType)) {
                    context.templates.add(template);
                }
            }
        }
        String root = hierarchy.getString("root");
        context.rootComponent = build(root, null, components, structure, containers);
        return context.rootComponent != null;
    }

    private DMComponent build(String key, DMComponent parent, JSONObject components, JSONObject structure,
                              JSONArray containers) {
        JSONObject raw = key == null ? null : components.getJSONObject(key);
        if (raw == null) {
            return null;
        }
        JSONObject containerInfo = containerOf(raw.getString("type"), containers);
        String containerType = containerInfo == null ? "native" : containerInfo.getString("containerType");
        DMComponent component = new DMComponent(raw, containerType, containerInfo, null);
        component.setParent(parent);
        context.componentMap.put(key, component);
        if (parent != null) {
            context.components.add(component);
        }
        JSONArray childKeys = structure.getJSONArray(key);
        if (childKeys != null) {
            List<IDMComponent> children = component.getChildren();
            for (int i = 0; i < childKeys.size(); i++) {
                DMComponent child = build(childKeys.getString(i), component, components, structure, containers);
                if (child != null) {
                    children.add(child);
                }
            }
        }
        return component;
    }

    private static JSONObject containerOf(String type, JSONArray containers) {
        if (type == null || containers == null) {
            return null;
        }
        for (int i = 0; i < containers.size(); i++) {
            JSONObject entry = containers.getJSONObject(i);
            JSONArray types = entry.getJSONArray("type");
            if (types != null && types.contains(type)) {
                return entry;
            }
        }
        return null;
    }

    private static JSONObject orEmpty(JSONObject o) {
        return o == null ? new JSONObject() : o;
    }
}
