// Stand-in for the web container's developer-tool plugin (android.taobao.windvane.jsbridge.api):
// answers "isDebug" (whether container logs are on); subclasses add their own actions.
package android.taobao.windvane.jsbridge.api;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.util.TaoLog;

public class WVDevelopTool extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("isDebug".equals(action)) {
            WVResult result = new WVResult();
            result.addData("debug", String.valueOf(TaoLog.getLogStatus()));
            callback.success(result);
            return true;
        }
        return false;
    }
}
