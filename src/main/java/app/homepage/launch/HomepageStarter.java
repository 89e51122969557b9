/*
 * Starts homepage loading by asking the shared use-case provider to prefetch homepage data.
 */
package app.homepage.launch;

import android.content.Context;

import app.homepage.usecase.HomepageUseCaseProvider;

public class HomepageStarter {

    public static void start(Context context, HomepageStarter starter) {
        HomepageUseCaseProvider.getInstance().loadHomepage();
    }
}
