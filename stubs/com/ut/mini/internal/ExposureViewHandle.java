// Stand-in for the maker's user-tracking SDK: tells whether a view is tracked for exposure.
package com.ut.mini.internal;

import android.view.View;

public interface ExposureViewHandle {
    boolean isExposureView(String pageUrl, View view);
}
