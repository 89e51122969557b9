/*
 * Holds one process-wide snapshot of the device. Model, brand and OS release are read from Build
 * when the object is built, while screen size and utdid are filled in lazily from the context that
 * PlatformInfo supplies. The device level tier is set from outside. init must run before
 * getInstance, which throws instead of creating the object itself.
 */
package com.tmall.falsework.platform;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ut.device.UTDevice;

import app.platform.PlatformInfo;

public class DeviceInfo {

    /**
     * Assigned by init and null until then, so any earlier getInstance call throws.
     */
    public static DeviceInfo instance;

    public String model = null;
    public String brand = null;
    public String osVersion;
    public String utdid = "";

    public int screenHeight = 0;
    public int screenWidth = 0;

    public DEVICE_LEVEL deviceLevel = DEVICE_LEVEL.UNKNOWN;

    /**
     * Passes an empty utdid, so the first getUtdid call fetches the id from UTDevice.
     */
    public static void init() {
        instance = new DeviceInfo("");
    }

    public static DeviceInfo getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("You should init DeviceInfo in application first!");
        }
        return instance;
    }

    public void setDeviceLevel(DEVICE_LEVEL deviceLevel) {
        this.deviceLevel = deviceLevel;
    }

    public String getDeviceLevelVal() {
        return deviceLevel.getVal();
    }

    public DeviceInfo(String utdid) {
        loadBuildInfo();
        setUtdid(utdid);
    }

    /**
     * A value of zero or less means the size has not been read yet. initScreenSize fills width and
     * height together, so the first call to either getter also fills the other.
     */
    public int getScreenHeight() {
        if (screenHeight <= 0) {
            initScreenSize(PlatformInfo.getContext());
        }

        return screenHeight;
    }

    public int getScreenWidth() {
        if (screenWidth <= 0) {
            initScreenSize(PlatformInfo.getContext());
        }

        return screenWidth;
    }

    /**
     * While the stored id is null or empty, the lookup is retried on every call; once a non-empty
     * id is stored, it is returned as is.
     */
    public String getUtdid() {
        if (TextUtils.isEmpty(utdid)) {
            //try to get device id again
            utdid = UTDevice.getUtdid(PlatformInfo.getContext());
        }
        return utdid;
    }

    /**
     * This method and loadBuildInfo are final, so the constructor's calls to them cannot run a
     * subclass override.
     */
    public final void setUtdid(String id) {
        utdid = id;
    }

    public final void initScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public final void loadBuildInfo() {
        model = Build.MODEL;
        brand = Build.BRAND;
        osVersion = Build.VERSION.RELEASE;
    }

    @Override
    public String toString() {
        // utdid and deviceLevel are left out of this text.
        StringBuilder builder = new StringBuilder("DeviceInfo:{");
        builder.append(" Brand:").append(brand)
                .append(" Model:").append(model)
                .append(" OsVersion:").append(osVersion)
                .append(" ScreenWidth:").append(screenWidth)
                .append(" ScreenHeight:").append(screenHeight)
                .append("}");
        return builder.toString();
    }


    /**
     * The val strings are what getDeviceLevelVal reports. toString shows both parts, for example
     * "DEVICE_LEVEL NAME =HIGH_LEVEL, VAL = 3".
     */
    public enum DEVICE_LEVEL {
        UNKNOWN("0"),// 未知
        LOW_LEVEL("1"),//低端
        MEDIUM_LEVEL("2"),//中端
        HIGH_LEVEL("3");//高端

        public final String val;

        DEVICE_LEVEL(String val) {
            this.val = val;
        }

        public String getVal() {
            return val;
        }


        @Override
        public String toString() {
            return String.format("DEVICE_LEVEL NAME =%s, VAL = %s", name(), val);
        }
    }
}
