/*
 * Wraps the "fields" object of a component's data so the getters can read keys without their own
 * null checks on the data.
 */
package app.floor.model2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;

public class ComponentFieldsHolder {
    public JSONObject fields;

    public ComponentFieldsHolder(IDMComponent component){
        if (null != component) {
            JSONObject data = component.getData();
            if (data != null) {
                JSONObject _fields = data.getJSONObject("fields");
                if (_fields == null) {
                    _fields = new JSONObject();
                    // Putting the new object back into data means later writes to fields reach the
                    // component itself.
                    data.put("fields", _fields);
                }
                fields = _fields;
            }
        }
        // With no component or no data, fields is a detached empty object, so writes to it are not
        // kept anywhere.
        if (fields == null) {
            fields = new JSONObject();
        }
    }

    public JSONArray getCollectRuleList() {
        if (fields.containsKey("collectRuleList")) {
            return fields.getJSONArray("collectRuleList");
        }
        return null;
    }

    public String getTitle() {
        if (fields.containsKey("title")) {
            return fields.getString("title");
        }
        return null;
    }


}
