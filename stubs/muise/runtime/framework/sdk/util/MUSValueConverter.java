// Stand-in for the muise runtime's value converter (muise.runtime.framework.sdk.util): a module's Java
// answer as a script value (text as is, anything else as JSON).
package muise.runtime.framework.sdk.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.muise_sdk.MUSValue;

public final class MUSValueConverter {
    private MUSValueConverter() {
    }

    public static MUSValue fromObject(Object value) {
        if (value instanceof MUSValue) {
            return (MUSValue) value;
        }
        if (value instanceof JSONObject) {
            return MUSValue.ofJSON((JSONObject) value);
        }
        return MUSValue.ofString(value instanceof String ? (String) value : JSON.toJSONString(value));
    }
}
