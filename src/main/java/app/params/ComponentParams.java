/*
 * Wraps a JSON object that describes a component and reads its name and its key-value params from
 * it.
 */
package app.params;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

public class ComponentParams {
    public JSONObject json;

    public ComponentParams(JSONObject json) {
        this.json = json;

        // A null input is replaced by an empty object, so the getters never see a null json.
        if (json == null) {
            this.json = new JSONObject();
        }
    }

    public String getName() {
        return json.containsKey("name") ? json.getString("name") : "";
    }

    /**
     * Reads the params array of objects holding key and value. A pair with an empty key or value
     * is skipped, and a repeated key keeps its last value. Any exception stops the scan and
     * returns the pairs read so far.
     */
    public HashMap<String, String> getParams() {
        HashMap<String, String> fieldValues = new HashMap<>();
        try {
            if (json != null) {
                JSONArray fields = json.getJSONArray("params");
                if (fields != null) {
                    for (int i = 0; i < fields.size(); i++) {
                        JSONObject singleField = (JSONObject) fields.get(i);
                        if (singleField != null) {
                            String fieldName = singleField.getString("key");
                            String fieldValue = singleField.getString("value");
                            if (!TextUtils.isEmpty(fieldName)
                                    && !TextUtils.isEmpty(fieldValue)) {

                                fieldValues.put(fieldName, fieldValue);
                            }
                        }
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return fieldValues;
    }
}
