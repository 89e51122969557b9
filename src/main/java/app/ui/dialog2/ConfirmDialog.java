/*
 * A dialog with a title, an optional progress bar and up to two text buttons, all passed to the
 * constructor and applied in onCreate once the layout is set. Empty button text hides that button;
 * a cancel button without a listener dismisses the dialog and finishes the owning activity.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

public class ConfirmDialog extends BaseDialog {

    public Activity activity;
    public boolean showProgress;
    public View.OnClickListener cancelListener;
    public View.OnClickListener confirmListener;
    public String cancelText;
    public String confirmText;
    public String title;
    public TextView titleView;
    public TextView cancelButton;
    public TextView confirmButton;

    public ConfirmDialog(Activity activity, boolean showProgress, String title, String confirmText, String cancelText, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        super(activity, R.style.FEDialog);
        this.activity = activity;
        this.showProgress = showProgress;
        this.title = title;
        this.confirmListener = confirmListener;
        this.confirmText = confirmText;
        this.cancelListener = cancelListener;
        this.cancelText = cancelText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views below are looked up in this layout, so setContentView must come first.
        setContentView(R.layout.feis_common_progress);
        if(!showProgress) {
            findViewById(R.id.progressbar).setVisibility(View.GONE);
        }
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title);

        confirmButton = (TextView) findViewById(R.id.confirmBtn);
        // TextUtils.isEmpty treats null and an empty string alike, so either hides the button and
        // its listener is never attached.
        if (TextUtils.isEmpty(confirmText)) {
            confirmButton.setVisibility(View.GONE);
        } else {
            confirmButton.setText(confirmText);
            confirmButton.setOnClickListener(confirmListener);
        }

        cancelButton = (TextView) findViewById(R.id.cancelBtn);
        if (TextUtils.isEmpty(cancelText)) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setText(cancelText);
            // The default cancel action closes the dialog and then ends the activity passed to the
            // constructor, so the user leaves that screen.
            if (cancelListener == null) {
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        getActivity().finish();
                    }
                });
            } else {
                cancelButton.setOnClickListener(cancelListener);
            }
        }
    }

    private Activity getActivity() {
        return activity;
    }
}
