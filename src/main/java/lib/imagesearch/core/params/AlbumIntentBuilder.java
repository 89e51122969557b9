package lib.imagesearch.core.params;

import android.content.Intent;

import lib.imagesearch.core.util.AppContext;

/**
 * Opens the image-search album page.
 */
public class AlbumIntentBuilder extends IntentBuilder {

    public static final String ACTION = "com.cyrarex.feimagesearch.ALBUM";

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
        if (AppContext.getContext() != null) {
            intent.setPackage(AppContext.getContext().getPackageName());
        }
        args.putInto(intent);
        return intent;
    }
}
