/*
 * Empty final implementation of IConfigProvider that adds no members or behavior.
 */
package app.imagesearch.config;

import platform.config.IConfigProvider;

public final class ConfigProvider implements IConfigProvider {
}
