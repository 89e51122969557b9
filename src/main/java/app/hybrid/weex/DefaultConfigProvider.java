package app.hybrid.weex;

import sdk.weex.ConfigProvider;

/**
 * Config provider handed to the Weex container when the app gives none.
 */
public class DefaultConfigProvider implements ConfigProvider {
}
