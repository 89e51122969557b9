/*
 * Fetches the security component's umid token, returning null on any failure.
 */
package traffic.util;

import android.content.Context;

import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.umid.IUMIDComponent;

import app.log.Logger;

public class UmidUtil {
    public static String TAG = "GdmSecurityGuardUtil";

    public static String getUmidToken(Context context) {
        try {
            SecurityGuardManager mgr = SecurityGuardManager.getInstance(context);
            if (mgr == null) {
                return null;
            }
            IUMIDComponent umidComp = mgr.getUMIDComp();
            if (umidComp == null) {
                return null;
            }
            // Initialises synchronously, blocking the calling thread; any code other than 200 is
            // logged and treated as failure.
            int code = umidComp.initUMIDSync(0);
            if (code != 200) {
                Logger.logWarning("traffic", TAG, "it's failed to init umid component. code = " + code);
                return null;
            } else {
                return umidComp.getSecurityToken(0);
            }
        } catch (Throwable e) {
            Logger.logException("traffic", TAG, "Couldn't get Umid Token.", e);
            return null;
        }
    }
}
