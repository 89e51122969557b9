/*
 * Resolves a path such as "user.tags[0]" against the context's data, read with getData. The single
 * string argument is split on spaces, dots and brackets, and each key is applied in turn through
 * getProperty, which reads JSON objects by key and JSON arrays by integer index. No arguments
 * return the data itself, while more than one argument, or a non-string one, returns null.
 */
package g.r.f.q.w0.expr;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.pipeline.ActionContext;
import app.log.Logger;

import java.util.StringTokenizer;

public class PropertyPathExpr extends BaseExprFunction {

    @Override
    public Object evaluate(Object[] params, ActionContext pipeline) {
        // There is no null guard, so a null pipeline throws NullPointerException before the
        // arguments are checked.
        Object data = pipeline.getData();
        if (params != null && params.length != 0) {
            if (params.length > 1) {
                return null;
            } else if (params[0] instanceof String) {
                StringTokenizer tokenizer = new StringTokenizer((String) params[0], " .[]", false);

                while (tokenizer.hasMoreTokens()) {
                    data = this.getProperty(data, tokenizer.nextToken());
                }

                return data;
            } else {
                return null;
            }
        } else {
            return data;
        }
    }

    /**
     * Any value other than a JSONObject or JSONArray, including a string or a number, ends the
     * path with null.
     */
    public final Object getProperty(Object obj, String name) {
        if (obj != null && name != null) {
            if (obj instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) obj;
                return jsonObject.get(name);
            } else if (!(obj instanceof JSONArray)) {
                return null;
            } else {
                JSONArray array = (JSONArray) obj;

                try {
                    return array.get(Integer.parseInt(name));
                } catch (Exception e) {
                    Logger.log("DXExpressionParser list index is not number");
                    return null;
                }
            }
        } else {
            return null;
        }
    }
}
