/*
 * Inflates the disclaimer layout and exposes its title, confirm and decline text views. Clicks on
 * the two buttons are forwarded to a single ActionListener, and fadeIn plays a half-second fade on
 * the inflated root.
 */
package app.srp.disclaimer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

public class DisclaimerDialog extends RelativeLayout {

    public RelativeLayout root;
    public TextView confirmButton;
    public TextView declineButton;
    public TextView titleView;

    public void setTexts(String title, String confirm, String decline) {
        titleView.setText(title);
        confirmButton.setText(confirm);
        declineButton.setText(decline);
    }

    public interface ActionListener {
        public void onConfirm();

        public void onDecline();
    }

    /**
     * The listener is set after construction, so the click handlers check it for null at click
     * time. A click before any listener is set does nothing.
     */
    public ActionListener listener;

    public void fadeIn() {
        // Alpha goes from fully transparent to opaque over 500 ms.
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500);
        root.startAnimation(anim);
    }

    public DisclaimerDialog(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated with no parent, so root is not a child of this layout. Callers
        // show it through getRoot rather than through this view.
        root = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.las_disclaimer_dialog, null);
        confirmButton = (TextView) root.findViewById(R.id.confirm_button);
        declineButton = (TextView) root.findViewById(R.id.decline_button);
        titleView = (TextView) root.findViewById(R.id.dialog_title);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDecline();
                }
            }
        });
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public void setActionListeners(ActionListener actionListener) {
        // A null argument is ignored, so once a listener is set this method cannot clear it.
        if (actionListener != null) {
            this.listener = actionListener;
        }
    }
}
