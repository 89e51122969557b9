/*
 * Drives the top bar of the camera capture screen: back, overflow menu, camera switch, flash
 * toggle and a first-run scan hint. The constructor looks up the views, binds this object as their
 * click listener and creates a light sensor listener. startSensor, stopSensor and release register
 * or unregister that listener and reset the flash. Flash on and off are carried out through the
 * camera's exposure lock, and the flash controls only act while camera.isAutoFocusSupported() is
 * false. Menu choices open history or help, or in debug mode flip static download flags, and then
 * notify the optional MenuActionListener.
 */
package app.capture.header;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.tmoversea.android.R;

import app.camera.capture.CameraController;
import app.photosearch.camera.DownloadFlags;
import app.scan.constants.ScanPageKeys;
import app.ui.anim.popup.PopupMenu;
import app.ui.anim.popup.PopupMenuHost;
import app.ui.anim.popup.PopupMenuItem;
import app.util2.DisplayUtil2;
import app.util2.ImageSearchLog;

import lib.imagesearch.core.util.AppGlobals;
import lib.imagesearch.core.util.EventLogger;

import lib.imagesearch.core.params.HistoryIntentBuilder;
import lib.imagesearch.core.params.IntentBuilder;
import lib.imagesearch.core.params.SearchArgs;

import app.util.DateUtils;
import lib.imagesearch.core.util.DebugUtils;

import java.util.LinkedList;
import java.util.List;

public class CaptureHeaderComponent implements View.OnClickListener, PopupMenuHost.OnItemClickListener {

    public interface MenuActionListener {
        public void onItemSelected();

        public void onMenuOpened();
    }



    public Activity activity;
    public View helpHint;
    public View menuButton;
    public View switchButton;

    public View flashLayout;
    public ImageView flashIcon;
    public TextView flashLabel;

    public View scanHint;

    /**
     * Filled on the first showMenu call and reused after that; the debug entries are added only if
     * debug mode is on at that first call.
     */
    public List<PopupMenuItem> menuItems = new LinkedList<PopupMenuItem>();
    public PopupMenu popupMenu;
    public long lastClickTime; // 上一次按键时间

    public SensorManager sensorManager;
    public SensorEventListener sensorListener;
    public Sensor lightSensor;
    public CameraController camera;
    public MenuActionListener listener;
    public final SearchArgs searchArgs;
    public final GuideTipView onboarding;


    public CaptureHeaderComponent(Activity activity, SearchArgs args, CameraController camera, GuideTipView helpView) {
        this.searchArgs = args;
        this.activity = activity;
        this.camera = camera;
        this.onboarding = helpView;
        // initViews must run before bindClicks, which uses the views it finds. camera must be
        // non-null here, since initViews calls it without a check.
        initViews();
        bindClicks();
        initSensor();
    }

    @Override
    public void onItemClick(ViewGroup menu, View content, PopupMenuItem item) {
        // Types 1 and 3 match the entries added in showMenu. Types 4 to 7 flip static flags only
        // in debug mode, and 6 and 7 show the new value in a toast. The listener is notified for
        // every item, including unhandled types.
        if (item.type == 1) {
            openHistory();
        } else if (item.type == 3) {
            EventLogger.logEvent("photosearch", "Help");
            openHelp();
        } else if (DebugUtils.isDebugMode()) {
            if (item.type==4) {
                DownloadFlags.forceReload = !DownloadFlags.forceReload;
            } else if (item.type==5) {
                DownloadFlags.allowMobileDownload = !DownloadFlags.allowMobileDownload;
            } else if (item.type==6) {
                DownloadFlags.preloadEnabled = !DownloadFlags.preloadEnabled;
                Toast.makeText(activity, "force h5: "+DownloadFlags.preloadEnabled, Toast.LENGTH_SHORT).show();
            } else if (item.type==7) {
                DownloadFlags.debugEnabled = !DownloadFlags.debugEnabled;
                Toast.makeText(activity, "force remote: "+DownloadFlags.debugEnabled, Toast.LENGTH_SHORT).show();
            }
        }

        if (listener!=null)
            listener.onItemSelected();
    }

    public final void bindClicks() {
        helpHint.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        activity.findViewById(R.id.feis_capture_btn_back).setOnClickListener(this);
        switchButton.setOnClickListener(this);
        flashLayout.setOnClickListener(this);
    }

    /// scene begin
    public void showFlashHint() {
        // Shows the flash control in the same state that turnOffFlash sets, but only when the
        // control is hidden and the camera reports no autofocus.
        if (camera!=null && !camera.isAutoFocusSupported()) {
            if (!isFlashVisible()) {
                showFlashState(true);
            }
        }
    }

