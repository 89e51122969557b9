package app.message.input;

import android.app.Activity;

import com.taobao.message.opensdk.widget.listener.IEventDispatch;
import com.taobao.message.opensdk.widget.listener.IEventHandler;

/**
 * The input view both dispatches and handles events, because it extends both listener interfaces.
 */
public interface ChatInputView extends IEventDispatch, IEventHandler {
    /**
     * get input text
     * @return input text
     */
    CharSequence getInputText();

    /**
     * set input text
     * @param text input text
     */
    void setInputText(CharSequence text);

    /**
     * clear input content
     */
    void clearInput();

    void showEmojiPanel();
    void hideEmojiPanel();
    void showKeyboard();
    void hideKeyboard();

    void attachActivity(Activity activity);

    void onInputSizeChanged(int newCount, int beforeCount);

    /** Sends the text in the input box, as the send button does. */
    void sendInputText(Activity activity);

}
