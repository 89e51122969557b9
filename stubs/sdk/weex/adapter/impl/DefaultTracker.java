// Stand-in for the Weex container SDK's default tracker (sdk.weex.adapter.impl).
package sdk.weex.adapter.impl;

import sdk.weex.adapter.Tracker;

public class DefaultTracker implements Tracker {
}
