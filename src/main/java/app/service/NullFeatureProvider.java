/*
 * Default FeatureProvider whose getProvider always returns null, so callers must handle null.
 */
package app.service;

import app.chat.messageflow.item.ContentBinder;

public class NullFeatureProvider implements FeatureProvider {
    @Override
    public ContentBinder getProvider() {
        return null;
    }
}
