package lib.imagesearch.core.params;

import android.content.Intent;
import android.net.Uri;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * What an image-search page was opened with: where the user came from (pssource), the tag of a
 * photo to preview, and the other query parameters of the page's link.
 */
public class SearchArgs implements Serializable {

    public static final String KEY = "imagesearch_args";

    protected String source = "";
    protected String previewTag = "";
    protected final HashMap<String, String> extras = new HashMap<>();

    public SearchArgs() {
    }

    public SearchArgs(SearchArgs other) {
        if (other != null) {
            source = other.source;
            previewTag = other.previewTag;
            extras.putAll(other.extras);
        }
    }

    /** The args an intent carries, or those read from its link. */
    public static SearchArgs fromIntent(Intent intent) {
        SearchArgs args = new SearchArgs();
        if (intent == null) {
            return args;
        }
        Object carried = intent.getSerializableExtra(KEY);
        if (carried instanceof SearchArgs) {
            return new SearchArgs((SearchArgs) carried);
        }
        Uri uri = intent.getData();
        if (uri != null && uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                args.extras.put(name, uri.getQueryParameter(name));
            }
            String pssource = uri.getQueryParameter("pssource");
            args.source = pssource == null ? "" : pssource;
            String tag = uri.getQueryParameter("previewTag");
            args.previewTag = tag == null ? "" : tag;
        }
        return args;
    }

    public void putInto(Intent intent) {
        intent.putExtra(KEY, this);
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source == null ? "" : source;
    }

    public String getPreviewTag() {
        return previewTag;
    }

    public Map<String, String> getExtras() {
        return extras;
    }
}
