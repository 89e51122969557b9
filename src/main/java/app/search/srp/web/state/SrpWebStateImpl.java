/*
 * Holds the search result web page's state. The page URL is built once from the bean's base URL
 * plus its query parameters. The web view state lives in a bundle under a key made from that URL.
 * The catalog presentation type is kept in shared preferences so it persists across pages.
 */
package app.search.srp.web.state;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnotra.android.search.srp.web.WebContainerBean;
import com.zalnotra.catalog.entities.CatalogPresentationType;
import com.zalnotra.core.catalog.SearchParams;

import java.util.Map;

public class SrpWebStateImpl implements SrpWebState {
    /**
     * Stays null until restoreState; while null, setWebState does nothing and getWebState returns
     * null.
     */
    public Bundle webState;

    public SharedPreferences prefs;
    public String title;
    public SearchParams params;
    public final WebContainerBean bean;
    public String cachedUrl;

    public SrpWebStateImpl(Context context, WebContainerBean bean, SearchParams params, String title) {
        this.bean = bean;
        this.params = params;
        this.title = title;

        this.prefs = context.getSharedPreferences("GeneralLazadaPreference", Context.MODE_PRIVATE);
    }

    @Override
    public String getUrl() {
        // The bean is final, so the URL is built on first use and reused.
        if (cachedUrl == null) {
            cachedUrl = buildUrl(bean);
        }
        return cachedUrl;
    }

    public final String buildUrl(WebContainerBean bean) {
        // Parameters are appended after any query the base URL already has; for example, base
        // /list with q=shoes gives /list?q=shoes.
        Uri.Builder builder = Uri.parse(bean.getUrl()).buildUpon();

        Map<String, String> params = bean.getParams();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    public CatalogPresentationType getPresentationType() {
        String presentationState = prefs.getString("GeneralLazadaPreference_CATALOG_LIST_TYPE", null);

        // An empty or missing value stores and returns the default, so a read can also write.
        if (TextUtils.isEmpty(presentationState)) {
            CatalogPresentationType value = CatalogPresentationType.defaultValue();
            prefs.edit().putString("GeneralLazadaPreference_CATALOG_LIST_TYPE", value.toString()).apply();
            return value;
        }
        // Saved with toString and read with valueOf, so the two must agree on the text.
        return CatalogPresentationType.valueOf(presentationState);
    }

    @Override
    public void setWebState(String state) {
        if (webState != null) {
            webState.putString(stateKey(), state);
        }
    }

    @Override
    @SuppressLint("CommitPrefEdits")
    public void setPresentationType(CatalogPresentationType type) {
        // Compares against the stored value and writes only when it changes; the comparison may
        // itself first store the default.
        if (type != getPresentationType()) {
            prefs.edit().putString("GeneralLazadaPreference_CATALOG_LIST_TYPE", type.toString()).apply();
        }
    }

    @Override
    public String getWebState() {
        if (webState != null) {
            return webState.getString(stateKey());
        }
        return null;
    }

    @Override
    public String getTitle() {
        return title;
    }

    // The web view state is kept per page URL.
    public final String stateKey() {
        return "CatalogInteractorImplARGS_WEBVIEW_STATE" + getUrl();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        this.webState = savedInstanceState;
    }

    @Override
    public Bundle saveState() {
        return webState;
    }
}
