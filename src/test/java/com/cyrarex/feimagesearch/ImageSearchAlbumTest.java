/*
 * Runs the album page under Robolectric. Gallery answers the media queries with one row, and the
 * router opens the capture page, whose Album button brings up FEISAlbumActivity. The test polls
 * until the album's grid fills, then taps its only cell. Gallery.path is static and must be set
 * before the album queries; ImageSearchResultTest registers the same provider and sets the same
 * field.
 */
package com.cyrarex.feimagesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.GridView;

import com.taobao.tmoversea.android.R;

import com.alibaba.android.arouter.launcher.ARouter;

import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** The image-search album page (from the capture page's Album button): it lists the gallery's pictures and hands the tapped one back to the page that opened it. */
@RunWith(RobolectricTestRunner.class)
public class ImageSearchAlbumTest {

    /** The device's gallery: one picture in DCIM/Camera. */
    public static class Gallery extends ContentProvider {
        /**
         * Shared by every query and by ImageSearchResultTest, which overwrites it in its own
         * setup; it stays null until a test sets it.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI, projection, selection, arguments and sort order, so any media query
         * gets the same four columns and one row.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "date_added", "orientation"});
            // The orientation of 90 is what the album must pass back in its result, as the last
            // assertion checks.
            cursor.addRow(new Object[]{7L, path, 1700000000L, 90});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aTappedPictureGoesBackToTheCaller() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/Camera");
        dir.mkdirs();
        File picture = new File(dir, "shoe.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        Gallery.path = picture.getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The capture page's Album button opens the album.
        Host host = new Host();
        ARouter.getInstance().build(Uri.parse("shopapp://search.example/imagesearch/homepage"))
                .navigation(RuntimeEnvironment.getApplication());
        host.settle().tap("Album");
        Activity album = host.top();
        assertEquals(FEISAlbumActivity.class, album.getClass());

        GridView grid = album.findViewById(R.id.gridview);
        // The album reads on a worker thread: wait real time (SystemClock.sleep moves only Robolectric's clock).
        for (int i = 0; i < 500 && (grid.getAdapter() == null || grid.getAdapter().getCount() == 0); i++) {
            // Up to 500 rounds of 20 ms, about 10 s; the loop ends early once the adapter holds a
            // row, and the assertion after it fails if it never does.
            Thread.sleep(20);
            host.settle();
        }
        assertEquals(1, grid.getAdapter().getCount());

        // Drawing frames lays out the grid, so that getChildAt(0) returns a cell view rather than
        // null.
        host.drawFrames(32).tap(grid.getChildAt(0));

        ShadowActivity shadow = shadowOf(album);
        assertTrue(album.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result intent carries the tapped file's path and orientation under these two extra
        // keys, set before the album finishes.
        assertEquals(picture.getPath(), shadow.getResultIntent().getStringExtra("album_image_path"));
        assertEquals(90, shadow.getResultIntent().getIntExtra("album_image_orientation", 0));
    }
}
