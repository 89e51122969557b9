// Stand-in for the muise runtime's instance interface (muise.runtime.framework.sdk): what a page of the
// muise engine offers its modules and host (its root view, lifecycle, events to the page, callbacks,
// tags). The app's MUSDKInstance implements it.
package muise.runtime.framework.sdk;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.muise_sdk.MUSValue;

import java.util.Map;

public interface MUSInstance {
    void destroy();

    boolean isDestroyed();

    int getInstanceId();

    View getRenderRoot();

    void onActivityPause();

    void registerRenderListener(MUSRenderListener listener);

    void renderByUrl(String url, String bundleUrl, JSONObject initData, Map<String, String> jsExtEnv);

    Context getUIContext();

    void fireEventOnNode(int nodeId, String event, JSONObject detail);

    void invokeCallback(int callbackId, MUSValue[] arguments, boolean keepAlive);

    void sendInstanceMessage(String eventName, JSONObject detail);

    void setTag(String key, Object target);

    Object getTag(String key);
}
