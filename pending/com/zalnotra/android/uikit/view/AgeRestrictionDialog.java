/*
 * Builds an age-check prompt by inflating a layout and looking up its two buttons, title text and
 * "don't ask" checkbox, then forwards clicks and checkbox changes to one registered callbacks
 * object. The layout is inflated with no parent, so it is not added to this view; callers must
 * take it from getRoot() and place it themselves. Labels are set through setErrorInfo, and
 * showAnimation fades the inflated tree in. Events that arrive before setActionListeners is called
 * are dropped.
 */
package com.zalnotra.android.uikit.view;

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

import app.ui.resources.ids.IdRes;
import app.ui.resources.ids.LayoutIds;

public class AgeRestrictionDialog extends RelativeLayout {

    public RelativeLayout mRoot, mContainer;
    public Button mConfirmButton, mDeclineButton;
    public TextView mErrorTitleText;
    public CheckBox mDontAskMeCheckbox;


    public AgeRestrictionDialogCallbacks callbacks;


    public AgeRestrictionDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing a null parent means the inflated tree is not attached here, so mRoot stays
        // separate from this RelativeLayout.
        mRoot = (RelativeLayout) LayoutInflater.from(context).inflate(LayoutIds.las_age_restriction_dialog, null);

        mContainer = (RelativeLayout) mRoot.findViewById(IdRes.age_restriction_container);
        mConfirmButton = (Button) mRoot.findViewById(IdRes.confirm_button);
        mDeclineButton = (Button) mRoot.findViewById(IdRes.decline_button);
        mErrorTitleText = (TextView) mRoot.findViewById(IdRes.dialog_title);
        mDontAskMeCheckbox = (CheckBox) mRoot.findViewById(IdRes.do_not_ask_checkbox);

        // Each listener reads the callbacks field at click time, so a callbacks object set after
        // construction still receives events.
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callbacks != null) {
                    callbacks.onConfirmButtonClicked();
                }
            }
        });

        mDeclineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callbacks != null) {
                    callbacks.onDeclineButtonClicked();
                }
            }
        });

        mDontAskMeCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (callbacks != null) {
                    callbacks.onDontAskMeCheckboxChanged(isChecked);
                }
            }
        });

    }

    /**
     * Returns the separately inflated tree, which the caller has to add to its own hierarchy.
     */
    public RelativeLayout getRoot(){
        return mRoot;
    }

    /**
     * Receives the dialog's user actions; the checkbox method gets the new checked state.
     */
    public interface AgeRestrictionDialogCallbacks {

        void onConfirmButtonClicked();

        void onDeclineButtonClicked();

        void onDontAskMeCheckboxChanged(boolean checked);
    }

    /**
     * A null argument is ignored, so once set, callbacks cannot be cleared through this method.
     */
    public void setActionListeners(AgeRestrictionDialogCallbacks callbacks) {
        if (callbacks != null) {
            this.callbacks = callbacks;
        }
    }

    /**
     * Sets the title, confirm button label and decline button label, in that order.
     */
    public void setErrorInfo(String dialogTitle, String btnOkTitle, String justLeaveTitle) {
        mErrorTitleText.setText(dialogTitle);
        mConfirmButton.setText(btnOkTitle);
        mDeclineButton.setText(justLeaveTitle);
    }

    public void showAnimation(){
        // Fades mRoot from fully transparent to fully opaque over 500 ms.
        AlphaAnimation animation = new AlphaAnimation(0,1);
        animation.setDuration(500);
        mRoot.startAnimation(animation);
    }
}
