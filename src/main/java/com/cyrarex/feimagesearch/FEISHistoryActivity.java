/*
 * Hosts the search history screen and hands onCreate, onResume and the options menu to a
 * HistoryPresenter built when the activity object is constructed. onCreate and onResume call the
 * base implementation first and then the presenter.
 */
package com.cyrarex.feimagesearch;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import lib.imagesearch.core.ActivityCallbacks;
import lib.imagesearch.core.BaseActivity;
import lib.imagesearch.core.history.HistoryPresenter;

public class FEISHistoryActivity extends BaseActivity {
    // The callbacks give the presenter access to the activity's own base implementations.
    public HistoryPresenter historyController = new HistoryPresenter(new ActivityCallbacks(this) {
        @Override
        public void superFinish() {
            FEISHistoryActivity.super.finish();
        }

        @Override
        public boolean superOnKeyDown(int keyCode, KeyEvent keyEvent) {
            return FEISHistoryActivity.super.onKeyDown(keyCode, keyEvent);
        }

        @Override
        public boolean superOnCreateOptionsMenu(Menu menu) {
            return FEISHistoryActivity.super.onCreateOptionsMenu(menu);
        }

        @Override
        public boolean superOnOptionsItemSelected(MenuItem menuItem) {
            return FEISHistoryActivity.super.onOptionsItemSelected(menuItem);
        }

        @Override
        public boolean superOnKeyUp(int keyCode, KeyEvent keyEvent) {
            return FEISHistoryActivity.super.onKeyUp(keyCode, keyEvent);
        }
    });

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.historyController.onCreate(bundle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the presenter creates the menu; BaseActivity's menu code runs only if the presenter
        // calls superOnCreateOptionsMenu, and the returned boolean tells Android whether to show
        // the menu.
        return this.historyController.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Item clicks likewise go only to the presenter, which returns true when it consumed the
        // item and can pass other items on through superOnOptionsItemSelected.
        return this.historyController.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.historyController.onResume();
    }
}
