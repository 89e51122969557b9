package com.zalnotra.msg.ui.component.inputpanel;

import android.text.Editable;

import com.taobao.message.opensdk.component.BasePresenter;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;

import app.message.build.MessageListener;
import app.message.input.ChatInputView;

import java.util.ArrayList;
import java.util.List;

/**
 * Input Panel Presenter, handles the events of the input panel.
 * <ul>
 *   <li>{@link #clearTextAfterSend}</li>
 *   <li>{@link #dispatchTextChanged}</li>
 *   <li>{@link #filterEditable}</li>
 * </ul>
 */
public class InputPanelPresenter implements BasePresenter, EventListener {

    public ChatInputView panel;

    /**
     * Interceptors run in insertion order, and the first one that returns true ends the chain.
     */
    public List<InputInterceptor> interceptors = new ArrayList<>();

    //a switch to disable the interceptors
    public boolean interceptEnabled = true;

    public InputPanelPresenter(String identifier, ChatInputView inputPanel, MessageListener messageListener) {
        this.panel = inputPanel;
    }

    public void addInterceptor(InputInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    @Override
    public void start() {
    }

    public interface PanelStateListener {
        void onPanelChanged(PanelType type, boolean closing);
    }

    public enum PanelType {
        EXPRESS, MORE, KEYBOARD;
    }

    public interface InputInterceptor {
        boolean interceptEditable(Editable editable);

        boolean interceptTextChange(String s, int start, int before, int count);
    }

    /**
     * This method should be called when a user clicks the deleting button in an input box.
     */
    public void deleteChar() {
        // This reaches the panel's direct onKeyDown path, which skips the DEL listener, so it does
        // not re-enter filterEditable.
        panel.showKeyboard();
    }

    /**
     * This method should be called to get the user inputting text.
     */
    public CharSequence getText() {
        return panel.getInputText();
    }

    /**
     * Clears the input after a send request.
     */
    public void clearTextAfterSend(String text) {
        panel.hideKeyboard();
    }


    /**
     * This method should be called every time the text changed in the input box.
     * Stops at the first interceptor that handles the change.
     */
    public void dispatchTextChanged(String s, int start, int before, int count) {
        //if no interceptor, do nothing
        if (interceptors == null) {
            return;
        }
        // Skipped entirely when interceptEnabled is false or count is negative. The first
        // interceptor that returns true stops the others from seeing the change.
        if (interceptEnabled && count >= 0 && interceptors != null && interceptors.size() > 0) {
            for (InputInterceptor interceptor : interceptors) {
                if (!interceptor.interceptTextChange(s, start, before, count)) {
                    continue;
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Passes a delete request to the interceptors; deletes a character if none handles it.
     *
     * @param editable
     */
    public void filterEditable(Editable editable) {
        // The first interceptor that returns true consumes the delete. If none does, or the list
        // is empty, deleteChar removes a character through the panel.
        if (interceptors != null && interceptors.size() > 0) {
            for (InputInterceptor interceptor : interceptors) {
                if (!interceptor.interceptEditable(editable)) {
                    continue;
                } else {
                    return;
                }
            }
            deleteChar();
        } else {
            deleteChar();
        }
    }

    @Override
    public boolean onEvent(Event<?> event) {
        // The casts expect a String or Editable in event.object and Integers in arg0..arg2, as
        // InputPanel sets them. Any other type throws ClassCastException.
        switch (event.name) {
            case "click_keyboard_send":
                clearTextAfterSend((String) event.object);
                break;
            case "input_text_changed":
                dispatchTextChanged((String) event.object, (Integer) event.arg0, (Integer) event.arg1, (Integer) event.arg2);
                break;
            case "request_delete_text":
                Editable editable = (Editable) event.object;
                filterEditable(editable);
                break;
            default:
                break;
        }
        // Always returns false, whichever event was handled.
        return false;
    }

}
