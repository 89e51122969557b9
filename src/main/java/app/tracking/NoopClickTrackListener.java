/*
 * Implements the extension callback hook without adding any behavior.
 */
package app.tracking;

import pelrito.ext.ExtConfig;

public class NoopClickTrackListener implements ExtConfig.CallbackHook {
    // Do nothing
}
