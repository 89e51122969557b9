/*
 * Fills a caller's parameter map with common request fields: the configured ttid, fixed vm and
 * sversion values, app and A/B identifiers, and the stored location. Each put replaces any value
 * already under that key.
 */
package app.network2;

import android.util.Pair;

import sap.core.SapStorage;
import app.search.config.SearchConfig;
import app.search.util2.AppInfo2;

import java.util.Map;

public class RequestParamsBuilder {

    public static void addCommonParams(Map<String, String> params){
        params.put("ttid", SearchConfig.getInstance().getTtid());

        params.put("vm", "nw");
        params.put("sversion", "3.11");

        // 设备的utdid
        params.put("utd_id", AppInfo2.getTtid());

        params.put("userID", AppInfo2.getAppName());

        params.put("deviceID", AppInfo2.getTtid());

        params.put("rainbow", app.abtest.AbTestUtil.getRainbow());

        // 定位信息
        Pair location = SapStorage.getLocation();
        // String.valueOf turns a null coordinate into the text "null" rather than failing.
        params.put("longitude", String.valueOf(location.first));
        params.put("latitude", String.valueOf(location.second));
    }

}
