/*
 * Resolves affiliate click urls to a landing page through an asynchronous call to an encrypted
 * click API. process claims any url containing the click host, waits for the advertising id, then
 * sends the request. The result comes back through a LiveData observed on the caller's lifecycle.
 * onResponse turns that result into a landing page for the bridge callback, or shows it as a toast
 * when no callback is held. The url and callback are instance fields shared between process and
 * the response path, so the observer puts back the pair for its own call before handling.
 */
package traffic.affiliate;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.taobao.global.traffic.active.network.TrafficBaseResponse;
import com.tmall.falsework.interactor.ApiRepository;
import com.tmall.falsework.interactor.Status;

import app.web.bridge.WebBridgeInvoker;

import app.data.api.ApiRequestImpl;
import app.data.api.DefaultApiUseCase;
import app.data.api.Result;

import app.traffic.referrer.AdidCallback;
import app.traffic.referrer.AdidProvider;

import app.traffic.log.TrafficLogger;

import traffic.active.ActivityTracker;

import traffic.util.TrafficParamFactory;
import traffic.util.TrafficState;

import kotlinx.coroutines.GlobalScope;

/**
 * Resolves affiliate click links to their landing page through the affiliate click API.
 */
public class AffiliateUrlProcessor implements UrlProcessor {
    public static String tag = "AffiliateUrlProcessor";
    /**
     * Combined with "s.click." in process, so a url containing "s.click.shop.example" anywhere is
     * claimed.
     */
    public static String domain = "shop.example";

    public String originalUrl;
    public WebBridgeInvoker.WebBridgeCallback callback;

    @Override
    public boolean process(LifecycleOwner owner, final String url, WebBridgeInvoker.WebBridgeCallback callback) {
        if (TextUtils.isEmpty(url)) return false;
        if (!url.contains("s.click." + domain)) return false;
        // Each call gets its own LiveData, so each request has a separate observer and does not
        // share results with other calls.
        MutableLiveData<Result<TrafficBaseResponse>> mutableLiveData = new MutableLiveData<>();
        // The observer is tied to the owner's lifecycle, so a response arriving while the owner is
        // inactive or destroyed does not reach onResponse.
        // Each response restores the url and callback of its own call before onResponse runs.
        final WebBridgeInvoker.WebBridgeCallback[] pending = {callback};
        // pending lets the lambda write the callback back after onResponse clears it, so a second
        // delivery of the same value sees null and takes the toast path instead of calling the
        // bridge twice.
        mutableLiveData.observe(owner, r -> {
            this.originalUrl = url;
            this.callback = pending[0];
            onResponse(r);
            pending[0] = this.callback;
        });
        this.originalUrl = url;
        this.callback = callback;
        ApiRequestImpl.ApiRequestBuilder requestBuilder = new ApiRequestImpl.ApiRequestBuilder("mtop.alibaba.global.holmes.lazada.affiliateUrl.click", "1.0");
        requestBuilder.setEncrypted(true);
        ApiRequestImpl request = requestBuilder.build();
        final DefaultApiUseCase useCase = new DefaultApiUseCase<>(new ApiRepository<>(request, TrafficBaseResponse.class));
        // The adid must be stored in TrafficState before createParam runs, because createParam
        // reads TrafficState.adid rather than taking it as an argument.
        AdidProvider.getInstance().requestAdid(new AdidCallback() {
            @Override
            public void onResult(String adid) {
                TrafficState.adid = adid;
                useCase.execute(TrafficParamFactory.createParam(url), mutableLiveData, GlobalScope.INSTANCE);
            }
        });
        // Returns true as soon as the request is queued; the real answer reaches the callback
        // later through onResponse.
        return true;
    }

    /**
     * Only SUCCESS and ERROR are handled; any other status leaves the callback pending.
     */
    public final void onResponse(Result<TrafficBaseResponse> response) {
        if (response.getStatus() == Status.SUCCESS) {
            TrafficBaseResponse trafficResponse = response.getData();
            if (trafficResponse == null) {
                failCallback("response data is null");
                return;
            }
            if (callback != null) {
                // A response that arrived but reports callSuccess false is treated as a failure,
                // and the callback is cleared so it fires once.
                if (!trafficResponse.callSuccess) {
                    callback.onFailure("AffiliateUrlProcessor callSuccess is false");
                    callback = null;
                    return;
                }
                String landingPage = resolveLandingUrl(trafficResponse);
                TrafficLogger.debug(tag, "AffiliateUrlProcessor on success, landingpage:" + landingPage);
                callback.onSuccess(landingPage);
                callback = null;
            } else {
                TrafficLogger.debug(tag, "on success call back ref is null");
                String landingPage = resolveLandingUrl(trafficResponse);
                ActivityTracker.getInstance().showToast(landingPage);
            }
        } else if (response.getStatus() == Status.ERROR) {
            failCallback(response.getMessage());
        }
    }

    /**
     * Saves the affiliate parameter first, then picks the url: with landingPage "" or null the
     * result is originalUrl, otherwise landingPage.
     */
    public final String resolveLandingUrl(TrafficBaseResponse trafficResponse) {
        String affiliateParameter = trafficResponse.affiliateParameter;
        String landingPage = trafficResponse.landingPage;
        TrafficState.saveAffiliateParameter(affiliateParameter);
        String result = landingPage;
        if (TextUtils.isEmpty(landingPage)) {
            result = originalUrl;
        }
        return result;
    }

    /**
     * Clears the callback after reporting so it fires at most once; with no callback the original
     * url is shown instead.
     */
    public final void failCallback(String errorMsg) {
        if (callback != null) {
            callback.onFailure(errorMsg);
            callback = null;
        } else {
            TrafficLogger.debug(tag, "on fail call back ref is null");
            ActivityTracker.getInstance().showToast(originalUrl);
        }
    }
}
