/*
 * Describes an API so that the Mtop adapter can turn on retries for it while the A/B switch is on.
 */
package app.network2;

import com.taobao.android.searchbaseframe.net.NetRequest;


public class MtopApiInfo extends NetRequest.ApiInfo {

    public MtopApiInfo(String apiName, String apiVersion, String cacheKey) {
        super(apiName, apiVersion, cacheKey);
    }

}
