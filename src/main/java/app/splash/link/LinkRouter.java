package app.splash.link;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

public interface LinkRouter {

    /**
     * One routing result: the router's type, the tracking spm, the business link, and extra
     * values.
     */
    interface LinkCallback {
        void onLinkResult(String type, String spm, String businessLink, Map<String, String> extraInfo);
    }

    void setSource(LinkCallback callback);

    void init(Context applicationContext);

    void route(Intent launchIntent, LinkCallback callback);

}
