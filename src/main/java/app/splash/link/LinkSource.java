/*
 * Contract for a named link source that, once initialized, exposes links and resolves a launch
 * intent as LiveData.
 */
package app.splash.link;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LiveData;

public interface LinkSource {

    void init(Context applicationContext);

    LiveData<String> getLinks();

    String getName();

    LiveData<String> resolveLink(Intent launchIntent,boolean forceSkip);

}
