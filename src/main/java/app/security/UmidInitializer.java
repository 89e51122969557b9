package app.security;

import android.content.Context;

import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.umid.IUMIDComponent;

import app.log.Logger;

/**
 * The "umid" start task: starts the security SDK's device-token component, so that the token is
 * ready for the gateway's requests. Any code other than 200 counts as failure and is only logged.
 */
public class UmidInitializer {
    public static void init(Context context, Object args) {
        try {
            IUMIDComponent umid = SecurityGuardManager.getInstance(context).getUMIDComp();
            int code = umid == null ? -1 : umid.initUMIDSync(0);
            if (code != 200) {
                Logger.logWarning("Security", "UmidInitializer", "Failed to init umid, code = " + code);
            }
        } catch (Throwable e) {
            Logger.logException("Security", "UmidInitializer", "Failed to init umid", e);
        }
    }
}
