/*
 * Registry service that creates chat image views and handles a tapped notification's intent.
 */
package app.service;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import app.ui.widget.api.UrlImageControl;

public interface ChatViewFactory extends Service2 {
    UrlImageControl createImageView(Context context, AttributeSet attrs, int defStyleAttr);

    void handleNotificationClickParams(Intent params);
}
