/*
 * Takes over web-like routes and opens them in HybridActivity. A route qualifies when its scheme
 * is http or https, or when it has no scheme but does have a host. If the URI asks for login
 * through needLogin, the launch waits for LoginManager success; otherwise it starts at once.
 * openHybridActivity builds the intent and defers launchWithSession on Threads.mainExecutor(), and
 * launchWithSession attaches a PerfTracker session and starts the activity.
 */
package app.hybrid.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.taobao.global.hybrid.HybridActivity;
import com.taobao.global.login.LoginManager;
import com.tmall.falsework.servicehub.ServiceHub;

import app.init.lifecycle.AppInitState;
import app.platform.PlatformInfo;
import app.threads.Threads;

import androidx.core.content.ContextCompat;
import app.hybrid.route.record.UrlRecorder;
import app.tracking.page.service.TrackingService;
import app.router.RouteInterceptor;

public class HybridDegradeInterceptor implements RouteInterceptor {
    @Override
    public void init(Context context) {

    }

    @Override
    public boolean intercept(Context context, final Postcard postcard) {
        if (context == null) {
            context = PlatformInfo.getContext();
        }
        Uri uri = postcard.getUri();

        if (uri == null) {
            return false;
        }
        final String scheme = uri.getScheme();
        final String host = uri.getHost();
        if (!isHttpScheme(scheme) && !isEmptyHttpHost(scheme, host)) {
            return false;
        }

        // needLogin is read from the URI query; appendSpm runs only when the activity is opened,
        // so a pending login also delays its tracking call.
        if (!uri.getBooleanQueryParameter("needLogin", false)) {
            openHybridActivity(context, postcard, appendSpm(postcard, uri));
        } else {
            final Context capturedContext = context;
            LoginManager.requireLogin(new LoginManager.LoginCallback() {
                @Override
                public void onSuccess() {
                    openHybridActivity(capturedContext, postcard, appendSpm(postcard, uri));
                }

                // A failed login opens nothing, although intercept has already returned true.
                @Override
                public void onFailed() {
                }
            });
        }
        // True is returned for every qualifying route, including one still waiting on login.
        return true;
    }

    /**
     * Pads with .0 segments up to four dot-separated parts: a.b becomes a.b.0.0, while null or
     * values with four or more parts pass through unchanged.
     */
    public final String normalizeSpm(String spm) {
        if (spm != null) {
            String[] spmElements = spm.split("\\.");
            int spmElementsLen = spmElements.length;
            if (spmElementsLen < 4) {
                final StringBuilder stringBuilder = new StringBuilder(20);
                stringBuilder.append(spm);
                for (int i = spmElementsLen; i < 4; i++) {
                    stringBuilder.append(".0");
                }
                spm = stringBuilder.toString();
            }
        }
        return spm;

    }

    /**
     * Merges the postcard's spm extra with the URI's spm query, and the postcard must carry an
     * extras bundle. Only the extra set: it is appended to the URI. Only the URI value set: that
     * value is used for tracking. Both set: the URI is unchanged, but tracking gets the normalized
     * extra.
     */
    public final Uri appendSpm(Postcard postcard, Uri uri) {
        String newSpm = normalizeSpm(postcard.getExtras().getString("spm"));
        String originSpm = uri.getQueryParameter("spm");
        boolean originSpmEmpty = TextUtils.isEmpty(originSpm);
        boolean newSpmEmpty = TextUtils.isEmpty(newSpm);
        if (originSpmEmpty && !newSpmEmpty) {
            uri = uri.buildUpon().appendQueryParameter("spm", newSpm).build();
        }
        if (!originSpmEmpty && newSpmEmpty) {
            newSpm = originSpm;
        }
        if (!TextUtils.isEmpty(newSpm)) {
            ServiceHub.getService(TrackingService.class).setPageUrl(newSpm);
        }
        return uri;
    }

    public final boolean isEmptyHttpHost(String scheme, String host) {
        return TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host);
    }

    public final boolean isHttpScheme(String scheme) {
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    public final void openHybridActivity(Context context, Postcard postcard, final Uri uri) {

        final String urlString = uri.toString();
        Intent intent = new Intent(context, HybridActivity.class);
        intent.putExtras(postcard.getExtras());

        // A flags value of -1 counts as unset; in that case a non-Activity context gets
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from outside an
        // activity.
        int flags = postcard.getFlags();
        if (!(-1 == flags)) {
            intent.setFlags(flags);
        } else if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        String action = postcard.getAction();
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }

        final boolean initFinished = ServiceHub.getService(AppInitState.class).isInitialized();
        final Context finalContext = context;
        final Intent finalIntent = intent;
        // Before app init finishes, the URL is recorded and put on the intent here, and the launch
        // is posted with no delay. After init it is delayed 300 ms and launchWithSession records
        // instead, so each path records once.
        if (!initFinished) {
            UrlRecorder.getInstance().recordTargetUrl(urlString);
            finalIntent.putExtra("targetUrl", urlString);
            finalIntent.putExtra("navigate_from", "HybridDegradeInterceptor");
        }
        Threads.mainExecutor().executeDelayed(new Runnable() {
            @Override
            public void run() {
                launchWithSession(finalContext, postcard, finalIntent, urlString, initFinished);
            }
        }, initFinished ? 300 : 0);

    }

    /**
     * A caller passing initFinished as false must already have added targetUrl and navigate_from,
     * as openHybridActivity does.
     */
    public void launchWithSession(Context context, Postcard postcard, Intent intent,
                                  String urlString, boolean initFinished) {

        if (initFinished) {
            UrlRecorder.getInstance().recordTargetUrl(urlString);
            intent.putExtra("targetUrl", urlString);
            intent.putExtra("navigate_from", "HybridDegradeInterceptor");
        }

        // The session id travels in the intent as arg_session_id, and its launch timer starts
        // before startActivity.
        String createSession = PerfTracker.getInstance().createSession();
        intent.putExtra("arg_session_id", createSession);
        PerfTracker.getInstance().onLoadStarted(createSession);

        ContextCompat.startActivity(context, intent, postcard.getOptionsBundle());

        // The transition is overridden only when both animations are set and the context is an
        // Activity.
        if (postcard.getEnterAnim() == -1 || postcard.getExitAnim() == -1) {
            return;
        }
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(postcard.getEnterAnim(), postcard.getExitAnim());
        }
    }
}
