/*
 * Wires the camera screen's header controls to an activity: back, camera switch, light, history
 * and album buttons, plus a help popup menu. Clicks on back, change and light go through onClick
 * by view id, while history and album have their own listeners. Menu, layout and back events go to
 * an optional CaptureHeaderListener. A light-sensor listener, registered by refresh() and
 * unregistered by reset(), sets lightOn from ambient readings against an hour-based threshold.
 */
package app.capture.header;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

import app.AppEnv;
import app.camera.capture.CameraController;
import lib.imagesearch.core.util.AppGlobals;
import lib.imagesearch.core.util.EventLogger;
import lib.imagesearch.core.util.TransitionHelper;
import lib.imagesearch.core.params.AlbumIntentBuilder;
import lib.imagesearch.core.params.HistoryIntentBuilder;
import lib.imagesearch.core.params.IntentBuilder;
import lib.imagesearch.core.params.SearchArgs;
import app.ui.anim.popup.PopupMenu;
import app.ui.anim.popup.PopupMenuHost;
import app.ui.anim.popup.PopupMenuItem;
import app.util.AnimUtils;
import app.util.DateUtils;
import app.util2.DisplayUtil2;
import app.util2.ImageSearchLog;

import java.util.LinkedList;
import java.util.List;

public class CaptureHeader implements View.OnClickListener, PopupMenuHost.OnItemClickListener {
    public Activity activity;
    public CameraController cameraController;
    public View albumButton;
    public SearchArgs params;
    public View changeButton;
    public CaptureHeaderListener listener;
    public TextView lightButton;
    public boolean lightOn;
    public SensorEventListener lightListener;
    public SensorManager sensorManager;
    public View historyButton;
    public List<PopupMenuItem> menuItems = new LinkedList<PopupMenuItem>();
    public Sensor lightSensor;
    public PopupMenu popupMenu;
    public TextView lightTitle;

    public CaptureHeader(Activity activity, CameraController cameraController, SearchArgs params) {
        this.activity = activity;
        this.cameraController = cameraController;
        this.params = params;
        // Must run before bindListeners, which calls setOnClickListener on the views found here;
        // reversed, those fields are still null.
        hideControls();
        bindListeners();
        initSensor();
    }

    @Override
    public void onItemClick(ViewGroup parent, View anchor, PopupMenuItem item) {
        // Only item id 2 opens the guide page, but every item click notifies the listener of a
        // layout change.
        if (item.id == 2) {
            EventLogger.logEvent("photosearch", "Help");
            openGuidePage();
        }
        if (listener != null) {
            listener.onLayoutChanged();
        }
    }

