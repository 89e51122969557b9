/*
 * Exposes methods that a WebView page can call from JavaScript and relays each call as an event to
 * a WebPageListener. Bridge calls arrive off the main thread, so every method posts its work to a
 * Handler on the main looper. The listener field is read when the posted task runs, not when the
 * page makes the call.
 */
package com.zalnotra.android.search.srp.web.view;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.zalnotra.catalog.entities.CatalogPresentationType;

import app.web.view.WebPageListener;

/**
 * Keep stops shrinking from renaming or removing these methods, whose names are what the page
 * calls.
 */
@Keep
public class JSBridgeInterface {

    public final Handler handler;
    public WebPageListener listener;

    public JSBridgeInterface(WebPageListener listener) {
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @JavascriptInterface
    public void hideToolbar() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onToolbarHide();
            }
        });
    }

    @JavascriptInterface
    public void showToolbar() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onToolbarShown();
            }
        });
    }

    @JavascriptInterface
    public void destroyWebView() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBack();
            }
        });
    }

    @JavascriptInterface
    public void viewTypeChanged(final String currentPervasiveViewType) {
        // A switch on a null string throws, so a null view type is dropped here before any task is
        // posted.
        if (currentPervasiveViewType == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPresentationTypeChanged(doForward(currentPervasiveViewType));
            }
        });
    }

    /**
     * Maps the page's view names to catalog types: listView to a vertical list, gridView to a
     * grid, and anything else, including an empty string, to the catalog default.
     */
    private CatalogPresentationType doForward(String currentPervasiveViewType) {
        switch (currentPervasiveViewType) {
            case "listView":
                return CatalogPresentationType.VERTICAL_LIST;

            case "gridView":
                return CatalogPresentationType.GRID;

            default:
                return CatalogPresentationType.defaultValue();
        }
    }

    @JavascriptInterface
    public void saveState(final String state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStoreSelected(state);
            }
        });
    }

    @JavascriptInterface
    public void onFirstDataReceived() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFirstPageShown();
            }
        });
    }
}
