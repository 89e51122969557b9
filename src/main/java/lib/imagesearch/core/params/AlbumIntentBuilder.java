/*
 * Builds the album page's intent from SearchArgs, and rebuilds the builder from the intent that
 * opened the page so the page can read its args back.
 */
package lib.imagesearch.core.params;

import android.content.Intent;

import lib.imagesearch.core.util.AppContext;

/**
 * Opens the image-search album page.
 */
public class AlbumIntentBuilder extends IntentBuilder {

    public static final String ACTION = "com.cyrarex.feimagesearch.ALBUM";
    static final String ALBUM_PAGE = "com.cyrarex.feimagesearch.FEISAlbumActivity";

    public AlbumIntentBuilder(SearchArgs args) {
        super(args);
    }

    /** The args the album page was opened with. */
    public static AlbumIntentBuilder fromIntent(Intent intent) {
        return new AlbumIntentBuilder(SearchArgs.fromIntent(intent));
    }

    public SearchArgs getArgs() {
        return args;
    }

    @Override
    public Intent build() {
        Intent intent = new Intent(ACTION);
        // Without an app context the intent carries only the action and the args; with one, it
        // names the album page's class directly.
        if (AppContext.getContext() != null) {
            intent.setClassName(AppContext.getContext(), ALBUM_PAGE);
        }
        args.putInto(intent);
        return intent;
    }
}
