/*
 * Repository that turns a TrafficActiveParam into an encrypted, force-refreshed API request and
 * maps the reply to TrafficBaseResponse. The request is built by the lambda passed to the
 * ApiRepository constructor, which runs once for each param object.
 */
package app.traffic.referrer.active;

import traffic.util.DeviceIdentity;

import com.taobao.global.traffic.active.network.TrafficActiveParam;
import com.taobao.global.traffic.active.network.TrafficBaseResponse;
import com.tmall.falsework.interactor.ApiRepository;

import app.data.api.ApiRequestImpl;
import app.platform.PlatformInfo;

public class ActiveEventRepository extends ApiRepository<TrafficActiveParam, TrafficBaseResponse> {
    public ActiveEventRepository() {
        super(activeParam -> {
            ApiRequestImpl.ApiRequestBuilder builder
                    = new ApiRequestImpl.ApiRequestBuilder(
                    "mtop.alibaba.global.holmes.lazada.appEvent.send", "1.0"
            );
            builder.setEncrypted(true);
            builder.setForceRefresh(true);
            ApiRequestImpl apiRequest = builder.build();
            // The param object is attached as the request tag; it is not added to the request in
            // any other way here.
            apiRequest.setTag(activeParam);

            // Each request carries a device identity header that is computed from the app context
            // when the request is built.
            apiRequest.addHeader("x-nq",
                    DeviceIdentity.getHeaderValue(PlatformInfo.getContext()));
            return apiRequest;
        }, TrafficBaseResponse.class);
    }
}
