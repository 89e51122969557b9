/*
 * Fallback chat view factory that ServiceRegistry creates when none is registered; it returns a
 * new FeatureImageView on each call.
 */
package app.service;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import app.ui.widget.FeatureImageView;
import app.ui.widget.api.UrlImageControl;

public class DefaultChatViewFactory implements ChatViewFactory {

    @Override
    public UrlImageControl createImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        return new FeatureImageView(context, attrs, defStyleAttr);
    }

    /**
     * No-op: notification click intents are ignored unless another factory is registered.
     */
    @Override
    public void handleNotificationClickParams(Intent params) {

    }
}
