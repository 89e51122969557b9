package lib.imagesearch.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;

import com.cyrarex.feimagesearch.cip.capture.components.CaptureTabComponent;
import com.cyrarex.feimagesearch.model.PhotoFrom;
import com.taobao.tmoversea.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.camera.capture.CameraController;
import app.capture.detect.CaptureManager;
import app.capture.header.CaptureHeaderComponent;
import app.capture.header.GuideTipView;
import app.capture.header.HeaderControl;
import app.imagesearch.detect.DetectResultManager;
import app.ui.dialog.ResultPageFactory;
import lib.imagesearch.core.params.SearchArgs;
import lib.imagesearch.core.params.SearchRequest;
import lib.imagesearch.core.util.AppGlobals;

/**
 * The tabbed capture page's presenter (FEISCaptureActivity): the page's modes are the tabs (a name
 * and the factory of the component a capture in that mode uses) in the order they were registered,
 * and which one is chosen. No tab is chosen (-1) until one is selected. On create it builds the
 * camera, the header and the tab bar, and each tab's component; the chosen tab's component is
 * shown, the others hidden, and all of them follow the page's lifecycle. A picture picked in the
 * album (request 997) is searched.
 */
public class CapturePresenter {
    private static final List<Pair<String, ResultPageFactory>> TABS = new ArrayList<>();

    private int currentTab = -1;
    private final ActivityCallbacks page;
    /** The page's parts (camera, header, tab bar, detector) and the tabs' components, in tab order. */
    private final List<Object> components = new ArrayList<>();
    private final List<HeaderControl> tabPages = new ArrayList<>();
    private SearchArgs args;
    private CameraController camera;
    private CaptureManager detector;

    public CapturePresenter(ActivityCallbacks page) {
        this.page = page;
    }

    /** Adds a tab at the end. */
    public static void registerTab(String name, ResultPageFactory factory) {
        TABS.add(Pair.create(name, factory));
    }

    public static List<Pair<String, ResultPageFactory>> getTabList() {
        return Collections.unmodifiableList(TABS);
    }

    public static int getTabCount() {
        return TABS.size();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** Chooses tab index (clamped to the tabs there are): its component shows, the one before hides. */
    public void setCurrentTab(int index) {
        int previous = currentTab;
        currentTab = TABS.isEmpty() ? -1 : Math.max(0, Math.min(index, TABS.size() - 1));
        if (currentTab == previous || currentTab >= tabPages.size()) {
            return;
        }
        if (previous >= 0 && previous < tabPages.size()) {
            tabPages.get(previous).hideControls();
        }
        tabPages.get(currentTab).show();
    }

    /** The user picked the tab index, named name. */
    public void selectTab(int index, String name) {
        setCurrentTab(index);
    }

    /** The page's part or tab component of class cls, or null. */
    public <T> T getComponent(Class<T> cls) {
        for (Object component : components) {
            if (cls.isInstance(component)) {
                return cls.cast(component);
            }
        }
        return null;
    }

    public void onCreate(Bundle savedInstanceState) {
        Activity activity = page.getActivity();
        page.setContentView(R.layout.feis_activity_capture);
        args = SearchArgs.fromIntent(page.getIntent());
        camera = new CameraController(activity, (ViewGroup) page.findViewById(R.id.feis_camera_render));
        GuideTipView guide = new GuideTipView(activity);
        CaptureHeaderComponent header = new CaptureHeaderComponent(activity, args, camera, guide);
        DetectResultManager detectResults = new DetectResultManager((ViewGroup) page.findViewById(R.id.feis_detect_layout));
        detector = new CaptureManager(activity);
        View tabRoot = page.findViewById(R.id.captureLayerContainer);
        for (Pair<String, ResultPageFactory> tab : TABS) {
            HeaderControl component = tab.second.createResultPage(activity, args, camera, header, detectResults, guide, tabRoot, detector);
            tabPages.add(component);
        }
        Collections.addAll(components, camera, header, detectResults, detector);
        components.add(new CaptureTabComponent(activity, page.findViewById(R.id.captureTab), this));
        components.addAll(tabPages);
        for (HeaderControl component : tabPages) {
            component.hideControls();
        }
        setCurrentTab(0);
    }

    public void onStart() {
        for (HeaderControl component : tabPages) {
            component.onStart();
        }
        camera.onResume();
    }

    public void onRestart() {
        if (currentTab >= 0 && currentTab < tabPages.size()) {
            tabPages.get(currentTab).show();
        }
    }

    public void onResume() {
        for (HeaderControl component : tabPages) {
            component.onResume();
        }
    }

    public void onPause() {
        for (HeaderControl component : tabPages) {
            component.onPause();
        }
    }

    public void onStop() {
        for (HeaderControl component : tabPages) {
            component.onStop();
        }
        camera.onPause();
    }

    public void onDestroy() {
        for (HeaderControl component : tabPages) {
            component.onDestroy();
        }
        camera.releaseCamera();
        detector.destroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return page.superOnKeyDown(keyCode, event);
    }

    /** A picture picked in the album (request 997) is searched as an album picture. */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 997 || resultCode != Activity.RESULT_OK || intent == null) {
            return;
        }
        String path = intent.getStringExtra("album_image_path");
        if (TextUtils.isEmpty(path)) {
            return;
        }
        SearchRequest request = new SearchRequest(args);
        request.setPhotoFrom(PhotoFrom.Values.ALBUM);
        request.setImagePath(path);
        request.setOrientation(intent.getIntExtra("album_image_orientation", 0));
        AppGlobals.startSearch(page.getActivity(), request);
    }
}
