/*
 * Forwards input-panel text changes and a translation flag to a TranslationView. As an input
 * interceptor it never consumes an event. Every entry point does nothing while no view is set. The
 * MessageListener passed to the constructor is not kept.
 */
package app.translation;

import android.text.Editable;
import android.text.TextUtils;

import app.message.build.MessageListener;
import com.zalnotra.msg.ui.component.inputpanel.InputPanelPresenter;
import com.taobao.message.opensdk.component.BasePresenter;

public class InputTextPresenter implements BasePresenter, InputPanelPresenter.InputInterceptor {
    public TranslationView view;

    public InputTextPresenter(TranslationView listener, MessageListener messageListener) {
        this.view = listener;
    }

    public void setView(TranslationView view) {
        this.view = view;
    }


    @Override
    public void start() {

    }

    public void onTextChanged(String text) {
        if (view == null) {
            return;
        }
        view.setTranslationEditText(text);
    }

    public void onFlagChanged(String flag) {
        if (view == null) {
            return;
        }
        // Only the flag "0" enables translation; null, empty or any other value such as "1"
        // disables it.
        boolean enable = false;
        if (TextUtils.isEmpty(flag)) {
            enable = false;
        } else if ("0".equals(flag)) {
            enable = true;
        }
        view.setTranslationEnabled(enable);
    }

    @Override
    public boolean interceptTextChange(String oldText, int start, int before, int count) {
        if (view == null) {
            return false;
        }
        // Passes on the text from before the change, then returns false so the input panel still
        // applies the edit.
        view.setTranslationEditText(oldText);
        return false;
    }

    @Override
    public boolean interceptEditable(Editable s) {

        // Always returns false, so the editable is never altered here.
        return false;
    }


    public void onClear() {
        if (view == null) {
            return;
        }
        view.resetTranslationView();
    }

}
