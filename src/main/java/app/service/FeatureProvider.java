/*
 * Registry service supplying a ContentBinder; the default NullFeatureProvider returns null.
 */
package app.service;

import app.chat.messageflow.item.ContentBinder;

public interface FeatureProvider extends Service2 {
    ContentBinder getProvider();
}
