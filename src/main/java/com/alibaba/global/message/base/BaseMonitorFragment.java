/*
 * Fragment base class that reports create, start and pause to the online monitor, passing the
 * concrete class name on create. Each report runs after the super call, and any exception the
 * monitor throws is logged, so monitoring never breaks the lifecycle.
 */
package com.alibaba.global.message.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.taobao.onlinemonitor.OnLineMonitor;

import app.log.Logger;

public abstract class BaseMonitorFragment extends Fragment {

    public static final String TAG = "BaseMonitorFragment";

    private String getName() {
        // Returns the runtime subclass name, not this base class, so each fragment type is
        // reported under its own name.
        return this.getClass().getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String name = getName();
            OnLineMonitor.getInstance().onFragmentCreate(name);
        } catch (Exception e) {
            Logger.printException("Message", TAG, e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            OnLineMonitor.getInstance().onFragmentPause();
        } catch (Exception e) {
            Logger.printException("Message", TAG, e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            OnLineMonitor.getInstance().onFragmentStart();
        } catch (Exception e) {
            Logger.printException("Message", TAG, e);
        }
    }

}
