package lib.imagesearch.core.params;

import android.content.Intent;

/**
 * Builds the intent that opens an image-search page with the current args.
 */
public abstract class IntentBuilder {

    protected final SearchArgs args;

    public IntentBuilder(SearchArgs args) {
        this.args = args == null ? new SearchArgs() : args;
    }

    public abstract Intent build();

    public String getSource() {
        return args.getSource();
    }
}