    public final void initViews() {
        helpHint = activity.findViewById(R.id.feis_hint_for_help);
        menuButton = activity.findViewById(R.id.feis_capture_btn_menu);
        switchButton = activity.findViewById(R.id.feis_capture_btn_change);
        scanHint=activity.findViewById(R.id.feis_hint_for_scan);
        SharedPreferences preferences = activity.getSharedPreferences("taobao_pailitao", Context.MODE_PRIVATE);
        // Runs once per install: the flag is saved first, then the hint is shown now and hidden
        // after 4500 ms.
        if (!preferences.getBoolean("hint_for_scan_0119", false)) {
            preferences.edit().putBoolean("hint_for_scan_0119", true).apply();
            onboarding.hide();
            scanHint.setVisibility(View.VISIBLE);
            scanHint.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        scanHint.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 4500);
        }

        // The switch button's visibility follows camera.isFlashAvailable().
        if (camera.isFlashAvailable()) {
            switchButton.setVisibility(View.VISIBLE);
        } else {
            switchButton.setVisibility(View.GONE);
        }

        flashLayout = activity.findViewById(R.id.flashBthLayout);
        flashIcon = (ImageView) activity.findViewById(R.id.feis_capture_btn_light);
        flashLabel = (TextView) activity.findViewById(R.id.feis_capture_btn_light_alert);
    }

    /**
     * Exceptions are printed and swallowed, which can leave the sensor fields unset.
     */
    public final void initSensor() {
        try {
            sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            sensorListener = new LightSensorListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 有关快速单击
    public boolean isRapidClick() {
        // Returns true when this click comes less than 1000 ms after the previous call, and the
        // timestamp is updated on every call. Example: clicks at 0, 600 and 1700 ms give false,
        // true and false. A repeat within the same millisecond is not counted as rapid.
        boolean result = false;
        long clickTime = System.currentTimeMillis();
        if (0 < clickTime - lastClickTime && clickTime - lastClickTime < 1000 * 1) {
            result = true;
        }
        // 更新lastClickTime
        lastClickTime = clickTime;
        return result;
    }



    ///// scene end

    /////  camera begin

    public boolean isFlashVisible() {
        return flashLayout.getVisibility()==View.VISIBLE;
    }

    /// camera end

    /// lifecycle begin
    public void hideFlashIfIdle() {
        // Hides the flash control only while exposure is unlocked, so the control stays on screen
        // while the flash is on.
        if (!camera.isExposureLocked()) {
            this.flashLayout.setVisibility(View.GONE);
        }
    }

    public void stopSensor() {
        sensorManager.unregisterListener(sensorListener, lightSensor);
        // Stopping the sensor also turns the flash off and updates its icon.
        turnOffFlash();
    }

    public void startSensor() {
        sensorManager.registerListener(sensorListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void release() {
        // Unlocks exposure directly without updating the flash icon, and leaves the control
        // INVISIBLE rather than GONE.
        sensorManager.unregisterListener(sensorListener, lightSensor);
        if (camera!=null)
            camera.unlockExposure();
        flashLayout.setVisibility(View.INVISIBLE);
    }
    /// lifecycle end

    public void setListener(MenuActionListener listener) {
        this.listener = listener;
    }

    public void showFlashState(boolean isOpen) {
        // The argument picks the icon, content description and label together; turnOffFlash passes
        // true and turnOnFlash passes false.
        flashLayout.setVisibility(View.VISIBLE);
        flashIcon.setImageDrawable(activity.getResources().getDrawable(isOpen ? R.drawable.is_flashlight_close : R.drawable.is_flashlight_open));
        flashIcon.setContentDescription(isOpen ? activity.getResources().getString(R.string.feis_open_flashlight_desc) : activity.getResources().getString(R.string.feis_close_flashlight_desc));
        flashLabel.setText(isOpen ? activity.getResources().getString(R.string.feis_open_flashlight_desc) : activity.getResources().getString(R.string.feis_close_flashlight_desc));
    }

    public final void openHelp() {
        AppGlobals.openHelp(activity);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.feis_capture_btn_back) {
            EventLogger.logEvent("photosearch", "Back");
            activity.finish();
        } else if (view.getId() == R.id.feis_capture_btn_menu) {
            showMenu(view);
        } else if (view.getId() == R.id.feis_hint_for_help) {
            openHelp();
        } else if (view.getId() == R.id.flashBthLayout) {
            toggleFlash();
        } else if (view.getId() == R.id.feis_capture_btn_change) {
            // Only the camera switch is rate limited; a second tap within a second is dropped.
            if (isRapidClick())
                return;
            EventLogger.logEvent("photosearch", "CameraSwitch", "spm=" + ScanPageKeys.PHOTO_SEARCH_PAGE);
            switchCamera();
        }
    }

    public final void openHistory(){
        EventLogger.logEvent("photosearch", "ClickHistory");
        IntentBuilder builder = new HistoryIntentBuilder(searchArgs);
        activity.startActivity(builder.build());
    }

    public final void showMenu(View view) {
        if (menuItems.isEmpty()) {
            menuItems.add(new PopupMenuItem(1, "历史记录"));
            menuItems.add(new PopupMenuItem(3, "操作帮助"));
            if (DebugUtils.isDebugMode()) {
                menuItems.add(new PopupMenuItem(4, "force download"));
                menuItems.add(new PopupMenuItem(5, "force 4g"));
                menuItems.add(new PopupMenuItem(6, "force h5"));
                menuItems.add(new PopupMenuItem(7, "force remote"));
            }
        }
        // A new popup is built on every call; offsets of -81 dp and -5 dp are passed to show,
        // relative to the anchor view.
        popupMenu = new PopupMenu(activity, menuItems, 1, activity.getResources().getDrawable(R.drawable.feis_popmemu_bg));
        popupMenu.setHost(CaptureHeaderComponent.this);
        int itemPadding = DisplayUtil2.dpToPx(activity, 81) * -1;
        int itemPaddingTop = DisplayUtil2.dpToPx(activity, 5) * -1;
        popupMenu.show(view, itemPadding, itemPaddingTop);
        if (listener!=null)
            listener.onMenuOpened();
        EventLogger.logEvent("photosearch", "Add");
    }

    public final void switchCamera() {
        if (camera==null)
            return;
        // Autofocus support is read before resetCamera. Without autofocus, the flash is turned off
        // and its icon is dimmed to 0.7 alpha; otherwise the icon returns to full alpha.
        if (!camera.isAutoFocusSupported()) {
            turnOffFlash();
            switchButton.setContentDescription("切换后置摄像头");
            flashIcon.setAlpha(0.7f);
        }else {
            switchButton.setContentDescription("切换前置摄像头");
            flashIcon.setAlpha(1.0f);
        }
        camera.resetCamera();
    }

    public final void toggleFlash() {
        // A locked exposure stands for the flash being on, so a locked camera turns it off and an
        // unlocked one turns it on.
        if (camera!=null && !camera.isAutoFocusSupported()) {
            if (camera.isExposureLocked()) {
                turnOffFlash();
            } else {
                turnOnFlash();
            }
        }
    }

    public final void turnOffFlash(){
        // Returns early when the flash is already off, so the icon only changes on a real change.
        if (!camera.isExposureLocked()) {
            return;
        }
        if (camera!=null) {
            camera.unlockExposure();
        }
        showFlashState(true);

    }

    public final void turnOnFlash() {
        // Returns early when the flash is already on, so the FlashLamp event is logged only on a
        // real change.
        if (camera.isExposureLocked()) {
            return;
        }
        EventLogger.logEvent("photosearch", "FlashLamp");
        if (camera!=null) {
            camera.lockExposure();
        }
        showFlashState(false);
    }


    public class LightSensorListener implements SensorEventListener {
        /**
         * Set from the current hour when the listener is created, not from a sensor reading.
         */
        public int lightLevel=   DateUtils.getCurrentHour();

        public final int evaluateLight() {
            // && binds tighter than ||, so this tests two hour ranges: 19 to 23 and 0 to 6 give 0,
            // anything else gives 2. Example: hour 6 gives 0 and hour 18 gives 2.
            if (lightLevel > 18
                    && lightLevel <= 23 || lightLevel >= 0
                    && lightLevel <= 6) {
                return 0;
            }
            return 2;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            ImageSearchLog.verbose("CaptureHeaderComponent", "LightSensorListener:");
            // Sensor events are handled one at a time, synchronized on this listener.
            synchronized (this) {
                if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
                    float[] values = event.values;
                    if (values != null && values.length > 0) {
                        ImageSearchLog.verbose("CaptureHeaderComponent", "LightSensorListener-light:" + Math.round(values[0]));
                        // The sensor reading is only logged; evaluateLight uses lightLevel, and
                        // its result is not stored.
                        evaluateLight();
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }



}
