/*
 * Builds the age-check dialog by inflating a layout and wiring its confirm button, decline button
 * and don't-ask checkbox to a single ActionListener. It exposes the inflated root through getRoot
 * for a host to display. The inflated container is never added to this RelativeLayout itself, so
 * callers show getRoot() rather than this view. setTexts fills the labels, and playFadeIn animates
 * that same root.
 */
package las.agerestriction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

/**
 * Simple view used for age verification.
 */
public class AgeRestrictionDialog extends RelativeLayout {

    /**
     * Callbacks fired from the click and checked-change handlers below; each one fires only while
     * a listener is set.
     */
    public interface ActionListener {
        void onDoNotAskChanged(boolean newState);
        void onConfirm();
        void onDecline();
    }

    public ActionListener listener;

    public RelativeLayout container;
    public Button confirmButton;
    public Button declineButton;
    public TextView titleView;
    public CheckBox doNotAskCheckBox;
    public TextView doNotAskText;

    public AgeRestrictionDialog(Context context, AttributeSet attr) {
        super(context, attr);

        LayoutInflater i = LayoutInflater.from(context);
        // Inflated with a null parent, so no parent layout params apply and the result stays
        // detached until a host attaches it.
        container = (RelativeLayout) i.inflate(R.layout.las_age_restriction_dialog, null);

        RelativeLayout mainContainer = container.findViewById(R.id.age_restriction_container);

        confirmButton = container.findViewById(R.id.confirm_button);
        declineButton = container.findViewById(R.id.decline_button);
        titleView = container.findViewById(R.id.dialog_title);
        doNotAskCheckBox = container.findViewById(R.id.do_not_ask_checkbox);
        doNotAskText = container.findViewById(R.id.dont_ask_me_text_view);

        // Each handler reads the listener field when the event happens, so a listener set after
        // construction still receives it.
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        declineButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDecline();
                }
            }
        });
        // Forwards every checked change with the checkbox's new state.
        doNotAskCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (listener != null) {
                    listener.onDoNotAskChanged(b);
                }
            }
        });
    }

    public void setTexts(String message, String confirmText,
                         String declineMessage, String dontAsk) {
        titleView.setText(message);
        confirmButton.setText(confirmText);
        declineButton.setText(declineMessage);
        doNotAskText.setText(dontAsk);
    }

    public void playFadeIn() {
        // Fades the container from fully transparent to opaque over 500 ms.
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(500);

        container.startAnimation(fadeIn);
    }

    public RelativeLayout getRoot() {
        return container;
    }

    public void setActionListeners(ActionListener listener) {
        // A null argument is ignored, so this method cannot clear a listener once one is set.
        if (listener != null) {
            this.listener = listener;
        }
    }
}