    /**
     * onClick also handles feis_capture_btn_menu for any view given this object as its listener;
     * that id is not bound here.
     */
    public final void bindListeners() {
        activity.findViewById(R.id.btn_back).setOnClickListener(this);
        changeButton.setOnClickListener(this);
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHistory();
            }
        });
        lightButton.setOnClickListener(this);
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logEvent("photosearch", "ALBUM_SYS");
                show();
            }
        });

    }

    /**
     * The album result comes back to the activity with request code 997. The transition is applied
     * after the activity is started.
     */
    public final void show() {
        Intent intent = new AlbumIntentBuilder(this.params).build();
        intent.setAction(Intent.ACTION_VIEW);
        activity.startActivityForResult(intent, 997);
        TransitionHelper.applyTransition(activity, false, true);
    }

    /**
     * Finds and stores the header views. The only visibility set is the change button's: VISIBLE
     * when isFlashAvailable() is true, GONE otherwise.
     */
    public final void hideControls() {
        changeButton = activity.findViewById(R.id.btn_change);
        albumButton = activity.findViewById(R.id.btn_album);
        if (cameraController.isFlashAvailable()) {
            changeButton.setVisibility(View.VISIBLE);
        } else {
            changeButton.setVisibility(View.GONE);
        }
        historyButton = activity.findViewById(R.id.btn_history);
        lightButton = (TextView) activity.findViewById(R.id.btn_light);
        lightTitle = (TextView) activity.findViewById(R.id.feis_tip_light_title);
    }

    /**
     * getDefaultSensor returns null on a device without a light sensor. Any exception is printed
     * and swallowed, leaving the remaining fields unset.
     */
    public final void initSensor() {
        try {
            sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            lightListener = new LightSensorListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares each rounded reading with resolveThreshold(). At or below it, lightOn becomes
     * false; above it, lightOn becomes true and the light tip title is hidden.
     */
    public class LightSensorListener implements SensorEventListener {
        /**
         * The hour is fixed when the listener is created, so the threshold does not follow the
         * clock afterwards.
         */
        public int party = DateUtils.getHourOfDay();

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            ImageSearchLog.verbose("CaptureHeaderComponent",
                    "LightSensorListener:");
            // Locks on the listener instance, so only one reading updates lightOn at a time.
            synchronized (this) {
                if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
                    if (event.values != null && event.values.length > 0) {
                        // With threshold 2, a reading of 2.4 rounds to 2 and leaves lightOn false;
                        // 2.5 rounds to 3 and sets it true.
                        int light = Math.round(event.values[0]);
                        ImageSearchLog.verbose("CaptureHeaderComponent",
                                "LightSensorListener-light:" + light);
                        if (light <= resolveThreshold()) {
                            lightOn = false;
                        } else if (light > resolveThreshold()) {
                            lightTitle.setVisibility(View.GONE);
                            lightOn = true;
                        }
                    }
                }
            }
        }

        // evening and early-morning hours use a threshold of 0
        public final int resolveThreshold() {
            // Hours 19 to 23 and 0 to 6 give 0, so any rounded reading above 0 counts as light.
            // Hour 18 and hours 7 to 17 fall through to 2.
            if (party > 18 && party <= 23) {
                return 0;
            } else if (party >= 0 && party <= 6) {
                return 0;
            }
           return 2;
        }
    }


    /**
     * Each button is shown and faded in only if not already shown, so repeated calls do not
     * restart the animation.
     */
    public void showControls() {
        if (!lightButton.isShown()) {
            lightButton.setVisibility(View.VISIBLE);
            AnimUtils.fadeIn(lightButton, true);
        }
        if (!changeButton.isShown()) {
            changeButton.setVisibility(View.VISIBLE);
            AnimUtils.fadeIn(changeButton, true);
        }
    }

    /**
     * Undoes refresh() and also turns the flash off, so the header leaves with the exposure
     * unlocked.
     */
    public void reset() {
        sensorManager.unregisterListener(lightListener, lightSensor);
        turnOffFlash();
    }

    public void refresh() {
        // Registers the same listener and sensor that reset() unregisters, at the normal delay
        // rate.
        sensorManager.registerListener(lightListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void setListener(CaptureHeaderListener listener) {
        this.listener = listener;
    }

    public final void openGuidePage() {
        String baseUrl = AppEnv.getBaseUrl();
        // The path begins with a slash, so the base URL is used as returned, without a trailing
        // one.
        baseUrl = baseUrl.concat("/app/imagesearch/www/guidePage.html");
        AppGlobals.openUrl(activity, baseUrl);
    }

    public final void openHistory() {
        EventLogger.logEvent("photosearch", "ClickHistory");
        IntentBuilder builder = new HistoryIntentBuilder(this.params);
        Intent intent = builder.build();
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; any other id is ignored.
        int i = v.getId();
        if (i == R.id.btn_back) {
            EventLogger.logEvent("photosearch", "Back");
            if (listener != null) {
                listener.onBack();
            }
        } else if (i == R.id.feis_capture_btn_menu) {// 菜单
            showMenu(v);
        } else if (i == R.id.btn_light) {// 闪灯
            toggleFlash();
        } else if (i == R.id.btn_change) {// 切换
            switchCamera();
        }
    }

    /**
     * menuItems persists across calls, so the help item is added only once, while a fresh
     * PopupMenu is built each time. The anchor offsets are -81 dp in x and -5 dp in y.
     */
    public final void showMenu(View anchor) {
        if (menuItems.isEmpty()) {
            menuItems.add(new PopupMenuItem(2, "操作帮助"));
        }
        popupMenu = new PopupMenu(activity, menuItems, 1,
                activity.getResources().getDrawable(R.drawable.feis_popmemu_bg));
        popupMenu.setOnItemClickListener(this);
        int xOffset = -1 * DisplayUtil2.dpToPx(activity, 81);
        int yOffset = -1 * DisplayUtil2.dpToPx(activity, 5);
        popupMenu.show(anchor, xOffset, yOffset);
        if (listener != null) {
            listener.onMenuOpened();
        }
        EventLogger.logEvent("photosearch", "Add");
    }

    /**
     * State is read before resetCamera() is called. Without autofocus, the flash is turned off,
     * the light button dimmed to 0.7 alpha, and the label offers the back camera. Otherwise the
     * label offers the front camera at full alpha.
     */
    public final void switchCamera() {
        if (cameraController == null) return;
        EventLogger.logEvent("photosearch", "SelfTake");
        if (!cameraController.isAutoFocusSupported()) {
            lightTitle.setVisibility(View.GONE);
            turnOffFlash();
            changeButton.setContentDescription("切换后置摄像头");
            lightButton.setAlpha(0.7f);
        } else {
            changeButton.setContentDescription("切换前置摄像头");
            lightButton.setAlpha(1f);
        }
        cameraController.resetCamera();
    }

    /**
     * Acts only when isAutoFocusSupported() is false. The exposure lock stands for the flash
     * state: locked turns it off, unlocked turns it on.
     */
    public final void toggleFlash() {
        if (cameraController == null) return;
        if (!cameraController.isAutoFocusSupported()) {
            if (cameraController.isExposureLocked()) {
                turnOffFlash();
            } else {
                turnOnFlash();
            }
        }
    }

    /**
     * Null-guards both the controller and the button, so reset() and switchCamera() can call it at
     * any point.
     */
    public final void turnOffFlash() {
        if (cameraController != null) {
            cameraController.unlockExposure();
        }
        if (lightButton != null) {
            lightButton.setText(R.string.feis_uik_icon_flash_light_close);
            lightButton.setContentDescription("打开闪光灯");
        }
    }

    /**
     * Only the controller is null-checked here; lightTitle and lightButton must already have been
     * found by hideControls.
     */
    public final void turnOnFlash() {
        EventLogger.logEvent("photosearch", "FlashLamp");
        if (cameraController != null) {
            cameraController.lockExposure();
        }
        lightTitle.setVisibility(View.GONE);
        lightButton.setText(R.string.feis_uik_icon_flash_light_open);
        lightButton.setContentDescription("关闭闪光灯");
    }

    /**
     * Each of the three callbacks is skipped when no listener has been set.
     */
    public interface CaptureHeaderListener {
        void onMenuOpened();

        void onLayoutChanged();

        void onBack();
    }

}
