/*
 * Builds the history page's intent from its action and the SearchArgs.
 */
package lib.imagesearch.core.params;

import android.content.Intent;

import lib.imagesearch.core.util.AppContext;

/**
 * Opens the image-search history page.
 */
public class HistoryIntentBuilder extends IntentBuilder {

    public static final String ACTION = "com.cyrarex.feimagesearch.HISTORY";

    public HistoryIntentBuilder(SearchArgs args) {
        super(args);
    }

    @Override
    public Intent build() {
        Intent intent = new Intent(ACTION);
        // With an app context the intent is limited to this app's package; without one, only the
        // action resolves it.
        if (AppContext.getContext() != null) {
            intent.setPackage(AppContext.getContext().getPackageName());
        }
        args.putInto(intent);
        return intent;
    }
}
