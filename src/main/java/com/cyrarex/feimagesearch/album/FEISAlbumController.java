/*
 * Drives a gallery picker page. initView builds the layout and shows a loading dialog; on Android
 * M and later it loads images only after storage permission is granted. loadImages queries
 * MediaStore on a background thread and builds the folder list, then on the UI thread selects a
 * folder and enables the folders button. layoutMode records whether the folder list overlay is
 * open and decides what back does. Picking an image either starts a search at once or returns the
 * image to the caller, per a config flag, and the chosen folder's path is kept in preferences so
 * the next load reselects it.
 */
package com.cyrarex.feimagesearch.album;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrarex.feimagesearch.model.PhotoFrom;
import com.taobao.tmoversea.android.R;

import app.album.AlbumUtils;
import app.album.Folder;
import app.album.FolderListAdapter;
import app.album.ImageGridAdapter;
import app.album.ImageItem;
import app.album.ThumbnailLoader;
import app.util2.PreferenceUtil;
import app.imagesearch.config.ConfigModel2;
import lib.imagesearch.core.params.AlbumIntentBuilder;
import lib.imagesearch.core.params.SearchRequest;
import app.photosearch.result.SearchTimer;
import app.photosearch.capture.CaptureTracker;
import app.photosearch.capture.HotDotHelper;
import lib.imagesearch.core.util.AppContext;
import lib.imagesearch.core.util.AppGlobals;
import lib.imagesearch.core.util.EventLogger;
import lib.imagesearch.core.params.PageInfo2;
import lib.imagesearch.core.util.DialogHelper2;
import lib.imagesearch.core.util.PermissionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FEISAlbumController implements View.OnClickListener {
    public PageInfo2 host;
    public Dialog loadingDialog;
    public GridView gridView;
    /**
     * Rebuilt on the background thread by each load, with the All folder always at index 0; UI
     * code reaches it through the folders button, which stays disabled until onPostExecute.
     */
    public List<Folder> folders;
    public AsyncTask<Void, Void, Folder> loadTask;
    public AlbumIntentBuilder intentParams;
    /**
     * ALBUM means only the grid is shown; FOLDER means the folder list overlay is open.
     */
    public LayoutMode layoutMode = LayoutMode.ALBUM;
    public View folderListView = null;
    public TextView folderLabel = null;
    public View foldersButton = null;

    public enum LayoutMode {
        ALBUM,
        FOLDER
    }

    public FEISAlbumController(PageInfo2 host) {
        this.host = host;
    }

    /**
     * Called on the UI thread after loading and for each folder-list tap. The saved path is what
     * the next loadImages compares against to preselect this folder.
     */
    public final void selectFolder(Folder folder) {
        hideFolderList();
        this.folderLabel.setText(folder.getName());
        Application application = AppContext.getApplication();
        PreferenceUtil.putCommonString(application, "album_last_folder", folder.getPath());
        this.gridView.setAdapter(new ImageGridAdapter(application, folder.getImages()));
    }

    public final void loadImages() {
        this.loadTask = new AsyncTask<Void, Void, Folder>() {
            // Groups the gallery images by folder and picks the folder to show first.
            @Override
            public Folder doInBackground(Void... params) {
                Cursor cursor;
                // Rows arrive newest first by date_added; orientation is stored on each ImageItem
                // and passed on when an image is chosen.
                String[] projection = {"_id", "_data", "date_added", "orientation"};
                try {
                    cursor = MediaStore.Images.Media.query(FEISAlbumController.this.host.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_added DESC");
                } catch (Exception ignored) {
                    cursor = null;
                }
                FEISAlbumController.this.folders = new ArrayList<>();
                Folder allFolder = new Folder("/All");
                FEISAlbumController.this.folders.add(allFolder);
                ArrayList<ImageItem> allImages = new ArrayList<>();
                if (cursor == null) {
                    allFolder.setSelected(true);
                    return allFolder;
                } else if (!cursor.moveToFirst()) {
                    cursor.close();
                    allFolder.setSelected(true);
                    return allFolder;
                } else {
                    Folder imageSearchFolder = new Folder("/Image Search");
                    HashMap<String, Folder> folderMap = new HashMap<>();
                    // Checking isCancelled on every row lets release stop the scan early; the
                    // cursor is still closed below, and AsyncTask then skips onPostExecute.
                    while (!isCancelled()) {
                        long id = cursor.getLong(cursor.getColumnIndex("_id"));
                        String string = cursor.getString(cursor.getColumnIndex("_data"));
                        // Rows with an empty path, or that AlbumUtils.shouldSkip rejects, go into
                        // no folder, not even All.
                        if (!TextUtils.isEmpty(string) && !AlbumUtils.shouldSkip(string)) {
                            int orientation = cursor.getInt(cursor.getColumnIndex("orientation"));
                            ImageItem imageItem = new ImageItem(id, string, orientation);
                            allImages.add(imageItem);
                            // Images are grouped by parent directory, for example
                            // /sdcard/DCIM/Camera/a.jpg into /sdcard/DCIM/Camera. Every directory
                            // whose path ends in /Image Search, wherever it is, feeds the single
                            // Image Search folder.
                            String parent = new File(string).getParent();
                            if (parent.endsWith("/Image Search")) {
                                imageSearchFolder.addImage(imageItem);
                            } else if (folderMap.containsKey(parent)) {
                                folderMap.get(parent).addImage(imageItem);
                            } else {
                                Folder newFolder = new Folder(parent);
                                newFolder.addImage(imageItem);
                                folderMap.put(parent, newFolder);
                            }
                        }
                        if (!cursor.moveToNext()) {
                            break;
                        }
                    }
                    cursor.close();
                    allFolder.addImages(allImages);
                    // The Image Search folder, when it has images, sits at index 1, ahead of the
                    // sorted directories.
                    if (imageSearchFolder.hasImages()) {
                        FEISAlbumController.this.folders.add(imageSearchFolder);
                    }
                    ArrayList<Folder> sortedFolders = new ArrayList<>(folderMap.size());
                    for (Map.Entry<String, Folder> entry : folderMap.entrySet()) {
                        sortedFolders.add(entry.getValue());
                    }
                    // Most recently modified folders first.
                    Collections.sort(sortedFolders, new Comparator<Folder>() {
                        @Override
                        public int compare(Folder first, Folder second) {
                            // File.lastModified returns 0 for a directory that no longer exists,
                            // so such folders sort last; times 200 and 100 return -1, keeping the
                            // first ahead.
                            long lastModified = new File(first.getPath()).lastModified();
                            long lastModified2 = new File(second.getPath()).lastModified();
                            return lastModified > lastModified2 ? -1 : lastModified == lastModified2 ? 0 : 1;
                        }
                    });
                    FEISAlbumController.this.folders.addAll(sortedFolders);
                    // An empty or missing preference selects index 0, the All folder.
                    String commonString = PreferenceUtil.getCommonString(AppContext.getApplication(), "album_last_folder", "");
                    if (TextUtils.isEmpty(commonString)) {
                        FEISAlbumController.this.folders.get(0).setSelected(true);
                        return FEISAlbumController.this.folders.get(0);
                    }
                    // The last folder is matched by path when it holds a separator, else by name.
                    for (Folder candidate : FEISAlbumController.this.folders) {
                        // selectFolder stores getPath, so a value like /sdcard/DCIM/Camera is
                        // matched against paths. A value with no separator, such as Camera, is
                        // matched against names, and the first match wins.
                        if (commonString.contains(File.separator)) {
                            if (TextUtils.equals(commonString, candidate.getPath())) {
                                candidate.setSelected(true);
                                return candidate;
                            }
                        } else if (TextUtils.equals(commonString, candidate.getName())) {
                            candidate.setSelected(true);
                            return candidate;
                        }
                    }
                    // No match, such as a saved folder that is now empty or gone, falls back to
                    // All.
                    FEISAlbumController.this.folders.get(0).setSelected(true);
                    return FEISAlbumController.this.folders.get(0);
                }
            }

            @Override
            public void onPostExecute(Folder folder) {
                // If the page is closing, only the dialog is dismissed and the views are left
                // alone.
                if (FEISAlbumController.this.host.isFinishing()) {
                    FEISAlbumController.this.dismissLoadingDialog();
                    return;
                }
                FEISAlbumController.this.foldersButton.setEnabled(true);
                FEISAlbumController.this.selectFolder(folder);
                FEISAlbumController.this.dismissLoadingDialog();
            }
        };
        // The thread pool executor runs this task apart from other AsyncTasks, which by default
        // share one serial thread.
        this.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public final void showFolderList() {
        // Does nothing while no folders exist or while the list is already open.
        if (this.folders.size() != 0 && this.layoutMode != LayoutMode.FOLDER) {
            EventLogger.trackClick("PhotoSearchAlbum", "ClickAlbum");
            LayoutMode mode = LayoutMode.FOLDER;
            this.layoutMode = mode;
            final View view = this.folderListView;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                animateFolderList(this.folderListView, true);
                return;
            }
            // The stub is inflated only on the first open; later opens reuse folderListView and
            // just make it visible again. Clicks on the overlay itself are sent to onClick.
            this.folderListView = ((ViewStub) this.host.findViewById(R.id.folder_list_stub)).inflate();
            this.folderListView.setOnClickListener(this);
            animateFolderList(this.folderListView, true);
            ListView listView = (ListView) this.folderListView.findViewById(R.id.folder_list);
            listView.setAdapter(new FolderListAdapter(AppContext.getApplication(), this.folders));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                    FolderListAdapter folderListAdapter = (FolderListAdapter) adapterView.getAdapter();
                    Folder folder = folderListAdapter.getItem(i);
                    // The row is marked before selectFolder hides the list and swaps the grid
                    // adapter.
                    folderListAdapter.setSelected((ListView) adapterView, i);
                    FEISAlbumController.this.selectFolder(folder);
                }
            });
        }
    }

    public final void hideFolderList() {
        LayoutMode current = this.layoutMode;
        LayoutMode album = LayoutMode.ALBUM;
        // No-op when the list is already closed or was never inflated.
        if (current != album && this.folderListView != null) {
            this.layoutMode = album;
            animateFolderList(this.folderListView, false);
        }
    }

    /**
     * The inner list's visibility is set at once, so the slide-in is seen. The outer view's
     * visibility changes only when the animation ends, so a slide-out plays in full before the
     * overlay goes. The 200 ms duration replaces whatever the animation resource sets.
     */
    public final void animateFolderList(final View view, final boolean show) {
        final View folderList = view.findViewById(R.id.folder_list);
        Animation animation = AnimationUtils.loadAnimation(AppContext.getApplication(), show ? R.anim.feis_ani_slide_in_bottom : R.anim.feis_ani_slide_out_bottom);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
        folderList.setVisibility(show ? View.VISIBLE : View.GONE);
        folderList.startAnimation(animation);
    }

    public final void showLoadingDialog() {
        // The dialog is created once and reused on later calls.
        if (this.loadingDialog == null) {
            this.loadingDialog = DialogHelper2.createLoadingDialog(this.host.getActivity());
        }
        this.loadingDialog.show();
    }

    public final void dismissLoadingDialog() {
        Dialog dialog = this.loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    public final void onImageSelected(final int position) {
        SearchTimer.start("UtilInitImage");
        SearchTimer.start("Strike");
        ImageItem imageItem = ((ImageGridAdapter) this.gridView.getAdapter()).getItem(position);
        long id = imageItem.getId();
        String path = imageItem.getPath();
        int orientation = imageItem.getOrientation();
        Uri uri = imageItem.getUri();
        // When the config flag is set, the page starts a search itself and closes; otherwise it
        // hands the image back to the activity that started it.
        if (ConfigModel2.isSearchFromAlbumDirectly()) {
            searchDirectly(path, orientation);
        } else {
            returnSelectedImage(uri, id, path, orientation);
        }
    }

    /**
     * The click log carries the request source and the visible folder label. The SearchRequest
     * copies the intent parameters and adds the path, orientation and album origin, then the
     * search starts and this page closes.
     */
    public final void searchDirectly(String path, int orientation) {
        StringBuilder sb = new StringBuilder();
        sb.append("pssource=");
        sb.append(this.intentParams.getSource());
        sb.append(",folder=");
        sb.append(this.folderLabel.getText());
        EventLogger.trackClick("photosearch", "SelectedPhoto", sb.toString());
        CaptureTracker.record("album direct search");
        SearchRequest searchRequest = new SearchRequest(this.intentParams);
        searchRequest.setImagePath(path);
        searchRequest.setOrientation(orientation);
        searchRequest.setPhotoFrom(PhotoFrom.Values.ALBUM);
        AppGlobals.startSearch(this.host.getActivity(), searchRequest);
        this.host.finish();
        this.host.overrideTransition(false, true);
    }

    public final void trackPage() {
        this.host.setPageName("PhotoSearchAlbum");
        HashMap hashMap = new HashMap();
        String source = this.intentParams.getSource();
        // A null or empty source becomes an empty string, so the page property always has a value.
        if (TextUtils.isEmpty(source)) {
            source = "";
        }
        hashMap.put("pssource", source);
        EventLogger.updatePageProperties(this.host.getActivity(), hashMap);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            // The back button closes the page in grid mode but only closes the folder list when it
            // is open.
            LayoutMode mode = this.layoutMode;
            if (mode == LayoutMode.ALBUM) {
                this.host.finish();
            } else if (mode == LayoutMode.FOLDER) {
                hideFolderList();
            }
        } else if (view.getId() == R.id.folders) {
            toggleFolderList();
        } else if (view.getId() == R.id.folder_list_container) {
            hideFolderList();
        }
    }

    public final void toggleFolderList() {
        if (this.layoutMode == LayoutMode.ALBUM) {
            showFolderList();
        } else {
            hideFolderList();
        }
    }

    public void initView(Bundle bundle) {
        this.host.setStatusBarColor("#2b2a2a");
        this.host.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.host.setContentView(R.layout.feis_activity_album);
        // parseIntent runs before anything reads intentParams, and setContentView runs before any
        // findViewById.
        parseIntent();
        this.gridView = (GridView) this.host.findViewById(R.id.gridview);
        View backButton = this.host.findViewById(R.id.back);
        this.folderLabel = (TextView) this.host.findViewById(R.id.folder_label);
        this.foldersButton = this.host.findViewById(R.id.folders);
        // Stays disabled until onPostExecute enables it, so the folder list cannot open before
        // folders exists.
        this.foldersButton.setEnabled(false);
        this.foldersButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                ((ImageGridAdapter) adapterView.getAdapter()).select((GridView) adapterView, i);
                FEISAlbumController.this.hideFolderList();
                FEISAlbumController.this.onImageSelected(i);
            }
        });
        ThumbnailLoader.getInstance().init(AppContext.getApplication());
        // The loading dialog stays up until onPostExecute dismisses it.
        showLoadingDialog();
        // From Android M, storage access needs a runtime grant, so loading waits for the
        // permission result; earlier versions load at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        } else {
            loadImages();
        }
    }

    public final void parseIntent() {
        this.intentParams = AlbumIntentBuilder.fromIntent(this.host.getIntent());
    }

    public final void returnSelectedImage(Uri uri, long id, String path, int orientation) {
        Intent intent = new Intent();
        intent.setData(uri);
        intent.putExtra("album_image_id", id);
        intent.putExtra("album_image_path", path);
        intent.putExtra("album_image_orientation", orientation);
        intent.putExtra("album_image_folder", this.folderLabel.getText());
        // The extras carry the id, path, orientation and folder label,
        // and the data is the image Uri.
        this.host.setResult(Activity.RESULT_OK, intent);
        // finish delivers RESULT_OK and the intent to the calling activity's result callback.
        this.host.finish();
    }

    public void requestPermissions() {
        // The granted action starts loadImages; the denied action shows a finishing dialog built
        // from two reminder strings.
        PermissionHelper.Builder request = PermissionHelper.create(this.host.getActivity(), new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
        request.setRationale(this.host.getActivity().getResources().getString(R.string.feis_ablum_permission_reminder));
        request.setGrantedAction(new Runnable() {
            @Override
            public void run() {
                FEISAlbumController.this.loadImages();
            }
        });
        request.setDeniedAction(new Runnable() {
            @Override
            public void run() {
                FEISAlbumController.this.showPermissionDenied();
            }
        });
        request.execute();
    }

    public final void showPermissionDenied() {
        String secondReminder = this.host.getActivity().getResources().getString(R.string.feis_ablum_permission_deny_reminder_second);
        String thirdReminder = this.host.getActivity().getResources().getString(R.string.feis_ablum_permission_deny_reminder_third);
        HotDotHelper.showFinishDialog(this.host.getActivity(), secondReminder + thirdReminder);
    }

    /**
     * cancel(true) also interrupts the worker; doInBackground stops at its next isCancelled check
     * and onPostExecute does not run. Clearing loadTask makes a second call skip the cancel.
     */
    public void release() {
        ThumbnailLoader.getInstance().clearCache();
        ThumbnailLoader.getInstance().clearQueue();
        AsyncTask<Void, Void, Folder> asyncTask = this.loadTask;
        if (asyncTask != null) {
            asyncTask.cancel(true);
            this.loadTask = null;
        }
    }

    public boolean handleKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back is always consumed: it closes the folder list if open,
        // otherwise the page. All other keys go to the host.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.layoutMode == LayoutMode.FOLDER) {
                hideFolderList();
            } else {
                this.host.finish();
            }
            return true;
        }
        return this.host.dispatchKeyDown(keyCode, keyEvent);
    }

    public void onPause() {
        // The thumbnail cache is dropped whenever the page pauses, and again on low memory.
        ThumbnailLoader.getInstance().clearCache();
    }

    public void onLowMemory() {
        ThumbnailLoader.getInstance().clearCache();
    }

    public void onResume() {
        ThumbnailLoader.getInstance().stop();
    }

    public void onStart() {
        // Page name and source are reported on every start, not only on first creation.
        trackPage();
    }
}
