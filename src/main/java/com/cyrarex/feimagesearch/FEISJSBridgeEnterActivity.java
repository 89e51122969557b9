/*
 * Entry point opened from a URI that sends the user to the capture page. A missing intent, a null
 * URI or an empty path opens the capture page, as does a path equal to one of the two listed
 * pages; any other path finishes the activity.
 */
package com.cyrarex.feimagesearch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import lib.imagesearch.core.BaseActivity;
import lib.imagesearch.core.util.AppGlobals;

public class FEISJSBridgeEnterActivity extends BaseActivity {
    public final void openSearchPage() {
        AppGlobals.openCapturePage(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Uri uri = null;
        // Any exception while reading the intent is swallowed, leaving uri null and so taking the
        // default open path.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                uri = intent.getData();
            }
        } catch (Exception unused) {
        }
        if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
            String path = uri.getPath();
            if (TextUtils.equals(path, "/tusou/index.html")) {
                openSearchPage();
                return;
            } else if (TextUtils.equals(path, "/tusou/recognizer.html")) {
                openSearchPage();
                return;
            } else {
                finish();
                return;
            }
        }
        openSearchPage();
    }
}
