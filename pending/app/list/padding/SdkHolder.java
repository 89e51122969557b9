package app.list.padding;

import app.core.CoreContext;

/**
 * Null until SearchBootstrap.init builds the SDK. SearchActivity.setColumnCount checks for null;
 * registerWeexModules does not.
 */
public class SdkHolder {

    public static CoreContext sdk;

}
