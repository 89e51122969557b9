/*
 * Turns a tracking action's arguments into a call on the listener held by TrackerRegistry. The
 * first argument must be a String token. The second and third arguments become a ClickBean and an
 * ExposureBean when they are JSON objects. The two beans then decide whether the listener's
 * onExposure or onClick runs. Nothing is sent when no listener has been registered yet.
 */
package app.flow.track;

import com.alibaba.fastjson.JSONObject;
import com.taobao.global.homepage.model.bean.ClickBean;
import com.taobao.global.homepage.model.bean.ExposureBean;

import app.pipeline.ActionContext;
import app.pipeline.BaseAction;
import g.r.f.q.w0.property.BaseProp;
import pelrito.ext.ExtConfig;

@Deprecated
public class TrackerEventHandler extends BaseAction {

    @Override
    public void execute(BaseProp engine, Object[] args, ActionContext actionContext) {
        // Null or empty args carry no token, so the action does nothing.
        if (args == null || args.length <= 0) {
            return;
        }

        Object trackToken = args[0];
        if (!(trackToken instanceof String)) {
            return;
        }

        String token = (String) trackToken;
        // Only a JSON object in the second slot counts as click data. For example, args {"t",
        // null, {...}} leave clickBean null and end in onExposure.
        ClickBean clickBean = (args.length >= 2 && args[1] instanceof JSONObject) ? ((JSONObject) args[1]).toJavaObject(ClickBean.class) : null;
        // The exposure bean is read when there are at least three args.
        ExposureBean exposureBean = (args.length >= 3 && args[2] instanceof JSONObject) ? ((JSONObject) args[2]).toJavaObject(ExposureBean.class) : null;

        ExtConfig.ExtListener listener = TrackerRegistry.getInstance().listener;
        if (listener != null) {
            // An event with exposure data and no click data is an exposure; any other is a click.
            if (clickBean == null && exposureBean != null) {
                listener.onExposure(token, clickBean, exposureBean);
            } else {
                listener.onClick(token, clickBean, exposureBean);
            }
        }
    }

    public void afterExecute(Object[] args, ActionContext actionContext) { }
}
