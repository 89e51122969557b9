/*
 * Hosts the photo search capture screen and forwards its lifecycle, key input, activity results
 * and component lookups to a CapturePresenter. The presenter is built in onCreate only if none
 * exists yet and then receives onCreate. Each later lifecycle override runs the base
 * implementation before the presenter's method. onPause and onResume also log the page leaving and
 * appearing under the name photosearch, before the base call.
 */
package com.cyrarex.feimagesearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import lib.imagesearch.core.ActivityCallbacks;
import lib.imagesearch.core.BaseActivity;
import lib.imagesearch.core.CapturePresenter;
import lib.imagesearch.core.ComponentHostActivity;
import lib.imagesearch.core.util.EventLogger;

import java.util.HashMap;

public class FEISCaptureActivity extends BaseActivity implements ComponentHostActivity {
    /**
     * Null until onCreate, so getComponent, onActivityResult and the other forwarders must not run
     * before it.
     */
    public CapturePresenter controller;

    @Override
    public <T> T getComponent(Class<T> cls) {
        // The presenter alone decides which instance, if any, is returned for the requested class.
        return this.controller.getComponent(cls);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The base onActivityResult is not called here; the presenter alone handles the result.
        this.controller.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A presenter already set in the field is kept; a new one is built only while the field is
        // still null.
        if (this.controller == null) {
            // The callbacks give the presenter access to the activity's own base implementations.
            this.controller = new CapturePresenter(new ActivityCallbacks(this) {
                @Override
                public void superFinish() {
                    FEISCaptureActivity.super.finish();
                }

                @Override
                public boolean superOnKeyDown(int keyCode, KeyEvent keyEvent) {
                    return FEISCaptureActivity.super.onKeyDown(keyCode, keyEvent);
                }

                @Override
                public boolean superOnCreateOptionsMenu(Menu menu) {
                    return FEISCaptureActivity.super.onCreateOptionsMenu(menu);
                }

                @Override
                public boolean superOnOptionsItemSelected(MenuItem menuItem) {
                    return FEISCaptureActivity.super.onOptionsItemSelected(menuItem);
                }

                @Override
                public boolean superOnKeyUp(int keyCode, KeyEvent keyEvent) {
                    return FEISCaptureActivity.super.onKeyUp(keyCode, keyEvent);
                }
            });
        }
        this.controller.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.controller.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Key-down goes to the presenter; base handling is reached only through superOnKeyDown.
        return this.controller.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onPause() {
        EventLogger.pageDisappear(this, "photosearch", new HashMap());
        super.onPause();
        this.controller.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        this.controller.onRestart();
    }

    @Override
    public void onResume() {
        EventLogger.pageAppear(this, "photosearch");
        super.onResume();
        this.controller.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.controller.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.controller.onStop();
    }
}
