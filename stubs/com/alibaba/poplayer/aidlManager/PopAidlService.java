// Stand-in for the popup-layer SDK's service that other processes bind to reach the popup records
// (PopAidlClient binds it). Here every record lives in the one app process, so it hands out no binder.
package com.alibaba.poplayer.aidlManager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PopAidlService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
