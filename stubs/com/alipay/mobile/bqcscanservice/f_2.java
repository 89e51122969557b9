// Stand-in for the maker's scan SDK (camera scan service): no camera here; gallery pictures are decoded with ZXing.
package com.alipay.mobile.bqcscanservice;

import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.TextureView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the scan SDK's scan service: it keeps the preview view, scan area, settings and
 * engine; live recognition gets no frames, as there is no camera.
 */
public abstract class f_2 {

    protected final d_2 cameraController = new d_2();
    protected final Map<String, String> params = new HashMap<>();
    protected Rect scanRect;
    protected boolean recognizing;
    protected Object previewView;
    protected b_2.a_2 engineCallback;

    /** The camera, or null when none is open. */
    public Camera a() {
        return null;
    }

    /** Sets the logger of SDK messages. */
    public void b(e_2.a_2 logger) {
        e_2.logger = logger;
    }

    public void c(TextureView view) {
        previewView = view;
    }

    public void j(SurfaceView view) {
        previewView = view;
    }

    /** Starts the engine of scanType with its callback. */
    public void e(String scanType, Class<?> engineClass, b_2.a_2 callback) {
        engineCallback = callback;
    }

    /** Turns recognition on or off. */
    public void g(boolean enabled) {
        recognizing = enabled;
    }

    public void f(Object callback) {
    }

    public void h(Map<String, String> extra) {
        if (extra != null) {
            params.putAll(extra);
        }
    }

    public void m(Object config) {
    }

    /** Sets the area of the preview codes are looked for in. */
    public void o(Rect rect) {
        scanRect = rect;
    }

    public d_2 p() {
        return cameraController;
    }

    /** Selects the scan type and engine to run. */
    public void r(String scanType, BQCCameraParam.MaEngineType engineType) {
    }
}
