package app.translation;

import android.view.View;

import com.taobao.message.opensdk.widget.listener.IEventDispatch;
import com.taobao.message.opensdk.widget.listener.IEventHandler;

/**
 * A translation input view that can both dispatch and handle events, and exposes its edit text and
 * enabled state.
 */
public interface TranslationView extends IEventDispatch , IEventHandler {

    /**
     *
     * @return the root view of the Translation
     */
    View getTranslationRootView();

    /**
     * get text in the translation text view
     * @return the text
     */
    String getTranslationEditText();

    /**
     * reset the translation view
     */
    void resetTranslationView();

    /**
     * set the translation status - enabled or disabled
     * @param enabled enabled or disabled
     */
    void setTranslationEnabled(boolean enabled);

    /**
     * set the translation text to translation view
     * @param text the text to be set
     */
    void setTranslationEditText(String text);
}
