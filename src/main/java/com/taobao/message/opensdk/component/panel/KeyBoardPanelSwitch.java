/*
 * Configured through the fluent Builder, which fills a single instance and returns it from
 * build(). Each method skips a view field that was not set. A focus view needs the activity, which
 * supplies the input method service.
 */
package com.taobao.message.opensdk.component.panel;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Switches the chat's bottom area between the soft keyboard and the panels (expression, extend,
 * quick reply) shown in the panel container: show() opens the container and closes the keyboard,
 * showSoftInput() opens the keyboard on the input and closes the container, hideAll() closes both.
 */
public class KeyBoardPanelSwitch {

    public Activity activity;
    public EditText focusView;
    public View switchView;
    public ViewGroup panelContainer;
    public boolean translucent;

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        /**
         * The builder writes straight into this instance, so every build() call returns the same
         * object.
         */
        public final KeyBoardPanelSwitch panelSwitch = new KeyBoardPanelSwitch();

        public Builder(Activity activity) {
            panelSwitch.activity = activity;
        }

        public Builder focusOn(EditText focusView) {
            panelSwitch.focusView = focusView;
            return this;
        }

        public Builder focusWith(View switchView) {
            panelSwitch.switchView = switchView;
            return this;
        }

        public Builder resizeOn(ViewGroup panelContainer) {
            panelSwitch.panelContainer = panelContainer;
            return this;
        }

        public Builder setTranslucent(boolean translucent) {
            panelSwitch.translucent = translucent;
            return this;
        }

        public KeyBoardPanelSwitch build() {
            return panelSwitch;
        }
    }

    public void show() {
        // The keyboard is asked to close first, so the panel container takes the bottom area on
        // its own.
        hideSoftInput();
        if (panelContainer != null) {
            panelContainer.setVisibility(View.VISIBLE);
        }
    }

    public void showSoftInput() {
        if (panelContainer != null) {
            panelContainer.setVisibility(View.GONE);
        }
        if (focusView != null) {
            // Focus goes to the input before the keyboard is requested, because the input method
            // service shows the keyboard for the focused view.
            focusView.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(focusView, 0);
            }
        }
    }

    public void hideAll() {
        hideSoftInput();
        if (panelContainer != null) {
            panelContainer.setVisibility(View.GONE);
        }
    }

    public void hideSoftInput() {
        if (focusView != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // The keyboard is closed through the input's window token; with no focus view set,
                // nothing is closed.
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
        }
    }
}
