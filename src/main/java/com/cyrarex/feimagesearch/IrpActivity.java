/*
 * Hosts the photo search result page by passing its lifecycle, key, finish and presenter calls to
 * an IrpController. The controller gets an ActivityCallbacks whose super* methods call the
 * BaseActivity implementations directly. The controller can therefore ask for default behaviour
 * without going through this class's overrides, which would send the call straight back to it.
 * Lifecycle methods call super before the controller, and pause and resume also log page
 * visibility.
 */
package com.cyrarex.feimagesearch;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.cyrarex.feimagesearch.result.IrpController;
import com.cyrarex.feimagesearch.result.IrpPresenter;

import lib.imagesearch.core.ActivityCallbacks;
import lib.imagesearch.core.BaseActivity;
import lib.imagesearch.core.params.SearchRequest;
import lib.imagesearch.core.util.EventLogger;
import app.ui.dialog.DialogHost;

import java.util.HashMap;

public class IrpActivity extends BaseActivity implements DialogHost {
    // Lets the controller fall back to the default Activity behaviour.
    public final IrpController controller = new IrpController(new ActivityCallbacks(this) {
        @Override
        public boolean superOnOptionsItemSelected(MenuItem item) {
            return IrpActivity.super.onOptionsItemSelected(item);
        }

        @Override
        public boolean superOnCreateOptionsMenu(Menu menu) {
            return IrpActivity.super.onCreateOptionsMenu(menu);
        }

        @Override
        public void superFinish() {
            IrpActivity.super.finish();
        }

        @Override
        public boolean superOnKeyUp(int keyCode, KeyEvent event) {
            return IrpActivity.super.onKeyUp(keyCode, event);
        }

        @Override
        public boolean superOnKeyDown(int keyCode, KeyEvent event) {
            return IrpActivity.super.onKeyDown(keyCode, event);
        }
    });

    @Override
    public IrpPresenter getPresenter() {
        return controller.getPresenter();
    }

    /**
     * Never calls super, so the real Activity finish is reached only through superFinish in the
     * callbacks above.
     */
    @Override
    public void finish() {
        controller.finish();
    }

    @Override
    public SearchRequest getSearchModel() {
        return controller.getSearchModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        controller.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return controller.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // The disappear event is logged with an empty property map before the base pause runs,
        // matching the appear event that onResume logs before the base resume.
        EventLogger.pageDisappear(this, "photosearchresult", new HashMap());
        super.onPause();
        controller.onPause();
    }

    @Override
    public void onResume() {
        EventLogger.pageAppear(this, "photosearchresult");
        super.onResume();
        controller.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        controller.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        controller.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        controller.onStop();
    }
}
