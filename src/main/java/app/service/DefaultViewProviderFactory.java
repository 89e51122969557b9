/*
 * Default ServiceRegistry factory that returns a new TitleBarView as the title bar on each call.
 */
package app.service;

import android.content.Context;

import app.ui.widget.TitleBarView;
import app.ui.widget.api.TitleBar;

public class DefaultViewProviderFactory implements ViewProviderFactory {
    @Override
    public TitleBar createViewProvider(Context context) {
        return new TitleBarView(context);
    }
}
