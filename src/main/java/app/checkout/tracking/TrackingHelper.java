/*
 * Holds the per-page analytics context (bizName, spmModule, spmPage) and routes clicks, exposures,
 * page views and network diagnostics to the AddressManager tag source and ControlTracker. The
 * three fields are set through the setters before sending. Clicks and exposures then get their
 * names expanded by toFullPage and carry the business name. The spm helpers build dot-separated
 * identifiers from the same module and page.
 */
package app.checkout.tracking;

import android.app.Activity;

import com.alibaba.global.util.TrackParams;

import java.util.List;
import java.util.Map;

import app.address.AddressManager;
import app.analytics2.ControlTracker;
import mtopsdk.mtop.domain.MtopResponse;

public class TrackingHelper {

    /**
     * Shared instance created on the first getInstance call and reused afterwards;
     * CheckoutTrackerImpl can also be given a separate helper through its constructor.
     */
    public static TrackingHelper instance;

    public String bizName;
    public String spmPage;
    public String spmModule;

    public static TrackingHelper getInstance() {
        if(instance == null) {
            instance = new TrackingHelper();
        }

        return instance;
    }

    /**
     * Appends each part followed by a dot, then cuts the final dot, so ("m.p", "voucher", "apply")
     * gives "m.p.voucher.apply". At least one part is needed, because the cut removes one
     * character from the length. Null parts appear as the text "null", and empty parts still add a
     * dot.
     */
    public String joinWithDots(final String... s) {
        StringBuilder sb = new StringBuilder("");
        for (String ss : s) {
            sb.append(ss);
            sb.append(".");
        }
        return sb.toString().substring(0, sb.length() - 1);
    }

    public void sendClick(String trackName, TrackParams params) {
        AddressManager.getDefaultInstance().getTagSource().trackClick(bizName, toFullPage(trackName), params);
    }

    public void sendExposure(String expName, TrackParams params) {
        AddressManager.getDefaultInstance().getTagSource().trackExposure(bizName, toFullPage(expName), params);
    }

    // names without a "/" are prefixed with "/<spmModule>.<spmPage>."
    public final String toFullPage(final String name) {
        // Example: with module "m" and page "p", "promo" becomes "/m.p.promo", while a name that
        // already contains a slash, such as "/x/y", is returned untouched.
        if (name.indexOf("/") == -1) {
            return "/" + joinWithDots(spmModule, spmPage) + "." + name;
        }
        return name;
    }

    public String getSpmPrefix() {
        // Same "<spmModule>.<spmPage>" text as the page part of toFullPage but without the leading
        // slash; unset fields appear as "null".
        StringBuilder builder = new StringBuilder();
        return builder.append(spmModule).append(".")
                .append(spmPage).toString();
    }

    public void reportCode(String api, int code) {
        ControlTracker.trackVerticalSlide(bizName, api, code);
    }

    public void reportTraceId(String api, String headerTraceId) {
        ControlTracker.trackTraceControl(api, headerTraceId, bizName);
    }

    public void reportMtopResponse(MtopResponse response) {
        // The api key joins name and version, e.g. api "mtop.order.create" with version "1.0"
        // gives "mtop.order.create/1.0".
        String api = response.getApi() + "/" + response.getV();
        Map<String, List<String>> headers = response.getHeaderFields();
        if (headers == null) {
            return;
        }
        // Only the first x-eagleeye-id value is reported; a missing header map or an absent or
        // empty header list ends the method without reporting.
        List<String> traceIds = headers.get("x-eagleeye-id");
        if (traceIds == null || traceIds.size() == 0) {
            return;
        }
        this.reportTraceId(api, traceIds.get(0));
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public void setSpmModule(String spmModule) {
        this.spmModule = spmModule;
    }

    public void setSpmPage(String spmPage) {
        this.spmPage = spmPage;
    }

    public void trackPageView(Activity activity, TrackParams params) {
        AddressManager.getDefaultInstance().getTagSource().trackPage(activity, params);
    }
}
