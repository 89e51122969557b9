// Stand-in for the login SDK's region picker callback (com.ali.user.mobile.register.ui).
package com.ali.user.mobile.register.ui;

import com.ali.user.mobile.model.RegionInfo;

public interface RegionListener {
    void onClick(RegionInfo region);
}
