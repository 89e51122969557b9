// Stand-in for the login SDK's dialog helper interface (com.ali.user.mobile.helper).
package com.ali.user.mobile.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

public interface IDialogHelper {
    void alert(String title, String message, String positive, DialogInterface.OnClickListener positiveListener,
               String negative, DialogInterface.OnClickListener negativeListener);

    /** An alert with its own content view over the given screen. */
    void alert(Activity activity, String title, View view, String positive, DialogInterface.OnClickListener positiveListener,
               String negative, DialogInterface.OnClickListener negativeListener, boolean cancelable,
               DialogInterface.OnCancelListener cancelListener);

    void dismissAlertDialog();
}
