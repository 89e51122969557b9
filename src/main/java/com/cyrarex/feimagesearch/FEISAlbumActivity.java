/*
 * Hosts the album screen and hands its lifecycle and key input to a FEISAlbumController, which is
 * built when the activity object is constructed, before onCreate. Each lifecycle override runs the
 * base implementation first and then the matching controller method, so the controller always acts
 * on an activity that is already created, paused or resumed.
 */
package com.cyrarex.feimagesearch;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.cyrarex.feimagesearch.album.FEISAlbumController;

import lib.imagesearch.core.ActivityCallbacks;
import lib.imagesearch.core.BaseActivity;

public class FEISAlbumActivity extends BaseActivity {
    // The callbacks give the controller access to the activity's own base implementations.
    public FEISAlbumController albumController = new FEISAlbumController(new ActivityCallbacks(this) {
        @Override
        public void superFinish() {
            FEISAlbumActivity.super.finish();
        }

        @Override
        public boolean superOnKeyDown(int keyCode, KeyEvent keyEvent) {
            return FEISAlbumActivity.super.onKeyDown(keyCode, keyEvent);
        }

        @Override
        public boolean superOnCreateOptionsMenu(Menu menu) {
            return FEISAlbumActivity.super.onCreateOptionsMenu(menu);
        }

        @Override
        public boolean superOnOptionsItemSelected(MenuItem menuItem) {
            return FEISAlbumActivity.super.onOptionsItemSelected(menuItem);
        }

        @Override
        public boolean superOnKeyUp(int keyCode, KeyEvent keyEvent) {
            return FEISAlbumActivity.super.onKeyUp(keyCode, keyEvent);
        }
    });

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.albumController.initView(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.albumController.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The base key handling runs only if the controller calls back through superOnKeyDown.
        return this.albumController.handleKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        this.albumController.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.albumController.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.albumController.onResume();
    }
}
