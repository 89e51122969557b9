/*
 * Property with setters for a name and a tag and a JSON event binding, all of them empty at this
 * level.
 */
package g.r.f.q.w0.property;

import com.alibaba.fastjson.JSONObject;

public class EventProp extends BaseProp {
    public EventProp(long id) {
        super(id);
    }

    public void setName(String name) {

    }

    public void bindEvent(JSONObject expr) {

    }

    public void setTag(String text) {

    }
}
