/*
 * Starts FCM token registration by delegating to FcmTokenRegister.registerFcm with the given
 * context.
 */
package push.fcm;

import android.content.Context;

public class FcmRegisterTrigger {

    public static void triggerFcmRegister(Context context, Object accessor) {
        FcmTokenRegister.registerFcm(context);
    }

}
