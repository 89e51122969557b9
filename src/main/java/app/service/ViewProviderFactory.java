/*
 * Registry service creating a chat title bar; it defaults to DefaultViewProviderFactory.
 */
package app.service;

import android.content.Context;

import app.ui.widget.api.TitleBar;

public interface ViewProviderFactory extends Service2 {
    TitleBar createViewProvider(Context context);
}
