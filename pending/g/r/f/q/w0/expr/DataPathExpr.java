/*
 * Resolves a path such as "items[2].name" against data found by climbing the layout tree. evaluate
 * takes its root from getRootData, which climbs parent nodes until one is a repeat root and takes
 * that node's sub data. It then applies each key of the path through getProperty, which reads JSON
 * objects by key and JSON arrays by integer index. No arguments return the root itself, while two
 * or more arguments, or a non-string one, return null.
 */
package g.r.f.q.w0.expr;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.pipeline.ActionContext;
import app.layout.tree.LayoutNode;
import app.layout.tree.RepeatNode;
import app.log.Logger;

import java.util.StringTokenizer;

public class DataPathExpr extends BaseExprFunction {

    @Override
    public Object evaluate(Object[] params, ActionContext pipeline) {
        Object data = this.getRootData(pipeline);
        if (data == null) {
            return null;
        } else if (params != null && params.length != 0) {
            if (params.length > 1) {
                return null;
            } else if (params[0] instanceof String) {
                // Spaces, dots and brackets all split the path and are dropped, so "items[2].name"
                // gives the keys items, 2 and name. Once a step yields null, every later step
                // stays null.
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

    public final Object getRootData(ActionContext pipeline) {
        if (pipeline == null) {
            return null;
        } else {
            LayoutNode nd = pipeline.getNode();
            if (nd == null) {
                return null;
            } else {
                LayoutNode parentNode = nd.getParent();
                if (parentNode == null) {
                    return null;
                } else {
                    // Requires every ancestor reached here to be a RepeatNode; any other parent
                    // type throws ClassCastException at this cast.
                    RepeatNode rn = (RepeatNode) parentNode;
                    if (rn.isRepeatRoot()) {
                        return rn.getActionContext().getSubData();
                    } else {
                        //不是根节点，递归向上查找
                        return this.getRootData(rn.getActionContext());
                    }
                }
            }
        }
    }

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
                    // A non-numeric name and an out-of-range index both land in the catch, so
                    // either one gives null.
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
