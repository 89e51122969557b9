// Stand-in for the muise runtime's bundle download callback (muise.runtime.framework.sdk): a page's
// downloaded bundle is prepared and then rendered with the page's data.
package muise.runtime.framework.sdk;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.muise_sdk.MUSDKInstance;

import java.util.Map;

public class MUSBundleCallback {
    private final MUSDKInstance instance;
    private final JSONObject initData;
    private final Map<String, String> env;

    public MUSBundleCallback(MUSDKInstance instance, JSONObject initData, Map<String, String> env) {
        this.instance = instance;
        this.initData = initData;
        this.env = env;
    }

    /** The bundle's bytes arrived. */
    public void onBundle(byte[] bytes) {
        instance.prepare(bytes, env);
        instance.render(initData, env);
    }
}
