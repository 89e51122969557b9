/*
 * Fetches the scan domain whitelist from remote config group Android_ScanCode as one
 * pipe-separated string and splits it into a list.
 */
package app.scan.whitelist;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;

import java.util.Arrays;
import java.util.List;

public class ScanWhiteList {
    /**
     * Returns null when the value is empty or anything throws; e.g. "a.example|.b.example" gives
     * [a.example, .b.example], a fixed-size list backed by the split array.
     */
    public static List<String> getScanWhiteList() {
        List<String> result = null;
        try {
            String strDomainList = OrangeConfig.getInstance().getConfig("Android_ScanCode", "laz_android_scan_white_list", "");
            if (TextUtils.isEmpty(strDomainList)) {
                return null;
            }
            String[] domainArr = strDomainList.split("\\|");
            if (domainArr == null || domainArr.length == 0) {
                return null;
            }
            result = Arrays.asList(domainArr);
        } catch (Throwable tr) {
            //ignore
        }
        return result;
    }
}
