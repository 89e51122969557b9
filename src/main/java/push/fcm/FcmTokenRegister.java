/*
 * Asks Firebase Instance ID for this install's token asynchronously and, once the task completes,
 * reports the token to PushFcmService.
 */
package push.fcm;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.tmall.falsework.push.gcm.PushFcmService;

import app.log.Logger;

public class FcmTokenRegister {

    public static void registerFcm(Context context) {
        // The listener runs later; a failed task is logged as an error with its exception, and a
        // successful task with a null result only as a warning, so no token is reported in either
        // case.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        if (task.getResult() != null) {
                            String pushToken = task.getResult().getToken();
                            PushFcmService.reportToken(context, pushToken);
                        } else {
                            Logger.logWarning("Push", "FcmRegister", "getInstanceId failed, result is null");
                        }
                    } else {
                        Logger.logError("Push", "FcmRegister", "getInstanceId failed", task.getException());
                    }
                }
        );
    }
}
