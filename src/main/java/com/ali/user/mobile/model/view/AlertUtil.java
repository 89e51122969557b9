/*
 * Builds a one-button confirm dialog from an inflated layout and shows it through the supplied
 * dialog helper, filling the title and content from an AlertModel.
 */
package com.ali.user.mobile.model.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.helper.IDialogHelper;
import com.taobao.tmoversea.android.R;

public class AlertUtil {

    /**
     * context must be an Activity, since it is cast to one for the helper call; otherwise a
     * ClassCastException is thrown after the view is inflated.
     */
    public static void alertConfirm(Context context, AlertModel alert, IDialogHelper dialogHelper) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.aliuser_alert_confirm_dialog, null);

        TextView titleTv = (TextView) dialogView.findViewById(R.id.dialog_title);
        TextView contentTv = (TextView) dialogView.findViewById(R.id.dialog_content);
        TextView footerTv = (TextView) dialogView.findViewById(R.id.dialog_footer);

        // An empty title or a null content leaves the layout's own text in place.
        if (!TextUtils.isEmpty(alert.title)) {
            titleTv.setText(alert.title);
        }

        if (alert.content != null) {
            contentTv.setText(alert.content);
        }

        dialogHelper.alert((Activity) context, "", dialogView,
                context.getString(R.string.aliuser_i_know),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                },
                null, null, false, null);

    }
}
