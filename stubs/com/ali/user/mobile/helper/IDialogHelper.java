// Stand-in for the login SDK's dialog helper interface (com.ali.user.mobile.helper).
package com.ali.user.mobile.helper;

import android.content.DialogInterface;

public interface IDialogHelper {
    void alert(String title, String message, String positive, DialogInterface.OnClickListener positiveListener,
               String negative, DialogInterface.OnClickListener negativeListener);

    void dismissAlertDialog();
}
