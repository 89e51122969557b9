package app.scope;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

/**
 * The lifecycle of the whole app process, for work that is not bound to one page.
 */
public class AppScope {

    public static LifecycleOwner getContext() {
        return ProcessLifecycleOwner.get();
    }
}
