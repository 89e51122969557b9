/*
 * Reports clicks on urls containing "isdl=y" to an encrypted direct-link API, then hands the url
 * back to the caller right away. The API result is not awaited. It arrives later through a
 * LiveData shared by all calls on this instance. onResponse only saves the affiliate parameter
 * from a successful call. Errors, null data and failed calls are dropped without any report.
 */
package traffic.affiliate;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.taobao.global.traffic.active.network.TrafficBaseResponse;
import com.tmall.falsework.interactor.ApiRepository;
import com.tmall.falsework.interactor.Status;

import app.web.bridge.WebBridgeInvoker;

import app.data.api.ApiRequestImpl;
import app.data.api.DefaultApiUseCase;
import app.data.api.Result;

import app.traffic.referrer.AdidCallback;
import app.traffic.referrer.AdidProvider;

import traffic.util.TrafficParamFactory;
import traffic.util.TrafficState;

import kotlinx.coroutines.GlobalScope;

/**
 * Reports direct-link clicks and stores the returned affiliate parameter; the url itself is passed on unchanged.
 */
public class DirectUrlProcessor implements UrlProcessor {
    /**
     * One LiveData per processor, reused by every call, so a later request's result replaces an
     * earlier one's.
     */
    public MutableLiveData<Result<TrafficBaseResponse>> liveData = new MutableLiveData<>();
    /**
     * Kept as one instance so removeObserver can find it again on the next call.
     */
    private final Observer<Result<TrafficBaseResponse>> responseObserver = this::onResponse;

    @Override
    public boolean process(LifecycleOwner owner, final String url, WebBridgeInvoker.WebBridgeCallback callback) {
        if (TextUtils.isEmpty(url)) return false;
        if (!url.contains("isdl=y")) return false;
        // LiveData rejects adding the same observer under a different owner, so it is detached
        // first; this also stops the previous owner from receiving results.
        liveData.removeObserver(responseObserver);
        liveData.observe(owner, responseObserver);
        ApiRequestImpl.ApiRequestBuilder requestBuilder = new ApiRequestImpl.ApiRequestBuilder("mtop.alibaba.global.holmes.lazada.directUrl.click", "1.0");
        requestBuilder.setEncrypted(true);
        ApiRequestImpl request = requestBuilder.build();
        final DefaultApiUseCase useCase = new DefaultApiUseCase<>(new ApiRepository<>(request, TrafficBaseResponse.class));
        AdidProvider.getInstance().requestAdid(new AdidCallback() {
            @Override
            public void onResult(String adid) {
                // Stored before building params because createParam reads the adid from
                // TrafficState.
                TrafficState.adid = adid;
                useCase.execute(TrafficParamFactory.createParam(url), liveData, GlobalScope.INSTANCE);
            }
        });
        // The callback gets the unchanged url at once, before the API reply; callback must be
        // non-null here.
        callback.onSuccess(url);
        return true;
    }

    /**
     * Statuses other than SUCCESS are ignored.
     */
    public final void onResponse(Result<TrafficBaseResponse> response) {
        if (response.getStatus() == Status.SUCCESS) {
            TrafficBaseResponse trafficResponse = response.getData();
            if (trafficResponse == null) return;
            if (!trafficResponse.callSuccess) return;
            String affiliateParameter = trafficResponse.affiliateParameter;
            TrafficState.saveAffiliateParameter(affiliateParameter);
        }
    }
}
