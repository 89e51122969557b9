// Stand-in for the login SDK's tracking adapter (com.ali.user.mobile.log): events go to the log.
package com.ali.user.mobile.log;

import android.app.Activity;
import android.util.Log;

public class UserTrackAdapter {
    private static final String TAG = "login.UT";

    public static void sendUT(String page) {
        Log.d(TAG, page);
    }

    public static void sendUT(String page, String event) {
        Log.d(TAG, page + " " + event);
    }

    public static void sendUT(String page, String event, Object properties) {
        Log.d(TAG, page + " " + event + " " + properties);
    }

    public static void sendUT(String page, String event, String arg1, Object properties) {
        Log.d(TAG, page + " " + event + " " + arg1 + " " + properties);
    }

    public static void sendUT(String page, String event, String arg1, String arg2, Object properties) {
        Log.d(TAG, page + " " + event + " " + arg1 + " " + arg2 + " " + properties);
    }

    public static void sendControlUT(String page, String control) {
        Log.d(TAG, page + " click " + control);
    }

    public static void sendControlUT(String page, String control, String arg, Object properties) {
        Log.d(TAG, page + " click " + control + " " + arg + " " + properties);
    }

    public static void updatePageName(Activity activity, String page, Object properties) {
        Log.d(TAG, "page " + page + " " + properties);
    }
}
