/*
 * Links components through condition rules. applyRules files each component's "rules" under the
 * component named in the rule's condition, tagging each rule with its owner as targetKey. Each
 * rule is then appended to that component's "subscribeRules". Later, getMatchingSubscribeRules
 * tests a component's subscribed conditions against its own data, and applyTriggers merges each
 * matched rule's target.fields into the owner's fields.
 */
package app.config.online;

import android.util.Log;

import com.alibaba.android.halo.base.utils.RulesMap;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.imp.DMComponent;

import com.taobao.android.ultron.datamodel.imp.DMContext;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RulesUtil {
    /**
     * Creates the array on first use, then appends, so repeated calls accumulate rules.
     */
    public static void appendSubscribeRules(JSONObject json, JSONArray array) {
        if (!json.containsKey("subscribeRules")) {
            json.put("subscribeRules", new JSONArray());
        }
        json.getJSONArray("subscribeRules").addAll(array);
    }

    public static void applyRules(DMContext context) {
        //维护订阅列表
        HashMap<String, JSONArray> subscribers = new RulesMap();
        for (Map.Entry<String, DMComponent> componentEntry : context.getComponentMap().entrySet()) {
            subscribers.putAll(buildRulesMap(componentEntry.getKey(), componentEntry.getValue()));
        }
        // With no rules on any component, no component is given subscribeRules.
        if (subscribers.isEmpty()) {
            return;
        }
        //订阅者
        for (Map.Entry<String, DMComponent> componentEntry : context.getComponentMap().entrySet()) {
            if (subscribers.containsKey(componentEntry.getKey())) {
                appendSubscribeRules(componentEntry.getValue().getData(), subscribers.get(componentEntry.getKey()));
            }
        }
    }

    /**
     * Each rule object is changed in place to record componentKey as targetKey, then keyed by the
     * first path segment of its condition. For example, a rule on "A" with "${B.fields.x}>0" goes
     * under "B" with targetKey "A".
     */
    public static RulesMap buildRulesMap(String componentKey, IDMComponent component) {
        JSONArray rules = component.getData().getJSONArray("rules");
        if (rules == null || rules.isEmpty()) {
            return new RulesMap();
        }

        RulesMap subscribers = new RulesMap();

        //发布者 本组件
        for (int i = 0; i < rules.size(); i++) {
            JSONObject jsonObject = rules.getJSONObject(i);
            jsonObject.put("targetKey", componentKey);
            subscribers.put(extractTargetKey(jsonObject.getString("condition")), jsonObject);
        }
        return subscribers;
    }

    /**
     * Splitting "${B.fields.x}>0" at "${" and "}" gives "", "B.fields.x" and ">0", and "B" is
     * returned. A condition with no "${" or "}" leaves a single part, and split[1] throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String extractTargetKey(String condition) {
        condition = condition.replaceAll("\\s*", "");
        String[] split = condition.split("\\$\\{|\\}");
        // 使用 . 分割路径中的每一级属性名
        String[] split1 = split[1].split("\\.");
        return split1[0];
    }

    public static List<JSONObject> getMatchingSubscribeRules(IDMComponent component) {
        List<JSONObject> match = new ArrayList<>();
        if (!component.getData().containsKey("subscribeRules")) {
            return match;
        }
        JSONArray subscribeRules = component.getData().getJSONArray("subscribeRules");
        //检查订阅规则
        for (int i = 0; i < subscribeRules.size(); i++) {
            JSONObject jsonObject = subscribeRules.getJSONObject(i);
            String condition = jsonObject.getString("condition");
            //判断条件是否满足
            JSONObject json = new JSONObject();
            json.put(component.getKey(), component.getData());
            boolean evaluate = ConditionEvaluator.evaluate(json, condition);
            if (evaluate) {
                match.add(jsonObject);
            }
        }
        return match;
    }

    public static void applyTriggers(DMContext context, List<JSONObject> match) {
        if (match.isEmpty()) {
            return;
        }
        // Every component is scanned for each matched rule. The owner's fields object is merged in
        // place and written back under "fields".
        for (JSONObject matchRule : match) {
            for (Map.Entry<String, DMComponent> entry : context.getComponentMap().entrySet()) {
                DMComponent component = entry.getValue();
                Log.d("RulesUtil", "getTrigger: " + component.getKey());
                if (matchRule.getString("targetKey").equals(component.getKey())) {
                    JSONObject fields = component.getFields();
                    fields = JsonUtils.mergeJson(fields, matchRule.getJSONObject("target").getJSONObject("fields"));
                    component.getData().put("fields", fields);
                }
            }
        }
    }

}
